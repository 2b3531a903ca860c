/*
 * Custom image view that lets the user erase parts of a bitmap with a round or square brush, paint
 * areas back through a shared shader, clear a color region by flood fill, or cut along a freehand
 * lasso, with undo and redo. setImageBitmap keeps the first bitmap it receives as the original,
 * then builds a mutable working copy that maskCanvas edits and the view displays. Touch events
 * move a cursor drawn offset above the finger, build paths and append steps to six parallel
 * history lists that curIndx indexes. Undo and redo rebuild the working copy from the original and
 * replay the steps. Gestures passed to the scale detector reach ScaleListener, whose move call
 * transforms the view it is given and rescales brush, cursor and offset by the new scale.
 */
package app.eraser;

import androidx.appcompat.widget.AppCompatImageView;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.R;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.erasing.EraserActivity;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Vector;

public class EraserView extends AppCompatImageView implements View.OnTouchListener {
    public static boolean check;
    public static boolean touch_clk=false;
    /**
     * Declared but not read anywhere in this class.
     */
    private static final int INVALID_POINTER_ID = -1;
    public float minimumScale;
    public float maximumScale;
    public float scale;
    public boolean isTranslateEnabled ;
    public boolean isScaleEnabled ;
    public boolean isRotateEnabled;

    /**
     * Receives the raw action of every single-pointer touch, plus a completion call after each
     * recorded step and after a lasso is closed.
     */
    private ActionListener actionListener;
    /**
     * Copy of the working bitmap taken before each flood fill; setMODE recycles it when leaving
     * TARGET mode.
     */
    private Bitmap backupBitmap = null;
    private int height;
    public boolean isMoved;
    /**
     * First of six history lists kept in step by index: path, brush size, mode, square-brush flag,
     * flood-fill points and inside-cut flag. Every recorded action inserts one entry at curIndx +
     * 1 in all six, so the lists must be changed together or replay reads mismatched entries.
     */
    private final ArrayList<Integer> brushIndx;

    /**
     * Counts ACTION_MOVE events in the current erase stroke; the count is appended to pathIndex on
     * ACTION_UP and then reset.
     */
    private int path_var;
    private final ArrayList<Path> changesIndx;
    private int brushSize;
    private int brushSize1;
    private final ArrayList<Boolean> brushTypeIndx;
    private final ArrayList<Integer> pathIndex;
    /**
     * Index of the last applied history step; -1 means nothing is applied, so undo is possible
     * while it is at least 0 and redo while entries exist beyond it.
     */
    private int curIndx;
    private Canvas maskCanvas;
    private boolean drawLasso;
    public Point point;
    /**
     * False while a lasso outline is being drawn, which makes onDraw paint the dashed lPath;
     * drawLassoPath and mode changes set it back to true to hide the outline.
     */
    private boolean drawOnLasso;
    private Bitmap drawnBitmap;
    private Paint erPaint, erPaint1;
    public float sX;
    public float sY;
    private Path lPath;
    private int width;
    public ProgressDialog pd;
    private boolean isSelected;
    private final ArrayList<Boolean> lassoIndx;
    private boolean insidCutEnable;
    /**
     * Guards against starting a second background flood fill before the first one's onComplete
     * clears it.
     */
    private boolean isAutoRunning;
    private boolean isNewPath;
    private ScaleGestureDetector mScaleGestureDetector;
    private final ArrayList<Integer> modeIndx;
    /**
     * Mode codes: ERASE 1, TARGET 2, LASSO 3, REDRAW 4. MODE starts as ERASE and selects both
     * touch handling and cursor drawing.
     */
    private final int ERASE;

    private final int LASSO;
    private int MODE;
    private final int REDRAW;
    private final int TARGET;
    private ShaderPreview shaderView;
    private int targetBrushSize;
    private int targetBrushSize1;
    private Paint paint;
    private Path tPath;
    /**
     * Cursor position in view coordinates. Touch handlers set it to the finger position shifted up
     * by offset so the finger does not hide the area being edited.
     */
    private float X, Y;

    /**
     * offset is the cursor lift in pixels divided by the current scale; offset1 keeps the unscaled
     * value passed to setOffset, which updateOnScale converts again on every zoom.
     */
    private int offset;
    private int offset1;
    private Context ctx;

    private UndoRedoListener undoRedoListener;
    /**
     * Largest per-channel RGB difference that compareColor still treats as the same color;
     * setThreshold replaces it.
     */
    private int TOLERANCE = 30;
    private boolean onLeft;
    /**
     * isTouched marks a stroke segment that onDraw must paint once; updateOnly makes the next
     * onDraw skip that painting and only redraw the cursor.
     */
    private boolean isTouched, updateOnly,isRectBrushEnable;
    /**
     * First bitmap ever passed to setImageBitmap; undo, redo and reset all rebuild the working
     * bitmap from it.
     */
    private Bitmap orgBit;
    /**
     * Cursor outline width in pixels, the result of DensityUtils.dpToPx for 2, later divided by
     * scale.
     */
    private final int erps;
    /**
     * Pixels cleared by the current flood fill, copied into vectorPoints so that replay can clear
     * the same indices without filling again.
     */
    private Vector<Point> targetPoints;
    /**
     * Working bitmap saved when a lasso cut is first applied, so enableInsideCut can restore it
     * and reapply the same lasso with the other inside or outside choice.
     */
    private Bitmap lassoBackupBitmap ;
    private int screenWidth;
    private final ArrayList<Vector<Point>> vectorPoints;

    /**
     * Transform deltas handed from ScaleListener.onScale to move: scale factor, translation, pivot
     * and clamp limits.
     */
    public static class TransformInfo {
        public float deltaAngle;
        public float deltaX;
        public float deltaY;
        public float deltaScale;
        public float minimumScale;
        public float maximumScale;
        public float pivotX;
        public float pivotY;

        private TransformInfo() {
        }
    }

    /**
     * Callbacks to the host: onAction gets each single-pointer MotionEvent action;
     * onActionCompleted gets the current MODE after a step is recorded, or 5 when a lasso is
     * closed.
     */
    public interface ActionListener {
        public void onAction(int flag);

        public void onActionCompleted(int flag);
    }
    /**
     * Turns detector callbacks into TransformInfo. The focus point and span vector are captured at
     * gesture start, and each onScale measures translation and angle against those start values.
     */
    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        private float mPivotX;
        private float mPivotY;
        private final Vector2 mPrevSpanVector = new Vector2();

        private ScaleListener() {
        }

        @Override
        public boolean onScaleBegin(View view, ScaleGestureDetector detector) {
            mPivotX = detector.getFocusX();
            mPivotY = detector.getFocusY();
            mPrevSpanVector.set(detector.getCurrentSpanVector());
            return true;
        }

        @Override
        public boolean onScale(View view, ScaleGestureDetector detector) {
            TransformInfo info = new TransformInfo();
            // Each transform part collapses to its identity value when its flag is off: factor 1
            // for scale, 0 for rotation and translation.
            info.deltaScale = isScaleEnabled ? detector.getScaleFactor() : 1.0f;
            info.deltaAngle = isRotateEnabled ? Vector2.getAngle(mPrevSpanVector, detector.getCurrentSpanVector()) : 0.0f;
            info.deltaX = isTranslateEnabled ? detector.getFocusX() - mPivotX : 0.0f;
            info.deltaY = isTranslateEnabled ? detector.getFocusY() - mPivotY : 0.0f;
            info.pivotX = mPivotX;
            info.pivotY = mPivotY;
            info.minimumScale = minimumScale;
            info.maximumScale = maximumScale;
            move(view, info);
            return false;
        }
    }

    /**
     * Both constructors set identical defaults; initPaint then converts sizes to pixels and builds
     * the paints, so a default changed here must also be changed in the other constructor.
     */
    public EraserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        brushIndx = new ArrayList<>();
        brushSize = 18;
        brushSize1 = 18;
        brushTypeIndx = new ArrayList<>();
        changesIndx = new ArrayList<>();
        pathIndex = new ArrayList<>();
        curIndx = -1;
        drawLasso = false;
        drawOnLasso = true;
        drawnBitmap = null;
        isAutoRunning = false;
        erPaint = new Paint();
        erPaint1 = new Paint();
        erps = DensityUtils.dpToPx(getContext(), 2);
        isMoved=false;
        insidCutEnable = true;
        isNewPath = false;
        isRectBrushEnable=false;
        isRotateEnabled=true;
        isScaleEnabled=true;
        isTranslateEnabled=true;
        lPath = new Path();
        lassoIndx = new ArrayList<>();
        isSelected = true;
        isTouched = false;
        maximumScale = 8.0f;
        minimumScale = 0.5f;
        modeIndx = new ArrayList<>();
        ERASE = 1;
        LASSO = 3;
        MODE = ERASE;
        REDRAW = 4;
        TARGET = 2;
        offset = 200;
        offset1 = 200;
        onLeft = true;
        paint = new Paint();
        pd = null;
        scale = 1.0f;
        X = 200;
        Y = 200;
        shaderView = null;
        tPath = new Path();
        targetBrushSize = 18;
        targetBrushSize1 = 18;
        updateOnly = false;
        vectorPoints = new ArrayList<>();
        this.initPaint(context);
    }

    /**
     * Same defaults as the attribute-set constructor, followed by initPaint.
     */
    public EraserView(Context context) {
        super(context);
        brushIndx = new ArrayList<>();
        brushSize = 18;
        brushSize1 = 18;
        brushTypeIndx = new ArrayList<>();
        changesIndx = new ArrayList<>();
        pathIndex = new ArrayList<>();
        curIndx = -1;
        drawLasso = false;
        drawOnLasso = true;
        drawnBitmap = null;
        isAutoRunning = false;
        erPaint = new Paint();
        erPaint1 = new Paint();
        erps = DensityUtils.dpToPx(getContext(), 2);
        isMoved=false;
        insidCutEnable = true;
        isNewPath = false;
        isRectBrushEnable=false;
        isRotateEnabled=true;
        isScaleEnabled=true;
        isTranslateEnabled=true;
        lPath = new Path();
        lassoIndx = new ArrayList<>();
        isSelected = true;
        isTouched = false;
        maximumScale = 8.0f;
        minimumScale = 0.5f;
        modeIndx = new ArrayList<>();
        ERASE = 1;
        LASSO = 3;
        MODE = ERASE;
        REDRAW = 4;
        TARGET = 2;
        offset = 200;
        offset1 = 200;
        onLeft = true;
        paint = new Paint();
        pd = null;
        scale = 1.0f;
        X = 200;
        Y = 200;
        shaderView = null;
        tPath = new Path();
        targetBrushSize = 18;
        targetBrushSize1 = 18;
        updateOnly = false;
        vectorPoints = new ArrayList<>();
        this.initPaint(context);
    }

    /**
     * Scanline fill over a pixel array: each queued point walks left and then right from x + 1,
     * zeroing every pixel compareColor matches and queueing matching pixels above and below. Every
     * cleared pixel is appended to targetPoints, and the array is written back only after the
     * queue empties. A zero colorToReplace does nothing, because compareColor never matches zero.
     * An exception during the walk is caught and skips the write-back, leaving bm unchanged.
     */
    private void FloodFill(Bitmap bm, Point point, int colorToReplace) {
        if (colorToReplace != 0) {
            try {
                int[] pixels = new int[width * height];
                bm.getPixels(pixels, 0, width, 0, 0, width, height);
                LinkedList<Point> queue = new LinkedList<>();
                queue.add(point);
                while (queue.size() > 0) {
                    Point point2 = queue.poll();
                    if (compareColor(pixels[getIndex(point2.x, point2.y, width)], colorToReplace)) {
                        Point point3 = new Point(point2.x + 1, point2.y);
                        // The matched pixel is zeroed before its neighbours are tested, and
                        // compareColor rejects zero, so no pixel is queued twice from the same
                        // row.
                        while (point2.x > 0 && compareColor(pixels[getIndex(point2.x, point2.y, width)], colorToReplace)) {
                            pixels[getIndex(point2.x, point2.y, width)] = 0;
                            targetPoints.add(new Point(point2.x, point2.y));

                            if (point2.y > 0 && compareColor(pixels[getIndex(point2.x, point2.y - 1, width)], colorToReplace)) {
                                queue.add(new Point(point2.x, point2.y - 1));
                            }
                            if (point2.y < height && compareColor(pixels[getIndex(point2.x, point2.y + 1, width)], colorToReplace)) {
                                queue.add(new Point(point2.x, point2.y + 1));
                            }
                            point2.x--;

                        }
                        // After each walk, the pixel where it stopped is also cleared and recorded
                        // when its row lies strictly between 0 and height.
                        if (point2.y > 0 && point2.y < height) {
                            pixels[getIndex(point2.x, point2.y, width)] = 0;
                            targetPoints.add(new Point(point2.x, point2.y));


                        }
                        while (point3.x < width && compareColor(pixels[getIndex(point3.x, point3.y, width)], colorToReplace)) {
                            pixels[getIndex(point3.x, point3.y, width)] = 0;
                            targetPoints.add(new Point(point3.x, point3.y));

                            if (point3.y > 0 && compareColor(pixels[getIndex(point3.x, point3.y - 1, width)], colorToReplace)) {
                                queue.add(new Point(point3.x, point3.y - 1));
                            }
                            if (point3.y < height && compareColor(pixels[getIndex(point3.x, point3.y + 1, width)], colorToReplace)) {
                                queue.add(new Point(point3.x, point3.y + 1));
                            }
                            point3.x++;

                        }
                        if (point3.y > 0 && point3.y < height) {
                            pixels[getIndex(point3.x, point3.y, width)] = 0;
                            targetPoints.add(new Point(point3.x, point3.y));

                        }
                    }
                }
                bm.setPixels(pixels, 0, width, 0, 0, width, height);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Passes the finger's delta through the view's matrix with mapVectors, which applies scale and
     * rotation but not translation, and adds the result to the current translation.
     */
    private static void adjustTranslation(View view, float deltaX, float deltaY) {
        try {
            float[] deltaVector = {deltaX, deltaY};
            view.getMatrix().mapVectors(deltaVector);
            view.setTranslationX(view.getTranslationX() + deltaVector[0]);
            view.setTranslationY(view.getTranslationY() + deltaVector[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronous form of the background fill in asyncTaskRunner: it backs up the bitmap, fills
     * from point and records a TARGET step holding an empty path and the cleared points, then
     * signals completion on the emitter in every case.
     */
    private void floodFillAndRecord(int srcColor, final ObservableEmitter<Object> emitter) {
        if (srcColor != 0) {
            targetPoints = new Vector<>();
            backupBitmap = drawnBitmap.copy(drawnBitmap.getConfig(), true);
            FloodFill(drawnBitmap, new Point(point.x, point.y), srcColor);
            changesIndx.add(curIndx + 1, new Path());
            brushIndx.add(curIndx + 1, brushSize);
            modeIndx.add(curIndx + 1, TARGET);
            brushTypeIndx.add(curIndx + 1, isRectBrushEnable);
            vectorPoints.add(curIndx + 1, new Vector<>(targetPoints));
            lassoIndx.add(curIndx + 1, insidCutEnable);
            curIndx++;
            clearNextChanges1();
            updateOnly = true;
        }
        emitter.onComplete();

    }

    /**
     * Runs the flood fill on an RxJava io thread and handles the result on the main thread.
     * onSubscribe runs on the calling thread, here the touch handler, so the blocking progress
     * dialog appears before the fill starts; onComplete dismisses it, invalidates and releases
     * isAutoRunning.
     */
    private void asyncTaskRunner(final int srcColor) {
        try {
            ObservableOnSubscribe<Object> observable = emitter -> {
                if (srcColor != 0) {
                    targetPoints = new Vector<>();
                    backupBitmap = drawnBitmap.copy(drawnBitmap.getConfig(), true);
                    FloodFill(drawnBitmap, new Point(point.x, point.y), srcColor);
                    changesIndx.add(curIndx + 1, new Path());
                    brushIndx.add(curIndx + 1, brushSize);
                    modeIndx.add(curIndx + 1, TARGET);
                    brushTypeIndx.add(curIndx + 1, isRectBrushEnable);
                    vectorPoints.add(curIndx + 1, new Vector<>(targetPoints));
                    lassoIndx.add(curIndx + 1, insidCutEnable);
                    // The step is appended before the redo tail is trimmed, so clearNextChanges1
                    // keeps it and drops only entries after it.
                    curIndx++;
                    clearNextChanges1();
                    updateOnly = true;
                }
                emitter.onComplete();
            };

            Observable.create(observable)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Object>() {

                        @Override
                        public void onSubscribe(Disposable d) {
                            pd = new ProgressDialog(getContext());
                            pd.setMessage(ctx.getResources().getString(R.string.processing) + "...");
                            pd.setCancelable(false);
                            pd.show();
                        }

                        @Override
                        public void onNext(Object o) {

                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {

                            pd.dismiss();
                            pd = null;
                            invalidate();
                            isAutoRunning = false;
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Drops every redo entry after curIndx from all six lists, removing at the same index until
     * the size stops exceeding it, then reports curIndx + 1 undo steps and no redo steps. Example:
     * size 5 and curIndx 2 means two removals at index 3, leaving size 3.
     */
    private void clearNextChanges() {
        try {
            int n = changesIndx.size();
            for (int i = curIndx + 1; n > i; n = changesIndx.size()) {
                changesIndx.remove(i);
                brushIndx.remove(i);
                modeIndx.remove(i);
                brushTypeIndx.remove(i);
                vectorPoints.remove(i);
                lassoIndx.remove(i);
            }
            // The listener receives step counts as well as the enable flags.
            if (this.undoRedoListener != null) {
                this.undoRedoListener.enableUndo(true, curIndx + 1);
                this.undoRedoListener.enableRedo(false, modeIndx.size() - (curIndx + 1));
            }
            if (actionListener != null) {
                actionListener.onActionCompleted(MODE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same trimming and notifications as clearNextChanges; it is called after a recorded
     * flood-fill step.
     */
    private void clearNextChanges1() {
        try {
            int n = changesIndx.size();
            for (int i = curIndx + 1; n > i; n = changesIndx.size()) {
                changesIndx.remove(i);
                brushIndx.remove(i);
                modeIndx.remove(i);
                brushTypeIndx.remove(i);
                vectorPoints.remove(i);
                lassoIndx.remove(i);
            }

            if (this.undoRedoListener != null) {
                this.undoRedoListener.enableUndo(true, curIndx + 1);
                this.undoRedoListener.enableRedo(false, modeIndx.size() - (curIndx + 1));
            }
            if (actionListener != null) {
                actionListener.onActionCompleted(MODE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Changing the pivot alone would shift the view on screen. The view origin is mapped before
     * and after the change, and the difference is subtracted from the translation so the content
     * stays where it was.
     */
    private static void computeRenderOffset(View view, float pivotX, float pivotY) {
        try {
            if (view.getPivotX() != pivotX || view.getPivotY() != pivotY) {
                float[] prevPoint = {0.0f, 0.0f};
                view.getMatrix().mapPoints(prevPoint);
                view.setPivotX(pivotX);
                view.setPivotY(pivotY);
                float[] currPoint = {0.0f, 0.0f};
                view.getMatrix().mapPoints(currPoint);

                float offsetY = currPoint[1] - prevPoint[1];
                float offsetX = currPoint[0] - prevPoint[0];

                view.setTranslationX(view.getTranslationX() - offsetX);
                view.setTranslationY(view.getTranslationY() - offsetY);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies a closed lasso to the working bitmap. For an inside cut, a transparent paint with
     * SRC_IN clears every pixel under the path. For an outside cut, the bitmap is copied, fully
     * cleared, filled with the opaque path, and the copy is drawn back with SRC_IN so only pixels
     * inside the path survive.
     */
    private void drawLassoPath(Path path, boolean drawInside) {
        try {
            if (drawInside) {
                Paint pBit = new Paint();
                pBit.setAntiAlias(true);
                pBit.setColor(0);
                pBit.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                maskCanvas.drawPath(path, pBit);
            } else {
                Bitmap tBitmap = drawnBitmap.copy(drawnBitmap.getConfig(), true);
                Canvas tc = new Canvas(tBitmap);
                tc.drawBitmap(drawnBitmap, 0, 0, null);

                // The canvas must be cleared before the path shape is drawn, or the SRC_IN pass
                // would keep old pixels outside the path.
                maskCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
                Paint pBit = new Paint();
                pBit.setAntiAlias(true);
                maskCanvas.drawPath(path, pBit);

                pBit.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                maskCanvas.drawBitmap(tBitmap, 0, 0, pBit);
                tBitmap.recycle();
            }
            drawOnLasso = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a fresh paint for a history mode and also stores it in the paint field. A square
     * brush fills its shape with square corners and no stroke width; a round brush strokes with
     * the given width and round joins. ERASE uses CLEAR to remove pixels; REDRAW paints white with
     * the shader from EraserActivity.patternBMPshader over the path.
     */
    private Paint getPaintByMode(int mode, int size, boolean selectType) {
        try {
            paint = new Paint();
            paint.setAlpha(0);
            if (selectType) {
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                paint.setStrokeJoin(Paint.Join.MITER);
                paint.setStrokeCap(Paint.Cap.SQUARE);
            } else {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setStrokeWidth(size);
            }
            paint.setAntiAlias(true);
            if (mode == ERASE) {
                paint.setColor(0);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            }

            if (mode == REDRAW) {
                paint.setColor(Color.WHITE);
                BitmapShader patternBMPshader = EraserActivity.patternBMPshader;
                paint.setShader(patternBMPshader);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return paint;
    }

    /**
     * Needs an Activity context for the screen width. Any exception is caught, and the rest of the
     * setup, including pixel sizes and cursor paints, is then skipped.
     */
    private void initPaint(Context context) {
        try {
            mScaleGestureDetector = new ScaleGestureDetector(new ScaleListener());
            ctx = context;
            setFocusable(true);
            setFocusableInTouchMode(true);
            DisplayMetrics metrics = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // Screen width in pixels, used by updateShader to choose which side the preview
            // appears on.
            screenWidth = metrics.widthPixels;
            brushSize = DensityUtils.dpToPx(getContext(), brushSize);
            brushSize1 = DensityUtils.dpToPx(getContext(), brushSize);
            targetBrushSize = DensityUtils.dpToPx(getContext(), 50);
            targetBrushSize1 = DensityUtils.dpToPx(getContext(), 50);

            paint.setAlpha(0);
            paint.setColor(0);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            paint.setAntiAlias(true);
            // Widths are divided by the current scale so the stroke keeps the same on-screen size
            // once the scaled view magnifies it.
            paint.setStrokeWidth(updatebrushsize(brushSize1, scale));

            erPaint = new Paint();
            erPaint.setAntiAlias(true);
            erPaint.setColor(getResources().getColor(R.color.colorAccent));
            erPaint.setAntiAlias(true);
            erPaint.setStyle(Paint.Style.STROKE);
            erPaint.setStrokeJoin(Paint.Join.MITER);
            erPaint.setStrokeWidth(updatebrushsize(erps, scale));

            erPaint1 = new Paint();
            erPaint1.setAntiAlias(true);
            erPaint1.setColor(getResources().getColor(R.color.colorAccent));
            erPaint1.setAntiAlias(true);
            erPaint1.setStyle(Paint.Style.STROKE);
            erPaint1.setStrokeJoin(Paint.Join.MITER);
            erPaint1.setStrokeWidth(updatebrushsize(erps, scale));
            // Dashed outline paint used only for the lasso path while it is being drawn.
            erPaint1.setPathEffect(new DashPathEffect(new float[]{10, 20}, 0));


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Applies one gesture step: re-pivot, translate, then multiply the scale and clamp it.
     * Example: scaleX 7 with deltaScale 1.5 gives 10.5, which is clamped to maximumScale 8.
     * updateOnScale then shrinks brush and offset to match.
     */
    private void move(View view, TransformInfo info) {
        try {
            computeRenderOffset(view, info.pivotX, info.pivotY);
            adjustTranslation(view, info.deltaX, info.deltaY);
            float scale = view.getScaleX() * info.deltaScale;
            scale = Math.max(info.minimumScale, Math.min(info.maximumScale, scale));
            view.setScaleX(scale);
            view.setScaleY(scale);
            updateOnScale(scale);
            invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replays history steps 0 through curIndx on the freshly rebuilt working bitmap. ERASE and
     * REDRAW paths use their stored size and shape with feathering from
     * EraserActivity.feathrprgrs; TARGET steps zero their stored pixel indices; LASSO steps redraw
     * their path with the stored inside flag. Steps must replay in order, because later steps act
     * on the result of earlier ones.
     */
    private void redrawCanvas() {
        try {
            for (int i = 0; i <= curIndx; i++) {
                if (modeIndx.get(i) == ERASE || modeIndx.get(i) == REDRAW) {
                    tPath = new Path(changesIndx.get(i));
                    paint = getPaintByMode(modeIndx.get(i), brushIndx.get(i), brushTypeIndx.get(i));
                    paint.setShadowLayer(EraserActivity.feathrprgrs, 0.0f, 0.0f, Color.BLACK);
                    paint.setMaskFilter(new BlurMaskFilter(EraserActivity.feathrprgrs, BlurMaskFilter.Blur.NORMAL));
                    maskCanvas.drawPath(tPath, paint);
                    tPath.reset();
                }
                if (modeIndx.get(i) == TARGET) {
                    Vector<Point> targetPoints = vectorPoints.get(i);
                    int[] pixels = new int[width * height];
                    drawnBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                    for (int i1 = 0; i1 < targetPoints.size(); i1++) {
                        Point point = targetPoints.get(i1);
                        // Uses the same getIndex formula as FloodFill, so replay clears exactly
                        // the indices the fill cleared.
                        pixels[getIndex(point.x, point.y, width)]=0;
                    }
                    drawnBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
                }
                if (modeIndx.get(i) == LASSO) {
                    drawLassoPath(new Path(changesIndx.get(i)), lassoIndx.get(i));
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Feeds the magnifier: a shader over the working bitmap, scaled by 1.5 times the view scale
     * around the cursor and shifted so the cursor lands 75 dp in from the top and from the chosen
     * side. Example: brushSize1 54 gives a preview radius of (int)(1.5 * 27) = 40.
     */
    private void updateShader(float x, float y, float rawX, float rawY, Paint borderPaint, boolean isOnBegin) {
        try {
            if (shaderView == null) return;

            final Paint pBit = new Paint();
            // Only near the top of the screen does the preview switch sides: within 180 dp of the
            // left edge it moves right, and within 180 dp of the right edge it moves left.
            if ((rawY - offset) < DensityUtils.dpToPx(ctx, 300)) {
                if (rawX < DensityUtils.dpToPx(ctx, 180)) {
                    onLeft = false;
                }
                if (rawX > screenWidth - DensityUtils.dpToPx(ctx, 180)) {
                    onLeft = true;
                }
            }
            Shader shader = new BitmapShader(drawnBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            pBit.setShader(shader);
            Matrix matrix = new Matrix();
            matrix.postScale(scale * 1.5f, scale * 1.5f, x, y);
            if (this.onLeft)
                matrix.postTranslate(-(x - DensityUtils.dpToPx(ctx, 75)),
                        -(y - DensityUtils.dpToPx(ctx, 75))
                );
            else
                matrix.postTranslate(-(x - (screenWidth - DensityUtils.dpToPx(ctx, 75))),
                        -(y - DensityUtils.dpToPx(ctx, 75))
                );
            shader.setLocalMatrix(matrix);
            this.paint.setShader(shader);

            // updatebrushsize(erps, 1.5f) / 1.5f equals erps / 2.25, so the border stays thin once
            // the preview scales it up.
            borderPaint.setStrokeWidth(updatebrushsize(erps, 1.5f) / 1.5f);
            shaderView.updateShaderView(pBit, borderPaint, (int) (1.5 * (brushSize1 / 2)), isOnBegin, onLeft,isRectBrushEnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Zero, meaning fully transparent black, never matches, which keeps fills from spreading into
     * cleared pixels. Otherwise colors match when each of red, green and blue differs by at most
     * TOLERANCE, and alpha is ignored. Example: TOLERANCE 30 with reds 200 and 225 gives 25, which
     * matches if green and blue are also within range.
     */
    public boolean compareColor(int color1, int color2) {
        if (color1 == 0 || color2 == 0)
            return false;
        if (color1 == color2)
            return true;
        if (((Math.abs(Color.red(color1) - Color.red(color2)) <= TOLERANCE) && Math.abs(Color.green(color1) - Color.green(color2)) <= TOLERANCE) &&
                (Math.abs(Color.blue(color1) - Color.blue(color2))) <= TOLERANCE) {
            return true;
        }
        return false;
    }

    /**
     * Needs a lasso closed by ACTION_UP, otherwise it shows a warning toast. The first call for a
     * new lasso backs up the bitmap, cuts, and records a history step in the current MODE. Later
     * calls for the same lasso restore the backup and cut again with the new flag, without adding
     * a path step.
     */
    public void enableInsideCut(boolean b) {
        try {
            insidCutEnable = b;
            if (drawLasso) {
                if (isNewPath) {
                    lassoBackupBitmap = drawnBitmap.copy(drawnBitmap.getConfig(), true);
                    drawLassoPath(lPath, insidCutEnable);
                    changesIndx.add(curIndx + 1, new Path(lPath));
                    brushIndx.add(curIndx + 1, brushSize);
                    modeIndx.add(curIndx + 1, MODE);
                    brushTypeIndx.add(curIndx + 1, isRectBrushEnable);
                    vectorPoints.add(curIndx + 1, null);
                    lassoIndx.add(curIndx + 1, insidCutEnable);
                    curIndx++;
                    clearNextChanges();
                    invalidate();
                    isNewPath = false;
                } else {
                    // setImageBitmap keeps the first bitmap as the original, so restoring this
                    // backup does not replace orgBit.
                    setImageBitmap(lassoBackupBitmap);
                    drawLassoPath(lPath, insidCutEnable);
                    lassoIndx.add(curIndx, insidCutEnable);
                }
            } else {
                Toast.makeText(ctx, ctx.getResources().getString(R.string.warn_draw_path), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Attaches or detaches this view as its own touch listener. setImageBitmap calls it again
     * whenever isSelected is true.
     */
    public void enableTouchClear(boolean isEnabled) {
        isSelected = isEnabled;
        try {
            if (isEnabled)
                this.setOnTouchListener(this);
            else
                this.setOnTouchListener(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a mutable copy, so later edits do not change the bitmap handed to the caller.
     */
    public Bitmap getFinalBitmap() {
        return drawnBitmap.copy(drawnBitmap.getConfig(), true);
    }
    /**
     * Row 0 maps straight to x; any other row y starts at (y - 1) * w. Example: w 100 and point
     * (5, 3) give 205. FloodFill and redrawCanvas both use this formula, so their indices agree.
     */
    public int getIndex(int x, int y, int w) {
        if (y == 0) {
            return x;
        } else {
            return ((y - 1) * w) + x;
        }
    }

    public int getOffset() {
        return (offset1);
    }

    @Override
    @SuppressLint("DrawAllocation")
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {

            if(maskCanvas==null)
                return;
            // isTouched is reset after painting, so each touch event paints the whole cumulative
            // tPath at most once.
            if (!updateOnly) {
                if (isTouched) {
                    paint = getPaintByMode(MODE, brushSize, isRectBrushEnable);
                    paint.setMaskFilter(new BlurMaskFilter(EraserActivity.feathrprgrs, BlurMaskFilter.Blur.NORMAL));
                    if (tPath != null) {
                        maskCanvas.drawPath(tPath, paint);
                    }
                    isTouched = false;
                }
            }

            Paint hndPaint = new Paint();
            if (MODE == TARGET) {
                hndPaint.setColor(getResources().getColor(R.color.colorAccent));
                erPaint.setStrokeWidth(updatebrushsize(erps, scale));
                // TARGET cursor: circle and crosshair of radius targetBrushSize / 4 at the lifted
                // point, plus a filled handle dot at Y + offset, which is under the finger.
                canvas.drawCircle(X, Y, targetBrushSize / 4, erPaint);
                canvas.drawCircle(X, Y + offset, updatebrushsize(DensityUtils.dpToPx(getContext(), 7), scale), hndPaint);

                hndPaint.setStrokeWidth(updatebrushsize(DensityUtils.dpToPx(getContext(), 1), scale));
                canvas.drawLine(X - targetBrushSize / 4, Y, X + targetBrushSize / 4, Y, hndPaint);
                canvas.drawLine(X, Y - targetBrushSize / 4, X, Y + targetBrushSize / 4, hndPaint);
                drawOnLasso = true;

            }
            if (MODE == LASSO) {
                hndPaint.setColor(getResources().getColor(R.color.colorAccent));
                erPaint.setStrokeWidth(updatebrushsize(erps, scale));
                canvas.drawCircle(X, Y, targetBrushSize / 2, erPaint);
                canvas.drawCircle(X, Y + offset, updatebrushsize(DensityUtils.dpToPx(getContext(), 7), scale), hndPaint);
                hndPaint.setStrokeWidth(updatebrushsize(DensityUtils.dpToPx(getContext(), 1), scale));
                canvas.drawLine(X - targetBrushSize / 2, Y, X + targetBrushSize / 2, Y, hndPaint);
                canvas.drawLine(X, Y - targetBrushSize / 2, X, Y + targetBrushSize / 2, hndPaint);
                // The dashed outline is visible only while a lasso is being dragged, before
                // drawLassoPath or a mode change sets drawOnLasso.
                if (!drawOnLasso) {
                    erPaint1.setStrokeWidth(updatebrushsize(erps, scale));
                    canvas.drawPath(lPath, erPaint1);

                }

            }
            if (MODE == ERASE || MODE == REDRAW) {
                hndPaint.setColor(getResources().getColor(R.color.colorAccent));
                erPaint.setStrokeWidth(updatebrushsize(erps, scale));
                if(isRectBrushEnable) {
                    canvas.drawRect(X - brushSize / 2, Y - brushSize / 2,
                            (X) + brushSize / 2,
                            (Y) + brushSize / 2,
                            erPaint);
                }
                else
                    canvas.drawCircle(X, Y, brushSize / 2, erPaint);
                canvas.drawCircle(X, Y + offset, updatebrushsize(DensityUtils.dpToPx(getContext(), 7), scale), hndPaint);

            }

            // Clearing updateOnly here means a setter's request to skip stroke painting lasts for
            // one frame only.
            updateOnly = false;
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        if (event.getPointerCount() == 1) {
            if (actionListener != null){
                try {
                    actionListener.onAction(event.getAction());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (MODE == TARGET) {
                try {
                    drawOnLasso = false;
                    X = event.getX();
                    Y = event.getY() - offset;
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            touch_clk =true;
                            invalidate();
                            break;

                        case MotionEvent.ACTION_MOVE:
                            invalidate();
                            break;

                        case MotionEvent.ACTION_UP:
                            touch_clk=false;
                            // Samples the color under the lifted point only when the point lies
                            // inside the bitmap. A second tap while a fill is running is ignored.
                            if (X >= 0 && Y >= 0 && X < drawnBitmap.getWidth() && Y < drawnBitmap.getHeight()) {
                                point = new Point((int) X, (int) Y);
                                int srcColor = drawnBitmap.getPixel((int) X, (int) Y);
                                if (!isAutoRunning) {
                                    isAutoRunning = true;
                                    asyncTaskRunner(srcColor);
                                }
                            }
                            invalidate();
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            if (MODE == LASSO) {
                try {
                    X = event.getX();
                    Y = event.getY() - offset;
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            touch_clk=true;
                            isNewPath = true;
                            drawOnLasso = false;
                            sX = X;
                            sY = Y;
                            lPath = new Path();
                            lPath.moveTo(X, Y);
                            invalidate();
                            break;
                        case MotionEvent.ACTION_UP:
                            touch_clk =false;
                            // Closing the lasso joins the last point back to the start so it can
                            // be filled. Setting drawLasso is what enables enableInsideCut.
                            lPath.lineTo(X, Y);
                            lPath.lineTo(sX, sY);
                            drawLasso = true;
                            invalidate();
                            if (actionListener != null) {
                                actionListener.onActionCompleted(5);
                            }
                            break;
                        case MotionEvent.ACTION_MOVE:
                            lPath.lineTo(X, Y);
                            invalidate();
                            break;
                        default:
                            // Actions other than down, up and move in LASSO mode return false at
                            // once, skipping the erase handling and the scale detector.
                            return false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            try {
                if (MODE == ERASE || MODE == REDRAW) {
                    int mbs=brushSize/2;
                    X = event.getX();
                    Y = event.getY() - offset;
                    isTouched = true;
                    erPaint.setStrokeWidth(updatebrushsize(erps, scale));
                    // The magnifier is refreshed on every erase event, before the action is
                    // handled.
                    updateShader(X, Y, event.getRawX(), event.getRawY(), erPaint, true);
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            touch_clk=true;
                            paint.setStrokeWidth(brushSize);
                            tPath = new Path();
                            // A square brush stamps a square of brushSize at each event; a round
                            // brush extends a single polyline that the stroke width widens.
                            if(isRectBrushEnable)
                                tPath.addRect(X-mbs, Y-mbs, X+mbs, Y+mbs, Path.Direction.CW);
                            else
                                tPath.moveTo(X, Y);
                            invalidate();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            if (!(tPath == null)) {
                                path_var+=1;
                                Log.e("movetest", "In Action Move"+X+" "+Y);
                                if(isRectBrushEnable)
                                    tPath.addRect(X-mbs, Y-mbs, X+mbs, Y+mbs, Path.Direction.CW);
                                else
                                    tPath.lineTo(X, Y);
                                invalidate();
                                isMoved = true;
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            touch_clk =false;
                            updateShader(X, Y, event.getRawX(), event.getRawY(), erPaint, false);
                            if (!(tPath == null)) {
                                if(isRectBrushEnable)
                                    tPath.addRect(X-mbs, Y-mbs, X+mbs, Y+mbs, Path.Direction.CW);
                                else
                                    tPath.lineTo(X, Y);
                                invalidate();
                                // The stroke is already painted by onDraw; here it is stored as
                                // the next history step, copied so later tPath changes do not
                                // affect it, and any redo entries are dropped.
                                changesIndx.add(curIndx + 1, new Path(tPath));
                                brushIndx.add(curIndx + 1, brushSize);
                                modeIndx.add(curIndx + 1, MODE);
                                brushTypeIndx.add(curIndx+1,isRectBrushEnable);
                                vectorPoints.add(curIndx + 1, null);
                                lassoIndx.add(curIndx + 1, insidCutEnable);
                                curIndx++;
                                clearNextChanges();
                                pathIndex.add(path_var);
                                path_var =0;
                                }
                            break;
                        default:
                            // Unhandled actions in erase mode also return false before reaching
                            // the scale detector.
                            return false;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try{
            mScaleGestureDetector.onTouchEvent((View) view.getParent(), event);
            invalidate();
            updateShader(X,Y,event.getRawX(), event.getRawY(), erPaint,false);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Rebuilds from the original bitmap, advances curIndx by one and replays up to it. Redo is
     * then reported as disabled once no entries remain past curIndx.
     */
    public void redoChange() {
        try {
            drawLasso = false;
            if (curIndx + 1 < changesIndx.size()) {
                setImageBitmap(orgBit);
                curIndx++;
                redrawCanvas();
                if (undoRedoListener != null) {
                    undoRedoListener.enableUndo(true, curIndx + 1);
                    undoRedoListener.enableRedo(true, modeIndx.size() - (curIndx + 1));
                }
                if (curIndx + 1 >= changesIndx.size()) {
                    if (undoRedoListener != null) {
                        undoRedoListener.enableRedo(false, modeIndx.size() - (curIndx + 1));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Shows the original bitmap again but leaves the history and curIndx untouched.
     */
    public void reset() {
        try {

            setImageBitmap(orgBit);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Stores the first non-null bitmap as orgBit, then creates a new working bitmap of the same
     * size and config and draws bm into it through maskCanvas. All later edits go to that working
     * bitmap, which is the one shown. A null bitmap is ignored.
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        if (bm != null) {
            if(orgBit==null)
                orgBit = bm.copy(bm.getConfig(), true);
            width = bm.getWidth();
            height = bm.getHeight();
            drawnBitmap = Bitmap.createBitmap(width, height, bm.getConfig());
            maskCanvas = new Canvas();
            maskCanvas.setBitmap(drawnBitmap);
            maskCanvas.drawBitmap(bm,0,0,null);
            if (isSelected) {
                enableTouchClear(isSelected);
            }
            super.setImageBitmap(drawnBitmap);
        }
    }
    /**
     * Leaving TARGET frees the fill backup. Leaving LASSO hides the outline, drops the closed
     * lasso and frees its backup, so switching back needs a new lasso before enableInsideCut will
     * act.
     */
    public void setMODE(int mode) {
        try {
            MODE = mode;
            if (mode != TARGET && backupBitmap != null) {
                backupBitmap.recycle();
                backupBitmap = null;
            }

            if (mode != LASSO) {
                drawOnLasso = true;
                drawLasso = false;
                if (lassoBackupBitmap != null) {
                    lassoBackupBitmap.recycle();
                    lassoBackupBitmap = null;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Example: with scale 2 and DensityUtils.dpToPx returning 300 for the given value, the cursor
     * is lifted 150 view pixels. updateOnly keeps the next frame from painting a stroke.
     */
    public void setOffset(int offset) {
        try {
            offset1 = offset;
            this.offset = (int) updatebrushsize(DensityUtils.dpToPx(ctx, offset), scale);
            updateOnly = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * radius is converted to pixels and kept unscaled in brushSize1; brushSize is that value
     * divided by the current scale.
     */
    public void setRadius(int radius) {
        try {
            brushSize1 = DensityUtils.dpToPx(getContext(), radius);
            brushSize = (int) updatebrushsize(brushSize1, scale);
            updateOnly = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setShaderView(ShaderPreview preview) {
        try {
            shaderView = preview;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setThreshold(int p) {
        TOLERANCE = p;
    }

    public void setUndoRedoListener(UndoRedoListener listener) {
        undoRedoListener = listener;
    }

    /**
     * The bitmap is always rebuilt from the original first, even when curIndx is already -1.
     * Otherwise curIndx drops by one and steps 0 through curIndx are replayed; reaching -1
     * disables undo.
     */
    public void undoChange() {
        try {
            drawLasso = false;
            setImageBitmap(orgBit);
            if (curIndx >= 0) {
                curIndx--;
                redrawCanvas();
                if (undoRedoListener != null) {
                    undoRedoListener.enableUndo(true, curIndx + 1);
                    undoRedoListener.enableRedo(true, modeIndx.size() - (curIndx + 1));
                }
                if (curIndx < 0) {
                    if (undoRedoListener != null) {
                        undoRedoListener.enableUndo(false, curIndx + 1);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Called from move after each gesture step, so brush size, target cursor and offset stay the
     * same size on screen at any zoom.
     */
    public void updateOnScale(float scale) {
        try {
            this.scale = scale;
            brushSize = (int) updatebrushsize(brushSize1, scale);
            targetBrushSize = (int) updatebrushsize(targetBrushSize1, scale);
            offset = (int) updatebrushsize(DensityUtils.dpToPx(ctx, offset1), scale);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Divides a pixel size by the view scale. Example: 54 at scale 2 gives 27, which the doubled
     * view shows as 54 screen pixels.
     */
    public float updatebrushsize(int brushsize, float scale) {
        return brushsize / scale;
    }

    /**
     * Told after each change whether undo and redo are available and how many steps each side
     * holds.
     */
    public static interface UndoRedoListener {
        public void enableRedo(boolean b, int stepCount);

        public void enableUndo(boolean b, int stepCount);
    }

}
