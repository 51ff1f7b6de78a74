/*
 * Shows the answer page for a photo search in a web view, and carries the search's side effects:
 * load timing, search history and a task-done tip. The fragment is its own web flow, chrome work
 * flow and JS bridge target, so AgentWebView reports load start and finish, answer-detail checks,
 * image URLs, queries and JS callbacks back through the overrides here. setData must run before
 * initViews, because initWebView reads mScrollLayout and the URL reads queryStr. Once a load
 * finishes, the load timing under timer "6211" is reported. On API 23 and up, an idle check then
 * asks once for the task-done state and shows a tip for 2500 ms.
 */
package com.baidu.wenku.h5module.hades.view;

import com.baidu.wenku.h5module.model.bean.SearchHistoryBean;
import com.baidu.wenku.h5module.model.dao.SearchHistoryDao;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.h5module.R;
import com.baidu.wenku.h5module.hades.view.config.FileChooserChromeClient;
import com.baidu.wenku.h5module.hades.view.config.H5WebViewClient;
import com.baidu.wenku.h5module.hades.view.widget.InnerHadesWebview;
import com.baidu.wenku.h5module.hades.view.widget.SearchResultDetailPicView;
import com.baidu.wenku.h5servicecomponent.tools.H5Tools;
import com.baidu.wenku.h5servicecomponent.widget.H5LoadingView;
import com.baidu.wenku.h5servicecomponent.widget.QueryLoadingView;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.ubc.databinding.EventTracker;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.model.sula.MainTabXpageYoungEntity;
import com.baidu.wenku.uniformcomponent.model.taskcenter.TaskDoneModel;
import com.baidu.wenku.uniformcomponent.model.taskcenter.request.TaskDoneRequest;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.ui.widget.OuterScrollView;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.FilePathUtils;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformcomponent.utils.SearchClickUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.bumptech.glide.Glide;

import java.net.URLDecoder;
import java.util.Map;

import kotlin.Pair;

import service.web.system.AgentWebView;

public class QueryImgResultFragment extends HadesBaseFragment implements View.OnClickListener {
    /**
     * Saved with each decoded query in queryAnswerResult. The page URL takes its search_id from
     * SearchClickUtils instead.
     */
    public String searchId;
    public RelativeLayout containerLayout;
    /**
     * Found in initWebView. It is shown by showTaskDoneTip and hidden by a 2500 ms timer or by its
     * own click.
     */
    public View taskDoneTipView;
    public String queryStr;
    /**
     * Outer scroll view that holds this fragment. When it is non-null it goes to the inner web
     * view with horizontal scrolling enabled; when it is null the web view is left unlinked.
     */
    public OuterScrollView mScrollLayout;

    public QueryImgResultFragment() {
    }

    /**
     * The three values go straight onto fields through setData rather than as fragment arguments.
     */
    public static QueryImgResultFragment getFragment(OuterScrollView parentScrollLayout, String queryStr, 
            String searchId) {
        QueryImgResultFragment fragment = new QueryImgResultFragment();
        fragment.setData(parentScrollLayout, queryStr, searchId);
        return fragment;
    }

    public void setData(OuterScrollView parentScrollLayout, String queryStr, String searchId) {
        mScrollLayout = parentScrollLayout;
        this.queryStr = queryStr;
        this.searchId = searchId;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_img_query_result;
    }

    @Override
    public void initViews() {
        super.initViews();
        initWebView();
    }

    private void initWebView() {
        // loadingLayout, emptyView, webView and mAgentWeb are not declared in this class, so these
        // assignments fill state the base fragment also sees.
        containerLayout = (RelativeLayout) mContainer.findViewById(R.id.rl_container);
        loadingLayout = (RelativeLayout) mContainer.findViewById(R.id.rl_loading);
        emptyView = (View) mContainer.findViewById(R.id.activity_online_h5_empty_view);
        emptyView.setOnClickListener(this);

        // The web view is built in code and inserted at index 0, so views already in the container
        // draw above it.
        webView = new InnerHadesWebview(getActivity());
        webView.setVerticalScrollBarEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        if (mScrollLayout != null) {
            ((InnerHadesWebview) webView).setParentScrollView(mScrollLayout);
            ((InnerHadesWebview) webView).setCanHorizontalScroll(true);
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(layoutParams);

        containerLayout.addView(webView, 0);

        H5WebViewClient webViewClient = new H5WebViewClient();
        FileChooserChromeClient chromeClient = new FileChooserChromeClient();
        chromeClient.setWorkFlow(this);
        mAgentWeb = new AgentWebView(webView, webViewClient, chromeClient);
        mAgentWeb.setWebFlow(this);
        mAgentWeb.setBridge2View(this);
        // With no network the error view shows at once, no load is tried and the "6211" timer gets
        // no "loadH5" mark.
        if (!NetworkUtils2.isNetworkAvailable(getActivity())) {
            showErrorView();
        } else {
            // Marks "loadH5" on the same timer that reportLoadTiming later reads for "start",
            // "loadImg", "loadH5" and "end".
            EventTracker.INSTANCE.setTimerValue("6211", "loadH5");
            mAgentWeb.loadUrl(this.getLoadUrl());
        }
        taskDoneTipView = mContainer.findViewById(R.id.taskDoneTip);
        taskDoneTipView.setOnClickListener(this);
    }

    public String getLoadUrl() {
        // Only queryStr is URL-encoded. The device id, uid and search-click key are appended as
        // they are returned.
        String result = ApiUrls.Urls.tanbiHost + "/st-san-home/st_search_answer?"
            + "device_id=" + DeviceInfoUtils.getDeviceId(getContext())
            + "&user_id=" + ServiceLocator.getInstance().getAccountService().getUid()
            + "&search_id=" + SearchClickUtils.getSearchClickCountKey(getContext())
            + "&queryStr=" + FilePathUtils.urlEncode(queryStr)
            + "&from=photo_search";
        return result;
    }


    @Override
    public void onResume() {
        // Forwards the lifecycle to the web view before the base class handles it; onPause mirrors
        // this.
        if (webView != null) {
            webView.onResume();
        }

        super.onResume();
    }

    @Override
    public void onPause() {
        if (webView != null) {
            webView.onPause();
        }

        super.onPause();
    }

    @Override
    public void stopLoading() {
        // Hides the loading overlay, then tells the navigator the load stopped before asking it to
        // refresh state.
        H5Tools.getInstance().dismissLoading(loadingLayout, emptyView);
        BusinessServiceHub.getInstance().getFragmentNavigator().onLoadStopped(this);
        BusinessServiceHub.getInstance().getFragmentNavigator().refreshState(this);

    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    @Override
    public void onLoadStart(String url) {
        showQueryLoadingView();
    }

    public void showQueryLoadingView() {
        try {
            // A detached fragment has no activity to host the loading view, so nothing is shown;
            // any failure while showing it is only logged.
            if (getActivity() == null) {
                return;
            }
            H5Tools.getInstance().showQueryLoading(getActivity(), loadingLayout, emptyView, webView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showErrorView() {
        // Hides the whole container, web view and tip included; onLoadFinish makes it visible
        // again.
        containerLayout.setVisibility(View.GONE);
        H5Tools.getInstance().showEmptyView(loadingLayout, emptyView);
        BusinessServiceHub.getInstance().getFragmentNavigator().onLoadError(this);
    }

    @Override
    public void judgeAnswerDetail(boolean hasDetail) {
        LogUtils2.d("QueryImgResultFragment", "fragment:judgeAnswerDetail" + hasDetail);
        // Same notify-then-refresh order as stopLoading, so the navigator refreshes with the new
        // detail flag.
        BusinessServiceHub.getInstance().getFragmentNavigator().onJudgeAnswerDetail(this, hasDetail);
        BusinessServiceHub.getInstance().getFragmentNavigator().refreshState(this);
    }

    @Override
    public void onProgressChanged(int newProgress, String url) {

    }

    @Override
    public void onLoadFinish(boolean success, String url) {
        // A detached fragment skips timing, loading dismissal and the idle check entirely.
        if (getActivity() == null) {
            return;
        }
        reportLoadTiming(EventTracker.INSTANCE.getTimings("6211"));
        // The success flag is not consulted. The container is made visible again in case
        // showErrorView hid it, and the loading overlay is dismissed 600 ms later.
        if (null != emptyView) {
            containerLayout.setVisibility(View.VISIBLE);
            emptyView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    H5Tools.getInstance().dismissLoading(loadingLayout, emptyView);
                }
            }, 600);
        }
        queueIdleCheck();
    }

    private void queueIdleCheck() {
        // Looper.getQueue needs API 23, so on older devices the task-done request never happens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Looper.getMainLooper().getQueue().addIdleHandler(() -> onIdleCheck());
        }
    }

    /**
     * Returning false removes the idle handler after its first run, so each finished load queues
     * one check.
     */
    private boolean onIdleCheck() {
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            requestTaskDone();
        }
        return false;
    }

    private void requestTaskDone() {
        // only request the task-done state once
        if (!WKConfig.getInstance().searchTaskDoneRequested) {
            WKConfig.getInstance().searchTaskDoneRequested = true;
            TaskDoneRequest request = new TaskDoneRequest();
            HttpRequestManager.getInstance().getAsync(request.buildUrl(), request.buildParams(8),
                    new CodedCallback() {
                        @Override
                        public void onSuccess(int mark, String response) {
                            if (!TextUtils.isEmpty(response)) {
                                try {
                                    // A null data field throws inside the try, and the catch
                                    // swallows it, so no tip appears.
                                    TaskDoneModel taskDone = JSON.parseObject(response, TaskDoneModel.class);
                                    if (taskDone != null) {
                                        if (taskDone.data.isSuccess == 1) {
                                            // Checks the activity again because the response
                                            // arrives after an asynchronous round trip.
                                            Activity activity = getActivity();
                                            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()
                                            ) {
                                                showTaskDoneTip(taskDone.data);
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
        }
    }

    private void showTaskDoneTip(TaskDoneModel.DataEntity task) {
        if (task != null) {
            try {
                ImageView imageView = (ImageView) taskDoneTipView.findViewById(R.id.taskDoneIcon);
                TextView titleView = (TextView) taskDoneTipView.findViewById(R.id.taskDoneTitle);
                TextView desView = (TextView) taskDoneTipView.findViewById(R.id.taskDoneDes);
                if (!TextUtils.isEmpty(task.img)) {
                    // Uses the application context, so the image load is tied to the app rather
                    // than this fragment. Empty URLs keep whatever icon the layout already has.
                    Glide.with(ServiceLocator.getInstance().getAppService().getAppContext())
                            .load(task.img)
                            .placeholder(R.drawable.bg_task_done_icon_def)
                            .error(R.drawable.bg_task_done_icon_def)
                            .into(imageView);
                }
                if (!TextUtils.isEmpty(task.title)) {
                    // Highlighting needs a non-empty highLight that fits in the title and occurs
                    // in it. For title "Search done +10" and highLight "+10", start is 12 and
                    // index is 15, so characters 12 to 14 are colored.
                    if (TextUtils.isEmpty(task.highLight) || task.title.length() < task.highLight.length()) {
                        titleView.setText(task.title);
                    } else {
                        int start = task.title.indexOf(task.highLight);
                        if (start >= 0) {
                            int index = start + task.highLight.length();
                            SpannableStringBuilder spannableString = new SpannableStringBuilder(task.title);
                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFB202")),
                                    start, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            titleView.setText(spannableString);
                        } else {
                            titleView.setText(task.title);
                        }
                    }
                }
                if (!TextUtils.isEmpty(task.des)) {
                    desView.setText(task.des);
                }

                // Auto-hides after 2500 ms through hideTaskDoneTip, which checks the activity
                // again.
                taskDoneTipView.setVisibility(View.VISIBLE);
                taskDoneTipView.postDelayed(() -> hideTaskDoneTip(), 2500);
            } catch (Exception e) {
                // Unlike the other handlers in this class, a failure here is rethrown wrapped and
                // reaches the response callback.
                throw new RuntimeException(e);
            }
        }
        // Logged outside the null check, so the view event fires even when task is null.
        EventTracker.INSTANCE.createEvent("task_center", "view","CompleteSearch")
                .onEvent("6158");
    }

    private void hideTaskDoneTip() {
        if (taskDoneTipView != null) {
            Activity activity = getActivity();
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                // Skips the change when the tip is already hidden, or when it is not on screen
                // because an ancestor is hidden.
                if (taskDoneTipView.isShown()) {
                    taskDoneTipView.setVisibility(View.GONE);
                }
            }
        }
    }

    private void reportLoadTiming(Map<String, Long> timeMap) {
        if (timeMap != null) {
            try {
                // t1 is loadImg−start, t2 is end−loadImg and t3 is loadH5−loadImg. For start 0,
                // loadImg 300, loadH5 500 and end 1200, t1 is 300, t3 is 200 and t2 is 200+700, so
                // 900. A missing key unboxes null and throws, which also skips finishTimer.
                long loadImgT = timeMap.get("loadImg") - timeMap.get("start");
                long h5LoadT = timeMap.get("loadH5") - timeMap.get("loadImg");
                long endT = timeMap.get("end") - timeMap.get("loadH5");
                // All three stages must be positive for the pairs to be recorded, but the timer is
                // finished either way.
                if (h5LoadT > 0 && endT > 0 && loadImgT > 0) {
                    EventTracker.INSTANCE
                            .addTimePairs("6211", new Pair<String, Long>("t1", loadImgT),
                                    new Pair<String, Long>("t2", h5LoadT + endT),
                                    new Pair<String, Long>("t3", h5LoadT));
                }
                EventTracker.INSTANCE.finishTimer("6211");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void setImgUrl(String localUrl) {
        // Builds a full-screen picture view for a local image and lays it over the whole window
        // rather than inside the fragment.
        if (!TextUtils.isEmpty(localUrl)) {
            SearchResultDetailPicView searchResultDetailPicView = new SearchResultDetailPicView(mContext);
            searchResultDetailPicView.showPicView(localUrl);
            addOverlayView(searchResultDetailPicView, searchResultDetailPicView.getLayoutParamsInContentView());
        }
    }

    @Override
    public void gotoQuestion(String text) {
        super.gotoQuestion(text);
    }

    @Override
    public void onJsCallback(final String callbackId, final String successCallback, final String urlContent) {
        try {
            if(getActivity() == null) return;
            // The JS callback always runs on the UI thread, whatever thread called in.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mAgentWeb != null) {
                        mAgentWeb.evaluateJavascript(callbackId, successCallback, urlContent, null);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.activity_online_h5_empty_view) {
            if (getActivity() == null) {
                return;
            }
            if (NetworkUtils2.isNetworkAvailable(getActivity())) {
                // A retry passes the URL through applyUrlMapping, which the first load does not,
                // and it does not restart the "6211" timer.
                mAgentWeb.loadUrl(HttpRequestManager.getInstance().applyUrlMapping(this.getLoadUrl()));

            } else {
                // Offline, the empty view is swapped for a short loading animation and then
                // restored; no load is tried.
                emptyView.setVisibility(View.GONE);
                QueryLoadingView queryLoadingView = new QueryLoadingView(getActivity());
                loadingLayout.removeAllViews();
                loadingLayout.addView(queryLoadingView);
                loadingLayout.setVisibility(View.VISIBLE);
                queryLoadingView.startLoadingShort(new H5LoadingView.AnimationEndCallBack() {

                    @Override
                    public void onAnimationEnd() {
                        // Guards against the fields being cleared before the animation ends.
                        if (loadingLayout == null || emptyView == null) {
                            return;
                        }
                        loadingLayout.removeAllViews();
                        loadingLayout.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                });
            }
        } else if (id == R.id.taskDoneTip) {
            Activity activity = getActivity();
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                try {
                    // Reads a stored router JSON and opens its click router through
                    // checkDocPermission. The tip is hidden and the click logged even when no
                    // router is stored.
                    String routerJson = SharedPreferenceCache.getDefaultInstance()
                            .getString("key_home_sign_btn_router", "");
                    if (!TextUtils.isEmpty(routerJson)) {
                        MainTabXpageYoungEntity.Header headerModel = JSON.parseObject(routerJson,
                                MainTabXpageYoungEntity.Header.class);
                        if (headerModel != null && !TextUtils.isEmpty(headerModel.mClickRouter)) {
                            BusinessServiceHub.getInstance().getWenkuBusinessManager().checkDocPermission(activity, headerModel.mClickRouter);
                        }
                    }
                    if (taskDoneTipView.isShown()) {
                        taskDoneTipView.setVisibility(View.GONE);
                    }
                    EventTracker.INSTANCE.createEvent("task_center", "clk", "CompleteSearch")
                            .onEvent("6158");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void queryAnswerResult(String query) {
        if (!TextUtils.isEmpty(query)) {
            try {
                // Decodes as UTF-8, so "a%20b" and "a+b" both become "a b". A malformed escape
                // throws IllegalArgumentException, which skips both the history entry and the
                // dialog.
                String noCharStr = URLDecoder.decode(query, "utf-8");
                //自动加入历史记录
                BusinessServiceHub.getInstance().getDocumentDataSource().updateDocument(1, noCharStr, searchId);
                BusinessServiceHub.getInstance().getWenkuBusinessManager().tryToShowDialogOnSearch(getActivity());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRefreshFinish() {

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The web wrapper is destroyed in onDetach, so a detached fragment cannot reuse it.
        if (this.mAgentWeb != null) {
            this.mAgentWeb.destroy();
        }
    }

    /**
     * mContext is an Activity, and the picture view is added directly to its decor view, above all
     * fragment content.
     */
    private void addOverlayView(final View picView, final FrameLayout.LayoutParams params) {
        if (mContext != null) {
            final Activity activity = mContext;
            // Posting defers the change to the decor view's next message loop pass.
            activity.getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    // Removes the view from any existing parent first, since addView throws
                    // IllegalStateException for a child that already has one.
                    ViewGroup viewGroup = (ViewGroup) picView.getParent();
                    if (viewGroup != null) {
                        viewGroup.removeView(picView);
                    }
                    FrameLayout decorGroup = (FrameLayout) activity.getWindow().getDecorView();
                    if (decorGroup != null) {
                        decorGroup.addView(picView, params);
                    }
                }
            });
        }
    }
}
