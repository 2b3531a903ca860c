/*
 * Drags a view by the raw screen movement of the touch. Once a second finger is down, it scales
 * the view by how far the fingers have spread since that finger landed. The fields carry values
 * from one touch event to the next.
 */
package app.eraser;

import android.view.MotionEvent;
import android.view.View;

/** Moves the view it is set on with one finger and zooms it with two. */
public class MainTouchListener implements View.OnTouchListener {
    private float lastX, lastY, startSpan, startScale;

    private static float span(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view itself moves, so coordinates
                // relative to the view would shift under the finger.
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startSpan = span(event);
                startScale = view.getScaleX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1 && startSpan > 0) {
                    // Scale is measured from the start of the pinch, not step by step. With a
                    // start scale of 1 and a span of 200, a span of 300 gives 1.5.
                    float scale = startScale * span(event) / startSpan;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                } else {
                    view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                    view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                }
                // Also updated after pinching, so lifting one finger does not make the view jump
                // by the distance moved during the pinch.
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            default:
                break;
        }
        // True for every event, so the view keeps getting the rest of the gesture.
        return true;
    }
}
