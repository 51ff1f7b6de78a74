/*
 * Presenter that asks a repository over a remote source for a book's detail by key and passes the
 * outcome to the view. The repository reports through a static callback class that holds the
 * presenter explicitly. That class hands each result to TaskExecutor2.runTaskOnUiThread, and its
 * runnables cache a success in detailResult before calling the view.
 */
package com.baidu.wenku.book.bookdetail.view.presenter;

import com.baidu.wenku.book.bookdetail.data.model.BookDetailResult;
import com.baidu.wenku.book.bookdetail.data.remote.BookDetailDataSource;
import com.baidu.wenku.book.bookdetail.data.remote.BookDetailRepository;
import com.baidu.wenku.book.bookdetail.data.remote.impl.BookDetailRemoteSource;
import com.baidu.wenku.book.bookdetail.view.contract.BookDetailView;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;

public class BookDetailPresenter {

    private BookDetailView view;
    private BookDetailRepository model;
    /**
     * Last successfully loaded result; a failure leaves it unchanged, so it may still hold an
     * earlier load.
     */
    public BookDetailResult detailResult;

    public BookDetailPresenter(BookDetailView view) {
        this.view = view;
        model = new BookDetailRepository(new BookDetailRemoteSource());
    }

    public void loadBookDetail(String dkey) {
        if (model != null) {
            // Each call creates a new callback and calls are not deduplicated, so overlapping
            // loads each notify the view and the last to succeed decides detailResult.
            model.loadDetail(dkey, new DetailCallbackImpl(this));
        }
    }

    private static class DetailCallbackImpl implements BookDetailDataSource.DetailCallback {

        private final BookDetailPresenter presenter;

        DetailCallbackImpl(BookDetailPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onDetailLoaded(BookDetailResult result) {
            // Checked when the callback arrives; the view is assigned only in the constructor, so
            // a null view means nothing is posted.
            if (presenter.view != null) {
                TaskExecutor2.runTaskOnUiThread(new ViewSuccessRunnable(this, result));
            }
        }

        @Override
        public void onDetailFailed(Exception e) {
            if (presenter.view != null) {
                TaskExecutor2.runTaskOnUiThread(new ViewFailRunnable(this, e));
            }
        }

        private static class ViewSuccessRunnable implements Runnable {
            private final DetailCallbackImpl callback;
            private final BookDetailResult result;

            ViewSuccessRunnable(DetailCallbackImpl callback, BookDetailResult result) {
                this.callback = callback;
                this.result = result;
            }

            @Override
            public void run() {
                // Stored before notifying so the view can read presenter.detailResult from inside
                // onGetBookDetailSuccess.
                callback.presenter.detailResult = result;
                callback.presenter.view.onGetBookDetailSuccess(callback.presenter.detailResult);
            }
        }

        private static class ViewFailRunnable implements Runnable {
            private final DetailCallbackImpl callback;
            private final Exception exception;

            ViewFailRunnable(DetailCallbackImpl callback, Exception exception) {
                this.callback = callback;
                this.exception = exception;
            }

            @Override
            public void run() {
                callback.presenter.view.onGetBookDetailFail(exception);
            }
        }
    }
}
