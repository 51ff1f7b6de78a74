package com.baidu.wenku.mtjservicecomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.baidu.wenku.base.config.WKConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StatisticsApiTest {

    @After
    public void restore() {
        WKConfig.agreePrivacy = false;
        StatisticsApi.cuid = "";
    }

    /** The cuid that requests carry is read only once the privacy policy is agreed. */
    @Test
    public void cuidFollowsPrivacyConsent() {
        Context app = RuntimeEnvironment.getApplication();
        WKConfig.agreePrivacy = false;
        StatisticsApi.cuid = "";
        assertEquals("", StatisticsApi.getCuid(app));
        WKConfig.agreePrivacy = true;
        String cuid = StatisticsApi.getCuid(app);
        assertTrue(cuid, cuid.length() > 1);
    }
}
