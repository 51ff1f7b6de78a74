/*
 * Runnable that keeps a value given at construction and passes it to the Wenku service API's
 * signIn when run, without checking the activity's state.
 */
package com.baidu.student.main.view.activity;

import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;

class SignInRunnable implements Runnable {
  private final MainFragmentActivity activity;
  private final String signInValue;

  SignInRunnable(MainFragmentActivity activity, String signInValue) {
    this.activity = activity;
    this.signInValue = signInValue;
  }

  @Override
  public void run() {
    BusinessServiceHub.getInstance().getWenkuServiceApi().signIn(this.signInValue);
  }
}
