package app.erase.callbacks;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Shared listener that ignores the scan result. Path and uri are never used, and nothing changes
 * once the scan completes.
 */
public final class ScanCompletedNoOp implements MediaScannerConnection.OnScanCompletedListener {
    /** Singleton instance since the listener has no state. */
    public static final ScanCompletedNoOp INSTANCE = new ScanCompletedNoOp();
    @Override
    public final void onScanCompleted(String path, Uri uri) {
    }
}
