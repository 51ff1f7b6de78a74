/*
 * Lets an implementer drive the reader's page pager. It creates page views, given a
 * BookPageController and whether the page is the current one, and creates and binds item views per
 * ItemType. updatePageView refreshes an existing page, with an optional animation, and
 * setPageViews hands over a whole array of views with a preload flag. The pager reports its
 * lifecycle (initialized, paused, destroyed) along with page selection, scroll state, scroll
 * offsets, reaching the bottom, and pages being removed or recycled.
 */
package com.baidu.bdlayout.api.ui.listener;

import android.content.Context;
import android.view.View;

import com.baidu.bdlayout.ui.base.BDReaderRootViewBase;
import com.baidu.bdlayout.ui.widget.bookviewpage.BookPageController;

import com.baidu.bdlayout.api.ui.UiMarker;

public interface OnUIViewPagerListener extends UiMarker {
     void onPagerPaused();

     void onPagerDestroyed();

     void onPagerInitialized();

     void onViewPagerItemAdded(View mCurPageView);

     BDReaderRootViewBase createPageView(int index, Context context,
                                             BookPageController controller, boolean isCurrent);

     BDReaderRootViewBase createItemView(Context context, ItemType itemType);

     void setPageViews(Context context, View[] views, boolean isPreload);

     void bindItemView(View itemView, ItemType itemType);

     void updatePageView(BDReaderRootViewBase view, int evaluateId, int type, Context context, ItemType itemType, boolean animation);

     void onPageSelected(int position, boolean smoothScroll);

     void onPageScrollStateChanged(int state);

     void onPageScrollToBottom();

     void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

     void onPageViewRemoved(View page);

     void onPageViewRecycled(View page);
}
