package com.baidu.wenku.officepoimodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OfficePoiPluginEntryTest {

    /** attachApp starts the plugin preload service, and the app declares that service. */
    @Test
    public void attachAppStartsDeclaredPreloadService() {
        Application app = RuntimeEnvironment.getApplication();
        BusinessServiceHub.getInstance().getAppInitializer().attachApp(app);
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals(PreLoadPluginIntentService.class.getName(), started.getComponent().getClassName());
        ResolveInfo info = app.getPackageManager().resolveService(started, 0);
        assertNotNull(info);
    }
}
