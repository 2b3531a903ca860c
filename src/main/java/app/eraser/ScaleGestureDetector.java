/*
 * Tracks two-finger gestures and reports them to a listener in three steps. It begins when two
 * fingers are seen, scales on each move, and ends when a finger lifts or the gesture is cancelled.
 * During its callbacks the listener reads the focus, span vector and scale factor from the
 * detector. The span used for comparison is kept until the listener accepts a step.
 */
package app.eraser;

import android.view.MotionEvent;
import android.view.View;

/**
 * Follows two fingers: their focus (midpoint), how far apart they are compared with the last
 * accepted step, and the line between them, so that a view can be moved, scaled and turned.
 */
public class ScaleGestureDetector {
    private final OnScaleGestureListener listener;
    private boolean inProgress;
    private float focusX, focusY;
    private final Vector2 currentSpanVector = new Vector2();
    private float currentSpan, previousSpan;

    public interface OnScaleGestureListener {
        boolean onScaleBegin(View view, ScaleGestureDetector detector);

        boolean onScale(View view, ScaleGestureDetector detector);

        void onScaleEnd(View view, ScaleGestureDetector detector);
    }

    /**
     * Begins every gesture but never accepts a scale step; subclasses override what they need.
     */
    public static class SimpleOnScaleGestureListener implements OnScaleGestureListener {
        @Override
        public boolean onScaleBegin(View view, ScaleGestureDetector detector) {
            return true;
        }

        @Override
        public boolean onScale(View view, ScaleGestureDetector detector) {
            return false;
        }

        @Override
        public void onScaleEnd(View view, ScaleGestureDetector detector) {
        }
    }

    public ScaleGestureDetector(OnScaleGestureListener listener) {
        this.listener = listener;
    }

    /**
     * Only pointers 0 and 1 are measured, whatever other fingers are down.
     */
    private void measure(MotionEvent event) {
        focusX = (event.getX(0) + event.getX(1)) / 2;
        focusY = (event.getY(0) + event.getY(1)) / 2;
        currentSpanVector.set(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
        currentSpan = currentSpanVector.length();
    }

    public boolean onTouchEvent(View view, MotionEvent event) {
        int action = event.getActionMasked();
        if (inProgress && (action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            inProgress = false;
            listener.onScaleEnd(view, this);
            return true;
        }
        // Fewer than two fingers give nothing to measure, so the event is left for other handlers.
        if (event.getPointerCount() < 2) {
            return false;
        }
        measure(event);
        if (!inProgress) {
            previousSpan = currentSpan;
            // If the listener declines, the gesture stays not in progress, and the next two-finger
            // event asks it to begin again.
            inProgress = listener.onScaleBegin(view, this);
        } else if (action == MotionEvent.ACTION_MOVE && listener.onScale(view, this)) {
            // Only an accepted step moves the baseline. Spans of 100 then 120 give 1.2, and a
            // later 132 gives 1.1. If onScale returns false, as the simple listener does, the
            // factor keeps counting from the begin span.
            previousSpan = currentSpan;
        }
        return true;
    }

    public float getFocusX() {
        return focusX;
    }

    public float getFocusY() {
        return focusY;
    }

    /** The fingers' span now over their span at the last accepted step. */
    public float getScaleFactor() {
        // A zero baseline, with both fingers on one spot, gives 1 instead of dividing by zero.
        return previousSpan > 0 ? currentSpan / previousSpan : 1;
    }

    public Vector2 getCurrentSpanVector() {
        return currentSpanVector;
    }
}
