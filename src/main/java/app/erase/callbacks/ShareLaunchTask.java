/*
 * Moves from the SpiralArt screen to PhotoShare once the image is saved. If consent is given and
 * the splash counters allow it, the task shows the interstitial and stops, leaving an AdCallback
 * to carry on. Otherwise it dismisses the progress dialog and starts PhotoShare directly with the
 * image path and the activity's extras. It reads the static state in Splash (interstitial,
 * timeCompleted, adCount) and sets Openads.isShowingAd.
 */
package app.erase.callbacks;

import android.content.Intent;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.activity.PhotoShare;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.activity.AdCallback;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.activity.ShareAnimationListener;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.activity.Splash;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.openads.Application;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.openads.Openads;

import java.util.Objects;

public final class ShareLaunchTask implements Runnable {
    public final ShareAnimationListener owner;
    public final String imagePath;

    @Override
    public final void run() {
        Objects.requireNonNull(owner);
        Openads.isShowingAd = true;
        Application app = owner.activity.app;
        Intent intent;
        if (app != null && app.getConsentStatus()) {
            InterstitialAd interstitial = Splash.interstitial;
            if (interstitial != null) {
                // The callback is set whenever an ad exists, even if the timing check below then
                // skips showing it.
                interstitial.setFullScreenContentCallback(new AdCallback(owner, imagePath));
            }
            // Show the ad only before the splash timer ends with no ad shown yet, or after it ends once one was shown
            if (!Splash.timeCompleted && Splash.adCount == 0 || Splash.timeCompleted && Splash.adCount > 0) {
                // For example, timeCompleted false with adCount 0 shows the ad, while
                // timeCompleted true with adCount 0 goes straight to PhotoShare.
                if (interstitial != null) {
                    interstitial.show(owner.activity);
                    Openads.isShowingAd = true;
                    // Returning skips the direct launch below; the AdCallback holding owner and
                    // imagePath is what remains to continue after the ad.
                    return;
                }
                // No ad is ready, so a load is requested for later and this run falls through to
                // the direct launch.
                owner.activity.loadInterstitial();
                owner.activity.progressDialog.dismissProgressDialog();
                intent = new Intent(owner.activity, PhotoShare.class);
            } else {
                owner.activity.progressDialog.dismissProgressDialog();
                intent = new Intent(owner.activity, PhotoShare.class);
            }
        } else {
            owner.activity.progressDialog.dismissProgressDialog();
            intent = new Intent(owner.activity, PhotoShare.class);
        }
        // Every path reaching here sends the same extras: the saved image under "uri", plus the
        // activity's frame file path, source type, category, clicked path and subtype.
        intent.putExtra("dataFilePath", owner.activity.textFilepathAllFrames);
        intent.putExtra("uri", imagePath);
        intent.putExtra("from", owner.activity.from_type);
        intent.putExtra("category", owner.activity.category);
        intent.putExtra("clickedpath", owner.activity.clicked_path);
        intent.putExtra("subtypenew", owner.activity.subtypenew);
        owner.activity.startActivity(intent);
    }

    public ShareLaunchTask(ShareAnimationListener owner, String imagePath) {
        this.owner = owner;
        this.imagePath = imagePath;
    }
}
