package com.baidu.student.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.baidu.magihands.MagiHandsManager;
import com.baidu.wenku.uniformservicecomponent.IAppService;
import com.baidu.wenku.uniformservicecomponent.PushProtocol;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;

/** A push message handed on by the push channel reaches the manifest's receiver and shows as a notification. */
@RunWith(RobolectricTestRunner.class)
public class PushCenterReceiverTest {

    @Test
    public void receivedMessageIsShown() {
        Application app = RuntimeEnvironment.getApplication();
        IAppService appService = (IAppService) Proxy.newProxyInstance(IAppService.class.getClassLoader(),
                new Class[]{IAppService.class},
                (proxy, method, args) -> "getAppContext".equals(method.getName()) ? app : null);
        App.getInstance().app = app;
        ServiceLocator.getInstance().register(appService);
        // what the Application registers as the push service: here it only takes the arrival
        ServiceLocator.getInstance().register(Proxy.newProxyInstance(PushProtocol.class.getClassLoader(),
                new Class[]{PushProtocol.class}, (proxy, method, args) -> null));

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
