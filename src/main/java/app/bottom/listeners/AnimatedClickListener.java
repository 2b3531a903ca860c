package app.bottom.listeners;

import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.Bottom.RatingHandler;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.Bottom.DismissAnimationListener;

import java.util.Objects;

/**
 * Plays the animation on the button, then attaches a DismissAnimationListener built from the owner
 * and handler.
 */
public final class AnimatedClickListener implements View.OnClickListener {
    public final RatingHandler owner;
    public final Button button;
    public final Animation animation;
    public final AlertDialog handler;

    @Override
    public final void onClick(View view) {
        RatingHandler ratingHandler = owner;
        Button button = this.button;
        Animation animation = this.animation;
        AlertDialog handler = this.handler;
        // Throws NullPointerException before any animation starts if the owner is null.
        Objects.requireNonNull(ratingHandler);
        button.startAnimation(animation);
        animation.setAnimationListener(new DismissAnimationListener(ratingHandler, handler));
    }

    public AnimatedClickListener(RatingHandler ratingHandler, Button button, Animation animation, AlertDialog alertDialogHelper) {
        owner = ratingHandler;
        this.button = button;
        this.animation = animation;
        handler = alertDialogHelper;
    }
}
