package app.erase.callbacks;

import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;

import b.b.c.h_2;

import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.activity.PhotoShare;

import java.util.Objects;

/**
 * Starts the button animation, then attaches a DismissAnimationListener that holds the owner and
 * the helper.
 */
public final class AnimatedDownloadClickListener implements View.OnClickListener {
    public final PhotoShare.RatingDialogListener owner;
    public final Button button;
    public final Animation animation;
    public final h_2 helper;

    @Override
    public final void onClick(View view) {
        PhotoShare.RatingDialogListener owner = this.owner;
        Button button = this.button;
        Animation animation = this.animation;
        h_2 helper = this.helper;
        Objects.requireNonNull(owner);
        button.startAnimation(animation);
        // The listener is set right after startAnimation, on the same Animation object.
        animation.setAnimationListener(new PhotoShare.RatingDialogListener.DismissAnimationListener(owner, helper));
    }

    public AnimatedDownloadClickListener(PhotoShare.RatingDialogListener owner, Button button, Animation animation, h_2 helper) {
        this.owner = owner;
        this.button = button;
        this.animation = animation;
        this.helper = helper;
    }
}
