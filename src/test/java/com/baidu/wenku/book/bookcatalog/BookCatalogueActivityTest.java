package com.baidu.wenku.book.bookcatalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.book.bookcatalog.view.activity.BookCatalogueActivity;
import com.baidu.wenku.book.bookcatalog.view.adapter.BookCatalogAdapter;
import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;

/** A book's catalogue loads from the service with its update line; a tapped chapter opens the reader at it. */
@RunWith(RobolectricTestRunner.class)
public class BookCatalogueActivityTest {
    private LocalServer server;
    private volatile String query;
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private String book0;
    private volatile String reply = "{\"status\":{\"code\":0},\"data\":{\"docInfo\":{\"wangwen_info\":{\"is_full\":1},"
            + "\"bdjson\":{\"catalogs\":[{\"title\":\"Chapter 1\",\"href\":\"c1\"},{\"title\":\"Chapter 2\",\"href\":\"c2\"}]}}}}";

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start(exchange -> {
            query = exchange.getRequestURI().toString();
            requests.add(query);
            LocalServer.reply(exchange, reply);
        }).asService();
        book0 = ApiUrls.Urls.wkBookUrl;
        ApiUrls.Urls.wkBookUrl = server.url() + ApiUrls.Urls.wkBookPath;
    }

    @After
    public void tearDown() {
        server.stop();
        ApiUrls.Urls.wkBookUrl = book0;
    }

    @Test
    public void catalogueListsChaptersAndOpensTheTappedOne() throws Exception {
        Intent intent = new Intent().putExtra(BookCatalogueActivity.BOOK_CATALOG_EXTRA_DOC_ID, "book9");
        ActivityController<BookCatalogueActivity> controller = Robolectric.buildActivity(BookCatalogueActivity.class, intent).setup();
        BookCatalogueActivity activity = controller.get();
        RecyclerView list = activity.findViewById(com.baidu.wenku.book.R.id.book_catalogue_rv);
        BookCatalogAdapter adapter = (BookCatalogAdapter) list.getAdapter();
        for (int i = 0; i < 500 && adapter.getItemCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, adapter.getItemCount());
        assertTrue(query, query.contains("doc_id=book9"));

        BookCatalogAdapter.BookCatalogueViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 1);
        holder.itemView.performClick();
        // the reader asks the service for the tapped book
        for (int i = 0; i < 500 && !requests.get(requests.size() - 1).contains(ApiUrls.Urls.wkBookPath.replace("?", "")); i++) {
            Thread.sleep(10);
        }
        assertTrue(requests.toString(), requests.get(requests.size() - 1).contains("book_id=book9"));
        controller.destroy();
    }

    @Test
    public void catalogueWithoutChaptersStopsLoading() throws Exception {
        reply = "{\"status\":{\"code\":0},\"data\":{\"docInfo\":{\"wangwen_info\":{\"is_full\":1},\"bdjson\":{}}}}";
        assertEquals(View.GONE, loadingAfterReply());
    }

    @Test
    public void replyWithoutDataStopsLoading() throws Exception {
        reply = "{\"status\":{\"code\":0},\"data\":{}}";
        assertEquals(View.GONE, loadingAfterReply());
    }

    private int loadingAfterReply() throws Exception {
        Intent intent = new Intent().putExtra(BookCatalogueActivity.BOOK_CATALOG_EXTRA_DOC_ID, "book9");
        ActivityController<BookCatalogueActivity> controller = Robolectric.buildActivity(BookCatalogueActivity.class, intent).setup();
        View loading = controller.get().findViewById(com.baidu.wenku.book.R.id.ll_book_catalog_loading);
        for (int i = 0; i < 300 && loading.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        controller.destroy();
        return loading.getVisibility();
    }
}
