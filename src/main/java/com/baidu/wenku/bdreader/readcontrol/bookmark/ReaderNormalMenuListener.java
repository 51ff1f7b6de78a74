package com.baidu.wenku.bdreader.readcontrol.bookmark;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.baidu.bdlayout.ui.reader.LayoutConfig;
import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.bdreader.base.storage.ComposingInfoDao;
import com.baidu.wenku.bdreader.book.WenkuBookManager;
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
    public final ReaderController2 readerController;
    public boolean downloadPending;

    public ReaderNormalMenuListener(ReaderController2 controller) {
        this.readerController = controller;
        this.downloadPending = false;
    }

    public static boolean isDownloadPending(ReaderNormalMenuListener listener) {
        return listener.downloadPending;
    }

    public static boolean setDownloadPending(ReaderNormalMenuListener listener, boolean downloadPending) {
        listener.downloadPending = downloadPending;
        return downloadPending;
    }

    @Override
    public boolean canHandleBack(final Context context) {
        return ReaderController2.isBackAllowed(readerController);
    }

    @Override
    public void onFontSizeChange(final int index, final Context context) {
        if (context == null) {
            return;
        }
        LayoutConfig.forceRelayout = true;
        ReaderController2.getReaderState(readerController).mbXReader = true;
        if (!BDReaderMenuManager.isOpenSourceDocBySelf) {
            List<SQLOperator> list = new ArrayList<>();
            list.add(BookComposingInfoAdapter.userComposingTypeProperty.ba("1"));
            ComposingInfoDao.getInstance().saveComposingInfo(list, ReaderController2.getBookInfo(readerController).mWkId);
        }
        ReaderController2.getPageInfo(readerController).mPageNum = ReaderController2.getReaderInfo(readerController).mBdefXreaderPageCount;
        WenkuBookManager.getInstance().prepareDownloadForRead(context, ReaderController2.getWenkuBook(readerController));
    }

    @Override
    public void onSourceDocToggle(final boolean explicit, final Context context) {
        if (!ServiceLocator.getInstance().getAccountService().isLogin() && context != null) {
            BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult((Activity) context, 25);
            return;
        }
        if (!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.network_not_available);
        } else if (explicit) {
            BusinessServiceHub.getInstance().getWenkuBusinessManager().addSourceDoc(ReaderController2.getDownloadBook(readerController).mWkId,
                    new SourceDocAddCallback(this, context));
        } else {
            BusinessServiceHub.getInstance().getWenkuBusinessManager().removeSourceDoc(ReaderController2.getDownloadTarget(readerController).mWkId,
                    new SourceDocRemoveCallback(this));
        }
    }

    @Override
    public void onSettingsClick(Context context) {
        if (context == null) {
            return;
        }
        // On mobile data, ask before downloading a document of this size
        if (NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
            if (!NetworkUtils2.isWifiConnected(ServiceLocator.getInstance().getAppService().getAppContext())) {
                if (!BusinessServiceHub.getInstance().getWenkuBusinessManager().isMobileDownloadAllowed(ReaderController2.getSizeInfo(readerController).mSize)) {
                    BusinessServiceHub.getInstance().getWenkuBusinessManager().showMobileDataDialog((Activity) context,
                            ReaderController2.getTitleInfo(readerController).mTitle + ""
                            + ApkFileUtils.formatFileSize(ReaderController2.getSizeBook(readerController).mSize) + "\u6d41\u91cf\uff0c\u662f\u5426\u8981\u79bb\u7ebf?",
                            new OfflineDownloadConfirmListener(this, context));
                    return;
                }
            }
            ReaderController2.startOfflineDownload(readerController, ReaderController2.getOfflineBook(readerController), context);
            return;
        }
        ReaderController2.startOfflineDownload(readerController, ReaderController2.getOfflineBook(readerController), context);
    }

    @Override
    public void onShareClick(Context context) {
        if (context == null) {
            return;
        }
        downloadPending = true;
        BusinessServiceHub.getInstance().getWenkuBusinessManager().requestDocument(context,
                4,
                ReaderController2.getShareDocId(readerController), new ShareRequestCallback(this), false);
    }

    @Override
    public void onSearchClick(Context context) {
        if (context == null) {
            return;
        }
        downloadPending = true;
        BusinessServiceHub.getInstance().getWenkuBusinessManager().requestDocument(context,
                5,
                ReaderController2.getSearchDocId(readerController), new SearchRequestCallback(this), false);
    }

    @Override
    public void setFullScreen(boolean enable) {
        if (enable) {
            BDReaderMenuManager.getInstance().toChangeBrightness(50);
        } else {
            BDReaderMenuManager.getInstance().toChangeBrightness(100);
        }
    }

    @Override
    public void onMenuDismiss(Context context) {
        Intent intent = new Intent(context, FontListManagerActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void openActivity(Activity context) {
        if (!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
            ReaderController2.setDownloadPending(readerController, false);
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.network_not_available);
        } else if (!ServiceLocator.getInstance().getAccountService().isLogin()) {
            ReaderController2.setDownloadPending(readerController, false);
            BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult(context, 50);
        } else {
            BusinessServiceHub.getInstance().getWenkuBusinessManager().downloadSourceDoc(context, ReaderController2.getOpenDocId(readerController),
                    new OpenDocCallback(this));
        }
    }

    @Override
    public void onNoteClick(Context context) {
        if (context == null) {
            return;
        }
        File localFile = ReaderController2.getLocalFile(readerController);
        if (localFile != null) {
            ReaderController2.setDownloadPending(readerController, false);
            WpsFileOpener.openFile(localFile.getPath(), context);
        } else if (!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
            ReaderController2.setDownloadPending(readerController, false);
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.network_not_available);
        } else if (!ServiceLocator.getInstance().getAccountService().isLogin()) {
            ReaderController2.setDownloadPending(readerController, false);
            BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult((Activity) context, 26);
        } else {
            if (!(WKConfig.getInstance().abnormalAccountInfo == null
                    || WKConfig.getInstance().abnormalAccountInfo.isAbnormalAccount != 1)) {
                new AbnormalAccountDialog(context, WKConfig.getInstance().abnormalAccountInfo.abnormalTip).show();
                ReaderController2.setDownloadPending(readerController, false);
                return;
            }
            BusinessServiceHub.getInstance().getWenkuBusinessManager().downloadSourceDoc(context,
                    ReaderController2.getPayDocId(readerController), new NoteDocCallback(this));
        }
    }

    @Override
    public boolean isBackHandled(boolean mAlreadyExistBookmark) {
        boolean consumed;
        if (mAlreadyExistBookmark) {
            consumed = ReaderController2.isFirstPageBookmark(readerController);
            ReaderController2.recordBookmark(readerController,
                    "", ReaderController2.getFirstBookmark(readerController).mWkId,
                    ReaderController2.getFirstBookmarkInfo(readerController).mTitle);
        } else {
            consumed = ReaderController2.isLastPageBookmark(readerController);
            ReaderController2.recordBookmark(readerController,
                    "", ReaderController2.getLastBookmark(readerController).mWkId,
                    ReaderController2.getLastBookmarkInfo(readerController).mTitle);
        }
        return consumed;
    }

    @Override
    public void onCloseMenu() {

    }

    @Override
    public boolean canSendSourceDoc(Context context) {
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
