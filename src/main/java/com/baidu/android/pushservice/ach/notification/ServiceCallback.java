package com.baidu.android.pushservice.ach.notification;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

/**
 * Handles the push service's start for one kind of device; ServiceManager keeps the first one
 * that supports the device.
 */
public interface ServiceCallback {

    void onServiceStart(Service service, Intent intent, int startId, boolean flag);

    void onServiceCreate(Context context);

    boolean isSupported(Context context);
}
