/*
 * Reacts to the pager only when a page is selected. If a floating image URL is configured, the
 * floating operation view is looked up and shown again when it is not currently shown. The scroll
 * callbacks do nothing.
 */
package com.baidu.student.main.view.activity;

import android.text.TextUtils;

import androidx.viewpager.widget.ViewPager;

import com.baidu.student.R;
import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.uniformcomponent.ui.widget.FloatingOperationView;

class PageChangeListener implements ViewPager.OnPageChangeListener {

  private final MainFragmentActivity activity;

  PageChangeListener(MainFragmentActivity activity) {
    this.activity = activity;

  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override
  public void onPageSelected(int position) {
    if (!TextUtils.isEmpty(WKConfig.getInstance().floatingImgUrl)) {
      // Errors from the lookup or from reShow are caught and printed, so page selection goes on
      // regardless.
      try {
        FloatingOperationView floatingOperationView =
            activity.findViewById(R.id.floating_root_view);

        if (null != floatingOperationView && !floatingOperationView.isShown()) {
          floatingOperationView.reShow();
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void onPageScrollStateChanged(int state) {
  }
}
