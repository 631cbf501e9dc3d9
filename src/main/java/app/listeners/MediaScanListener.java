/*
 * Media scanner client whose connection and scan-completion callbacks are both empty, so a scan
 * using it gets no follow-up; the holder argument is discarded.
 */
package app.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.selrorex.makeold.activity.ResultScreen;

public class MediaScanListener implements MediaScannerConnection.MediaScannerConnectionClient {
    public MediaScanListener(ResultScreen.ResultScreenHolder holder) {
    }

    @Override
    public void onMediaScannerConnected() {
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
