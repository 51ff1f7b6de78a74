/*
 * Receives title, error and SSL callbacks from the web view. Title and error reports are ignored.
 * SSL errors are either cancelled at once, after the user has declined once, or shown in a warning
 * dialog whose buttons SslDialogListener handles.
 */
package com.baidu.wenku.operationsh5module;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;

import com.baidu.wenku.base.view.widget.MessageDialog;
import com.baidu.wenku.h5servicecomponent.listener.WebViewTitleListener;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

public class TitleListener implements WebViewTitleListener {

    public final OperationsH5Fragment fragment;

    /**
     * Kept so that a second SSL error can dismiss the dialog already on screen before a new one
     * replaces it.
     */
    public MessageDialog dialog;
    // 0: ask the user, 2: always cancel
    public int sslAction;

    public TitleListener(OperationsH5Fragment fragment) {
        this.fragment = fragment;
        sslAction = 0;
    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void uploadWebError(int status, String message) {

    }

    @Override
    public void setSSLError(SslErrorHandler handler, SslError error) {
        try {
            if (sslAction == 2) {
                if (handler != null) {
                    handler.cancel();
                }
                return;
            }

            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            // Each dialog gets its own SslDialogListener, which holds this error's handler and
            // error.
            dialog = new MessageDialog(fragment.getActivity());
            dialog.setMessageText("当前网页不安全，是否继续访问？", "取消", "继续");
            dialog.setListener(new SslDialogListener(this, handler, error));
            dialog.show();
        } catch (Throwable e) {
            if (handler != null) {
                handler.cancel();
            }
        }
    }

    /**
     * Static setter used by SslDialogListener; returns the stored value.
     */
    public static int setSslAction(TitleListener titleListener, int action) {
        titleListener.sslAction = action;
        return action;
    }
}
