/*
 * Implements the book operation service by forwarding book data calls to the BookDataManager
 * singleton, wrapping listeners in ShelfAddCallback or ShelfQueryCallback, and by opening the book
 * detail and shop screens or starting the sign task. It also owns the single shelf dialog
 * instance. releaseActivity shows the dialog only while a stored preference flag is unset, then
 * sets the flag, and later calls only show a toast. refreshAll dismisses and drops the dialog, so
 * the next show builds a fresh one for the given activity.
 */
package com.baidu.wenku.book;

import android.app.Activity;

import com.baidu.wenku.book.bookdetail.view.activity.BookDetailActivity;
import com.baidu.wenku.book.bookdetail.view.dialog.BookDetailShelfDialog;
import com.baidu.wenku.book.bookshop.view.activity.BookShopActivity;
import com.baidu.wenku.book.bookshoptask.sign.SignTaskManager;
import com.baidu.wenku.uniformbusinesscomponent.BookOperationService;
import com.baidu.wenku.uniformcomponent.model.bean.BookEntity;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

/**
 * 图书类全链路业务实现类
 */
public class BookBusinessImpl implements BookOperationService {
    /**
     * Built lazily by showShelfDialog and set back to null by refreshAll or by a failed show, so a
     * later show always starts from a new dialog.
     */
    public BookDetailShelfDialog shelfDialog;
    @Override
    public void downloadBook(BookEntity data, ResultListener statusListener) {
        // The listener may be null; ShelfAddCallback checks for that before forwarding the result.
        BookDataManager.getInstance().saveBookInfo(data, new ShelfAddCallback(this, statusListener));
    }

    @Override
    public void deleteBook(BookEntity data, StatusListener statusListener) {
        BookDataManager.getInstance().updateReadProgress(data, new ShelfQueryCallback(this, statusListener));
    }

    @Override
    public void queryBookStatus(String bookId, boolean isPaperBook, BookSelectListener
            callback) {
        BookDataManager.getInstance().getReadPosition(bookId, isPaperBook, callback);
    }

    @Override
    public void saveBookProgress(String bookId, String readProgress) {
        BookDetailActivity.actionView(ServiceLocator.getInstance().getAppService().getAppContext(), bookId, readProgress);
    }

    @Override
    public boolean isBookDownloaded(String docId) {
        return BookDataManager.getInstance().containsBook(docId);
    }

    @Override
    public void initActivity(Activity activity) {
        BookShopActivity.start(activity, BookShopActivity.class);
    }

    @Override
    public void startActivity(Activity activity) {
        SignTaskManager.getInstance().startSignTask(activity);
    }

    @Override
    public void releaseActivity(Activity activity) {
        if (!SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getBoolean("book_detail_shelf_tip", false)) {
            showShelfDialog(activity);
            // The flag is written even if show threw inside showShelfDialog, because that method
            // swallows the error, so the tip is offered at most once.
            SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).commitBoolean("book_detail_shelf_tip", true);
        } else {
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.book_detail_add_shelf_success);
        }
    }

    @Override
    public void refreshAll() {
        // Any Throwable from isShowing or dismiss is swallowed, and the field is still cleared
        // either way.
        try {
            if (shelfDialog != null) {
                if (shelfDialog.isShowing()) {
                    shelfDialog.dismiss();
                }
                shelfDialog = null;
            }
        } catch (Throwable e) {
            shelfDialog = null;
            e.printStackTrace();
        }
    }

    private void showShelfDialog(Activity activity) {
        if (shelfDialog == null) {
            shelfDialog = new BookDetailShelfDialog(activity, R.style.TransparentDialog);
        }
        // Returning early avoids calling show again on a dialog that is already on screen.
        if (shelfDialog.isShowing()) {
            return;
        }
        try {
            shelfDialog.show();
        } catch (Throwable e) {
            shelfDialog = null;
            e.printStackTrace();
        }
    }
}
