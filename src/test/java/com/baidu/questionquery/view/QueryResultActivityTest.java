package com.baidu.questionquery.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.baidu.wenku.h5module.H5ModuleNavigator;
import com.baidu.wenku.h5module.hades.view.QueryImgResultFragment;
import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.uniformbusinesscomponent.BusinessCallback;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformbusinesscomponent.WenkuRouter;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;

/** The photo-search result screen shows the answer page for the text recognized in the picture. */
@RunWith(RobolectricTestRunner.class)
public class QueryResultActivityTest {
    private LocalServer server;
    private File picture;
    private BusinessCallback callback0;
    private WenkuRouter router0;

    @Before
    public void setUp() throws Exception {
        LocalServer.registerAppService();
        // what the Application registers as the activity lifecycle service
        LocalServer.registerLifecycle();
        callback0 = BusinessServiceHub.getInstance().getBusinessCallback();
        router0 = BusinessServiceHub.getInstance().getWenkuRouter();
        // what WKApplication registers for the result pages; no search start time is set
        BusinessServiceHub.getInstance().register(new H5ModuleNavigator());
        BusinessServiceHub.getInstance().setBusinessCallback((BusinessCallback) Proxy.newProxyInstance(
                BusinessCallback.class.getClassLoader(), new Class[]{BusinessCallback.class},
                (proxy, method, args) -> "getElapsedTime".equals(method.getName()) ? 0L : null));
        picture = File.createTempFile("crop", ".jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{1, 2, 3});
        }
        server = LocalServer.start(exchange ->
                LocalServer.reply(exchange, "{\"imageInfo\":{\"photoId\":\"p31\",\"query\":\"x+1=2\"}}")).asService();
    }

    @After
    public void tearDown() {
        server.stop();
        BusinessServiceHub.getInstance().setBusinessCallback(callback0);
        BusinessServiceHub.getInstance().setWenkuRouter(router0);
        picture.delete();
    }

    @Test
    public void recognizedTextOpensItsAnswerPage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QueryResultActivity.class);
        intent.putExtra("image_path", picture.getPath());
        QueryResultActivity activity = Robolectric.buildActivity(QueryResultActivity.class, intent).setup().get();
        for (int i = 0; i < 500 && activity.pagerAdapter.getCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(1, activity.pagerAdapter.getCount());
        QueryImgResultFragment page = (QueryImgResultFragment) activity.pagerAdapter.getItem(0);
        assertEquals("x+1=2", page.queryStr);
        assertEquals(picture.getPath(), page.searchId);
    }
}
