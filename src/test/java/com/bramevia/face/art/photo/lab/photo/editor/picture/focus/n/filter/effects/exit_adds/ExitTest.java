/*
 * Robolectric tests of pressing back on the home screen. When online, and once the promotions file
 * exists, back starts ExitAddsActivity for a result, which lists two promoted apps. In it, "more
 * apps" with no app to open the link shows a toast and stays open, "no" finishes and leaves home
 * running, and "yes" quits. When offline, back starts Exit_activity with a plain start, where "no"
 * finishes and "yes" quits. Each "yes" runs on a fresh activity, because the first one is already
 * finishing.
 */
package com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.exit_adds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import androidx.recyclerview.widget.RecyclerView;

import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.AppFlows;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.Bottom.BottomView;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.ExitTrap;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.Loopers;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class ExitTest {

    @Test
    public void onlineBackOpensThePromotedAppsWhereNoReturnsAndYesQuits() throws IOException {
        BottomView home = AppFlows.openHome();
        // Back is pressed only after this file exists, and the two entries counted below are
        // expected once it does.
        Loopers.runUntil(() -> new File(home.getFilesDir(), "Example_Picsapp/pramotionaladds.txt").exists(), 10000);
        home.onBackPressed();
        Intent open = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(ExitAddsActivity.class.getName(), open.getComponent().getClassName());

        ExitAddsActivity exit = Robolectric.buildActivity(ExitAddsActivity.class, open).setup().get();
        RecyclerView apps = exit.findViewById(R.id.ads_recyclerview);
        assertEquals(2, apps.getAdapter().getItemCount());
        // no app on this device opens the store link
        shadowOf(exit.getApplication()).checkActivities(true);
        exit.findViewById(R.id.moreapps).performClick();
        assertEquals("No app found to open the link", ShadowToast.getTextOfLatestToast());
        assertFalse(exit.isFinishing());
        exit.findViewById(R.id.btnno).performClick();
        assertTrue(exit.isFinishing());
        // The cancel result is delivered by hand, and home must survive it.
        shadowOf(home).receiveResult(open, Activity.RESULT_CANCELED, null);
        assertFalse(home.isFinishing());

        // Built again from the same intent, because the first instance is finishing.
        ExitAddsActivity again = Robolectric.buildActivity(ExitAddsActivity.class, open).setup().get();
        assertTrue(ExitTrap.exits(() -> again.findViewById(R.id.btnyes).performClick()));
    }

    @Test
    public void offlineBackOpensThePlainExitWhereNoReturnsAndYesQuits() throws IOException {
        BottomView home = AppFlows.openHome();
        // A null active network makes the connectivity check report no connection.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        home.onBackPressed();
        // This path uses a plain start, not one for a result, so getNextStartedActivity is used
        // here.
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(Exit_activity.class.getName(), open.getComponent().getClassName());

        Exit_activity exit = Robolectric.buildActivity(Exit_activity.class, open).setup().get();
        exit.findViewById(R.id.no).performClick();
        // The "no" button finishes the activity later on the looper, hence the wait.
        Loopers.runUntil(exit::isFinishing, 5000);

        Exit_activity again = Robolectric.buildActivity(Exit_activity.class, open).setup().get();
        again.findViewById(R.id.yes).performClick();
        // The quit happens while the looper runs, so the wait itself runs inside ExitTrap.exits.
        assertTrue(ExitTrap.exits(() -> Loopers.runUntil(again::isFinishing, 5000)));
    }
}
