/*
 * Operate-button click. When the button reads the cancel label it hides the keyboard and finishes
 * the activity; otherwise it runs a search with the edit text's contents.
 */
package com.baidu.wenku.h5module.view.activity;

import android.view.View;

public class OnlineH5Activity$13 implements View.OnClickListener {
  public final OnlineH5Activity this$0;

  public OnlineH5Activity$13(OnlineH5Activity activity) {
    this.this$0 = activity;
  }

  @Override
  public void onClick(View view) {
    // The branch depends on the displayed text, which the search listener sets after each search.
    if(OnlineH5Activity.getOnlineSearch(this.this$0).h5SearchOperateText.getText().toString().equals("取消")) {
      OnlineH5Activity.getOnlineSearch(this.this$0).hideInputMethod();
      this.this$0.finish();
    } else {
      // The text is trimmed, so "  word " searches for "word"; an empty field passes an empty
      // keyword.
      OnlineH5Activity.getLoadUrlListener(this.this$0).loadUrl(OnlineH5Activity.getOnlineSearch(this.this$0).h5SearchEditTextInside.getText().toString().trim());
    }

  }
}
