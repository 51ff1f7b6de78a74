/*
 * A singleton that starts the sign-in related network calls and keeps a per-user "signed today"
 * flag. Each request method builds its request object, sends it asynchronously through
 * HttpRequestManager, and hands the body to a matching callback. SignInCallback also reads and
 * replaces this manager's dialog field. The class also builds reminder-message JSON from a random
 * text pool. Sign-in flags are stored in SharedPreferenceCache as "<millis>-1" strings, which
 * isSignedToday parses back.
 */
package com.baidu.wenku.usercenter.signin.action;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.baidu.wenku.base.view.widget.MessageDialog;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.LoadCallback;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformbusinesscomponent.listener.SimpleCallbackListener;
import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.utils.DateTimeUtil;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.baidu.wenku.usercenter.signin.request.ConfigRequest;
import com.baidu.wenku.usercenter.signin.request.LotteryRequest;
import com.baidu.wenku.usercenter.signin.request.SignInRequest;
import com.baidu.wenku.usercenter.signin.request.TaskGoodsRequest;

import java.util.HashMap;
import java.util.Random;

/**
 * 完成签到逻辑代码
 * 1、签到接口请求
 * 2、签到弹窗的显示
 * 3、提醒消息的数据体生成
 * 4、签到历史验证，缓存保存当天签到标志
 */
public class SignInManager {

    /**
     * Written by SignInCallback, which dismisses any dialog currently showing before it stores a
     * new one.
     */
    public MessageDialog dialog;

    /**
     * INSTANCE is created only when getInstance is first called, and the JVM's class
     * initialisation makes that creation thread-safe.
     */
    private static class InstanceHolder {
        public static final SignInManager INSTANCE = new SignInManager();

        public static SignInManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * The constructor is public, so instances other than the getInstance() singleton can be
     * created.
     */
    public SignInManager() {
    }

    public static SignInManager getInstance() {
        return SignInManager.InstanceHolder.getInstance();
    }

    /**
     * 通过网络请求进行签到,签到成功后，同时领取签到大路包
     * @param sign_source 签到来源
     */
    public void requestSignIn(final String sign_source, final int coinget, String appversion, String inviter, ParamsBaseListener listener, Context context) {
        // from is not sent with the request. It only decides in SignInCallback whether a 4000
        // response shows the dialog.
        SignInRequest signInRequest = new SignInRequest(coinget, appversion, inviter);

        HttpRequestManager.getInstance().getAsync(signInRequest.buildRequestUrl(), signInRequest.buildFullParamsMap(),
                (LoadCallback) new SignInCallback(this, listener, context, sign_source));

        // onSignIn is notified as soon as the request is queued, without waiting for the response.
        BusinessServiceHub.getInstance().getWenkuBusinessManager().onSignIn();
    }

    /**
     * 通过请求获取每日学习信息
     */
    public void requestLearningWindow(ParamsBaseListener listener) {
        ConfigRequest configRequest = new ConfigRequest();
        HttpRequestManager.getInstance().getAsync(configRequest.buildRequestUrl(), configRequest.buildFullParamsMap(),
                (LoadCallback) new DayLearningCallback(this, listener));
    }

    /**
     * 通过请求获取签到大礼包
     */
    public void requestSignGift(int signCount, String signInId, SimpleCallbackListener simpleCallbackListener) {
        LotteryRequest lotteryRequest = new LotteryRequest();
        // Unlike the other requests, this one uses a signed params map built from the sign count
        // and sign-in id.
        HttpRequestManager.getInstance().getAsync(lotteryRequest.buildRequestUrl(), lotteryRequest.buildSignedParamsMap(signCount, signInId),
                (LoadCallback) new SignGiftCallback(this, simpleCallbackListener));
    }

    public void requestBeanGet(Context context, SimpleCallbackListener simpleCallbackListener) {
        TaskGoodsRequest taskGoodsRequest = new TaskGoodsRequest();
        HttpRequestManager.getInstance().getAsync(taskGoodsRequest.buildRequestUrl(), taskGoodsRequest.buildFullParamsMap(),
                (LoadCallback) new BeanGetCallback(this, simpleCallbackListener, context));
    }

    /**
     * 构建签到消息提醒的数据体
     */
    public String buildReminderMessage() {
        // The result carries a title and content taken from a random reminder, an action route,
        // and expire_time. expire_time is now plus 30*60*60*1000 = 108,000,000 ms, which is 30
        // hours.
        JSONObject object = new JSONObject();
        object.put("msg_id", "222");

        String reminderText = getRandomReminder();
        // For example, entry 10 splits into the title "@你" and the text after "--" as the content.
        // Any text without "--" gets the fixed title and content instead.
        String[] textArray = reminderText.split("--");
        // 提取出类似@他人 的title
        if (textArray.length > 1) {
            object.put("title", textArray[0]);
            object.put("content", textArray[1]);

        } else {
            object.put("title", "现在签到，领取好运！");
            object.put("content", "只要轻轻一戳，就能领取签到大礼包哦~");
        }
        // 提醒消息存在时间，单位毫秒
        object.put("expire_time", System.currentTimeMillis() + 30*60*60*1000);

        JSONObject action = new JSONObject();
        String route = "bdwkst://student/operation?type=109&is_need_login=true&vcToPersionWenku=0&fromSource=local";
        action.put("route_message", route);
        object.put("action", action);

        return object.toJSONString();
    }

    public static final int[] reminderIds = new int[]{9, 10, 12, 15, 17, 19, 20};
    /**
     * Keys must stay contiguous from 0 to 14. getRandomReminder draws nextInt(15), and
     * buildReminderMessage splits the result without a null check.
     */
    public static HashMap<Integer, String> reminderTexts = new HashMap<>();

    static {
        reminderTexts.put(0, "签到提醒--距离领取大礼包还有一步之遥，快来看看！");
        reminderTexts.put(1, "签到提醒--今天还没有签到哦，下载券还在等你！");
        reminderTexts.put(2, "签到提醒--连续签到3天送大奖，还差一步即可达成~");
        reminderTexts.put(3, "签到提醒--连续登录赢大奖，文库豆、下载券求“签”走~");
        reminderTexts.put(4, "签到提醒--集“豆”兑壕礼，福利享不停，快来签到吧！");
        reminderTexts.put(5, "签到提醒--只要轻轻一戳，就能领取签到大礼包哦~");
        reminderTexts.put(6, "签到提醒--错过今天，大礼包就被别人领走了哦~");
        reminderTexts.put(7, "签到提醒--文库豆马上要过期啦，记得签到及时兑换哦~");
        reminderTexts.put(8, "签到提醒--再连续签到3天，神秘大礼将从天而降哦~");
        reminderTexts.put(9, "签到提醒--再坚持一下，就可以解锁新的兑换券哦~");
        reminderTexts.put(10, "@你--连续签到7天抽大奖，千万别断签哦~");
        reminderTexts.put(11, "今天你签到了吗？下载券还在等你~--坚持学习，未来可期");
        reminderTexts.put(12, "今天签到，领取惊喜！--成功是日复一日小小努力的积累");
        reminderTexts.put(13, "现在签到，领取好运！--坚持是为了描绘心中的星辰大海");
        reminderTexts.put(14, "坚持签到，领取美好~--美好总会在不经意间出现");
    }

    /**
     * 随机获取一条提示语句
     */
    private String getRandomReminder() {
        Random rand = new Random();
        // nextInt(15) returns a value from 0 to 14, one for each key in reminderTexts.
        int index = rand.nextInt(15);
        return reminderTexts.get(index);
    }

    public void buildTypeParams() {
        JSONObject params = new JSONObject();
        try {
            params.put("type", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void onDayChanged(int day) {
    }

    /**
     * Returns true only when the stored "<millis>-<flag>" value has a timestamp on the current day
     * and a flag of "1". For example, "T-1" with T earlier today is true. A missing key, a value
     * without "-", a flag other than "1", or a timestamp from another day gives false.
     */
    public boolean isSignedToday(String userSignedKey) {
        String signStr = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getString(userSignedKey, "");

        try {
            if (!TextUtils.isEmpty(signStr)) {
                String[] resultArray = signStr.split("-");
                if (resultArray.length >= 2) {
                    if (DateTimeUtil.isSameDayOfMillis(System.currentTimeMillis(), Long.parseLong(resultArray[0]))) {
                        if (resultArray[1].equals("1")) {
                            // 今天已经签到
                            return true;
                        }
                    }
                }
            }
        } catch (NumberFormatException e) {
            // A timestamp that is not a number is logged and treated as not signed.
            e.printStackTrace();
        }
        return false;
    }

    public void markSignedToday(String userSignedKey) {
        // Stores "<now>-1", which isSignedToday accepts until the day changes.
        long curTime = System.currentTimeMillis();
        // 标记为已签到状态
        SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).putString(userSignedKey, curTime + "-1");
    }

    public void markSignedUntilTomorrow(String userSignedKey) {
        // 24 * 60 * 60 * 1000 = 86,400,000 ms fits in an int. The record is dated one day ahead,
        // so isSignedToday, which compares calendar days, reports false now and true on the day
        // that timestamp falls on.
        long tomorrowTime = System.currentTimeMillis() + 24 * 60 * 60 * 1000;
        // 标记为已签到状态, 延期到次日
        SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).putString(userSignedKey, tomorrowTime + "-1");
    }

    public void clear() {
        // Resets only these two fixed keys to "", which isSignedToday reads as not signed. Flags
        // saved under other keys are left as they are.
        SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).putString("is_signin_today", "");
        SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).putString("is_send_signinfo_today", "");
    }
}
