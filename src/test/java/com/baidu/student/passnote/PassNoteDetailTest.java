package com.baidu.student.passnote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.baidu.student.passnote.main.detail.PassNoteDetailActivity;
import com.baidu.student.passnote.main.detail.PassNotePicReplyActivity;
import com.baidu.student.passnote.main.detail.PassNoteTextReplyActivity;
import com.baidu.wenku.newscanmodule.camera.CameraActivity;
import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.testing.SignIn;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** A pass note opened from the note list shows its question and its replies; a signed-in user's text or picture reply is sent and the note reloads. */
@RunWith(RobolectricTestRunner.class)
public class PassNoteDetailTest {
    private LocalServer server;
    private final List<String> asked = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start(exchange -> {
            String uri = exchange.getRequestURI().toString();
            synchronized (asked) {
                asked.add(uri);
            }
            if ("PUT".equals(exchange.getRequestMethod())) {
                String body = LocalServer.body(exchange);
                synchronized (asked) {
                    asked.add("PUT " + uri + " " + body);
                }
                LocalServer.reply(exchange, "");
            } else if (uri.contains("getbostoken")) {
                LocalServer.reply(exchange, "{\"status\":{\"code\":0},\"data\":{\"ak\":\"a\",\"sk\":\"s\",\"sessionkey\":\"t\",\"endpoint\":\"http://127.0.0.1:"
                        + exchange.getLocalAddress().getPort() + "\",\"bucket\":\"notes\",\"key\":\"pic/1.jpg\"}}");
            } else if (uri.contains("stnote/replyadd")) {
                String body = LocalServer.body(exchange);
                synchronized (asked) {
                    asked.add(uri + " " + body);
                }
                LocalServer.reply(exchange, "{\"status\":{\"code\":0}}");
            } else if (uri.contains("stnote/summary")) {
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

    private PassNoteDetailActivity openFromList(ActivityController<?>[] controller) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BusinessServiceHub.getInstance().getTabFragmentRouter().openTabAt(host, "n1", PassNoteDetailActivity.FROM_TYPE_PASS_NOTE_PAGE);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(PassNoteDetailActivity.class.getName(), intent.getComponent().getClassName());
        controller[0] = Robolectric.buildActivity(PassNoteDetailActivity.class, intent).setup();
        PassNoteDetailActivity activity = (PassNoteDetailActivity) controller[0].get();
        waitUntil(() -> activity.replyAdapter.mList.size() == 2 && activity.replyCount == 2);
        return activity;
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private int asked(String path) {
        synchronized (asked) {
            return (int) asked.stream().filter(u -> u.contains(path)).count();
        }
    }

    @Test
    public void noteFromTheListShowsQuestionAndReplies() throws Exception {
        ActivityController<?>[] controller = new ActivityController<?>[1];
        PassNoteDetailActivity activity = openFromList(controller);
        assertEquals(2, activity.replyCount);
        assertTrue(activity.titleText.getText().toString(), activity.titleText.getText().toString().contains("Li"));
        assertEquals("x=1", activity.replyAdapter.mList.get(0).content);
        assertEquals("r2", activity.replyAdapter.mList.get(1).replyId);
        synchronized (asked) {
            assertTrue(asked.toString(), asked.stream().anyMatch(u -> u.contains("stnote/replylist") && u.contains("noteId=n1")));
        }
        controller[0].destroy();
    }

    @Test
    public void signedInTextReplyIsSentAndTheNoteReloads() throws Exception {
        SignIn.as("reader");
        ActivityController<?>[] controller = new ActivityController<?>[1];
        PassNoteDetailActivity activity = openFromList(controller);
        int replyLists = asked("stnote/replylist");

        activity.replyInputView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ActivityController<PassNoteTextReplyActivity> reply = Robolectric.buildActivity(PassNoteTextReplyActivity.class, intent).setup();
        reply.get().editText.setText("x=3");
        reply.get().submitView.performClick();
        waitUntil(() -> reply.get().isFinishing() && asked("stnote/replylist") > replyLists);

        assertTrue(reply.get().isFinishing());
        synchronized (asked) {
            assertTrue(asked.toString(), asked.stream().anyMatch(u -> u.contains("stnote/replyadd") && u.contains("noteId=n1") && u.contains("content=x%3D3")));
        }
        assertTrue(asked("stnote/replylist") > replyLists);
        reply.destroy();
        controller[0].destroy();
    }

    @Test
    public void signedInPictureReplyIsUploadedSentAndTheNoteReloads() throws Exception {
        SignIn.as("reader");
        ActivityController<?>[] controller = new ActivityController<?>[1];
        PassNoteDetailActivity activity = openFromList(controller);
        int replyLists = asked("stnote/replylist");

        activity.findViewById(com.baidu.student.passnote.R.id.passnote_submit_answer_rl).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals(1, camera.getIntExtra(CameraActivity.KEY_ACTION_TYPE, 0));
        // The camera is a device: the clipped picture is handed on as the clip page hands it on.
        File picture = File.createTempFile("clip", ".jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        BusinessServiceHub.getInstance().getTabFragmentRouter().openSubTab(activity, picture.getAbsolutePath(), picture.getAbsolutePath());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ActivityController<PassNotePicReplyActivity> reply = Robolectric.buildActivity(PassNotePicReplyActivity.class, intent).setup();
        waitUntil(() -> reply.get().isFinishing() && asked("stnote/replylist") > replyLists);

        synchronized (asked) {
            assertTrue(asked.toString(), asked.stream().anyMatch(u -> u.startsWith("PUT /notes/pic/1.jpg") && u.endsWith("\u0001\u0002\u0003")));
            assertTrue(asked.toString(), asked.stream().anyMatch(u -> u.contains("stnote/replyadd") && u.contains("noteId=n1") && u.contains("picId=pic%2F1.jpg")));
        }
        assertTrue(asked("stnote/replylist") > replyLists);
        reply.destroy();
        controller[0].destroy();
    }
}
