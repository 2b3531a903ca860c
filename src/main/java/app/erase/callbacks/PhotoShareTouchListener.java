/*
 * Hands every touch on the attached view to PhotoShare.onHomeTouch.
 */
package app.erase.callbacks;

import android.view.MotionEvent;
import android.view.View;

import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.activity.PhotoShare;

public final class PhotoShareTouchListener implements View.OnTouchListener {
    public final PhotoShare photoShare;

    public PhotoShareTouchListener(PhotoShare photoShare) {
        this.photoShare = photoShare;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        photoShare.onHomeTouch(view, event);
        // Returning true consumes each event, so the view's own click or touch handling never runs
        // and the whole gesture is left to onHomeTouch.
        return true;
    }
}
