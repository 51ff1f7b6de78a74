package com.baidu.wenku.ppt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.bdreader.WenkuBookQueue;
import com.baidu.wenku.ppt.view.activity.PPTReaderActivity;
import com.baidu.wenku.ppt.view.adapter.PPTListAdapter;
import com.baidu.wenku.pptmodule.R;
import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A PPT opens in the PPT reader, which lists its trial pages as images and, unpaid, offers the rest for pay. */
@RunWith(RobolectricTestRunner.class)
public class PPTReaderActivityTest {
    private LocalServer server;
    private final List<String> asked = new CopyOnWriteArrayList<>();

    @After
    public void tearDown() {
        server.stop();
        WenkuBookQueue.instance = null;
    }

    @Test
    public void pptPagesListAsImagesWithThePayRowWhenUnpaid() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = LocalServer.start(exchange -> {
            asked.add(exchange.getRequestURI().toString());
            LocalServer.reply(exchange, "{\"status\":{\"code\":0},\"data\":{\"png\":[{\"pageIndex\":1,\"pageLoadUrl\":\"http://127.0.0.1:9/1.png\"},"
                    + "{\"pageIndex\":2,\"pageLoadUrl\":\"http://127.0.0.1:9/2.png\"}]}}");
        }).asService();
        WenkuBook book = new WenkuBook();
        book.mWkId = "ppt5";
        book.mTitle = "Slides";
        book.mExtName = "ppt";
        book.mPageNum = 5;
        book.mFreePage = 2;

        BusinessServiceHub.getInstance().getBookListActions().addBookToShelf(app, book);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PPTReaderActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<PPTReaderActivity> controller = Robolectric.buildActivity(PPTReaderActivity.class, started).setup();
        RecyclerView list = controller.get().findViewById(R.id.ppt_reader_list);
        PPTListAdapter adapter = (PPTListAdapter) list.getAdapter();
        for (int i = 0; i < 500 && adapter.mData.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        List<Object> pages = new ArrayList<>();
        for (PPTListAdapter.AdapterItem item : adapter.mData) {
            if (item.type == 1) {
                pages.add(item.data);
            }
        }
        assertEquals(Arrays.asList("http://127.0.0.1:9/1.png", "http://127.0.0.1:9/2.png"), pages);
        assertTrue(adapter.payDataAdded);
        assertTrue(asked.toString(), asked.stream().anyMatch(u -> u.contains("ppt5")));
        controller.destroy();
    }
}
