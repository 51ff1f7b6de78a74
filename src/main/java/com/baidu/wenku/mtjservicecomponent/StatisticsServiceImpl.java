/*
 * Implements StatisticsService by forwarding each call to StatisticsApi, so those calls get its
 * switch and consent checks; getCuidFromProvider alone bypasses them through CuidManager.
 */
package com.baidu.wenku.mtjservicecomponent;

import android.content.Context;

import com.baidu.wenku.mtjservicecomponent.cuid.CuidManager;
import com.baidu.wenku.uniformservicecomponent.StatisticsService;

public class StatisticsServiceImpl implements StatisticsService {
    /**
     * Goes straight to CuidManager, ignoring both mSwitch and privacy consent.
     */
    @Override
    public String getCuidFromProvider(Context context) {
        return CuidManager.getInstance().getCuid(context);
    }

    @Override
    public String getCuid(Context context) {
        return StatisticsApi.getCuid(context);
    }

    @Override
    public String getDeviceId(Context context) {
        // Yields null when StatisticsApi.mSwitch is off.
        return StatisticsApi.getDeviceIdIfEnabled(context);
    }

    @Override
    public void onEvent(String eventId, int res) {
        // res is a string resource id whose text becomes the event label.
        StatisticsApi.onEventByResId(eventId, res);
    }

    @Override
    public void onEventWithValue(String eventId, int res, int value) {
        StatisticsApi.onEventByResIdWithValue(eventId, res, value);
    }
}
