/*
 * Closes the given AlertDialog when the animation it listens to ends, so that animation plays out
 * fully before the dialog goes away; start and repeat events do nothing.
 */
package com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.activity;

import android.view.animation.Animation;

import androidx.appcompat.app.AlertDialog;

public class DismissAnimationListener implements Animation.AnimationListener {
    public final PhotoShareRatingListener ratingDialogListener;
    public final AlertDialog alertDialog;

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        alertDialog.dismiss();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    /**
     * Both references are stored as given, and alertDialog must be non-null by the time the
     * animation ends.
     */
    public DismissAnimationListener(PhotoShareRatingListener ratingDialogListener, AlertDialog alertDialog) {
        this.ratingDialogListener = ratingDialogListener;
        this.alertDialog = alertDialog;
    }
}
