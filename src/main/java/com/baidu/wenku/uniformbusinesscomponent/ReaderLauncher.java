package com.baidu.wenku.uniformbusinesscomponent;

import android.app.Activity;
import android.content.Context;

public interface ReaderLauncher {

    /**
     * studyNum, showSimilar and showContent are passed through as they stand.
     */
    void startWordListWithParams(Activity activity, String imgUrl, String planId, String myPlanId, int studyNum, int showSimilar, int showContent);

    /**
     * This variant takes a Context rather than an Activity and adds the plan's id, counts, sort,
     * speed and status.
     */
    void startWordPlanSettingWithParams(Context activity, String source, String groupId, String planId, String planName, String myPlanId, int total, int daily, int completed, int started, int lastStudy);

    void startRememberMain(Activity activity);

    void startWordsListMain(Activity activity);

    void startWordList(Activity activity);

    void startReciteWord(Context activity, String planId, String myPlanId);

    void startRememberMainWithFlag(Activity activity, int uiFlag);

    void startWordPlanSetting(Context activity, String source, String groupId, String planId, String planName);
}
