package com.baidu.wenku.uniformservicecomponent;

import android.app.Activity;

import java.util.Map;

/**
 * User feedback and help center.
 */
public interface FeedbackService {
    void initFeedback();

    void updateAccount();

    void saveFeedbackNoticeFlag();

    void openHelpCenter(Activity activity, Map<String, Object> map);

    void openFeedbackPost(Activity activity, Map<String, Object> map);
}
