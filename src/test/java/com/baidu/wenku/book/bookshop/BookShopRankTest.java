package com.baidu.wenku.book.bookshop;

import static com.baidu.wenku.testing.Views.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.widget.TextView;

import com.baidu.wenku.book.bookshop.view.activity.BookShopActivity;
import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/** The book shop's ranking pager shows the rows of its first ranking, on screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BookShopRankTest {
    private LocalServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void rankingPagerShowsItsBooks() throws Exception {
        server = LocalServer.start(exchange -> LocalServer.reply(exchange,
                exchange.getRequestURI().toString().contains("bookchannel") ? "{\"data\":[{\"chl_id\":\"boy\"}]}"
                        : "{\"data\":{\"rank\":[{\"column_id\":\"hot\",\"column_name\":\"Most read\",\"contents\":["
                        + "{\"ebook_id\":\"bk1\",\"title\":\"First book\"},{\"ebook_id\":\"bk2\",\"title\":\"Second book\"}]}],"
                        + "\"columns\":[{\"type\":\"topicBooksRec\",\"column_name\":\"Picks\",\"contents\":[]}]}}")).asService();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BusinessServiceHub.getInstance().getBookOperationService().initActivity(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        BookShopActivity shop = Robolectric.buildActivity(BookShopActivity.class, started).setup().get();
        TextView second = null;
        for (int i = 0; i < 500 && (second == null || second.getHeight() == 0); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            second = find(shop.getWindow().getDecorView(), "Second book");
        }
        assertNotNull(second);
        // the ranking's last row is seen whole, not clipped by a pager of no height
        Rect shown = new Rect();
        assertTrue(second.isShown());
        assertTrue(second.getGlobalVisibleRect(shown));
        assertEquals(second.getHeight(), shown.height());
    }
}
