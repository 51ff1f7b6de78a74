package com.baidu.wenku.book.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.book.search.db.SearchHistoryDao;
import com.baidu.wenku.book.search.model.SearchHistoryItem;
import com.baidu.wenku.book.search.view.BookSearchActivity;
import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.testing.Views;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.List;

import contentserver.ContentServer;

/** A book search from the keyboard loads the novel results page for the word and keeps the word in the history; its cancel word closes the opened page, and typed text lists the books whose titles hold it. */
@RunWith(RobolectricTestRunner.class)
public class BookSearchActivityTest {

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        FlowManager.init(new FlowConfig.Builder(context).build());
    }

    @Test
    public void cancelOnTheOpenedPageClosesIt() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BookSearchActivity.startBookSearchActivity(host);
        ActivityController<BookSearchActivity> controller = Robolectric.buildActivity(BookSearchActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        BookSearchActivity activity = controller.get();

        activity.mSearchView.mSearchOperateText.performClick();

        assertTrue(activity.isFinishing());
        assertEquals(null, shadowOf(activity.mHadesWebView).getLastLoadedUrl());
        controller.destroy();
    }

    @Test
    public void typedTextListsTheBooksThatHoldIt() throws Exception {
        ContentServer server = ContentServer.start(new File("../stubs/contentserver/data"));
        String server0 = ApiUrls.Urls.SERVER;
        ApiUrls.Urls.SERVER = server.url();
        try {
            ActivityController<BookSearchActivity> controller = Robolectric.buildActivity(BookSearchActivity.class).setup();
            BookSearchActivity activity = controller.get();
            activity.mSearchView.mSearchEditeText.setText("lantern");
            View root = activity.getWindow().getDecorView();
            for (int i = 0; i < 500 && Views.find(root, "The Lantern Keeper") == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }

            assertTrue(Views.find(root, "The Lantern Keeper").getWidth() > 0);
            controller.destroy();
        } finally {
            ApiUrls.Urls.SERVER = server0;
            server.stop();
        }
    }

    @Test
    public void keyboardSearchLoadsResultsAndKeepsTheWord() throws Exception {
        ActivityController<BookSearchActivity> controller = Robolectric.buildActivity(BookSearchActivity.class).setup();
        BookSearchActivity activity = controller.get();
        activity.mSearchView.mSearchEditeText.setText(" journey west ");
        activity.mSearchView.mSearchEditeText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();

        String url = shadowOf(activity.mHadesWebView).getLastLoadedUrl();
        assertTrue(url, url.contains("/st-san-home/search_novel?query=journey"));
        assertEquals("取消", activity.mSearchView.mSearchOperateText.getText().toString());
        List<SearchHistoryItem> history = SearchHistoryDao.getInstance().getAllHistory();
        assertEquals("journey west", history.get(0).mKeyword);
        controller.destroy();
    }

    @Test
    public void tappingAHotWordSearchesIt() throws Exception {
        LocalServer server = LocalServer.start(exchange -> LocalServer.reply(exchange,
                "{\"data\":{\"form_data\":{\"hotword\":\"[{\\\"content\\\":\\\"three kingdoms\\\"}]\"}}}")).asService();
        try {
            ActivityController<BookSearchActivity> controller = Robolectric.buildActivity(BookSearchActivity.class).setup();
            BookSearchActivity activity = controller.get();
            // the page asks for the hot words on opening and shows the ones kept from the last answer
            SharedPreferenceCache prefs = SharedPreferenceCache.getInstance(activity);
            for (int i = 0; i < 500 && prefs.getString("book_hot_search_words", "").isEmpty(); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            activity.mSearchView.getHistorySearchData();
            RecyclerView list = activity.mSearchView.mRecyclerView;
            for (int i = 0; i < 500 && list.getAdapter().getItemCount() == 0; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            ViewGroup words = list.getChildAt(0).findViewById(com.baidu.wenku.book.R.id.hot_search_flow_layout);
            words.getChildAt(0).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            String url = shadowOf(activity.mHadesWebView).getLastLoadedUrl();
            assertTrue(url, url.contains("search_novel?query=three"));
            controller.destroy();
        } finally {
            server.stop();
        }
    }
}
