/*
 * Describes how a sliding tab strip is laid out and drawn: tab alignment, scrolling and
 * distribution, per-tab widths and offsets, text size and color, and indicator size, color, inset
 * and corner radius. Several getters take the navigation adapter and a position, so an
 * implementation can answer differently for each tab.
 */
package com.baidu.searchbox.feed.tab.config;

import com.baidu.searchbox.feed.tab.FeedNavigationAdapter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 滑动Tab配置.
 */
public interface ISlidingTabConfig {

    /**
     * Kept only in source, so these marker annotations carry nothing at run time and cannot be
     * read through reflection.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface TabAlignMode {
    }

    /**
     * Tab的对齐模式.
     */
    int getTabAlignMode();

    @Retention(RetentionPolicy.SOURCE)
    @interface TabTextSizeMode {
    }

    /**
     * 字体大小模式.
     */
    int getTabTextSizeMode();

    /**
     * 垂直对齐模式.
     */

    @Retention(RetentionPolicy.SOURCE)
    @interface TabVerticalAlign {
    }

    int getTabVerticalAlign();

    boolean isTabScrollable();

    /**
     * 获取第position个Tab的宽度.
     */
    int getTabWidth(FeedNavigationAdapter adapter, int position);

    /**
     * 获取第position个Tab距离左边的宽度.
     */
    int getTabLeftOffset(FeedNavigationAdapter adapter, int position);

    /**
     * 获取第position个Tab距离右边的宽度.
     */
    int getTabRightOffset(FeedNavigationAdapter adapter, int position);

    /**
     * 获取TabLayout的paddingLeft的值.
     */
    int getTabPaddingLeft();

    /**
     * 获取TabText的Size的值.
     */
    float getTabTextSize();

    /**
     * 获取TabText的设置marginStart的值.
     */
    int getTabMarginStart();

    /**
     * 获取TabText的设置marginEnd的值.
     */
    int getTabMarginEnd();

    int getTabIndicatorHeight();

    int getTabIndicatorWidth();

    /**
     * 字体大小模式：0 选中与未选中同为 getNormalTextSize，其他值分别取选中/未选中大小.
     */
    int getTextSizeMode();

    /**
     * 分布模式：1 为平均分布.
     */
    int getDistributeMode();

    /**
     * Used for both selected and unselected tabs when getTextSizeMode returns 0; any other mode
     * reads the two sizes below instead.
     */
    float getNormalTextSize();

    float getSelectedTextSize();

    float getUnselectedTextSize();

    boolean isSelectedTextBold();

    /**
     * The adapter and position let each tab have its own text color.
     */
    int getSelectedTextColor(FeedNavigationAdapter adapter, int position);

    int getUnselectedTextColor(FeedNavigationAdapter adapter, int position);

    /**
     * 第position个Tab下Indicator的颜色.
     */
    int getIndicatorColor(FeedNavigationAdapter adapter, int position);

    /**
     * Indicator距底部的距离.
     */
    float getIndicatorMarginBottom();

    /**
     * Indicator两端各缩进的宽度.
     */
    int getIndicatorInset();

    /**
     * Indicator圆角半径，0 为直角.
     */
    int getIndicatorRadius();
}
