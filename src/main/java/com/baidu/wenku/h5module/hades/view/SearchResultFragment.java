/*
 * Shows search results in a web view for a keyword, path and source that newInstance stores in the
 * arguments and getExtraData reads back before initViews builds the view. initViews creates the
 * web view and calls loadH5Content, which loads a URL made of a base address, the path and device,
 * user, search and query parameters, or shows the empty view when there is no network. Once a page
 * finishes, a one-shot main-thread idle handler sends a task-done request at most once while a
 * shared WKConfig flag stays set, and may show a tip for 2.5 seconds. Events 131 and 43 reload the
 * page, and a login with source 9 tells the page and reloads. Event handlers and the login
 * listener are added and removed in matching lifecycle calls, with handler 43 removed only in
 * onDestroy.
 */
package com.baidu.wenku.h5module.hades.view;

import com.baidu.wenku.h5module.model.bean.SearchHistoryBean;
import com.baidu.wenku.h5module.model.dao.SearchHistoryDao;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.base.view.widget.NetworkErrorView;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.h5module.R;
import com.baidu.wenku.h5module.hades.util.SearchTypeResolver;
import com.baidu.wenku.h5module.hades.view.config.FileChooserChromeClient;
import com.baidu.wenku.h5module.hades.view.config.H5WebViewClient;
import com.baidu.wenku.h5module.hades.view.widget.HadesWebview;
import com.baidu.wenku.h5module.hades.view.widget.SearchResultDetailPicView;
import com.baidu.wenku.h5servicecomponent.data.H5RequestCommand;
import com.baidu.wenku.h5servicecomponent.tools.H5Tools;
import com.baidu.wenku.h5servicecomponent.widget.H5LoadingView;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.ubc.databinding.EventTracker;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.listener.ILoginListener;
import com.baidu.wenku.uniformcomponent.model.sula.MainTabXpageYoungEntity;
import com.baidu.wenku.uniformcomponent.model.taskcenter.TaskDoneModel;
import com.baidu.wenku.uniformcomponent.model.taskcenter.request.TaskDoneRequest;
import com.baidu.wenku.uniformcomponent.service.ActivityStack;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.FilePathUtils;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformcomponent.utils.SearchClickUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.bumptech.glide.Glide;

import component.toolkit.utils.toast.WenkuToast;

import java.net.URLDecoder;
import java.util.Map;

import kotlin.Pair;

import service.web.system.AgentWebView;

/**
 * Each public field is filled in initViews or getExtraData, so none of them can be used before
 * those have run.
 */
public class SearchResultFragment extends HadesBaseFragment implements ILoginListener {
    public static final String KEYWORD = "keyword";
    public static final String H5URLPATH = "urlPath";
    public static final String FROM = "from";
    public String mKeyWord;
    public String mUrlPath;
    public String mFrom;
    //WebView默认容器
    public RelativeLayout h5Container;
    public RelativeLayout loadingLayout;
    public NetworkErrorView emptyView;
    public HadesWebview hadesWebView;
    public View taskDoneTip;

    /**
     * The three values travel in the argument Bundle under KEYWORD, H5URLPATH and FROM, and
     * getExtraData reads them back under the same keys.
     */
    public static SearchResultFragment newInstance(String key, String url, String from) {
        SearchResultFragment fragment = new SearchResultFragment();
        Bundle args = new Bundle();
        args.putString(KEYWORD, key);
        args.putString(H5URLPATH, url);
        args.putString(FROM, from);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void getExtraData(Bundle bundle) {
        super.getExtraData(bundle);
        mUrlPath = bundle.getString(H5URLPATH);
        mKeyWord = bundle.getString(KEYWORD);
        mFrom = bundle.getString(FROM);
    }

    @Override
    public void initViews() {
        super.initViews();
        // mContainer is the inflated layout, so these lookups depend on the ids in
        // fragment_search_result_layout.
        h5Container = mContainer.findViewById(R.id.search_h5_layout);
        emptyView = mContainer.findViewById(R.id.search_h5_empty_view);
        loadingLayout = mContainer.findViewById(R.id.loadingLayout);
        taskDoneTip = mContainer.findViewById(R.id.taskDoneTip);
        taskDoneTip.setOnClickListener(this::onTaskDoneClick);
        emptyView.onStyleSwitchCartoon();
        // Tapping the empty view retries: with network it reloads the built URL, and without
        // network it plays a short loading animation and then shows the empty view again.
        emptyView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (NetworkUtils2.isNetworkAvailable(getActivity())) {
                    // reload html data
                    String url = getLoadUrl();
                    // This retry loads the URL directly and does not register event 43 again,
                    // since loadH5Content already did that.
                    mAgentWeb.loadUrl(HttpRequestManager.getInstance().applyUrlMapping(url));
                } else {
                    // show loading
                    emptyView.setVisibility(View.GONE);
                    H5LoadingView loadingView = new H5LoadingView(getActivity());
                    loadingLayout.removeAllViews();
                    loadingLayout.addView(loadingView);
                    loadingLayout.setVisibility(View.VISIBLE);
                    loadingView.startLoadingShort(new H5LoadingView.AnimationEndCallBack() {
                        @Override
                        public void onAnimationEnd() {
                            // show empty view
                            TaskExecutor2.runTaskOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    try {
                                        if (loadingLayout != null
                                                && emptyView != null) {
                                            loadingLayout.removeAllViews();
                                            loadingLayout.setVisibility(View.GONE);
                                            emptyView.setVisibility(View.VISIBLE);
                                        }
                                    } catch (Exception e) {

                                    }
                                }

                            });
                        }
                    });
                }
            }

        });
        hadesWebView = new HadesWebview(mContext);
        H5WebViewClient webViewClient = new H5WebViewClient();
        // The web view client and the file chooser chrome client are passed to AgentWebView, and
        // this fragment is set as its web flow and bridge target.
        mAgentWeb = new AgentWebView(hadesWebView, webViewClient, new FileChooserChromeClient());
        mAgentWeb.setWebFlow(this);
        mAgentWeb.setBridge2View(this);
        hadesWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        hadesWebView.setVerticalScrollBarEnabled(false);
        // The web view fills the container.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        hadesWebView.setLayoutParams(layoutParams);
        h5Container.addView(hadesWebView);

        // The first load runs here, after mAgentWeb exists, because loadH5Content does nothing
        // when mAgentWeb is null.
        loadH5Content();
    }

    /**
     * Tapping the tip opens the sign-in router stored as JSON in preferences, hides the tip and
     * logs a click event.
     */
    private void onTaskDoneClick(View anchor) {
        Activity activity = getActivity();
        // The click is ignored while the activity is missing, finishing or destroyed, because the
        // router check takes the activity.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()){
            return;
        }

        try {
            // An empty stored value skips the jump, but the tip is still hidden and the click is
            // still logged.
            String content = SharedPreferenceCache.getDefaultInstance().getString("key_home_sign_btn_router", "");
            if (!TextUtils.isEmpty(content)) {
                MainTabXpageYoungEntity.Header header = JSON.parseObject(content, MainTabXpageYoungEntity.Header.class);
                if (header != null && !TextUtils.isEmpty(header.mClickRouter)) {
                    //跳转签到
                    BusinessServiceHub.getInstance().getWenkuBusinessManager().checkDocPermission(activity, header.mClickRouter);
                }
            }

            // isShown also needs the parents to be visible, so a tip inside a hidden parent is
            // left as it is.
            if (taskDoneTip.isShown()) {
                taskDoneTip.setVisibility(View.GONE);
            }

            EventTracker.instance.createEvent(
                "task_center",
                "clk",
                "CompleteSearch"
            ).onEvent("6158");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 构造加载的H5页面url
    private String getLoadUrl() {
        StringBuffer urlSb = new StringBuffer();
        urlSb.append(ApiUrls.Urls.stSanHomeUrl);
        urlSb.append(mUrlPath);
        urlSb.append(buildQueryParams());
        urlSb.append("&younger=1");
        return urlSb.toString();
    }

    /**
     * Only the keyword is URL-encoded here, and the from value is first mapped through
     * SearchTypeResolver.
     */
    private String buildQueryParams() {
        return "device_id=" + DeviceInfoUtils.getDeviceId(getContext()) +
                "&user_id=" + ServiceLocator.getInstance().getAccountService().getUid() +
                "&search_id=" + SearchClickUtils.getSearchClickCountKey(getContext()) +
                "&queryStr=" + FilePathUtils.urlEncode(mKeyWord) +
                "&from=" + SearchTypeResolver.INSTANCE.resolveSearchType(mFrom);
    }

    private void loadH5Content() {
        // Without network, the empty view is shown and no load or event 43 registration happens.
        if (!NetworkUtils2.isNetworkAvailable(getActivity())) {
            H5Tools.getInstance().showEmptyView(loadingLayout, emptyView);
        } else {
            if (mAgentWeb != null) {
                // The "loadH5" timing mark set here is the midpoint that reportLoadTime measures
                // t1 and t2 around.
                EventTracker.instance.setTimerValue("6211", "loadH5");
                mAgentWeb.loadUrl(HttpRequestManager.getInstance().applyUrlMapping(getLoadUrl()));
                // This handler is removed in onDestroy, not onDestroyView, so it stays for the
                // whole fragment lifetime.
                EventDispatcher.getInstance().addEventHandler(43, this);
            }
        }
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_search_result_layout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Handler 131 and the login listener are added before the view is built and removed in
        // onDestroyView, so they only live while the view exists.
        EventDispatcher.getInstance().addEventHandler(131, this);
        BusinessServiceHub.getInstance().getWenkuBusinessManager().addLoginListener(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventDispatcher.getInstance().removeEventHandler(131, this);
        BusinessServiceHub.getInstance().getWenkuBusinessManager().removeLoginListener(this);
    }

    @Override
    public WebView getWebView() {
        return hadesWebView;
    }

    @Override
    public void showErrorView() {
        // The base class error view is not shown on this page.
    }

    @Override
    public void onLoadStart(String url) {
        // The loading overlay is only shown while the activity is alive, because H5Tools builds it
        // with that activity.
        if (getActivity() != null && !getActivity().isFinishing()) {
            H5Tools.getInstance().showLoading(getActivity(), loadingLayout,
                    emptyView, webView);
        }
    }

    @Override
    public void stopLoading() {
        super.stopLoading();
        H5Tools.getInstance().dismissLoading(loadingLayout, emptyView);
    }

    @Override
    public void onLoadFinish(boolean success, String url) {
        // Each finished load reports the 6211 timings and schedules the task-done check, whether
        // the load succeeded or not.
        Map<String, Long> timings = EventTracker.instance.getTimings("6211");
        reportLoadTime(timings);
        scheduleIdleCheck();
    }

    @Override
    public void onProgressChanged(int progress, String url) {
    }

    @Override
    public void onRefreshFinish() {
    }

    private void scheduleIdleCheck() {
        // Looper.getQueue() needs API 23, so on older devices no task-done request is ever sent
        // from this page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Looper.getMainLooper().getQueue().addIdleHandler(this::onIdleCheck);
        }
    }

    /**
     * Returning false on both paths removes the idle handler after one run, so each finished load
     * triggers at most one check.
     */
    private boolean onIdleCheck() {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return false;
        }
        requestTaskDone();
        return false;
    }

    private void requestTaskDone() {
        // The flag is set before the request is sent, so a failed or empty response is not retried
        // while the flag stays set.
        if (WKConfig.getInstance().taskDoneRequested) {
            return;
        }

        WKConfig.getInstance().taskDoneRequested = true;

        TaskDoneRequest request = new TaskDoneRequest();

        // The callback only overrides onSuccess. Empty data, a non-1 isSuccess or a dead activity
        // all leave the tip hidden, and a parse failure or missing data is caught and printed.
        HttpRequestManager.getInstance().getAsync(request.buildUrl(), request.buildParams(8), new CodedCallback() {
            @Override
            public void onSuccess(int code, String rawData) {
                if (!TextUtils.isEmpty(rawData)) {
                    try {
                        TaskDoneModel taskDone = JSON.parseObject(rawData, TaskDoneModel.class);
                        if (taskDone != null && taskDone.data.isSuccess == 1) {
                            Activity activity = getActivity();
                            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                                showTaskDone(taskDone.data);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * A null data skips the views, but the view event below is still logged.
     */
    private void showTaskDone(TaskDoneModel.DataEntity data) {
        if (data != null) {
            try {
                ImageView taskDoneIcon = taskDoneTip.findViewById(R.id.taskDoneIcon);
                TextView taskDoneTitle = taskDoneTip.findViewById(R.id.taskDoneTitle);
                TextView taskDoneDes = taskDoneTip.findViewById(R.id.taskDoneDes);

                if (!TextUtils.isEmpty(data.img)) {
                    // The application context is used for Glide so the load is not tied to this
                    // activity, and the default drawable covers both loading and failure.
                    Glide.with(ServiceLocator.getInstance().getAppService().getAppContext())
                            .load(data.img)
                            .placeholder(R.drawable.bg_task_done_icon_def)
                            .error(R.drawable.bg_task_done_icon_def)
                            .into(taskDoneIcon);
                }

                if (!TextUtils.isEmpty(data.title)) {
                    // The length check and indexOf >= 0 make sure the span lies inside the title.
                    // For example, title "Search done +10" with highLight "+10" gives id 12 and
                    // end 15, so characters 12 to 14 are colored.
                    if (!TextUtils.isEmpty(data.highLight) && data.title.length() >= data.highLight.length()) {
                        int id = data.title.indexOf(data.highLight);
                        if (id >= 0) {
                            int end = id + data.highLight.length();
                            SpannableStringBuilder builder = new SpannableStringBuilder(data.title);
                            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FFB202")), id, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            taskDoneTitle.setText(builder);
                        } else {
                            taskDoneTitle.setText(data.title);
                        }
                    } else {
                        taskDoneTitle.setText(data.title);
                    }
                }

                if (!TextUtils.isEmpty(data.des)) {
                    taskDoneDes.setText(data.des);
                }

                taskDoneTip.setVisibility(View.VISIBLE);
                // hideTaskDoneTip runs 2500 ms later and checks the activity again, because the
                // fragment may be gone by then.
                taskDoneTip.postDelayed(this::hideTaskDoneTip, 2500L);
            } catch (Exception e) {
                // Any failure while filling the tip is rethrown unchecked, unlike the other
                // handlers in this class, which only print it.
                throw new RuntimeException(e);
            }
        }

        EventTracker.instance.createEvent(
            "task_center",
            "view",
            "CompleteSearch"
        ).onEvent("6158");
    }

    private void hideTaskDoneTip() {
        if (taskDoneTip != null) {
            Activity activity = getActivity();
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()){
                if (taskDoneTip.isShown()) {
                    taskDoneTip.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * For example, start=1000, loadH5=1300 and end=2100 give t1=300 and t2=800. The pairs are only
     * added when both are positive, but the timer is finished either way.
     */
    private void reportLoadTime(Map<String, Long> timings) {
        try {
            if (timings != null) {
                // If any of the three keys is missing, unboxing throws, and the catch then skips
                // finishTimer as well.
                long t1 = timings.get("loadH5") - timings.get("start");
                long t2 = timings.get("end") - timings.get("loadH5");

                if (t1 > 0 && t2 > 0) {
                    EventTracker.instance.addTimePairs("6211", new Pair<>("t1", t1), new Pair<>("t2", t2));
                }

                EventTracker.instance.finishTimer("6211");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEvent(Event event) {
        super.onEvent(event);
        // Events that arrive after the fragment is detached are dropped before mAgentWeb is
        // touched.
        if (isDetached()) {
            return;
        }
        // Event 131 replaces the keyword with its String data and reloads the rebuilt URL, and
        // data of any other type is ignored.
        if (event.getType() == 131) {
            if (event.getData() != null && event.getData() instanceof String) {
                mKeyWord = (String) event.getData();
                String url = getLoadUrl();
                mAgentWeb.loadUrl(HttpRequestManager.getInstance().applyUrlMapping(url));
            }
        } else if (event.getType() == 43) {
            // Event 43 must carry an Integer. A value of 1 adds a success toast, and the page
            // reloads in every case.
            if ((int) event.getData() == 1) {
                WenkuToast.showShort(mContext, "成功开通不挂科会员");
            }
            mAgentWeb.reload();
        }
    }

    @Override
    public void setImgUrl(String imgUrl) {
        // An empty URL shows nothing. Otherwise a picture view is built and floated over the whole
        // activity window.
        if (!TextUtils.isEmpty(imgUrl)) {
            final SearchResultDetailPicView picView = new SearchResultDetailPicView(mContext);
            picView.showPicView(imgUrl);
            addFloatingView(picView, picView.getLayoutParamsInContentView());
        }
    }

    @Override
    public void gotoQuestion(String url) {
        super.gotoQuestion(url);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventDispatcher.getInstance().removeEventHandler(43, this);
        if (mAgentWeb != null) {
            mAgentWeb.destroy();
        }

        // Web view teardown comes after mAgentWeb.destroy, and it also detaches the view from
        // h5Container.
        H5Tools.getInstance().destroyWebView(webView, h5Container);
    }

    /**
     * mContext is cast to Activity, and the add is posted to the decor view so it runs on the UI
     * thread. The view is detached from any old parent first, because addView throws when a child
     * already has a parent.
     */
    private void addFloatingView(final View view, final FrameLayout.LayoutParams layoutParams) {
        if (mContext != null) {
            final Activity activity = (Activity) mContext;
            activity.getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup vp = (ViewGroup) view.getParent();
                    if (vp != null) {
                        vp.removeView(view);
                    }
                    final FrameLayout rootView = (FrameLayout) activity.getWindow().getDecorView();
                    if (rootView != null) {
                        rootView.addView(view, layoutParams);
                    }
                }
            });
        }
    }

    @Override
    public void openBook(H5RequestCommand command) {
        ActivityStack.getInstance().finishThirdIfInstanceOfAny(ServiceLocator.getInstance().getAppService().getReaderActivities());
        ActivityStack.getInstance().finishThirdIfInstanceOfAny(ServiceLocator.getInstance().getAppService().getReaderActivities());
        super.openBook(command);
    }

    @Override
    public void queryAnswerResult(String query) {
        if (!TextUtils.isEmpty(query)) {
            try {
                // The query comes URL-encoded from the page, so it is decoded as UTF-8 before
                // being stored under document type 0 and before the search dialog check.
                String decode = URLDecoder.decode(query, "utf-8");
                BusinessServiceHub.getInstance().getDocumentDataSource().updateDocument(0, decode, null);
                BusinessServiceHub.getInstance().getWenkuBusinessManager().tryToShowDialogOnSearch(getActivity());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void openAnswerDetailPage(String url, String query) {
        // Only url is percent-encoded in the router, while query and mFrom are inserted as given.
        if (!TextUtils.isEmpty(url) && this.getActivity() != null) {
            String router = "bdwkst://student/operation?type=215&urlParams=" + FilePathUtils.urlEncode(url) + "&query=" + query + "&from=" + mFrom;
            //跳转问题详情页
            BusinessServiceHub.getInstance().getWenkuBusinessManager().checkDocPermission(getActivity(), router);
        }
    }

    @Override
    public void onLoginSuccess(int from) {
        // Only logins with source 9 are handled. The page is told the login status "1" and then
        // reloaded so it can show logged-in content.
        if (from == 9) {
            try {
                WebView webView = getWebView();
                if (webView != null) {
                    bridgeEvent.payHelper.notifyLoginStatus(webView, "1");
                    webView.reload();
                }
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
        }
    }

    @Override
    public void onLoginFailed() {
    }

    @Override
    public void onLogoutSuccess() {

    }
}
