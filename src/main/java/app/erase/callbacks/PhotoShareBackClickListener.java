/*
 * Forwards a click to PhotoShare.onBackPressed, so a custom back button follows exactly the same
 * exit path as the system back key.
 */
package app.erase.callbacks;

import android.view.View;

import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.activity.PhotoShare;

public final class PhotoShareBackClickListener implements View.OnClickListener {
    public final PhotoShare photoShare;

    @Override
    public final void onClick(View view) {
        photoShare.onBackPressed();
    }

    public PhotoShareBackClickListener(PhotoShare photoShare) {
        this.photoShare = photoShare;
    }
}
