package com.baidu.wenku.feed.fragment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.baidu.searchbox.feed.FeedConfig;
import com.baidu.searchbox.feed.tab.fragment.MainFeedFragment;
import com.baidu.wenku.feed.manager.FeedTabManager;
import com.baidu.wenku.feed.manager.bean.FeedTabConfigBean;
import com.baidu.wenku.testing.Views;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseFragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import contentserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedListPageTest {
    private final String server0 = ApiUrls.Urls.SERVER;
    private ContentServer server;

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

    @Before
    public void setUp() throws Exception {
        server = ContentServer.start(new File("../stubs/contentserver/data"));
        ApiUrls.Urls.SERVER = server.url();
    }

    @After
    public void tearDown() {
        server.stop();
        ApiUrls.Urls.SERVER = server0;
        FeedConfig.TabData.instance = null;
    }

    /** A channel of the feed page asks its list when it first opens and shows each item's title and source. */
    @Test
    public void channelShowsItsList() throws Exception {
        FeedTabConfigBean config = new FeedTabConfigBean();
        config.tabList.add(new FeedTabConfigBean.FeedTabBean("101", "推荐"));
        FeedTabManager.getInstance().setTabConfig(config);

        Host activity = Robolectric.buildActivity(Host.class).setup().get();
        View root = activity.getWindow().getDecorView();
        TextView title = null;
        for (int i = 0; i < 500 && title == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
            title = Views.find(root, "How plant cells make their food");
        }
        assertNotNull(title);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertTrue(title.isShown() && title.getWidth() > 0);
        assertNotNull(Views.find(root, "Maths corner"));
    }

    /** The main channel (tab id 1) answers that it has feed data once its list is shown. */
    @Test
    public void mainChannelHasFeedDataOnceItsListIsShown() throws Exception {
        FeedTabConfigBean config = new FeedTabConfigBean();
        config.tabList.add(new FeedTabConfigBean.FeedTabBean("1", "推荐"));
        FeedTabManager.getInstance().setTabConfig(config);

        Host activity = Robolectric.buildActivity(Host.class).setup().get();
        for (int i = 0; i < 500 && Views.find(activity.getWindow().getDecorView(), "How plant cells make their food") == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(mainFeed(activity.getSupportFragmentManager()).hasFeedData());
    }

    private static MainFeedFragment mainFeed(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            MainFeedFragment found = fragment instanceof MainFeedFragment ? (MainFeedFragment) fragment
                    : mainFeed(fragment.getChildFragmentManager());
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
