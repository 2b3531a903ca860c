package app.erase.callbacks;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.widget.ImageView;

import com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.activity.SpiralArt;

/**
 * Stateless listener that drops the scan outcome. Neither path nor uri is read, so completing a
 * scan triggers nothing.
 */
public final class ScanCompletedNoOpAlt implements MediaScannerConnection.OnScanCompletedListener {
    /** Singleton instance since the listener has no state. */
    public static final ScanCompletedNoOpAlt INSTANCE = new ScanCompletedNoOpAlt();
    @Override
    public final void onScanCompleted(String path, Uri uri) {
        ImageView ignored = SpiralArt.radium_down;
    }
}
