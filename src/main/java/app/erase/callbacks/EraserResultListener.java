package app.erase.callbacks;

import androidx.activity.result.ActivityResult;

import app.ActivityLauncher;
import app.eraser.ZoomRotateImageView;

import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.activity.SpiralArt;
import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.erasing.EraserActivity;

import java.util.Objects;

/**
 * Puts the erased bitmap from EraserActivity back into the spiral editor once the eraser returns.
 */
public final class EraserResultListener implements ActivityLauncher.ActivityResultCallback {
    public final SpiralArt.EraseCallback owner;

    @Override
    public final void onActivityResult(Object result) {
        SpiralArt.EraseCallback callback = owner;
        ActivityResult activityResult = (ActivityResult) result;
        Objects.requireNonNull(callback);
        // -1 is Activity.RESULT_OK
        if (activityResult.getResultCode() == -1) {
            // Saves the erased bitmap and keeps a URI for the saved file.
            String s = callback.shareListener.spiralArt.saveErasedlStorage(EraserActivity.bitmap);
            SpiralArt art = callback.shareListener.spiralArt;
            art.imageUri = art.getImageUri(s);
            // restore_bitmap and gal2_bmp both point to the same bitmap object.
            SpiralArt.restore_bitmap = SpiralArt.gal2_bmp = EraserActivity.bitmap;
            // The current view is removed and later re-added, so the container holds it exactly
            // once with the new bitmap.
            SpiralArt.image_add.removeView(ZoomRotateImageView.v);
            SpiralArt.image_add.invalidate();
            ZoomRotateImageView.v.setImageBitmap(SpiralArt.restore_bitmap);
            SpiralArt.image_add.addView(ZoomRotateImageView.v);
        }
    }

    public EraserResultListener(SpiralArt.EraseCallback owner) {
        this.owner = owner;
    }
}
