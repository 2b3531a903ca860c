/*
 * Plain mutable holder for one downloadable content entry: an id, a thumbnail URL, a type, a
 * download URL and a zip name, each exposed through an unchecked getter and setter.
 */
package app.bottom.listeners;

public class ContentModel {
    public String id;
    public String thumburl;
    public String type;
    public String url;
    /**
     * Every field starts as null and nothing here checks for null, so callers get back whatever
     * was last set.
     */
    public String zipname;

    public String getId() {
        return id;
    }

    public String getThumburl() {
        return thumburl;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getZipname() {
        return zipname;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setThumburl(String thumburl) {
        this.thumburl = thumburl;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setZipname(String zipname) {
        this.zipname = zipname;
    }
}
