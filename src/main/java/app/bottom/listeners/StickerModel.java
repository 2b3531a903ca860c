/*
 * Holds one item's six string fields and carries them across Android Parcel boundaries.
 * writeToParcel writes id, type, cateory, zipname, thumburl and url in that order, and the Parcel
 * constructor reads them back in the same order; any added field must go at the same position in
 * both.
 */
package app.bottom.listeners;

import android.os.Parcel;
import android.os.Parcelable;

public class StickerModel implements Parcelable {
  public String id, type, cateory, zipname, thumburl, url;

  public StickerModel() {
  }

  /**
   * If a read throws, the exception is printed and the fields not yet read stay null.
   */
  public StickerModel(Parcel in) {
    try {
      id = in.readString();
      type = in.readString();
      cateory = in.readString();
      zipname = in.readString();
      thumburl = in.readString();
      url = in.readString();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Parcelable requires this public static field named CREATOR; it rebuilds instances through the
   * Parcel constructor.
   */
  public static final Creator<StickerModel> CREATOR = new Creator<StickerModel>() {
    @Override
    public StickerModel createFromParcel(Parcel in) {
      return new StickerModel(in);
    }

    @Override
    public StickerModel[] newArray(int size) {
      return new StickerModel[size];
    }
  };

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public String getCateory() {
    return cateory;
  }

  public void setCateory(String cateory) {
    this.cateory = cateory;
  }

  public String getZipname() {
    return zipname;
  }

  public void setZipname(String zipname) {
    this.zipname = zipname;
  }

  public String getThumburl() {
    return thumburl;
  }

  public void setThumburl(String thumburl) {
    this.thumburl = thumburl;
  }

  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  @Override
  public int describeContents() {
    // Zero means the parcel holds no file descriptors.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    try {
      dest.writeString(id);
      dest.writeString(type);
      dest.writeString(cateory);
      dest.writeString(zipname);
      dest.writeString(thumburl);
      dest.writeString(url);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
