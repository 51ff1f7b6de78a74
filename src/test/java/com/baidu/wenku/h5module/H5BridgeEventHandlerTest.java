package com.baidu.wenku.h5module;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.h5servicecomponent.data.H5RequestCommand;
import com.baidu.wenku.h5servicecomponent.widget.protocol.BridgeView;
import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformbusinesscomponent.WenkuBusinessManager;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** A page's share command (106) opens the share panel with the page's title, description, link and icon. */
@RunWith(RobolectricTestRunner.class)
public class H5BridgeEventHandlerTest {
    private final List<Object[]> panels = new ArrayList<>();

    @Before
    public void setUp() {
        LocalServer.registerAppService();
        BusinessServiceHub.getInstance().register(Proxy.newProxyInstance(WenkuBusinessManager.class.getClassLoader(),
                new Class[]{WenkuBusinessManager.class}, (proxy, method, args) -> {
                    if ("showShareDocPopup".equals(method.getName())) {
                        panels.add(args);
                    }
                    return method.getReturnType() == boolean.class ? false : method.getReturnType() == int.class ? 0 : null;
                }));
    }

    @After
    public void tearDown() {
        BusinessServiceHub.getInstance().wenkuBusinessManager = null;
    }

    @Test
    public void shareCommandSharesThePageLink() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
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

        assertEquals(1, panels.size());
        assertEquals(activity, panels.get(0)[0]);
        assertEquals(16, panels.get(0)[1]);
        WenkuBook book = (WenkuBook) panels.get(0)[2];
        assertEquals("Exam notes", book.mTitle);
        assertEquals("All the formulas", book.shareDes);
        assertEquals("https://st.example/notes", book.shareUrl);
        assertEquals("https://st.example/notes.png", book.shareSmallPicUrl);
    }
}
