package com.baidu.wenku.findanswer.pubhelp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.baidu.wenku.findanswer.R;
import com.baidu.wenku.testing.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLDecoder;
import java.util.regex.Pattern;

/** A help request sends what the user typed and the picture that the album handed back to the open form. */
@RunWith(RobolectricTestRunner.class)
public class UserPublishHelpActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private LocalServer server;
    private volatile String request;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start(exchange -> {
            request = exchange.getRequestURI().getPath() + " " + URLDecoder.decode(LocalServer.body(exchange), "UTF-8");
            LocalServer.reply(exchange, "{\"status\":{\"code\":0}}");
        }).asService();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void type(Activity activity, int item, String text) {
        ((EditText) ((ViewGroup) activity.findViewById(item)).findViewById(R.id.pub_et_view)).setText(text);
    }

    @Test
    public void requestIsSentWithTheTypedFields() throws Exception {
        File picture = tmp.newFile("cover.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UserPublishHelpActivity.start(host);
        ActivityController<UserPublishHelpActivity> controller = Robolectric.buildActivity(UserPublishHelpActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        UserPublishHelpActivity activity = controller.get();

        type(activity, R.id.pub_isbn_layout, "9787040000001");
        type(activity, R.id.pub_answername_layout, "Maths 7");
        type(activity, R.id.pub_grade_layout, "7");
        // the album's list hands the picture back (ImageListAdapter): the open form is brought back and takes it
        UserPublishHelpActivity.start(host, picture.getPath());
        Intent handBack = shadowOf(host).getNextStartedActivity();
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, host.getPackageManager().getActivityInfo(handBack.getComponent(), 0).launchMode);
        controller.newIntent(handBack);
        activity.submitButton.performClick();
        for (int i = 0; i < 500 && !"发布完成".equals(activity.submitButton.getText().toString()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(request, request.startsWith("/bgk/answer/useranswerfeedback") && request.contains("isbn=9787040000001")
                && request.contains("answername=Maths 7") && request.contains("grade=7") && Pattern.compile("image=[^&]+").matcher(request).find());
        assertEquals("发布完成", activity.submitButton.getText().toString());
        controller.destroy();
    }
}
