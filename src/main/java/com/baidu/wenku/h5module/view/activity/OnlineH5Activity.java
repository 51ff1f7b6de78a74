/*
 * Runs an in-app search screen that shows results as web pages in a WebView. The OnlineSearch
 * widget collects a keyword, and showSearchResult or loadUrlListener turn it into a URL with
 * buildSearchUrl, pass it through HttpRequestManager.applyUrlMapping, and load it into mAgentWeb.
 * The filter head and filter body listeners reload the same keyword with a new order. These paths
 * share mKeyWord, sortOrder (which buildSearchUrl overwrites), startTime and the visibility of the
 * suggestion list, filter views and empty view. The activity also acts as the web flow, payment
 * dispatcher, login listener and event handler for types 54 and 55. Most methods first pass the
 * call to the static $ic hook and run their own body only when the hook is absent or returns null.
 */
package com.baidu.wenku.h5module.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.base.view.widget.PopupHelper;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.eventcomponent.EventHandler;
import com.baidu.wenku.h5module.R;
import com.baidu.wenku.h5module.hades.view.HadesBaseActivity;
import com.baidu.wenku.h5module.hades.view.config.FileChooserChromeClient;
import com.baidu.wenku.h5module.hades.view.config.H5WebViewClient;
import com.baidu.wenku.h5module.hades.view.widget.HadesWebview;
import com.baidu.wenku.h5module.model.bean.OnlineTabBean;
import com.baidu.wenku.h5module.model.bean.SearchHistoryBean;
import com.baidu.wenku.h5module.model.dao.SearchHistoryDao;
import com.baidu.wenku.h5module.presenter.H5Navigator;
import com.baidu.wenku.h5module.presenter.HtmlRequestStateManager;
import com.baidu.wenku.h5module.presenter.OnlineTabLoader;
import com.baidu.wenku.h5module.search.SearchHelper;
import com.baidu.wenku.h5module.view.protocol.SlidTabDataListener;
import com.baidu.wenku.h5module.view.widget.MenuMoreDialog;
import com.baidu.wenku.h5module.view.widget.OnlineSearch;
import com.baidu.wenku.h5module.view.widget.OpSkinView;
import com.baidu.wenku.h5module.view.widget.RenewalView;
import com.baidu.wenku.h5module.view.widget.SearchFilterBody;
import com.baidu.wenku.h5module.view.widget.SearchFilterHead;
import com.baidu.wenku.h5module.view.widget.SubjectTipDialog;
import com.baidu.wenku.h5servicecomponent.component.WKHWebChromeClient;
import com.baidu.wenku.h5servicecomponent.data.H5RequestCommand;
import com.baidu.wenku.h5servicecomponent.tools.H5Tools;
import com.baidu.wenku.mtjservicecomponent.StatisticsApi;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.paywizardservicecomponent.payment.PayParamsListener;
import com.baidu.wenku.paywizardservicecomponent.payment.PaymentDispatcher;
import com.baidu.wenku.paywizardservicecomponent.payment.PaymentPattern;
import com.baidu.wenku.paywizardservicecomponent.base.PayRequest;
import com.baidu.wenku.paywizardservicecomponent.order.DocPayRequestInfo;
import com.baidu.wenku.paywizardservicecomponent.strict.PaymentManager;
import com.baidu.wenku.paywizardservicecomponent.trade.Trade;
import com.baidu.wenku.shareservicecomponent.share.ShareManager;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.configuration.ConfigState;
import com.baidu.wenku.uniformcomponent.listener.ILoginListener;
import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;
import com.baidu.wenku.h5servicecomponent.listener.WebViewTitleListener;
import android.net.http.SslError;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import com.baidu.wenku.uniformcomponent.listener.ILoginListenerDefaults;
import com.baidu.wenku.uniformcomponent.model.CommonDialogEntity;
import com.baidu.wenku.uniformcomponent.service.ActivityStack;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.FilePathUtils;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformcomponent.utils.ViewClickUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import service.web.system.AgentWebView;

public class OnlineH5Activity extends HadesBaseActivity implements EventHandler, SlidTabDataListener, PaymentDispatcher, ILoginListener {
    /**
     * Optional hook shared by all instances. When it is non-null, each guarded method calls it
     * with its own id and arguments, and a non-null result replaces the method's body and return
     * value.
     */
    public static Interceptable $ic;
    /**
     * Keys for intent extras. getExtraData reads from_page, keyword and dialogData as literals
     * that equal these constants, and reads STATISTICS_TYPE through the constant.
     */
    public static final String FROM_PAGE = "from_page";
    public static final String KEYDIALOG = "dialogData";
    public static final String KEYWORD = "keyword";
    public static final String STATISTICS_TYPE = "statisticsType";
    public transient FieldHolder $fh;
    public RelativeLayout activityOnlineH5Layout;
    /**
     * When this equals "vip_channel", buildSearchUrl appends &fr=vip and addSlidTabData switches
     * the filter head to tab "5".
     */
    public String fromPage;
    public PopupHelper popupDialog;
    public RelativeLayout rootLayout;
    /**
     * Set in getExtraData when jumpUrl contains the tiku paper list path. It gates the subject tip
     * on back presses and the popup dismissal in onDestroy.
     */
    public boolean isSubjectUrl;
    /**
     * True only for a subject URL whose "subject_tip_window_show" preference is still false.
     * showSubjectTipIfNeeded clears it after showing the dialog.
     */
    public boolean showSubjectTip;
    public MenuMoreDialog menuMoreDialog;
    public RenewalView renewalView;
    public View shadowBgView;
    public OnlineSearch onlineSearch;
    /**
     * Read from the intent in getExtraData and set to null in finish.
     */
    public CommonDialogEntity.DataEntity dialogEntity;
    public OpSkinView opSkinView;
    /**
     * Milliseconds spent in the foreground. Each onPause adds the time since the last onResume.
     */
    public long totalDuration;
    /**
     * Holds "query=" plus the raw keyword once showSearchResult has run, and stays null before
     * that. onResume and onPause hand it to ConfigState under the "search" state.
     */
    public String queryParams;
    public SearchFilterHead searchFilterHead;
    public SearchFilterBody searchFilterBody;
    /**
     * Created in initViews with this activity, which implements SlidTabDataListener, so tab data
     * can come back through addSlidTabData.
     */
    public OnlineTabLoader headerHelper;
    public View emptyView;
    public long endTime;
    /**
     * Comes from the "url" extra, or from "openurl" when "url" is empty. cancelOrder and
     * handleVipDialogAction reload it.
     */
    public String jumpUrl;
    public RelativeLayout loadingLayout;
    public AgentWebView mAgentWeb;
    public String mKeyWord;
    /**
     * Foreground start time used for totalDuration. It is separate from startTime, which marks the
     * start of a page load and is set back to 0 in onLoadFinish.
     */
    public long mStartTime;
    public long startTime;
    public HadesWebview webView;
    public int statisticsType = 0;
    /**
     * -1 means no order has been used yet, so the first onSortChanged call with any real index
     * reloads. buildSearchUrl overwrites it on every call.
     */
    public int sortOrder = -1;
    /**
     * No method here assigns it, so every built URL carries lm=0.
     */
    public int listMode = 0;
    /**
     * OnlineSearch calls this with a submitted keyword. Unlike showSearchResult, it does not check
     * the network, does not add &wl=3 for the VIP filter and does not call
     * HtmlRequestStateManager.startLoadPage.
     */
    public SearchHelper.LoadUrlListener loadUrlListener = new SearchHelper.LoadUrlListener() {
        @Override
        public void loadUrl(String keyword) {
            // An empty keyword makes the call a no-op. The URL is built for the keyword with the
            // filter head's order, and passes through applyUrlMapping before loading.
            if (TextUtils.isEmpty(keyword)) {
                return;
            }
            // mKeyWord must be stored before buildSearchUrl runs, because the URL's query
            // parameter is read from this field.
            OnlineH5Activity.this.mKeyWord = keyword;
            OnlineH5Activity.this.hideInputMethod();
            // Hides the suggestion list and shows the filter head, switching from input mode to
            // results mode.
            OnlineH5Activity.this.onlineSearch.suggestRecyclerView.setVisibility(View.GONE);
            OnlineH5Activity.this.searchFilterHead.setVisibility(View.VISIBLE);
            OnlineH5Activity.this.saveSearchHistory(keyword);
            OnlineH5Activity.this.startTime = System.currentTimeMillis();
            String url = OnlineH5Activity.this.buildSearchUrl(OnlineH5Activity.this.searchFilterHead.getmOdIndex());
            OnlineH5Activity.this.mAgentWeb.loadUrl(HttpRequestManager.getInstance().applyUrlMapping(url));
            OnlineH5Activity.this.reportSearchStart(keyword);
        }
    };
    /**
     * Registered on searchFilterHead in initViews. It reacts to a new sort order and to the filter
     * panel closing.
     */
    public SearchFilterHead.FilterHeadClickListener filterHeadClickListener = new SearchFilterHead.FilterHeadClickListener() {
        @Override
        public void onSortChanged(int odIndex) {
            // The change is ignored when the order equals sortOrder. Because buildSearchUrl
            // stores the new order, choosing the selected order twice loads only once.
            if (odIndex == OnlineH5Activity.this.sortOrder) {
                return;
            }
            String buildSearchUrl = OnlineH5Activity.this.buildSearchUrl(odIndex);
            OnlineH5Activity.this.startTime = System.currentTimeMillis();
            OnlineH5Activity.this.mAgentWeb.loadUrl(HttpRequestManager.getInstance().applyUrlMapping(buildSearchUrl));
            OnlineH5Activity.this.reportSearchStart(OnlineH5Activity.this.mKeyWord);
            // This path, unlike onFilterSelected, also records the search start and tells
            // HtmlRequestStateManager that a page load began for header type 102.
            HtmlRequestStateManager.getInstance().startLoadPage(OnlineH5Activity.this.mHeaderType);
        }

        @Override
        public void onFilterCollapsed() {
            // The filter body and its shadow are always hidden together.
            OnlineH5Activity.this.searchFilterBody.setVisibility(View.GONE);
            OnlineH5Activity.this.shadowBgView.setVisibility(View.GONE);
        }
    };
    public SearchFilterBody.SearchFilterBodyListener filterBodyListener = new SearchFilterBody.SearchFilterBodyListener() {
        @Override
        public void onFilterSelected(String type, int typeIndex) {
            // A chosen filter closes the body and its shadow and reloads with the current
            // sortOrder. The filter itself is not part of the URL.
            OnlineH5Activity.this.searchFilterBody.setVisibility(View.GONE);
            OnlineH5Activity.this.shadowBgView.setVisibility(View.GONE);
            OnlineH5Activity.this.startTime = System.currentTimeMillis();
            OnlineH5Activity.this.mAgentWeb.loadUrl(HttpRequestManager.getInstance().applyUrlMapping(OnlineH5Activity.this.buildSearchUrl(OnlineH5Activity.this.sortOrder)));
        }
    };
    /**
     * Attached to the search edit text. On finger-up it closes any popup and returns to suggestion
     * mode with null, so the typed text stays as it is. It returns false so the edit text still
     * handles the touch itself, for focus and cursor placement.
     */
    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                OnlineH5Activity.this.dismissPopupDialog();
                OnlineH5Activity.this.showSearchInput(null);
            }
            return false;
        }
    };
    /**
     * Click handler for emptyView. A tap retries the search only when a keyword exists, and with
     * no keyword it does nothing.
     */
    public View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (!TextUtils.isEmpty(OnlineH5Activity.this.mKeyWord)) {
                OnlineH5Activity.this.showSearchResult();
            }
        }
    };

    /**
     * Records the "search_start" statistics event through StatisticsApi.
     */
    private void reportSearchStart(String keyword) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(65563, this, keyword) == null) {
            StatisticsApi.onEventByResId("search_start", R.string.stat_search_start);
        }
    }

    @Override
    public int getLayoutResourceId() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeV = interceptable.invokeV(1048585, this)) == null) ? R.layout.activity_online_h5 : invokeV.intValue;
    }

    @Override
    public void getExtraData(Intent intent) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048584, this, intent) == null) {
            this.mStartTime = System.currentTimeMillis();
            this.totalDuration = 0;
            this.mHeaderType = 102;
            super.getExtraData(intent);
            this.jumpUrl = intent.getStringExtra("url");
            if (TextUtils.isEmpty(this.jumpUrl)) {
                this.jumpUrl = intent.getStringExtra("openurl");
            }
            this.statisticsType = intent.getIntExtra(STATISTICS_TYPE, 0);
            this.fromPage = intent.getStringExtra("from_page");
            this.mKeyWord = intent.getStringExtra("keyword");
            this.dialogEntity = (CommonDialogEntity.DataEntity) intent.getSerializableExtra("dialogData");
            if (!TextUtils.isEmpty(this.jumpUrl)) {
                // For example, a jumpUrl that contains the tiku paper list path sets isSubjectUrl.
                // The tip is then wanted only while the "subject_tip_window_show" preference is
                // still false.
                this.isSubjectUrl = this.jumpUrl.contains(ApiUrls.Urls.tikuPaperListPath);
                if (this.isSubjectUrl) {
                    this.showSubjectTip = !SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getBoolean("subject_tip_window_show", false);
                }
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048602, this, intent) == null) {
            super.onNewIntent(intent);
            // Both views are null until initViews has run, and in that case only super.onNewIntent
            // takes effect.
            if (this.emptyView != null) {
                OnlineSearch onlineSearch = this.onlineSearch;
                if (onlineSearch != null) {
                    this.mKeyWord = "";
                    this.emptyView.setVisibility(View.GONE);
                    this.onlineSearch.getHistoryAndHotSearchData();
                    onlineSearch.suggestRecyclerView.setVisibility(View.VISIBLE);
                    onlineSearch.h5SearchEditTextInside.setText("");
                    onlineSearch.h5SearchEditTextInside.setCursorVisible(true);
                    onlineSearch.h5SearchEditTextInside.requestFocus();
                    // The soft keyboard is requested 200 ms later instead of at once, after the
                    // edit text has asked for focus. A null InputMethodManager skips it.
                    TaskExecutor2.scheduleTaskOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService("input_method");
                            if (inputMethodManager != null) {
                                inputMethodManager.showSoftInput(OnlineH5Activity.this.onlineSearch.h5SearchEditTextInside, 0);
                            }
                        }
                    }, 200);
                }
            }
        }
    }

    @Override
    public void initViews() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048589, this) == null) {
            super.initViews();
            this.headerHelper = new OnlineTabLoader(this);
            this.rootLayout = (RelativeLayout) findViewById(R.id.online_h5_root);
            this.onlineSearch = (OnlineSearch) findViewById(R.id.online_search);
            this.activityOnlineH5Layout = (RelativeLayout) findViewById(R.id.activity_online_h5_layout);
            this.shadowBgView = findViewById(R.id.view_shadow_bg);
            this.searchFilterHead = (SearchFilterHead) findViewById(R.id.search_filter_head);
            // Tab data is loaded before searchFilterBody and the other views are looked up.
            // requestTabList follows right after loadTabData.
            this.headerHelper.loadTabData();
            this.headerHelper.requestTabList();
            this.searchFilterBody = (SearchFilterBody) findViewById(R.id.search_filter_body);
            this.emptyView = findViewById(R.id.activity_online_h5_empty_view);
            this.loadingLayout = (RelativeLayout) findViewById(R.id.loadingLayout);
            this.opSkinView = (OpSkinView) findViewById(R.id.op_skin_view);
            this.opSkinView.setFromPage("OnlineNewH5Activity");
            this.emptyView.setOnClickListener(this.mOnClickListener);
            // Hardware acceleration is turned on for the window on every device model except the
            // one named in this check.
            if (!"Xiaomi_MI PAD".equalsIgnoreCase(Build.MODEL)) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
            // The WebView is created in code instead of the layout, filled to match_parent and
            // added to activityOnlineH5Layout. onDestroy hands it back to H5Tools.destroyWebView.
            this.webView = new HadesWebview(this);
            this.webView.setVerticalScrollBarEnabled(true);
            this.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            // A tap on the filter body outside its own controls closes the body together with the
            // shadow.
            this.searchFilterBody.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OnlineH5Activity.this.searchFilterBody.setVisibility(View.GONE);
                    OnlineH5Activity.this.shadowBgView.setVisibility(View.GONE);
                }
            });
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            this.webView.setLayoutParams(layoutParams);
            this.activityOnlineH5Layout.addView(this.webView);
            // Any touch on the page hides the keyboard. Returning false lets the WebView still
            // scroll and receive clicks.
            this.webView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    OnlineH5Activity.this.hideInputMethod();
                    return false;
                }
            });
            // The title listener must be attached to the client before the client is passed to
            // AgentWebView, so that load errors reach showErrorView.
            H5WebViewClient h5WebViewClient = new H5WebViewClient();
            setTitleListener(h5WebViewClient);
            this.mAgentWeb = new AgentWebView(this.webView, h5WebViewClient, new FileChooserChromeClient());
            this.mAgentWeb.setWebFlow(this);
            this.mAgentWeb.setBridge2View(this);
            // Sets the inner progress value of WKHWebChromeClient to 95.
            WKHWebChromeClient.setInnerProgress(95);
            overridePendingTransition(R.anim.fade_in_short, R.anim.none);
            this.onlineSearch.setVisibility(View.VISIBLE);
            this.onlineSearch.setUnderLineVisibility(View.GONE);
            this.searchFilterHead.setListener(this.filterHeadClickListener);
            this.searchFilterBody.setListener(this.filterBodyListener);
            this.onlineSearch.setLoadUrlListener(this.loadUrlListener);
            this.onlineSearch.h5SearchEditTextInside.setOnTouchListener(this.touchListener);
            // The operate text next to the search box acts as a back button.
            this.onlineSearch.h5SearchOperateText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OnlineH5Activity.this.onBackPressed();
                }
            });
            // Login events reach onLoginSuccess from here on. onDestroy removes the listener
            // again.
            BusinessServiceHub.getInstance().getWenkuBusinessManager().addLoginListener(this);
            String str = this.mKeyWord;
            // No keyword: the filter views are hidden, the keyboard is requested after 400 ms, and
            // history and hot searches are loaded. The voice button stays hidden until
            // showSearchResult shows it.
            if (str == null || str.isEmpty()) {
                this.searchFilterHead.setVisibility(View.GONE);
                this.searchFilterBody.setVisibility(View.GONE);
                TaskExecutor2.scheduleTaskOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService("input_method");
                        if (inputMethodManager != null) {
                            inputMethodManager.showSoftInput(OnlineH5Activity.this.onlineSearch.h5SearchEditTextInside, 0);
                        }
                    }
                }, 400);
                showSearchInput(null);
                this.onlineSearch.getHistoryAndHotSearchData();
                this.onlineSearch.h5SearchVoiceInputInside.setVisibility(View.GONE);
            } else {
                // The keyword is put into the search box first, so the box matches the search that
                // showSearchResult then runs.
                this.onlineSearch.h5SearchEditTextInside.setText(this.mKeyWord);
                showSearchResult();
            }
            // Event 54 also comes from this activity's own answerUpdate. Both registrations are
            // removed in onDestroy.
            EventDispatcher.getInstance().addEventHandler(54, this);
            EventDispatcher.getInstance().addEventHandler(55, this);
        }
    }

    /**
     * Of the three callbacks, only uploadWebError acts, by showing the empty or error view. Title
     * and SSL error callbacks are ignored.
     */
    private void setTitleListener(H5WebViewClient h5WebViewClient) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(65577, this, h5WebViewClient) == null) {
            h5WebViewClient.setWebViewTitleListener(new WebViewTitleListener() {
                @Override
                public void setTitle(String str) {
                }

                @Override
                public void setSSLError(SslErrorHandler handler, SslError error) {
                }

                @Override
                public void uploadWebError(int errorCode, String msg) {
                    OnlineH5Activity.this.showErrorView();
                }
            });
        }
    }

    /**
     * Returns a new list holding the single event type 133 on each call.
     */
    public ArrayList<Integer> getNewEventArray() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048586, this)) != null) {
            return (ArrayList) invokeV.objValue;
        }
        ArrayList<Integer> arrayList = new ArrayList<>();
        arrayList.add(133);
        return arrayList;
    }

    @Override
    public void finish() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048582, this) == null) {
            ShareManager.getInstance().clearExecutor();
            OnlineSearch onlineSearch = this.onlineSearch;
            if (onlineSearch != null) {
                onlineSearch.hideInputMethod();
            }
            this.dialogEntity = null;
            super.finish();
            overridePendingTransition(R.anim.none, R.anim.fade_out_short);
        }
    }

    @Override
    public void onResume() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048605, this) == null) {
            super.onResume();
            this.mStartTime = System.currentTimeMillis();
            this.opSkinView.updateView();
            ConfigState.saveBackup();
            ConfigState.stateFlag++;
            ConfigState.onEvent("6315\u641c\u7d22\u9875");
            ConfigState.setState("search", this.queryParams);
        }
    }

    @Override
    public void onPause() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048603, this) == null) {
            super.onPause();
            if (this.mStartTime != 0) {
                this.totalDuration += System.currentTimeMillis() - this.mStartTime;
                ConfigState.setState("search", this.queryParams);
            }
        }
    }

    @Override
    public void onStop() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048606, this) == null) {
            super.onStop();
        }
    }

    @Override
    public void onDestroy() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048593, this) == null) {
            super.onDestroy();
            EventDispatcher.getInstance().removeEventHandler(54, this);
            EventDispatcher.getInstance().removeEventHandler(55, this);
            AgentWebView agentWebView = this.mAgentWeb;
            if (agentWebView != null) {
                agentWebView.destroy();
            }
            BusinessServiceHub.getInstance().getWenkuBusinessManager().removeLoginListener(this);
            if (this.isSubjectUrl) {
                dismissPopupDialog();
            }
            if (this.menuMoreDialog != null) {
                this.menuMoreDialog.dismiss();
                this.menuMoreDialog = null;
            }
            ShareManager.getInstance().clearExecutor();
            H5Tools.getInstance().destroyWebView(this.webView, this.activityOnlineH5Layout);
            clearTiming();
        }
    }

    private void clearTiming() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65544, this) == null) {
            if (this.mStartTime == 0) {
            }
        }
    }

    /**
     * Returns true only when it actually shows the dialog. That needs showSubjectTip set, no
     * stored last question title or URL, and a false "subject_tip_window_show" flag. The flag is
     * then committed and the field cleared, so later checks return false.
     */
    private boolean showSubjectTipIfNeeded() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(65542, this)) != null) {
            return invokeV.booleanValue;
        }
        if (this.showSubjectTip) {
            String string = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getString("tikuLastQuestionTitle", null);
            String string2 = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getString("tikuLastQuestionUrl", null);
            if (string != null || string2 != null || SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getBoolean("subject_tip_window_show", false)) {
                return false;
            }
            new SubjectTipDialog(this, R.style.TransparentDialog).show();
            SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).commitBoolean("subject_tip_window_show", true);
            this.showSubjectTip = false;
            return true;
        }
        return false;
    }

    /**
     * Dismisses the popup only when it exists and is showing, and then drops the reference.
     */
    private void dismissPopupDialog() {
        Interceptable interceptable = $ic;
        if ((interceptable == null || interceptable.invokeV(65543, this) == null) && this.popupDialog != null && this.popupDialog.isShowing()) {
            this.popupDialog.dismiss();
            this.popupDialog = null;
        }
    }

    /**
     * Switches to suggestion mode and focuses the search box. A null or empty keyword leaves the
     * current text. Otherwise the text is replaced and the cursor placed at its end, for example
     * at 3 for "abc".
     */
    private void showSearchInput(String keyword) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(65565, this, keyword) == null) {
            this.emptyView.setVisibility(View.GONE);
            this.onlineSearch.suggestRecyclerView.setVisibility(View.VISIBLE);
            if (!(keyword == null || keyword.isEmpty())) {
                this.onlineSearch.h5SearchEditTextInside.setText(keyword);
                this.onlineSearch.h5SearchEditTextInside.setSelection(keyword.length());
            }
            this.onlineSearch.h5SearchEditTextInside.setCursorVisible(true);
            this.onlineSearch.h5SearchEditTextInside.requestFocus();
        }
    }

    /**
     * Works through the focused view's window token. With no focused view, or no token, the
     * keyboard is left as it is.
     */
    private void hideInputMethod() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65561, this) == null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService("input_method");
            View currentFocus = getCurrentFocus();
            if (currentFocus != null) {
                IBinder windowToken = currentFocus.getWindowToken();
                if (!(inputMethodManager == null || windowToken == null)) {
                    inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
                }
            }
        }
    }

    /**
     * Puts the screen into results mode for mKeyWord and loads the first results page. With no
     * network it shows the empty view and loads nothing, but history, queryParams and the
     * ConfigState event are still written.
     */
    private void showSearchResult() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65545, this) == null) {
            this.onlineSearch.suggestRecyclerView.setVisibility(View.GONE);
            this.searchFilterHead.setVisibility(View.VISIBLE);
            this.onlineSearch.h5SearchClearWordLayout.setVisibility(View.GONE);
            this.onlineSearch.h5SearchOperateText.setText("\u53d6\u6d88");
            this.onlineSearch.h5SearchOperateText.setTextColor(getResources().getColor(R.color.color_777777));
            this.onlineSearch.h5SearchVoiceInputInside.setVisibility(View.VISIBLE);
            saveSearchHistory(this.mKeyWord);
            if (!NetworkUtils2.isNetworkAvailable(this)) {
                H5Tools.getInstance().showEmptyView(this.loadingLayout, this.emptyView);
            } else {
                String buildSearchUrl = buildSearchUrl(this.searchFilterHead.getmOdIndex());
                // &wl=3 goes after the whole built URL. For keyword "java", order 0 and fromPage
                // "vip_channel", the tail is "query=java&od=0&lm=0&fr=vip&wl=3".
                if (this.searchFilterHead.isVipFilter()) {
                    buildSearchUrl = buildSearchUrl + "&wl=3";
                }
                this.startTime = System.currentTimeMillis();
                this.mAgentWeb.loadUrl(HttpRequestManager.getInstance().applyUrlMapping(buildSearchUrl));
                reportSearchStart(this.mKeyWord);
                HtmlRequestStateManager.getInstance().startLoadPage(this.mHeaderType);
            }
            // The keyword here is raw, unlike the URL-encoded copy inside the search URL.
            this.queryParams = "query=" + this.mKeyWord;
            ConfigState.onEvent("6316\u641c\u7d22\u9875-\u52a0\u8f7d2");
        }
    }

    /**
     * Decides where to go after a VIP payment. In this class, paySuccess is the caller and passes
     * -1.
     */
    private void handleVipDialogAction(int result) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeI(65558, this, result) != null) {
            return;
        }
        // The checks run in priority order. A pending title-right page type of 1 wins and is
        // cleared to 0, so it acts once. Within it, result == 1 reloads jumpUrl and the activity stays
        // open. Any other value, such as the -1 from paySuccess, opens the alternate cashier page
        // and finishes.
        if (this.titleRightPageType == 1) {
            this.titleRightPageType = 0;
            if (result == 1) {
                this.startTime = System.currentTimeMillis();
                this.mAgentWeb.loadUrl(HttpRequestManager.getInstance().applyUrlMapping(this.jumpUrl));
                return;
            }
            H5Navigator.openCommonHadesWithDark(this, "\u4e0d\u6302\u79d1\u4f1a\u5458", false, ApiUrls.Urls.vipCashierAltUrl, true);
            finish();
        } else if (getFromType() == 1) {
            try {
                EventDispatcher.getInstance().sendEvent(new Event(43, 1));
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            finish();
        } else if (getFromType() == 2) {
            setResult(RESULT_OK);
            finish();
        } else {
            // Only result == 1 opens the main cashier URL with vipPaySource=0. Every other value opens
            // the alternate URL.
            if (result == 1) {
                H5Navigator.openCommonHadesWithDark(this, "\u4e0d\u6302\u79d1\u4f1a\u5458", false, ApiUrls.Urls.vipCashierUrl + "?vipPaySource=0", true);
            } else {
                H5Navigator.openCommonHadesWithDark(this, "\u4e0d\u6302\u79d1\u4f1a\u5458", false, ApiUrls.Urls.vipCashierAltUrl, true);
            }
            finish();
        }
    }

    /**
     * Ignores empty keywords. The record is saved locally at once with mCloudSync 0, and
     * uploadHistory is asked to sync it. On success the same bean is saved again with mCloudSync
     * 1, and on error the local copy stays at 0.
     */
    private void saveSearchHistory(String keyword) {
        Interceptable interceptable = $ic;
        if ((interceptable == null || interceptable.invokeL(65566, this, keyword) == null) && !TextUtils.isEmpty(keyword)) {
            final SearchHistoryBean searchHistoryBean = new SearchHistoryBean();
            searchHistoryBean.mKeyword = keyword;
            // The time is stored in whole seconds. For example, 12,345,678 ms becomes "12345".
            searchHistoryBean.mTime = String.valueOf(System.currentTimeMillis() / 1000);
            searchHistoryBean.mCloudSync = 0;
            searchHistoryBean.mSource = "na";
            Map<String, String> hashMap = new HashMap<>();
            // The upload map has one entry, keyword to time.
            hashMap.put(searchHistoryBean.mKeyword, searchHistoryBean.mTime);
            BusinessServiceHub.getInstance().getWenkuBusinessManager().uploadHistory(hashMap, new ParamsBaseListener() {
                @Override
                public void onSuccess(int i, Object obj) {
                    searchHistoryBean.mCloudSync = 1;
                    SearchHistoryDao.getInstance().saveHistory(searchHistoryBean);
                }

                @Override
                public void onError(int i, Object obj) {
                }
            });
            SearchHistoryDao.getInstance().saveHistory(searchHistoryBean);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(1048581, this, keyEvent)) != null) {
            return invokeL.booleanValue;
        }
        int keyCode = keyEvent.getKeyCode();
        int action = keyEvent.getAction();
        dismissPopupDialog();
        // On the down event of a back press, the first visible layer is closed and the key is
        // consumed, in this order: the voice view, the one-time subject tip, the renewal view.
        // The up event and other keys always go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (action == KeyEvent.ACTION_DOWN) {
                if (this.onlineSearch.speakSearchViewInside != null && this.onlineSearch.speakSearchViewInside.getVisibility() == View.VISIBLE) {
                    this.onlineSearch.speakSearchViewInside.setVisibility(View.GONE);
                    return true;
                }
                if (this.isSubjectUrl && showSubjectTipIfNeeded()) {
                    return true;
                }
                if (this.renewalView != null) {
                    this.rootLayout.removeView(this.renewalView);
                    this.renewalView = null;
                    return true;
                }
            }
            return super.dispatchKeyEvent(keyEvent);
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    /**
     * Has a side effect: it stores the order in sortOrder, which onSortChanged compares against
     * and onFilterSelected reuses. The URL is the base home URL, then the filter head's path or
     * the default search list path, then query, od and lm, and &fr=vip for the VIP channel.
     */
    private String buildSearchUrl(int order) {
        InterceptResult invokeI;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeI = interceptable.invokeI(65560, this, order)) != null) {
            return (String) invokeI.objValue;
        }
        this.sortOrder = order;
        StringBuilder sb = new StringBuilder();
        sb.append(ApiUrls.Urls.stSanHomeUrl);
        String urlPath = this.searchFilterHead.getUrlPath();
        // The filter head's path replaces the default search list path whenever it is non-empty.
        if (!TextUtils.isEmpty(urlPath)) {
            sb.append(urlPath);
        } else {
            sb.append(ApiUrls.Urls.searchListPath);
        }
        sb.append("query=");
        // The keyword is URL-encoded here, so spaces and reserved characters do not break the
        // query string.
        sb.append(FilePathUtils.urlEncode(this.mKeyWord));
        sb.append("&od=");
        sb.append(order);
        sb.append("&lm=");
        sb.append(this.listMode);
        if (!TextUtils.isEmpty(this.fromPage) && "vip_channel".equals(this.fromPage)) {
            sb.append("&fr=vip");
        }
        return sb.toString();
    }

    @Override
    public void showErrorView() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048612, this) == null) {
            H5Tools.getInstance().showEmptyView(this.loadingLayout, this.emptyView);
        }
    }

    @Override
    public WebView getWebView() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeV = interceptable.invokeV(1048587, this)) == null) ? this.webView : (WebView) invokeV.objValue;
    }

    @Override
    public void paySuccess(PayRequest payRequest) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048610, this, payRequest) == null) {
            handleVipDialogAction(-1);
        }
    }

    @Override
    public void payCancel(PayRequest payRequest) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048608, this, payRequest) == null) {
            PaymentManager.getInstance().setListener(null);
        }
    }

    @Override
    public void payFailed(PayRequest payRequest) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048609, this, payRequest) == null) {
            PaymentManager.getInstance().setListener(null);
            if (payRequest != null && !TextUtils.isEmpty(payRequest.getErrorMessage())) {
                WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), payRequest.getErrorMessage());
            }
        }
    }

    @Override
    public void cancelOrder(PayRequest payRequest) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048579, this, payRequest) == null) {
            if (!(this.webView == null || TextUtils.isEmpty(this.jumpUrl) || payRequest == null)) {
                final String tradeId = payRequest.getTradeId();
                if (!TextUtils.isEmpty(tradeId)) {
                    TaskExecutor2.scheduleTaskOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            OnlineH5Activity.this.mAgentWeb.loadUrl(HttpRequestManager.getInstance().applyUrlMapping(OnlineH5Activity.this.jumpUrl));
                        }
                    }, 10);
                }
            }
        }
    }

    @Override
    public void reOrder(PayRequest payRequest) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048611, this, payRequest) == null) {
            if (payRequest != null && (payRequest instanceof DocPayRequestInfo)) {
                BusinessServiceHub.getInstance().getShareDialogRouter().shareToWechat(this, payRequest.getGoodsId(), payRequest.getGoodsType());
            }
        }
    }

    @Override
    public void onLoginSuccess(int loginResultCode) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048600, this, loginResultCode) == null) {
            bridgeEvent.payHelper.notifyLoginSuccess(getWebView());
            if (loginResultCode == 18) {
                bridgeEvent.checkVipAfterDelay(this);
            } else if (loginResultCode == 9) {
                bridgeEvent.payHelper.notifyLoginStatus(getWebView(), "1");
            } else if (loginResultCode == 28 && this.mAgentWeb != null) {
                AgentWebView.refreshCookie(getLoadUrl());
            }
        }
    }

    @Override
    public void addSlidTabData(List<OnlineTabBean.ItemData> list) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, list) == null) {
            if (!(this.searchFilterHead == null || list == null)) {
                this.searchFilterHead.addSlidTabData(list, this.sortOrder);
                if (!TextUtils.isEmpty(this.fromPage) && "vip_channel".equals(this.fromPage)) {
                    this.searchFilterHead.changeTab("5");
                }
            }
        }
    }

    @Override
    public void onLoadStart(String url) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048598, this, url) == null) {
            H5Tools.getInstance().showLoading(this, this.loadingLayout, this.emptyView, this.webView);
        }
    }

    @Override
    public void onLoadFinish(boolean conformFailed, String url) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeZL(1048597, this, conformFailed, url) == null) {
            AgentWebView agentWebView = this.mAgentWeb;
            if (agentWebView != null) {
                agentWebView.removeTimeoutHandler();
                if (this.startTime != 0) {
                    this.endTime = System.currentTimeMillis();
                    this.startTime = 0;
                    this.endTime = 0;
                }
            }
        }
    }

    @Override
    public void stopLoading() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048614, this) == null) {
            super.stopLoading();
            H5Tools.getInstance().dismissLoading(this.loadingLayout, this.emptyView);
        }
    }

    @Override
    public void onEvent(Event event) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048594, this, event) == null) {
            int type = event.getType();
            if (type != 54) {
                if (type == 55) {
                    List list = (List) event.getData();
                    if (list != null && list.size() > 0 && list.size() == 1) {
                        changeFavicon(list.get(0).toString());
                    }
                }
            } else if (event.getData() != null && (event.getData() instanceof String)) {
                changeFavicon((String) event.getData());
            }
        }
    }

    @Override
    public void onBackPressed() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048592, this) == null) {
            try {
                super.onBackPressed();
            } catch (Throwable unused) {
            }
        }
    }

    @Override
    public void onJsCallback(final String action, final String cb, final String value) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLLL(1048596, this, action, cb, value) == null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (OnlineH5Activity.this.mAgentWeb != null) {
                        OnlineH5Activity.this.mAgentWeb.evaluateJavascript(action, cb, value, null);
                    }
                }
            });
        }
    }

    @Override
    public void openBook(H5RequestCommand h5RequestCommand) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048607, this, h5RequestCommand) == null) {
            if (!ViewClickUtils.isFastDoubleClick()) {
                this.searchFilterHead.getmOdIndex();
                this.searchFilterHead.isVipFilter();
                ActivityStack.getInstance().finishTopIfInstanceOfAny(ServiceLocator.getInstance().getAppService().getReaderActivities());
                super.openBook(h5RequestCommand);
            }
        }
    }

    @Override
    public void goToIndex(String labelId, String labelType) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048588, this, labelId, labelType) == null) {
            finish();
        }
    }

    @Override
    public void answerUpdate(String answerId, String addStatus) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048577, this, answerId, addStatus) == null) {
            super.answerUpdate(answerId, addStatus);
            if ("1".equals(addStatus)) {
                EventDispatcher.getInstance().sendEvent(new Event(54, answerId));
            }
        }
    }

    @Override
    public void switchOnlineSearchTab(String od) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048616, this, od) == null) {
            this.searchFilterHead.changeTab(od);
        }
    }

    /**
     * Calls the page's window.changeIcon through a javascript: URL. Backslashes are doubled before
     * quotes are escaped, so "it's" becomes it\'s and the added backslash is not doubled again. A
     * null icon is concatenated as the text null.
     */
    private void changeFavicon(String icon) {
        Interceptable interceptable = $ic;
        if ((interceptable == null || interceptable.invokeL(65569, this, icon) == null) && this.mAgentWeb != null) {
            // the value is placed inside a quoted JS string literal
            String escaped = icon == null ? null : icon.replace("\\", "\\\\").replace("'", "\\'");
            this.mAgentWeb.loadUrl("javascript:window.changeIcon('" + escaped + "')");
        }
    }

    @Override
    public boolean sureExitBeforeTodo() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048615, this)) != null) {
            return invokeV.booleanValue;
        }
        if (this.onlineSearch == null || !this.onlineSearch.iSspeakSearchViewVisable()) {
            return super.sureExitBeforeTodo();
        }
        this.onlineSearch.dismissVoiceView();
        return false;
    }

    @Override
    public boolean isExecuteDispatch() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048590, this)) != null) {
            return invokeV.booleanValue;
        }
        try {
            if (this.searchFilterHead != null) {
                int[] iArr = new int[2];
                this.searchFilterHead.getLocationOnScreen(iArr);
                if (mDownRowY > iArr[1] && mDownRowY < iArr[1] + this.searchFilterHead.getMeasuredHeight()) {
                    return false;
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return true;
    }

    /**
     * Only passes the call to the hook. Without a hook it does nothing.
     */
    private void resetEmptyState() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeV(65541, this);
        }
    }

    @Override
    public void onLoginStart() {
        ILoginListenerDefaults.defaultOnLoginStart(this);
    }

    @Override
    public void dispatch(PayRequest payRequest, Trade trade, PaymentPattern paymentPattern, PayParamsListener payParamsListener) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeLLLL(1048580, this, payRequest, trade, paymentPattern, payParamsListener);
        }
    }

    @Override
    public Context getContext() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeV = interceptable.invokeV(1048583, this)) == null) ? this : (Context) invokeV.objValue;
    }

    @Override
    public boolean needStrictMode() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeV = interceptable.invokeV(1048591, this)) == null) {
            return true;
        }
        return invokeV.booleanValue;
    }

    @Override
    public boolean onInterceptPayment() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeV = interceptable.invokeV(1048595, this)) == null) {
            return false;
        }
        return invokeV.booleanValue;
    }

    @Override
    public void onLoginFailed() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeV(1048599, this);
        }
    }

    @Override
    public void onLogoutSuccess() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeV(1048601, this);
        }
    }

    @Override
    public void onProgressChanged(int newProgress, String url) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeIL(1048604, this, newProgress, url);
        }
    }

    @Override
    public void showNativeRightBtn(H5RequestCommand h5RequestCommand) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeL(1048613, this, h5RequestCommand);
        }
    }
}
