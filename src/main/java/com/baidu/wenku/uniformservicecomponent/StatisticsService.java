package com.baidu.wenku.uniformservicecomponent;

import android.content.Context;

/**
 * Device ids and counted events of the mtj statistics.
 */
public interface StatisticsService {
    String getCuidFromProvider(Context context);

    String getCuid(Context context);

    String getDeviceId(Context context);

    void onEvent(String eventId, int res);

    void onEventWithValue(String eventId, int res, int value);
}
