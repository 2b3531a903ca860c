/*
 * Starts Splash.runProgressPass on a new thread each time it runs, so calling run twice starts two
 * concurrent passes.
 */
package app.erase.callbacks;

import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.activity.Splash;

public final class SplashLaunchTask implements Runnable {
    public final Splash splash;

    @Override
    public final void run() {
        new Thread(splash::runProgressPass).start();
    }

    public SplashLaunchTask(Splash splash) {
        this.splash = splash;
    }
}
