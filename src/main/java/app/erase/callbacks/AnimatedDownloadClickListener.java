/*
 * Click handler that plays an animation on a button and hands the dialog to a
 * DismissAnimationListener built around the owner, so the dialog's fate is decided by the
 * animation's callbacks rather than by the click itself.
 */
package app.erase.callbacks;

import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.activity.DismissAnimationListener;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.activity.PhotoShareRatingListener;

import java.util.Objects;

public final class AnimatedDownloadClickListener implements View.OnClickListener {
    public final PhotoShareRatingListener owner;
    public final Button button;
    public final Animation animation;
    public final AlertDialog dialog;

    @Override
    public final void onClick(View view) {
        // Throws NullPointerException when no owner was given, before any animation starts.
        Objects.requireNonNull(owner);
        button.startAnimation(animation);
        // Attaching the listener after startAnimation still works because the animation's
        // callbacks fire during later drawing passes, not inside startAnimation.
        animation.setAnimationListener(new DismissAnimationListener(owner, dialog));
    }

    public AnimatedDownloadClickListener(PhotoShareRatingListener owner, Button button, Animation animation, AlertDialog dialog) {
        this.owner = owner;
        this.button = button;
        this.animation = animation;
        this.dialog = dialog;
    }
}
