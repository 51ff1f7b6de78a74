package com.baidu.wenku.findanswer.upload.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.findanswer.upload.task.UploadTaskManager;
import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The answer upload page, once open, asks the service for its confirm dialog's text and for an upload id; a picture slot offers camera or album. */
@RunWith(RobolectricTestRunner.class)
public class AnswerUploadActivityTest {
    private LocalServer server;
    private Context context;
    private final List<String> requests = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = LocalServer.start(exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.add(exchange.getRequestMethod() + " " + path + " " + LocalServer.body(exchange));
            if (path.endsWith("ugcanswerinfo")) {
                LocalServer.reply(exchange, "{\"data\":{\"upid\":\"up9\"}}");
            } else {
                LocalServer.reply(exchange, "{\"data\":{\"items\":{\"stAppUploadAnswerConfig\":{\"result\":{\"items\":"
                        + "[{\"data\":{\"qq\":3,\"tips\":\"ok\"}}]}}}}}");
            }
        }).asService();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        // the upload manager keeps the upload id the page fetched: the next test's app starts without it
        java.lang.reflect.Field manager = UploadTaskManager.class.getDeclaredField("instance");
        manager.setAccessible(true);
        manager.set(null, null);
    }

    @Test
    public void openedPageFetchesDialogTextAndUploadId() throws Exception {
        ActivityController<AnswerUploadActivity> controller = Robolectric.buildActivity(AnswerUploadActivity.class).setup();
        String kept = null;
        for (int i = 0; i < 500 && (kept == null || !"up9".equals(UploadTaskManager.getInstance().getUploadId())); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            kept = SharedPreferenceCache.getInstance(context).getString("upload_confirm_dialog_data", null);
        }

        assertEquals("3~ok", kept);
        assertEquals("up9", UploadTaskManager.getInstance().getUploadId());
        assertTrue(requests.toString(), requests.stream().anyMatch(r -> r.startsWith("POST /gsula/sula/syncmrecall")
                && r.contains("\"sceneID\":\"stAppUploadAnswerConfig\"")));
        controller.destroy();
    }

    @Test
    public void pictureSlotMenuAlbumChoiceOpensPicker() throws Exception {
        ActivityController<AnswerUploadActivity> controller = Robolectric.buildActivity(AnswerUploadActivity.class).setup();
        AnswerUploadActivity activity = controller.get();
        for (int i = 0; i < 500 && activity.adapter.getItemCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the first picture slot, still empty, offers camera or album
        RecyclerView.ViewHolder slot = activity.adapter.onCreateViewHolder(activity.recyclerView, activity.adapter.getItemViewType(0));
        activity.adapter.onBindViewHolder(slot, 0);
        slot.itemView.performClick();
        ListView menu = activity.selectDialog.mListView;
        View album = menu.getAdapter().getView(1, null, menu);
        assertEquals("Choose from album", ((TextView) album).getText().toString());
        menu.performItemClick(album, 1, 1);
        assertEquals(ImageSelectActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        controller.destroy();
    }
}
