/*
 * Hosts the search results for one keyword: a web fragment fills the body and a top bar holds the
 * keyword text, a back button and a clear button. The keyword and its source arrive as intent
 * extras, read by getExtraData, and feed fragment creation, search history saving and a
 * search-limit request. While alive, the activity listens on the shared EventDispatcher for types
 * 128, 164, 165 and 167, which restyle the bar, take over the back key or show a floating view. It
 * sends 131 to push a new keyword into an existing fragment. initFragment uses searchHistory,
 * which only initViews assigns, so initViews must run before it.
 */
package com.baidu.wenku.mt.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.eventcomponent.EventHandler;
import com.baidu.wenku.search.R;
import com.baidu.wenku.mt.main.presenter.SearchPresenter;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.findanswer.search.model.request.SearchLimitRequest;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.ubc.databinding.EventTracker;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.service.ActivityStack;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseFragmentActivity;
import com.baidu.wenku.uniformcomponent.ui.widget.FloatingOperationView;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformcomponent.utils.SystemUtil;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.lang.ref.WeakReference;

/**
 * Activity that listens for dispatcher events and reacts to them in onEvent. It registers in
 * initViews and unregisters in onDestroy.
 */
public class SearchResultActivity extends BaseFragmentActivity implements EventHandler {
    private TextView searchInputView;
    private ImageView backButton;
    private View mTopView;
    private View mClearView;
    /**
     * Stores searched keywords. It is created in initViews and used by initFragment and
     * refreshSearchKeyword.
     */
    private SearchPresenter searchHistory;
    private String mBgColor, titleColor, titleSelectedColor;
    private String titleBgColor;
    /**
     * Becomes true only after the search-limit request returns status code "0".
     * refreshSearchKeyword clears it so each new keyword sends the request again.
     */
    private boolean searchOperationSent = false;
    /**
     * Set from event 165. While true, the back key is passed to the page as event 166 instead of
     * closing the activity.
     */
    private boolean backPressHandledByPage = false;

    private String searchKey;
    private String searchFrom;

    /**
     * Shared click handler for the keyword text, the back button and the clear button, told apart
     * by view id. Every branch closes this activity.
     */
    private View.OnClickListener mOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_search) {
                finishActivity();
                EventTracker.instance.createEvent("appSearchDetail", "clk", "zhansou")
                        .onEvent("6351");
            } else if (id == R.id.iv_back_btn) {
                ServiceLocator.getInstance().getAppService().route(SearchResultActivity.this, "bdwkst://student/operation?tab=-1&type=100");
                finishActivity();
                EventTracker.instance.createEvent("appSearchDetail", "clk", "back")
                        .onEvent("6351");
            } else if (id == R.id.iv_clear_input) {
                // When the activity reported second on the ActivityStack is a SearchActivity,
                // event 118 is sent and this page closes, so the user falls back to it. Otherwise
                // a fresh input page is started, and this page closes after a 600 ms delay.
                if (isSearchActivityOnTop()) {
                    Event event = new Event(118, null);
                    EventDispatcher.getInstance().sendEvent(event);
                    finishActivity();
                } else {
                    SearchActivity.launchSearchInputActivity(SearchResultActivity.this,
                            1, "", "", null);
                    // close this page once the input page has been opened
                    TaskExecutor2.scheduleTaskOnUiThread(new Runnable() {
                        public void run() {
                            finishActivity();
                        }
                    }, 600L);
                }
                EventTracker.instance.createEvent("appSearchDetail", "clk", "zhansouClear")
                        .onEvent("6351");
            }
        }
    };
    /**
     * Weak reference to the results fragment. Its presence decides whether a new keyword goes to
     * the live fragment and whether the fragment is saved into the state bundle.
     */
    private WeakReference<Fragment> resultFragmentRef;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so extras and views are already set up when the fragment is
        // built.
        initFragment(savedInstanceState);

    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_search_result;
    }

    @Override
    public void getExtraData(Intent intent) {
        super.getExtraData(intent);
        // The key is null when the extra is absent. The history save and the text then treat it as
        // empty.
        searchKey = intent.getStringExtra("searchKey");
        searchFrom = intent.getStringExtra("searchFrom");
    }

    public static void startSearchResultActivity(Activity context, String searchKeyword, String searchFromVal, View view) {
        Intent intent = new Intent(context, SearchResultActivity.class);
        intent.putExtra("searchKey", searchKeyword);
        intent.putExtra("searchFrom", searchFromVal);
        context.startActivity(intent);
        // Fades the results page in. finishActivity uses a matching fade-out when it closes.
        context.overridePendingTransition(R.anim.fade_in, 0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance gets the new keyword here. It rereads the extras, then refreshes the
        // bar and fragment and logs a page view again.
        getExtraData(intent);
        refreshSearchKeyword();
        reportPageView();
    }

    private void reportPageView() {
        EventTracker.instance.createEvent("stationSearch", "view", "page")
                .onEvent("6310");
    }

    private void refreshSearchKeyword() {
        searchInputView.setText(searchKey);

        // Works only when the fragment still exists. Event 131 hands it the new key instead of
        // rebuilding it.
        if (resultFragmentRef != null && resultFragmentRef.get() != null) {
            Event event = new Event(131, searchKey);
            EventDispatcher.getInstance().sendEvent(event);

            searchOperationSent = false;
            uploadSearchOperation();

            // Saves only non-empty keys, and only while the history switch is on; the switch
            // defaults to true when never set.
            if (!TextUtils.isEmpty(searchKey) && SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getBoolean("history_search_switch", true)) {
                searchHistory.saveSearchKeyword(searchKey, "");
            }
        }
    }

    @Override
    public void initViews() {
        super.initViews();

        searchInputView = (TextView) findViewById(R.id.tv_search);
        backButton = (ImageView) findViewById(R.id.iv_back_btn);
        mClearView = findViewById(R.id.iv_clear_input);
        mTopView = findViewById(R.id.ll_top_view);
        searchInputView.setOnClickListener(mOnclickListener);
        backButton.setOnClickListener(mOnclickListener);
        mClearView.setOnClickListener(mOnclickListener);
        searchInputView.setText(searchKey);
        searchHistory = new SearchPresenter();
        searchInputView.setBackgroundResource(R.drawable.shape_input_border_cartoon_bg);
        // Each registration here is paired with a removal in onDestroy. This stops the dispatcher
        // from keeping a dead activity.
        EventDispatcher.getInstance().addEventHandler(128, this);
        EventDispatcher.getInstance().addEventHandler(164, this);
        EventDispatcher.getInstance().addEventHandler(165, this);
        EventDispatcher.getInstance().addEventHandler(167, this);

        showOperationViewIfNeed();
        uploadSearchOperation();

        // Adds the status-bar height only when the top padding is still 0, so the inset is never
        // added twice. For example, a 24 px status bar gives a top padding of 24.
        if (null != mTopView && 0 == mTopView.getPaddingTop()) {
            int stateHeight = SystemUtil.getStatusBarHeight(mTopView.getContext());
            mTopView.setPadding(mTopView.getPaddingLeft(), stateHeight,
                    mTopView.getPaddingRight(), mTopView.getPaddingBottom());
        }
    }

    private void initFragment(Bundle savedInstanceState) {
        Fragment fragment = null;
        FragmentManager manager = getSupportFragmentManager();
        String tag = "content_search_result_fragment_tag";
        // On recreation, it first tries the fragment saved by onSaveInstanceState, then the one
        // the manager re-attached under the same tag.
        if (manager != null && savedInstanceState != null) {
            fragment = manager.getFragment(savedInstanceState, tag);
            if (fragment == null) {
                fragment = manager.findFragmentByTag(tag);
            }
        }

        // A restored fragment is given the current key through event 131. Otherwise a new web
        // fragment is built for the key and source.
        if (fragment != null) {
            Event event = new Event(131, searchKey);
            EventDispatcher.getInstance().sendEvent(event);
        } else {
            fragment = BusinessServiceHub.getInstance().getWenkuRouter().createWebFragment(searchKey, "st_search_result?", searchFrom);
        }

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fg_search_result, fragment, tag);
        // Allows committing after state is saved, so a late call does not throw; the cost is that
        // this transaction may be lost.
        fragmentTransaction.commitAllowingStateLoss();

        resultFragmentRef = new WeakReference<>(fragment);
        // Same history rule as refreshSearchKeyword. It depends on searchHistory already existing.
        if (!TextUtils.isEmpty(searchKey) && SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getBoolean("history_search_switch", true)) {
            searchHistory.saveSearchKeyword(searchKey, "");
        }
        reportPageView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the fragment under the tag that initFragment looks up, but only while the weak
        // reference still holds it.
        if (resultFragmentRef != null && resultFragmentRef.get() != null) {
            FragmentManager manager = getSupportFragmentManager();
            if (manager != null) {
                String tag = "content_search_result_fragment_tag";
                manager.putFragment(outState, tag, resultFragmentRef.get());
            }
        }
    }

    /**
     * Paints the bar with the color from event 164. A color string Color.parseColor cannot read is
     * only logged, and the previous background stays.
     */
    private void applyTitleBackground(boolean isSpeStyle) {
        if (isSpeStyle) {
            try {
                mTopView.setBackgroundColor(Color.parseColor(titleBgColor));
            } catch (Exception e) {
                LogUtils2.d(e.toString());
            }
        } else {
            mTopView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * With a color from event 128, the bar gets white icons, a borderless input and that color.
     * Without one, it goes back to the bordered style and a transparent bar. A bad color is logged
     * after the icons have already changed.
     */
    private void applyStatusBarStyle(boolean isSpeStyle) {
        if (isSpeStyle) {
            setStatusBarFontColor(false);
            searchInputView.setBackgroundResource(R.drawable.shape_input_no_border_bg);
            backButton.setImageResource(R.drawable.icon_back_white);
            try {
                mTopView.setBackgroundColor(Color.parseColor(mBgColor));
            } catch (Exception e) {
                LogUtils2.d(e.toString());
            }
        } else {
            setStatusBarFontColor(true);
            mTopView.setBackgroundColor(Color.TRANSPARENT);
            searchInputView.setBackgroundResource(R.drawable.shape_input_border_bg);
            backButton.setImageResource(R.drawable.icon_back);
        }
    }

    private boolean isSearchActivityOnTop() {
        Activity activity = ActivityStack.getInstance().getSecondActivity();

        return (activity != null && activity instanceof SearchActivity);
    }

    /**
     * The page's wish from event 165 takes priority. Otherwise it does the normal back step and
     * then closes with the fade-out.
     */
    @Override
    public void onBackPressed() {
        // the page asked to handle back presses itself
        if (backPressHandledByPage) {
            EventDispatcher.getInstance().sendEvent(new Event(166, null));
        } else {
            super.onBackPressed();
            finishActivity();
        }
    }

    /**
     * Sends the search-limit request at most until one succeeds. A failure or a non-"0" code
     * leaves the flag false, so the next call retries.
     */
    private void uploadSearchOperation() {
        if (searchOperationSent) {
            return;
        }

        try {
            SearchLimitRequest searchLimitRequest = new SearchLimitRequest();
            HttpRequestManager.getInstance().getAsync(searchLimitRequest.buildUrl(),
                    searchLimitRequest.getCommonParams(), new CodedCallback() {
                        @Override
                        public void onSuccess(int statusCode, String response) {
                            try {
                                // Any missing status object or a JSON that cannot be parsed
                                // throws, and the catch below swallows it, leaving the flag false.
                                if (!TextUtils.isEmpty(response) && "0".equals(JSON.parseObject(response).getJSONObject("status").getString("code"))) {
                                    searchOperationSent = true;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(int errorCode, String errorMsg) {
                            super.onFailure(errorCode, errorMsg);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing without a floating image URL. The stub is inflated only while the id still
     * finds a ViewStub, so repeated event 167 cannot inflate it twice.
     */
    private void showOperationViewIfNeed() {
        if (TextUtils.isEmpty(WKConfig.getInstance().floatingImgUrl)) {
            return;
        }

        View viewStub = findViewById(R.id.floating_operation_view);
        if (viewStub instanceof ViewStub) {
            ((ViewStub) viewStub).inflate();

            EventTracker.instance.createEvent("appSearchDetail", "view", "floatball")
                    .onEvent("6395");

            FloatingOperationView floatingView = (FloatingOperationView) findViewById(R.id.floating_root_view);
            if (null != floatingView) {
                floatingView.setData(WKConfig.getInstance().floatingImgUrl,
                        WKConfig.getInstance().floatingHoldUrl, () -> onFloatingViewClicked(floatingView));
            }
        }
    }

    /**
     * Static, so it reaches the activity only through the view's context. It skips routing when
     * that activity is finishing or destroyed.
     */
    private static void onFloatingViewClicked(FloatingOperationView floatingView) {
        Context context = floatingView.getContext();
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }

            ServiceLocator.getInstance().getAppService().route(activity, WKConfig.getInstance().floatingRouter);

            // Tracking failures are caught here so they cannot undo the route already started.
            try {
                CtjManager.getInstance().addAct("50593");
                EventTracker.instance.createEvent("appSearchDetail", "clk", "floatball")
                        .onEvent("6395");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onEvent(Event event) {
        // Type 128 carries a JSON string with colors, 164 a color string, 165 a boolean and 167
        // nothing used.
        if (event.getType() == 128) {

            // The data must be a JSON object string. An empty backgroundColor selects the default
            // style below.
            JSONObject jsonObject = JSON.parseObject((String) event.getData());

            mBgColor = jsonObject.getString("backgroundColor");
            titleColor = jsonObject.getString("titleColor");
            titleSelectedColor = jsonObject.getString("titleSelectedColor");

            if (!TextUtils.isEmpty(mBgColor)) {
                applyStatusBarStyle(true);
            } else {
                applyStatusBarStyle(false);
            }
        } else if (event.getType() == 164) {

            titleBgColor = (String) event.getData();

            if (!TextUtils.isEmpty(titleBgColor)) {
                applyTitleBackground(true);
            } else {
                applyTitleBackground(false);
            }
        } else if (event.getType() == 165) {
            // Unboxing cast, so the event data must be a non-null Boolean.
            backPressHandledByPage = (boolean) event.getData();
        } else if (event.getType() == 167) {
            showOperationViewIfNeed();
        }
    }

    /**
     * Closes with the short fade-out, which pairs with the fade-in used when starting the
     * activity.
     */
    private void finishActivity() {
        finish();
        overridePendingTransition(0, R.anim.fade_out_short);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventDispatcher.getInstance().removeEventHandler(128, this);
        EventDispatcher.getInstance().removeEventHandler(164, this);
        EventDispatcher.getInstance().removeEventHandler(165, this);
        EventDispatcher.getInstance().removeEventHandler(167, this);
    }

    @Override
    public boolean isExecuteDispatch() {
        // Returns false to the base-activity hook of this name.
        return false;
    }
}
