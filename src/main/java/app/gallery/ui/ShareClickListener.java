package app.gallery.ui;

import android.view.View;

import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.creations.ImageViewer;

/**
 * Hands every click to the viewer's share, with a wildcard type that accepts any image format.
 */
public final class ShareClickListener implements View.OnClickListener {
    public final ImageViewer viewer;

    @Override
    public final void onClick(View view) {
        this.viewer.share("image/*");
    }

    public ShareClickListener(ImageViewer viewer) {
        this.viewer = viewer;
    }
}
