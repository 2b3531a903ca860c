package app.gallery.ui;

import android.app.Dialog;
import android.view.View;

import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.creations.ImageViewer;

import java.io.File;

/**
 * Click handler that closes the dialog given at construction, whichever view was clicked.
 */
public final class DialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    @Override
    public final void onClick(View view) {
        Dialog dialog = this.dialog;
        File[] listFile = ImageViewer.listFile;
        dialog.dismiss();
    }

    public DialogDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }
}
