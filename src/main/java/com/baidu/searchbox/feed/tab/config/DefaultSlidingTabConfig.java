package com.baidu.searchbox.feed.tab.config;

import android.util.TypedValue;

import com.baidu.searchbox.feed.FeedAppContext;
import com.baidu.searchbox.feed.FeedConfig;
import com.baidu.searchbox.feed.tab.FeedNavigationAdapter;
import com.baidu.searchbox.feed.tab.update.TabItemInfo;

/**
 * 默认的滑动Tab配置：样式取自 FeedConfig.Tab，频道自带的颜色优先.
 */
public class DefaultSlidingTabConfig implements ISlidingTabConfig {

    /** 默认Tab文字大小（sp） */
    private static final float TAB_TEXT_SIZE_SP = 16f;

    @Override
    public int getTabAlignMode() {
        return 0;
    }

    @Override
    public int getTabTextSizeMode() {
        return 0;
    }

    @Override
    public int getTabVerticalAlign() {
        return 0;
    }

    @Override
    public boolean isTabScrollable() {
        return FeedConfig.Tab.getInstance().isScrollable();
    }

    /**
     * 0 表示按内容宽度.
     */
    @Override
    public int getTabWidth(FeedNavigationAdapter adapter, int position) {
        return 0;
    }

    @Override
    public int getTabLeftOffset(FeedNavigationAdapter adapter, int position) {
        return 0;
    }

    @Override
    public int getTabRightOffset(FeedNavigationAdapter adapter, int position) {
        return 0;
    }

    @Override
    public int getTabPaddingLeft() {
        return FeedConfig.Tab.getInstance().getPaddingStart();
    }

    @Override
    public float getTabTextSize() {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TAB_TEXT_SIZE_SP,
                FeedAppContext.getAppContext().getResources().getDisplayMetrics());
    }

    @Override
    public int getTabMarginStart() {
        return FeedConfig.Tab.getInstance().getMarginLeft();
    }

    @Override
    public int getTabMarginEnd() {
        return FeedConfig.Tab.getInstance().getMarginRight();
    }

    @Override
    public int getTabIndicatorHeight() {
        return FeedConfig.Tab.getInstance().getIndicatorHeight();
    }

    /**
     * 0 表示与Tab文字同宽.
     */
    @Override
    public int getTabIndicatorWidth() {
        return 0;
    }

    @Override
    public int getTextSizeMode() {
        return getTabTextSizeMode();
    }

    @Override
    public int getDistributeMode() {
        return getTabAlignMode();
    }

    @Override
    public float getNormalTextSize() {
        return getTabTextSize();
    }

    @Override
    public float getSelectedTextSize() {
        return getTabTextSize();
    }

    @Override
    public float getUnselectedTextSize() {
        return getTabTextSize();
    }

    @Override
    public boolean isSelectedTextBold() {
        return FeedConfig.Tab.getInstance().isBold();
    }

    @Override
    public int getSelectedTextColor(FeedNavigationAdapter adapter, int position) {
        TabItemInfo info = adapter == null ? null : adapter.getTabItemInfo(position);
        if (info != null && info.mSelectedColor != 0) {
            return info.mSelectedColor;
        }
        return FeedConfig.Tab.getInstance().getSelectedColor();
    }

    @Override
    public int getUnselectedTextColor(FeedNavigationAdapter adapter, int position) {
        return FeedConfig.Tab.getInstance().getUnselectedColor();
    }

    @Override
    public int getIndicatorColor(FeedNavigationAdapter adapter, int position) {
        TabItemInfo info = adapter == null ? null : adapter.getTabItemInfo(position);
        if (info != null && info.mIndicatorColor != 0) {
            return info.mIndicatorColor;
        }
        return FeedConfig.Tab.getInstance().getIndicatorColor();
    }

    @Override
    public float getIndicatorMarginBottom() {
        return 0;
    }

    @Override
    public int getIndicatorInset() {
        return 0;
    }

    /**
     * 默认圆角矩形，半径为高度的一半.
     */
    @Override
    public int getIndicatorRadius() {
        return getTabIndicatorHeight() / 2;
    }
}
