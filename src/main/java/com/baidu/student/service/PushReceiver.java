/*
 * Handles two broadcast actions, wk_push_content_action and wk_push_delete_action, for push
 * notifications tracked by PushManager4. Both paths look up the stored PushModel by the int extra
 * push_extra_id, clear its visible flag, persist it with save(), and record a statistics event
 * whose JSON carries the push's message fields. The content path also passes the model to
 * showNotification. If no stored model matches, that path turns to a push_check_id extra that the
 * service API recognises, parses a fallback model from JSON and shows that instead. Nothing
 * happens when the push_switch preference is false, or when the context, intent or action is
 * missing.
 */
package com.baidu.student.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.baidu.student.R;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.pushservicecomponent.manager.OffStatisticsManager;
import com.baidu.wenku.pushservicecomponent.manager.PushManager4;
import com.baidu.wenku.pushservicecomponent.model.PushModel;
import com.baidu.wenku.pushservicecomponent.model.PushModelJson;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

public class PushReceiver extends BroadcastReceiver {
    /**
     * Starts null; once set, both the constructor and onReceive defer to it.
     */
    public static Interceptable $ic = null;
    public static final String TAG = "PushReceiver";
    public transient FieldHolder $fh;

    /**
     * With $ic set, the interceptor runs its pre-init step, and if bit 1 of the flag is set it
     * also runs the init body with this receiver as thisArg.
     */
    public PushReceiver() {
        super();
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
            }
        }
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        int pushId;
        int contentPushId;
        String stringExtra;
        String stringExtra2;
        Interceptable interceptable = $ic;
        // A non-null interceptor result replaces the whole handler, and nothing below runs.
        if (interceptable == null || interceptable.invokeLL(1048576, this, context, intent) == null) {
            LogUtils2.d(TAG, "onReceive:...");
            // Returns silently when the context, the intent or the application context is null, so
            // the preference lookup below always has a context.
            if (context != null && intent != null && context.getApplicationContext() != null) {
                // push_switch defaults to true, so broadcasts are handled until false is stored.
                if (!SharedPreferenceCache.getInstance(context.getApplicationContext()).getBoolean("push_switch", true)) {
                    return;
                }
                String action = intent.getAction();
                if (TextUtils.isEmpty(action)) {
                    return;
                }
                LogUtils2.d(TAG, "onReceive:action..:" + action);
                if (action.equals("wk_push_content_action")) {
                    LogUtils2.e(TAG, "onReceive:content_action");
                    // getIntExtra falls back to 0 when the extra is absent, and the catch maps any
                    // thrown exception to -1. Either way the lookup gets an id, and a miss falls
                    // through to the check-id branch.
                    try {
                        contentPushId = intent.getIntExtra("push_extra_id", 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                        contentPushId = -1;
                    }
                    PushModel pushModel = PushManager4.getInstance().findById(contentPushId);
                    if (pushModel == null) {
                        // Runs only when no stored model has this id. An exception while reading
                        // push_check_id is treated as an empty id, which skips the branch.
                        try {
                            stringExtra2 = intent.getStringExtra("push_check_id");
                        } catch (Exception e2) {
                            e2.printStackTrace();
                            stringExtra2 = "";
                        }
                        if (!TextUtils.isEmpty(stringExtra2) && BusinessServiceHub.getInstance().getWenkuServiceApi().isPushCheckId(stringExtra2)) {
                            // The fallback model comes from JSON held by the service API, not from
                            // the intent. A null parse result is recorded as type1 "false", and
                            // the method then returns without showing anything.
                            PushModel typeForceShow = PushModelJson.parseJson(BusinessServiceHub.getInstance().getWenkuServiceApi().getPushCheckModelJson());
                            JSONObject jdata = new JSONObject();
                            try {
                                jdata.put("type", stringExtra2);
                                jdata.put("type1", typeForceShow != null ? "true" : "false");
                            } catch (JSONException e3) {
                                e3.printStackTrace();
                            }
                            // This event is recorded before the null check, so a failed parse is
                            // still reported.
                            OffStatisticsManager.getInstance().recordCtj("error_state", 5238, jdata.toString());
                            if (typeForceShow == null) {
                                return;
                            }
                            // visible is cleared and saved before showNotification, in the same
                            // order as the found-model branch.
                            typeForceShow.visible = 0;
                            PushManager4.getInstance().save();
                            PushManager4.getInstance().showNotification(context, typeForceShow);
                        }
                    } else {
                        pushModel.visible = 0;
                        PushManager4.getInstance().save();
                        PushManager4.getInstance().showNotification(context, pushModel);
                        String str = "content: " + pushModel.id + "," + pushModel.title + "," + pushModel.content;
                        LogUtils2.v(TAG, str);
                        JSONObject jdata2 = new JSONObject();
                        try {
                            // These keys match the delete branch's payload key for key.
                            jdata2.put("msgid", pushModel.msg_id);
                            jdata2.put("title", pushModel.title);
                            jdata2.put("content", pushModel.content);
                            jdata2.put("is_media", pushModel.isMedia);
                            jdata2.put("imgurl", pushModel.action.picUrl);
                            jdata2.put("action_type", pushModel.action.type);
                            jdata2.put("route_message", pushModel.action.routerMsg);
                        } catch (JSONException e4) {
                            e4.printStackTrace();
                        }
                        // Each open is counted twice: once through recordMtj, keyed by a string
                        // resource, and once through recordCtj, with the JSON detail.
                        OffStatisticsManager.getInstance().recordMtj("push_open", R.string.stat_push_open);
                        OffStatisticsManager.getInstance().recordCtj("push_open", 5118, jdata2.toString());
                    }
                } else if (action.equals("wk_push_delete_action")) {
                    LogUtils2.e(TAG, "onReceive:delete_action");
                    try {
                        pushId = intent.getIntExtra("push_extra_id", 0);
                    } catch (Exception e5) {
                        e5.printStackTrace();
                        pushId = -1;
                    }
                    PushModel findById = PushManager4.getInstance().findById(pushId);
                    if (findById != null) {
                        // Big-style notifications are marked as media before saving, so both the
                        // stored model and the is_media field sent below reflect it.
                        if (findById.isBigStyle()) {
                            findById.isMedia = 1;
                        }
                        findById.visible = 0;
                        PushManager4.getInstance().save();
                        JSONObject jdata3 = new JSONObject();
                        try {
                            jdata3.put("msgid", findById.msg_id);
                            jdata3.put("title", findById.title);
                            jdata3.put("content", findById.content);
                            jdata3.put("is_media", findById.isMedia);
                            jdata3.put("imgurl", findById.action.picUrl);
                            jdata3.put("action_type", findById.action.type);
                            jdata3.put("route_message", findById.action.routerMsg);
                        } catch (JSONException e6) {
                            e6.printStackTrace();
                        }
                        OffStatisticsManager.getInstance().recordMtj("push_cancel", R.string.stat_push_cancel);
                        OffStatisticsManager.getInstance().recordCtj("push_cancel", 5119, jdata3.toString());
                    }
                    // The check-id lookup runs whether or not a stored model was found, so one
                    // delete broadcast can log both push_cancel and local_sign_del.
                    try {
                        stringExtra = intent.getStringExtra("push_check_id");
                    } catch (Exception e7) {
                        e7.printStackTrace();
                        stringExtra = "";
                    }
                    if (!TextUtils.isEmpty(stringExtra) && BusinessServiceHub.getInstance().getWenkuServiceApi().isPushCheckId(stringExtra)) {
                        JSONObject jdata4 = new JSONObject();
                        try {
                            jdata4.put("type", stringExtra);
                        } catch (JSONException e8) {
                            e8.printStackTrace();
                        }
                        OffStatisticsManager.getInstance().recordCtj("local_sign_del", 5249, jdata4.toString());
                    }
                }
            }
        }
    }
}
