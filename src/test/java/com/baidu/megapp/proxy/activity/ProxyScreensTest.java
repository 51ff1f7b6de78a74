package com.baidu.megapp.proxy.activity;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The plugin framework's proxy screens, opened for a plugin activity while no plugin is installed:
 * each loads no target, closes itself and hands the launch on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProxyScreensTest {

    private static Intent pluginIntent(Class<? extends Activity> proxy) {
        return new Intent(RuntimeEnvironment.getApplication(), proxy)
                .putExtra("megapp_extra_target_pacakgename", "com.example.plugin")
                .putExtra("megapp_extra_target_activity", "com.example.plugin.MainActivity");
    }

    @Test
    public void activityGroupProxyClosesWithoutThePlugin() {
        ActivityGroupProxy proxy = Robolectric.buildActivity(ActivityGroupProxy.class,
                pluginIntent(ActivityGroupProxy.class)).setup().get();
        assertNull(proxy.getTarget());
        assertTrue(proxy.isFinishing());
    }

    @Test
    public void listActivityProxyClosesWithoutThePlugin() {
        ListActivityProxy proxy = Robolectric.buildActivity(ListActivityProxy.class,
                pluginIntent(ListActivityProxy.class)).setup().get();
        assertNull(proxy.getTarget());
        assertTrue(proxy.isFinishing());
    }
}
