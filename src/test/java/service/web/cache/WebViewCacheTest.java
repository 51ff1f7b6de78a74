package service.web.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.webkit.WebResourceResponse;

import com.baidu.wenku.testing.LocalServer;

import java.io.File;
import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import service.web.cache.disklru.DiskLruCache;
import service.web.cache.listener.CacheClientListener;
import service.web.cache.utils.InputStreamUtils;

@RunWith(RobolectricTestRunner.class)
public class WebViewCacheTest {
    private static final String BODY = "body{color:red}";
    private LocalServer server;
    private WebViewCache cache;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start(exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "text/css");
            LocalServer.reply(exchange, BODY);
        });
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "webcache");
        cache = new WebViewCache(new CacheStrategy(), new CacheConfig("web", dir.getPath(), 1024 * 1024));
        cache.setCacheMimeConfig(Collections.singleton("text/css"));
        cache.openCache(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        cache.release();
        server.stop();
    }

    /** A resource the page reads to its end is stored on disk under the URL's key. */
    @Test
    public void readResourceIsStoredOnDisk() throws Exception {
        String url = server.url() + "a/style.css?v=1";
        WebResourceResponse response = cache.getWebResourceResponse(new Listener(), url, null,
                CacheStrategy.CACHE, true);
        assertNotNull(response);
        assertEquals("text/css", response.getMimeType());
        assertEquals(BODY, InputStreamUtils.inputStream2Str(response.getData()));

        DiskLruCache.Snapshot snapshot = cache.getDiskLruCache().get(WebViewCache.getKey(url));
        assertNotNull(snapshot);
        InputStream content = snapshot.getInputStream(CacheIndexType.CONTENT.ordinal());
        assertEquals(BODY, InputStreamUtils.inputStream2Str(content));
    }

    /** A resource read once is served from the cache the next time it is asked for. */
    @Test
    public void readResourceIsServedFromCache() throws Exception {
        String url = server.url() + "b/style.css?v=1";
        WebResourceResponse first = cache.getWebResourceResponse(new Listener(), url, null,
                CacheStrategy.CACHE, true);
        assertEquals(BODY, InputStreamUtils.inputStream2Str(first.getData()));

        WebResourceResponse second = cache.getWebResourceResponse(new Listener(), url, null,
                CacheStrategy.CACHE, true);
        assertNotNull(second);
        assertEquals("text/css", second.getMimeType());
        assertEquals(BODY, InputStreamUtils.inputStream2Str(second.getData()));
    }

    /** Types not configured, and the NO_CACHE strategy, are left to the WebView. */
    @Test
    public void otherTypesAndNoCacheAreNotIntercepted() {
        String base = server.url();
        assertNull(cache.getWebResourceResponse(new Listener(), base + "p.png", null, CacheStrategy.CACHE, true));
        assertNull(cache.getWebResourceResponse(new Listener(), base + "s.css", null, CacheStrategy.NO_CACHE, true));
    }

    private static class Listener implements CacheClientListener {
        @Override
        public Map<String, String> getHeader(String url) {
            return null;
        }

        @Override
        public String getOriginUrl() {
            return "";
        }

        @Override
        public String getRefererUrl() {
            return "";
        }

        @Override
        public String getUserAgent() {
            return "test";
        }
    }
}
