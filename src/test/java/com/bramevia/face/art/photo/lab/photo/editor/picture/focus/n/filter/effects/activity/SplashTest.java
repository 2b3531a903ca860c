package com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ProgressBar;

import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.Bottom.BottomView;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.Loopers;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.R;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.consent.ConsentPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void firstStartGathersConsentLoadsAdsFillsTheBarAndOpensHome() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        Loopers.runUntil(() -> shadowOf(splash).peekNextStartedActivity() != null, 30000);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(BottomView.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals(100, ((ProgressBar) splash.findViewById(R.id.progressbar)).getProgress());
        assertTrue(ConsentPreference.getInstance(splash).isConsentGiven());
        assertNotNull(Splash.interstitial);
        assertEquals(5, Splash.nativeAdsList.size());
        assertTrue(Splash.nativeAdsList.get(0).isNativeAppAdLoaded());
    }
}
