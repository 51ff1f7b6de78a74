/*
 * Declares book operations on a BookEntity or a document id: delete, download, downloaded check,
 * status query, progress saving and refresh-all. Delete, download and status query each take one
 * of the three nested listener types, and three methods take an Activity: initActivity,
 * startActivity and releaseActivity.
 */
package com.baidu.wenku.uniformbusinesscomponent;

import android.app.Activity;

import com.baidu.wenku.uniformcomponent.model.bean.BookEntity;

public interface BookOperationService {

    public interface BookSelectListener {
        void onBookSelected(String docId);
    }

    public interface ResultListener {
        void onResult(boolean success);
    }

    public interface StatusListener {
        void onFailure();

        void onSuccess();
    }

    void deleteBook(BookEntity bookEntity, StatusListener statusListener);

    void downloadBook(BookEntity bookEntity, ResultListener resultListener);

    void initActivity(Activity activity);

    boolean isBookDownloaded(String docId);

    void queryBookStatus(String docId, boolean refresh, BookSelectListener bookSelectListener);

    void refreshAll();

    void releaseActivity(Activity activity);

    void saveBookProgress(String docId, String progress);

    void startActivity(Activity activity);
}
