package com.baidu.wenku.newcontentmodule.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/** An image request carries the web view's user agent as the cache holds it (URL-encoded once). */
@RunWith(RobolectricTestRunner.class)
public class BitmapLoaderTest {
    private volatile String userAgent;

    @Test
    public void sendsTheCachedUserAgentAsItIs() throws Exception {
        SharedPreferenceCache.getInstance(RuntimeEnvironment.getApplication()).putString("key_webview_ua", "Mozilla%2F5.0+Student");
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                try (Socket client = socket.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
                    for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                        if (line.toLowerCase().startsWith("user-agent:")) {
                            userAgent = line.substring(11).trim();
                        }
                    }
                    client.getOutputStream().write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.UTF_8));
                } catch (Exception ignored) {
                }
            }).start();

            BitmapLoader.loadBitmapIntoDefaultSize(RuntimeEnvironment.getApplication(), "http://127.0.0.1:" + socket.getLocalPort() + "/cover.png", null);
            for (int i = 0; i < 500 && userAgent == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        assertEquals("Mozilla%2F5.0+Student", userAgent);
    }
}
