package app.erase.callbacks;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.activity.result.ActivityResult;

import app.ActivityLauncher;

import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.activity.SpiralArt;

/**
 * Only on RESULT_OK does it decode the file at the "sticker" extra and pass it to
 * outer.addSticker_Sticker. Other results are ignored.
 */
public final class StickerPickDirectAltHandler implements ActivityLauncher.ActivityResultHandler {
    public final SpiralArt.StickerAnimationListener owner;

    @Override
    public final void onActivityResult(Object output) {
        SpiralArt.StickerAnimationListener self = owner;
        ActivityResult result = (ActivityResult) output;
        if (result.getResultCode() == Activity.RESULT_OK) {
            // If the path cannot be decoded, decodeFile returns null and that value is forwarded
            // unchanged.
            Bitmap bitmap = BitmapFactory.decodeFile(result.getData().getStringExtra("sticker"));
            self.outer.addSticker_Sticker(bitmap);
        }
    }

    public StickerPickDirectAltHandler(SpiralArt.StickerAnimationListener owner) {
        this.owner = owner;
    }
}
