/*
 * Each click starts the stored animation on the stored button and attaches a FeedbackMailListener
 * to it, built from the rating handler, the text field and the dialog. The EditText view itself is
 * passed on, not its text at click time, so anything the listener reads comes from the field as it
 * is when the listener runs.
 */
package app.bottom.listeners;

import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.Bottom.RatingHandler;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.Bottom.FeedbackMailListener;

import java.util.Objects;

public final class AnimatedInputClickListener implements View.OnClickListener {
    public final RatingHandler ratingHandler;
    public final Button button;
    public final Animation animation;
    public final EditText input;
    public final AlertDialog dialog;

    @Override
    public final void onClick(View view) {
        // A null rating handler throws NullPointerException here, so the animation is never
        // started for it.
        Objects.requireNonNull(ratingHandler);
        button.startAnimation(animation);
        animation.setAnimationListener(new FeedbackMailListener(ratingHandler, input, dialog));
    }

    public AnimatedInputClickListener(RatingHandler ratingHandler, Button button, Animation animation, EditText input, AlertDialog dialog) {
        this.ratingHandler = ratingHandler;
        this.button = button;
        this.animation = animation;
        this.input = input;
        this.dialog = dialog;
    }
}
