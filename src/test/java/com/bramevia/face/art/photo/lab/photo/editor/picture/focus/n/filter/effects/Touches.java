package com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/** Fingers on a view: one or two pointers, in the view's own coordinates. */
public final class Touches {
    private Touches() {
    }

    public static boolean touch(View view, int action, float... xy) {
        int pointers = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[pointers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
        for (int i = 0; i < pointers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, pointers, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
        boolean handled = view.dispatchTouchEvent(event);
        event.recycle();
        return handled;
    }

    /** The second finger going down or up, as pointer 1. */
    public static int second(int action) {
        return action | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
    }

    /** One finger at points given in the target's coordinates at the gesture's start, sent through the window as the screen does. */
    public static void gesture(View target, float... xy) {
        int[] at = new int[2];
        target.getLocationOnScreen(at);
        View root = target.getRootView();
        for (int i = 0; i < xy.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            touch(root, action, at[0] + xy[i], at[1] + xy[i + 1]);
        }
    }
}
