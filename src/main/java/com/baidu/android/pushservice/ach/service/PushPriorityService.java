package com.baidu.android.pushservice.ach.service;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.baidu.android.pushservice.ach.notification.NotificationHelper;
import com.baidu.android.pushservice.ach.notification.ServiceManager;
import com.baidu.android.pushservice.ach.receiver.PushScreenReceiver;
import com.baidu.android.pushservice.manageach.components.BaseAchService;
import com.baidu.android.pushservice.priority.PriorityConfigManager;
import com.baidu.android.pushservice.registry.AchListenerRegistry;
import com.baidu.android.pushservice.stats.PushStatsRecorder;
import com.baidu.protect.sdk.A9eda2cb652d232570ea9038b95897db015ec0993;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class PushPriorityService extends BaseAchService implements PushScreenReceiver.ScreenStateListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    /**
     * The same id goes to ServiceManager.handleServiceStart and to startForeground.
     */
    private static final int PRIORITY_FOREGROUND_ID = 10340;
    /**
     * Bound to the main looper, so hideTask always runs on the main thread whichever thread posts
     * it.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Created lazily by scheduleStopForeground and then reused, so removeCallbacks can find the
     * earlier post. It stays null until the first start command.
     */
    public Runnable hideTask;

    public PushPriorityService() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, initContext);
            int flag = initContext.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
                return;
            }
        }
    }

    /**
     * Only sets the PriorityConfigManager level to 0. hideTask calls it 30 seconds after the
     * latest start command.
     */
    private void schedulePriorityAlarm() {
        PriorityConfigManager.getInstance(getApplicationContext()).setLevel(0);
    }

    @Override
    public int handleStartCommand(Intent intent, int flags, int startId) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult refactorRedirect = interceptable.invokeLII(1048576, this, intent, flags, startId);
            if (refactorRedirect != null) {
                return refactorRedirect.intValue;
            }
        }
        // Start handling goes to ServiceManager with id 10340 before the inner service is started
        // and the delayed task is re-armed.
        ServiceManager.getInstance(getApplicationContext()).handleServiceStart(this, intent, PRIORITY_FOREGROUND_ID, false);
        startInnerService(getApplicationContext());
        scheduleStopForeground();
        // START_STICKY asks the system to recreate the service if its process is killed while the
        // service is started.
        return START_STICKY;
    }

    @Override
    public IBinder handleBind(Intent intent) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult refactorRedirect = interceptable.invokeL(1048577, this, intent);
            if (refactorRedirect != null) {
                return (IBinder) refactorRedirect.objValue;
            }
        }
        // Binding is not offered: the result is a null binder unless the interceptor supplies one.
        return null;
    }

    @Override
    public void handleCreate() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048578, this) == null) {
            PushStatsRecorder.getInstance(getApplicationContext()).record(4);
            // This instance is passed as the listener. handleDestroy replaces it with null, so the
            // registration lasts only for the service's lifetime.
            AchListenerRegistry.getInstance().setListener(getApplicationContext(), this);
            promoteToForeground();
        }
    }

    public final void startInnerService(Context context) {
        Interceptable interceptable = $ic;
        // Starts the nested service with an explicit intent. Any exception from startService, such
        // as the platform refusing a background start on newer releases, is swallowed, so
        // handleStartCommand still returns.
        if (interceptable == null || interceptable.invokeL(1048579, this, context) == null) {
            try {
                Intent intent = new Intent(context, PushPriorityInnerService.class);
                startService(intent);
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onScreenStateChanged(boolean screenOn) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeZ(1048580, this, screenOn) == null) {
            // Only true acts and false is ignored. The service enters the foreground briefly, then
            // calls stopSelf.
            if (screenOn) {
                promoteToForeground();
                stopSelf();
            }
        }
    }

    @Override
    public void handleDestroy() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048581, this) == null) {
            // Removing the pending post keeps setLevel(0) from running after the service is
            // destroyed.
            if (hideTask != null) {
                handler.removeCallbacks(hideTask);
            }
            try {
                // Leaves the foreground and removes the notification. Failures are ignored so that
                // the listener below is still cleared.
                stopForeground(true);
            } catch (Exception ignored) {
            }
            AchListenerRegistry.getInstance().setListener(getApplicationContext(), null);
        }
    }

    @Override
    public boolean handleUnbind(Intent intent) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult refactorRedirect = interceptable.invokeL(1048582, this, intent);
            if (refactorRedirect != null) {
                return refactorRedirect.booleanValue;
            }
        }
        return false;
    }

    /**
     * On API 26 and above, enters the foreground with id 10340 and at once leaves it with the
     * notification removed. Below API 26, or when NotificationHelper returns null, nothing
     * happens. Exceptions from either call are swallowed.
     */
    public final void promoteToForeground() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048583, this) == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Notification notification = NotificationHelper.buildNotification(getApplicationContext());
                if (notification != null) {
                    try {
                        startForeground(PRIORITY_FOREGROUND_ID, notification);
                        stopForeground(true);
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }

    public final void scheduleStopForeground() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048584, this) == null) {
            // The first call creates hideTask. Later calls remove its pending post first, so only
            // one is queued and each start command moves the deadline to 30000 ms from now.
            // Example: starts at t=0 s and t=20 s lead to one setLevel(0) at t=50 s.
            if (hideTask == null) {
                hideTask = () -> schedulePriorityAlarm();
            } else {
                handler.removeCallbacks(hideTask);
            }
            handler.postDelayed(hideTask, 30000);
        }
    }

    /**
     * Nested service launched by startInnerService. Each lifecycle method passes its arguments to
     * A9eda2cb652d232570ea9038b95897db015ec0993 with a fixed negative key and returns that result,
     * unless $ic returns a non-null result first.
     */
    public static final class PushPriorityInnerService extends BaseAchService {
        public static Interceptable $ic;
        public transient FieldHolder $fh;

        public PushPriorityInnerService() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext initContext = TitanRuntime.newInitContext();
                interceptable.invokeUnInit(65536, initContext);
                int flag = initContext.flag;
                if ((flag & 1) != 0) {
                    int i = flag & 2;
                    initContext.thisArg = this;
                    interceptable.invokeInitBody(65536, initContext);
                    return;
                }
            }
        }

        @Override
        public int handleStartCommand(Intent intent, int flags, int startId) {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InterceptResult refactorRedirect = interceptable.invokeLII(1048576, this, intent, flags, startId);
                if (refactorRedirect != null) {
                    return refactorRedirect.intValue;
                }
            }
            // The bodies of this service are executed by the protection runtime
            return A9eda2cb652d232570ea9038b95897db015ec0993.i(-16076, this, intent,
                    Integer.valueOf(flags), Integer.valueOf(startId));
        }

        @Override
        public IBinder handleBind(Intent intent) {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InterceptResult refactorRedirect = interceptable.invokeL(1048577, this, intent);
                if (refactorRedirect != null) {
                    return (IBinder) refactorRedirect.objValue;
                }
            }
            return (IBinder) A9eda2cb652d232570ea9038b95897db015ec0993.l(-16075, this, intent);
        }

        @Override
        public void handleCreate() {
            Interceptable interceptable = $ic;
            if (interceptable == null || interceptable.invokeV(1048578, this) == null) {
                A9eda2cb652d232570ea9038b95897db015ec0993.v(-16070, this, null);
            }
        }

        @Override
        public void handleDestroy() {
            Interceptable interceptable = $ic;
            if (interceptable == null || interceptable.invokeV(1048579, this) == null) {
                A9eda2cb652d232570ea9038b95897db015ec0993.v(-16069, this, null);
            }
        }

        @Override
        public boolean handleUnbind(Intent intent) {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InterceptResult refactorRedirect = interceptable.invokeL(1048580, this, intent);
                if (refactorRedirect != null) {
                    return refactorRedirect.booleanValue;
                }
            }
            return A9eda2cb652d232570ea9038b95897db015ec0993.z(-16072, this, intent);
        }
    }
}
