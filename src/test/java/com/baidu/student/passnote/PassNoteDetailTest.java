package com.baidu.student.passnote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.baidu.student.passnote.main.detail.PassNoteDetailActivity;
import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.uniformservicecomponent.IAppService;
import com.baidu.wenku.uniformservicecomponent.LifecycleProtocol;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A pass note opened from the note list shows its question and its replies from the service. */
@RunWith(RobolectricTestRunner.class)
public class PassNoteDetailTest {
    private LocalServer server;
    private final List<String> asked = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Context context = LocalServer.registerAppService();
        ServiceLocator.getInstance().register(Proxy.newProxyInstance(IAppService.class.getClassLoader(),
                new Class[]{IAppService.class}, (proxy, method, args) -> {
                    if ("getAppContext".equals(method.getName())) {
                        return context;
                    }
                    return method.getReturnType() == Map.class ? new HashMap<String, String>() : null;
                }));
        ServiceLocator.getInstance().register(Proxy.newProxyInstance(LifecycleProtocol.class.getClassLoader(),
                new Class[]{LifecycleProtocol.class}, (proxy, method, args) -> method.getReturnType() == int.class ? 0 : null));
        server = LocalServer.start(exchange -> {
            String uri = exchange.getRequestURI().toString();
            synchronized (asked) {
                asked.add(uri);
            }
            if (uri.contains("stnote/summary")) {
                LocalServer.reply(exchange, "{\"status\":{\"code\":0},\"data\":{\"noteId\":\"n1\",\"uname\":\"Li\","
                        + "\"content\":\"How to solve x?\",\"replyCount\":2,\"status\":1,\"isSelf\":0,\"pic\":\"\",\"picSize\":\"\"}}");
            } else {
                LocalServer.reply(exchange, "{\"status\":{\"code\":0},\"data\":{\"hasMore\":0,\"list\":["
                        + "{\"replyId\":\"r1\",\"uname\":\"Wang\",\"content\":\"x=1\"},{\"replyId\":\"r2\",\"content\":\"x=2\"}]}}");
            }
        }).asService();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void noteFromTheListShowsQuestionAndReplies() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new PassNoteRouter().openTabAt(host, "n1", PassNoteDetailActivity.FROM_TYPE_PASS_NOTE_PAGE);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(PassNoteDetailActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<PassNoteDetailActivity> controller = Robolectric.buildActivity(PassNoteDetailActivity.class, intent).setup();
        PassNoteDetailActivity activity = controller.get();
        for (int i = 0; i < 500 && (activity.replyAdapter.mList.size() < 2 || activity.replyCount == 0); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, activity.replyCount);
        assertTrue(activity.titleText.getText().toString(), activity.titleText.getText().toString().contains("Li"));
        assertEquals("x=1", activity.replyAdapter.mList.get(0).content);
        assertEquals("r2", activity.replyAdapter.mList.get(1).replyId);
        synchronized (asked) {
            assertTrue(asked.toString(), asked.stream().anyMatch(u -> u.contains("stnote/replylist") && u.contains("noteId=n1")));
        }
        controller.destroy();
    }
}
