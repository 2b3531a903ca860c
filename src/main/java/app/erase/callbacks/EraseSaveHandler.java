/*
 * Handles the result returned from the eraser screen. On RESULT_OK it saves the static
 * EraserActivity.bitmap through the owning SpiralArt and stores the resulting Uri on that
 * activity. It then swaps that bitmap into the shared ZoomRotateImageView.v inside the static
 * image_add container.
 */
package app.erase.callbacks;

import android.app.Activity;

import androidx.activity.result.ActivityResult;

import app.ActivityLauncher;

import app.eraser.ZoomRotateImageView;

import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.activity.SpiralArt;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.erasing.EraserActivity;

public final class EraseSaveHandler implements ActivityLauncher.ActivityResultHandler {
    public final SpiralArt owner;

    @Override
    public final void onActivityResult(Object output) {
        ActivityResult result = (ActivityResult) output;
        // Any other result code leaves the saved file, imageUri and the views unchanged.
        if (result.getResultCode() == Activity.RESULT_OK) {
            String savedPath = owner.saveErasedToStorage(EraserActivity.bitmap);
            owner.imageUri = owner.getImageUri(savedPath);
            // Both static fields are set to the same bitmap object as EraserActivity.bitmap, so
            // later restores start from the erased image.
            SpiralArt.restore_bitmap = SpiralArt.gal2_bmp = EraserActivity.bitmap;
            // The view is detached, given the new bitmap and added back to image_add.
            SpiralArt.image_add.removeView(ZoomRotateImageView.v);
            SpiralArt.image_add.invalidate();
            ZoomRotateImageView.v.setImageBitmap(SpiralArt.restore_bitmap);
            SpiralArt.image_add.addView(ZoomRotateImageView.v);
        }
    }

    public EraseSaveHandler(SpiralArt owner) {
        this.owner = owner;
    }
}
