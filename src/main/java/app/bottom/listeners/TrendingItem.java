/*
 * Data record for one trending content entry that can be passed between Android components as a
 * Parcelable. Its six string fields are written to and read from a Parcel in one fixed order, and
 * only five of them have getters and setters.
 */
package app.bottom.listeners;

import android.os.Parcel;
import android.os.Parcelable;

public class TrendingItem implements Parcelable {
    /**
     * Rebuilds items through the Parcel constructor; Android looks this field up by the name
     * CREATOR, so it must stay public and static.
     */
    public static final Parcelable.Creator<TrendingItem> CREATOR = new Parcelable.Creator<TrendingItem>() {

        @Override // android.os.Parcelable.Creator
        public TrendingItem createFromParcel(Parcel in) {
            return new TrendingItem(in);
        }

        @Override // android.os.Parcelable.Creator
        public TrendingItem[] newArray(int size) {
            return new TrendingItem[size];
        }
    };
    public String id;
    public String thumburl;
    public String type;
    public String url;
    /**
     * Has no accessors here; it is set only by direct field access or from a Parcel.
     */
    public String cateory;
    public String zipname;

    /**
     * Leaves all six fields null until they are set.
     */
    public TrendingItem() {}

    /**
     * Reads in exactly the order writeToParcel writes: id, type, cateory, zipname, thumburl, url.
     * Changing one order without the other shifts values into the wrong fields.
     */
    public TrendingItem(Parcel in) {
        this.id = in.readString();
        this.type = in.readString();
        this.cateory = in.readString();
        this.zipname = in.readString();
        this.thumburl = in.readString();
        this.url = in.readString();
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.type);
        dest.writeString(this.cateory);
        dest.writeString(this.zipname);
        dest.writeString(this.thumburl);
        dest.writeString(this.url);
    }

    public String getId() {
        return this.id;
    }

    public String getThumburl() {
        return this.thumburl;
    }

    public String getType() {
        return this.type;
    }

    public String getUrl() {
        return this.url;
    }

    public String getZipname() {
        return this.zipname;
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
