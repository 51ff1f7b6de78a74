package com.baidu.wenku.findanswer.main.activity;

import static com.baidu.wenku.testing.Views.find;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.baidu.wenku.findanswer.filter.model.entity.FilterPackageItem;
import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.uniformcomponent.service.ActivityStack;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;

/** The find-answer page, once open, lists the hot answers the server sends for the grade saved last time. */
@RunWith(RobolectricTestRunner.class)
public class FindAnswerActivityTest {
    private LocalServer server;
    private volatile String form;

    @After
    public void tearDown() {
        ActivityStack.getInstance().finishAllActivity();
        server.stop();
    }

    @Test
    public void openedPageListsHotAnswers() throws Exception {
        server = LocalServer.start(exchange -> {
            if (exchange.getRequestURI().getPath().endsWith("answersearch")) {
                form = URLDecoder.decode(LocalServer.body(exchange), "UTF-8");
                LocalServer.reply(exchange, "{\"data\":{\"total\":1,\"answers\":[{\"answer_id\":\"h1\",\"title\":\"Physics 8\"}]}}");
            } else {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
            }
        }).asService();
        // the grade the user chose on an earlier visit
        FilterPackageItem.Info grade = new FilterPackageItem.Info();
        grade.id = "g7";
        grade.name = "Grade 7";
        SharedPreferenceCache.getInstance(RuntimeEnvironment.getApplication()).putObject("grade_object_key", grade);

        FindAnswerActivity page = Robolectric.buildActivity(FindAnswerActivity.class).setup().get();
        TextView title = null;
        for (int i = 0; i < 500 && title == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            title = find(page.getWindow().getDecorView(), "Physics 8");
        }

        assertNotNull(title);
        // no grade chosen this time: the hot answers are those of the saved grade
        assertTrue(form, form.contains("grade=g7"));
    }
}
