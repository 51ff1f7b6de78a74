package com.baidu.wenku.book.bookcatalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.book.bookcatalog.view.activity.BookCatalogueActivity;
import com.baidu.wenku.book.bookcatalog.view.adapter.BookCatalogAdapter;
import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformbusinesscomponent.ReaderLauncher2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A book's catalogue loads from the service with its update line; a tapped chapter opens the reader at it. */
@RunWith(RobolectricTestRunner.class)
public class BookCatalogueActivityTest {
    private LocalServer server;
    private volatile String query;
    private final List<String> opened = new ArrayList<>();
    private ReaderLauncher2 launcher0;

    @Before
    public void setUp() throws Exception {
        LocalServer.registerAppService();
        LocalServer.registerLifecycle();
        launcher0 = BusinessServiceHub.getInstance().getReaderLauncher2();
        BusinessServiceHub.getInstance().setReaderLauncher2((ReaderLauncher2) Proxy.newProxyInstance(ReaderLauncher2.class.getClassLoader(),
                new Class[]{ReaderLauncher2.class}, (proxy, method, args) -> {
                    opened.add(method.getName() + " " + args[1] + " " + args[2]);
                    return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
                }));
        server = LocalServer.start(exchange -> {
            query = exchange.getRequestURI().toString();
            LocalServer.reply(exchange, "{\"status\":{\"code\":0},\"data\":{\"docInfo\":{\"wangwen_info\":{\"is_full\":1},"
                    + "\"bdjson\":{\"catalogs\":[{\"title\":\"Chapter 1\",\"href\":\"c1\"},{\"title\":\"Chapter 2\",\"href\":\"c2\"}]}}}}");
        }).asService();
    }

    @After
    public void tearDown() {
        server.stop();
        BusinessServiceHub.getInstance().setReaderLauncher2(launcher0);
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
        assertEquals(Arrays.asList("openDocumentAt book9 c2-0"), opened);
        controller.destroy();
    }
}
