package app.erase.callbacks;

import android.app.Activity;

import androidx.activity.result.ActivityResult;

import app.ActivityLauncher;

import app.eraser.ZoomRotateImageView;

import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.activity.SpiralArt;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.erasing.EraserActivity;

/**
 * Only on RESULT_OK does this save EraserActivity.bitmap, update imageUri and show the bitmap in
 * the current view. Other results have no effect.
 */
public final class EraseSaveNumberedHandler implements ActivityLauncher.ActivityResultHandler {
    public final SpiralArt.EraseAnimationListener owner;

    @Override
    public final void onActivityResult(Object output) {
        SpiralArt.EraseAnimationListener self = owner;
        ActivityResult result = (ActivityResult) output;
        if (result.getResultCode() == Activity.RESULT_OK) {
            String savedPath = self.outer.saveErasedlStorage(EraserActivity.bitmap);
            SpiralArt activity = self.outer;
            activity.imageUri = activity.getImageUri(savedPath);
            // Three references now point at one bitmap, so it is shared, not copied.
            SpiralArt.restore_bitmap = SpiralArt.gal2_bmp = EraserActivity.bitmap;
            // addView throws for a view that still has a parent, so removal must come first;
            // re-adding draws it on top.
            SpiralArt.image_add.removeView(ZoomRotateImageView.v);
            SpiralArt.image_add.invalidate();
            ZoomRotateImageView.v.setImageBitmap(SpiralArt.restore_bitmap);
            SpiralArt.image_add.addView(ZoomRotateImageView.v);
        }
    }

    public EraseSaveNumberedHandler(SpiralArt.EraseAnimationListener owner) {
        this.owner = owner;
    }
}
