/*
 * Holds where and how one image sticker sits on the photo. Setters write the package-private
 * fields, and ResizableStickerView.setComponentInfo reads them directly to draw and place the
 * sticker.
 */
package com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.sticker;

import android.graphics.Bitmap;

/** Where and how an image sticker is placed. */
public class ComponentInfo {
    /**
     * Passed unchanged to setX, setY and setRotation through StickerFrame.place: position in the
     * parent's pixels, rotation in degrees about the sticker's centre.
     */
    float POS_X, POS_Y, ROTATION;
    /**
     * WIDTH and HEIGHT become the layout size in pixels. STC_OPACITY starts at 255, the fully
     * opaque image alpha, so an info whose opacity is never set shows the sticker solid.
     */
    int WIDTH, HEIGHT, STC_OPACITY = 255, feather;
    Bitmap BITMAP;
    String RES_ID, COLORTYPE, TYPE, STKR_PATH, FIELD_TWO;

    public void setPOS_X(float POS_X) {
        this.POS_X = POS_X;
    }

    public void setPOS_Y(float POS_Y) {
        this.POS_Y = POS_Y;
    }

    public void setWIDTH(int WIDTH) {
        this.WIDTH = WIDTH;
    }

    public void setHEIGHT(int HEIGHT) {
        this.HEIGHT = HEIGHT;
    }

    public void setROTATION(float ROTATION) {
        this.ROTATION = ROTATION;
    }

    public void setRES_ID(String RES_ID) {
        this.RES_ID = RES_ID;
    }

    public void setBITMAP(Bitmap BITMAP) {
        this.BITMAP = BITMAP;
    }

    public void setCOLORTYPE(String COLORTYPE) {
        this.COLORTYPE = COLORTYPE;
    }

    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }

    public void setSTC_OPACITY(int STC_OPACITY) {
        this.STC_OPACITY = STC_OPACITY;
    }

    public void setfeather(int feather) {
        this.feather = feather;
    }

    public void setSTKR_PATH(String STKR_PATH) {
        this.STKR_PATH = STKR_PATH;
    }

    public void setFIELD_TWO(String FIELD_TWO) {
        this.FIELD_TWO = FIELD_TWO;
    }
}
