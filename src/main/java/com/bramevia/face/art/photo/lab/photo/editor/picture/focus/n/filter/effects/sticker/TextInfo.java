/*
 * Holds where one text sticker sits and how its text looks. Setters write the package-private
 * fields, and TextStickerView.setTextInfo reads them directly.
 */
package com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.sticker;

/** Where a text sticker is placed and how its text looks. */
public class TextInfo {
    /**
     * Passed to StickerFrame.place unless the caller keeps the current place: position in the
     * parent's pixels, rotation in degrees.
     */
    float POS_X, POS_Y, ROTATION;
    /**
     * TEXT_ALPHA is a percentage that setTextInfo divides by 100; BG_ALPHA is an alpha channel
     * from 0 to 255; SHADOW_PROG becomes the shadow radius in pixels.
     */
    int WIDTH, HEIGHT, TEXT_COLOR, TEXT_ALPHA, BG_COLOR, SHADOW_COLOR, SHADOW_PROG, BG_ALPHA;
    /**
     * FONT_NAME is a file name under assets/fonts.
     */
    String TEXT, FONT_NAME, BG_DRAWABLE, FIELD_TWO;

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

    public void setTEXT(String TEXT) {
        this.TEXT = TEXT;
    }

    public void setFONT_NAME(String FONT_NAME) {
        this.FONT_NAME = FONT_NAME;
    }

    public void setTEXT_COLOR(int TEXT_COLOR) {
        this.TEXT_COLOR = TEXT_COLOR;
    }

    public void setTEXT_ALPHA(int TEXT_ALPHA) {
        this.TEXT_ALPHA = TEXT_ALPHA;
    }

    public void setBG_COLOR(int BG_COLOR) {
        this.BG_COLOR = BG_COLOR;
    }

    public void setSHADOW_COLOR(int SHADOW_COLOR) {
        this.SHADOW_COLOR = SHADOW_COLOR;
    }

    public void setSHADOW_PROG(int SHADOW_PROG) {
        this.SHADOW_PROG = SHADOW_PROG;
    }

    public void setBG_DRAWABLE(String BG_DRAWABLE) {
        this.BG_DRAWABLE = BG_DRAWABLE;
    }

    public void setBG_ALPHA(int BG_ALPHA) {
        this.BG_ALPHA = BG_ALPHA;
    }

    public void setROTATION(float ROTATION) {
        this.ROTATION = ROTATION;
    }

    public void setFIELD_TWO(String FIELD_TWO) {
        this.FIELD_TWO = FIELD_TWO;
    }
}
