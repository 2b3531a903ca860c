/*
 * Starts Splash.runProgressWithAd on a fresh thread, so the thread running this task returns at
 * once instead of waiting for it.
 */
package app.erase.callbacks;

import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.activity.Splash;

public final class SplashConsentRunnable implements Runnable {
    public final Splash splash;

    @Override
    public final void run() {
        new Thread(splash::runProgressWithAd).start();
    }

    public SplashConsentRunnable(Splash splash) {
        this.splash = splash;
    }
}
