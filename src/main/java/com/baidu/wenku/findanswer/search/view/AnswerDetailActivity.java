/*
 * Hosts one answer-detail fragment built from the url params, query word and source carried by the
 * launch intent, and lets that fragment take over the back key. launch packs the three extras,
 * getExtraData reads them into fields, and initViews uses them to create the fragment, attach a
 * StubSearchPresenter to it and register for event 165. Event 165 sets whether a back press is
 * turned into event 166 instead of closing the screen. onDestroy removes the handler, and
 * permission results are passed on to the fragment.
 */
package com.baidu.wenku.findanswer.search.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.baidu.wenku.base.mvp.BaseMFragmentActivity;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.eventcomponent.EventHandler;
import com.baidu.wenku.findanswer.R;
import com.baidu.wenku.findanswer.search.contract.SearchContract;
import com.baidu.wenku.findanswer.search.fragment.AnswerDetailFragment;
import com.baidu.wenku.findanswer.search.presenter.StubSearchPresenter;

/**
 * 搜索结果-答案详情
 */

public class AnswerDetailActivity extends BaseMFragmentActivity<SearchContract.SearchPresenter>
        implements EventHandler{

    /**
     * Intent extra keys shared by launch and getExtraData; both must use the same strings or the
     * extras read back as null.
     */
    public static final String KEY_URL_PARAMS = "url_params";
    public static final String KEY_QUERY_WORD = "query_word";// 搜索词
    public static final String KEY_FROM = "from";// 来源
    public String from;
    public String urlParams;
    public String queryWord;
    public Fragment mFragment;
    /**
     * Starts false, so back closes the screen normally until an event 165 says otherwise.
     */
    public boolean interceptBackEnabled = false;

    public static void launch(final Activity activity, String urlParams,
                              String queryWord, String from) {
        Intent intent = new Intent(activity, AnswerDetailActivity.class);
        intent.putExtra(KEY_URL_PARAMS, urlParams);
        intent.putExtra(KEY_QUERY_WORD, queryWord);
        intent.putExtra(KEY_FROM, from);
        activity.startActivity(intent);
        // Slide in from the right; finish plays the matching slide out to the right.
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.none);
    }

    @Override
    public void getExtraData(Intent intent) {
        super.getExtraData(intent);
        // With a null intent the fields stay null, so initViews sees empty params and finishes.
        if (intent != null) {
            urlParams = intent.getStringExtra(KEY_URL_PARAMS);
            queryWord = intent.getStringExtra(KEY_QUERY_WORD);
            from = intent.getStringExtra(KEY_FROM);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_find_answer_searchbytextnew_layout;
    }

    @Override
    public boolean isExecuteDispatch() {
        return false;
    }

    @Override
    public void initViews() {
        super.initViews();
        // The fragment is built only when url params are present; with empty params mFragment
        // stays null and the activity finishes.
        if (!TextUtils.isEmpty(urlParams)) {
            mFragment = AnswerDetailFragment.newInstance(urlParams, queryWord, from);
        } else {
            finish();
            return;
        }
        // 初始化Presenter
        mPresenter = new StubSearchPresenter(this, (SearchContract.ClipBoardView)mFragment);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.contentFrameLayout, mFragment);
        // commitAllowingStateLoss lets the commit go ahead even after the activity state was
        // saved, at the risk of the change not being restored later.
        fragmentTransaction.commitAllowingStateLoss();

        // Registration happens only on the path that built a fragment; the early finish above
        // skips it.
        EventDispatcher.getInstance().addEventHandler(165, this);
    }

    @Override
    public void onEvent(Event event) {
        // 事件165携带是否拦截返回键
        if (event.getType() == 165) {
            // The event data must be a non-null Boolean, since the cast unboxes it.
            interceptBackEnabled = (boolean)event.getData();
        }
    }

    @Override
    public void onBackPressed() {

        if (interceptBackEnabled){
            // The screen stays open; event 166 with no data tells whoever listens that back was
            // pressed.
            EventDispatcher.getInstance().sendEvent(new Event(166, null));
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs for every finish, including the one from initViews when params are empty.
        overridePendingTransition(R.anim.none, R.anim.slide_out_right);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregisters so the dispatcher stops delivering events to a destroyed activity.
        EventDispatcher.getInstance().removeEventHandler(165,this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // mFragment is null when the activity finished early for lack of url params.
        if(mFragment != null) {
            mFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
