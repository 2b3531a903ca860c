/*
 * Launches ImageViewer with the same extras as OpenImageViewerClickListener, but builds the intent
 * from the application context and leaves Openads.isShowingAd untouched. Any exception from
 * building or starting the intent is printed and swallowed, so a failed launch leaves the user on
 * the current screen.
 */
package app.erase.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.activity.PhotoShare;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.creations.ImageViewer;

import java.util.Objects;

public final class OpenImageViewerSafeClickListener implements View.OnClickListener {
    public final PhotoShare activity;
    public final String imagePath;

    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(activity);
        try {
            Intent intent = new Intent(activity.getApplicationContext(), ImageViewer.class);
            intent.putExtra("filepath", imagePath);
            intent.putExtra("from", "photoshare");
            // startActivity is called on the activity, not the application context, so no new-task
            // flag is needed even though the intent was built from the application context.
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public OpenImageViewerSafeClickListener(PhotoShare photoShare, String imagePath) {
        this.activity = photoShare;
        this.imagePath = imagePath;
    }
}
