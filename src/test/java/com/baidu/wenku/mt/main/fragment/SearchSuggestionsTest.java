package com.baidu.wenku.mt.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.mt.R;
import com.baidu.wenku.mt.main.activity.SearchActivity;
import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Typing in the search box lists the suggestion service's words under it. */
@RunWith(RobolectricTestRunner.class)
public class SearchSuggestionsTest {
    private LocalServer server;
    private volatile String asked = "";
    private final String sugUrl = ApiUrls.Urls.sugUrl;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
        ApiUrls.Urls.sugUrl = sugUrl;
    }

    @Test
    public void typedTextListsSuggestions() throws Exception {
        server = LocalServer.start(exchange -> {
            asked += exchange.getRequestURI() + "\n";
            LocalServer.reply(exchange, "{\"q\":\"pla\",\"g\":[{\"q\":\"plant cells\",\"sa\":\"s_1\",\"type\":\"sug\"},"
                    + "{\"q\":\"planets\",\"sa\":\"s_2\",\"type\":\"sug\"}]}");
        });
        ApiUrls.Urls.sugUrl = server.url() + "sugrec?";

        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        SearchFragmentYoung fragment = (SearchFragmentYoung) activity.searchFragment;
        ((EditText) activity.findViewById(R.id.edit_search_input_a)).setText("pla");
        RecyclerView list = fragment.suggestRecyclerView;
        for (int i = 0; i < 500 && (list.getAdapter() == null || list.getChildCount() < 2); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(asked, asked.contains("wd=pla"));
        assertEquals(2, list.getChildCount());
        assertEquals("planets", ((TextView) list.getChildAt(1).findViewById(R.id.tv_sug_search_input)).getText().toString());
    }
}
