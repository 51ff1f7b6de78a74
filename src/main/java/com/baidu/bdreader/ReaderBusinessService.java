/*
 * Implements the ReaderLauncher2 entry points by handing each open request to BookOpenHelper.
 * Three of the four methods first write the caller's reader version into the static
 * ReaderController.readerVersion, so that value is process-wide state that the most recent open
 * call overwrites. openBook is the exception: it only fetches book info through a static helper
 * and leaves the stored version unchanged. Each document-opening call builds a fresh
 * BookOpenHelper, so no helper state carries over between requests.
 */
package com.baidu.bdreader;

import android.content.Context;
import android.os.Bundle;

import com.baidu.bdlayout.callback.Callback2;
import com.baidu.bdreader.controller.ReaderController;
import com.baidu.bdreader.helper.BookOpenHelper;
import com.baidu.wenku.uniformbusinesscomponent.ReaderLauncher2;
import com.baidu.wenku.uniformcomponent.model.bean.BookEntity;

/**
 * 阅读业务服务
 */
public class ReaderBusinessService implements ReaderLauncher2 {

    @Override
    public void openBook(String bookId, Callback2 cb2) {
        BookOpenHelper.fetchBookInfo(bookId, cb2);
    }

    @Override
    public void openDocument(Context context, String docId, int readerVersion,
                             Callback2 cb2) {
        // The version is stored before the helper is created, so it is already set when
        // openBookById runs.
        ReaderController.readerVersion = readerVersion;
        BookOpenHelper bookOpenHelper = new BookOpenHelper();
        bookOpenHelper.openBookById(context, docId, cb2);
    }

    @Override
    public void openDocumentAt(Context context, String docId, String location, long lineCount, int readerVersion, Callback2 cb2) {
        ReaderController.readerVersion = readerVersion;
        BookOpenHelper bookOpenHelper = new BookOpenHelper();
        // Same as openDocument, but also passes the location and line count through so the book
        // opens at that position.
        bookOpenHelper.openBookAtPosition(context, docId, location, lineCount, cb2);
    }

    @Override
    public boolean openBookEntity(Context context, BookEntity bookEntity, Bundle bundle, int readerVersion, Callback2 provider) {
        ReaderController.readerVersion = readerVersion;
        // Returns the helper's boolean result unchanged to the caller.
        return new BookOpenHelper().openBook(context, bookEntity, bundle, provider);
    }

}
