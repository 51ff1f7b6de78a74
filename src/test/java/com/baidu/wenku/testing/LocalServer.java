package com.baidu.wenku.testing;

import android.content.Context;

import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformbusinesscomponent.WenkuBusinessManager;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.IAppService;
import com.baidu.wenku.uniformservicecomponent.LifecycleProtocol;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;

import component.thread.ThreadManager;
import component.toolkit.utils.App;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/** A local HTTP server standing in for the service in tests, and the app service that WKApplication would register. */
public final class LocalServer {
    private final HttpServer server;
    private String server0;

    private LocalServer(HttpServer server) {
        this.server = server;
    }

    /** Registers an app service answering the application context and empty common parameters; sets App and ThreadManager. */
    public static Context registerAppService() {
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
        return context;
    }

    /** Registers the lifecycle service WKApplication registers, answering nothing; screens only report their lifecycle to it. */
    public static void registerLifecycle() {
        ServiceLocator.getInstance().register(Proxy.newProxyInstance(LifecycleProtocol.class.getClassLoader(),
                new Class[]{LifecycleProtocol.class}, (proxy, method, args) -> method.getReturnType() == int.class ? 0 : null));
    }

    /** Registers the lifecycle and business-manager services WKApplication registers, answering nothing; pages only add their listeners to them. */
    public static void registerPageServices() {
        registerLifecycle();
        BusinessServiceHub.getInstance().register(Proxy.newProxyInstance(WenkuBusinessManager.class.getClassLoader(),
                new Class[]{WenkuBusinessManager.class}, (proxy, method, args) ->
                        method.getReturnType() == boolean.class ? false : method.getReturnType() == int.class ? 0 : null));
    }

    /** Starts a server on the loopback address that hands every request to handler. */
    public static LocalServer start(HttpHandler handler) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", handler);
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
