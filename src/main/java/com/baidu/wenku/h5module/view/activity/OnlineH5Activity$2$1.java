/*
 * Handles the two buttons of the SSL warning dialog for one request. Cancel sets the owning
 * listener's type to 2, so later SSL errors are cancelled without asking, and then cancels this
 * request. Continue reports the error to the app service and lets this request proceed.
 */
package com.baidu.wenku.h5module.view.activity;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;

import com.baidu.wenku.base.view.widget.MessageDialog;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

public class OnlineH5Activity$2$1 implements MessageDialog.NegativeClickListener {
  public final OnlineH5Activity$2 this$1;
  /**
   * The handler and error come from the SSL callback that opened the dialog; either may be null
   * and both are checked before use.
   */
  public final SslErrorHandler val$handler;
  public final SslError val$error;

  public OnlineH5Activity$2$1(OnlineH5Activity$2 listener, SslErrorHandler handler, SslError error) {
    this.this$1 = listener;
    this.val$handler = handler;
    this.val$error = error;
  }

  @Override
  public void onNegativeClick() {
    // Through the static setter, type 2 makes every later error take the immediate-cancel branch
    // in the owning listener.
    OnlineH5Activity$2.setSslErrorType(this.this$1, 2);
    if(this.val$handler != null) {
      this.val$handler.cancel();
    }

  }

  @Override
  public void onPositiveClick() {
    if(this.val$error != null) {
      // The error's primary code, certificate text and URL are reported before the request
      // continues.
      ServiceLocator.getInstance().getAppService().onWebSslError(this.val$error.getPrimaryError(), this.val$error.getCertificate().toString(), this.val$error.getUrl());
    }

    if(this.val$handler != null) {
      this.val$handler.proceed();
    }

  }
}
