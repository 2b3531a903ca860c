package com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.progress;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A modal "please wait" dialog with a text. Dismissing it when it isn't showing does nothing.
 */
public class ProgressDialogHelper {
    private final ProgressDialog dialog;

    public ProgressDialogHelper(Context context) {
        dialog = new ProgressDialog(context);
        dialog.setCancelable(false);
    }

    public void setDialogText(String text) {
        dialog.setMessage(text);
    }

    public void showProgressDialog() {
        dialog.show();
    }

    public void dismissProgressDialog() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
