package com.baidu.wenku.uniformbusinesscomponent;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformcomponent.database.LocalNotifyBean;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformservicecomponent.ActionCallBack;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;

public interface WenkuServiceApi {
    void markShownToday(String key);

    void addLocalNotify(LocalNotifyBean localNotifyBean);

    /**
     * Hooks come in matching pairs: attach and detach for Activity and for Fragment.
     */
    void attachActivity(Activity activity);

    void attachFragment(Fragment fragment);

    void clearSelection();

    void detachActivity(Activity activity);

    void detachFragment(Fragment fragment);

    void enterEditMode();

    void exitEditMode();

    /**
     * The cached ticket count, the start value of the title bar's plus animation.
     */
    int getPlusAnimateParam();

    Fragment getFragment();

    /**
     * JSON of the local push model that a push check id stands for.
     */
    String getPushCheckModelJson();

    boolean hasShownToday(String key);

    void hideLoading();

    /**
     * True when a push's check id names a local push built by getPushCheckModelJson.
     */
    boolean isPushCheckId(String checkId);

    boolean isDownloading();

    boolean isEditMode();

    void openWenkuBook(Context context, WenkuBook wenkuBook);

    void openPrivacySetting(Activity activity);

    void refreshData();

    void refreshPage();

    void registerListener(ActionCallBack actionCallBack);

    void reportPushMessage(String msgId);

    void startRecommendSetting(Activity activity);

    void requestSignState(CodedCallback codedCallback);

    void checkVipStatus(ResultCallback resultCallback);

    void showLoading();

    void signIn(String source);

    void updateBook(String docId);
}
