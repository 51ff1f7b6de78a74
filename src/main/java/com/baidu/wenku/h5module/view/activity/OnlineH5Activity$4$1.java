/*
 * When the loading animation ends, it clears and hides the loading layout and shows the empty
 * view.
 */
package com.baidu.wenku.h5module.view.activity;

import android.view.View;
import com.baidu.wenku.h5servicecomponent.widget.H5LoadingView;

public class OnlineH5Activity$4$1 implements H5LoadingView.AnimationEndCallBack {
  public final OnlineH5Activity$4 this$1;

  public OnlineH5Activity$4$1(OnlineH5Activity$4 listener) {
    this.this$1 = listener;
  }

  @Override
  public void onAnimationEnd() {
    // Nothing happens unless both the loading layout and the empty view exist.
    if(OnlineH5Activity.getLoadingLayout(this.this$1.this$0) != null && OnlineH5Activity.getEmptyView(this.this$1.this$0) != null) {
      // The children are removed and the layout is hidden before the empty view appears, so the
      // two are never shown at the same time.
      OnlineH5Activity.getLoadingLayout(this.this$1.this$0).removeAllViews();
      OnlineH5Activity.getLoadingLayout(this.this$1.this$0).setVisibility(View.GONE);
      OnlineH5Activity.getEmptyView(this.this$1.this$0).setVisibility(View.VISIBLE);
    }

  }
}
