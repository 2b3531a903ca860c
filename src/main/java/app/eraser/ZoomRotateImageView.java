/*
 * Shows an image that the user can drag with one finger and pinch to zoom and rotate with two,
 * applying each gesture through an image Matrix. onTouchEvent runs a small state machine (NONE,
 * DRAG, ZOOM). ACTION_DOWN hit-tests the drawn pixels, lifts the view to the top of
 * SpiralArt.image_add and snapshots the matrix. Each move rebuilds the matrix from that snapshot,
 * and pointer-up ends the gesture. Finger positions are stored so onDraw can draw green markers
 * under them. Taps paired less than 500 ms apart report a double tap to the owning SpiralArt.
 */
package app.eraser;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Point;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.activity.SpiralArt;

@SuppressLint({"AppCompatCustomView", "ClickableViewAccessibility"})
public class ZoomRotateImageView extends ImageView {

    // Gesture modes held in mode: NONE ignores moves, DRAG translates with one finger, and ZOOM
    // scales and rotates with two.
    public static final int NONE = 0;
    public static final int DRAG = 1;
    public static final int ZOOM = 2;
    // Static, so every instance shares it and the last setPosition call wins.
    public static int pos;
    // Static flag set on any instance's double tap and never cleared by this class.
    public static boolean firstImageTouched = false;
    public static ImageView v = null;
    // Tap counter that alternates 0 and 1, so t1 and t2 hold the times of alternating DOWN events.
    public int count;
    public long t1 = 0;
    public long t2 = 0;
    public float newRot;
    public boolean touch;
    // Current image transform, pushed to the view by setImageMatrix after every touch event.
    public Matrix matrix = new Matrix();
    // Matrix at the start of the current gesture; moves restart from it so changes are measured
    // from the gesture's start, not added up per event.
    public Matrix savedMatrix = new Matrix();
    public int mode = NONE;
    // Finger-line angle in degrees when the second finger went down, the base for rotation deltas.
    public float d = 0.0f;
    public PointF start = new PointF();
    public PointF mid = new PointF();
    // Finger spacing when the second finger went down, the divisor for the zoom scale.
    public float oldDist = 1.0f;
    // Non-null only while a two-finger gesture is active; rotation is applied in ZOOM only when it
    // is set.
    public float[] lastEvent = null;
    public boolean stored;
    // Set only by the SpiralArt constructor, so views inflated through the other constructors have
    // no target for double-tap reports.
    public SpiralArt context;
    private float touchX1;
    private float touchX2;
    private float touchX3;
    private float touchY1;
    private float touchY2;
    private float touchY3;
    // False until the first DOWN, which switches the view to matrix scaling and full-parent layout
    // once.
    private boolean touch_img;
    // touch_clk draws the two-finger markers; touch_clk1 draws the single drag marker.
    public boolean touch_clk;
    public boolean touch_clk1;
    private Paint mPaint;
    private Paint mPaint1;
    private Paint mPaint2;
    public boolean stored1;

    public ZoomRotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.stored = false;
        // Flag 1 is Paint.ANTI_ALIAS_FLAG. All three paints draw green anti-aliased outlines and
        // differ only in stroke width.
        this.mPaint = new Paint(1);
        this.mPaint.setStyle(Style.STROKE);
        this.mPaint.setStrokeWidth(3.0f);
        this.mPaint.setColor(Color.GREEN);
        this.mPaint1 = new Paint(1);
        this.mPaint1.setStyle(Style.STROKE);
        this.mPaint1.setStrokeWidth(4.0f);
        this.mPaint1.setColor(Color.GREEN);
        this.mPaint2 = new Paint(1);
        this.mPaint2.setStyle(Style.STROKE);
        this.mPaint2.setStrokeWidth(4.0f);
        this.mPaint2.setColor(Color.GREEN);
    }

    public ZoomRotateImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.stored = false;
        this.mPaint = new Paint(1);
        this.mPaint.setStyle(Style.STROKE);
        this.mPaint.setStrokeWidth(3.0f);
        this.mPaint.setColor(Color.GREEN);
        this.mPaint1 = new Paint(1);
        this.mPaint1.setStyle(Style.STROKE);
        this.mPaint1.setStrokeWidth(4.0f);
        this.mPaint1.setColor(Color.GREEN);
        this.mPaint2 = new Paint(1);
        this.mPaint2.setStyle(Style.STROKE);
        this.mPaint2.setStrokeWidth(4.0f);
        this.mPaint2.setColor(Color.GREEN);
    }

    // The only constructor that records the owning SpiralArt, which receives the double-tap
    // callback.
    public ZoomRotateImageView(SpiralArt frame) {
        super(frame);
        try {
            this.context = frame;
            this.stored = false;
            this.mPaint = new Paint(1);
            this.mPaint.setStyle(Style.STROKE);
            this.mPaint.setStrokeWidth(3.0f);
            this.mPaint.setColor(Color.GREEN);
            this.mPaint1 = new Paint(1);
            this.mPaint1.setStyle(Style.STROKE);
            this.mPaint1.setStrokeWidth(4.0f);
            this.mPaint1.setColor(Color.GREEN);
            this.mPaint2 = new Paint(1);
            this.mPaint2.setStyle(Style.STROKE);
            this.mPaint2.setStrokeWidth(4.0f);
            this.mPaint2.setColor(Color.GREEN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Writes the static pos, so the value is shared by every instance.
    public void setPosition(int i) {

        pos = i;
    }

    // Builds a text description of the action and of each pointer's id and position. The names
    // table is indexed by the masked action code, and for pointer down or up the pointer index is
    // taken from the bits above the low byte.
    private void dumpEvent(MotionEvent event) {
        try {
            String[] names = {"DOWN", "UP", "MOVE", "CANCEL", "OUTSIDE", "POINTER_DOWN", "POINTER_UP", "7?", "8?", "9?"};


            StringBuilder sb = new StringBuilder();

            int action = event.getAction();

            int actionCode = action & 255;

            sb.append("event ACTION_").append(names[actionCode]);
            if (actionCode == 5 || actionCode == 6) {
                sb.append("(pid ").append(action >> 8).append(")");
            }

            sb.append("[");

            for (int i = 0; i < event.getPointerCount(); i++) {
                sb.append("#").append(i);
                sb.append("(pid ").append(event.getPointerId(i));
                sb.append(")=").append((int) event.getX(i));
                sb.append(",").append((int) event.getY(i));
                if (i + 1 < event.getPointerCount()) {
                    sb.append(";");
                }
            }

            sb.append("]");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Averages the first two pointers, e.g. (100,100) and (300,200) give (200,150), which is the
    // pivot for zoom scaling.
    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2.0f, y / 2.0f);
    }

    // Angle in degrees of the line from pointer 1 to pointer 0, in the range -180 to 180 that
    // atan2 returns.
    private float rotation(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2((double) (event.getY(0) - event.getY(1)), (double) (event.getX(0) - event.getX(1))));
    }

    @SuppressLint("FloatMath")
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt((double) ((x * x) + (y * y)));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            // v always holds the instance that drew most recently.
            v = this;
            // Two-finger gesture: a 30-pixel circle at each finger joined by a line.
            if (this.touch_clk) {
                canvas.drawCircle(this.touchX1, this.touchY1, 30.0f, this.mPaint1);
                canvas.drawCircle(this.touchX2, this.touchY2, 30.0f, this.mPaint2);
                canvas.drawLine(this.touchX1, this.touchY1, this.touchX2, this.touchY2, this.mPaint);
            }
            // One-finger drag: a single 26-pixel circle under the finger.
            if (this.touch_clk1) {
                canvas.drawCircle(this.touchX3, this.touchY3, 26.0f, this.mPaint1);
            }
            invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        dumpEvent(event);
        try {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Copying the current image matrix before switching to MATRIX scale type keeps
                    // the image in place instead of jumping to the identity transform.
                    if (!this.touch_img) {
                        LayoutParams para = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                        setScaleType(ScaleType.MATRIX);
                        para.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        setLayoutParams(para);
                        this.matrix.set(getImageMatrix());
                        this.touch_img = true;
                    }
                    try {
                        // A pixel value of 0 is fully transparent, so a DOWN on an empty area
                        // returns false and the touch goes to views beneath. If the point lies
                        // outside the cache, the exception is caught and the touch is handled
                        // here.
                        buildDrawingCache();
                        if (getDrawingCache().getPixel((int) event.getX(), (int) event.getY()) == 0) {
                            return false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    invalidate();
                    // Example: DOWNs at 1000 ms and 1300 ms set t1 and t2, and 300 < 500 fires
                    // OnDoubleTap. On a first tap t2 is still 0, so the difference is large and
                    // nothing fires.
                    if (this.count == 0) {
                        this.t1 = System.currentTimeMillis();
                    }
                    if (this.count == 1) {
                        this.t2 = System.currentTimeMillis();
                    }
                    this.count++;
                    if (this.count > 1) {
                        this.count = 0;
                    }
                    if (Math.abs(this.t2 - this.t1) < 500) {
                        this.t1 = 0;
                        this.t2 = 0;
                        this.count = 0;
                        firstImageTouched = true;
                        this.context.OnDoubleTap(true);
                    }
                    // Removing and then re-adding the touched view puts it last among image_add's
                    // children, so it draws on top. Adding a child that still has a parent throws,
                    // so the remove must come first.
                    SpiralArt.image_add.removeView(this);
                    try {
                        SpiralArt.image_add.addView(this);
                        System.out.println("working 3");
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    if (!this.stored1) {
                        this.matrix.set(getImageMatrix());
                        setScaleType(ScaleType.MATRIX);
                        this.stored1 = true;
                    }
                    // Snapshot for the drag; each MOVE translates from this matrix by the offset
                    // from start.
                    this.savedMatrix.set(this.matrix);
                    this.start.set(event.getX(), event.getY());
                    this.mode = DRAG;
                    this.lastEvent = null;
                    break;
                case MotionEvent.ACTION_UP:
                    this.touch_clk = false;
                    this.touch_clk1 = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    invalidate();
                    // Example drag: start (100,200) and a move to (130,190) give
                    // postTranslate(30,-10).
                    if (this.mode != DRAG) {
                        if (this.mode == ZOOM && event.getPointerCount() == 2) {
                            this.touchX1 = event.getX(0);
                            this.touchX2 = event.getX(1);
                            this.touchY1 = event.getY(0);
                            this.touchY2 = event.getY(1);
                            this.touch_clk = true;
                            this.touch_clk1 = false;
                            invalidate();
                            float newDist = spacing(event);
                            // With oldDist 100 and newDist 150 the scale is 1.5 about mid.
                            // Spacings of 10 pixels or less are skipped so fingers close together
                            // do not collapse the image.
                            this.matrix.set(this.savedMatrix);
                            if (newDist > 10.0f) {
                                float scale = newDist / this.oldDist;
                                this.matrix.postScale(scale, scale, this.mid.x, this.mid.y);
                            }
                            if (this.lastEvent != null) {
                                this.newRot = rotation(event);
                                // Rotates by the change since the second finger went down, e.g. d
                                // 30 and newRot 45 give 15 degrees, pivoting on the view centre
                                // rather than on mid.
                                this.matrix.postRotate(this.newRot - this.d, (float) (getMeasuredWidth() / 2), (float) (getMeasuredHeight() / 2));
                                break;
                            }
                        }
                    } else {
                        this.touch_clk1 = true;
                        this.touch_clk = false;
                        this.touchX3 = event.getX();
                        this.touchY3 = event.getY();
                        this.matrix.set(this.savedMatrix);
                        this.matrix.postTranslate(event.getX() - this.start.x, event.getY() - this.start.y);
                        break;
                    }
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    try {
                        Point pp = new Point();
                        pp.x = (int) event.getX();
                        pp.y = (int) event.getY();
                        invalidate();
                        invalidate();
                        // Spacing, mid and angle always use pointers 0 and 1, so a third finger
                        // restarts the gesture from the first two.
                        this.oldDist = spacing(event);
                        this.savedMatrix.set(this.matrix);
                        midPoint(this.mid, event);
                        this.mode = ZOOM;
                        this.lastEvent = new float[4];
                        this.lastEvent[0] = event.getX(0);
                        this.lastEvent[1] = event.getX(1);
                        this.lastEvent[2] = event.getY(0);
                        this.lastEvent[3] = event.getY(1);
                        this.d = rotation(event);
                        break;
                    } catch (Exception e3) {
                        e3.printStackTrace();
                        break;
                    }
                case MotionEvent.ACTION_POINTER_UP:
                    this.touch_clk = false;
                    this.touch_clk1 = false;
                    invalidate();
                    // Mode becomes NONE rather than DRAG, so the remaining finger moves nothing
                    // until a new DOWN.
                    this.mode = NONE;
                    this.lastEvent = null;
                    break;
            }
        } catch (Exception e4) {
            e4.printStackTrace();
        }
        // Runs after every event, including unhandled actions, and returning true keeps this view
        // receiving the rest of the gesture.
        setImageMatrix(this.matrix);
        invalidate();
        return true;
    }

    // Clears both transforms to identity. The view keeps its scale type, so the image shows
    // untransformed at the origin until the next gesture.
    public void reset() {
        this.matrix.reset();
        this.savedMatrix.reset();
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        // stored and touch record whether the content came from a bitmap (true) or a resource id
        // (false).
        this.stored = true;
        this.touch = true;
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        this.stored = false;
        this.touch = false;
    }

    // Callback shape for double-tap reports; onTouchEvent passes true when two taps are paired.
    public interface DoubleTapListener {
        void OnDoubleTap(boolean tapped);
    }

}
