/*
 * Shows the soft keyboard for the search edit text when run, getting the input method service from
 * that edit text's own context.
 */
package com.baidu.wenku.h5module.view.activity;

import android.view.inputmethod.InputMethodManager;

public class OnlineH5Activity$14 implements Runnable {
  public final OnlineH5Activity this$0;

  public OnlineH5Activity$14(OnlineH5Activity activity) {
    this.this$0 = activity;
  }

  @Override
  public void run() {
    InputMethodManager inputMethodManager = (InputMethodManager)OnlineH5Activity.getOnlineSearch(this.this$0).h5SearchEditTextInside.getContext().getSystemService("input_method");
    // No keyboard is requested if the input method service is null.
    if(inputMethodManager != null) {
      inputMethodManager.showSoftInput(OnlineH5Activity.getOnlineSearch(this.this$0).h5SearchEditTextInside, 0);
    }

  }
}
