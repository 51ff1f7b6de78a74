/*
 * Holds the state and posting helpers shared by the two notification classes: the context from
 * ServiceLocator, the system NotificationManager and the id posted most recently. Subclasses post
 * through notify, which records the id, and remove through cancelNotification, which cancels that
 * recorded id. Deciding what to show for progress and completion is left to each subclass.
 */
package com.baidu.wenku.base.view.widget.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

public abstract class NotificationBase<T> {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public Context mContext;
    /**
     * Id from the last notify call, 0 until the first one. It is updated even when posting is
     * skipped or fails.
     */
    public int notificationId;
    public NotificationManager mNotificationManager;

    public abstract void showComplete(int progress, NotificationInfo info, PendingIntent intent);

    public abstract void showProgress(int progress, NotificationInfo info, PendingIntent intent);

    public NotificationBase() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, initContext);
            int flag = initContext.flag;
            if ((flag & 1) != 0) {
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
                return;
            }
        }
        // Subclass constructor bodies run after this, so both fields are ready for them, for
        // example when the channel class registers its channel.
        mContext = ServiceLocator.getInstance().getAppService().getAppContext();
        mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void cancelNotification() {
        Interceptable interceptable = $ic;
        // Does nothing when no manager was obtained; a failing cancel is only printed.
        if ((interceptable == null || interceptable.invokeV(1048576, this) == null) && mNotificationManager != null) {
            try {
                mNotificationManager.cancel(notificationId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void notify(int id, Notification notification) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeIL(1048579, this, id, notification) == null) {
            // Stored before the null checks, so cancelNotification targets this id even when
            // nothing was actually posted.
            notificationId = id;
            if (mNotificationManager != null && notification != null) {
                try {
                    mNotificationManager.notify(id, notification);
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
