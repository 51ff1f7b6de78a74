package com.baidu.wenku.book.search.view;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.wenku.book.R;
import com.baidu.wenku.testing.Views;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;

import contentserver.ContentServer;

/** The book search page, as the book shop's search box opens it: typing part of a title lists the matching book under the box. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BookSearchSuggestTest {
    private ContentServer server;
    private String server0;

    @Before
    public void setUp() throws Exception {
        server0 = ApiUrls.Urls.SERVER;
        server = ContentServer.start(new File("../stubs/contentserver/data"));
        ApiUrls.Urls.SERVER = server.url();
    }

    @After
    public void tearDown() {
        server.stop();
        ApiUrls.Urls.SERVER = server0;
    }

    @Test
    public void typedWordListsTheMatchingBook() throws Exception {
        Activity shop = Robolectric.buildActivity(Activity.class).setup().get();
        BookSearchActivity.startBookSearchActivity(shop);
        Activity search = Robolectric.buildActivity(BookSearchActivity.class, shadowOf(shop).getNextStartedActivity()).setup().get();
        EditText box = search.findViewById(R.id.book_search_edit_text);

        box.setText("lantern");
        TextView suggestion = null;
        for (int i = 0; i < 300 && suggestion == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            suggestion = Views.find(search.getWindow().getDecorView(), "The Lantern Keeper");
        }
        assertNotNull("the matching book is not suggested", suggestion);
        int[] boxAt = new int[2];
        int[] suggestionAt = new int[2];
        box.getLocationInWindow(boxAt);
        suggestion.getLocationInWindow(suggestionAt);
        assertTrue(suggestion.getHeight() > 0 && suggestionAt[1] >= boxAt[1] + box.getHeight());
    }
}
