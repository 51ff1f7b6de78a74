package com.baidu.wenku.book.bookshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.book.bookshop.data.model.BookShopModelEntity;
import com.baidu.wenku.book.bookshop.view.activity.BookShopActivity;
import com.baidu.wenku.book.bookshop.view.adapter.BookShopAdapter;
import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The book shop opens from the app's opener, asks for the first channel's columns and lists the kept ones. */
@RunWith(RobolectricTestRunner.class)
public class BookShopActivityTest {
    private LocalServer server;
    private final List<String> asked = new CopyOnWriteArrayList<>();

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void shopListsTheChannelsRecommendedColumns() throws Exception {
        server = LocalServer.start(exchange -> {
            String uri = exchange.getRequestURI().toString();
            asked.add(uri);
            LocalServer.reply(exchange, uri.contains("bookchannel") ? "{\"data\":[{\"chl_id\":\"girl\"}]}"
                    : "{\"data\":{\"rank\":[],\"columns\":[{\"type\":\"topicBooksRec\",\"column_name\":\"Hot\",\"contents\":[]},"
                    + "{\"type\":\"banner\",\"column_name\":\"Ad\"}]}}");
        }).asService();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BusinessServiceHub.getInstance().getBookOperationService().initActivity(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(BookShopActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<BookShopActivity> controller = Robolectric.buildActivity(BookShopActivity.class, started).setup();
        RecyclerView list = controller.get().findViewById(com.baidu.wenku.book.R.id.rv_book_shop);
        BookShopAdapter adapter = (BookShopAdapter) list.getAdapter();
        List<String> columns = new ArrayList<>();
        for (int i = 0; i < 500 && columns.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            for (Object item : adapter.items) {
                if (item instanceof BookShopModelEntity) {
                    columns.add(((BookShopModelEntity) item).columnName);
                }
            }
        }
        // only the recommended column is kept; other column types are dropped
        assertEquals(Arrays.asList("Hot"), columns);
        assertTrue(asked.toString(), asked.stream().anyMatch(u -> u.contains("wkcolumns") && u.contains("channel=girl")));
        // the rank row and the column's row bind into their own rows
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        int column = adapter.items.indexOf(adapter.items.stream().filter(o -> o instanceof BookShopModelEntity).findFirst().get());
        TextView title = list.findViewHolderForAdapterPosition(column).itemView.findViewById(com.baidu.wenku.book.R.id.book_shop_theme_title);
        assertEquals("Hot", title.getText().toString());
        controller.destroy();
    }
}
