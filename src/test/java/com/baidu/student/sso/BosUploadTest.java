package com.baidu.student.sso;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformbusinesscomponent.BosProtocol;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.sun.net.httpserver.HttpServer;

import component.thread.ThreadManager;
import component.toolkit.utils.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** A picture reply's image: the upload dialog asks the server for a token, puts the file and hands back the key. */
@RunWith(RobolectricTestRunner.class)
public class BosUploadTest {

    @Test
    public void uploadsWithTheServersTokenAndReportsTheKey() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        App.getInstance().app = app;
        ThreadManager.init(app);

        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        ByteArrayOutputStream stored = new ByteArrayOutputStream();
        server.createContext("/video/interface/getbostoken", exchange -> {
            byte[] body = ("{\"status\":{\"code\":0},\"data\":{\"ak\":\"a\",\"sk\":\"s\",\"sessionkey\":\"t\",\"endpoint\":\""
                    + base + "\",\"bucket\":\"notes\",\"key\":\"pic/1.jpg\"}}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/notes/pic/1.jpg", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                in.transferTo(stored);
            }
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        String oldServer = ApiUrls.Urls.SERVER;
        ApiUrls.Urls.SERVER = base + "/";
        try {
            File image = File.createTempFile("reply", ".jpg");
            Files.write(image.toPath(), new byte[]{1, 2, 3});
            String[] result = new String[2];
            BosProtocol.UploadListener listener = new BosProtocol.UploadListener() {
                @Override
                public void finish(String path, String key) {
                    result[0] = path;
                    result[1] = key;
                }

                @Override
                public void error(int code, String msg) {
                    result[1] = "error " + code;
                }
            };
            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            BusinessServiceHub.getInstance().getBosProtocol().showUploadDialog(image.getAbsolutePath(), listener)
                    .show(activity.getSupportFragmentManager(), "upload");
            long end = System.currentTimeMillis() + 10000;
            while (result[1] == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertEquals("pic/1.jpg", result[1]);
            assertEquals(image.getAbsolutePath(), result[0]);
            assertArrayEquals(new byte[]{1, 2, 3}, stored.toByteArray());
        } finally {
            ApiUrls.Urls.SERVER = oldServer;
            server.stop(0);
        }
    }
}
