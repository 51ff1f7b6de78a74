package service.web.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.baidu.taskcomponent.taskhand.TaskHandManager;
import com.baidu.wenku.testing.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import service.interfaces.ServiceTransfer;
import service.web.panel.BasisView;

/** A page's data request through the Fetch bridge: its cached answer first when it asks for it, then the server's. */
@RunWith(RobolectricTestRunner.class)
public class H5DataFetchTest {
    private final List<String> answers = new ArrayList<>();
    private LocalServer server;
    private int served;
    private String query;

    @Before
    public void setUp() throws Exception {
        // As WKApplication names it; a new instance for this test's app
        ServiceTransfer.$().baseApi = null;
        server = LocalServer.start(exchange -> {
            query = exchange.getRequestURI().getRawQuery();
            LocalServer.reply(exchange, "{\"n\":" + (++served) + "}");
        });
    }

    @After
    public void tearDown() {
        server.stop();
        ServiceTransfer.$().baseApi = null;
        TaskHandManager.getInstance().awakenTaskInfo = null;
    }

    @Test
    public void cachedAnswerFirstThenServer() throws Exception {
        fetch(server.url() + "h5data/list?x=1");
        await(1);
        assertEquals("[{\"n\":1}]", answers.toString());

        answers.clear();
        fetch(server.url() + "h5data/list?x=2");
        await(2);
        assertEquals("[{\"n\":1}, {\"n\":2}]", answers.toString());
    }

    @Test
    public void offlineWithoutCacheAnswersNetworkFail() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        fetch(server.url() + "h5data/other");
        assertEquals("[{\"network\":\"fail\"}]", answers.toString());
        assertEquals(0, served);
    }

    /** A sign-in data request carries the taskInfo of the task link that woke the app (the start registers the task manager). */
    @Test
    public void signRequestCarriesAwakeningTask() throws Exception {
        TaskHandManager.getInstance().handleUri(Uri.parse("bdwkst://student/operation?type=503&pagetype=X&taskInfo=t42"));
        fetch(server.url() + "naapi/stsign/activity");
        await(1);
        assertTrue(query, query.contains("taskInfo=t42"));
    }

    private void fetch(String url) {
        String params = "{\"url\":\"" + url + "\",\"cacheKeyType\":1,\"ifReadCacheData\":true}";
        String message = "[{\"handler\":\"Fetch\",\"action\":\"httpGet\",\"msgType\":\"async\",\"callbackId\":\"cb1\","
                + "\"callbackFunction\":\"onData\",\"params\":" + params + "}]";
        BasisView page = (BasisView) Proxy.newProxyInstance(BasisView.class.getClassLoader(), new Class[]{BasisView.class},
                (proxy, method, args) -> {
                    if ("onJsCallback".equals(method.getName())) {
                        answers.add((String) args[2]);
                    }
                    return null;
                });
        AgentWebChromeClient client = new AgentWebChromeClient();
        client.setBasisView(page);
        client.onJsPrompt(new WebView(RuntimeEnvironment.getApplication()), url, message, "",
                new JsPromptResult(new JsResult.ResultReceiver() {
                    @Override
                    public void onJsResultComplete(JsResult result) {
                    }
                }));
    }

    private void await(int count) throws InterruptedException {
        for (int i = 0; i < 500 && answers.size() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
