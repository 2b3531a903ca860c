/*
 * Click listener that hides the soft keyboard through the SpiralArt activity and then dismisses
 * the given dialog.
 */
package app.erase.callbacks;

import android.app.Dialog;
import android.view.View;

import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.activity.SpiralArt;

public final class HideKeyboardDismissListener implements View.OnClickListener {
    public final SpiralArt activity;
    public final Dialog dialog;

    @Override
    public final void onClick(View view) {
        // Hiding runs first, while the dialog is still showing.
        activity.hideSoftKeyboard();
        dialog.dismiss();
    }

    public HideKeyboardDismissListener(SpiralArt activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
