/*
 * A one-shot global layout listener. It sizes the ShadowBackground's pressed-state shadow drawable
 * to the view's measured size, then unregisters itself.
 */
package com.baidu.bdreader.ui.widget.shadow;

import android.os.Build;
import android.view.ViewTreeObserver;

public class PressedBoundsListener implements ViewTreeObserver.OnGlobalLayoutListener {

  private final ShadowBackground background;

  public PressedBoundsListener(ShadowBackground background2) {
    super();
    this.background = background2;
  }

  @Override
  public void onGlobalLayout() {
    // Registered only when a pressed shadow exists, so getPressedShadow is non-null here.
    background.getPressedShadow().setBounds(0, 0, background.getView().getMeasuredWidth(),
        background.getView().getMeasuredHeight());
    // removeOnGlobalLayoutListener exists from API 16; older levels use the older method name.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      background.getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
    } else {
      background.getView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
  }
}
