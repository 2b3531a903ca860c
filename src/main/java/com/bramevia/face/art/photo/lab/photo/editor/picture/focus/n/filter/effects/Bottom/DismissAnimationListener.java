/*
 * Closes the given dialog when an animation it listens to ends, so the dialog stays up until a
 * button's click animation has played out; the start and repeat callbacks do nothing.
 */
package com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.Bottom;

import android.view.animation.Animation;

import androidx.appcompat.app.AlertDialog;

public class DismissAnimationListener implements Animation.AnimationListener {

    public final AlertDialog alertDialog;
    public final RatingHandler handler;

    public DismissAnimationListener(RatingHandler ratingHandler, AlertDialog dialog) {
        handler = ratingHandler;
        alertDialog = dialog;
    }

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
}
