package com.baidu.student.main.view.activity;

import android.text.TextUtils;

import com.baidu.student.WKApplication;
import com.baidu.student.main.exit.view.ExitMessageDialog;
import com.baidu.student.manage.RouteManager;

class ExitDialogCallback implements ExitMessageDialog.DialogListener {
  private final MainFragmentActivity activity;

  ExitDialogCallback(MainFragmentActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPositiveClick() {
    // Confirming exits the whole app, not just this screen.
    WKApplication.getInstance().exit();
  }

  @Override
  public void onNegativeClick() {
  }

  @Override
  public void onLinkClick(String router) {
    // Link clicks with an empty router do nothing.
    if (!TextUtils.isEmpty(router)) {
      RouteManager.getInstance().tryRoute(activity, router);
    }
  }
}
