package com.baidu.wenku.usercenter.qatools;

import static org.junit.Assert.assertTrue;

import android.widget.Switch;

import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.usercenter.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The QA debug tool: the domain-support switch is kept when the page is left. */
@RunWith(RobolectricTestRunner.class)
public class QaDebugToolSwitchTest {

    @After
    public void tearDown() {
        WKConfig.domainSupportEnabled = false;
    }

    @Test
    public void switchKeptOnLeaving() {
        WKConfig.domainSupportEnabled = false;
        QaDebugToolActivity activity = Robolectric.buildActivity(QaDebugToolActivity.class).setup().get();

        ((Switch) activity.findViewById(R.id.domain_support_switch)).performClick();
        assertTrue(WKConfig.domainSupportEnabled);
        activity.findViewById(R.id.backbutton).performClick();

        assertTrue(activity.isFinishing());
        assertTrue(SharedPreferenceCache.getInstance(activity).getBoolean("qa_domain_support_switch_key", false));
    }
}
