package service.web.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import component.toolkit.utils.App;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import service.web.panel.BasisView;

@RunWith(RobolectricTestRunner.class)
public class AgentWebChromeClientTest {

    /** A page writes, reads and deletes a value through the Storage bridge's prompt calls. */
    @Test
    public void storageBridgeAnswersPageCalls() {
        // As the application's start does
        App.getInstance().app = RuntimeEnvironment.getApplication();
        AgentWebChromeClient client = new AgentWebChromeClient();
        RecordingView view = new RecordingView();
        client.setBasisView(view);

        assertEquals("success", status(prompt(client, "Storage", "setValueByKey", "sync", "{\"name\":\"k\",\"value\":\"v\"}")));
        JSONObject read = JSON.parseObject(prompt(client, "Storage", "getValueByKey", "sync", "{\"name\":\"k\"}"));
        assertEquals("v", read.getString("value"));

        assertNull(prompt(client, "Storage", "deleteValueByKey", "async", "{\"name\":\"k\"}"));
        assertEquals("success", JSON.parseObject(view.callbacks.get("cb1")).getString("status"));
        assertEquals("fail", status(prompt(client, "Storage", "getValueByKey", "sync", "{\"name\":\"k\"}")));
    }

    /** A handler that no bridge knows is handed to the view's own extra bridge. */
    @Test
    public void unknownHandlerGoesToView() {
        AgentWebChromeClient client = new AgentWebChromeClient();
        RecordingView view = new RecordingView();
        client.setBasisView(view);
        assertEquals("extra:Pager/closePage", prompt(client, "Pager", "closePage", "sync", "{}"));
    }

    private static String status(String json) {
        return JSON.parseObject(json).getString("status");
    }

    private static String prompt(AgentWebChromeClient client, String handler, String action, String msgType, String params) {
        String message = "[{\"handler\":\"" + handler + "\",\"action\":\"" + action + "\",\"msgType\":\"" + msgType
                + "\",\"callbackId\":\"cb1\",\"callbackFunction\":\"fn\",\"params\":" + params + "}]";
        final String[] confirmed = new String[1];
        JsPromptResult result = new JsPromptResult(new JsResult.ResultReceiver() {
            @Override
            public void onJsResultComplete(JsResult r) {
                confirmed[0] = ((JsPromptResult) r).getStringResult();
            }
        });
        client.onJsPrompt(new WebView(RuntimeEnvironment.getApplication()), "http://127.0.0.1/", message, "", result);
        return confirmed[0];
    }

    private static class RecordingView implements BasisView {
        final Map<String, String> callbacks = new HashMap<>();

        @Override
        public String onExtraBridge(String handler, String action, boolean bSync, String method, String args, JSONObject params) {
            return "extra:" + handler + "/" + action;
        }

        @Override
        public void onJsCallback(String method, String result, String pageId) {
            callbacks.put(method, pageId);
        }

        @Override public void setTitle(String title) { }
        @Override public void openH5WxPay(String url, boolean hasExtra) { }
        @Override public void showTitleRightButtons(String tabtext, String str, JSONObject rightLoc) { }
        @Override public void showLoading(boolean bShow) { }
        @Override public void showLoadFail(boolean bShow) { }
        @Override public void closeView() { }
        @Override public void doShare(String url, String title, String detail, String imageUrl) { }
        @Override public void exeRoute(String path, String args, String callback) { }
        @Override public void onRefreshFinish() { }
        @Override public void enableRefresh() { }
        @Override public void showLoginDialog() { }
        @Override public <T> void putArg(String key, T value) { }
        @Override public void removeArg(String key) { }
        @Override public <T> T getArg(String key, T defaultValue) { return defaultValue; }
        @Override public Object getTarget() { return null; }
        @Override public WebView getWebView() { return null; }
        @Override public void tryLogin() { }
        @Override public void openPicture(String url, int leftOffset, int topOffset, int width, int height) { }
    }
}
