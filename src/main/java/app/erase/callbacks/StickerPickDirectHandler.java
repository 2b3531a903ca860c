package app.erase.callbacks;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.activity.result.ActivityResult;

import app.ActivityLauncher;

import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.activity.SpiralArt;

/**
 * Reached directly from StickerAnimationListener. Only on RESULT_OK does it decode the "sticker"
 * path and add the bitmap as a sticker.
 */
public final class StickerPickDirectHandler implements ActivityLauncher.ActivityResultHandler {
    public final SpiralArt.StickerAnimationListener owner;

    @Override
    public final void onActivityResult(Object output) {
        SpiralArt.StickerAnimationListener self = owner;
        ActivityResult result = (ActivityResult) output;
        if (result.getResultCode() == Activity.RESULT_OK) {
            // decodeFile gives null when the file is missing or undecodable. That null reaches
            // addSticker_Sticker as is.
            Bitmap bitmap = BitmapFactory.decodeFile(result.getData().getStringExtra("sticker"));
            self.outer.addSticker_Sticker(bitmap);
        }
    }

    public StickerPickDirectHandler(SpiralArt.StickerAnimationListener owner) {
        this.owner = owner;
    }
}
