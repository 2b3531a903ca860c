package app.erase.callbacks;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.activity.result.ActivityResult;

import app.ActivityLauncher;

import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.activity.SpiralArt;

/**
 * On RESULT_OK it decodes the "sticker" file path and adds the bitmap via parent.outer. Any other
 * result adds no sticker.
 */
public final class StickerPickAltHandler implements ActivityLauncher.ActivityResultHandler {
    public final SpiralArt.StickerAnimationListener.StickerCallback owner;

    @Override
    public final void onActivityResult(Object output) {
        SpiralArt.StickerAnimationListener.StickerCallback self = owner;
        ActivityResult result = (ActivityResult) output;
        if (result.getResultCode() == Activity.RESULT_OK) {
            // A path that cannot be decoded yields null from decodeFile, and this handler forwards
            // it unchanged.
            Bitmap bitmap = BitmapFactory.decodeFile(result.getData().getStringExtra("sticker"));
            self.parent.outer.addSticker_Sticker(bitmap);
        }
    }

    public StickerPickAltHandler(SpiralArt.StickerAnimationListener.StickerCallback owner) {
        this.owner = owner;
    }
}
