package com.baidu.android.pushservice.scheduler;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class AlarmScheduler implements Scheduler {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Stays null when invokeInitBody runs in place of the constructor body, or when
     * getSystemService returns null. Both methods check for null before using it.
     */
    public AlarmManager alarmManager;

    public AlarmScheduler(Context context) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            Object[] initArgs = new Object[1];
            initArgs[0] = context;
            initContext.initArgs = initArgs;
            interceptable.invokeUnInit(65536, initContext);
            int flag = initContext.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
                return;
            }
        }
        this.alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    @Override
    public void scheduleRepeating(long triggerAtMillis, long intervalMillis, PendingIntent pendingIntent) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(1048576, this, new Object[]{Long.valueOf(triggerAtMillis), Long.valueOf(intervalMillis), pendingIntent}) == null) {
            try {
                if (alarmManager != null) {
                    // RTC_WAKEUP reads triggerAtMillis as wall-clock time on the
                    // System.currentTimeMillis scale and wakes the device. From API 19 the system
                    // treats setRepeating as inexact and may shift deliveries.
                    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, triggerAtMillis, intervalMillis, pendingIntent);
                }
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void cancel(PendingIntent pendingIntent) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048577, this, pendingIntent) == null) {
            try {
                if (alarmManager != null) {
                    // Cancels every alarm whose PendingIntent matches this one by
                    // Intent.filterEquals. If none match, nothing happens.
                    alarmManager.cancel(pendingIntent);
                }
            } catch (Exception ignored) {
            }
        }
    }
}
