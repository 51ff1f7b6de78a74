/*
 * Declares callbacks through which a fragment reports its load state, answer results and action
 * sheet requests, plus a string lookup by key. It also offers two ways to start the query result
 * screen. Every fragment callback takes the fragment itself as its first argument.
 */
package com.baidu.wenku.uniformbusinesscomponent;

import android.content.Context;

import androidx.fragment.app.Fragment;

import java.util.List;

public interface FragmentNavigator {

    String convertBdJson(Context context, String key);

    void onLoadStopped(Fragment fragment);

    void onQuestionPageShown(Fragment fragment);

    void refreshState(Fragment fragment);

    void onLoadError(Fragment fragment);

    void onJudgeAnswerDetail(Fragment fragment, boolean hasDetail);

    void onAnswerLoadFinished(Fragment fragment, String qid);

    void showQuestionActionSheet(Fragment fragment, boolean show, List<String> items, String cancelText, String qid, String userInfo, String cardType);

    void startQueryResultActivity(Context context, String query, String papProcessId, boolean cameraSearch);

    /**
     * Same as the four-argument form above, with an extra backToCamera flag.
     */
    void startQueryResultActivity(Context context, String query, String papProcessId, boolean cameraSearch, boolean backToCamera);
}
