/*
 * A text sticker built on StickerFrame. It keeps the background colour and alpha apart, and the
 * shadow's radius, offsets and colour apart, so each setter can change one part and then rebuild
 * the whole background or shadow. setTextInfo applies a saved TextInfo through these same setters.
 * Gestures are passed on to the _Word listener methods, and a tap on the top-left corner asks the
 * listener to edit the text.
 */
package com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.sticker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/** A text sticker; its own action (top-left corner) asks to edit the text. */
public class TextStickerView extends StickerFrame {
    private final TextView textView;
    private TouchEventListener listener;
    /**
     * Background starts transparent with alpha 0, so no background shows until both are set.
     */
    private int bgColor = Color.TRANSPARENT, bgAlpha;
    /**
     * setShadowLayer always takes all four values, so each is kept here and all four are passed on
     * every change.
     */
    private float shadowRadius, shadowDx, shadowDy;
    private int shadowColor = Color.BLACK;

    public TextStickerView(Context context) {
        super(context);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public interface TouchEventListener {
        void onDelete_Word(View view);

        void onEdit_Word(View view);

        void onTouchDown_Word(View view);

        void onTouchMove_Word(View view);

        void onTouchUp_Word(View view);

        void onScaleDown_Word(View view);

        void onScaleMove_Word(View view);

        void onScaleUp_Word(View view);

        void onRotateDown_Word(View view);

        void onRotateMove_Word(View view);

        void onRotateUp_Word(View view);
    }

    /** Shows the text as the info describes it; the place is taken from the info unless keepPlace. */
    public void setTextInfo(TextInfo info, boolean keepPlace) {
        // shadowColor and bgColor are stored before setTextShadowProg and setBgAlpha, so the
        // rebuild in those calls already uses the new colours. The shadow offsets are not in the
        // info and keep their current values.
        textView.setText(info.TEXT);
        setTextFont(info.FONT_NAME);
        setTextColor(info.TEXT_COLOR);
        // Percentage to view alpha: 60 becomes 0.6.
        textView.setAlpha(info.TEXT_ALPHA / 100f);
        shadowColor = info.SHADOW_COLOR;
        setTextShadowProg(info.SHADOW_PROG);
        bgColor = info.BG_COLOR;
        setBgAlpha(info.BG_ALPHA);
        if (!keepPlace) {
            place(info.POS_X, info.POS_Y, info.WIDTH, info.HEIGHT, info.ROTATION);
        }
    }

    public void setOnTouchCallbackListener(TouchEventListener listener) {
        this.listener = listener;
    }

    /** Whether the sticker's body can be dragged. */
    public void setDefaultTouchListener(boolean enabled) {
        // Only the body drag is switched; the corner handles still respond.
        setTouchEnabled(enabled);
    }

    /** Shows or hides the corners alone. */
    public void isBorderVisibility_1(boolean visible) {
        // Changes the corners, not the border. With the corners hidden, every touch counts as a
        // body drag.
        setCornersVisible(visible);
    }

    /** A font file under assets/fonts; an unknown name keeps the font. */
    public void setTextFont(String fontName) {
        try {
            // createFromAsset throws a RuntimeException when the file can't be loaded, which is
            // the case caught below.
            textView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/" + fontName));
        } catch (RuntimeException notFound) {
            // the font stays as it is
        }
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setBgColor(int color) {
        bgColor = color;
        applyBackground();
    }

    /** 0 (clear) to 255 (solid). */
    public void setBgAlpha(int alpha) {
        bgAlpha = alpha;
        applyBackground();
    }

    private void applyBackground() {
        // Only the RGB channels of bgColor are used and its alpha is replaced by bgAlpha: colour
        // 0x80FF0000 with alpha 255 gives opaque red.
        textView.setBackgroundColor(Color.argb(bgAlpha, Color.red(bgColor), Color.green(bgColor), Color.blue(bgColor)));
    }

    public void setTextShadowProg(int progress) {
        // The progress is used directly as the blur radius in pixels; a radius of 0 removes the
        // shadow.
        shadowRadius = progress;
        applyShadow();
    }

    public void setTopBottomShadow(int offset) {
        shadowDy = offset;
        applyShadow();
    }

    public void setLeftRightShadow(int offset) {
        shadowDx = offset;
        applyShadow();
    }

    private void applyShadow() {
        textView.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
    }

    /**
     * The same mapping as in ResizableStickerView: the final else branches stand for ROTATE and
     * for UP.
     */
    @Override
    void onGesture(int kind, int phase) {
        if (listener == null) {
            return;
        }
        if (kind == TOUCH) {
            if (phase == DOWN) listener.onTouchDown_Word(this);
            else if (phase == MOVE) listener.onTouchMove_Word(this);
            else listener.onTouchUp_Word(this);
        } else if (kind == SCALE) {
            if (phase == DOWN) listener.onScaleDown_Word(this);
            else if (phase == MOVE) listener.onScaleMove_Word(this);
            else listener.onScaleUp_Word(this);
        } else {
            if (phase == DOWN) listener.onRotateDown_Word(this);
            else if (phase == MOVE) listener.onRotateMove_Word(this);
            else listener.onRotateUp_Word(this);
        }
    }

    @Override
    void onDeleted() {
        if (listener != null) {
            listener.onDelete_Word(this);
        }
    }

    @Override
    void onAction() {
        // The sticker itself changes nothing; editing is left to the listener.
        if (listener != null) {
            listener.onEdit_Word(this);
        }
    }
}
