/*
 * Removes a list of books locally and gathers their server ids for deletion. For each book it
 * deletes the database entry, removes its history, deletes its file or folder when allowed and
 * appends the book's id to one of two lists. Afterwards it posts a UI-thread task that either
 * deletes the ids on the server ($2$1) or, when logged out, just reports success ($2$2). The
 * listener is reached only through those posted tasks.
 */
package com.baidu.wenku.upload.model;

import android.text.TextUtils;

import com.baidu.wenku.uniformcomponent.listener.IBasicDataLoadListener;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.StorageUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.io.File;
import java.util.List;

public class BookUploadModel$2 implements Runnable {
    public final BookUploadModel uploadModel;
    public final List books;
    public final IBasicDataLoadListener listener;

    public BookUploadModel$2(final BookUploadModel uploadModel, List aList, IBasicDataLoadListener iBasicDataLoadListener) {

        this.uploadModel = uploadModel;
        this.books = aList;
        this.listener = iBasicDataLoadListener;
    }

    @Override
    public void run() {
        StringBuilder wkIds = new StringBuilder();
        StringBuilder urlIds = new StringBuilder();
        // The raw list is cast per element, so every entry must be a WenkuBook or the loop throws
        // ClassCastException.
        for (WenkuBook book : (List<WenkuBook>) this.books) {
            ServiceLocator.getInstance().getAppService()
                    .deleteBook(book, false);
            // When deleteHistory removes no row, the record is deleted by path instead.
            if (ServiceLocator.getInstance().getAppService()
                    .deleteHistory(book.mWkId, book.mPath) <= 0) {
                ServiceLocator.getInstance().getAppService()
                        .deleteHistoryByPath(book.mPath, false);
            }
            // Imported books of type 1 and 2 keep their local files
            if (!(TextUtils.isEmpty(book.mPath) || 2 == book.mImportType || 1 == book.mImportType)) {
                if (new File(book.mPath).isDirectory()) {
                    StorageUtils.deleteDir(book.mPath);
                } else {
                    StorageUtils.deleteFile(book.mPath);
                }
            }
            // Link books contribute mUrlId, others mWkId; the separator is added only once a list
            // is non-empty, so books with ids a, b, c give "a_b_c" with no leading underscore.
            if (!book.isLinkBook()) {
                if (!TextUtils.isEmpty(wkIds.toString())) {
                    wkIds.append("_");
                }
                wkIds.append(book.mWkId);
            } else {
                if (!TextUtils.isEmpty(urlIds.toString())) {
                    urlIds.append("_");
                }
                urlIds.append(book.mUrlId);
            }
        }
        if (ServiceLocator.getInstance().getAccountService().isLogin()) {
            TaskExecutor2.runTaskOnUiThread(new BookUploadModel$2$1(this, wkIds, urlIds));
        } else {
            TaskExecutor2.runTaskOnUiThread(new BookUploadModel$2$2(this));
        }
    }
}
