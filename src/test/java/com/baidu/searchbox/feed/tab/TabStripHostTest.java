package com.baidu.searchbox.feed.tab;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.searchbox.feed.FeedConfig;
import com.baidu.searchbox.feed.core.R;
import com.baidu.searchbox.feed.tab.config.FeedTabConfig;
import com.baidu.searchbox.feed.tab.navigation.config.TabNavigationConfig;
import com.baidu.searchbox.feed.tab.view.FeedTabLayout;
import com.baidu.wenku.feed.manager.FeedTabManager;
import com.baidu.wenku.feed.manager.bean.FeedTabConfigBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TabStripHostTest {

    @After
    public void tearDown() {
        FeedConfig.TabData.instance = null;
    }

    /** The delivered feed tab config reaches the tab strip as one titled tab per entry. */
    @Test
    public void stripShowsConfiguredTabs() {
        FeedTabConfigBean config = new FeedTabConfigBean();
        config.tabList.add(new FeedTabConfigBean.FeedTabBean("101", "推荐"));
        config.tabList.add(new FeedTabConfigBean.FeedTabBean("102", "考试"));
        FeedTabManager.getInstance().setTabConfig(config);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TabViewPager pager = new TabViewPager(activity);
        FeedNavigationAdapter adapter = new FeedNavigationAdapter(activity.getSupportFragmentManager(), pager, null);
        adapter.setTabInfos(TabNavigationConfig.getInstance().getTabList(activity));
        pager.setAdapter(adapter);
        TabStripHost host = new TabStripHost();
        host.createView(activity, new FeedTabConfig());
        host.setViewPager(pager);

        assertEquals(2, host.getTabStrip().getChildCount());
        TextView second = host.getTabStrip().getChildAt(1).findViewById(R.id.tab_indi_title);
        assertEquals("考试", second.getText().toString());
        assertEquals("101", FeedTabManager.defaultTabId);
    }

    /** The strip's bottom line is drawn with the alpha last set on it. */
    @Test
    public void bottomLineTakesTheAlphaSet() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FeedTabLayout layout = new FeedTabLayout(activity, new FeedTabConfig());
        layout.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 360, 40);
        layout.setBottomLineAlpha(80);
        final int[] lineAlpha = {-1};
        layout.draw(new Canvas(Bitmap.createBitmap(360, 40, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawRect(Rect rect, Paint paint) {
                if (rect.bottom == 40 && rect.height() == 2) {
                    lineAlpha[0] = paint.getAlpha();
                }
                super.drawRect(rect, paint);
            }
        });

        assertEquals(80, lineAlpha[0]);
    }
}
