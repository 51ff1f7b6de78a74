package com.baidu.wenku.findanswer.upload.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.baidu.wenku.findanswer.upload.data.model.UploadState;
import com.baidu.wenku.findanswer.upload.listener.UploadListener;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.IAppService;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import component.thread.ThreadManager;
import component.toolkit.utils.App;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/** Answer pictures picked for upload: an upload id is fetched once, then each picture is sent with it. */
@RunWith(RobolectricTestRunner.class)
public class UploadTaskManagerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private HttpServer server;
    private String server0;
    private final List<String> uploads = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ServiceLocator.getInstance().register(Proxy.newProxyInstance(IAppService.class.getClassLoader(),
                new Class[]{IAppService.class}, (proxy, method, args) -> {
                    if ("getAppContext".equals(method.getName())) {
                        return context;
                    }
                    return "getCommonParamsMap".equals(method.getName()) ? new HashMap<String, String>() : null;
                }));
        App.getInstance().app = RuntimeEnvironment.getApplication();
        ThreadManager.init(context);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String reply;
            if (exchange.getRequestURI().getPath().endsWith("ugcanswerinfo")) {
                reply = "{\"data\":{\"upid\":\"up7\"}}";
            } else {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream in = exchange.getRequestBody()) {
                    byte[] buf = new byte[4096];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        body.write(buf, 0, n);
                    }
                }
                uploads.add(body.toString("UTF-8"));
                reply = "{\"data\":{\"indexid\":\"1\"}}";
            }
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        server0 = ApiUrls.Urls.SERVER;
        ApiUrls.Urls.SERVER = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void tearDown() {
        ApiUrls.Urls.SERVER = server0;
        server.stop(0);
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
}
