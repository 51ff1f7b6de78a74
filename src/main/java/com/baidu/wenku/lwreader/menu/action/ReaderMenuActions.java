/*
 * Routes reader menu actions to whichever listeners are registered elsewhere, so menu UI code can
 * call one shared object instead of looking them up. Most actions fetch the menu listener from
 * ReaderListenerHolder on each call, check that it is a
 * LwBDReaderMenuInterface.NormalMenuListener, and forward to it; without such a listener they do
 * nothing. Tab selection goes to the LayoutFacade UI listeners, and progress and mask updates go
 * to the static ReaderListenerHolder.rootView. The free-download request ties together login
 * state, FreeDownLoadManager state and a caller-supplied callback.
 */
package com.baidu.wenku.lwreader.menu.action;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.bdlayout.api.LayoutFacade;
import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.wenku.bdreader.wap.FreeDownLoadBean;
import com.baidu.wenku.bdreader.wap.FreeDownLoadFetcher;
import com.baidu.wenku.bdreader.wap.FreeDownLoadManager;
import com.baidu.wenku.lwreader.ReaderListenerHolder;
import com.baidu.wenku.uniformbusinesscomponent.listener.LwBDReaderMenuInterface;
import com.baidu.wenku.uniformservicecomponent.ActionCallBack;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

public class ReaderMenuActions {
    public static boolean isOpenSourceDocByOther;
    /**
     * Written only through setDataError; it lives on the shared instance, so every caller sees the
     * same value.
     */
    public boolean dataError;
    public static ReaderMenuActions instance;

    private ReaderMenuActions() {
        this.dataError = false;
    }

    /**
     * The instance is created on the first call and returned unchanged afterwards.
     */
    public static ReaderMenuActions getInstance() {
        if (instance == null) {
            instance = new ReaderMenuActions();
        }
        return instance;
    }

    public void toSaveSourceDoc(Context context) {
        // The listener is looked up again on every call rather than cached, so a listener swapped
        // into ReaderListenerHolder takes effect at once; any other listener type makes the call a
        // no-op.
        if (ReaderListenerHolder.getInstance().getMenuListener() != null && (ReaderListenerHolder.getInstance().getMenuListener() instanceof LwBDReaderMenuInterface.NormalMenuListener)) {
            ((LwBDReaderMenuInterface.NormalMenuListener) ReaderListenerHolder.getInstance().getMenuListener()).onDownloadClick(context);
        }
    }

    /**
     * Forwards to onNoteClick on the normal menu listener.
     */
    public void toDownloadSourceDoc(Context context) {
        if (ReaderListenerHolder.getInstance().getMenuListener() != null && (ReaderListenerHolder.getInstance().getMenuListener() instanceof LwBDReaderMenuInterface.NormalMenuListener)) {
            ((LwBDReaderMenuInterface.NormalMenuListener) ReaderListenerHolder.getInstance().getMenuListener()).onNoteClick(context);
        }
    }

    public void toShareDoc(Context context) {
        if (ReaderListenerHolder.getInstance().getMenuListener() != null && (ReaderListenerHolder.getInstance().getMenuListener() instanceof LwBDReaderMenuInterface.NormalMenuListener)) {
            ((LwBDReaderMenuInterface.NormalMenuListener) ReaderListenerHolder.getInstance().getMenuListener()).onShareClick(context);
        }
    }

    /**
     * Forwards to onSearchClick on the normal menu listener.
     */
    public void toShareSourceDoc(Context context) {
        if (ReaderListenerHolder.getInstance().getMenuListener() != null && (ReaderListenerHolder.getInstance().getMenuListener() instanceof LwBDReaderMenuInterface.NormalMenuListener)) {
            ((LwBDReaderMenuInterface.NormalMenuListener) ReaderListenerHolder.getInstance().getMenuListener()).onSearchClick(context);
        }
    }

    /**
     * The flag z is passed unchanged to onSourceDocToggle.
     */
    public void toAddToMyWenku(boolean z, Context context) {
        if (ReaderListenerHolder.getInstance().getMenuListener() != null && (ReaderListenerHolder.getInstance().getMenuListener() instanceof LwBDReaderMenuInterface.NormalMenuListener)) {
            ((LwBDReaderMenuInterface.NormalMenuListener) ReaderListenerHolder.getInstance().getMenuListener()).onSourceDocToggle(z, context);
        }
    }

    public boolean canSendSourceDoc(Context context) {
        // With no listener, or one that is not a normal menu listener, sending is allowed by
        // default and true is returned.
        if (ReaderListenerHolder.getInstance().getMenuListener() == null || !(ReaderListenerHolder.getInstance().getMenuListener() instanceof LwBDReaderMenuInterface.NormalMenuListener)) {
            return true;
        }
        return ((LwBDReaderMenuInterface.NormalMenuListener) ReaderListenerHolder.getInstance().getMenuListener()).canSendSourceDoc(context);
    }

    public boolean handleBackClick() {
        // Unlike the other actions this accepts any menu listener type, returning its answer, or
        // false when none is registered.
        if (ReaderListenerHolder.getInstance().getMenuListener() != null) {
            return ReaderListenerHolder.getInstance().getMenuListener().onBackClick();
        }
        return false;
    }

    public void selectTab(int i) {
        // The UI listener bundle and its tab listener may each be null; either makes this a no-op.
        if (LayoutFacade.getInstance().getUiListeners() != null && LayoutFacade.getInstance().getUiListeners().tabChangeListener != null) {
            LayoutFacade.getInstance().getUiListeners().tabChangeListener.onTabSelect(i);
        }
    }

    /**
     * Every branch ends by invoking actionCallBack when it is non-null, so callers can rely on it
     * to continue; on the logged-in path that happens inside the asynchronous result callback. The
     * index i is used only when the result marks a new user, where it goes to markPurchased with
     * the token.
     */
    public void requestFreeDownload(final Context context, final ActionCallBack actionCallBack, final int i) {
        if (FreeDownLoadManager.getInstance().isFromFreeDownPage()) {
            // Not logged in: the callback runs at once and free-download state is left as it is.
            if (!ServiceLocator.getInstance().getAccountService().isLogin()) {
                if (actionCallBack != null) {
                    actionCallBack.call();
                }
            } else {
                FreeDownLoadManager.getInstance().requestFreeDown(new FreeDownLoadFetcher.ResultCallback<FreeDownLoadBean.UserUidData>() {
                    @Override // com.baidu.wenku.bdreader.wap.FreeDownLoadFetcher.ResultCallback
                    public void onSuccess(FreeDownLoadBean.UserUidData userUidData) {
                        // A missing result or an empty token drops the free-download state.
                        if (userUidData == null || TextUtils.isEmpty(userUidData.mToken)) {
                            FreeDownLoadManager.getInstance().clear();
                        } else if (userUidData.mIsNewUser == 1) {
                            FreeDownLoadManager.getInstance().markPurchased(userUidData.mToken, i);
                        } else if (userUidData.mIsNewUser == 0) {
                            FreeDownLoadManager.getInstance().clear();
                            WenkuToast.showShort(context, userUidData.mToken);
                        }
                        if (actionCallBack != null) {
                            actionCallBack.call();
                        }
                    }

                    @Override // com.baidu.wenku.bdreader.wap.FreeDownLoadFetcher.ResultCallback
                    public void onFail(String str) {
                        FreeDownLoadManager.getInstance().clear();
                        if (actionCallBack != null) {
                            actionCallBack.call();
                        }
                    }
                });
            }
        } else {
            // Outside the free-download page, leftover free-download state is cleared before
            // continuing.
            FreeDownLoadManager.getInstance().clear();
            if (actionCallBack != null) {
                actionCallBack.call();
            }
        }
    }

    public void onPageScrollToBottom() {
        // Progress is pinned to 1.0 only when ReaderController2.mFullScreenCount is above 1 and a
        // root view exists.
        if (ReaderController2.mFullScreenCount > 1 && ReaderListenerHolder.rootView != null) {
            ReaderListenerHolder.rootView.setReadProgress(1.0f, true);
        }
    }

    public void showMask(boolean z) {
        // rootView is static and may be null, in which case the mask request is dropped.
        if (ReaderListenerHolder.rootView != null) {
            ReaderListenerHolder.rootView.showMask(z);
        }
    }

    public void setDataError(boolean z) {
        this.dataError = z;
    }
}
