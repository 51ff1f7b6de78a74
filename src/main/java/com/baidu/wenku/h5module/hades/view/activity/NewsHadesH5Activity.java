/*
 * Activity that shows an H5 news-channel page in a web view, under a native header with the
 * source's icon, name and a follow button. initViews wires up the views and the shared click
 * listener, builds the AgentWebView wrapper, and then either loads the page or shows the empty
 * view when offline. The page reports its title and follow state through setReadPageTitle, which
 * stores the ids that follow and unfollow use. Their request callbacks call updateFollowView,
 * which posts a task that sets followed, redraws the button and may call the page's
 * showAttentionTap. Login results with codes 39 and 40 resume a pending follow or unfollow.
 */
package com.baidu.wenku.h5module.hades.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.utils.SapiUtils;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.h5module.R;
import com.baidu.wenku.h5module.hades.view.HadesBaseActivity;
import com.baidu.wenku.h5module.hades.view.config.FileChooserChromeClient;
import com.baidu.wenku.h5module.hades.view.config.H5WebViewClient;
import com.baidu.wenku.h5module.hades.view.widget.HadesWebview;
import com.baidu.wenku.h5module.hades.view.widget.PullToRefreshhadesWebView;
import com.baidu.wenku.h5module.model.FollowModel;
import com.baidu.wenku.h5servicecomponent.tools.H5Tools;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.listener.ILoginListener;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.ui.widget.pulltorefresh.PullToRefreshBase;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import component.toolkit.utils.toast.WenkuToast;

import service.web.system.AgentWebView;

/**
 * describe 热门资讯频道页
 */
public class NewsHadesH5Activity extends HadesBaseActivity implements ILoginListener {

    public static String TAG = "SearchHadesH5Activity";

    /**
     * AgentWeb
     */
    public AgentWebView mAgentWeb;
    /**
     * 刷新的容器
     */
    public PullToRefreshhadesWebView refreshWebView;
    /**
     * 关注者头像
     */
    public ImageView mIcon;
    /**
     * 关注者名字
     */
    public WKTextView newsNameView;
    /**
     * 关注文字
     */
    public WKTextView followTextView;
    /**
     * 空页面
     */
    public View emptyView;
    /**
     * 加载页面
     */
    public RelativeLayout mLoadingLayout;
    /**
     * 返回按钮
     */
    public View backButton;
    /**
     * resumeTime holds the timestamp of the last onResume. onPause adds the time since then to
     * totalStayTime, in milliseconds.
     */
    public long resumeTime;
    public long totalStayTime;
    /**
     * newsId is the appId passed to setReadPageTitle; follow, unfollow and sendAttentionTap return
     * early while it is empty.
     */
    public String newsId;
    /**
     * pageKey is the pid passed to setReadPageTitle.
     */
    public String pageKey;
    /**
     * Created in initViews; follow and unfollow call it without a null check.
     */
    public FollowModel followModel;
    /**
     * 关注状态
     * {@link #follow()}
     * {@link #unfollow()}
     */
    public boolean followed;

    /**
     * 关注布局
     */
    public View followView;
    /**
     * +
     */
    public View addView;

    /**
     * Created during construction and holds a reference to this activity. initViews attaches it to
     * the follow view, the back button and the empty view.
     */
    public View.OnClickListener clickListener = new NewsHadesH5Activity$5(this);

    // 供监听器类访问本页面状态

    public static AgentWebView getAgentWeb(NewsHadesH5Activity activity) {
        // These static helpers give the listener classes in this package access to members,
        // including the private methods. None of them checks its argument, so a null activity
        // throws NullPointerException.
        return activity.mAgentWeb;
    }

    public static void refreshFollowState(NewsHadesH5Activity activity, boolean isFollowed, boolean notify) {
        activity.updateFollowView(isFollowed, notify);
    }

    /**
     * Returns its argument; the follow-state task ignores the result.
     */
    public static boolean setFollowed(NewsHadesH5Activity activity, boolean isFollowed) {
        activity.followed = isFollowed;
        return isFollowed;
    }

    public static void toastNetworkUnstable(NewsHadesH5Activity activity) {
        activity.showNetworkToast();
    }

    public static void notifyAttentionTap(NewsHadesH5Activity activity, boolean isFollowed) {
        activity.sendAttentionTap(isFollowed);
    }

    public static WKTextView getFollowTextView(NewsHadesH5Activity activity) {
        return activity.followTextView;
    }

    public static void dispatchFollowChanged(NewsHadesH5Activity activity, boolean isFollowed) {
        activity.onFollowChanged(isFollowed);
    }

    public static View getFollowView(NewsHadesH5Activity activity) {
        return activity.followView;
    }

    public static View getAddView(NewsHadesH5Activity activity) {
        return activity.addView;
    }

    public static boolean isFollowed(NewsHadesH5Activity activity) {
        return activity.followed;
    }

    public static void callUnfollow(NewsHadesH5Activity activity) {
        activity.unfollow();
    }

    public static void callFollow(NewsHadesH5Activity activity) {
        activity.follow();
    }

    public static void retryLoad(NewsHadesH5Activity activity) {
        activity.loadPage();
    }

    public static View getEmptyView(NewsHadesH5Activity activity) {
        return activity.emptyView;
    }

    public static RelativeLayout getLoadingLayout(NewsHadesH5Activity activity) {
        return activity.mLoadingLayout;
    }

    public static void start(Context context, Intent intent) {
        intent.setClass(context, NewsHadesH5Activity.class);
        // A context that is not an Activity, such as the application context, needs
        // FLAG_ACTIVITY_NEW_TASK to start an activity, so the flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void getExtraData(Intent intent) {
        super.getExtraData(intent);

        //增加h5同步登陆效果，有时候cookie里面没有bduss但是账户仍然是登录态
        String cookieBDUSS = SapiUtils.getCookieBduss();
        if (ServiceLocator.getInstance().getAccountService().isLogin() && TextUtils.isEmpty(cookieBDUSS)) {
            SapiAccountManager.getInstance().getAccountService().webLogin(NewsHadesH5Activity.this);
        }
    }


    @Override
    public void initViews() {
        resumeTime = 0;
        // Registers for login callbacks so that onLoginSuccess can resume a follow or unfollow;
        // onDestroy removes the listener again.
        BusinessServiceHub.getInstance().getWenkuBusinessManager().addLoginListener(this);
        refreshWebView = (PullToRefreshhadesWebView) findViewById(R.id.h5Layout);
        emptyView = findViewById(R.id.empty_view);
        backButton = findViewById(R.id.iv_back);
        mIcon = (ImageView) findViewById(R.id.news_icon);
        newsNameView = (WKTextView) findViewById(R.id.news_name);
        followView = findViewById(R.id.view_follow);
        addView = findViewById(R.id.iv_add);
        mLoadingLayout = (RelativeLayout) findViewById(R.id.loadingLayout);

        followView.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
        emptyView.setOnClickListener(clickListener);

        followTextView = (WKTextView) findViewById(R.id.tv_follow);
        refreshWebView.setMode(PullToRefreshBase.Mode.DISABLED); //不能刷新
        refreshWebView.setPullToRefreshOverScrollEnabled(false);

        HadesWebview refreshableView = refreshWebView.getRefreshableView();

        H5WebViewClient baiduClientWebViewClient = new H5WebViewClient();
        FileChooserChromeClient baiduClientWebChromeClient = new FileChooserChromeClient();
        mAgentWeb = new AgentWebView(refreshableView, baiduClientWebViewClient, baiduClientWebChromeClient);
        mAgentWeb.setWebFlow(this);
        mAgentWeb.setBridge2View(this);
        // followModel must exist before any follow tap or login result calls follow or unfollow.
        followModel = new FollowModel();

        // When offline at start, the empty view is shown and its click handler can retry later.
        // Otherwise the page loads right away; mAgentWeb is already set, as loadPage needs.
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            H5Tools.getInstance().showEmptyView(mLoadingLayout, emptyView);
        } else {
            loadPage();
        }
    }

    /**
     * 网络开启，开始加载网页
     */
    private void loadPage() {
        // The url argument is passed through the request manager's URL mapping before loading.
        String url = HttpRequestManager.getInstance().applyUrlMapping(getLoadUrl());
        // If the mapped url is empty, nothing is loaded: the loading layout is cleared and hidden
        // and the empty view is shown. This happens only when both views were found.
        if (TextUtils.isEmpty(url)) {
            if (mLoadingLayout != null && emptyView != null) {
                mLoadingLayout.removeAllViews();
                mLoadingLayout.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
            return;
        }
        mAgentWeb.loadUrl(url);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.new_hades_yuedu_h5;
    }

    @Override
    public void enableRefresh() {
    }

    @Override
    public String getLoadUrl() {
        // Reads the "url" argument and falls back to an empty value when it is absent.
        return getArg("url", "");
    }

    @Override
    public void onLoadStart(String url) {
        // Shows the loading state only once the wrapper exists, because showLoading is given its
        // web view.
        if (null != mAgentWeb) {
            H5Tools.getInstance().showLoading(this, mLoadingLayout, emptyView, mAgentWeb.getWebView());
        }
    }

    @Override
    public void onLoadFinish(boolean success, String url) {
        // The timeout handler is removed whatever the outcome. A failed load passes the loading
        // layout and empty view to H5Tools.dismissLoading.
        mAgentWeb.removeTimeoutHandler();
        if (success) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            H5Tools.getInstance().dismissLoading(mLoadingLayout, emptyView);
        }
    }

    @Override
    public void onTimeOut() {

    }

    @Override
    public void stopLoading() {
        // Hides the loading state and completes a pull-to-refresh if one is running, although
        // initViews disables refreshing.
        H5Tools.getInstance().dismissLoading(mLoadingLayout, emptyView);
        if (refreshWebView != null && refreshWebView.isRefreshing()) {
            refreshWebView.onRefreshComplete();
        }
    }

    @Override
    public void onProgressChanged(int progress, String extra) {
        // Only the 100 percent update ends a running refresh; lower values are ignored.
        if (progress == 100) {
            if (refreshWebView != null && refreshWebView.isRefreshing()) {
                refreshWebView.onRefreshComplete();
            }
        }
    }

    @Override
    public void onRefreshFinish() {

    }

    @Override
    public void onResume() {
        // The web view is resumed before super.onResume, and in onPause it is paused before
        // super.onPause. Both steps are skipped when the wrapper or its view is null.
        if (mAgentWeb != null && mAgentWeb.getWebView() != null) {
            mAgentWeb.getWebView().onResume();
        }
        super.onResume();
        // 记录页面停留时长
        resumeTime = System.currentTimeMillis();
    }

    @Override
    public void onPause() {
        if (mAgentWeb != null && mAgentWeb.getWebView() != null) {
            mAgentWeb.getWebView().onPause();
        }
        super.onPause();
        // Adds the time since the last resume. For example, resumed at 1000 ms and paused at 6000
        // ms adds 5000 ms.
        totalStayTime += (System.currentTimeMillis() - resumeTime);
    }

    @Override
    public void onDestroy() {
        // The wrapper is destroyed after super.onDestroy. The login listener is removed so that
        // this finished activity gets no more login callbacks.
        super.onDestroy();
        if (mAgentWeb != null) {
            mAgentWeb.destroy();
        }
        BusinessServiceHub.getInstance().getWenkuBusinessManager().removeLoginListener(this);
        checkPageState();
    }

    @Override
    public WebView getWebView() {
        if (mAgentWeb != null) {
            return mAgentWeb.getWebView();
        }
        return null;
    }

    /**
     * 执行js回调
     */
    @Override
    public void onJsCallback(String id, String callbackName, String response) {
        // Builds a javascript: URL that calls callbackName with id and response as single-quoted
        // string arguments, each escaped by parse; a null id becomes the text "null". For example,
        // callback cb, id 7 and response ok give javascript:cb('7','ok');
        String url = "javascript:" + callbackName + "('" + parse(String.valueOf(id)) + "','" + parse(response) + "');";
        // runOnUiThread runs the load at once when already on the UI thread and queues it
        // otherwise.
        runOnUiThread(new NewsHadesH5Activity$1(this, url));
    }

    private String parse(String data) {
        // Backslashes are escaped first so that the backslashes added later are not doubled. Then
        // quotes, newline, carriage return, form feed and the U+2028 and U+2029 separators are
        // escaped, since any of them would end or break the single-quoted JavaScript literal. For
        // example, it's becomes it\'s. A null argument throws NullPointerException.
        return data.replace("\\", "\\\\").replace("\"", "\\\"").replace("'", "\\'").replace("\n", "\\n")
                .replace("\r", "\\r").replace("\f", "\\f").replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
    }

    /**
     * 显示/隐藏加载失败
     *
     * @param flag
     */
    @Override
    public void showLoadFail(boolean flag) {
        if (flag) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void gotoLogin() {
        BusinessServiceHub.getInstance().getWenkuBusinessManager().openUserCenter(this);
    }

    @Override
    public void onLoginSuccess(int requestCode) {
        // 39、40 为关注/取消关注时发起登录所带的请求码
        switch (requestCode) {
            // After login, the same newsId is used, so the request is retried as if the button had
            // been tapped again.
            case 39:
                //触发关注逻辑
                follow();
                break;
            case 40:
                //触发取消关注逻辑
                unfollow();
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoginFailed() {

    }

    @Override
    public void onLogoutSuccess() {

    }

    @Override
    public WKTextView getFortuneTextView() {
        return null;
    }

    @Override
    public int getScrollTop() {
        return 0;
    }

    /**
     * 设置标题
     *
     * @param title
     */
    @Override
    public void setReadPageTitle(String title, String iconUrl, String pid, String appId, boolean isFollowed) {
        // Returns before storing the ids if any header view is missing, so follow and unfollow
        // stay no-ops until a later call gets through.
        if (mIcon == null || followTextView == null || newsNameView == null) {
            return;
        }

        newsId = appId;
        pageKey = pid;

        // Loads the icon as a bitmap through the application context, with a default drawable on
        // error and disk caching of both source and transformed data.
        Glide.with(ServiceLocator.getInstance().getAppService().getAppContext())
                .asBitmap()
                .load(iconUrl)
                .error(R.drawable.find_doc_default_icon_s)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(mIcon);

        newsNameView.setText(title);
        // notify false: the state came from the page, so no showAttentionTap is sent back.
        updateFollowView(isFollowed, false);
    }

    //关注
    private void follow() {
        // Nothing can be followed until setReadPageTitle has supplied an appId.
        if (TextUtils.isEmpty(newsId)) {
            return;
        }

        // When logged out, opens login with request code 39, and onLoginSuccess then calls follow
        // again.
        if (!ServiceLocator.getInstance().getAccountService().isLogin()) {
            BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult(this, 39);
            return;
        }
        // Sends action "1" with the id; NewsHadesH5Activity$2 checks that the reply echoes "1".
        followModel.loadFollowState("1", newsId, new NewsHadesH5Activity$2(this));
    }

    //取消关注
    private void unfollow() {
        if (TextUtils.isEmpty(newsId)) {
            return;
        }

        if (!ServiceLocator.getInstance().getAccountService().isLogin()) {
            // Same flow with code 40 and action "2"; NewsHadesH5Activity$3 checks the reply.
            BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult(this, 40);
            return;
        }
        followModel.loadFollowState("2", newsId, new NewsHadesH5Activity$3(this));
    }


    private void showNetworkToast() {
        WenkuToast.showShort(this, "网络不稳定，请稍后再试");
    }

    private void updateFollowView(final boolean isFollowed, final boolean sayYes) {
        // The view changes run in a task given to TaskExecutor2.runTaskOnUiThread, and sayYes
        // becomes the task's notifyTap flag.
        TaskExecutor2.runTaskOnUiThread(new NewsHadesH5Activity$4(this, isFollowed, sayYes));
    }


    /**
     * 资讯热点页通知
     */
    private void sendAttentionTap(boolean isFollowed) {
        if (TextUtils.isEmpty(newsId)) {
            return;
        }
        // status is 1 when followed and 0 otherwise. For example, followed with newsId 12 gives
        // javascript:showAttentionTap('12','1');
        int status = 0;
        if (isFollowed) {
            status = 1;
        }
        String url = "javascript:showAttentionTap('" + parse(newsId) + "','" + status + "');";
        // The script is not loaded here; it is sent as event 69 through EventDispatcher to
        // whichever listeners handle that event.
        EventDispatcher.getInstance().sendEvent(new Event(69, url));
    }

    private void checkPageState() {
        if (TextUtils.isEmpty(pageKey)) {
            return;
        }
        if (TextUtils.isEmpty(newsId)) {
            return;
        }
    }

    private void onFollowChanged(boolean isFollowed) {

    }

}
