/*
 * Tests the Splash screen. It gathers consent and loads ads when consent is given. It fills its
 * progress bar to 100 and opens BottomView, and it quits when back or the home key is pressed
 * during loading. On a return to the app, it holds the app-open ad back until its timer ends.
 * Splash keeps adCount, timeCompleted, interstitial and nativeAdsList in static fields that
 * outlive any one activity, so the first three are reset before each test. The consent answer is
 * driven through the "ump.consent" system property, which is cleared after each test.
 */
package com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ProgressBar;

import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.Bottom.BottomView;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.ExitTrap;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.Loopers;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.R;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.consent.ConsentPreference;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.openads.Application;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.openads.Openads;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.ContentServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Before
    public void freshProcess() {
        Splash.adCount = 0;
        Splash.timeCompleted = false;
        Splash.interstitial = null;
    }

    @After
    public void consentAsked() {
        System.clearProperty("ump.consent");
    }

    /**
     * Starts the content server, builds Splash and waits up to 30 seconds for a started activity;
     * that activity must be BottomView, with Splash finishing and its bar full.
     */
    private static Splash startAndWaitForHome() throws IOException {
        ContentServer.start();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        Loopers.runUntil(() -> shadowOf(splash).peekNextStartedActivity() != null, 30000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(BottomView.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals(100, ((ProgressBar) splash.findViewById(R.id.progressbar)).getProgress());
        return splash;
    }

    @Test
    public void firstStartGathersConsentLoadsAdsFillsTheBarAndOpensHome() throws IOException {
        Splash splash = startAndWaitForHome();
        assertTrue(ConsentPreference.getInstance(splash).isConsentGiven());
        assertNotNull(Splash.interstitial);
        // With consent given, an interstitial and five native ads are loaded, and the first native
        // ad is ready.
        assertEquals(5, Splash.nativeAdsList.size());
        assertTrue(Splash.nativeAdsList.get(0).isNativeAppAdLoaded());
    }

    @Test
    public void withConsentRefusedOnlyTheBarRunsThenHomeOpensWithoutAds() throws IOException {
        // Setting "refused" makes the consent step decline, so no interstitial is loaded.
        System.setProperty("ump.consent", "refused");
        Splash splash = startAndWaitForHome();
        assertFalse(ConsentPreference.getInstance(splash).isConsentGiven());
        assertNull(Splash.interstitial);
    }

    @Test
    public void barUpdatesThatArriveTogetherAtTheEndOpenHomeOnce() throws Exception {
        System.setProperty("ump.consent", "refused");
        ContentServer.start();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // After one second of main-looper time the bar has begun filling.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the bar starts filling
        // the main thread lags while the bar fills, so its updates queue up
        Field progress = Splash.class.getDeclaredField("progressStatus");
        progress.setAccessible(true);
        long deadline = System.currentTimeMillis() + 30000;
        while (progress.getInt(splash) < 100 && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
        assertEquals(BottomView.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void backOrHomeDuringLoadingQuitsTheApp() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // ExitTrap.exits must report that back ends the app.
        assertTrue(ExitTrap.exits(splash::onBackPressed));
        // A close-system-dialogs broadcast with reason "homekey" stands for the home key; the
        // looper then runs for one second, because the condition is never true, so the broadcast
        // is delivered.
        Intent home = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey");
        assertTrue(ExitTrap.exits(() -> {
            splash.sendBroadcast(home);
            Loopers.runUntil(() -> false, 1000);
        }));
    }

    @Test
    public void onReturnTheAppOpenAdShowsFirstBeforeTheSplashTimerEndsThenOnlyAfterIt() throws Exception {
        startAndWaitForHome();
        Robolectric.buildActivity(BottomView.class).setup();
        // The process lifecycle's singleton outlives each test's application here, so the return
        // to the foreground is handed to the application's own Openads as the lifecycle would.
        Field field = Application.class.getDeclaredField("openads");
        field.setAccessible(true);
        Openads openads = (Openads) field.get(Application.getInstance());
        int[] shown = new int[1];
        Runnable returnToTheApp = () -> {
            int before = Splash.adCount;
            // onStart is called directly, and 100 ms of main-looper time let any show happen;
            // shown sums the rise in adCount over each return.
            openads.onStart();
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            shown[0] += Splash.adCount - before;
        };
        returnToTheApp.run(); // the first return loads an ad
        returnToTheApp.run(); // the second shows it: no ad counted yet and the timer still runs
        assertEquals(1, shown[0]);
        returnToTheApp.run(); // an ad was counted while the timer runs: held back
        assertEquals(1, shown[0]);
        // Idling 46 seconds of main-looper time lets the splash timer run out, which timeCompleted
        // then confirms.
        ShadowLooper.idleMainLooper(46, TimeUnit.SECONDS);
        assertTrue(Splash.timeCompleted);
        returnToTheApp.run(); // the timer has ended and an ad was counted: shown again
        assertEquals(2, shown[0]);
    }
}
