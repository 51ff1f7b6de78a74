/*
 * Web view listener whose only active callback decides what to do with SSL errors. Under type 1 an
 * error from the remembered host proceeds silently, and under type 2 every error is cancelled. Any
 * other case closes an open warning dialog and cancels its pending request, then asks again with a
 * new dialog whose buttons are handled in OnlineH5Activity$2$1. Any exception cancels the request.
 */
package com.baidu.wenku.h5module.view.activity;

import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;

import com.baidu.wenku.base.view.widget.MessageDialog;
import com.baidu.wenku.h5servicecomponent.listener.WebViewTitleListener;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

public class OnlineH5Activity$2 implements WebViewTitleListener {
  // 0: ask the user, 1: proceed for the host the user accepted, 2: always cancel
  public int sslErrorType = 0;
  /**
   * The latest warning dialog, paired with messageDialogHandler, the request it is asking about.
   */
  public MessageDialog messageDialog;
  private SslErrorHandler messageDialogHandler;
  /**
   * Host of the error that opened the latest dialog, compared with the host of later errors under
   * type 1.
   */
  private String sslHost;
  public final OnlineH5Activity this$0;

  public OnlineH5Activity$2(OnlineH5Activity activity) {
    this.this$0 = activity;
  }

  /**
   * Lets the dialog's button listener change the type; it returns the value it assigned.
   */
  public static int setSslErrorType(OnlineH5Activity$2 listener, int type) {
    listener.sslErrorType = type;
    return type;
  }

  @Override
  public void setTitle(String title) {
  }

  @Override
  public void setSSLError(final SslErrorHandler handler, final SslError error) {
    try {
      // A null remembered host, or an error from a different host, fails this check and falls
      // through to the later branches.
      if(this.sslErrorType == 1 && this.sslHost != null && this.sslHost.equals(getSslHost(error))) {
        if(error != null) {
          ServiceLocator.getInstance().getAppService().onWebSslError(error.getPrimaryError(), error.getCertificate().toString(), error.getUrl());
        }

        if(handler != null) {
          handler.proceed();
        }

        return;
      }

      if(this.sslErrorType == 2) {
        if(handler != null) {
          handler.cancel();
        }

        return;
      }

      // A new error while a dialog is open cancels the earlier pending request first, so that
      // request is not left waiting once its dialog is dismissed.
      if(this.messageDialog != null && this.messageDialog.isShowing()) {
        if(this.messageDialogHandler != null) {
          this.messageDialogHandler.cancel();
        }
        this.messageDialog.dismiss();
      }

      // The type is reset to "ask" before the new handler and host are remembered for the new
      // dialog.
      this.sslErrorType = 0;
      this.messageDialogHandler = handler;
      this.sslHost = getSslHost(error);
      this.messageDialog = new MessageDialog(this.this$0);
      this.messageDialog.setMessageText("当前网页不安全，是否继续访问？", "取消", "继续");
      this.messageDialog.setListener(new OnlineH5Activity$2$1(this, handler, error));
      this.messageDialog.show();
    } catch (Throwable t) {
      // If building or showing the dialog fails, the request is cancelled rather than left
      // waiting.
      if(handler != null) {
        handler.cancel();
      }
    }

  }

  private static String getSslHost(SslError error) {
    // Returns null for a null error or URL; otherwise it returns the parsed URL's host, which can
    // itself be null.
    return error == null || error.getUrl() == null ? null : Uri.parse(error.getUrl()).getHost();
  }

  @Override
  public void uploadWebError(int errorCode, String message) {
  }
}
