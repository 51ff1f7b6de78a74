/*
 * Runnable that stores the current login status as the activity's pending data, but only if the
 * activity is still alive when it runs.
 */
package com.baidu.student.main.view.activity;

import com.baidu.wenku.base.config.WKConfig;

class Task implements Runnable {
  private final MainFragmentActivity activity;

  Task(MainFragmentActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    if (!activity.isFinishing() && !activity.isDestroyed()) {
      MainFragmentActivity.setPendingData(
          activity, WKConfig.getInstance().loginStatus);
    }
  }
}
