/*
 * Receives push payloads as JSON strings and turns them into PushModel objects. It filters them,
 * then either shows a notification or hands them to the push service, keeping a short history in
 * shared preferences under "push_message". The list pushModels starts null and is filled by load()
 * on first use. receiveMessage and receiveSilentMessage append to it and call save(), which
 * rewrites the whole stored array. Ids and request codes come from counters kept in the same
 * preferences. Each method and the constructor declared in PushManager4 first asks the static $ic
 * interceptor, and when it returns a result, that replaces its own body.
 */
package com.baidu.wenku.pushservicecomponent.manager;

import android.content.Context;
import android.os.Build;

import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.pushservicecomponent.model.PushModel;
import com.baidu.wenku.pushservicecomponent.model.PushModelJson;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.utils.DateTimeUtil;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class PushManager4 {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Message history, oldest first since new entries are appended. receiveMessage,
     * receiveSilentMessage and findById call load() when it is null, while isDuplicate and save
     * read it without a null check, so they need it loaded first.
     */
    public List<PushModel> pushModels;

    /* Lazily created singleton holder. */
    private static class SingletonHolder {
        /**
         * Assigned in the holder's static initializer, so it is created on the first call to
         * getInstance, and class initialization makes that creation thread safe. If the class-init
         * interceptor returns a result with flag bit 1 set, the assignment is skipped and this
         * stays null.
         */
        public static PushManager4 instance;
        public static Interceptable $ic;
        public transient FieldHolder $fh;

        static {
            ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
            init: {
                if (interceptable != null) {
                    InterceptResult invokeClinit = interceptable.invokeClinit(-562938250, "Lcom/baidu/wenku/pushservicecomponent/manager/d$a;");
                    if (invokeClinit != null) {
                        Interceptable interceptor = invokeClinit.interceptor;
                        if (interceptor != null) {
                            $ic = interceptor;
                        }
                        if ((invokeClinit.flags & 1) != 0) {
                            interceptable.invokePostClinit(-562938250, "Lcom/baidu/wenku/pushservicecomponent/manager/d$a;");
                            break init;
                        }
                    }
                }
                instance = new PushManager4();
            }
        }

        public static PushManager4 getInstance() {
            return instance;
        }
    }

    /**
     * pushModels is left null here; the first method that needs the history calls load().
     */
    private PushManager4() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
    }

    /**
     * Returns the interceptor's object when it supplies one, otherwise the instance held by
     * SingletonHolder.
     */
    public static PushManager4 getInstance() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(65538, null);
            if (invokeV != null) {
                return (PushManager4) invokeV.objValue;
            }
        }
        return SingletonHolder.getInstance();
    }

    public void receiveMessage(Context context, String str) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeLL(1048576, this, context, str) != null) {
            return;
        }
        // A null parse result ends handling with nothing stored, logged or shown.
        PushModel parseJson = PushModelJson.parseJson(str);
        if (parseJson == null) {
            return;
        }
        // The id is drawn from the persisted counter before any filter runs, so a message dropped
        // further down still uses up an id.
        parseJson.id = nextPushId();
        parseJson.time = Calendar.getInstance().getTimeInMillis();
        if (parseJson.isOverdue3Hour()) {
            return;
        }
        // History must be loaded here because isDuplicate and the trimming below read pushModels
        // directly.
        if (this.pushModels == null) {
            load();
        }
        // A message whose title and content match any stored entry received within the last week
        // is ignored.
        if (isDuplicate(parseJson)) {
            return;
        }
        // If expire_time stays at the model default of -1, it is always before now, so such a
        // message lands in this branch and is only logged.
        if (parseJson.isExpireTime()) {
            StringBuilder sb = new StringBuilder();
            sb.append("currentTime:");
            sb.append(System.currentTimeMillis());
            sb.append(":消息超时：");
            sb.append(str);
            LogUtils2.d("WkPushManager", sb.toString());
            return;
        }
        // Only on API levels below 22 (LOLLIPOP_MR1): router messages containing "type=164&"
        // together with either app scheme are dropped. Newer devices continue with them.
        if (DeviceInfoUtils.getSdkVersion() < Build.VERSION_CODES.LOLLIPOP_MR1 && parseJson.action != null && parseJson.action.routerMsg != null) {
            String routerMsg = parseJson.action.routerMsg;
            if (routerMsg.contains("type=164&") && (routerMsg.contains("baiduwenkuapp://") || routerMsg.contains("baiduboxapp://"))) {
                return;
            }
        }
        // Cancel everything but the three most recent notifications.
        int size = this.pushModels.size();
        // Example: with 5 stored entries, i runs over 0 and 1, cancelling the two oldest; with 3
        // or fewer entries nothing is cancelled. The entries themselves stay in the list.
        for (int i = 0; i < size - 3; i++) {
            NotificationHelper.cancelNotification(context, this.pushModels.get(i));
        }
        // When the visible flags of the last three entries add up to 3 (all three set to 1), the
        // oldest of those three is marked hidden and its notification cancelled before the new one
        // is added.
        if (size >= 3 && (this.pushModels.get(size - 1).visible + this.pushModels.get(size - 2).visible) + this.pushModels.get(size - 3).visible >= 3) {
            this.pushModels.get(size - 3).visible = 0;
            NotificationHelper.cancelNotification(context, this.pushModels.get(size - 3));
        }
        // Stored and saved before showing, so the persisted history already holds the new message
        // when NotificationHelper runs.
        this.pushModels.add(parseJson);
        parseJson.visible = 1;
        save();
        // Sound is only allowed between 9:00 and 21:00.
        long timeOfHourMillis = DateTimeUtil.getTimeOfHourMillis(9);
        long timeOfHourMillis2 = DateTimeUtil.getTimeOfHourMillis(21);
        long currentTimeMillis = System.currentTimeMillis();
        // The lower bound is exclusive and the upper bound inclusive. Outside the window,
        // isCanUseSound is set false, overriding the model default of true.
        if (currentTimeMillis > timeOfHourMillis && currentTimeMillis <= timeOfHourMillis2) {
            parseJson.isCanUseSound = true;
        } else {
            parseJson.isCanUseSound = false;
        }
        NotificationHelper.showNotification(context, parseJson);
    }

    /**
     * Linear scan comparing title and content with equals. Entries with receive_time older than a
     * week are skipped, so the same text may pass again later. Needs pushModels loaded and a
     * non-null title on the incoming model.
     */
    private boolean isDuplicate(PushModel pushModel) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeL = interceptable.invokeL(65539, this, pushModel);
            if (invokeL != null) {
                return invokeL.booleanValue;
            }
        }
        int size = this.pushModels.size();
        for (int i = 0; i < size; i++) {
            PushModel pushModel2 = this.pushModels.get(i);
            if (!pushModel2.isOverdue1Week() && pushModel.title.equals(pushModel2.title) && pushModel.content.equals(pushModel2.content)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces pushModels with a new list parsed from "push_message", keeping only entries
     * received within 24 hours. The default "[]" yields an empty list. The list is created before
     * parsing, so after a JSONException it holds the entries read before the error.
     */
    public void load() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048582, this) != null) {
            return;
        }
        String string = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getString("push_message", "[]");
        try {
            this.pushModels = new ArrayList<>();
            JSONArray jSONArray = new JSONArray(string);
            int length = jSONArray.length();
            for (int i = 0; i < length; i++) {
                PushModel fromJson = PushModelJson.fromJson(jSONArray.getJSONObject(i));
                if (!fromJson.isOverdue24Hour()) {
                    this.pushModels.add(fromJson);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rewrites the whole history as one JSON array, leaving out entries older than 24 hours. The
     * in-memory list is not trimmed, so old entries leave it only on the next load().
     */
    public void save() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048583, this) != null) {
            return;
        }
        JSONArray jSONArray = new JSONArray();
        int size = this.pushModels.size();
        for (int i = 0; i < size; i++) {
            PushModel pushModel = this.pushModels.get(i);
            if (!pushModel.isOverdue24Hour()) {
                jSONArray.put(PushModelJson.toJson(pushModel));
            }
        }
        SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).putString("push_message", jSONArray.toString());
    }

    /**
     * Reads "push_id" (89757 when unset), adds one, stores and returns it. The first call
     * therefore returns 89758, and each later call returns one more.
     */
    public int nextPushId() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048577, this);
            if (invokeV != null) {
                return invokeV.intValue;
            }
        }
        int i = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getInt("push_id", 89757) + 1;
        SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).putInt("push_id", i);
        return i;
    }

    /**
     * Same counter scheme under "push_request_code": the first call returns 807281.
     */
    public int nextRequestCode() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048578, this);
            if (invokeV != null) {
                return invokeV.intValue;
            }
        }
        int i = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getInt("push_request_code", 807280) + 1;
        SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).putInt("push_request_code", i);
        return i;
    }

    /**
     * Loads the history if needed and returns the first entry with a matching id, or null. Only
     * entries kept by load() or added since can be found.
     */
    public PushModel findById(int i) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeI = interceptable.invokeI(1048581, this, i);
            if (invokeI != null) {
                return (PushModel) invokeI.objValue;
            }
        }
        if (this.pushModels == null) {
            load();
        }
        int size = this.pushModels.size();
        for (int i2 = 0; i2 < size; i2++) {
            PushModel pushModel = this.pushModels.get(i2);
            if (pushModel.id == i) {
                return pushModel;
            }
        }
        return null;
    }

    /**
     * Passes the model straight to the push service's onPushClicked instead of NotificationHelper.
     */
    public void showNotification(Context context, PushModel pushModel) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeLL(1048580, this, context, pushModel) != null) {
            return;
        }
        ServiceLocator.getInstance().getPushService().onPushClicked(context, pushModel);
    }

    /**
     * Silent path with no age, duplicate, expiry or API-level checks and no trimming. The model is
     * stored with visible 0, saved, then handed to showNotification.
     */
    public void receiveSilentMessage(Context context, String str) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeLL(1048579, this, context, str) != null) {
            return;
        }
        PushModel parseJson = PushModelJson.parseJson(str);
        if (parseJson == null) {
            return;
        }
        parseJson.id = nextPushId();
        parseJson.time = Calendar.getInstance().getTimeInMillis();
        if (this.pushModels == null) {
            load();
        }
        this.pushModels.add(parseJson);
        parseJson.visible = 0;
        save();
        showNotification(context, parseJson);
    }
}
