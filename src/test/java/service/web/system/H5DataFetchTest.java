package service.web.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.webkit.JsPromptResult;

import com.baidu.taskcomponent.taskhand.TaskHandManager;
import com.baidu.wenku.h5module.hades.view.activity.CommonHadesH5Activity;
import com.baidu.wenku.testing.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import service.interfaces.ServiceTransfer;

/** A Hades page's data request through the Fetch bridge: its cached answer first when it asks for it, then the server's. */
@RunWith(RobolectricTestRunner.class)
public class H5DataFetchTest {
    private final List<String> answers = new ArrayList<>();
    private LocalServer server;
    private int served;
    private String query;
    private CommonHadesH5Activity page;
    private String last;

    @Before
    public void setUp() throws Exception {
        // As WKApplication names it; a new instance for this test's app
        ServiceTransfer.$().baseApi = null;
        server = LocalServer.start(exchange -> {
            query = exchange.getRequestURI().getRawQuery();
            LocalServer.reply(exchange, "{\"n\":" + (++served) + "}");
        });
        page = Robolectric.buildActivity(CommonHadesH5Activity.class, new Intent(RuntimeEnvironment.getApplication(),
                CommonHadesH5Activity.class).putExtra("url", "https://st.example/topic.html")).setup().get();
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
        assertTrue(answers.toString(), answers.get(0).endsWith("{\"n\":1})"));

        fetch(server.url() + "h5data/list?x=2");
        await(3);
        assertTrue(answers.toString(), answers.get(1).endsWith("{\"n\":1})") && answers.get(2).endsWith("{\"n\":2})"));
    }

    @Test
    public void offlineWithoutCacheAnswersNetworkFail() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        fetch(server.url() + "h5data/other");
        await(1);
        assertTrue(answers.toString(), answers.get(0).endsWith("{\"network\":\"fail\"})"));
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

    /** The page's script asks for url through the prompt channel of the page's web view. */
    private void fetch(String url) {
        String message = "[{\"handler\":\"Fetch\",\"action\":\"httpGet\",\"msgType\":\"async\",\"callbackId\":\"cb1\","
                + "\"callbackFunction\":\"onData\",\"params\":{\"url\":\"" + url + "\",\"cacheKeyType\":1,\"ifReadCacheData\":true}}]";
        last = shadowOf(page.webView).getLastEvaluatedJavascript();
        shadowOf(page.webView).getWebChromeClient().onJsPrompt(page.webView, url, message, "", new JsPromptResult(result -> { }));
    }

    /** Runs the page's tasks one at a time until it has been handed count answers. */
    private void await(int count) throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 1000 && answers.size() < count; i++) {
            String js = shadowOf(page.webView).getLastEvaluatedJavascript();
            if (js != null && js != last) {
                answers.add(js);
                last = js;
            } else if (!looper.isIdle()) {
                looper.runOneTask();
            } else {
                Thread.sleep(10);
            }
        }
    }
}
