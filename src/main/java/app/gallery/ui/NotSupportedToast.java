/*
 * Shows a fixed message that live wallpaper is unsupported, using the ImageViewer's shared toast
 * and toasttext fields, so each run overwrites whatever duration, gravity and text they held
 * before.
 */
package app.gallery.ui;

import android.view.Gravity;
import android.widget.Toast;

import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.creations.ImageViewer;

public final class  NotSupportedToast implements Runnable {
    public final ImageViewer viewer;

    @Override
    public final void run() {
        // The shared toast shows briefly, centred vertically.
        viewer.toast.setDuration(Toast.LENGTH_SHORT);
        viewer.toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        viewer.toasttext.setText("Your device is not supporting to set Live Wallpaper");
        viewer.toast.show();
    }

    public NotSupportedToast(ImageViewer viewer) {
        this.viewer = viewer;
    }
}
