package app.erase.callbacks;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Stateless listener that drops the scan outcome. Neither path nor uri is read, so completing a
 * scan triggers nothing.
 */
public final class ScanCompletedNoOpAlt implements MediaScannerConnection.OnScanCompletedListener {
    /** Singleton instance since the listener has no state. */
    public static final ScanCompletedNoOpAlt INSTANCE = new ScanCompletedNoOpAlt();
    @Override
    public final void onScanCompleted(String path, Uri uri) {
    }
}
