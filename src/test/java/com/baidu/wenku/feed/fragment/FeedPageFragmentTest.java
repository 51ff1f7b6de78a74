package com.baidu.wenku.feed.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.searchbox.feed.FeedConfig;
import com.baidu.wenku.feed.manager.FeedTabManager;
import com.baidu.wenku.feed.manager.bean.FeedTabConfigBean;
import com.baidu.wenku.testing.Views;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseFragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedPageFragmentTest {

    /** Nothing in the app hosts the feed page yet: it is hosted as a fragment of the app's base screen. */
    public static class Host extends BaseFragmentActivity {
        @Override
        public int getLayoutResourceId() {
            return 0;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FeedPageFragment()).commitNow();
        }
    }

    @After
    public void tearDown() {
        FeedConfig.TabData.instance = null;
    }

    /** The feed page inflates its feed a second after it opens and shows a tab per configured feed tab. */
    @Test
    public void pageShowsConfiguredTabs() throws Exception {
        FeedTabConfigBean config = new FeedTabConfigBean();
        config.tabList.add(new FeedTabConfigBean.FeedTabBean("101", "推荐"));
        config.tabList.add(new FeedTabConfigBean.FeedTabBean("102", "考试"));
        FeedTabManager.getInstance().setTabConfig(config);

        Host activity = Robolectric.buildActivity(Host.class).setup().get();
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);

        View root = activity.getWindow().getDecorView();
        TextView exam = Views.find(root, "考试");
        assertNotNull(exam);
        assertNotNull(Views.find(root, "推荐"));
        assertTrue(exam.getWidth() > 0);
        assertTrue(Color.alpha(exam.getCurrentTextColor()) > 0);
    }

    /** A tab list whose first entry came back empty selects the first real tab instead of crashing. */
    @Test
    public void emptyFirstTabSelectsTheNextTab() {
        FeedTabConfigBean config = new FeedTabConfigBean();
        config.tabList.add(null);
        config.tabList.add(new FeedTabConfigBean.FeedTabBean("102", "考试"));
        FeedTabManager.getInstance().setTabConfig(config);

        assertEquals("102", FeedConfig.TabData.instance.getSelectedTabId());
    }
}
