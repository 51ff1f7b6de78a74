package com.baidu.wenku.uniformcomponent.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Hands one stored file to the system media scanner: connects on construction, scans the file,
 * and disconnects once the scan is done.
 */
public class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
    private final MediaScannerConnection mConnection;
    private final FileInfo mFileInfo;

    public MediaScanner(Context context, FileInfo fileInfo) {
        mFileInfo = fileInfo;
        mConnection = new MediaScannerConnection(context, this);
        mConnection.connect();
    }

    @Override
    public void onMediaScannerConnected() {
        mConnection.scanFile(mFileInfo.mFilePath, mFileInfo.mMimeType);
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        mConnection.disconnect();
    }

    /** The file to scan and its MIME type. */
    public static class FileInfo {
        public String mFilePath;
        public String mMimeType;
    }
}
