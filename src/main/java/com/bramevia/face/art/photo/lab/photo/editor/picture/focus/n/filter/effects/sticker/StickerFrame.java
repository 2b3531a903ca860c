/*
 * The touch handling shared by both sticker views. onTouchEvent picks a gesture on ACTION_DOWN
 * from where the finger lands, applies it on every ACTION_MOVE, and finishes it on ACTION_UP or
 * ACTION_CANCEL. Subclasses hear about the gestures only through onGesture, onDeleted and
 * onAction. Moves use screen coordinates measured from the sticker's centre, because the view
 * itself shifts and turns under the finger.
 */
package com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A sticker placed on the photo: dragged by its body, scaled by its bottom-right corner, rotated by
 * its bottom-left corner, deleted by its top-right corner; its top-left corner is the sticker's own
 * action. Corners and border show while the border is visible.
 */
public abstract class StickerFrame extends FrameLayout {
    /**
     * TOUCH to ROTATE must stay 0 to 2, with NONE below them and DELETE and ACTION above, because
     * onTouchEvent tests ranges such as gesture <= ROTATE to decide which gestures reach
     * onGesture.
     */
    static final int TOUCH = 0, SCALE = 1, ROTATE = 2;
    static final int DOWN = 0, MOVE = 1, UP = 2;
    private static final int NONE = -1, DELETE = 3, ACTION = 4;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int corner;
    private boolean borderVisible;
    private boolean cornersVisible = true;
    private boolean touchEnabled = true;
    private int gesture = NONE;
    private float lastX, lastY, startDistance, startAngle, startRotation;
    private int startWidth, startHeight;

    protected StickerFrame(Context context) {
        super(context);
        setWillNotDraw(false);
        // Handle diameter. Padding of half of it on each side keeps the child content inside the
        // border, which passes through the handle centres.
        corner = ScreenUtils.dpToPx(context, 24);
        setPadding(corner / 2, corner / 2, corner / 2, corner / 2);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3f);
        borderPaint.setColor(Color.WHITE);
    }

    /** A gesture of the given kind (TOUCH, SCALE, ROTATE) in the given phase (DOWN, MOVE, UP). */
    abstract void onGesture(int kind, int phase);

    abstract void onDeleted();

    abstract void onAction();

    void place(float x, float y, int width, int height, float rotation) {
        setX(x);
        setY(y);
        setRotation(rotation);
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            setLayoutParams(new ViewGroup.LayoutParams(width, height));
        } else {
            params.width = width;
            params.height = height;
            requestLayout();
        }
    }

    public void setBorderVisibility(boolean visible) {
        borderVisible = visible;
        cornersVisible = visible;
        invalidate();
    }

    public boolean getBorderVisibility() {
        return borderVisible;
    }

    void setCornersVisible(boolean visible) {
        cornersVisible = visible;
        invalidate();
    }

    void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (borderVisible) {
            float half = corner / 2f;
            canvas.drawRect(half, half, getWidth() - half, getHeight() - half, borderPaint);
        }
        if (borderVisible && cornersVisible) {
            int[] colors = {Color.rgb(33, 150, 243), Color.rgb(244, 67, 54), Color.rgb(76, 175, 80), Color.rgb(255, 193, 7)};
            float[][] centres = {{0, 0}, {getWidth(), 0}, {0, getHeight()}, {getWidth(), getHeight()}};
            for (int i = 0; i < 4; i++) {
                cornerPaint.setColor(colors[i]);
                // Clamping keeps each circle inside the view. With corner 72 and width 300, the
                // top-right centre (300, 0) is moved to (264, 36).
                float cx = Math.min(Math.max(centres[i][0], corner / 2f), getWidth() - corner / 2f);
                float cy = Math.min(Math.max(centres[i][1], corner / 2f), getHeight() - corner / 2f);
                canvas.drawCircle(cx, cy, corner / 2f, cornerPaint);
            }
        }
    }

    /**
     * Corner regions are squares one corner wide, tested in local coordinates, so they follow the
     * sticker's rotation. While handles are hidden, every touch counts as a body drag.
     */
    private int hit(float x, float y) {
        if (!(borderVisible && cornersVisible)) {
            return TOUCH;
        }
        boolean left = x < corner, right = x > getWidth() - corner, top = y < corner, bottom = y > getHeight() - corner;
        if (top && left) return ACTION;
        if (top && right) return DELETE;
        if (bottom && left) return ROTATE;
        if (bottom && right) return SCALE;
        return TOUCH;
    }

    /**
     * Parent's screen position plus the view's position plus half its size. Rotation turns about
     * the view's centre, so the centre found here is unaffected by it.
     */
    private float[] centreOnScreen() {
        int[] parent = new int[2];
        ((View) getParent()).getLocationOnScreen(parent);
        return new float[]{parent[0] + getX() + getWidth() / 2f, parent[1] + getY() + getHeight() / 2f};
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float rawX = event.getRawX(), rawY = event.getRawY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Local coordinates pick the corner; the raw coordinates kept below drive the
                // motion.
                gesture = hit(event.getX(), event.getY());
                // Not consuming ACTION_DOWN means the rest of this touch stream is not delivered
                // here, while the corners still work.
                if (gesture == TOUCH && !touchEnabled) {
                    gesture = NONE;
                    return false;
                }
                lastX = rawX;
                lastY = rawY;
                float[] c = centreOnScreen();
                // Distance, angle, rotation and size are captured once here, and every later move
                // is measured from them.
                startDistance = (float) Math.hypot(rawX - c[0], rawY - c[1]);
                startAngle = (float) Math.toDegrees(Math.atan2(rawY - c[1], rawX - c[0]));
                startRotation = getRotation();
                startWidth = getWidth();
                startHeight = getHeight();
                // DELETE and ACTION get no DOWN or MOVE callback; they act only when the finger
                // lifts.
                if (gesture <= ROTATE) {
                    onGesture(gesture, DOWN);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (gesture == TOUCH) {
                    setX(getX() + rawX - lastX);
                    setY(getY() + rawY - lastY);
                    lastX = rawX;
                    lastY = rawY;
                } else if (gesture == SCALE && startDistance > 0) {
                    float[] centre = centreOnScreen();
                    // Example: start distance 100, now 150, so the factor is 1.5 and a 200x100
                    // sticker becomes 300x150, with neither side below two corners.
                    float factor = (float) Math.hypot(rawX - centre[0], rawY - centre[1]) / startDistance;
                    int width = Math.max(2 * corner, (int) (startWidth * factor));
                    int height = Math.max(2 * corner, (int) (startHeight * factor));
                    // getWidth is still the old size here, so shifting by half the difference
                    // keeps the centre fixed: growing 200 to 300 moves x by -50.
                    setX(getX() + (getWidth() - width) / 2f);
                    setY(getY() + (getHeight() - height) / 2f);
                    getLayoutParams().width = width;
                    getLayoutParams().height = height;
                    requestLayout();
                } else if (gesture == ROTATE) {
                    float[] centre = centreOnScreen();
                    float angle = (float) Math.toDegrees(Math.atan2(rawY - centre[1], rawX - centre[0]));
                    // atan2 wraps at ±180, but the rotation is set from the start each time, so a
                    // wrap only adds a whole turn. Example: start 170, now -170 gives -340, the
                    // same as +20.
                    setRotation(startRotation + angle - startAngle);
                }
                if (gesture >= TOUCH && gesture <= ROTATE) {
                    onGesture(gesture, MOVE);
                }
                return gesture != NONE;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cleared before the callbacks run, so a callback that starts a new touch sees no
                // stale gesture. A cancelled touch on a corner still deletes or acts, just as a
                // lift does.
                int ended = gesture;
                gesture = NONE;
                if (ended == DELETE) {
                    ((ViewGroup) getParent()).removeView(this);
                    onDeleted();
                } else if (ended == ACTION) {
                    onAction();
                } else if (ended != NONE) {
                    onGesture(ended, UP);
                }
                return ended != NONE;
            default:
                return gesture != NONE;
        }
    }
}
