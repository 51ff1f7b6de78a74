package service.web.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

import service.interfaces.ServiceTransfer;

/** A hybrid page's file is served from its offline package on disk; one the package lacks is left to the network. */
@RunWith(RobolectricTestRunner.class)
public class OfflinePackageTest {

    @After
    public void tearDown() {
        ServiceTransfer.$().baseApi = null;
    }

    @Test
    public void packageFileServedElseNetwork() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ServiceTransfer.$().baseApi = null;
        File module = new File(context.getFilesDir(), "hybrid_cache/math");
        module.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(module, "index.html"))) {
            out.write("<p>offline</p>".getBytes(StandardCharsets.UTF_8));
        }
        AgentWebViewClient client = new AgentWebViewClient();
        WebView webView = new WebView(context);

        WebResourceResponse served = client.shouldInterceptRequest(webView, request("https://math.edu.hybrid.example/index.html"));
        assertEquals("text/html", served.getMimeType());
        assertEquals("<p>offline</p>", new String(served.getData().readAllBytes(), StandardCharsets.UTF_8));

        assertNull(client.shouldInterceptRequest(webView, request("https://math.edu.hybrid.example/missing.html")));
        assertNull(client.shouldInterceptRequest(webView, request("https://math.edu.hybrid.example/../../shared_prefs/a.xml")));
        assertNull(client.shouldInterceptRequest(webView, request("https://physics.edu.hybrid.example/index.html")));
    }

    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }
}
