package app.bottom.listeners;

import android.app.Activity;

import app.ActivityLauncher;
import androidx.activity.result.ActivityResult;

import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.Bottom.BottomView;

import java.util.Objects;

/**
 * Finishes BottomView only when field a of the result equals -1. Any other value leaves the
 * activity open.
 */
public final class BottomViewResultCallback implements ActivityLauncher.ActivityResultHandler {
    public final BottomView bottomView;

    @Override
    public final void onActivityResult(Object obj) {
        Activity activity = this.bottomView;
        ActivityResult activityResult = (ActivityResult) obj;
        // A null BottomView fails here, before the cast result is read.
        Objects.requireNonNull(activity);
        if (activityResult.getResultCode() == -1) {
            activity.finish();
        }
    }

    public BottomViewResultCallback(BottomView bottomView) {
        this.bottomView = bottomView;
    }
}
