/*
 * Declares four ways to open a book: by id, by id with a type, by id with a title and a long
 * position, or from a BookEntity with a Bundle of extras; each takes a Callback2.
 */
package com.baidu.wenku.uniformbusinesscomponent;

import android.content.Context;
import android.os.Bundle;

import com.baidu.bdlayout.callback.Callback2;
import com.baidu.wenku.uniformcomponent.model.bean.BookEntity;

public interface ReaderLauncher2 {
    void openBook(String docId, Callback2 callback);

    boolean openBookEntity(Context context, BookEntity bookEntity, Bundle extras, int type, Callback2 callback);

    void openDocument(Context context, String docId, int type, Callback2 callback);

    void openDocumentAt(Context context, String docId, String title, long position, int type, Callback2 callback);
}
