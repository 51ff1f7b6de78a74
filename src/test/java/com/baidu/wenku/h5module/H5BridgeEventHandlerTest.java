package com.baidu.wenku.h5module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.webkit.JsPromptResult;
import android.widget.PopupWindow;

import com.baidu.sapi2.activity.AccountCenterActivity;
import com.baidu.student.bdreader.ui.widget.ShareDocView;
import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.h5module.view.activity.CommonH5Activity;
import com.baidu.wenku.testing.SignIn;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.service.ActivityStack;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;
import java.util.function.BooleanSupplier;

/** Commands of an open H5 page, as the page's script hands them to the app: share, login share, account centre, VIP order, network. */
@RunWith(RobolectricTestRunner.class)
public class H5BridgeEventHandlerTest {
    private boolean agreePrivacy0;
    private CommonH5Activity page;

    @Before
    public void setUp() {
        // the user has agreed to the privacy terms, which the passport SDK's start waits for
        agreePrivacy0 = WKConfig.agreePrivacy;
        WKConfig.agreePrivacy = true;
    }

    @After
    public void tearDown() {
        WKConfig.agreePrivacy = agreePrivacy0;
        ActivityStack.getInstance().finishAllActivity();
    }

    /** Opens the H5 page at url, has its script send command through the page's prompt channel (callback cb, action id 1), and waits until done. */
    private void send(String url, String command, BooleanSupplier done) throws Exception {
        if (page == null) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonH5Activity.class).putExtra("url", url);
            page = Robolectric.buildActivity(CommonH5Activity.class, intent).setup().get();
        }
        String message = "{\"method\":\"requestCommand_S\",\"args\":[" + JSONObject.quote(command) + "],\"callback\":\"cb\",\"actionId\":\"1\"}";
        shadowOf(page.webView).getWebChromeClient().onJsPrompt(page.webView, url, message, "", new JsPromptResult(result -> { }));
        // the bridge calls the plugin on a worker thread
        for (long end = System.nanoTime() + 20_000_000_000L; !done.getAsBoolean() && System.nanoTime() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void shareCommandSharesThePageLink() throws Exception {
        send("https://st.example/notes.html", "{\"action\":106,\"shareTitle\":\"Exam notes\",\"shareDes\":\"All the formulas\","
                + "\"shareClickUrl\":\"https://st.example/notes\",\"sharePicUrl\":\"https://st.example/notes.png\"}",
                () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);

        PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(panel.isShowing());
        WenkuBook book = ((ShareDocView) panel.getContentView()).mBook;
        assertEquals("Exam notes", book.mTitle);
        assertEquals("All the formulas", book.shareDes);
        assertEquals("https://st.example/notes", book.shareUrl);
        assertEquals("https://st.example/notes.png", book.shareSmallPicUrl);
    }

    /** A signed-in page's 102 sends the login share broadcast; 116 opens the account centre. */
    @Test
    public void loginShareAndAccountCentre() throws Exception {
        SignIn.as("reader");
        send("https://st.example/notes.html", "{\"action\":102}", () -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()
                .stream().anyMatch(i -> "com.baidu.intent.action.SILENT_SHARE".equals(i.getAction())));
        send("https://st.example/notes.html", "{\"action\":116}",
                () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("com.baidu.intent.action.SILENT_SHARE", broadcasts.get(broadcasts.size() - 1).getAction());
        assertEquals(AccountCenterActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** 103 answers the page's callback with the network the device is on. */
    @Test
    public void networkTypeAnswersThePage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        send("https://st.example/notes.html", "{\"action\":103}", () -> String.valueOf(shadowOf(page.webView).getLastLoadedUrl()).startsWith("javascript:cb("));

        String js = shadowOf(page.webView).getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:cb('1','{") && js.contains("\"networkType\":5")
                && js.contains("\"networkDescription\":\"wifi\""));
    }
}
