package com.baidu.searchbox.feed.tab.config;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.searchbox.feed.FeedAppContext;
import com.baidu.searchbox.feed.FeedConfig;
import com.baidu.searchbox.feed.core.R;
import com.baidu.searchbox.feed.tab.FeedNavigationAdapter;

/**
 * 信息流导航栏（FeedTabLayout）的配置：滑动Tab样式之外，还有背景、底线与右侧按钮区.
 */
public class FeedTabConfig extends DefaultSlidingTabConfig {

    public int getBackgroundColor() {
        return Color.WHITE;
    }

    public int getBottomLineAlpha() {
        return 255;
    }

    public boolean isFillWidth() {
        return FeedConfig.Tab.getInstance().isFillWidth();
    }

    public int getRightPlusVisibility() {
        return View.VISIBLE;
    }

    public int getRightPlusSize() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public int getRightPlusPadding() {
        return 0;
    }

    /**
     * 0 表示用字体图标.
     */
    public int getRightPlusImageResId() {
        return 0;
    }

    public int getIconFontColor() {
        return Color.BLACK;
    }

    public int getPressedIconFontColor() {
        return Color.GRAY;
    }

    public int getSpaceLineColor() {
        return Color.LTGRAY;
    }

    public Drawable getTtsIconDrawable() {
        return FeedAppContext.getAppContext().getResources().getDrawable(R.drawable.feed_tab_right_menu_entrance_tts);
    }

    public Drawable getTtsPlayingDrawable() {
        return FeedAppContext.getAppContext().getResources().getDrawable(R.drawable.feed_tab_right_tts_playing_icon);
    }

    /**
     * 宿主没有装 FeedConfig 的 Tab 样式时（颜色为 0），用导航栏自己的文字与指示条颜色
     */
    @Override
    public int getSelectedTextColor(FeedNavigationAdapter adapter, int position) {
        int color = super.getSelectedTextColor(adapter, position);
        return color != 0 ? color : FeedAppContext.getAppContext().getResources().getColor(R.color.feed_tab_text_selected);
    }

    @Override
    public int getUnselectedTextColor(FeedNavigationAdapter adapter, int position) {
        int color = super.getUnselectedTextColor(adapter, position);
        return color != 0 ? color : FeedAppContext.getAppContext().getResources().getColor(R.color.feed_tab_text_unselected);
    }

    @Override
    public int getIndicatorColor(FeedNavigationAdapter adapter, int position) {
        int color = super.getIndicatorColor(adapter, position);
        return color != 0 ? color : FeedAppContext.getAppContext().getResources().getColor(R.color.feed_tab_under_line);
    }
}
