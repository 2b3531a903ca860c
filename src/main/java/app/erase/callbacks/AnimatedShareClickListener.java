/*
 * Click handler for a dialog with a text field: the click only plays the button animation, and the
 * attached listener acts on the typed text and the dialog as the animation runs.
 */
package app.erase.callbacks;

import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.activity.FeedbackSendAnimationListener;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.activity.PhotoShareRatingListener;

import java.util.Objects;

/**
 * Starts the button animation, then attaches a FeedbackSendAnimationListener that holds the owner,
 * the text field and the dialog.
 */
public final class AnimatedShareClickListener implements View.OnClickListener {
    public final PhotoShareRatingListener owner;
    public final Button button;
    public final Animation animation;
    public final EditText editText;
    public final AlertDialog dialog;

    @Override
    public final void onClick(View view) {
        // Throws NullPointerException before the animation starts if owner is null.
        Objects.requireNonNull(owner);
        button.startAnimation(animation);
        // The text is not read here; the listener receives the EditText itself, so it sees
        // whatever the field holds when its callback runs, not at click time.
        animation.setAnimationListener(new FeedbackSendAnimationListener(owner, editText, dialog));
    }

    public AnimatedShareClickListener(PhotoShareRatingListener owner, Button button, Animation animation, EditText editText, AlertDialog dialog) {
        this.owner = owner;
        this.button = button;
        this.animation = animation;
        this.editText = editText;
        this.dialog = dialog;
    }
}
