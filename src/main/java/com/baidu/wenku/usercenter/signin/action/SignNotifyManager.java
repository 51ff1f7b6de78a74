/*
 * Turns locally stored notification records into push messages through a lazily created singleton.
 * checkAndSendLocalNotify reads the queued LocalNotifyBean list from LocalNotifyManager. It hands
 * the first sendable entry to PushManager4 as the JSON string from buildNotifyJson, then deletes
 * that record from the store.
 */
package com.baidu.wenku.usercenter.signin.action;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.baidu.wenku.pushservicecomponent.manager.PushManager4;
import com.baidu.wenku.uniformcomponent.database.LocalNotifyBean;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.baidu.wenku.usercenter.signin.notify.LocalNotifyManager;

import java.util.List;

public class SignNotifyManager {
    public SignNotifyManager() {
    }

    /**
     * Holder idiom: INSTANCE is created when the nested class is first loaded, which happens on
     * the first getInstance call, and class loading makes that creation happen only once across
     * threads. The public constructor still allows separate instances.
     */
    private static class InstanceHolder {
        public final static SignNotifyManager INSTANCE = new SignNotifyManager();

        public static SignNotifyManager getInstance() {
            return INSTANCE;
        }
    }

    public static SignNotifyManager getInstance() {
        return SignNotifyManager.InstanceHolder.getInstance();
    }

    /**
     * Only delegates to SignInManager with this fixed key string; what the key causes is decided
     * there.
     */
    public void scheduleTomorrowCouponRemind() {
        SignInManager.getInstance().markSignedUntilTomorrow("twomorrow_remind_send_coupon");
    }

    public void checkAndSendLocalNotify() {
        List<LocalNotifyBean> msgs = LocalNotifyManager.getInstance().queryNotifies();
        
        LogUtils2.d("autoCheckLocalCommonNotify:...."+":"+msgs.size());

        if (msgs != null && msgs.size() > 0) {
            // At most one notification goes out per call, because the return after the first
            // sendable entry leaves later entries for the next check. Removing the record by mId
            // after the hand-off keeps the same record from being sent twice.
            for (LocalNotifyBean msg : msgs) {
                if (msg.isCouldSend()) {
                    PushManager4.getInstance()
                    .receiveMessage(
                            ServiceLocator.getInstance().getAppService().getAppContext(),
                            buildNotifyJson(msg));
                    LocalNotifyManager.getInstance().removeNotify(msg.mId);
                    logNotifyPayload(msg);

                    LogUtils2.d("autoCheckLocalCommonNotify:" + "find smg:" + msg.toString());
                    
                    return;
                }
            }
        }
    }

    /**
     * msg_id is always the literal "224", and the click route sits as route_message inside a
     * nested action object.
     */
    public String buildNotifyJson(LocalNotifyBean notifyBean) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("msg_id", "224");
        jsonObject.put("title", notifyBean.mTitle);
        jsonObject.put("content", notifyBean.mContent);
        jsonObject.put("expire_time", notifyBean.getmExpireTime());

        JSONObject action = new JSONObject();
        action.put("route_message", notifyBean.mClickRouterMsg);

        jsonObject.put("action", action);
        return jsonObject.toJSONString();
    }

    public void logNotifyPayload(LocalNotifyBean notifyBean) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("type", notifyBean.mTitle);
            jsonObject.put("type1", notifyBean.mContent);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
