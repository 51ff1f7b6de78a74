package com.baidu.searchbox.libsimcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.baidu.searchbox.interfere.NetworkInterfereCommandListener;
import com.baidu.searchbox.interfere.NetworkInterfereHelper;
import com.baidu.searchbox.libsimcard.receiver.SimCardConnectChangeReceiver;
import com.baidu.searchbox.net.update.v2.JsonUpdateResult;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.List;

/** A connectivity change reaches the SIM receiver; its peak-time check follows the delivered interfere config. */
@RunWith(RobolectricTestRunner.class)
public class SimCardConnectChangeReceiverTest {

    @Test
    public void connectivityChangeReachesReceiver() {
        Application app = RuntimeEnvironment.getApplication();
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        List<BroadcastReceiver> receivers = shadowOf(app).getReceiversForIntent(change);
        int count = 0;
        for (BroadcastReceiver receiver : receivers) {
            if (receiver instanceof SimCardConnectChangeReceiver) {
                count++;
            }
        }
        assertEquals(1, count);
        app.sendBroadcast(change);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void peakTimeFollowsDeliveredConfig() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NetworkInterfereCommandListener listener = new NetworkInterfereCommandListener();
        assertFalse(NetworkInterfereHelper.isPeakTime());

        Calendar now = Calendar.getInstance();
        int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        String start = String.format("%02d:%02d", minute / 60, minute % 60);
        int endMinute = (minute + 2) % (24 * 60);
        String end = String.format("%02d:%02d", endMinute / 60, endMinute % 60);
        JsonUpdateResult<JSONObject> result = new JsonUpdateResult<>();
        result.version = "7";
        result.data = new JSONObject("{\"peak_time\":[{\"start\":\"" + start + "\",\"end\":\"" + end + "\"}],"
                + "\"common_config\":{\"allow_remit\":1}}");
        assertTrue(listener.executeCommand(app, "request_control", "request_control", result));
        assertTrue(NetworkInterfereHelper.isPeakTime());
        assertTrue(NetworkInterfereHelper.allowRemit());
        assertEquals("7", listener.getLocalVersion(app, null, null));

        JsonUpdateResult<JSONObject> clear = new JsonUpdateResult<>();
        clear.version = "-1";
        clear.data = new JSONObject();
        assertTrue(listener.executeCommand(app, "request_control", "request_control", clear));
        assertFalse(NetworkInterfereHelper.isPeakTime());
    }
}
