package com.baidu.bgk.titanservice;

import static org.junit.Assert.assertTrue;

import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HotFixPatchInstallerTest {

    /** The install result comes back through HotFixPatchObserver to HotFixManager's report. */
    @Test
    public void installResultReachesManager() {
        ShadowLog.clear();
        ServiceLocator.getInstance().getHotFixService().installPatch("/data/patch/none.apk");
        boolean reported = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("HotfixManager")) {
            reported |= item.msg.startsWith("onPatchInstalled fail, result code : -1");
        }
        assertTrue(reported);
    }
}
