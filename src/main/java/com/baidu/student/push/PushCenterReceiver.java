/*
 * Handles push-framework callbacks for device binding, message arrival, notification clicks and
 * arrival statistics. A "push_switch" preference, read as on when it is absent, gates the binding
 * report, message handling and click handling. A bound token is reported to the server with a
 * channel code. An arriving message is parsed for statistics and then passed unparsed to
 * PushManager4.
 */
package com.baidu.student.push;

import android.content.Context;

import com.baidu.magihands.common.MagiHandsPushReceiver;
import com.baidu.student.R;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.pushservicecomponent.manager.OffStatisticsManager;
import com.baidu.wenku.pushservicecomponent.manager.PushManager3;
import com.baidu.wenku.pushservicecomponent.manager.PushManager4;
import com.baidu.wenku.pushservicecomponent.model.PushModel;
import com.baidu.wenku.pushservicecomponent.model.PushModelJson;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import org.json.JSONException;
import org.json.JSONObject;

public class PushCenterReceiver extends MagiHandsPushReceiver {
    /**
     * When set, each callback first hands its arguments to this object, and the local body runs
     * only if that call returns null. Callbacks whose body only forwards do nothing without it.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    /**
     * With no interceptor, this constructor adds nothing to the superclass. With one, it reports
     * construction to the interceptor and, when flag bit 1 is set, lets the interceptor run the
     * init body.
     */
    public PushCenterReceiver() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
            }
        }
    }

    @Override
    public void onBindDevice(Context context, String pushType, String pushId) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLLL(1048576, this, context, pushType, pushId) == null) {
            LogUtils2.d("PushCenterReceiver", pushType + ":" + pushId);
            // The switch is read here but checked only after the statistics call below, so the
            // bind event is recorded even when push is switched off.
            boolean pushEnabled = SharedPreferenceCache.getInstance(context.getApplicationContext()).getBoolean("push_switch", true);
            // Any exception from the CUID lookup is printed and swallowed, so binding still
            // continues.
            try {
                ServiceLocator.getInstance().getCuidService().getCuid(ServiceLocator.getInstance().getAppService().getAppContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
            CtjManager.getInstance().addAct("bind_services", "act_id", 50089, "app_name", "wenku_student", "third_type", 2, "third_id", pushId);
            if (!pushEnabled) {
                return;
            }
            // Report the token to the server, tagged with the push channel it came from
            if ("xiaomi".equals(pushType)) {
                // The three known push types map to channel codes 1, 2 and 3 in that order. Any
                // other pushType is logged and counted but never bound.
                PushManager3.getInstance().bindDevice(1, pushId, "add");
            } else if ("bdcloud".equals(pushType)) {
                PushManager3.getInstance().bindDevice(2, pushId, "add");
            } else if ("huawei".equals(pushType)) {
                PushManager3.getInstance().bindDevice(3, pushId, "add");
            }
        }
    }

    @Override
    public void onMessage(Context context, String message) {
        Interceptable interceptable = $ic;
        // The body runs only when the interceptor did not handle the call, the context and its
        // application context are non-null, and the switch is on. Otherwise the message is dropped
        // without a trace.
        if ((interceptable == null || interceptable.invokeLL(1048577, this, context, message) == null) && context != null && context.getApplicationContext() != null && SharedPreferenceCache.getInstance(context.getApplicationContext()).getBoolean("push_switch", true)) {
            LogUtils2.d("PushCenterReceiver", "onMessage:" + message);
            LogUtils2.d("PushCenterReceiver", "onMessage:" + message);
            PushModel pushModel = PushModelJson.parseJson(message);
            // Big-style messages count as media, so is_media is 1 for them in the statistic.
            if (pushModel.isBigStyle()) {
                pushModel.isMedia = 1;
            }
            JSONObject jsonObject = new JSONObject();
            // A JSONException is printed, and the partly filled object is still reported below.
            try {
                jsonObject.put("msgid", pushModel.msg_id);
                jsonObject.put("title", pushModel.title);
                jsonObject.put("content", pushModel.content);
                jsonObject.put("is_media", pushModel.isMedia);
                jsonObject.put("imgurl", pushModel.action.picUrl);
                jsonObject.put("action_type", pushModel.action.type);
                jsonObject.put("route_message", pushModel.action.routerMsg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            OffStatisticsManager.getInstance().recordMtj("push_receive", R.string.stat_push_receive);
            OffStatisticsManager.getInstance().recordCtj("push_receive", 5116, jsonObject.toString());
            // Delivery gets the raw message string, not the parsed model, and only after both
            // statistics are recorded.
            PushManager4.getInstance().receiveMessage(context, message);
        }
    }

    @Override
    public void onNotification(Context context, String message) {
        Interceptable interceptable = $ic;
        // Without an interceptor, a displayed notification causes no work here.
        if (interceptable != null) {
            interceptable.invokeLL(1048578, this, context, message);
        }
    }

    @Override
    public void onNotificationClick(Context context, String message, String method) {
        Interceptable interceptable = $ic;
        // A click goes through PushManager4's silent-message path, and only while the switch is
        // on.
        if ((interceptable == null || interceptable.invokeLLL(1048579, this, context, message, method) == null) && SharedPreferenceCache.getInstance(context.getApplicationContext()).getBoolean("push_switch", true)) {
            PushManager4.getInstance().receiveSilentMessage(context, message);
        }
    }

    @Override
    public void onStatistics(Context context, String pushType, String method) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLLL(1048580, this, context, pushType, method) == null) {
            // The reported "type" is the string of a new, empty JSON object, "{}". Neither
            // pushType nor method is read.
            com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
            ServiceLocator.getInstance().getStatisticsService().addAct("st_push_arrive", "act_id", 50090, "type", jsonObject.toString());
        }
    }

    @Override
    public void onSuccess(Context context, int resultCode) {
        Interceptable interceptable = $ic;
        // Only an interceptor sees the result code; without one, this is a no-op.
        if (interceptable != null) {
            interceptable.invokeLI(1048581, this, context, resultCode);
        }
    }

    @Override
    public void onUnBindDevice(Context context, String pushType, String pushId) {
        Interceptable interceptable = $ic;
        // Unbinding is not reported to the server here; without an interceptor, nothing happens.
        if (interceptable != null) {
            interceptable.invokeLLL(1048582, this, context, pushType, pushId);
        }
    }
}
