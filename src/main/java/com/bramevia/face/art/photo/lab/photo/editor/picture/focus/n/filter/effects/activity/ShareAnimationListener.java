/*
 * Runs when a share animation in SpiralArt finishes: it shows a "Saving...." progress dialog,
 * removes the image-view controls and hands work to a WallpaperSaveTask on a single background
 * thread. The save step captures the capture_cake_lyt layout to a bitmap, writes it to external
 * storage, decodes it into AppState.setWallpaper and records the path in the default shared
 * preferences. It then posts results back through a main-looper Handler. With no app or no consent
 * PhotoShare opens at once; otherwise Splash's counters decide whether an interstitial is shown
 * first, in which case AdCallback opens PhotoShare afterwards.
 */
package com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.animation.Animation;
import android.widget.Toast;

import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.progress.ProgressDialogHelper;
import app.erase.callbacks.AppState;
import app.erase.callbacks.ShareLaunchTask;
import app.erase.callbacks.WallpaperSaveTask;

import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.openads.Application;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.openads.Openads;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ShareAnimationListener implements Animation.AnimationListener {
    public final SpiralArt activity;

    public ShareAnimationListener(SpiralArt spiralArt) {
        this.activity = spiralArt;
    }

    private void showAdAndOpenShare(String str) {
        // Set before any branch, including the no-consent path where no ad is shown.
        Openads.isShowingAd = true;
        Application application = this.activity.app;
        // A null Application is treated the same as withheld consent.
        if (application == null || !application.getConsentStatus()) {
            this.activity.progressDialog.dismissProgressDialog();
            Intent intent = new Intent(this.activity, PhotoShare.class);
            intent.putExtra("dataFilePath", this.activity.textFilepathAllFrames);
            intent.putExtra("uri", str);
            intent.putExtra("from", this.activity.from_type);
            intent.putExtra("category", this.activity.category);
            intent.putExtra("clickedpath", this.activity.clicked_path);
            intent.putExtra("subtypenew", this.activity.subtypenew);
            this.activity.startActivity(intent);
            return;
        }
        // The callback is attached even when the counter check below decides not to show the ad.
        if (Splash.interstitial != null) {
            Splash.interstitial.setFullScreenContentCallback(new AdCallback(this, str));
        }
        // Show the interstitial for the first save before the timer ends, or for later saves once it has completed
        if ((!Splash.timeCompleted && Splash.adCount == 0) || (Splash.timeCompleted && Splash.adCount > 0)) {
            // When no ad is loaded yet, a load is started for a later save and the share screen
            // opens without waiting.
            if (Splash.interstitial != null) {
                Splash.interstitial.show(this.activity);
                Openads.isShowingAd = true;
                return;
            }
            this.activity.loadInterstitial();
            this.activity.progressDialog.dismissProgressDialog();
        } else {
            // Reached, for example, with timeCompleted false and adCount 1, or timeCompleted true
            // and adCount 0, so no ad is shown and PhotoShare opens directly.
            this.activity.progressDialog.dismissProgressDialog();
        }
        Intent intent2 = new Intent(this.activity, PhotoShare.class);
        intent2.putExtra("dataFilePath", this.activity.textFilepathAllFrames);
        intent2.putExtra("uri", str);
        intent2.putExtra("from", this.activity.from_type);
        intent2.putExtra("category", this.activity.category);
        intent2.putExtra("clickedpath", this.activity.clicked_path);
        intent2.putExtra("subtypenew", this.activity.subtypenew);
        this.activity.startActivity(intent2);
    }

    private void captureAndSave(Handler handler) {
        try {
            // The captured bitmap is kept on the activity as final_image.
            this.activity.final_image = SpiralArt.captureScreen(this.activity.capture_cake_lyt);
            final String saveImageToExternalStorage = this.activity.saveImageToExternalStorage(this.activity.final_image);
            // Decodes the saved file back, so AppState.setWallpaper holds the image as it was
            // written to storage.
            AppState.setWallpaper = BitmapFactory.decodeFile(saveImageToExternalStorage);
            this.activity.pref_1 = PreferenceManager.getDefaultSharedPreferences(this.activity);
            this.activity.editor_1 = this.activity.pref_1.edit();
            // apply() writes the path to preferences asynchronously.
            this.activity.editor_1.putString("gtgt", saveImageToExternalStorage).apply();
            // Results go through the handler, so ShareLaunchTask and the failure toast run on the
            // handler's looper.
            handler.post(new ShareLaunchTask(this, saveImageToExternalStorage));
        } catch (Exception e) {
            e.printStackTrace();
            handler.post(() -> {
                this.activity.progressDialog.dismissProgressDialog();
                Toast.makeText(this.activity, "Saving failed", Toast.LENGTH_SHORT).show();
            });
        }
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationEnd(Animation animation) {
        // A new executor is created on each animation end and given a single WallpaperSaveTask.
        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
        // Bound to the main looper so posted tasks can touch views.
        Handler handler = new Handler(Looper.getMainLooper());
        // A fresh dialog replaces any earlier one; showAdAndOpenShare and AdCallback later dismiss
        // this instance.
        this.activity.progressDialog = new ProgressDialogHelper(this.activity);
        this.activity.progressDialog.showProgressDialog();
        this.activity.progressDialog.setDialogText("Saving....");
        this.activity.removeImageViewControll();
        this.activity.removeImageViewControll_1();
        newSingleThreadExecutor.execute(new WallpaperSaveTask(this, handler));
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationStart(Animation animation) {
    }
}
