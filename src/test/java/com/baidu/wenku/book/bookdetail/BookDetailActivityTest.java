package com.baidu.wenku.book.bookdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.baidu.wenku.book.R;
import com.baidu.wenku.book.bookdetail.view.activity.BookDetailActivity;
import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A book's detail page opens from the book service, asks for the book and shows its title, author and price. */
@RunWith(RobolectricTestRunner.class)
public class BookDetailActivityTest {
    private LocalServer server;
    private final List<String> asked = new CopyOnWriteArrayList<>();

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void detailShowsTheBookFromTheService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = LocalServer.start(exchange -> {
            asked.add(exchange.getRequestURI().toString());
            LocalServer.reply(exchange, "{\"status\":{\"code\":0},\"data\":{\"docInfo\":{\"ebook_id\":\"bk3\",\"title\":\"River Town\","
                    + "\"author\":\"Ann\",\"price\":1990,\"bdjson\":{\"chapter_counts\":\"12\"}}}}");
        }).asService();
        BusinessServiceHub.getInstance().getBookOperationService().saveBookProgress("bk3", "shop");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<BookDetailActivity> controller = Robolectric.buildActivity(BookDetailActivity.class, started).setup();
        TextView name = controller.get().findViewById(R.id.book_detail_header_book_tv_name);
        for (int i = 0; i < 500 && name.getText().length() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("River Town", name.getText().toString());
        assertEquals("Ann", ((TextView) controller.get().findViewById(R.id.book_detail_header_book_tv_author)).getText().toString());
        assertEquals("¥19.9", ((TextView) controller.get().findViewById(R.id.book_detail_header_book_tv_price)).getText().toString());
        assertTrue(asked.toString(), asked.stream().anyMatch(u -> u.contains("doc_id=bk3")));
        controller.destroy();
    }

    @Test
    public void detailWithoutTheBookShowsTheErrorView() throws Exception {
        server = LocalServer.start(exchange -> LocalServer.reply(exchange, "{\"status\":{\"code\":0},\"data\":{}}")).asService();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity.class)
                .putExtra(BookDetailActivity.BOOK_DETAIL_EXTRA_DOC_ID, "bk4");
        ActivityController<BookDetailActivity> controller = Robolectric.buildActivity(BookDetailActivity.class, intent).setup();
        View error = controller.get().findViewById(R.id.nev_book_detail_net_error);
        for (int i = 0; i < 500 && error.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, controller.get().findViewById(R.id.ll_book_detail_loading).getVisibility());
        controller.destroy();
    }
}
