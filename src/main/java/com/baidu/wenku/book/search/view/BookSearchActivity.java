/*
 * Runs a book search screen that pairs a native search bar and history list with a web view
 * showing novel search results. A keyword submitted from the search view goes through
 * mLoadUrlListener. That listener hides the keyboard, puts the bar into its cancel state, saves
 * the keyword to history, and then either loads the result URL or shows the network error view.
 * Touching the edit field goes back to the history page with the last keyword filled in. The web
 * view is built in code inside the result layout, wrapped by an AgentWebView, and destroyed with
 * the activity.
 */
package com.baidu.wenku.book.search.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.baidu.wenku.base.view.widget.NetworkErrorView;
import com.baidu.wenku.book.R;
import com.baidu.wenku.book.search.db.SearchHistoryDao;
import com.baidu.wenku.book.search.model.SearchHistoryItem;
import com.baidu.wenku.book.search.widget.BookSearchView;
import com.baidu.wenku.h5module.hades.view.HadesBaseActivity;
import com.baidu.wenku.h5module.hades.view.config.FileChooserChromeClient;
import com.baidu.wenku.h5module.hades.view.config.H5WebViewClient;
import com.baidu.wenku.h5module.hades.view.widget.HadesWebview;
import com.baidu.wenku.h5servicecomponent.tools.H5Tools;
import com.baidu.wenku.h5servicecomponent.widget.H5LoadingView;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.FilePathUtils;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;

import service.web.system.AgentWebView;

public class BookSearchActivity extends HadesBaseActivity {
    public HadesWebview mHadesWebView;
    public AgentWebView mAgentWebView;
    public RelativeLayout mResultLayout;
    public BookSearchView mSearchView;
    public NetworkErrorView mNetworkErrorView;
    public RelativeLayout mLoadingLayout;
    /**
     * Last submitted keyword. It is used to build the retry URL and to refill the edit field when
     * the field is touched.
     */
    public String mKeyWord;

    /**
     * On a press inside the edit field, reopens the history page with the last keyword and shows
     * the keyboard. The keyword is then set to "", so a later touch skips the refill. Returning
     * false lets the edit text still take the touch for focus and cursor placement.
     */
    public View.OnTouchListener mSearchTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (view.getId() == R.id.book_search_edit_text && motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                showSearchPage(mKeyWord);
                mSearchView.showInputMethod();
                mKeyWord = "";
            }
            return false;
        }
    };

    /**
     * Starting an activity from a non-activity context, such as an application context, requires
     * FLAG_ACTIVITY_NEW_TASK.
     */
    public static void startBookSearchActivity(Context context) {
        Intent intent = new Intent(context, BookSearchActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_book_search_layout;
    }

    @Override
    public void initViews() {
        super.initViews();
        overridePendingTransition(R.anim.fade_in_short, R.anim.none);
        mResultLayout = (RelativeLayout) findViewById(R.id.book_search_result);
        mNetworkErrorView = (NetworkErrorView) findViewById(R.id.book_search_h5_empty_view);
        mLoadingLayout = (RelativeLayout) findViewById(R.id.h5_loadingLayout);
        initSearchView();
        mNetworkErrorView.setOnClickListener(mOnClickListener);
        // The web view is created here and sized to fill the result layout, and it must exist
        // before the AgentWebView below wraps it.
        mHadesWebView = new HadesWebview(this);
        mHadesWebView.setVerticalScrollBarEnabled(true);
        mHadesWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mHadesWebView.setLayoutParams(layoutParams);
        mResultLayout.addView(mHadesWebView);
        mAgentWebView = new AgentWebView(mHadesWebView, new H5WebViewClient(), new FileChooserChromeClient());
        // This activity receives the agent's load and progress callbacks such as onLoadStart and
        // stopLoading.
        mAgentWebView.setWebFlow(this);
        mAgentWebView.setBridge2View(this);
        // The soft keyboard is requested after a 500 ms delay on the UI thread rather than right
        // away.
        TaskExecutor2.scheduleTaskOnUiThread(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) mSearchView.mSearchEditeText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mSearchView.mSearchEditeText, 0);
            }
        }, 500L);
        // A null keyword shows the history page and focuses the field without changing its text.
        showSearchPage(null);
    }

    @Override
    public WebView getWebView() {
        return mHadesWebView;
    }

    /**
     * Retry handler for the network error view. When online, it rebuilds the search URL from
     * mKeyWord just as the load listener does. When offline, it briefly plays a loading animation
     * and then shows the error view again, so a tap still gives visible feedback.
     */
    public RelativeLayout.OnClickListener mOnClickListener = new RelativeLayout.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.book_search_h5_empty_view) {
                if (NetworkUtils2.isNetworkAvailable(BookSearchActivity.this)) {

                    String version = DeviceInfoUtils.getAppVersionName(BookSearchActivity.this);
                    // A null or empty version name becomes "", because concatenating null would
                    // put the text "null" into the query.
                    if (TextUtils.isEmpty(version)) {
                        version = "";
                    }
                    // Produces stSanHomeUrl + "search_novel?query=" + encoded keyword +
                    // "&app_ver=" + version.
                    String url = ApiUrls.Urls.stSanHomeUrl + "search_novel?query="
                            + FilePathUtils.urlEncode(mKeyWord) + "&app_ver=" + version;

                    url = HttpRequestManager.getInstance().applyUrlMapping(url);
                    mAgentWebView.loadUrl(url);
                } else {
                    mNetworkErrorView.setVisibility(View.GONE);
                    H5LoadingView h5LoadingView = new H5LoadingView(BookSearchActivity.this);
                    mLoadingLayout.removeAllViews();
                    mLoadingLayout.addView(h5LoadingView);
                    mLoadingLayout.setVisibility(View.VISIBLE);
                    h5LoadingView.startLoadingShort(new H5LoadingView.AnimationEndCallBack() {
                        @Override
                        public void onAnimationEnd() {

                            // Guards the views because the callback runs only after the animation
                            // has finished.
                            if (mLoadingLayout != null && mNetworkErrorView != null) {
                                mLoadingLayout.removeAllViews();
                                mLoadingLayout.setVisibility(View.GONE);
                                mNetworkErrorView.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            }
        }
    };

    /**
     * Central search path, called both by the search view and by the operate-text click. It is a
     * no-op until the web view exists.
     */
    public LoadUrlListener mLoadUrlListener = new LoadUrlListener() {
        @Override
        public void loadUrl(String keyWord) {

            if (mHadesWebView != null) {
                hideInputMethod();
                mKeyWord = keyWord;
                mSearchView.mSearchEditeText.setText(mKeyWord);
                mSearchView.mClearView.setVisibility(View.GONE);
                // This label also acts as state: the operate-text click handler finishes the
                // activity when it reads "取消" and searches otherwise.
                mSearchView.mSearchOperateText.setText("取消");
                mSearchView.mSearchEditeText.setCursorVisible(false);
                mSearchView.mRecyclerView.setVisibility(View.GONE);

                // Empty keywords are ignored by saveSearchHistory but still go on to the load step
                // below.
                saveSearchHistory(mKeyWord);

                if (!NetworkUtils2.isNetworkAvailable(BookSearchActivity.this)) {
                    // When offline, no request is made and the empty view is shown instead.
                    H5Tools.getInstance().showEmptyView(mLoadingLayout, mNetworkErrorView);
                } else {

                    String version = DeviceInfoUtils.getAppVersionName(BookSearchActivity.this);
                    if (TextUtils.isEmpty(version)) {
                        version = "";
                    }
                    String url = ApiUrls.Urls.stSanHomeUrl + "search_novel?query="
                            + FilePathUtils.urlEncode(mKeyWord) + "&app_ver=" + version;

                    url = HttpRequestManager.getInstance().applyUrlMapping(url);
                    mAgentWebView.loadUrl(url);
                }
            }
        }
    };

    @Override
    public void onLoadStart(String cs) {
        // Called when a page starts loading, and covers the web view with the loading overlay.
        H5Tools.getInstance().showLoading(this, mLoadingLayout, mNetworkErrorView, mHadesWebView);
    }

    @Override
    public void onJsCallback(String cs, String js2h5CallbackInfo, String cs2) {

    }

    @Override
    public boolean hasBaseStatusBar() {
        return true;
    }

    @Override
    public void onLoadFinish(boolean success, String errorUrl) {

    }

    @Override
    public void stopLoading() {
        super.stopLoading();
        // Removes the loading overlay once the base class has stopped loading.
        H5Tools.getInstance().dismissLoading(mLoadingLayout, mNetworkErrorView);
    }

    @Override
    public void onProgressChanged(int progress, String url) {

    }

    @Override
    public void finish() {
        // The keyboard is hidden before finishing, and the exit uses a short fade-out transition.
        if (mSearchView != null) {
            mSearchView.hideInputMethod();
        }
        super.finish();
        overridePendingTransition(R.anim.none, R.anim.fade_out_short);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mAgentWebView) {
            // Releases the wrapped web view after the base activity's own teardown.
            mAgentWebView.destroy();
        }
    }

    private void initSearchView() {
        mSearchView = (BookSearchView) findViewById(R.id.book_search_view);
        mSearchView.setLoadUrlListener(mLoadUrlListener);
        mSearchView.mSearchEditeText.setOnTouchListener(mSearchTouchListener);
        mSearchView.mSearchOperateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSearchView.mSearchOperateText.getText().toString().equals("取消")) {
                    mSearchView.hideInputMethod();
                    BookSearchActivity.this.finish();
                } else {
                    // The text is trimmed, so whitespace-only input becomes "", which is searched
                    // but not saved to history.
                    mLoadUrlListener.loadUrl(mSearchView.mSearchEditeText.getText().toString().trim());
                }
            }
        });
    }

    /**
     * Switches back to the history state: it hides the error view, reloads history into the list,
     * and focuses the field. A non-empty keyword is written in with the cursor placed at its end.
     */
    private void showSearchPage(String keyword) {
        mNetworkErrorView.setVisibility(View.GONE);
        mSearchView.getHistorySearchData();
        mSearchView.mRecyclerView.setVisibility(View.VISIBLE);
        if (keyword != null && !keyword.isEmpty()) {
            mSearchView.mSearchEditeText.setText(keyword);
            mSearchView.mSearchEditeText.setSelection(keyword.length());
        }
        mSearchView.mSearchEditeText.setCursorVisible(true);
        mSearchView.mSearchEditeText.requestFocus();
    }

    private void saveSearchHistory(String keyWord) {
        if (TextUtils.isEmpty(keyWord)) {
            return;
        }

        SearchHistoryItem history = new SearchHistoryItem();
        history.mKeyword = keyWord;
        // The timestamp is stored in seconds, for example 1700000000123 ms becomes 1700000000.
        history.mTime = System.currentTimeMillis() / 1000;
        SearchHistoryDao.getInstance().saveHistory(history);
    }

    /**
     * Hides the keyboard using the window token of the focused view, and does nothing when no view
     * has focus or no token is available.
     */
    private void hideInputMethod() {
        InputMethodManager imm = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = this.getCurrentFocus();
        if (view != null) {
            IBinder iBinder = view.getWindowToken();
            if (imm != null && iBinder != null) {
                imm.hideSoftInputFromWindow(iBinder, 0);
            }
        }
    }

    /**
     * Callback through which a keyword is submitted to load its search results.
     */
    public interface LoadUrlListener {
        void loadUrl(String keyWord);
    }
}
