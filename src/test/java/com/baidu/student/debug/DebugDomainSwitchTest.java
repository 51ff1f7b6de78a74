package com.baidu.student.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.baidu.kc.mvvm.base.ContainerActivity;
import com.baidu.student.debug.databinding.FragmentDomainBinding;
import com.baidu.student.debug.fragment.DebugDomainFragment;
import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.testing.LocalServer;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The debug domain page: the domain-support switch is kept once the page's settings are applied, and the loading
 * bar shows only while the domain list loads.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugDomainSwitchTest {

    private LocalServer server;

    @After
    public void tearDown() throws Exception {
        if (server != null) {
            server.stop();
        }
        WKConfig.domainSupportEnabled = false;
    }

    @Test
    public void appliedSwitchIsSaved() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        server = LocalServer.start(exchange -> LocalServer.reply(exchange, "{}")).asService();
        WKConfig.domainSupportEnabled = false;

        Intent intent = new Intent(app, ContainerActivity.class)
                .putExtra(ContainerActivity.FRAGMENT, DebugDomainFragment.class.getCanonicalName());
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        DebugDomainFragment fragment = (DebugDomainFragment) activity.getSupportFragmentManager().getFragments().get(0);
        FragmentDomainBinding binding = fragment.binding;

        binding.domainSupportSwitch.performClick();
        assertTrue(WKConfig.domainSupportEnabled);
        SharedPreferenceCache prefs = SharedPreferenceCache.getInstance(activity);
        assertFalse(prefs.getBoolean("qa_domain_support_switch_key", false));

        binding.serverUrl.setText("http://localhost:1");
        binding.h5Url.setText("http://localhost:2");
        binding.jyH5Url.setText("http://localhost:3");
        fragment.viewModel.rightTextOnClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs.getBoolean("qa_domain_support_switch_key", false));
    }

    @Test
    public void loadingBarHidesOnceDomainsArrive() throws Exception {
        server = LocalServer.start(exchange -> LocalServer.reply(exchange, "{\"data\":{\"items\":{\"stAppQaDebugEnvironment\":"
                + "{\"result\":{\"items\":[{\"data\":{\"domain\":[{\"domainName\":\"test\"}]}}]}}}}}")).asService();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class)
                .putExtra(ContainerActivity.FRAGMENT, DebugDomainFragment.class.getCanonicalName());
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        DebugDomainFragment fragment = (DebugDomainFragment) activity.getSupportFragmentManager().getFragments().get(0);
        for (int i = 0; i < 500 && fragment.viewModel.getObservableList().isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, fragment.viewModel.getObservableList().size());
        assertEquals(View.GONE, fragment.binding.loadingBar.getVisibility());
    }
}
