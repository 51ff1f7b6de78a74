/*
 * Handles push message arrival and clicks. An arrival reports the message id to the service API
 * from BusinessServiceHub. A click opens the app with the push model attached and logs a push
 * event through EventTracker. Both PushProtocol entry points cast the untyped model to PushModel
 * before delegating.
 */
package com.baidu.student.bridge;

import android.content.Context;
import android.content.Intent;

import com.baidu.student.base.bootstrap.AppUpdateManager;
import com.baidu.student.main.view.activity.MainFragmentActivity;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.pushservicecomponent.model.PushModel;
import com.baidu.wenku.ubc.databinding.EventTracker;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformcomponent.utils.SystemUtil;
import com.baidu.wenku.uniformservicecomponent.PushProtocol;

import kotlin.Pair;

public class PushMessageHandler implements PushProtocol {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public PushMessageHandler() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
    }

    @Override
    public void onPushArrived(Object model) {
        ackPushMessage((PushModel) model);
    }

    /**
     * pushModel must be non-null here, unlike in showPushNotification, which returns early on
     * null.
     */
    public void ackPushMessage(PushModel pushModel) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048578, this, pushModel) == null) {
            BusinessServiceHub.getInstance().getWenkuServiceApi().reportPushMessage(pushModel.msg_id);
        }
    }

    @Override
    public void onPushClicked(Context context, Object model) {
        showPushNotification(context, (PushModel) model);
    }

    public void showPushNotification(Context context, PushModel pushModel) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048577, this, context, pushModel) == null) {
            if (pushModel == null) {
                return;
            }
            AppUpdateManager.retryCount = 1;
            boolean isBackground = SystemUtil.isBackground(context);
            LogUtils2.d("PushProtocolImpl", "isBackground:" + isBackground);
            Intent intent;
            // In the foreground the main activity is started directly. In the background the
            // package's launch intent is used with CLEAR_TASK, so the existing task is cleared
            // before the launch activity starts.
            if (!isBackground) {
                intent = new Intent(context, MainFragmentActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is required because context need not be an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
            // The extras and the action are set the same way on either intent.
            intent.putExtra("push_action_extra", pushModel);
            intent.putExtra("push_action_title", pushModel.title);
            intent.setAction("com.baidu.action_push");
            context.startActivity(intent);
            // The event is sent only after startActivity returns, so a throw during the launch
            // skips it.
            EventTracker.instance.createEvent(null, "event", "push").setSource("push").addExtras(new Pair<>("isNew", "0")).onEvent("6213");
        }
    }
}
