/*
 * Tests the share screen reached by saving in the spiral editor. A save writes a picture, stores
 * its path in the default preferences and opens PhotoShare. If the pictures folder cannot be
 * written, the save ends in a failure toast and no share screen opens. A share button toasts when
 * its app is missing and sends an ACTION_SEND intent when the app is installed. The share screen's
 * fourth opening shows a rating dialog beside a trending list and a home button. Every test starts
 * from an editor opened by SpiralArtTest.openEditor.
 */
package com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.AppFlows;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.Bottom.BottomView;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.Loopers;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.R;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.Touches;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

import app.erase.callbacks.AppState;
import app.rating.RatingDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoShareTest {

    /**
     * Saves from a fresh editor and builds PhotoShare from the intent the save started; the 20
     * second wait covers writing the picture before that intent is recorded.
     */
    static PhotoShare saveAndShare() throws IOException {
        SpiralArt editor = SpiralArtTest.openEditor();
        editor.findViewById(R.id.spiral_save).performClick();
        Loopers.runUntil(() -> shadowOf(editor).peekNextStartedActivity() != null, 20000);
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(PhotoShare.class.getName(), share.getComponent().getClassName());
        return Robolectric.buildActivity(PhotoShare.class, share).setup().get();
    }

    @Test
    public void savingWritesThePictureAndTheShareScreenShowsIt() throws IOException {
        PhotoShare share = saveAndShare();
        // The saved file's path is read back under the key "gtgt" and then decoded, to show that a
        // real image was written there.
        String saved = PreferenceManager.getDefaultSharedPreferences(share).getString("gtgt", null);
        assertNotNull(saved);
        assertTrue(saved.contains("Pictures/Photo Lab-Photo Editor_AD/"));
        assertNotNull(BitmapFactory.decodeFile(saved));
        assertNotNull(((ImageView) share.findViewById(R.id.saved_image)).getDrawable());
    }

    @Test
    public void aSaveThatCannotBeWrittenClosesTheDialogAndSaysSoInsteadOfSharing() throws IOException {
        SpiralArt editor = SpiralArtTest.openEditor();
        // the pictures folder is taken by a file, so nothing can be written into it
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // createNewFile returns true only if nothing of that name existed, so the blocking entry
        // is a plain file and not a folder.
        assertTrue(new File(pictures, "Photo Lab-Photo Editor_AD").createNewFile());

        editor.findViewById(R.id.spiral_save).performClick();
        Loopers.runUntil(() -> "Saving failed".equals(ShadowToast.getTextOfLatestToast()), 20000);
        // The save's dialog must be dismissed, and no share screen may have been started.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void sharingToAMissingAppToastsAndToAnInstalledOneSendsThePictureAndCountsIt() throws IOException {
        PhotoShare share = saveAndShare();
        share.findViewById(R.id.facebook).performClick();
        Loopers.runUntil(() -> ShadowToast.getLatestToast() != null, 5000);
        // With no Facebook package installed, the button only toasts.
        assertEquals("Facebook is not currently installed on your phone", ShadowToast.getTextOfLatestToast());

        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // Registering a package named com.whatsapp with the shadow package manager makes the
        // WhatsApp button take its installed path.
        shadowOf(share.getPackageManager()).installPackage(whatsapp);
        // The counter kept under AppState.clickedshare and "totalshares" is read first, so the
        // test can check that one share raises it by exactly one.
        long sharesBefore = AppFlows.count(AppState.clickedshare, "totalshares");
        share.findViewById(R.id.whatsapp).performClick();
        Loopers.runUntil(() -> shadowOf(share).peekNextStartedActivity() != null, 5000);
        Intent sent = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        assertNotNull(sent.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(sharesBefore + 1, AppFlows.count(AppState.clickedshare, "totalshares"));
    }

    @Test
    public void theShareScreenListsTrendingPacksGoesHomeAndAsksForARatingOnItsFourthOpening() throws IOException {
        SpiralArt editor = SpiralArtTest.openEditor();
        // Seeding "numRun" with 2 makes the two openings below the third and fourth, so the second
        // of them is the one expected to ask for a rating.
        PreferenceManager.getDefaultSharedPreferences(editor).edit().putInt("numRun", 2).commit();
        editor.findViewById(R.id.spiral_save).performClick();
        Loopers.runUntil(() -> shadowOf(editor).peekNextStartedActivity() != null, 20000);
        Intent open = shadowOf(editor).getNextStartedActivity();
        // This third opening is built only to advance the count; its activity is not kept.
        Robolectric.buildActivity(PhotoShare.class, open).setup();
        // The static rating bar is remembered before the fourth opening; a different bar attached
        // to a window afterwards shows that a fresh dialog was shown.
        Object barBefore = RatingDialog.rotationratingbar_main;
        PhotoShare fourth = Robolectric.buildActivity(PhotoShare.class, open).setup().get();
        assertTrue(RatingDialog.rotationratingbar_main != barBefore && RatingDialog.rotationratingbar_main.isAttachedToWindow());

        RecyclerView trending = fourth.findViewById(R.id.recyclerview_trending);
        // The trending list fills after setup and is expected to hold two packs.
        Loopers.runUntil(() -> trending.getAdapter() != null && trending.getAdapter().getItemCount() == 2, 10000);
        // Pointing the first pack at a missing archive lets failToDownload run the failed-download
        // path on that cell.
        fourth.trendingArrayList.get(0).setUrl(fourth.getString(R.string.content_server) + "packs/missing.zip");
        AppFlows.failToDownload(fourth, trending, 0, R.id.random_img);
        View home = fourth.findViewById(R.id.home);
        // The home view gets a raw down and up at (5, 5) in its own coordinates, sent straight to
        // it, instead of a click, so its touch handling is what must open the home screen.
        Touches.touch(home, MotionEvent.ACTION_DOWN, 5, 5);
        Touches.touch(home, MotionEvent.ACTION_UP, 5, 5);
        assertEquals(BottomView.class.getName(), shadowOf(fourth).getNextStartedActivity().getComponent().getClassName());
    }
}
