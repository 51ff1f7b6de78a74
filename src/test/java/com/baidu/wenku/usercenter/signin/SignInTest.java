package com.baidu.wenku.usercenter.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.student.R;
import com.baidu.student.localwenku.view.widget.WkBaseTab;
import com.baidu.student.main.view.activity.MainFragmentActivity;
import com.baidu.wenku.newscentermodule.view.activity.NewsCenterTwoActivity;
import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.testing.SignIn;
import com.baidu.wenku.testing.Views;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.Executors;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The user tab's sign-in: the passport stand-in's dialog refuses an empty name and signs a name in;
 * the tab then shows the name and the message centre opens; the settings' sign-out returns the tab
 * to signed out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SignInTest {

    @Test
    public void userTabSignsInByNameAndOut() throws Exception {
        List<String> cookies = new CopyOnWriteArrayList<>();
        // answers on a pool: the app's start also sends a request as https, which holds one thread
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            cookies.add(exchange.getRequestURI().getPath() + " " + exchange.getRequestHeaders().getFirst("Cookie"));
            LocalServer.reply(exchange, "{}");
        });
        server.start();
        String server0 = ApiUrls.Urls.SERVER;
        ApiUrls.Urls.SERVER = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try {
            ActivityController<MainFragmentActivity> controller = Robolectric.buildActivity(MainFragmentActivity.class).setup();
            MainFragmentActivity main = controller.get();
            idle();
            main.findViewById(R.id.tab_indicator).findViewById(R.id.tabs).findViewWithTag(WkBaseTab.positionUser).performClick();
            idle();
            View userTab = main.findViewById(R.id.user_center_view_y);
            assertNotNull(Views.find(userTab, "未登录"));
            userTab.performClick();
            idle();

            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            SignIn.enter(dialog, " ");
            assertTrue(dialog.isShowing());
            assertNotNull(Views.find(dialog.getWindow().getDecorView(), "请输入用户名"));
            assertFalse(ServiceLocator.getInstance().getAccountService().isLogin());

            SignIn.enter(dialog, "小明");
            assertFalse(dialog.isShowing());
            assertEquals("小明", ServiceLocator.getInstance().getAccountService().getUserName());
            assertTrue(shows(userTab, "小明"));
            // the message centre opens, and its requests carry the session token as the login cookie
            main.findViewById(R.id.lv_news_center).performClick();
            idle();
            Intent news = shadowOf(main).getNextStartedActivity();
            assertEquals(NewsCenterTwoActivity.class.getName(), news.getComponent().getClassName());
            cookies.clear();
            Robolectric.buildActivity(NewsCenterTwoActivity.class, news).setup().get().setDefaultItem(1);
            String bduss = ServiceLocator.getInstance().getAccountService().getBduss();
            assertFalse(bduss.isEmpty());
            for (int i = 0; i < 50 && cookies.stream().noneMatch(c -> c.contains("BDUSS=" + bduss)); i++) {
                Thread.sleep(100);
                idle();
            }
            assertTrue(cookies.toString(), cookies.stream().anyMatch(c -> c.contains("BDUSS=" + bduss)));

            main.findViewById(R.id.user_setting_iv).performClick();
            idle();
            Intent settings = shadowOf(main).getNextStartedActivity();
            controller.pause();
            Activity setting = Robolectric.buildActivity(Class.forName(settings.getComponent().getClassName()).asSubclass(Activity.class), settings).setup().get();
            setting.findViewById(R.id.logout_textview).performClick();
            idle();
            ShadowDialog.getLatestDialog().findViewById(R.id.layout_right_text).performClick();
            idle();
            assertTrue(setting.isFinishing());
            controller.resume();
            idle();
            assertFalse(ServiceLocator.getInstance().getAccountService().isLogin());
            assertNotNull(Views.find(userTab, "未登录"));
            assertFalse(shows(userTab, "小明"));
        } finally {
            ApiUrls.Urls.SERVER = server0;
            server.stop(0);
        }
    }

    private static void idle() {
        // past the screens' guard against quick repeated taps
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static boolean shows(View view, String part) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(part)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), part)) {
                    return true;
                }
            }
        }
        return false;
    }
}
