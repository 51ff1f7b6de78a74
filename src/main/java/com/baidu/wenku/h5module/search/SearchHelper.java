/*
 * Drives a search screen by tying an OnlineSearch widget from the activity's layout to a web view
 * that shows results. The widget switches between an input state, with suggestions and cursor
 * shown and the keyboard up, and a result state, with suggestions hidden, a fixed operate-button
 * label and voice input shown. A search runs through loadUrlListener or showSearchResult; both
 * save the keyword to history and then ask the SearchTabProvider to load the page. mKeyWord is
 * state shared by these paths and the touch listener, and SearchTabController backs the url,
 * index, filter and tab-type queries.
 */
package com.baidu.wenku.h5module.search;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;

import com.baidu.wenku.h5module.R;
import com.baidu.wenku.h5module.hades.view.widget.HadesWebview;
import com.baidu.wenku.h5module.model.bean.SearchHistoryBean;
import com.baidu.wenku.h5module.model.dao.SearchHistoryDao;
import com.baidu.wenku.h5module.view.widget.OnlineSearch;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.configuration.ConfigState;
import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;

import java.util.HashMap;
import java.util.Map;

public class SearchHelper {
    public OnlineSearch onlineSearch;
    public HadesWebview webView;
    public Activity mActivity;
    public String mKeyWord;
    public String fromPage;
    public SearchTabProvider searchTabProvider;
    public SearchTabController searchTabController;
    /**
     * UI updates, history and page loading happen only when webView is non-null, but the analytics
     * event is sent either way; mKeyWord takes the passed text even when it is empty, in which
     * case saveHistory stores nothing but the page still loads.
     */
    public LoadUrlListener loadUrlListener = new LoadUrlListener() {
        public void loadUrl(String str) {
            if (webView != null) {
                SearchHelper.this.hideInputMethod();
                mKeyWord = str;
                SearchHelper.this.onlineSearch.h5SearchEditTextInside.setText(mKeyWord);
                onlineSearch.h5SearchClearWordLayout.setVisibility(View.GONE);
                // This is the same text the operate button's click handler compares against, so
                // after a search the next click finishes the activity instead of searching again.
                onlineSearch.h5SearchOperateText.setText("\u53d6\u6d88");
                onlineSearch.h5SearchOperateText.setTextColor(mActivity.getResources().getColor(R.color.color_777777));
                onlineSearch.h5SearchVoiceInputInside.setVisibility(View.VISIBLE);
                onlineSearch.h5SearchEditTextInside.setCursorVisible(false);
                onlineSearch.suggestRecyclerView.setVisibility(View.GONE);
                saveHistory(mKeyWord);
                searchTabProvider.loadWebUrl();
            }
            ConfigState.onEvent("6316\u641c\u7d22\u9875-\u52a0\u8f7d1");
        }
    };
    public OnTouchListener touchListener = new OnTouchListener() {
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // The old keyword is put back into the box before mKeyWord is
            // cleared. Returning false lets the EditText still handle the touch itself.
            if (view.getId() == R.id.h5_search_edit_text_inside && motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                SearchHelper.this.showSearchInput(mKeyWord);
                onlineSearch.showInputMethod();
                searchTabController.resetFilterBody();
                mKeyWord = "";
            }
            return false;
        }
    };

    /**
     * Supplied by the owner of this helper; every page load here goes through it, and this class
     * does not build the url itself.
     */
    interface SearchTabProvider {
        void loadWebUrl();
    }

    public interface LoadUrlListener {
        void loadUrl(String str);
    }

    /**
     * initView runs at once, so the activity's layout must already contain the online_search view;
     * webView may be null, which makes loadUrlListener skip everything but its event.
     */
    public SearchHelper(Activity activity, HadesWebview hadesWebview, SearchTabProvider searchTabProvider) {
        this.mActivity = activity;
        this.webView = hadesWebview;
        this.searchTabProvider = searchTabProvider;
        initView(activity);
    }

    private void initView(final Activity activity) {
        // The controller is created before the widget is looked up and gets this helper, so it can
        // read the keyword and other state back later.
        this.searchTabController = new SearchTabController(activity, this.webView, this);
        this.onlineSearch = (OnlineSearch) activity.findViewById(R.id.online_search);
        this.onlineSearch.setVisibility(View.VISIBLE);
        this.onlineSearch.setUnderLineVisibility(View.GONE);
        this.onlineSearch.setLoadUrlListener(this.loadUrlListener);
        this.onlineSearch.h5SearchEditTextInside.setOnTouchListener(this.touchListener);
        this.onlineSearch.h5SearchOperateText.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // The operate button reads "cancel" while results are shown; otherwise it starts a search
                if (onlineSearch.h5SearchOperateText.getText().toString().equals("\u53d6\u6d88")) {
                    onlineSearch.hideInputMethod();
                    activity.finish();
                    return;
                }
                // The box text is trimmed before the search, so "  abc " searches "abc"; a blank
                // box still reaches loadUrl with an empty string.
                loadUrlListener.loadUrl(onlineSearch.h5SearchEditTextInside.getText().toString().trim());
            }
        });
        // With no keyword the screen opens in input state; showSearchInput runs synchronously, so
        // the edit text already has focus when the keyboard request fires 400 ms later on the UI
        // thread.
        if (this.mKeyWord == null || this.mKeyWord.isEmpty()) {
            TaskExecutor2.scheduleTaskOnUiThread(new Runnable() {
                public void run() {
                    InputMethodManager inputMethodManager = (InputMethodManager) onlineSearch.h5SearchEditTextInside.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager != null) {
                        inputMethodManager.showSoftInput(onlineSearch.h5SearchEditTextInside, 0);
                    }
                }
            }, 400);
            showSearchInput(null);
            this.onlineSearch.getHistoryAndHotSearchData();
            this.onlineSearch.h5SearchVoiceInputInside.setVisibility(View.GONE);
            return;
        }
        // With a keyword, the box is filled and the result state is shown directly, which also
        // saves history and loads the page.
        this.onlineSearch.h5SearchEditTextInside.setText(this.mKeyWord);
        showSearchResult();
    }

    public String getCurrentUrl() {
        return this.searchTabController.getUrl();
    }

    /**
     * Resets to an empty input state for a new intent, clearing mKeyWord and the box and
     * refreshing history and hot searches; the keyboard is requested after 200 ms, once focus has
     * been requested.
     */
    public void onNewIntent() {
        if (this.onlineSearch != null) {
            this.mKeyWord = "";
            this.onlineSearch.getHistoryAndHotSearchData();
            this.onlineSearch.suggestRecyclerView.setVisibility(View.VISIBLE);
            this.onlineSearch.h5SearchEditTextInside.setText("");
            this.onlineSearch.h5SearchEditTextInside.setCursorVisible(true);
            this.onlineSearch.h5SearchEditTextInside.requestFocus();
            TaskExecutor2.scheduleTaskOnUiThread(new Runnable() {
                public void run() {
                    InputMethodManager inputMethodManager = (InputMethodManager) onlineSearch.h5SearchEditTextInside.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager != null) {
                        inputMethodManager.showSoftInput(onlineSearch.h5SearchEditTextInside, 0);
                    }
                }
            }, 200);
        }
    }

    /**
     * A null or empty argument leaves the box text as it is; otherwise the text is replaced and
     * the cursor put after its last character, e.g. "abc" gives selection 3.
     */
    private void showSearchInput(String str) {
        this.onlineSearch.suggestRecyclerView.setVisibility(View.VISIBLE);
        if (str != null && !str.isEmpty()) {
            this.onlineSearch.h5SearchEditTextInside.setText(str);
            this.onlineSearch.h5SearchEditTextInside.setSelection(str.length());
        }
        this.onlineSearch.h5SearchEditTextInside.setCursorVisible(true);
        this.onlineSearch.h5SearchEditTextInside.requestFocus();
    }

    /**
     * Uses the window token of whatever view has focus; if nothing has focus or the token or
     * service is missing, the keyboard is left alone.
     */
    private void hideInputMethod() {
        InputMethodManager inputMethodManager = (InputMethodManager) this.mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocus = this.mActivity.getCurrentFocus();
        if (currentFocus != null) {
            IBinder windowToken = currentFocus.getWindowToken();
            if (!(inputMethodManager == null || windowToken == null)) {
                inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
            }
        }
    }

    /**
     * The entry is saved locally right away with mCloudSync 0, and the keyword is uploaded as a
     * one-entry map from keyword to a seconds timestamp, e.g. 12345678 ms gives "12345". Only on
     * upload success is the same bean saved again with mCloudSync 1, on a background task; on
     * error the local copy keeps 0.
     */
    private void saveHistory(String str) {
        if (!TextUtils.isEmpty(str)) {
            final SearchHistoryBean searchHistoryBean = new SearchHistoryBean();
            searchHistoryBean.mKeyword = str;
            searchHistoryBean.mTime = String.valueOf(System.currentTimeMillis() / 1000);
            searchHistoryBean.mCloudSync = 0;
            searchHistoryBean.mSource = "na";
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put(searchHistoryBean.mKeyword, searchHistoryBean.mTime);
            BusinessServiceHub.getInstance().getWenkuBusinessManager().uploadHistory(hashMap, new ParamsBaseListener() {
                public void onSuccess(int i, Object obj) {
                    TaskExecutor2.executeTask(new Runnable() {
                        public void run() {
                            searchHistoryBean.mCloudSync = 1;
                            SearchHistoryDao.getInstance().saveHistory(searchHistoryBean);
                        }
                    });
                }

                public void onError(int i, Object obj) {
                }
            });
            SearchHistoryDao.getInstance().saveHistory(searchHistoryBean);
        }
    }

    /**
     * Same result state as loadUrlListener, but it uses the current mKeyWord, does not hide the
     * keyboard or hide the cursor, and sends a different event.
     */
    private void showSearchResult() {
        this.onlineSearch.suggestRecyclerView.setVisibility(View.GONE);
        this.onlineSearch.h5SearchClearWordLayout.setVisibility(View.GONE);
        this.onlineSearch.h5SearchOperateText.setText("\u53d6\u6d88");
        this.onlineSearch.h5SearchOperateText.setTextColor(this.mActivity.getResources().getColor(R.color.color_777777));
        this.onlineSearch.h5SearchVoiceInputInside.setVisibility(View.VISIBLE);
        saveHistory(this.mKeyWord);
        this.searchTabProvider.loadWebUrl();
        ConfigState.onEvent("6316\u641c\u7d22\u9875-\u52a0\u8f7d2");
    }

    /**
     * Only hides the keyboard; the activity itself is not finished here.
     */
    public void finish() {
        if (this.onlineSearch != null) {
            this.onlineSearch.hideInputMethod();
        }
    }

    /**
     * Returns true when there is no voice view to close, so the caller can go on; returns false
     * after dismissing it, meaning the call was used up.
     */
    public boolean closeVoiceView() {
        if (this.onlineSearch == null || !this.onlineSearch.iSspeakSearchViewVisable()) {
            return true;
        }
        this.onlineSearch.dismissVoiceView();
        return false;
    }

    /**
     * Opposite convention to closeVoiceView: true means the speak view was visible and has now
     * been hidden, false means nothing was done.
     */
    public boolean closeSpeakSearchView() {
        if (this.onlineSearch.speakSearchViewInside == null || this.onlineSearch.speakSearchViewInside.getVisibility() != View.VISIBLE) {
            return false;
        }
        this.onlineSearch.speakSearchViewInside.setVisibility(View.GONE);
        return true;
    }

    public String getKeyWord() {
        return this.mKeyWord;
    }

    public void setKeyWord(String str) {
        this.mKeyWord = str;
    }

    /**
     * Delegates to the controller, so it is valid only after initView has built it.
     */
    public int getOdIndex() {
        return this.searchTabController.getmOdIndex();
    }

    public boolean isVipFilter() {
        return this.searchTabController.isVipFilter();
    }

    /**
     * fromPage must be set through setFromPage first; "wk_course" selects type 1, and any other
     * value, null included, selects type 0.
     */
    public void applySearchType() {
        if ("wk_course".equals(this.fromPage)) {
            setSearchType(1);
        } else {
            setSearchType(0);
        }
    }

    /**
     * Skipped silently when the controller does not exist yet.
     */
    public void setSearchType(int i) {
        if (this.searchTabController != null) {
            this.searchTabController.initTabData(i);
        }
    }

    /**
     * Null-safe wrapper; the internal paths call the provider directly without this check.
     */
    public void loadWebUrl() {
        if (this.searchTabProvider != null) {
            this.searchTabProvider.loadWebUrl();
        }
    }

    public String getFromPage() {
        return this.fromPage;
    }

    public void setFromPage(String str) {
        this.fromPage = str;
    }
}
