/*
 * Receives title, SSL-error and load-error events from the fragment's web view. A title is written
 * to the title bar only when the fragment has no callback title and is not yet initialized; an
 * empty title falls back to a fixed default. SSL errors are either cancelled at once after an
 * earlier decline, or put to the user in a confirmation dialog answered by $8$1. Load errors can
 * reveal the empty view.
 */
package com.baidu.wenku.h5module.hades.view.fragment;

import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;

import com.baidu.wenku.base.view.widget.MessageDialog;
import com.baidu.wenku.h5servicecomponent.listener.WebViewTitleListener;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

public class CommonHadesH5Fragment$8 implements WebViewTitleListener {
    /**
     * Kept so a later SSL error can find a dialog that is still open and replace it.
     */
    public MessageDialog messageDialog;
    /**
     * The handler that belongs to the dialog currently or most recently shown.
     */
    private SslErrorHandler pendingSslHandler;
    public final CommonHadesH5Fragment this$0;
    // 0: ask the user, 2: always cancel
    public int sslDecision = 0;

    public CommonHadesH5Fragment$8(CommonHadesH5Fragment commonHadesH5Fragment) {
        this.this$0 = commonHadesH5Fragment;
    }

    /**
     * Static setter used by $8$1 to record a decline. It returns the value it stored.
     */
    public static int setSslDecision(CommonHadesH5Fragment$8 listener, int decision) {
        listener.sslDecision = decision;
        return decision;
    }

    @Override // com.baidu.wenku.h5servicecomponent.listener.WebViewTitleListener
    public void setTitle(String str) {
        // Pages that set their own callback title, or a fragment already initialized, keep their
        // title untouched.
        if (TextUtils.isEmpty(CommonHadesH5Fragment.getCallbackFunTitle(this.this$0)) && !CommonHadesH5Fragment.isInitializedOf(this.this$0)) {
            if (!TextUtils.isEmpty(str)) {
                CommonHadesH5Fragment.fetchTitleRoot(this.this$0).setTitleText(str);
            } else {
                CommonHadesH5Fragment.fetchTitleRoot(this.this$0).setTitleText("不挂科");
            }
        }
    }

    @Override // com.baidu.wenku.h5servicecomponent.listener.WebViewTitleListener
    public void setSSLError(SslErrorHandler sslErrorHandler, SslError sslError) {
        try {
            if (sslDecision == 2) {
                if (sslErrorHandler != null) {
                    sslErrorHandler.cancel();
                }
            } else {
                // A new error arriving while a dialog is open dismisses that dialog and cancels
                // its handler, so the earlier request is not left waiting.
                if (messageDialog != null && messageDialog.isShowing()) {
                    messageDialog.dismiss();
                    if (pendingSslHandler != null) {
                        pendingSslHandler.cancel();
                    }
                }
                pendingSslHandler = sslErrorHandler;
                messageDialog = new MessageDialog(CommonHadesH5Fragment.fetchContext9(this.this$0));
                messageDialog.setMessageText("当前网页不安全，是否继续访问？", "取消", "继续");
                messageDialog.setListener(new CommonHadesH5Fragment$8$1(this, sslErrorHandler, sslError));
                messageDialog.show();
            }
        } catch (Throwable th) {
            if (sslErrorHandler != null) {
                sslErrorHandler.cancel();
            }
        }
    }

    @Override // com.baidu.wenku.h5servicecomponent.listener.WebViewTitleListener
    public void uploadWebError(int i, String str) {
        LogUtils2.d("pageLoadingError:" + i);
        if (CommonHadesH5Fragment.fetchEmptyView6(this.this$0) != null) {
            // Only codes -12 and -2 show the empty view. Every other code is just logged.
            if (i == -12 || i == -2) {
                CommonHadesH5Fragment.fetchEmptyView5(this.this$0).setVisibility(View.VISIBLE);
            }
        }
    }
}
