package com.baidu.student.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.baidu.magihands.MagiHandsManager;

import component.toolkit.utils.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A push message handed on by the push channel reaches the manifest's receiver and shows as a notification. */
@RunWith(RobolectricTestRunner.class)
public class PushCenterReceiverTest {

    @Test
    public void receivedMessageIsShown() {
        Application app = RuntimeEnvironment.getApplication();
        App.getInstance().app = app;

        long expire = System.currentTimeMillis() / 1000 + 3600;
        MagiHandsManager.getInstance().sendMessage(app, "{\"msg_id\":\"m7\",\"title\":\"exam\","
                + "\"content\":\"new papers\",\"expire_time\":" + expire + ",\"action\":{\"route_message\":\"\"}}");
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("exam", shadowOf(notification).getContentTitle().toString());
    }
}
