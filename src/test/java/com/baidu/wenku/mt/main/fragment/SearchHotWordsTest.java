package com.baidu.wenku.mt.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.baidu.wenku.mt.R;
import com.baidu.wenku.mt.main.activity.SearchActivity;
import com.baidu.wenku.mt.main.activity.SearchResultActivity;
import com.baidu.wenku.mt.main.view.AutoFlowLayout;
import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/** The search page lists the service's hot words; tapping one opens its result page even when signed out. */
@RunWith(RobolectricTestRunner.class)
public class SearchHotWordsTest {
    private LocalServer server;
    private volatile String asked = "";

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void hotWordsListedAndTapOpensResults() throws Exception {
        server = LocalServer.start(exchange -> {
            asked += exchange.getRequestURI() + "\n";
            LocalServer.reply(exchange, "{\"status\":{\"code\":0},\"data\":{\"words\":["
                    + "{\"word\":\"高等数学\",\"tab\":0},{\"word\":\"四级真题\",\"tab\":0,\"label\":\"热\"}]}}");
        }).asService();

        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        SearchFragmentYoung fragment = (SearchFragmentYoung) activity.searchFragment;
        AutoFlowLayout hot = fragment.onlineSearchView.hotFlowLayout;
        for (int i = 0; i < 500 && hot.getChildCount() < 3; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(asked, asked.contains("bgk/search/hotwords"));
        // an 8dp spacer, then one item a word
        assertEquals(3, hot.getChildCount());
        assertEquals("2. 四级真题", ((TextView) hot.getChildAt(2).findViewById(R.id.tv_hot_search_young)).getText().toString());

        hot.getChildAt(2).performClick();
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("四级真题", result.getStringExtra("searchKey"));
    }
}
