package com.baidu.wenku.findanswer.myanswer.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.wenku.findanswer.entity.AnswerSearchItemEntity;
import com.baidu.wenku.findanswer.myanswer.view.protocol.AnswerListView;
import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.testing.SignIn;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.List;

/** Deleting the answers picked on the my-answers page asks the service to drop them, then shows the list. */
@RunWith(RobolectricTestRunner.class)
public class AnswerListPresenterTest {
    private LocalServer server;
    private volatile String request;
    private volatile List<AnswerSearchItemEntity> shown;

    @Before
    public void setUp() throws Exception {
        // this test's own sign-in, through the sign-in dialog
        SignIn.as("u1");
        server = LocalServer.start(exchange -> {
            request = URLDecoder.decode(exchange.getRequestURI() + " " + LocalServer.body(exchange), "UTF-8");
            LocalServer.reply(exchange, "{\"status\":{\"code\":0}}");
        }).asService();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static AnswerSearchItemEntity answer(String id) {
        AnswerSearchItemEntity e = new AnswerSearchItemEntity();
        e.answerId = id;
        return e;
    }

    @Test
    public void pickedAnswersAreDeletedThenShown() throws Exception {
        AnswerListPresenter presenter = new AnswerListPresenter((AnswerListView) Proxy.newProxyInstance(
                AnswerListView.class.getClassLoader(), new Class[]{AnswerListView.class}, (proxy, method, args) -> {
                    if ("notifyData".equals(method.getName())) {
                        shown = (List<AnswerSearchItemEntity>) args[0];
                    }
                    return null;
                }));
        List<AnswerSearchItemEntity> picked = Arrays.asList(answer("a1"), answer("a2"));

        presenter.onSearchResult(picked);
        for (int i = 0; i < 500 && shown == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertNotNull(request);
        assertTrue(request, request.contains("action=del"));
        assertTrue(request, request.contains("answerId=a1,a2"));
        assertEquals(picked, shown);
    }
}
