/*
 * Base presenter for a slide-document reader screen. start() fills the static ReaderController2
 * book fields, builds a PPTReaderController and then hands off to the subclass init(). On the
 * first window focus it attaches the overlay root views after a short delay, then calls the
 * subclass onFixViewAdd(). The footer menu is shown only when the display is in its natural
 * rotation, and this is rechecked on configuration changes. onFinish() saves progress, detaches
 * layout listeners and releases the controller and static root view; onDestory() clears the reader
 * cache.
 */
package com.baidu.wenku.ppt.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.bdlayout.layout.entity.BookStatusEntity;
import com.baidu.bdlayout.layout.entity.WKBook;
import com.baidu.bdlayout.ui.widget.bookviewpage.transformer.TransformerEffect;
import com.baidu.wenku.bdreader.BookReaderManager;
import com.baidu.wenku.bdreader.base.ui.FixRootView;
import com.baidu.wenku.paywizardservicecomponent.view.ReaderPayView;
import com.baidu.wenku.ppt.model.manage.PPTReaderController;
import com.baidu.wenku.ppt.view.contract.PptContract;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.model.HomeLearnCardEntity;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.bdlayout.api.LayoutFacade;
import com.baidu.bdlayout.ui.reader.ReaderController2;

public abstract class PPTBasePresenter implements PptContract.PptPageView {
    public PptContract.PptActivityView pptView;
    public Context mContext;
    public PPTReaderController readerController;
    /**
     * Percentage from 0 to 100, set only in onFinish; it stays 0 when there are no pages.
     */
    public float progress;
    /**
     * Starts true and is cleared on the first focus gain, so the overlay views are attached once.
     */
    public boolean isFirstInit;
    public ReaderPayView.ReaderPayListener payListener;
    public WenkuBook book;

    public PPTBasePresenter(WenkuBook book, PptContract.PptActivityView view) {
        isFirstInit = true;
        this.book = book;
        pptView = view;
        mContext = view.getActivity();
        // After payment, the book service's current book is reopened with mPageNum copied from
        // mRealPageNum.
        payListener = new ReaderPayView.ReaderPayListener() {
            @Override
            public void onLoginRequired(Activity activity, int kbkId) {
                BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult(activity, kbkId);
            }

            @Override
            public void onPaySuccess() {
                // Returns without action if the activity view or its activity is gone.
                if (pptView != null && pptView.getActivity() != null) {
                    WenkuBook book = BusinessServiceHub.getInstance().getReaderBookService().getCurrentBook();
                    if (book != null) {
                        book.mPageNum = book.mRealPageNum;
                        BusinessServiceHub.getInstance().getReaderBookService().openBook(pptView.getActivity(), book);
                    }
                }
            }
        };
    }

    @Override
    public void start() {
        // setupReader must run first so that readerController and the static reader state exist
        // when the subclass init() runs.
        setupReader();
        init();
    }

    public abstract void init();

    /**
     * Writes static ReaderController2 fields that other reader code shares. mWkBook is assigned
     * before getAnswerMode() is read and before the controller is built.
     */
    private void setupReader() {
        BookStatusEntity bookState = new BookStatusEntity();
        bookState.mPageTransState = TransformerEffect.STACK;
        ReaderController2.bookStatus = bookState;
        WKBook wkBook = new WKBook(book.mPageNum, book.mWkId);
        wkBook.setTitle(book.mTitle);
        // The file count comes from the mFiles array of the WKBook just constructed, not from the
        // WenkuBook.
        wkBook.mAllFileCount = wkBook.mFiles.length;
        wkBook.mOriginDocType = book.mExtName;
        wkBook.mPageNums = book.mPageNum;
        wkBook.mFromType = book.mFromType;
        ReaderController2.mWkBook = wkBook;
        wkBook.mBookFromType = ReaderController2.getAnswerMode();
        readerController = new PPTReaderController(this, pptView, book);
        readerController.initState();
        // Stored in seconds since the epoch, not milliseconds.
        book.mAddMyWenkuTime = System.currentTimeMillis() / 1000;
        BusinessServiceHub.getInstance().getWenkuBusinessManager().insertBookRecord(book);
        BusinessServiceHub.getInstance().getReaderBookService().setBookOpened(false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Later focus gains do nothing because isFirstInit is already false.
        if (hasFocus && isFirstInit) {
            isFirstInit = false;
            // Attach the fixed overlay views once the window is first shown
            pptView.getActivity().getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The runnable runs 100 ms later, so pptView is checked again at that point.
                    if (pptView == null) {
                        return;
                    }
                    BookReaderManager.sRootView = new FixRootView(pptView.getActivity());
                    ViewGroup fixView = BusinessServiceHub.getInstance().getReaderBookService().getRootView(pptView.getActivity());
                    // The new static FixRootView is added before the service's root view. The
                    // activity view is notified first, then the subclass, and then the footer menu
                    // is refreshed.
                    pptView.addViewToRoot(BookReaderManager.sRootView);
                    pptView.addViewToRoot(fixView);
                    pptView.onFixViewAdd();
                    onFixViewAdd();
                    refreshFooterMenu(PPTBasePresenter.this);
                }
            }, 100L);
        }
    }

    public abstract void onFixViewAdd();

    public static void refreshFooterMenu(PPTBasePresenter presenter) {
        presenter.updateFooterMenuState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        updateFooterMenuState();
    }

    /**
     * The menu is visible only at 0 degrees. For example, 90, 180 or 270 all set it to GONE.
     */
    private void updateFooterMenuState() {
        int oritation = getRotationDegrees(pptView.getActivity());
        LogUtils2.d("PPTBasePresenter", "setFooterMenuState:oritation:" + oritation);
        if (oritation == 0) {
            BusinessServiceHub.getInstance().getReaderBookService().setMenuVisibility(View.VISIBLE);
        } else {
            BusinessServiceHub.getInstance().getReaderBookService().setMenuVisibility(View.GONE);
        }
    }

    /**
     * Maps the display's Surface rotation constant to degrees. A null activity or an unknown value
     * gives 0, which leaves the menu visible.
     */
    public static int getRotationDegrees(Activity act) {
        if (act == null)
            return 0;
        int rotation = act.getWindowManager().getDefaultDisplay().getRotation();

        int degrees;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                degrees = 0;
                break;
        }
        return degrees;
    }

    @Override
    public void onFinish() {
        boolean hasPages = getDataSize() > 0;
        if (hasPages) {
            // The float cast avoids integer division. For example, index 4 of 10 pages gives
            // (4+1)/10*100 = 50.
            progress = (float) (pptView.getCurrentIndex() + 1) / getDataSize() * 100;
        }
        // Books whose mFromType is 8 skip both the history progress update and the learn card.
        // mFromType was copied from the WenkuBook in setupReader.
        if (ReaderController2.mWkBook != null && ReaderController2.mWkBook.mFromType != 8) {
            if (hasPages) {
                readerController.historyListener.updateProgress(progress);
            }

            HomeLearnCardEntity entity = new HomeLearnCardEntity();
            entity.mId = ReaderController2.mWkBook.mDocID;
            // The value 5 is used both as the entity's file type and as the first argument to
            // addLearnCard.
            entity.mFileType = 5;
            entity.mTitle = ReaderController2.mWkBook.mTitle;
            BusinessServiceHub.getInstance().getWenkuBusinessManager().addLearnCard(5, entity);
        }

        // The input listener gets onActivityDestroy before the input and event listeners are
        // cleared. This happens only when pptView is present.
        if (LayoutFacade.getInstance().getCoreListeners() != null &&
                LayoutFacade.getInstance().getCoreListeners().inputListener != null &&
                pptView != null) {
            LayoutFacade.getInstance().getCoreListeners().inputListener.onActivityDestroy(pptView.getActivity());
            LayoutFacade.getInstance().getCoreListeners().inputListener = null;
            LayoutFacade.getInstance().getCoreListeners().eventListener = null;
        }
        // The controller is released before the static root view is finished and set to null.
        readerController.release();
        if (BookReaderManager.sRootView != null) {
            BookReaderManager.sRootView.finish();
        }
        BusinessServiceHub.getInstance().getReaderBookService().closeMenu();
        LayoutFacade.getInstance().clearUiListeners();
        LayoutFacade.getInstance().getUiStore().release();

        BookReaderManager.sRootView = null;
    }

    @Override
    public void onDestory() {
        // Clearing the static reader cache happens here, not in onFinish.
        ReaderController2.clearCache();
    }

    @Override
    public float getProgress() {
        // Returns the value saved by the last onFinish, or 0 if onFinish has not run or found no
        // pages.
        return progress;
    }

}
