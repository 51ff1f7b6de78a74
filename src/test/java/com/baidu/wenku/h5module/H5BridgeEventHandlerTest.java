package com.baidu.wenku.h5module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.baidu.student.bdreader.ui.widget.ShareDocView;
import com.baidu.sapi2.activity.AccountCenterActivity;
import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.h5servicecomponent.data.H5RequestCommand;
import com.baidu.wenku.h5module.view.activity.CommonH5Activity;
import com.baidu.wenku.h5servicecomponent.widget.protocol.BridgeView;
import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.testing.SignIn;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Page commands as the H5 pages' bridge handler takes them: share, login share, account centre, VIP order. */
@RunWith(RobolectricTestRunner.class)
public class H5BridgeEventHandlerTest {
    private final List<String> orders = new CopyOnWriteArrayList<>();

    private boolean agreePrivacy0;

    @Before
    public void setUp() {
        // the user has agreed to the privacy terms, which the passport SDK's start waits for
        agreePrivacy0 = WKConfig.agreePrivacy;
        WKConfig.agreePrivacy = true;
    }

    @After
    public void tearDown() {
        WKConfig.agreePrivacy = agreePrivacy0;
    }

    @Test
    public void shareCommandSharesThePageLink() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView webView = new WebView(activity);
        BridgeView page = (BridgeView) Proxy.newProxyInstance(BridgeView.class.getClassLoader(), new Class[]{BridgeView.class},
                (proxy, method, args) -> "getMContext".equals(method.getName()) ? activity
                        : "getWebView".equals(method.getName()) ? webView : null);
        H5RequestCommand command = new H5RequestCommand();
        command.webViewHashCode = webView.hashCode();
        command.shareTitle = "Exam notes";
        command.shareDes = "All the formulas";
        command.shareClickUrl = "https://st.example/notes";
        command.sharePicUrl = "https://st.example/notes.png";

        new H5BridgeEventHandler().onEvent(page, new Event(106, command), 0);
        shadowOf(Looper.getMainLooper()).idle();

        PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(panel.isShowing());
        WenkuBook book = ((ShareDocView) panel.getContentView()).mBook;
        assertEquals("Exam notes", book.mTitle);
        assertEquals("All the formulas", book.shareDes);
        assertEquals("https://st.example/notes", book.shareUrl);
        assertEquals("https://st.example/notes.png", book.shareSmallPicUrl);
    }

    /** A logged-in page's 102 sends the login share broadcast; 116 opens the account centre. */
    @Test
    public void loginShareAndAccountCentre() {
        logIn();
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        WebView webView = new WebView(activity);
        BridgeView page = page(activity, webView);

        new H5BridgeEventHandler().onEvent(page, new Event(102, command(webView)), 0);
        new H5BridgeEventHandler().onEvent(page, new Event(116, command(webView)), 0);
        shadowOf(Looper.getMainLooper()).idle();

        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("com.baidu.intent.action.SILENT_SHARE", broadcasts.get(broadcasts.size() - 1).getAction());
        assertEquals(AccountCenterActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** A logged-in page's VIP order (108) goes to the pay router with the page's goods. */
    @Test
    public void vipOrderGoesToPayRouter() throws Exception {
        logIn();
        LocalServer server = LocalServer.start(exchange -> {
            orders.add(exchange.getRequestURI().getPath() + "?" + exchange.getRequestURI().getRawQuery() + " " + LocalServer.body(exchange));
            LocalServer.reply(exchange, "{\"status\":{\"code\":2,\"msg\":\"\"}}");
        }).asService();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonH5Activity.class);
        intent.putExtra("url", "https://st.example/vip.html");
        Activity activity = Robolectric.buildActivity(CommonH5Activity.class, intent).setup().get();
        WebView webView = new WebView(activity);
        H5RequestCommand command = command(webView);
        command.goodsId = "vip_month";
        command.goodsType = "vip";
        command.goodsPrice = "1500";
        command.paySource = "h5";
        // Past the fast-click guard of an earlier test
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        new H5BridgeEventHandler().onEvent(page(activity, webView), new Event(108, command), 0);
        for (int i = 0; i < 500 && orders.stream().noneMatch(o -> o.startsWith("/naapi/pay/MkTrade")); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        server.stop();

        // the page is the pay listener: its goods are ordered from the service
        assertTrue(orders.toString(), orders.stream().anyMatch(o -> o.startsWith("/naapi/pay/MkTrade") && o.contains("vip_month")));
    }

    /** 103 answers the page's callback with the network the device is on. */
    @Test
    public void networkTypeAnswersThePage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        WebView webView = new WebView(activity);
        H5RequestCommand command = command(webView);
        command.callbackFun = "onNetwork";
        command.callbackActionId = "7";

        new H5BridgeEventHandler().onEvent(page(activity, webView), new Event(103, command), 0);
        shadowOf(Looper.getMainLooper()).idle();

        String js = shadowOf(webView).getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:onNetwork('7','{") && js.contains("\"networkType\":5")
                && js.contains("\"networkDescription\":\"wifi\""));
    }

    private void logIn() {
        SignIn.as("reader");
    }

    private static BridgeView page(Activity activity, WebView webView) {
        return (BridgeView) Proxy.newProxyInstance(BridgeView.class.getClassLoader(), new Class[]{BridgeView.class},
                (proxy, method, args) -> "getMContext".equals(method.getName()) ? activity
                        : "getWebView".equals(method.getName()) ? webView : null);
    }

    private static H5RequestCommand command(WebView webView) {
        H5RequestCommand command = new H5RequestCommand();
        command.webViewHashCode = webView.hashCode();
        return command;
    }
}
