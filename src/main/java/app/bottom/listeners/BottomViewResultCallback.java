package app.bottom.listeners;

import android.app.Activity;

import app.ActivityLauncher;
import androidx.activity.result.ActivityResult;

import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.Bottom.BottomView;

import java.util.Objects;

/**
 * Finishes BottomView only when the result is RESULT_OK. Any other result leaves the activity
 * open.
 */
public final class BottomViewResultCallback implements ActivityLauncher.ActivityResultHandler {
    public final BottomView bottomView;

    @Override
    public final void onActivityResult(Object result) {
        // A null BottomView fails here, before the result is read.
        Objects.requireNonNull(bottomView);
        if (((ActivityResult) result).getResultCode() == Activity.RESULT_OK) {
            bottomView.finish();
        }
    }

    public BottomViewResultCallback(BottomView bottomView) {
        this.bottomView = bottomView;
    }
}
