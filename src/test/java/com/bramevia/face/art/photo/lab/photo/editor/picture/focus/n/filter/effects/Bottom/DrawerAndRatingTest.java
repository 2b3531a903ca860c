/*
 * Tests the home drawer's items and the rating dialog reached from it. Drawer items are clicked by
 * list position, and the expected results depend on position alone: 1 closes, 2 rates, 3 shares, 4
 * opens more apps and 5 leaves to the launcher. The rate helper drives the dialog's static rating
 * bar with a real touch, and its two callers cover the low-star feedback path and the high-star
 * store path.
 */
package com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.Bottom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.AppFlows;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.Loopers;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.R;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.Touches;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

import app.rating.RatingDialog;

@RunWith(RobolectricTestRunner.class)
public class DrawerAndRatingTest {

    /**
     * Searches the view tree depth first for a Button whose text equals the given text exactly. A
     * view is checked before its children, and children are checked in index order. It returns
     * null when no button matches.
     */
    static Button button(View root, String text) {
        if (root instanceof Button && ((Button) root).getText().toString().equals(text)) {
            return (Button) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                Button found = button(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Rate Us from the drawer, a tap on the given star, then Submit. */
    static BottomView rate(int star) throws IOException {
        BottomView home = AppFlows.openHome();
        ListView drawer = home.findViewById(R.id.drawerList);
        // Drawer position 2 is Rate Us.
        drawer.performItemClick(null, 2, 0);
        Dialog rating = ShadowDialog.getLatestDialog();
        assertTrue(rating.isShowing());
        // The bar's width is zero until it is laid out, and the touch position is derived from
        // that width.
        Loopers.runUntil(() -> RatingDialog.rotationratingbar_main.getWidth() > 0, 5000);
        // The touch lands at the centre of the star-th fifth of the bar; for a 250-pixel bar and
        // star 2, x = 250 * 1.5 / 5 = 75.
        float x = RatingDialog.rotationratingbar_main.getWidth() * (star - 0.5f) / 5;
        Touches.touch(RatingDialog.rotationratingbar_main, MotionEvent.ACTION_DOWN, x, 5);
        Touches.touch(RatingDialog.rotationratingbar_main, MotionEvent.ACTION_UP, x, 5);
        // The single tap must register as exactly that many stars.
        assertEquals(star, RatingDialog.rotationratingbar_main.getRating(), 0f);
        button(rating.getWindow().getDecorView(), "Submit").performClick();
        return home;
    }

    @Test
    public void drawerItemsCloseShareTheAppOpenMoreAppsAndLeaveToTheHomeScreen() throws IOException {
        BottomView home = AppFlows.openHome();
        // The test waits for pramotionaladds.txt to be written and then runs pending main-looper
        // work before opening the drawer.
        Loopers.runUntil(() -> new File(home.getFilesDir(), "Example_Picsapp/pramotionaladds.txt").exists(), 10000);
        ShadowLooper.idleMainLooper();
        DrawerLayout layout = home.findViewById(R.id.drawer_layout);
        home.findViewById(R.id.menu_nav_items).performClick();
        // Each poll draws one frame so the drawer's slide can progress until the drawer is open.
        Loopers.runUntil(() -> { Loopers.drawFrame(home); return layout.isDrawerOpen(GravityCompat.START); }, 5000);
        ListView drawer = home.findViewById(R.id.drawerList);

        drawer.performItemClick(null, 1, 0);
        Loopers.runUntil(() -> { Loopers.drawFrame(home); return !layout.isDrawerOpen(GravityCompat.START); }, 5000);
        drawer.performItemClick(null, 3, 0);
        // Sharing goes through a chooser, so the share intent itself is read from the chooser's
        // EXTRA_INTENT.
        Intent shared = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + home.getPackageName()));
        drawer.performItemClick(null, 4, 0);
        assertEquals("https://play.google.com/store/apps/developer?id=Sample", shadowOf(home).getNextStartedActivity().getDataString());
        drawer.performItemClick(null, 5, 0);
        assertTrue(shadowOf(home).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void aLowRatingAsksForFeedbackRefusesItEmptyThenMailsIt() throws IOException {
        // A 2-star rating leads to the feedback dialog instead of the store.
        BottomView home = rate(2);
        Dialog feedback = ShadowDialog.getLatestDialog();
        assertTrue(feedback.isShowing());
        // Pressing Ok with an empty review is refused with a toast, and the dialog stays open.
        feedback.findViewById(R.id.buttonOk).performClick();
        Loopers.runUntil(() -> ShadowToast.getLatestToast() != null, 5000);
        assertEquals("Please write feedback..", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isShowing());

        ((EditText) feedback.findViewById(R.id.userreview)).setText("More hearts please");
        feedback.findViewById(R.id.buttonOk).performClick();
        Loopers.runUntil(() -> !feedback.isShowing(), 5000);
        // The mail is also wrapped in a chooser, and the typed review starts its body text.
        Intent mail = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("More hearts please"));
    }

    @Test
    public void aHighRatingOpensTheStorePage() throws IOException {
        // Five stars opens the store page through a market link and leaves no dialog showing.
        BottomView home = rate(5);
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals("market://details?id=" + home.getPackageName(), store.getDataString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
