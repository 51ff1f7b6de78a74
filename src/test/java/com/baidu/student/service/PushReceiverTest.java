package com.baidu.student.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.baidu.magihands.MagiHandsManager;
import com.baidu.student.main.view.activity.MainFragmentActivity;
import com.baidu.wenku.pushservicecomponent.model.PushModel;

import component.toolkit.utils.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A tap on the app's push notification reaches the manifest's receiver, which opens the main screen with the push. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

    @Test
    public void tapOpensTheMainScreenWithThePush() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        App.getInstance().app = app;
        long expire = System.currentTimeMillis() / 1000 + 3600;
        MagiHandsManager.getInstance().sendMessage(app, "{\"msg_id\":\"m8\",\"title\":\"quiz\","
                + "\"content\":\"chapter two answers\",\"expire_time\":" + expire + ",\"action\":{\"route_message\":\"\"}}");
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);

        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainFragmentActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("com.baidu.action_push", started.getAction());
        assertEquals("quiz", ((PushModel) started.getSerializableExtra("push_action_extra")).title);
    }
}
