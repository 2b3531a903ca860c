/*
 * Opens ImageViewer for one saved image from the PhotoShare screen, passing the path under
 * "filepath" and the source "photoshare" so the viewer knows where it was opened from.
 */
package app.erase.callbacks;

import android.content.Intent;
import android.view.View;

import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.activity.PhotoShare;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.creations.ImageViewer;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.openads.Openads;

import java.util.Objects;

public final class OpenImageViewerClickListener implements View.OnClickListener {
    public final PhotoShare activity;
    public final String imagePath;

    @Override
    public final void onClick(View view) {
        // Throws NullPointerException when constructed without an activity.
        Objects.requireNonNull(activity);
        // The shared static flag is raised before the new activity starts, so any code reading
        // Openads.isShowingAd sees it set during this transition.
        Openads.isShowingAd = true;
        Intent intent = new Intent(activity, ImageViewer.class);
        intent.putExtra("filepath", imagePath);
        intent.putExtra("from", "photoshare");
        activity.startActivity(intent);
    }

    public OpenImageViewerClickListener(PhotoShare photoShare, String imagePath) {
        this.activity = photoShare;
        this.imagePath = imagePath;
    }
}
