/*
 * Forwards a click on whatever view it is attached to into the given BottomView's onBackPressed,
 * so the click behaves like the system back button.
 */
package app.bottom.listeners;

import android.view.View;

import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.Bottom.BottomView;

public final class BackClickListener implements View.OnClickListener {
    public final BottomView activity;

    public BackClickListener(BottomView activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
