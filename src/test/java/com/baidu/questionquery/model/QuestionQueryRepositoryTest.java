package com.baidu.questionquery.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.questionquery.callback.QueryDataSource;
import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.uniformbusinesscomponent.BusinessCallback;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformbusinesscomponent.WenkuRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/** A photo search: the cropped picture is turned into its question text, and the search time is reported. */
@RunWith(RobolectricTestRunner.class)
public class QuestionQueryRepositoryTest {
    private LocalServer server;
    private String path;
    private String form;
    private BusinessCallback callback0;
    private WenkuRouter router0;
    private final long[] searchTime = new long[1];
    private final List<Object[]> reports = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        LocalServer.registerAppService();
        callback0 = BusinessServiceHub.getInstance().getBusinessCallback();
        router0 = BusinessServiceHub.getInstance().getWenkuRouter();
        // the search start time that the crop screen sets, and the duration report
        BusinessServiceHub.getInstance().setBusinessCallback((BusinessCallback) Proxy.newProxyInstance(
                BusinessCallback.class.getClassLoader(), new Class[]{BusinessCallback.class}, (proxy, method, args) -> {
                    if ("getElapsedTime".equals(method.getName())) {
                        return searchTime[0];
                    }
                    if ("setElapsedTime".equals(method.getName())) {
                        searchTime[0] = (Long) args[0];
                    }
                    return null;
                }));
        BusinessServiceHub.getInstance().setWenkuRouter((WenkuRouter) Proxy.newProxyInstance(
                WenkuRouter.class.getClassLoader(), new Class[]{WenkuRouter.class}, (proxy, method, args) -> {
                    if ("reportDuration".equals(method.getName())) {
                        reports.add(args);
                    }
                    return null;
                }));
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
        BusinessServiceHub.getInstance().setBusinessCallback(callback0);
        BusinessServiceHub.getInstance().setWenkuRouter(router0);
        new File(path).delete();
    }

    @Test
    public void pictureGivesItsQuestionTextAndTheSearchTimeIsReported() throws Exception {
        long start = System.currentTimeMillis() - 1500;
        searchTime[0] = start;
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
        assertEquals(1, reports.size());
        assertEquals("700739", reports.get(0)[0]);
        assertEquals(start, reports.get(0)[1]);
        assertTrue((Long) reports.get(0)[2] >= start + 1500);
        assertEquals(3, reports.get(0)[3]);
        // reported once: the start time is cleared
        assertEquals(0L, searchTime[0]);
    }
}
