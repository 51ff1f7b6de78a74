package com.baidu.wenku.testing;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;

/** A local HTTP server standing in for the service in tests. */
public final class LocalServer {
    private final HttpServer server;
    private String server0;

    private LocalServer(HttpServer server) {
        this.server = server;
    }

    /** Starts a server on the loopback address that hands every request to handler. */
    public static LocalServer start(HttpHandler handler) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", handler);
        // a thread pool: the app's https request at start would hold a single thread
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return new LocalServer(server);
    }

    /** Points ApiUrls.Urls.SERVER at this server until stop(). */
    public LocalServer asService() {
        server0 = ApiUrls.Urls.SERVER;
        ApiUrls.Urls.SERVER = url();
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        if (server0 != null) {
            ApiUrls.Urls.SERVER = server0;
        }
        server.stop(0);
        // Also cancels the app's calls still under way: an https one, which this http server never answers, holds one of the
        // app's pool threads, as many as the machine has cores, for 150 s after the stop
        com.baidu.wenku.netcomponent.HttpRequestManager.getInstance().client.dispatcher().cancelAll();
    }

    public static String body(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
        }
        return body.toString("UTF-8");
    }

    public static void reply(HttpExchange exchange, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
