package com.baidu.wenku.onlineclass.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.aspsine.irecyclerview.IRecyclerView;
import com.baidu.wenku.findanswer.R;
import com.baidu.wenku.findanswer.main.activity.FindOnlineClassActivity;
import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The online class screen lists the classes that the server answers for the chosen grade. */
@RunWith(RobolectricTestRunner.class)
public class OnlineClassFragmentTest {

    @Test
    public void openedScreenListsTheAnsweredClasses() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        LocalServer server = LocalServer.start(exchange -> LocalServer.reply(exchange,
                exchange.getRequestURI().getPath().contains(ApiUrls.Urls.answerSearchPath.replace("?", ""))
                        ? "{\"data\":{\"total\":2,\"answers\":[{\"answerId\":\"a1\",\"title\":\"Math\"},{\"answerId\":\"a2\",\"title\":\"Art\"}]}}"
                        : "{}")).asService();
        ActivityController<FindOnlineClassActivity> controller = Robolectric.buildActivity(FindOnlineClassActivity.class,
                new Intent(app, FindOnlineClassActivity.class)).setup();
        try {
            IRecyclerView list = controller.get().findViewById(R.id.findanswer_bottom_listview);
            for (int i = 0; i < 500 && list.getIAdapter().getItemCount() == 0; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(2, list.getIAdapter().getItemCount());
        } finally {
            controller.destroy();
            server.stop();
        }
    }
}
