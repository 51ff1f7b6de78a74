/*
 * Handles the exit message dialog's buttons. The positive button exits the whole application while
 * the activity is still alive, and the negative button does nothing. A non-empty route string is
 * passed to RouterManager with the activity as context.
 */
package com.baidu.student.main.view.activity;

import android.text.TextUtils;

import com.baidu.student.WKApplication;
import com.baidu.student.main.exit.view.ExitMessageDialog;
import com.baidu.student.manage.RouterManager;

class ExitDialogCallback implements ExitMessageDialog.NegativeRouteListener {
  private final MainFragmentActivity activity;

  ExitDialogCallback(MainFragmentActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPositiveClick() {
    if (!activity.isFinishing() && !activity.isDestroyed()) {
      WKApplication.getInstance().exit();
    }
  }

  @Override
  public void onNegativeClick() {
  }

  @Override
  public void onRouteClick(String router) {
    if (!TextUtils.isEmpty(router)) {
      RouterManager.getInstance().tryRoute(activity, router);
    }
  }
}
