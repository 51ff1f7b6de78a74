package com.baidu.wenku.findanswer.upload.view.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.baidu.wenku.findanswer.upload.view.ImageListView;
import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;

/** The answer upload page asks the service for its confirm dialog's text, kept for the dialog. */
@RunWith(RobolectricTestRunner.class)
public class UploadPresenterTest {
    private LocalServer server;
    private Context context;
    private volatile String request;

    @Before
    public void setUp() throws Exception {
        context = LocalServer.registerAppService();
        server = LocalServer.start(exchange -> {
            request = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " " + LocalServer.body(exchange);
            LocalServer.reply(exchange, "{\"data\":{\"items\":{\"stAppUploadAnswerConfig\":{\"result\":{\"items\":"
                    + "[{\"data\":{\"qq\":3,\"tips\":\"ok\"}}]}}}}}");
        }).asService();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void confirmDialogTextIsFetchedAndKept() throws Exception {
        ImageListView view = (ImageListView) Proxy.newProxyInstance(ImageListView.class.getClassLoader(),
                new Class[]{ImageListView.class}, (proxy, method, args) -> null);
        new UploadPresenter(view).requestConfirmDialog();
        String kept = null;
        for (int i = 0; i < 500 && kept == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            kept = SharedPreferenceCache.getInstance(context).getString("upload_confirm_dialog_data", null);
        }

        assertEquals("3~ok", kept);
        assertTrue(request, request.startsWith("POST /gsula/sula/syncmrecall"));
        assertTrue(request, request.contains("\"sceneID\":\"stAppUploadAnswerConfig\""));
    }
}
