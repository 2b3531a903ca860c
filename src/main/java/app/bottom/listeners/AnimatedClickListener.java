/*
 * Each click starts the stored animation on the stored button and gives that same Animation object
 * a new DismissAnimationListener. Android keeps only one animation listener per Animation, so a
 * listener from an earlier click is replaced rather than added. All four fields are fixed by the
 * constructor and read again on every click.
 */
package app.bottom.listeners;

import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.Bottom.RatingHandler;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.Bottom.DismissAnimationListener;

import java.util.Objects;

/**
 * Plays the animation on the button, then attaches a DismissAnimationListener built from the rating
 * handler and the dialog.
 */
public final class AnimatedClickListener implements View.OnClickListener {
    public final RatingHandler ratingHandler;
    public final Button button;
    public final Animation animation;
    public final AlertDialog dialog;

    @Override
    public final void onClick(View view) {
        // A null rating handler throws NullPointerException here, before the animation starts or
        // any listener is set.
        Objects.requireNonNull(ratingHandler);
        button.startAnimation(animation);
        animation.setAnimationListener(new DismissAnimationListener(ratingHandler, dialog));
    }

    public AnimatedClickListener(RatingHandler ratingHandler, Button button, Animation animation, AlertDialog dialog) {
        this.ratingHandler = ratingHandler;
        this.button = button;
        this.animation = animation;
        this.dialog = dialog;
    }
}
