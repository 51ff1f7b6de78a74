/*
 * Implements the reader's normal-menu callbacks on top of one BdefReaderController and its current
 * book. Several handlers return early on a null context. Many check network availability and login
 * before asking the business manager to load online data, show a share popup, download the book or
 * open the login screen. Results come back through the ReaderNormalMenuListener$ callback objects,
 * each of which is given this listener. downloadPending is the only mutable state: share and
 * search set it, and the static accessors expose it to code holding the listener.
 */
package com.baidu.wenku.bdreader.readcontrol.bookmark;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.bdreader.base.storage.ComposingInfoDao;
import com.baidu.wenku.bdreader.book.WenkuBookManager;
import com.baidu.wenku.bdreader.readcontrol.bdef.controller.BdefReaderController;
import com.baidu.wenku.bdreader.menu.manager.BDReaderMenuManager;
import com.baidu.wenku.bdreader.plugin.wps.WpsFileOpener;
import com.baidu.wenku.font.ui.FontListManagerActivity;
import com.baidu.wenku.readermodule.R;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformbusinesscomponent.listener.BDReaderMenuInterface;
import com.baidu.wenku.uniformcomponent.database.BookComposingInfoAdapter;
import com.baidu.wenku.uniformcomponent.ui.widget.AbnormalAccountDialog;
import com.baidu.wenku.uniformcomponent.utils.ApkFileUtils;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;

import component.toolkit.utils.toast.WenkuToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ReaderNormalMenuListener implements BDReaderMenuInterface.NormalMenuListener {
    public final BdefReaderController readerController;
    /**
     * Starts false and becomes true when a share or search popup is requested; apart from that it
     * changes only through setDownloadPending.
     */
    public boolean downloadPending;

    public ReaderNormalMenuListener(BdefReaderController controller) {
        this.readerController = controller;
        this.downloadPending = false;
    }

    public static boolean isDownloadPending(ReaderNormalMenuListener listener) {
        return listener.downloadPending;
    }

    /**
     * Returns the value it just wrote, so a caller can set and test the flag in one expression.
     */
    public static boolean setDownloadPending(ReaderNormalMenuListener listener, boolean downloadPending) {
        listener.downloadPending = downloadPending;
        return downloadPending;
    }

    @Override
    public boolean canHandleBack(final Context context) {
        // The result comes directly from closeCatalog on the controller.
        return readerController.closeCatalog();
    }

    @Override
    public void onFontSizeChange(final int index, final Context context) {
        if (context == null) {
            return;
        }
        // Sets the global opened flag and the book's mbXReader flag before the download is
        // prepared, so prepareDownloadForRead sees both.
        ReaderController2.isBookOpened = true;
        readerController.mBook.mbXReader = true;
        // Only when BDReaderMenuManager.isOpenSourceDocBySelf is false is the user composing type
        // column set to "1" for the book's mWkId.
        if (!BDReaderMenuManager.isOpenSourceDocBySelf) {
            List<SQLOperator> list = new ArrayList<>();
            list.add(BookComposingInfoAdapter.userComposingTypeProperty.ba("1"));
            ComposingInfoDao.getInstance().saveComposingInfo(list, readerController.mBook.mWkId);
        }
        // Copies mBdefXreaderPageCount into mPageNum so prepareDownloadForRead works with that
        // page count.
        readerController.mBook.mPageNum = readerController.mBook.mBdefXreaderPageCount;
        WenkuBookManager.getInstance().prepareDownloadForRead(context, readerController.mBook);
    }

    @Override
    public void onSourceDocToggle(final boolean explicit, final Context context) {
        // Login is checked first: a logged-out user with a context is sent to login with request
        // code 25, and nothing else runs. With a null context the login check is skipped and the
        // network test follows. Because of the cast, the context must be an Activity.
        if (!ServiceLocator.getInstance().getAccountService().isLogin() && context != null) {
            BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult((Activity) context, 25);
            return;
        }
        if (!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.network_not_available);
        } else if (explicit) {
            BusinessServiceHub.getInstance().getWenkuBusinessManager().loadOnlineDetail(readerController.mBook.mWkId,
                    new ReaderNormalMenuListener$1(this, context));
        } else {
            BusinessServiceHub.getInstance().getWenkuBusinessManager().loadOnlineTag(readerController.mBook.mWkId,
                    new ReaderNormalMenuListener$2(this));
        }
    }

    @Override
    public void onSettingsClick(Context context) {
        if (context == null) {
            return;
        }
        // On mobile data, ask before downloading a document of this size
        if (NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
            // The confirmation dialog appears only on a non-Wi-Fi connection where isTypeSupported
            // is false for the book size, and the method then returns without caching. Every other
            // path, including no network at all, caches the book at once.
            if (!NetworkUtils2.isWifiConnected(ServiceLocator.getInstance().getAppService().getAppContext())) {
                if (!BusinessServiceHub.getInstance().getWenkuBusinessManager().isTypeSupported(readerController.mBook.mSize)) {
                    BusinessServiceHub.getInstance().getWenkuBusinessManager().showOnlineDialog((Activity) context,
                            readerController.mBook.mTitle + ""
                            + ApkFileUtils.formatFileSize(readerController.mBook.mSize) + "\u6d41\u91cf\uff0c\u662f\u5426\u8981\u79bb\u7ebf?",
                            new ReaderNormalMenuListener$3(this, context));
                    return;
                }
            }
            readerController.cacheBook(readerController.mBook, context);
            return;
        }
        readerController.cacheBook(readerController.mBook, context);
    }

    @Override
    public void onShareClick(Context context) {
        if (context == null) {
            return;
        }
        // The flag is set before the popup call, so it is already true by the time the
        // ReaderNormalMenuListener$4 callback can run.
        downloadPending = true;
        BusinessServiceHub.getInstance().getWenkuBusinessManager().showShareDocPopup(context,
                4,
                readerController.mBook, new ReaderNormalMenuListener$4(this), false);
    }

    @Override
    public void onSearchClick(Context context) {
        if (context == null) {
            return;
        }
        // Follows the same sequence as onShareClick and differs only in popup type 5 and the
        // callback object.
        downloadPending = true;
        BusinessServiceHub.getInstance().getWenkuBusinessManager().showShareDocPopup(context,
                5,
                readerController.mBook, new ReaderNormalMenuListener$5(this), false);
    }

    @Override
    public void setFullScreen(boolean enable) {
        // Entering full screen lowers brightness to 50; leaving it restores 100.
        if (enable) {
            BDReaderMenuManager.getInstance().toChangeBrightness(50);
        } else {
            BDReaderMenuManager.getInstance().toChangeBrightness(100);
        }
    }

    @Override
    public void onMenuDismiss(Context context) {
        // Starts FontListManagerActivity. A non-Activity context needs FLAG_ACTIVITY_NEW_TASK,
        // since Android requires a new task when an activity is started from outside an activity.
        // Unlike the click handlers, this method needs a non-null context.
        Intent intent = new Intent(context, FontListManagerActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void openActivity(Activity context) {
        // Network is checked before login here, the reverse of onSourceDocToggle. Each failure
        // hides the reader mask, and login uses request code 50.
        if (!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
            readerController.setMaskVisible(false);
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.network_not_available);
        } else if (!ServiceLocator.getInstance().getAccountService().isLogin()) {
            readerController.setMaskVisible(false);
            BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult(context, 50);
        } else {
            BusinessServiceHub.getInstance().getWenkuBusinessManager().downloadBookWithCallback(context, readerController.mBook,
                    new ReaderNormalMenuListener$6(this));
        }
    }

    @Override
    public void onNoteClick(Context context) {
        if (context == null) {
            return;
        }
        // A local copy, if found, is opened with WpsFileOpener at once, with no network or login
        // check.
        File localFile = readerController.findLocalBookFile();
        if (localFile != null) {
            readerController.setMaskVisible(false);
            WpsFileOpener.openFile(localFile.getPath(), context);
        } else if (!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
            readerController.setMaskVisible(false);
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.network_not_available);
        } else if (!ServiceLocator.getInstance().getAccountService().isLogin()) {
            readerController.setMaskVisible(false);
            BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult((Activity) context, 26);
        } else {
            // An account flagged abnormal, with isAbnormalAccount equal to 1, gets a dialog
            // showing its tip and no download. A null info object or any other value lets the
            // download go ahead.
            if (!(WKConfig.getInstance().abnormalAccountInfo == null
                    || WKConfig.getInstance().abnormalAccountInfo.isAbnormalAccount != 1)) {
                new AbnormalAccountDialog(context, WKConfig.getInstance().abnormalAccountInfo.abnormalTip).show();
                readerController.setMaskVisible(false);
                return;
            }
            BusinessServiceHub.getInstance().getWenkuBusinessManager().downloadBookWithCallback(context,
                    readerController.mBook, new ReaderNormalMenuListener$7(this));
        }
    }

    @Override
    public boolean isBackHandled(boolean mAlreadyExistBookmark) {
        boolean consumed;
        // Both branches log the same bookmark stat; only the add call differs, and its result is
        // returned.
        if (mAlreadyExistBookmark) {
            consumed = readerController.addBookmark();
            readerController.logBookmarkStat("", readerController.mBook.mWkId,
                    readerController.mBook.mTitle);
        } else {
            consumed = readerController.addListenBookmark();
            readerController.logBookmarkStat("", readerController.mBook.mWkId,
                    readerController.mBook.mTitle);
        }
        return consumed;
    }

    @Override
    public void onCloseMenu() {

    }

    @Override
    public boolean canSendSourceDoc(Context context) {
        // Returns true for every context.
        boolean canSend = true;

        return canSend;
    }

    @Override
    public void onProgressChanging(int index) {
    }

    @Override
    public void toChangeBackground(int index) {

    }

}
