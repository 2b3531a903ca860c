/*
 * Launches the app from its manifest launcher intent and waits until the first activity starts
 * another. It then builds that activity from the started intent and waits for home's tabs. classOf
 * turns an intent's component name into an activity class for Robolectric. save draws each reached
 * screen's decor view into a bitmap and writes it as a PNG under target/screens. The bitmap takes
 * its size from the 360 by 640 dp screen set in the config.
 */
package com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import stubs.server.ContentServer;

/**
 * Starts the app as a phone would, with Robolectric as its host: the content server of stubs/,
 * the Application and the launcher activity of the manifest, then each screen the app opens
 * until home has its content. Each screen reached is saved as a PNG under target/screens.
 * Run with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

    @Test
    public void start() throws IOException {
        // The content server runs before the first activity is built.
        ContentServer.start();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(classOf(launch), launch).setup().get();
        // Polling for the next started activity lasts up to 30 seconds, and the screenshot is
        // taken afterwards, so it shows the splash screen's last state.
        Loopers.runUntil(() -> shadowOf(splash).peekNextStartedActivity() != null, 30000);
        save(splash, "1-splash");
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity home = Robolectric.buildActivity(classOf(next), next).setup().get();
        TabLayout tabs = home.findViewById(R.id.tablayout_view);
        Loopers.runUntil(() -> tabs.getTabCount() > 0, 20000);
        save(home, "2-home");
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // The intent's component must be set, and the class is loaded by that name from the
            // test classpath.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void save(Activity activity, String name) throws IOException {
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so the view needs a nonzero width and
        // height here.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        File folder = new File("target/screens");
        folder.mkdirs();
        // Each run overwrites any earlier PNG of the same name.
        try (FileOutputStream out = new FileOutputStream(new File(folder, name + ".png"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved: " + new File(folder, name + ".png").getAbsolutePath());
    }
}
