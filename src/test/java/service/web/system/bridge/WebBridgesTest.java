package service.web.system.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import component.thread.ThreadManager;
import component.toolkit.utils.App;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import service.web.panel.BasisView;
import service.web.system.AgentWebChromeClient;

/**
 * A page calls the UI, debug and image bridges through the prompt channel, as AgentWebView wires
 * them.
 */
@RunWith(RobolectricTestRunner.class)
public class WebBridgesTest {
    private Activity activity;
    private RecordingView view;
    private AgentWebChromeClient client;

    @Before
    public void setUp() {
        App.getInstance().app = RuntimeEnvironment.getApplication();
        ThreadManager.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new RecordingView(new WebView(activity));
        client = new AgentWebChromeClient();
        client.setBasisView(view);
    }

    /** The page sets its title and closes itself through the CommonUI bridge. */
    @Test
    public void uiBridgeSetsTitleAndClosesPage() {
        prompt("CommonUI", "setTitle", "{\"title\":\"Exam notes\"}");
        prompt("CommonUI", "closePage", "{}");
        assertEquals("Exam notes", view.title);
        assertTrue(view.closed);
    }

    /** naAlert shows the page's message in a warning dialog; an empty message shows none. */
    @Test
    public void debugBridgeAlertsOnlyWithMessage() {
        prompt("Debug", "naAlert", "{\"info\":\"\"}");
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

        prompt("Debug", "naAlert", "{\"info\":\"bad state\"}");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("bad state", shadowOf(dialog).getMessage().toString());
    }

    /** A stored image is read back and deleted; a path leaving the bridge's folder is refused. */
    @Test
    public void imageBridgeReadsDeletesAndStaysInItsFolder() throws Exception {
        File dir = new File(activity.getFilesDir(), "JSBridge/img");
        dir.mkdirs();
        File image = new File(dir, "a.jpg");
        FileOutputStream out = new FileOutputStream(image);
        out.write("QUJD".getBytes("UTF-8"));
        out.close();

        prompt("Storage", "getImageByPath", "{\"path\":\"/img/\",\"name\":\"a.jpg\"}");
        JSONObject read = awaitCallback();
        assertEquals("success", read.getString("status"));
        assertEquals("QUJD", read.getString("value"));

        FileOutputStream secret = new FileOutputStream(new File(activity.getFilesDir(), "secret.txt"));
        secret.write("token".getBytes("UTF-8"));
        secret.close();
        prompt("Storage", "getImageByPath", "{\"path\":\"/../\",\"name\":\"secret.txt\"}");
        assertEquals("fail", awaitCallback().getString("status"));

        prompt("Storage", "deleteImageByPath", "{\"path\":\"/img/\",\"name\":\"a.jpg\"}");
        awaitCallback();
        assertFalse(image.exists());
    }

    private JSONObject awaitCallback() throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        while (view.callbacks.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        String result = view.callbacks.remove("cb1");
        return JSON.parseObject(result);
    }

    private void prompt(String handler, String action, String params) {
        String message = "[{\"handler\":\"" + handler + "\",\"action\":\"" + action
                + "\",\"msgType\":\"async\",\"callbackId\":\"cb1\",\"callbackFunction\":\"fn\",\"params\":" + params + "}]";
        JsPromptResult result = new JsPromptResult(new JsResult.ResultReceiver() {
            @Override
            public void onJsResultComplete(JsResult r) {
            }
        });
        client.onJsPrompt(view.webView, "http://127.0.0.1/", message, "", result);
    }

    private static class RecordingView implements BasisView {
        final Map<String, String> callbacks = new HashMap<>();
        final WebView webView;
        String title;
        boolean closed;

        RecordingView(WebView webView) {
            this.webView = webView;
        }

        @Override
        public void onJsCallback(String method, String result, String pageId) {
            callbacks.put(method, pageId);
        }

        @Override public void setTitle(String title) { this.title = title; }
        @Override public void closeView() { closed = true; }
        @Override public WebView getWebView() { return webView; }
        @Override public String onExtraBridge(String handler, String action, boolean bSync, String method, String args, JSONObject params) { return null; }
        @Override public void openH5WxPay(String url, boolean hasExtra) { }
        @Override public void showTitleRightButtons(String tabtext, String str, JSONObject rightLoc) { }
        @Override public void showLoading(boolean bShow) { }
        @Override public void showLoadFail(boolean bShow) { }
        @Override public void doShare(String url, String title, String detail, String imageUrl) { }
        @Override public void exeRoute(String path, String args, String callback) { }
        @Override public void onRefreshFinish() { }
        @Override public void enableRefresh() { }
        @Override public void showLoginDialog() { }
        @Override public <T> void putArg(String key, T value) { }
        @Override public void removeArg(String key) { }
        @Override public <T> T getArg(String key, T defaultValue) { return defaultValue; }
        @Override public Object getTarget() { return null; }
        @Override public void tryLogin() { }
        @Override public void openPicture(String url, int leftOffset, int topOffset, int width, int height) { }
    }
}
