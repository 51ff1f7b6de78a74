/*
 * Handles the reader menu's share, download, note, back and source-document actions for one
 * LwPageController, passing each through network and login checks before calling the business
 * manager. Each request gets a small callback object holding this listener, so the callback can
 * hide the controller's mask or update the sharing flag. sharing is set when a share popup is
 * requested and is then read and rewritten by the share callbacks.
 */
package com.baidu.wenku.lwreader.reader;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.readermodule.R;
import com.baidu.wenku.lwreader.loader.FileOpener;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformbusinesscomponent.listener.LwBDReaderMenuInterface;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

import java.io.File;

public class MenuActionListener implements LwBDReaderMenuInterface.NormalMenuListener {
    public final LwPageController controller;
    /**
     * True from the moment a share popup is requested until a share callback reports it hidden;
     * while false, onReset leaves the mask alone.
     */
    public boolean sharing;

    public MenuActionListener(LwPageController controller) {
        this.controller = controller;
        this.sharing = false;
    }

    /**
     * Static accessors used by ShareBookCallback and ShareTextCallback.
     */
    public static boolean isSharing(MenuActionListener listener) {
        return listener.sharing;
    }

    public static boolean setSharing(MenuActionListener listener, boolean sharing) {
        listener.sharing = sharing;
        return sharing;
    }

    /**
     * The title comes from configuration when it is non-empty or there is no book, and from the
     * book otherwise; url and description always come from configuration. The popup opens with
     * kind 1 and ShareTextCallback.
     */
    @Override
    public void onShareClick(Context context) {
        if (context == null) {
            return;
        }

        sharing = true;
        WenkuBook shareBook = new WenkuBook();
        if (!TextUtils.isEmpty(WKConfig.getInstance().shareTitle) || controller.mBook == null) {
            shareBook.mTitle = WKConfig.getInstance().shareTitle;
        } else {
            shareBook.mTitle = controller.mBook.mTitle;
        }
        if (controller.mBook != null) {
            shareBook.mLwId = controller.mBook.mLwId;
        }
        shareBook.shareUrl = WKConfig.getInstance().shareUrl;
        shareBook.shareDes = WKConfig.getInstance().shareDesc;
        BusinessServiceHub.getInstance().getWenkuBusinessManager()
                .showShareDocPopup(context, 1, shareBook, new ShareTextCallback(this), false);
    }

    /**
     * Opens the share popup with kind 5 and the current book itself, tracked by ShareBookCallback;
     * no search is started here.
     */
    @Override
    public void onSearchClick(Context context) {
        if (context == null) {
            return;
        }

        sharing = true;
        BusinessServiceHub.getInstance().getWenkuBusinessManager()
                .showShareDocPopup(context, 5, controller.mBook,
                        new ShareBookCallback(this), false);
    }

    /**
     * Tries in order: open an existing local file, report no network, ask for login with request
     * code 83, then request the export with OpenDocCallback. The first three hide the mask
     * directly; in the last, OpenDocCallback hides it only on error.
     */
    @Override
    public void onDownloadClick(Context context) {
        if (context == null) {
            return;
        }

        File file = controller.findBookFile();
        if (file != null) {
            LwPageController.setMaskShown(controller, false);
            FileOpener.openFile(file.getPath(), context);
        } else if (!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
            LwPageController.setMaskShown(controller, false);
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(),
                    R.string.network_not_available);
        } else if (!ServiceLocator.getInstance().getAccountService().isLogin()) {
            LwPageController.setMaskShown(controller, false);

            // context must be an Activity here, or the cast throws ClassCastException.
            BusinessServiceHub.getInstance()
                    .getWenkuBusinessManager()
                    .openLoginForResult((Activity) context, 83);
        } else {
            BusinessServiceHub.getInstance().getWenkuBusinessManager()
                    .exportThesis(context, "openLw", controller.mBook,
                            new OpenDocCallback(this));
        }
    }

    @Override
    public boolean onBackClick() {
        return LwPageController.accessCheckReaderReady(controller);
    }

    /**
     * Same network and login gate as onDownloadClick but with no local-file shortcut; login uses
     * request code 81 and the export goes through DownloadDocCallback.
     */
    @Override
    public void onNoteClick(Context context) {
        if (context == null) {
            return;
        }

        if (!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
            LwPageController.setMaskShown(controller, false);
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(),
                    R.string.network_not_available);
        } else if (!ServiceLocator.getInstance().getAccountService().isLogin()) {
            LwPageController.setMaskShown(controller, false);

            BusinessServiceHub.getInstance()
                    .getWenkuBusinessManager()
                    .openLoginForResult((Activity) context, 81);
        } else {
            BusinessServiceHub.getInstance().getWenkuBusinessManager()
                    .exportThesis(context, "lwDownload", controller.mBook,
                            new DownloadDocCallback(this));
        }
    }

    @Override
    public boolean canSendSourceDoc(Context context) {
        return true;
    }

    /**
     * The login prompt, request code 82, runs only when a context is given; with a null context a
     * logged-out user falls through to the network check and the request. toSend true sends type
     * "1" and false sends "2", and CollectCallback gets toSend as its isCollect flag.
     */
    @Override
    public void onSourceDocToggle(boolean toSend, Context context) {
        if (!ServiceLocator.getInstance().getAccountService().isLogin()
                && context != null) {

            BusinessServiceHub.getInstance()
                    .getWenkuBusinessManager()
                    .openLoginForResult((Activity) context, 82);
            return;
        }
        if (!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string
                    .network_not_available);
            return;
        }
        String type = toSend ? "1" : "2";
        BusinessServiceHub.getInstance()
                .getWenkuBusinessManager()
                .loadOnlineDocs(controller.mBook.mLwId, type, new CollectCallback(this, toSend));
    }
}
