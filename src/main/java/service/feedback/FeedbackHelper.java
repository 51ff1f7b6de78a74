/*
 * Implements FeedbackService on top of a feedback SDK, always using the app context from
 * ServiceLocator. initFeedback builds the SDK configuration from the package name, version name,
 * cuid, a fixed channel and a back-bar setting, then pushes the current account; updateAccount can
 * be called again later on its own. The two open methods merge the caller's map and the common
 * parameters into the shared extraData map, serialize it to JSON, hand it to the SDK and start the
 * SDK intent for a fixed page. saveFeedbackNoticeFlag copies the SDK's notice flag into shared
 * preferences.
 */
package service.feedback;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.baidu.ufosdk.FeedbackConfigurations;
import com.baidu.ufosdk.FeedbackManager;
import com.baidu.ufosdk.IConfigurations;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformservicecomponent.FeedbackService;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.LinkedHashMap;
import java.util.Map;

public class FeedbackHelper implements FeedbackService {
    /**
     * This map is never cleared, so keys from earlier open calls are still sent later.
     * LinkedHashMap keeps insertion order in the JSON, and a repeated key keeps its first position
     * but takes the newest value.
     */
    public Map<String, Object> extraData = new LinkedHashMap<>();

    public FeedbackHelper() {
    }

    // 初始化意见反馈
    @Override
    public void initFeedback() {
        IConfigurations configuration = new FeedbackConfigurations
                .Builder()
                .setAppIdentifier(ServiceLocator.getInstance().getAppService().getAppContext().getPackageName(), DeviceInfoUtils.getAppVersionName(ServiceLocator.getInstance().getAppService().getAppContext()))
                .setBaiduCuid(ServiceLocator.getInstance().getCuidService().getCuid(ServiceLocator.getInstance().getAppService().getAppContext()))
                .setFeedbackChannel("35262")
                .setFeedbackBackbar(1)
                .build();
        FeedbackManager.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).initFeedbackSDK(configuration);
        // Sends the account right after SDK init, so the user name and uid are set from the start.
        updateAccount();
    }

    @Override
    public void updateAccount() {
        FeedbackManager.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).setAccount(ServiceLocator.getInstance().getAccountService().getUserName(), ServiceLocator.getInstance().getAccountService().getUid());
    }

    @Override
    public void saveFeedbackNoticeFlag() {
        String isNew = FeedbackManager.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getFeedbackNoticeFlag();
        // The flag is stored as a string under "key_is_new_feedback_msg" and overwrites any
        // previous value.
        SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).putString("key_is_new_feedback_msg", isNew);
    }

    @Override
    public void openHelpCenter(Activity activity, Map<String, Object> map) {
        // A null or finishing activity makes the call do nothing, so extraData is left unchanged.
        if (activity != null && !activity.isFinishing()) {
            // The caller's entries go in first, then the common params, so on a shared key "k" the
            // common-param value wins. The map argument must be non-null, because putAll on null
            // throws.
            extraData.putAll(map);

            Map<String, String> infoMap = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
            extraData.putAll(infoMap);

            FeedbackManager.getInstance(ServiceLocator.getInstance().getAppService().getAppContext())
                    .setExtraData(toJsonString(extraData));
            // Category 0 with the fixed help-center address. This is the only difference from
            // openFeedbackPost besides its address.
            activity.startActivity(FeedbackManager.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getFeedbackIntentWithCategory(0, "https://ufosdk.baidu.com/ufosdk/helpCenter/%2FJpDcsux4dN08v7hKMqkRg%3D%3D"));
        }
    }

    @Override
    public void openFeedbackPost(Activity activity, Map<String, Object> map) {
        if (activity != null && !activity.isFinishing()) {
            extraData.putAll(map);

            Map<String, String> infoMap = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
            extraData.putAll(infoMap);

            FeedbackManager.getInstance(ServiceLocator.getInstance().getAppService().getAppContext())
                    .setExtraData(toJsonString(extraData));
            activity.startActivity(FeedbackManager.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getFeedbackIntentWithCategory(0, "https://ufosdk.baidu.com/ufosdk/postview/cP7Pk2rSd2jDHDTWI%2FvdoA%3D%3D/282124"));
        }
    }


    /**
     * Returns null when the map is null or empty, or when fastjson throws; setExtraData then
     * receives null.
     */
    private String toJsonString(Map<String, Object> data) {
        String extraData = null;
        if (data != null && !data.isEmpty()) {
            try {
                extraData = JSONObject.toJSONString(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return extraData;
    }
}
