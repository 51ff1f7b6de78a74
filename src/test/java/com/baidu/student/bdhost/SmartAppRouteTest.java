package com.baidu.student.bdhost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.baidu.student.manage.RouterManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A smart-app link (route type 164) asked to open inside the app is handed, under the app's own
 * scheme, to the smart-app runtime of this package; the runtime itself is not here.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartAppRouteTest {

    @After
    public void tearDown() {
        RouterManager.getInstance().currentModel = null;
    }

    @Test
    public void insideLinkReachesTheAppsSmartAppRuntime() {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String link = "baiduboxapp://swan/k3yAbc/pages/index/index?_baiduboxapp={\"from\":\"wk\"}";

        assertTrue(RouterManager.getInstance().tryRoute(activity, "bdwkst://student/operation?type=164"
                + "&wkna_openBoxInside=1&wkna_applink=" + Uri.encode(link)));
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(app.getPackageName(), opened.getPackage());
        assertEquals("bdwkstapp://swan/k3yAbc/pages/index/index?_baiduboxapp={\"from\":\"wk\"}",
                opened.getDataString());
    }
}
