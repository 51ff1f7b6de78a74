package com.baidu.android.pushservice.scheduler;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Handler;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class HandlerScheduler implements Scheduler {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public Handler handler;
    /**
     * A single task is shared by all calls. scheduleRepeating overwrites its fields, so scheduling
     * a second PendingIntent replaces the first.
     */
    public RepeatingTask task;

    public HandlerScheduler(Context context) {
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
        handler = new Handler(context.getMainLooper());
        task = new RepeatingTask(handler);
    }

    @Override
    public void scheduleRepeating(long triggerAtMillis, long intervalMillis, PendingIntent pendingIntent) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(1048576, this, new Object[]{Long.valueOf(triggerAtMillis), Long.valueOf(intervalMillis), pendingIntent}) == null) {
            // Removing first keeps at most one post queued when scheduleRepeating is called again.
            handler.removeCallbacks(task);
            task.setIntervalMillis(intervalMillis);
            task.setPendingIntent(pendingIntent);
            // The wall-clock trigger becomes a delay measured now. A triggerAtMillis 5000 ms ahead
            // gives a first send after 5 s, then one send per intervalMillis. A trigger in the
            // past gives a negative delay, which Handler treats as 0, so the task runs on the next
            // loop turn. Later clock changes do not shift it.
            handler.postDelayed(task, triggerAtMillis - System.currentTimeMillis());
        }
    }

    @Override
    public void cancel(PendingIntent pendingIntent) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048577, this, pendingIntent) == null) {
            // The argument is not consulted: the single task is removed whatever PendingIntent is
            // passed, and its fields stay set.
            handler.removeCallbacks(task);
        }
    }

    public static class RepeatingTask implements Runnable {
        public static Interceptable $ic;
        public transient FieldHolder $fh;
        public Handler handler;
        public long intervalMillis;
        public PendingIntent pendingIntent;

        public RepeatingTask(Handler handler) {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext initContext = TitanRuntime.newInitContext();
                Object[] initArgs = new Object[1];
                initArgs[0] = handler;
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
            this.handler = handler;
        }

        public void setIntervalMillis(long intervalMillis) {
            Interceptable interceptable = $ic;
            if (interceptable == null || interceptable.invokeJ(1048576, this, intervalMillis) == null) {
                this.intervalMillis = intervalMillis;
            }
        }

        public void setPendingIntent(PendingIntent pendingIntent) {
            Interceptable interceptable = $ic;
            if (interceptable == null || interceptable.invokeL(1048577, this, pendingIntent) == null) {
                this.pendingIntent = pendingIntent;
            }
        }

        @Override
        public void run() {
            Interceptable interceptable = $ic;
            if (interceptable == null || interceptable.invokeV(1048578, this) == null) {
                try {
                    if (pendingIntent != null) {
                        // A failed send, such as one on a cancelled PendingIntent, is swallowed so
                        // that the loop continues.
                        pendingIntent.send();
                    }
                } catch (Exception ignored) {
                }
                // Remove-then-post keeps only one queued copy of this task. The next run comes
                // intervalMillis after this one, so an intervalMillis of 0 reposts at once and
                // runs again on every loop turn.
                handler.removeCallbacks(this);
                handler.postDelayed(this, intervalMillis);
            }
        }
    }
}
