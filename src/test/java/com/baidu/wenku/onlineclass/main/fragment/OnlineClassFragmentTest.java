package com.baidu.wenku.onlineclass.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.aspsine.irecyclerview.IRecyclerView;
import com.baidu.wenku.findanswer.R;
import com.baidu.wenku.findanswer.main.activity.FindOnlineClassActivity;
import com.baidu.wenku.onlineclass.filter.manager.OnlineClassFilterShowManager;
import com.baidu.wenku.onlineclass.filter.model.entity.FilterPackageItem;
import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The online class screen lists the classes that the server answers for the grade saved last time. */
@RunWith(RobolectricTestRunner.class)
public class OnlineClassFragmentTest {

    @Test
    public void openedScreenListsTheAnsweredClasses() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        List<String> asked = new CopyOnWriteArrayList<>();
        LocalServer server = LocalServer.start(exchange -> {
            boolean classes = exchange.getRequestURI().getPath().contains(ApiUrls.Urls.answerSearchPath.replace("?", ""));
            if (classes) {
                asked.add(LocalServer.body(exchange));
            }
            LocalServer.reply(exchange, classes
                    ? "{\"data\":{\"total\":2,\"answers\":[{\"answerId\":\"a1\",\"title\":\"Math\"},{\"answerId\":\"a2\",\"title\":\"Art\"}]}}"
                    : "{}");
        }).asService();
        // the grade the user chose on an earlier visit
        FilterPackageItem.Info grade = new FilterPackageItem.Info();
        grade.id = "12";
        grade.name = "Grade 12";
        SharedPreferenceCache.getInstance(app).putObject("grade_object_key", grade);
        ActivityController<FindOnlineClassActivity> controller = Robolectric.buildActivity(FindOnlineClassActivity.class,
                new Intent(app, FindOnlineClassActivity.class)).setup();
        try {
            IRecyclerView list = controller.get().findViewById(R.id.findanswer_bottom_listview);
            for (int i = 0; i < 500 && list.getIAdapter().getItemCount() == 0; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(2, list.getIAdapter().getItemCount());
            // the class list is asked for the saved grade (sent as the platform)
            assertTrue(asked.toString(), asked.get(asked.size() - 1).contains("&platform=12&"));
        } finally {
            controller.destroy();
            server.stop();
        }
    }

    @Test
    public void universityChosenWhileNoFiltersAreOffered() throws Exception {
        // the service answers the filter list with no data
        LocalServer server = LocalServer.start(exchange -> LocalServer.reply(exchange, "{\"status\":{\"code\":0},\"data\":{}}")).asService();
        OnlineClassFilterShowManager manager = OnlineClassFilterShowManager.getInstance();
        try {
            manager.setCategory("university");
            for (int i = 0; i < 500 && manager.list == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(manager.list.isEmpty());
            assertEquals("15", manager.getTypeCode());
        } finally {
            server.stop();
        }
    }
}
