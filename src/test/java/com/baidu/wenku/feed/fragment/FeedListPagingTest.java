package com.baidu.wenku.feed.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.feed.FeedConfig;
import com.baidu.searchbox.feed.widget.feedflow.FeedFooterView;
import com.baidu.searchbox.feed.widget.feedflow.RefreshTimeLine;
import com.baidu.wenku.feed.manager.FeedTabManager;
import com.baidu.wenku.feed.manager.bean.FeedTabConfigBean;
import com.baidu.wenku.testing.Views;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;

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

/**
 * A feed channel pages its list from the content server (records/feeds.json, ten items a page, each
 * answer of the session the next ten).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedListPagingTest {
    private final String server0 = ApiUrls.Urls.SERVER;
    private ContentServer server;
    private View root;
    private RecyclerView list;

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

    private void open(String channelId) throws Exception {
        FeedTabConfigBean config = new FeedTabConfigBean();
        config.tabList.add(new FeedTabConfigBean.FeedTabBean(channelId, "推荐"));
        FeedTabManager.getInstance().setTabConfig(config);
        root = Robolectric.buildActivity(FeedListPageTest.Host.class).setup().get().getWindow().getDecorView();
        assertNotNull(waitFor("How plant cells make their food"));
        list = find(root, RecyclerView.class);
    }

    private static void idle() throws Exception {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Thread.sleep(20);
    }

    private TextView waitFor(String title) throws Exception {
        TextView shown = null;
        for (int i = 0; i < 500 && shown == null; i++) {
            idle();
            shown = Views.find(root, title);
        }
        return shown;
    }

    /** Scrolls the list a finger's step at a time until title is shown. */
    private TextView scrollTo(String title) throws Exception {
        TextView shown = Views.find(root, title);
        for (int i = 0; i < 100 && shown == null; i++) {
            list.scrollBy(0, 40);
            idle();
            shown = Views.find(root, title);
        }
        return shown;
    }

    /** A finger pulls the top of the list down and lets go. */
    private void pull() {
        View view = (View) list.getParent();
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 200, 0));
        for (int i = 1; i <= 20; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, 300, 200 + i * 35, 0));
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 300, 900, 0));
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view) && view.isShown()) {
            return (T) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Scrolling towards the end of the first page asks the next one, which comes once below it. */
    @Test
    public void scrollToTheEndLoadsTheNextPage() throws Exception {
        open("201");
        TextView next = scrollTo("What makes the seasons change");
        assertNotNull(next);
        assertTrue(next.getWidth() > 0);
        // two pages and the footer
        assertEquals(21, list.getAdapter().getItemCount());
    }

    /**
     * A pull brings the next items in place of the list; a second one puts a time line below its
     * items, and the items seen before follow it.
     */
    @Test
    public void pullToRefreshAddsFreshItemsAboveATimeLine() throws Exception {
        open("202");
        pull();
        assertNotNull(waitFor("What makes the seasons change"));
        pull();
        assertNotNull(waitFor("Area and perimeter of composite shapes"));
        assertNotNull(scrollTo("Probability with coins and dice"));
        list.scrollBy(0, 200);
        idle();
        RefreshTimeLine timeLine = find(root, RefreshTimeLine.class);
        assertNotNull(timeLine);
        assertTrue(timeLine.getHeight() > 0);
        assertNotNull(scrollTo("What makes the seasons change"));
    }

    /** A next page that failed leaves the footer with its error; a tap on it asks again. */
    @Test
    public void footerTapAsksAgainForAFailedNextPage() throws Exception {
        open("203");
        // the network goes: the list's server can't be reached
        ApiUrls.Urls.SERVER = "http://127.0.0.1:1/";
        FeedFooterView footer = null;
        for (int i = 0; i < 100 && (footer == null || footer.getState() != 3); i++) {
            list.scrollBy(0, 40);
            idle();
            footer = find(root, FeedFooterView.class);
        }
        assertNotNull(footer);
        assertEquals(3, footer.getState());
        assertTrue(footer.getHeight() > 0);

        ApiUrls.Urls.SERVER = server.url();
        footer.performClick();
        assertNotNull(scrollTo("What makes the seasons change"));
    }
}
