package app.model;

/** One promoted app of the promo-ads file. */
public class AppInfo {
    private String App_name;
    private String App_icon_link;
    private String App_number;
    private String App_play_store_link;

    public String getApp_name() {
        return App_name;
    }

    public void setApp_name(String app_name) {
        App_name = app_name;
    }

    public String getApp_icon_link() {
        return App_icon_link;
    }

    public void setApp_icon_link(String app_icon_link) {
        App_icon_link = app_icon_link;
    }

    public String getApp_number() {
        return App_number;
    }

    public void setApp_number(String app_number) {
        App_number = app_number;
    }

    public String getApp_play_store_link() {
        return App_play_store_link;
    }

    public void setApp_play_store_link(String app_play_store_link) {
        App_play_store_link = app_play_store_link;
    }
}
