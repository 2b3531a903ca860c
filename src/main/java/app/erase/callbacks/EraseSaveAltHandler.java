package app.erase.callbacks;

import android.app.Activity;

import androidx.activity.result.ActivityResult;

import app.ActivityLauncher;

import app.eraser.ZoomRotateImageView;

import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.activity.SpiralArt;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.erasing.EraserActivity;

/**
 * Only on RESULT_OK does this save the erased bitmap and refresh imageUri before swapping it into
 * the current view. Other results are ignored.
 */
public final class EraseSaveAltHandler implements ActivityLauncher.ActivityResultHandler {
    public final SpiralArt.EraseAnimationListener owner;

    @Override
    public final void onActivityResult(Object output) {
        SpiralArt.EraseAnimationListener self = owner;
        ActivityResult result = (ActivityResult) output;
        if (result.getResultCode() == Activity.RESULT_OK) {
            String savedPath = self.outer.saveErasedlStorage(EraserActivity.bitmap);
            SpiralArt activity = self.outer;
            activity.imageUri = activity.getImageUri(savedPath);
            // restore_bitmap and gal2_bmp end up referencing the same object as
            // EraserActivity.bitmap.
            SpiralArt.restore_bitmap = SpiralArt.gal2_bmp = EraserActivity.bitmap;
            // Removal comes first because addView throws if the child still has a parent;
            // re-adding appends it, so it draws on top.
            SpiralArt.image_add.removeView(ZoomRotateImageView.v);
            SpiralArt.image_add.invalidate();
            ZoomRotateImageView.v.setImageBitmap(SpiralArt.restore_bitmap);
            SpiralArt.image_add.addView(ZoomRotateImageView.v);
        }
    }

    public EraseSaveAltHandler(SpiralArt.EraseAnimationListener owner) {
        this.owner = owner;
    }
}
