/*
 * Reacts to the full-screen interstitial shown before the share screen. When the ad is dismissed
 * or fails to show, it counts the ad in Splash.adCount and restarts Splash.mCountDownTimer. It
 * then asks the owning SpiralArt activity to load the next interstitial, closes that activity's
 * progress dialog and opens PhotoShare with the saved image path and the activity's context
 * fields.
 */
package com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.activity;

import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.openads.Openads;

public class AdCallback extends FullScreenContentCallback {
    /**
     * Gives access to the SpiralArt activity whose fields fill the intent extras and whose dialog
     * is dismissed.
     */
    public final ShareAnimationListener listener;
    /**
     * Saved image file path, passed to PhotoShare as the "uri" extra.
     */
    public final String path;

    public AdCallback(ShareAnimationListener shareAnimationListener, String path) {
        this.listener = shareAnimationListener;
        this.path = path;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Only the dismissal path clears this flag, which ShareAnimationListener sets before
        // showing the ad.
        Openads.isShowingAd = false;
        // Counting the shown ad makes adCount greater than zero, so the next save in
        // ShareAnimationListener shows an ad only once Splash.timeCompleted is true.
        Splash.adCount++;
        Splash.mCountDownTimer.start();
        this.listener.activity.loadInterstitial();
        this.listener.activity.progressDialog.dismissProgressDialog();
        Intent intent = new Intent(this.listener.activity, PhotoShare.class);
        intent.putExtra("dataFilePath", this.listener.activity.textFilepathAllFrames);
        intent.putExtra("uri", this.path);
        intent.putExtra("from", this.listener.activity.from_type);
        intent.putExtra("category", this.listener.activity.category);
        intent.putExtra("clickedpath", this.listener.activity.clicked_path);
        intent.putExtra("subtypenew", this.listener.activity.subtypenew);
        this.listener.activity.startActivity(intent);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Failure is handled like a dismissal except that Openads.isShowingAd is left as it was,
        // and the failed ad still raises adCount.
        Splash.adCount++;
        Splash.mCountDownTimer.start();
        this.listener.activity.loadInterstitial();
        this.listener.activity.progressDialog.dismissProgressDialog();
        Intent intent = new Intent(this.listener.activity, PhotoShare.class);
        intent.putExtra("dataFilePath", this.listener.activity.textFilepathAllFrames);
        intent.putExtra("uri", this.path);
        intent.putExtra("from", this.listener.activity.from_type);
        intent.putExtra("category", this.listener.activity.category);
        intent.putExtra("clickedpath", this.listener.activity.clicked_path);
        intent.putExtra("subtypenew", this.listener.activity.subtypenew);
        this.listener.activity.startActivity(intent);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Dropping the reference once the ad is on screen means a later save sees null and loads a
        // fresh interstitial instead of reusing this one.
        Splash.interstitial = null;
    }
}
