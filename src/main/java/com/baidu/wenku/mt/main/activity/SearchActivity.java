/*
 * Opens the search input screen: the launch helpers pack input type, clipboard text and hint into
 * intent extras and start this activity, optionally with a shared-element transition. When
 * getExtraData runs, it builds a SearchFragmentYoung, gives it the activity's own intent extras as
 * arguments, swaps it into the container and logs a view event. The fragment is also kept as a
 * SearchCallback so a back press can tell it to finish.
 */
package com.baidu.wenku.mt.main.activity;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.baidu.wenku.search.R;
import com.baidu.wenku.mt.main.fragment.SearchFragmentYoung;
import com.baidu.wenku.mt.main.fragment.SearchCallback;
import com.baidu.wenku.ubc.databinding.EventTracker;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseFragmentActivity;

public class SearchActivity extends BaseFragmentActivity {
    // 启动搜索页面输入方式
    public static final String KEY_ARGS_INPUT_TYPE = "key_args_input_type";

    // 启动搜索页面粘贴板内容
    public static final String KEY_ARGS_PASTE_STR = "key_args_paste_str";

    // 启动搜索页面搜索词
    public static final String KEY_ARGS_SEARCH_HINT = "key_args_search_hint";

    // 输入词搜索
    public static final int TYPE_INPUT_WORD = 1;

    /**
     * Holds the same SearchFragmentYoung instance created in getExtraData, seen only through its
     * callback interface; it stays null until getExtraData runs.
     */
    public SearchCallback searchFragment;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_search;
    }

    @Override
    public void getExtraData(Intent intent) {
        super.getExtraData(intent);
        SearchFragmentYoung searchFragmentYoung = new SearchFragmentYoung();
        searchFragment = searchFragmentYoung;
        if (getIntent() != null) {
            // Uses the activity's own getIntent() extras rather than the intent parameter, so the
            // fragment sees the keys set by launchSearchInputActivity unchanged.
            searchFragmentYoung.setArguments(getIntent().getExtras());
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.container_search_input, searchFragmentYoung);
        transaction.commitAllowingStateLoss();
        // Records a view event under the "everySearch" name with code "6174" each time the
        // fragment is set up.
        EventTracker.instance.createEvent("everySearch", "view", null).onEvent("6174");
    }

    public static void launchSearchInputActivity(Activity activity, int inputType, String paste, View searchInputLayout) {
        // Delegates with an empty hint.
        launchSearchInputActivity(activity, inputType, paste, "", searchInputLayout);
    }

    /**
     * @param activity          宿主
     * @param inputType         输入方式
     * @param clip              粘贴板内容
     * @param searchInputLayout 转场共享元素视图
     * @param searchHint        搜索词
     */
    public static void launchSearchInputActivity(Activity activity, int inputType, String clip, String searchHint, View searchInputLayout) {
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra(SearchActivity.KEY_ARGS_INPUT_TYPE, inputType);
        intent.putExtra(SearchActivity.KEY_ARGS_PASTE_STR, clip);
        intent.putExtra(SearchActivity.KEY_ARGS_SEARCH_HINT, searchHint);
        // Scene transitions exist from Lollipop on; the shared view's transition name pairs it
        // with the matching view on the new screen, and a null view falls back to a plain start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && searchInputLayout != null) {
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(activity, searchInputLayout,
                    searchInputLayout.getTransitionName());
            activity.startActivity(intent, options.toBundle());
            // Fades the new screen in, while 0 gives the outgoing screen no exit animation; both
            // branches apply the same pair.
            activity.overridePendingTransition(R.anim.fade_in, 0);
        } else {
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.fade_in, 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only forwards to the base class; no permission result is handled here.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then the fragment's finishActivity is called if
        // the fragment exists.
        super.onBackPressed();
        if (searchFragment != null) {
            searchFragment.finishActivity();
        }
    }
}
