/*
 * Dismisses the activity's popup dialog on any touch.
 */
package com.baidu.wenku.h5module.view.activity;

import android.view.MotionEvent;
import android.view.View;

public class OnlineH5Activity$12 implements View.OnTouchListener {
  public final OnlineH5Activity this$0;

  public OnlineH5Activity$12(OnlineH5Activity activity) {
    this.this$0 = activity;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    OnlineH5Activity.dismissPopupDialogOf(this.this$0);
    // Returning false leaves the event unconsumed, so the touched view still handles it normally.
    return false;
  }
}
