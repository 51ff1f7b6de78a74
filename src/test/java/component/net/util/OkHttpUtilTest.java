package component.net.util;

import static org.junit.Assert.assertTrue;

import component.thread.ThreadManager;
import component.toolkit.utils.App;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OkHttpUtilTest {

    @Test
    public void aLaterResponseKeepsTheHostsEarlierCookies() {
        // As the Application sets them at start; the client's DNS and dispatcher are built from them.
        App.getInstance().app = RuntimeEnvironment.getApplication();
        ThreadManager.init(RuntimeEnvironment.getApplication());
        CookieJar jar = OkHttpUtil.getInstance().getClient().cookieJar();
        HttpUrl login = HttpUrl.get("http://cookies.example/login");
        HttpUrl page = HttpUrl.get("http://cookies.example/page");

        jar.saveFromResponse(login, Collections.singletonList(Cookie.parse(login, "SESSION=abc")));
        jar.saveFromResponse(page, Collections.singletonList(Cookie.parse(page, "theme=dark")));

        List<String> sent = new ArrayList<>();
        for (Cookie cookie : jar.loadForRequest(page)) {
            sent.add(cookie.name() + "=" + cookie.value());
        }
        assertTrue(sent.toString(), sent.contains("SESSION=abc"));
        assertTrue(sent.toString(), sent.contains("theme=dark"));
    }
}
