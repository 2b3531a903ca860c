package app.erase.callbacks;

import android.app.Activity;

import androidx.activity.result.ActivityResult;

import app.ActivityLauncher;

import app.eraser.ZoomRotateImageView;

import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.activity.SpiralArt;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.erasing.EraserActivity;

/**
 * Result handler reached through EraseCallback's parent. Only on RESULT_OK does it save the erased
 * bitmap and put it in the current view; any other result changes nothing.
 */
public final class EraseSaveNestedHandler implements ActivityLauncher.ActivityResultHandler {
    public final SpiralArt.EraseAnimationListener.EraseCallback owner;

    @Override
    public final void onActivityResult(Object output) {
        SpiralArt.EraseAnimationListener.EraseCallback self = owner;
        ActivityResult result = (ActivityResult) output;
        if (result.getResultCode() == Activity.RESULT_OK) {
            // The erased bitmap is saved and imageUri is pointed at the saved path.
            String savedPath = self.parent.outer.saveErasedlStorage(EraserActivity.bitmap);
            SpiralArt activity = self.parent.outer;
            activity.imageUri = activity.getImageUri(savedPath);
            // Both statics now share the same bitmap object as EraserActivity.bitmap.
            SpiralArt.restore_bitmap = SpiralArt.gal2_bmp = EraserActivity.bitmap;
            // Removed before addView, which throws if the child still has a parent; re-adding also
            // appends it, so it is drawn last, on top.
            SpiralArt.image_add.removeView(ZoomRotateImageView.v);
            SpiralArt.image_add.invalidate();
            ZoomRotateImageView.v.setImageBitmap(SpiralArt.restore_bitmap);
            SpiralArt.image_add.addView(ZoomRotateImageView.v);
        }
    }

    public EraseSaveNestedHandler(SpiralArt.EraseAnimationListener.EraseCallback owner) {
        this.owner = owner;
    }
}
