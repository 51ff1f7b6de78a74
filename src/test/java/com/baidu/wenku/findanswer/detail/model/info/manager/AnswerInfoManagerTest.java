package com.baidu.wenku.findanswer.detail.model.info.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.wenku.findanswer.detail.model.info.callback.AnswerDownloadCallback;
import com.baidu.wenku.findanswer.entity.AnswerItemEntity;
import com.baidu.wenku.testing.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLDecoder;

/** Downloading an answer adds it to the user's answers on the service first; an answer already on disk is then finished. */
@RunWith(RobolectricTestRunner.class)
public class AnswerInfoManagerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private LocalServer server;
    private String reply;
    private volatile String query;
    private AnswerItemEntity finished;
    private Integer errorCode;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start(exchange -> {
            query = exchange.getRequestURI().getPath() + "?" + URLDecoder.decode(exchange.getRequestURI().getRawQuery(), "UTF-8");
            LocalServer.reply(exchange, reply);
        }).asService();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void download(String source) throws Exception {
        AnswerItemEntity item = new AnswerItemEntity();
        item.bookId = "b1";
        item.localPath = tmp.newFile("b1.zip").getPath();
        AnswerInfoManager.getInstance().downloadAnswer(item, "u1", new AnswerDownloadCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(AnswerItemEntity itemEntity, long total, long progress) {
            }

            @Override
            public void onFinish(AnswerItemEntity itemEntity) {
                finished = itemEntity;
            }

            @Override
            public void onError(int code, String msg) {
                errorCode = code;
            }
        }, source);
        for (int i = 0; i < 500 && finished == null && errorCode == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void answerIsCollectedThenFinished() throws Exception {
        reply = "{\"status\":{\"code\":0}}";
        download("university");

        assertNull(errorCode);
        assertEquals("b1", finished.bookId);
        assertTrue(query, query.startsWith("/bgk/answer/useranswercollect"));
        assertTrue(query, query.contains("answerId=b1"));
        assertTrue(query, query.contains("action=add"));
        assertTrue(query, !query.contains("content_type"));
    }

    /** An online-class answer is collected as content type 1; a refusal reaches the caller as error 4. */
    @Test
    public void refusedOnlineClassAnswerGivesError4() throws Exception {
        reply = "{\"status\":{\"code\":1}}";
        download("wangke");

        assertNull(finished);
        assertEquals(Integer.valueOf(4), errorCode);
        assertTrue(query, query.contains("content_type=1"));
    }
}
