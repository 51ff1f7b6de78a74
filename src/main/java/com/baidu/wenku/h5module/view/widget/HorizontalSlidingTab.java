/*
 * Tab strip that shows OnlineTabBean.ItemData entries. The base class calls initItemView to bind
 * each tab's name, icon and checked state, and scroll changes are passed on to an optional
 * PagerSlidingTabStrip.ScrollViewListener. Each method first offers its call to the static $ic
 * hook, and the body runs only when the hook is absent or returns null.
 */
package com.baidu.wenku.h5module.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.h5module.model.bean.OnlineTabBean;
import com.baidu.wenku.h5module.view.widget.slidingtab.BaseHorizontalSlidingTab;
import com.baidu.wenku.h5module.view.widget.slidingtab.HorizontalTabItemView;
import com.baidu.wenku.uniformcomponent.utils.PagerSlidingTabStrip;

public class HorizontalSlidingTab extends BaseHorizontalSlidingTab<OnlineTabBean.ItemData> {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Optional. While it is null, scroll changes reach only the base class.
     */
    public PagerSlidingTabStrip.ScrollViewListener scrollViewListener;

    public HorizontalSlidingTab(Context context) {
        super(context);
    }

    public HorizontalSlidingTab(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public HorizontalSlidingTab(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    /**
     * Binds the item at position to the view, and the position is also passed to setChannelTitle.
     * The tab shows as checked only when position equals selectedPosition: with selectedPosition
     * 2, tab 2 is checked and every other tab is unchecked.
     */
    @Override
    public void initItemView(HorizontalTabItemView horizontalTabItemView, int position, int selectedPosition) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLII(1048576, this, horizontalTabItemView, position, selectedPosition) == null) {
            OnlineTabBean.ItemData item = getItem(position);
            horizontalTabItemView.setChannelTitle(item.mName, position);
            horizontalTabItemView.setIconTimesTemp(item.mData);
            horizontalTabItemView.setIconUrl(item.mIconUrl);
            horizontalTabItemView.setIconDisplay(item.mIconDisplay);
            horizontalTabItemView.setChecked(position == selectedPosition);
        }
    }

    @Override
    public void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeIIII(1048577, this, scrollX, scrollY, oldScrollX, oldScrollY) == null) {
            // Super runs first, so the base class has handled the scroll before the listener is
            // notified.
            super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
            PagerSlidingTabStrip.ScrollViewListener listener = this.scrollViewListener;
            if (listener != null) {
                listener.onScrolled(this, scrollX, scrollY, oldScrollX, oldScrollY);
            }
        }
    }

    /**
     * Passing null stops further onScrolled callbacks.
     */
    public void setmScrollViewListener(PagerSlidingTabStrip.ScrollViewListener listener) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048578, this, listener) == null) {
            this.scrollViewListener = listener;
        }
    }
}
