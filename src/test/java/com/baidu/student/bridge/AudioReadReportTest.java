package com.baidu.student.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The audio player's read report sets the listening session on the service and answers its caller.
 * The session goes in the query as raw JSON ({...}), which the JDK's HttpServer (LocalServer) refuses
 * as a bad request, so a plain socket on the loopback address answers here.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioReadReportTest {
    private ServerSocket socket;
    private String server0;
    private volatile String requestLine;
    private volatile Integer success;

    @Before
    public void setUp() throws Exception {
        socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try (Socket client = socket.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
                requestLine = URLDecoder.decode(in.readLine(), "UTF-8");
                for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                }
                byte[] body = "{\"status\":{\"code\":0}}".getBytes(StandardCharsets.UTF_8);
                OutputStream out = client.getOutputStream();
                out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                out.write(body);
                out.flush();
            } catch (IOException ignored) {
            }
        }).start();
        server0 = ApiUrls.Urls.SERVER;
        ApiUrls.Urls.SERVER = "http://127.0.0.1:" + socket.getLocalPort() + "/";
    }

    @After
    public void tearDown() throws IOException {
        ApiUrls.Urls.SERVER = server0;
        socket.close();
    }

    @Test
    public void readSessionIsSetOnTheService() throws Exception {
        Map<String, String> session = new LinkedHashMap<>();
        session.put("audio_id", "\"a1\"");
        session.put("progress", "30");
        BusinessServiceHub.getInstance().getWenkuBusinessManager().reportAudioRead(session, new ResultCallback() {
            @Override
            public void onSuccess(int statusCode, Object result) {
                success = 1;
            }

            @Override
            public void onError(int errorCode, Object result) {
                success = 0;
            }
        });
        for (int i = 0; i < 500 && success == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(Integer.valueOf(1), success);
        assertTrue(requestLine, requestLine.startsWith("GET /user/interface/jiaoyuaudiosession?"));
        assertTrue(requestLine, requestLine.contains("action=set"));
        assertTrue(requestLine, requestLine.contains("mark={\"audio_id\":\"a1\",\"progress\":30}"));
    }
}
