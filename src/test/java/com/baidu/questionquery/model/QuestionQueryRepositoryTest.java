package com.baidu.questionquery.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.questionquery.callback.QueryDataSource;
import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLDecoder;

/** A photo search: the cropped picture is turned into its question text, and the search time is reported. */
@RunWith(RobolectricTestRunner.class)
public class QuestionQueryRepositoryTest {
    private LocalServer server;
    private String path;
    private String form;

    @Before
    public void setUp() throws Exception {
        File picture = File.createTempFile("crop", ".jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{1, 2, 3});
        }
        path = picture.getPath();
        server = LocalServer.start(exchange -> {
            form = URLDecoder.decode(LocalServer.body(exchange), "UTF-8");
            LocalServer.reply(exchange, "{\"imageInfo\":{\"photoId\":\"p31\",\"query\":\"x+1=2\"}}");
        }).asService();
    }

    @After
    public void tearDown() {
        server.stop();
        new File(path).delete();
    }

    @Test
    public void pictureGivesItsQuestionTextAndTheSearchTimeIsReported() throws Exception {
        long start = System.currentTimeMillis() - 1500;
        // the search start time that the crop screen sets
        BusinessServiceHub.getInstance().getBusinessCallback().setElapsedTime(start);
        final String[] result = new String[2];
        new QuestionQueryRepository().loadImageCover(path, new QueryDataSource.ImageCoverCallback() {
            @Override
            public void onImageCoverWordSuccess(String photoId, String query) {
                result[0] = photoId;
                result[1] = query;
            }

            @Override
            public void onImageCoverWordFail(Exception e) {
            }
        });
        for (int i = 0; i < 500 && result[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(form.contains("search_type=photo_search"));
        assertTrue(form.contains("image=AQID"));
        assertEquals("p31", result[0]);
        assertEquals("x+1=2", result[1]);
        // the duration report the router keeps for the result page
        JSONObject report = JSON.parseObject(BusinessServiceHub.getInstance().getWenkuRouter().getTitleById(17));
        assertEquals("700739", report.getString("id"));
        assertEquals(start, report.getJSONObject("time").getLongValue("a"));
        assertTrue(report.getJSONObject("time").getLongValue("b") >= start + 1500);
        assertEquals(3, report.getIntValue("type"));
        // reported once: the start time is cleared
        assertEquals(0L, BusinessServiceHub.getInstance().getBusinessCallback().getElapsedTime());
    }
}
