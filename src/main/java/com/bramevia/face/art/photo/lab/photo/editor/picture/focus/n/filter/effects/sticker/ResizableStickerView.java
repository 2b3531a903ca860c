/*
 * An image sticker built on StickerFrame, which handles dragging, scaling, rotating and deleting.
 * Each gesture kind and phase is turned into its own method of TouchEventListener. The image view
 * fills the frame inside its padding, so the handles drawn around it never cover the picture. A
 * tap on the top-left corner mirrors the image and then reports the flip.
 */
package com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.sticker;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;

/** An image sticker; its own action (top-left corner) flips the image. */
public class ResizableStickerView extends StickerFrame {
    private final ImageView imageView;
    /**
     * May stay null; every callback below is then skipped, while the frame still moves, scales and
     * flips.
     */
    private TouchEventListener listener;

    public ResizableStickerView(Context context) {
        super(context);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // MATCH_PARENT inside the frame's padding, which is half a corner on each side, so the
        // image shrinks and grows with the frame during a scale gesture.
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public interface TouchEventListener {
        void onDelete(View view);

        void onEdit(View view);

        void onSticker_FlipClick(View view);

        void onTouchDown(View view);

        void onTouchMove(View view);

        void onTouchUp(View view);

        void onScaleDown(View view);

        void onScaleMove(View view);

        void onScaleUp(View view);

        void onRotateDown(View view);

        void onRotateMove(View view);

        void onRotateUp(View view);
    }

    /** The size of the layout the sticker is placed in; a sticker may be moved partly out of it, so it keeps no bounds. */
    public void setMainLayoutWH(int width, int height) {
    }

    /**
     * Bitmap and alpha are set before place, so the first layout already shows the right image;
     * place sets the layout size, or creates layout params if the view has none yet.
     */
    public void setComponentInfo(ComponentInfo info) {
        imageView.setImageBitmap(info.BITMAP);
        imageView.setImageAlpha(info.STC_OPACITY);
        place(info.POS_X, info.POS_Y, info.WIDTH, info.HEIGHT, info.ROTATION);
    }

    public void setOnTouchCallbackListener(TouchEventListener listener) {
        this.listener = listener;
    }

    /**
     * Same value as getBorderVisibility, under the name the callers use.
     */
    public boolean getBorderVisbilty() {
        return getBorderVisibility();
    }

    /**
     * SRC_IN keeps the image's alpha and replaces every visible pixel with the colour, so the
     * sticker becomes a flat silhouette in that colour.
     */
    public void setColor(int color) {
        imageView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    /**
     * StickerFrame only calls this with TOUCH, SCALE or ROTATE, so the final else branches stand
     * for ROTATE and for UP.
     */
    @Override
    void onGesture(int kind, int phase) {
        if (listener == null) {
            return;
        }
        if (kind == TOUCH) {
            if (phase == DOWN) listener.onTouchDown(this);
            else if (phase == MOVE) listener.onTouchMove(this);
            else listener.onTouchUp(this);
        } else if (kind == SCALE) {
            if (phase == DOWN) listener.onScaleDown(this);
            else if (phase == MOVE) listener.onScaleMove(this);
            else listener.onScaleUp(this);
        } else {
            if (phase == DOWN) listener.onRotateDown(this);
            else if (phase == MOVE) listener.onRotateMove(this);
            else listener.onRotateUp(this);
        }
    }

    /**
     * Called after the frame has already removed itself from its parent.
     */
    @Override
    void onDeleted() {
        if (listener != null) {
            listener.onDelete(this);
        }
    }

    @Override
    void onAction() {
        // Negating scaleX mirrors the image view alone, not the frame, so the border and handles
        // stay put; a second tap restores the image.
        imageView.setScaleX(-imageView.getScaleX());
        if (listener != null) {
            listener.onSticker_FlipClick(this);
        }
    }
}
