package com.baidu.wenku.uniformbusinesscomponent;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import java.util.List;

public interface FragmentNavigator {

    String getUrl(Context context, String key);

    void removeFragment(Fragment fragment);

    void addFragment(Fragment fragment);

    void replaceFragment(Fragment fragment);

    void hideDialog(Activity activity);

    void setFragmentVisible(Fragment fragment, boolean visible);

    void showFragment(Fragment fragment, String tag);

    /**
     * Beyond the fragment, it takes search mode, a string list and several string parameters, all
     * passed through as given.
     */
    void openFragment(Fragment fragment, boolean searchMode, List<String> json, String stype, String subLog, String querySource, String tab);

    /**
     * This overload has no backToCamera flag; the five-argument form below adds it.
     */
    void startQueryResultActivity(Context context, String query, String papProcessId, boolean cameraSearch);

    void startQueryResultActivity(Context context, String query, String papProcessId, boolean cameraSearch, boolean backToCamera);
}
