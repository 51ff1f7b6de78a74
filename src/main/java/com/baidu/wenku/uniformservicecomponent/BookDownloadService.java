package com.baidu.wenku.uniformservicecomponent;

import android.content.Context;

/**
 * Starts the download of a book.
 */
public interface BookDownloadService {
    void downloadBook(Context context, Object book, String from, int type);

    void queueItemDownload(Context context, Object book, String from, int type);
}
