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
    void addBook(String docId);

    void addLocalNotify(LocalNotifyBean localNotifyBean);

    /**
     * Hooks come in matching pairs: attach and detach for Activity and for Fragment, and resume
     * and pause for Activity.
     */
    void attachActivity(Activity activity);

    void attachFragment(Fragment fragment);

    void clearSelection();

    void detachActivity(Activity activity);

    void detachFragment(Fragment fragment);

    void enterEditMode();

    void exitEditMode();

    /**
     * The mode is a plain int. This interface defines no constants for its values.
     */
    int getCurrentMode();

    Fragment getFragment();

    /**
     * JSON of the local push model that a push check id stands for.
     */
    String getPushCheckModelJson();

    boolean hasBook(String docId);

    void hideLoading();

    /**
     * True when a push's check id names a local push built by getPushCheckModelJson.
     */
    boolean isPushCheckId(String checkId);

    boolean isDownloading();

    boolean isEditMode();

    void openWenkuBook(Context context, WenkuBook wenkuBook);

    void pauseActivity(Activity activity);

    void refreshData();

    void refreshPage();

    void registerListener(ActionCallBack actionCallBack);

    void removeBook(String docId);

    void resumeActivity(Activity activity);

    void setNetCallback(CodedCallback codedCallback);

    void setOnNotify(ResultCallback resultCallback);

    void showLoading();

    void signIn(String source);

    void updateBook(String docId);
}
