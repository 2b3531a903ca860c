/*
 * Holds one gallery item's URI string, name and id, and implements Parcelable so it can be put in
 * a Bundle; both gallery adapters pass it to ImageViewer under "media_object".
 */
package app.gallery.ui;

import android.os.Parcel;
import android.os.Parcelable;

public class FrameMedia implements Parcelable {
    private String uriString;
    private String name;
    private Long id;

    @Override
    public int describeContents() {
        return 0;
    }

    public Long getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public String getUriString() {
        return this.uriString;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUriString(String uriString) {
        this.uriString = uriString;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.uriString);
        parcel.writeString(this.name);
        // writeValue marks a null id, so the reader gets null back and not a 0.
        parcel.writeValue(this.id);
    }

    public FrameMedia() {
    }

    /**
     * Reads in the order writeToParcel writes: URI string, name, then id; changing one order
     * without the other shifts every field.
     */
    public FrameMedia(Parcel parcel) {
        this.uriString = parcel.readString();
        this.name = parcel.readString();
        // readValue with Long's class loader returns the boxed Long, or null when a null id was
        // written.
        this.id = (Long) parcel.readValue(Long.class.getClassLoader());
    }

    public static final Creator<FrameMedia> CREATOR = new Creator<FrameMedia>() {
        @Override
        public FrameMedia createFromParcel(Parcel source) {
            return new FrameMedia(source);
        }

        @Override
        public FrameMedia[] newArray(int size) {
            return new FrameMedia[size];
        }
    };
}
