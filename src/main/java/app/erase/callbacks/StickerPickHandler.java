package app.erase.callbacks;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.activity.result.ActivityResult;

import app.ActivityLauncher;

import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.activity.SpiralArt;

/**
 * Only on RESULT_OK does this decode the file named by the "sticker" extra and add it through the
 * editor. Other results add nothing.
 */
public final class StickerPickHandler implements ActivityLauncher.ActivityResultHandler {
    public final SpiralArt owner;

    @Override
    public final void onActivityResult(Object output) {
        ActivityResult result = (ActivityResult) output;
        if (result.getResultCode() == Activity.RESULT_OK) {
            // decodeFile returns null for a missing or undecodable file, and that null is passed
            // on as is.
            Bitmap bitmap = BitmapFactory.decodeFile(result.getData().getStringExtra("sticker"));
            owner.addSticker(bitmap);
        }
    }

    public StickerPickHandler(SpiralArt owner) {
        this.owner = owner;
    }
}
