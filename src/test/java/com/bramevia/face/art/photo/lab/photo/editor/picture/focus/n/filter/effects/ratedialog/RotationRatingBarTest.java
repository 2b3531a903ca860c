/*
 * Builds a RotationRatingBar in a bare activity and measures and lays it out by hand at 500x100
 * px, so touch coordinates map to stars without a real layout pass. A star's fill is read as the
 * drawable level of the first ImageView inside that star's FrameLayout. Levels use Drawable's 0 to
 * 10000 range, where 10000 is full and 5000 is half. The main looper is advanced in small steps to
 * watch the stars fill one after another.
 */
package com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.ratedialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The rating dialog's star bar (J6): a tap on a star fills the stars up to it, step by step. */
@RunWith(RobolectricTestRunner.class)
public class RotationRatingBarTest {

    /**
     * star is 1-based, so star 1 is child 0.
     */
    private static int filledLevel(RotationRatingBar bar, int star) {
        FrameLayout partialView = (FrameLayout) bar.getChildAt(star - 1);
        return ((ImageView) partialView.getChildAt(0)).getDrawable().getLevel();
    }

    private static RotationRatingBar showBar() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RotationRatingBar bar = new RotationRatingBar(activity);
        activity.setContentView(bar, new FrameLayout.LayoutParams(500, 100));
        // If the five stars share the 500 px equally, each is 100 px wide and x = 350 falls in the
        // fourth (300 to 400).
        bar.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 500, 100);
        return bar;
    }

    @Test
    public void tapOnFourthStarFillsFourStarsOneAfterAnother() {
        RotationRatingBar bar = showBar();
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 350, 50, 0));
        // Down and up at the same point and time make a tap, not a drag.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 350, 50, 0));

        assertEquals(4f, bar.getRating(), 0f);
        // After only 15 ms, star 1 is full but star 4 is still empty, which shows the fill is
        // staged over time.
        ShadowLooper.idleMainLooper(15, TimeUnit.MILLISECONDS);
        assertEquals(10000, filledLevel(bar, 1));
        assertEquals(0, filledLevel(bar, 4));
        // By 115 ms in total, all four stars are full and star 5 stays empty.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        for (int star = 1; star <= 4; star++) {
            assertEquals(10000, filledLevel(bar, star));
        }
        assertEquals(0, filledLevel(bar, 5));
    }

    @Test
    public void halfRatingFillsHalfOfItsLastStarAndEmptiesTheRest() {
        RotationRatingBar bar = showBar();
        // Starting from 5 forces the drop to 2.5 to empty stars 4 and 5, not just fill upward.
        bar.setRating(5);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        bar.setRating(2.5f);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(10000, filledLevel(bar, 2));
        // 2.5 leaves half of star 3, so its level is 10000 / 2 = 5000.
        assertEquals(5000, filledLevel(bar, 3));
        assertEquals(0, filledLevel(bar, 4));
        assertEquals(0, filledLevel(bar, 5));
    }
}
