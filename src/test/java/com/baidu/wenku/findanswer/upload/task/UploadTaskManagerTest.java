package com.baidu.wenku.findanswer.upload.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.wenku.findanswer.upload.data.model.UploadState;
import com.baidu.wenku.findanswer.upload.listener.UploadListener;
import com.baidu.wenku.testing.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Answer pictures picked for upload: an upload id is fetched once, then each picture is sent with it. */
@RunWith(RobolectricTestRunner.class)
public class UploadTaskManagerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private LocalServer server;
    private final List<String> uploads = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start(exchange -> {
            if (exchange.getRequestURI().getPath().endsWith("ugcanswerinfo")) {
                LocalServer.reply(exchange, "{\"data\":{\"upid\":\"up7\"}}");
            } else {
                uploads.add(LocalServer.body(exchange));
                LocalServer.reply(exchange, "{\"data\":{\"indexid\":\"1\"}}");
            }
        }).asService();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pictureIsSentWithTheFetchedUploadId() throws Exception {
        File picture = tmp.newFile("page1.jpg");
        Files.write(picture.toPath(), "answer page".getBytes(StandardCharsets.UTF_8));
        List<UploadState> done = new ArrayList<>();
        UploadTaskManager manager = UploadTaskManager.getInstance();
        manager.setCallback(new UploadListener() {
            @Override
            public void onItemAdded(UploadState uploadState) {
            }

            @Override
            public void onItemRemoved(UploadState uploadState) {
                done.add(uploadState);
            }

            @Override
            public void onItemsAdded(List<UploadState> list) {
            }
        });
        manager.addFilePaths(Collections.singletonList(picture.getPath()));
        for (int i = 0; i < 500 && done.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("up7", manager.getUploadId());
        assertEquals(1, done.size());
        assertEquals(5, done.get(0).mStatus);
        assertEquals(1, uploads.size());
        String body = uploads.get(0);
        assertTrue(body.contains("name=\"upid\""));
        assertTrue(body.contains("up7"));
        assertTrue(body.contains("filename=\"page1.jpg\""));
        assertTrue(body.contains("answer page"));
    }

    @Test
    public void releaseBeforeTheResultIsShownDoesNotCrash() throws Exception {
        File picture = tmp.newFile("page2.jpg");
        Files.write(picture.toPath(), "answer page".getBytes(StandardCharsets.UTF_8));
        UploadTaskManager manager = UploadTaskManager.getInstance();
        manager.setCallback(new UploadListener() {
            @Override
            public void onItemAdded(UploadState uploadState) {
            }

            @Override
            public void onItemRemoved(UploadState uploadState) {
            }

            @Override
            public void onItemsAdded(List<UploadState> list) {
            }
        });
        manager.addFilePaths(Collections.singletonList(picture.getPath()));
        for (int i = 0; i < 500 && uploads.isEmpty(); i++) {
            Thread.sleep(10);
            if (uploads.isEmpty()) {
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        // the screen closes while the finished upload waits to be shown
        for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(10);
        }
        manager.release();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, uploads.size());
    }
}
