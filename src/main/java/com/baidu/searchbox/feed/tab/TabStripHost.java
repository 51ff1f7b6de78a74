package com.baidu.searchbox.feed.tab;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.baidu.searchbox.feed.tab.config.FeedTabConfig;
import com.baidu.searchbox.feed.tab.view.FeedTabLayout;

/**
 * 导航栏的宿主：创建 FeedTabLayout，并把页面的 ViewPager、滑动开关与露出打点交给其中的 SlidingTabLayout
 */
public class TabStripHost {

    private FeedTabLayout tabLayout;

    /**
     * 只在第一次调用时创建，之后返回同一个导航栏
     */
    public View createView(Context context, FeedTabConfig config) {
        if (tabLayout == null) {
            tabLayout = new FeedTabLayout(context, config);
        }
        return tabLayout;
    }

    public View getRootView() {
        return tabLayout;
    }

    public FeedTabLayout getTabLayout() {
        return tabLayout;
    }

    public SlidingTabStrip getTabStrip() {
        return tabLayout == null ? null : tabLayout.getSlidingTabLayout().getTabStrip();
    }

    public void setViewPager(ViewPager viewPager) {
        if (tabLayout != null) {
            tabLayout.getSlidingTabLayout().setViewPager(viewPager);
        }
    }

    public void enableSlide(boolean enabled) {
        if (tabLayout != null) {
            tabLayout.getSlidingTabLayout().enableSlide(enabled);
        }
    }

    /**
     * 上报当前露出的Tab；shouldResetState 为 true 时所有露出的Tab重新上报
     */
    public void ubcTabShow(boolean shouldResetState) {
        if (tabLayout != null) {
            tabLayout.getSlidingTabLayout().ubcTabShow(shouldResetState);
        }
    }
}
