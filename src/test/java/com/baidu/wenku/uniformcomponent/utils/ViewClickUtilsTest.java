package com.baidu.wenku.uniformcomponent.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewClickUtilsTest {

    @Test
    public void secondClickWithinIntervalIsBlockedAndTagsAreApart() {
        SystemClock.setCurrentTimeMillis(100000L);
        assertFalse(ViewClickUtils.isWithinInterval(500));
        SystemClock.setCurrentTimeMillis(100100L);
        assertTrue(ViewClickUtils.isFastDoubleClick());
        SystemClock.setCurrentTimeMillis(100600L);
        assertFalse(ViewClickUtils.isFastDoubleClick());

        assertFalse(ViewClickUtils.isFastClick(2000, "share"));
        assertFalse(ViewClickUtils.isRepeatedClick(2000, "notice"));
        assertTrue(ViewClickUtils.isFastClick(2000, "share"));
    }
}
