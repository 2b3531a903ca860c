package app.gallery.ui;

import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.creations.ImageViewer;

public final class  NotSupportedToast implements Runnable {
    public final ImageViewer viewer;

    @Override
    public final void run() {
        ImageViewer viewer = this.viewer;
        // Duration 0 is Toast.LENGTH_SHORT and gravity 16 is Gravity.CENTER_VERTICAL, so the
        // shared toast shows briefly, centred vertically.
        viewer.toast.setDuration(0);
        viewer.toast.setGravity(16, 0, 0);
        viewer.toasttext.setText("Your device is not supporting to set Live Wallpaper");
        viewer.toast.show();
    }

    public NotSupportedToast(ImageViewer viewer) {
        this.viewer = viewer;
    }
}
