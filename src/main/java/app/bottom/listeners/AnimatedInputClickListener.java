package app.bottom.listeners;

import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.Bottom.RatingHandler;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.Bottom.FeedbackMailListener;

import java.util.Objects;

/**
 * Like AnimatedClickListener, but the listener it attaches also receives the EditText, so
 * FeedbackMailListener can read the typed input.
 */
public final class AnimatedInputClickListener implements View.OnClickListener {
    public final RatingHandler owner;
    public final Button button;
    public final Animation animation;
    public final EditText input;
    public final AlertDialog handler;

    @Override
    public final void onClick(View view) {
        RatingHandler ratingHandler = owner;
        Button button = this.button;
        Animation animation = this.animation;
        EditText editText = this.input;
        AlertDialog alertDialogHelper = this.handler;
        // Throws NullPointerException before the animation runs if the owner is null.
        Objects.requireNonNull(ratingHandler);
        button.startAnimation(animation);
        animation.setAnimationListener(new FeedbackMailListener(ratingHandler, editText, alertDialogHelper));
    }

    public AnimatedInputClickListener(RatingHandler ratingHandler, Button button, Animation animation, EditText editText, AlertDialog alertDialogHelper) {
        owner = ratingHandler;
        this.button = button;
        this.animation = animation;
        input = editText;
        handler = alertDialogHelper;
    }
}
