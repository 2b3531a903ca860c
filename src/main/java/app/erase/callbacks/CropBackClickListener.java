/*
 * Routes a view click into CropActivity's normal back handling, so the on-screen button and the
 * system back key follow the same path.
 */
package app.erase.callbacks;

import android.view.View;

import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.activity.CropActivity;

public final class CropBackClickListener implements View.OnClickListener {
    public final CropActivity activity;

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }

    public CropBackClickListener(CropActivity activity) {
        this.activity = activity;
    }
}
