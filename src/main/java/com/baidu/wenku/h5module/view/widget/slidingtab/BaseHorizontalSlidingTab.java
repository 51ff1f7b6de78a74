/*
 * Builds a horizontally scrolling row of HorizontalTabItemView tabs, one per element of a data
 * list, and tracks which one is selected. addSlidTabData rebuilds the row and lets the subclass
 * fill each tab through initItemView. A tap on a tab runs setCurrentItem, which restyles every tab
 * and scrolls the row, and then notifies the listener. Options such as showSplitLine are read only
 * while tabs are being built, so they must be set before addSlidTabData.
 */
package com.baidu.wenku.h5module.view.widget.slidingtab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.List;

/**
 * 横向滑动tab的基类
 */
public abstract class BaseHorizontalSlidingTab<T> extends HorizontalScrollView {
    /**
     * Holds the tab views as its only children, so a child index always equals a data-list
     * position.
     */
    public LinearLayout itemContainer;

    /**
     * Index of the selected tab; -1 means no tab has been selected yet.
     */
    public int mCurrentPosition = -1;

    public OnHorizontalItemSelectListener onItemSelectListener;
    //是否选中时字体样式改变
    public boolean checkedFontStyle = true;
    /**
     * Kept only for getItem; rebuilding the tabs replaces this reference.
     */
    public List<T> mDataList;

    public boolean showSplitLine;

    /**
     * Gap in pixels (80dp) that setCurrentItem leaves left of a selected tab when scrolling to it.
     */
    public int mMarginLeft = DeviceInfoUtils.dp2px(ServiceLocator.getInstance().getAppService().getAppContext(), 80.0F);
    /**
     * Left margin in pixels (15dp) given only to the first tab.
     */
    public int firstItemLeftMargin = DeviceInfoUtils.dp2px(ServiceLocator.getInstance().getAppService().getAppContext(), 15.0F);

    public BaseHorizontalSlidingTab(Context context) {
        this(context, null);
    }

    public BaseHorizontalSlidingTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseHorizontalSlidingTab(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        setOverScrollMode(OVER_SCROLL_NEVER);
        itemContainer = new LinearLayout(getContext());
        itemContainer.setOrientation(LinearLayout.HORIZONTAL);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        itemContainer.setLayoutParams(params);
        addView(itemContainer);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }


    /**
     * A null list is ignored, and the old tabs stay in place. Otherwise every old tab is removed
     * and one is created per element.
     */
    public void addSlidTabData(List<T> dataList) {
        if (null == dataList)
            return;
        mDataList = dataList;
        itemContainer.removeAllViews();

        for (int i = 0; i < dataList.size(); i++) {
            final int position = i;
            HorizontalTabItemView tabView = new HorizontalTabItemView(ServiceLocator.getInstance().getAppService().getAppContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // With a single element, only the first-item margin applies, because the else branch
            // is never reached.
            if (i == 0) {
                params.leftMargin = firstItemLeftMargin;
            } else if (i == dataList.size() - 1) {
                tabView.setViewPadding();//最后一个padding置0
            }
            tabView.setLayoutParams(params);
            //是否显示分割线
            tabView.isShowSplitLine(showSplitLine);
            // Passes the current selection so the subclass can style a rebuilt tab before any
            // click happens.
            initItemView(tabView, i, mCurrentPosition);

            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the tab that is already selected does nothing, so the listener fires
                    // only when the selection changes.
                    if (position == mCurrentPosition) {
                        return;
                    }
                    setCurrentItem(position);
                    if (onItemSelectListener != null) {
                        onItemSelectListener.itemClick(position);
                    }
                }
            });
            itemContainer.addView(tabView);
        }
    }


    public abstract void initItemView(HorizontalTabItemView tabView, int position, int currentPosition);


    /**
     * Positions past the last child are ignored, so calling this before addSlidTabData does
     * nothing. Each child gets the shared font-style flag before setChecked, because setChecked
     * reads that flag.
     */
    public void setCurrentItem(int position) {
        int count = itemContainer.getChildCount();
        if (position > count - 1) {
            return;
        }

        mCurrentPosition = position;
        for (int i = 0; i < count; i++) {
            HorizontalTabItemView itemView = (HorizontalTabItemView) itemContainer.getChildAt(i);
            itemView.setCheckedFontStyle(checkedFontStyle);
            itemView.setChecked(i == mCurrentPosition);
        }
        if (mCurrentPosition == 0) {
            smoothScrollTo(0, 0);
        } else {
            // Scrolls so the tab's left edge sits mMarginLeft from the view's left edge. For
            // example, with a tab at left 300px and a margin of 160px (80dp at density 2), the row
            // scrolls to x=140.
            smoothScrollTo(itemContainer.getChildAt(position).getLeft() - mMarginLeft, 0);
        }
    }

    /**
     * Affects only tabs built by later addSlidTabData calls.
     */
    public void isShowSplitLine(boolean isShow) {
        this.showSplitLine = isShow;
    }


    public void addOnHorizontalItemSelectListener(OnHorizontalItemSelectListener onHorizontalItemSelectListener) {
        this.onItemSelectListener = onHorizontalItemSelectListener;
    }

    public interface OnHorizontalItemSelectListener {
        void itemClick(int position);
    }

    /**
     * Returns null before any data is added. An out-of-range position throws from List.get.
     */
    public T getItem(int position) {
        if (mDataList == null) {
            return null;
        }
        return mDataList.get(position);
    }

    /**
     * Takes effect on the next setCurrentItem call.
     */
    public void setCheckedFontStyle(boolean checkedFontStyle) {
        this.checkedFontStyle = checkedFontStyle;
    }
}
