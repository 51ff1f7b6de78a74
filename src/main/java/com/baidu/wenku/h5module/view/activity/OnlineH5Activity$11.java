/*
 * Click handler that closes the search filter panel, but only while it is visible. It hides the
 * shadow backdrop, collapses the filter body and restores the filter head's colour and state.
 */
package com.baidu.wenku.h5module.view.activity;

import android.view.View;

import com.baidu.wenku.h5module.R;

public class OnlineH5Activity$11 implements View.OnClickListener {
  public final OnlineH5Activity this$0;

  public OnlineH5Activity$11(OnlineH5Activity activity) {
    this.this$0 = activity;
  }

  @Override
  public void onClick(View view) {
    // When the filter body is not visible the click does nothing.
    if(OnlineH5Activity.getSearchFilterBody(this.this$0).getVisibility() == View.VISIBLE) {
      OnlineH5Activity.getShadowBgView(this.this$0).setVisibility(View.GONE);
      // The alpha is reset to 0 so the backdrop starts fully transparent the next time it is
      // shown.
      OnlineH5Activity.getShadowBgView(this.this$0).setAlpha(0.0F);
      OnlineH5Activity.getSearchFilterBody(this.this$0).hideSearchFilterBody();
      OnlineH5Activity.getSearchFilterHead(this.this$0).setFilterPatternColor(R.color.color_222222);
      OnlineH5Activity.getSearchFilterHead(this.this$0).onFilterBodyHide();
    }

  }
}
