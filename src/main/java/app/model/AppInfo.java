/*
 * Holds the four fields of one promoted app as strings, each with a getter and a setter; nothing
 * is checked or converted, and every field is null until set.
 */
package app.model;

/** One promoted app of the promo-ads file. */
public class AppInfo {
    private String app_name;
    private String app_icon_link;
    /**
     * Kept as a string, not a number, and stored exactly as given.
     */
    private String app_number;
    private String app_play_store_link;

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getApp_icon_link() {
        return app_icon_link;
    }

    public void setApp_icon_link(String app_icon_link) {
        this.app_icon_link = app_icon_link;
    }

    public String getApp_number() {
        return app_number;
    }

    public void setApp_number(String app_number) {
        this.app_number = app_number;
    }

    public String getApp_play_store_link() {
        return app_play_store_link;
    }

    public void setApp_play_store_link(String app_play_store_link) {
        this.app_play_store_link = app_play_store_link;
    }
}
