/*
 * Captures the SpiralArt layout as a bitmap, saves it to external storage, and records the result
 * in AppState.setWallpaper and in the default shared preferences under "gtgt". On success it posts
 * a ShareLaunchTask with the saved path to the given handler, so the launch step runs on that
 * handler's thread.
 */
package app.erase.callbacks;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.activity.ShareAnimationListener;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.activity.SpiralArt;

import java.util.Objects;

public final class WallpaperSaveTask implements Runnable {
    public final ShareAnimationListener owner;
    public final Handler handler;

    @Override
    public final void run() {
        Objects.requireNonNull(owner);
        // On any failure the share step is not posted; the dialog closes and the user is told.
        try {
            SpiralArt art = owner.activity;
            art.final_image = SpiralArt.captureScreen(art.capture_cake_lyt);
            String savedPath = art.saveImageToExternalStorage(art.final_image);
            // The wallpaper bitmap is decoded from the saved file rather than taken from
            // final_image, so it holds what was actually written.
            AppState.setWallpaper = BitmapFactory.decodeFile(savedPath);
            art.pref_1 = PreferenceManager.getDefaultSharedPreferences(art);
            art.editor_1 = art.pref_1.edit();
            // apply writes asynchronously, so the stored path may not yet be on disk when
            // ShareLaunchTask runs.
            art.editor_1.putString("gtgt", savedPath).apply();
            handler.post(new ShareLaunchTask(owner, savedPath));
        } catch (Exception e) {
            e.printStackTrace();
            // The error handling is posted to the handler too, so dismissing the dialog and
            // showing the toast run on the same thread as the success path.
            handler.post(() -> {
                owner.activity.progressDialog.dismissProgressDialog();
                Toast.makeText(owner.activity, "Saving failed", Toast.LENGTH_SHORT).show();
            });
        }
    }

    public WallpaperSaveTask(ShareAnimationListener owner, Handler handler) {
        this.owner = owner;
        this.handler = handler;
    }
}
