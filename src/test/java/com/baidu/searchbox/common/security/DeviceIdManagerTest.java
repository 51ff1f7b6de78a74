package com.baidu.searchbox.common.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.baidu.wenku.base.config.WKConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdManagerTest {

    @Before
    public void reset() {
        DeviceIdManager.mac = null;
        DeviceIdManager.macQueried = false;
    }

    @After
    public void restore() {
        WKConfig.agreePrivacy = false;
        reset();
    }

    /** Before the privacy policy is agreed the MAC is not read at all. */
    @Test
    public void macIsNotReadBeforePrivacyIsAgreed() {
        WKConfig.agreePrivacy = false;
        DeviceIdBag bag = DeviceIdManager.queryDeviceIdBag(RuntimeEnvironment.getApplication(), true);
        assertEquals(-3, bag.errorCode);
        assertTrue(!DeviceIdManager.macQueried);
    }

    /** Once agreed, a required read is made once; an empty result is not retried. */
    @Test
    public void requiredReadIsMadeOnce() {
        WKConfig.agreePrivacy = true;
        DeviceIdManager.queryDeviceIdBag(RuntimeEnvironment.getApplication(), true);
        assertTrue(DeviceIdManager.macQueried);
        DeviceIdManager.mac = "";
        assertEquals(2, DeviceIdManager.queryDeviceIdBag(RuntimeEnvironment.getApplication(), true).errorCode);
    }
}
