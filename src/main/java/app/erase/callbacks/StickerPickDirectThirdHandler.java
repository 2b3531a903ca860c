package app.erase.callbacks;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.activity.result.ActivityResult;

import app.ActivityLauncher;

import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.activity.SpiralArt;

/**
 * Decodes the "sticker" path and adds the bitmap through outer, but only when the result equals
 * RESULT_OK. Other results add nothing.
 */
public final class StickerPickDirectThirdHandler implements ActivityLauncher.ActivityResultHandler {
    public final SpiralArt.StickerAnimationListener owner;

    @Override
    public final void onActivityResult(Object output) {
        SpiralArt.StickerAnimationListener self = owner;
        ActivityResult result = (ActivityResult) output;
        if (result.getResultCode() == Activity.RESULT_OK) {
            // decodeFile returns null for an unreadable or undecodable file, and this handler
            // passes the null along.
            Bitmap bitmap = BitmapFactory.decodeFile(result.getData().getStringExtra("sticker"));
            self.outer.addSticker_Sticker(bitmap);
        }
    }

    public StickerPickDirectThirdHandler(SpiralArt.StickerAnimationListener owner) {
        this.owner = owner;
    }
}
