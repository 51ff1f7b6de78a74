/*
 * Search page that hosts a FindAnswerByTextNewYoungFragment driven by a ClipboardSearchPresenter.
 * One launch form passes just an input type; the other passes input type 1 with a search word and
 * an editable flag. getExtraData reads these into fields, and initViews picks the matching
 * fragment factory, creates the presenter and registers for event 165. When a new intent reaches a
 * running instance, onNewIntent reloads the fields and either updates the current fragment or
 * rebuilds the page. As in the answer detail screen, event 165 toggles turning back presses into
 * event 166.
 */
package com.baidu.wenku.findanswer.search.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentTransaction;

import com.baidu.wenku.base.mvp.BaseMFragmentActivity;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.eventcomponent.EventHandler;
import com.baidu.wenku.findanswer.R;
import com.baidu.wenku.findanswer.search.contract.SearchContract;
import com.baidu.wenku.findanswer.search.fragment.FindAnswerByTextNewYoungFragment;
import com.baidu.wenku.findanswer.search.presenter.ClipboardSearchPresenter;

/**
 * 搜索页面
 */
public class FindAnswerByTextNewActivity extends BaseMFragmentActivity<SearchContract.SearchPresenter>
        implements EventHandler{

    public FindAnswerByTextNewYoungFragment searchFragment;

    public int inputType;
    public String searchWord;
    public boolean editable;
    public boolean interceptBackEnabled = false;

    /**
     * Input-type-only launch slides up from the bottom; finish leaves the exit animation unchanged
     * for it.
     */
    public static void launch(Activity activity, int input_type) {
        Intent startIntent = new Intent(activity, FindAnswerByTextNewActivity.class);
        startIntent.putExtra("input_type", input_type);
        activity.startActivity(startIntent);
        activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.none);
    }

    /**
     * Fixes input type at 1 so initViews can choose the search-word fragment when the word is
     * non-empty; slides in from the right.
     */
    public static void launch(Activity activity, String search_word, boolean editable) {
        Intent intent = new Intent(activity, FindAnswerByTextNewActivity.class);
        intent.putExtra("input_type", 1);
        intent.putExtra("search_word", search_word);
        intent.putExtra("is_editable", editable);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.none);
    }

    @Override
    public void getExtraData(Intent intent) {
        super.getExtraData(intent);
        if(intent != null){
            // A missing input_type defaults to 1, and a missing is_editable to false.
            inputType = intent.getIntExtra("input_type", 1);
            searchWord = intent.getStringExtra("search_word");
            editable = intent.getBooleanExtra("is_editable", false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The fields are replaced before the refresh, so e.g. launch(activity, "x", true) on a
        // running instance gives updateData(1, "x", true).
        getExtraData(intent);
        refreshSearchFragment();
    }

    private void refreshSearchFragment() { // 已有Fragment时更新数据，否则重新初始化页面
        try {
            // Both the fragment and the presenter must exist to update in place; otherwise the
            // page is rebuilt.
            if (searchFragment != null && mPresenter != null){
                searchFragment.updateData(inputType, searchWord, editable);
            } else {
                // Removed first because initViews adds the handler again, which keeps this
                // activity registered once.
                EventDispatcher.getInstance().removeEventHandler(165,this);
                initViews();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_find_answer_searchbytextnew_layout;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Example: inputType 1 with a null or empty word falls through to newInstance(1).
        if (inputType == 1 && !TextUtils.isEmpty(searchWord)) {
            searchFragment = FindAnswerByTextNewYoungFragment.newInstance(searchWord, editable);
        } else {
            searchFragment = FindAnswerByTextNewYoungFragment.newInstance(inputType);
        }
        // 初始化Presenter
        mPresenter = new ClipboardSearchPresenter(this, searchFragment);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // replace swaps out any fragment left from an earlier initViews in the same container.
        fragmentTransaction.replace(R.id.contentFrameLayout, searchFragment);
        fragmentTransaction.commitAllowingStateLoss();

        EventDispatcher.getInstance().addEventHandler(165, this);
    }

    @Override
    public void finish() {
        super.finish();
        // Same test as in initViews, so only screens opened with a search word slide out to the
        // right.
        if (inputType == 1 && !TextUtils.isEmpty(searchWord)){
            overridePendingTransition(R.anim.none, R.anim.slide_out_right);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventDispatcher.getInstance().removeEventHandler(165,this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (searchFragment != null) {
            searchFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onBackPressed() {
        if (interceptBackEnabled){
            EventDispatcher.getInstance().sendEvent(new Event(166, null));
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onEvent(Event event) {
        // 事件165携带是否拦截返回键
        if (event.getType() == 165) {
            // The event data must be a non-null Boolean, since the cast unboxes it.
            interceptBackEnabled = (boolean)event.getData();
        }
    }
}
