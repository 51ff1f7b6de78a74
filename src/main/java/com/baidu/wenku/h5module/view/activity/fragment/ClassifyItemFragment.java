/*
 * Shows one category listing page in a web view. setData (usually through newInstance) turns a
 * category, plate or course item into a relative URL path, and that must happen before loading.
 * initViews builds a HadesWebview in code, wraps it in an AgentWebView and hands this fragment to
 * the agent as web flow and bridge. onLazyInitView either shows the empty view when offline or
 * loads the home URL plus that path. The load callbacks switch between the loading layout and the
 * empty view, and banner bounds reported through getElementPosition decide which touches the
 * parent views may intercept.
 */
package com.baidu.wenku.h5module.view.activity.fragment;

import android.net.Uri;
import android.net.http.SslError;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.h5module.R;
import com.baidu.wenku.h5module.presenter.HtmlRequestStateManager;
import com.baidu.wenku.h5module.classification.model.bean.CourseCategoryItem;
import com.baidu.wenku.h5module.classification.model.bean.WenkuCategoryItem;
import com.baidu.wenku.h5module.find.FindVerticalBounds;
import com.baidu.wenku.h5module.hades.view.HadesBaseFragment;
import com.baidu.wenku.h5module.hades.view.config.FileChooserChromeClient;
import com.baidu.wenku.h5module.hades.view.config.H5WebViewClient;
import com.baidu.wenku.h5module.hades.view.widget.HadesWebview;
import com.baidu.wenku.h5module.model.bean.ClassifyPlateBean;
import com.baidu.wenku.h5servicecomponent.listener.WebViewTitleListener;
import com.baidu.wenku.h5servicecomponent.tools.H5Tools;
import com.baidu.wenku.h5servicecomponent.widget.H5LoadingView;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;

import service.web.system.AgentWebView;

/**
 * 分类聚合页面
 */
public class ClassifyItemFragment extends HadesBaseFragment implements WebViewTitleListener {
    public static final String KEY_PLATE_CID = "cid=";
    public static final String KEY_PLATE_SID = "&scid=";
    public static final String KEY_DISPLAYTYPE = "&displayType=";
    public static final String KEY_PLATE_TITLE = "&title=";
    public static final String KEY_PLATE_TYPE = "&plateType=";
    /**
     * Relative path built by setData; loadNetWorkData appends it to the home URL. It stays null on
     * a fresh fragment until setData matches one of its three item types.
     */
    public String mUrlPath;
    public HadesWebview webView;
    public View emptyView;
    public String mChildTitle;
    public RelativeLayout activityOnlineH5Layout;
    public RelativeLayout loadingLayout;
    /**
     * Created here, so the touch listener always has an object to read before the page reports any
     * banner bounds. getElementPosition overwrites its top and bottom.
     */
    public FindVerticalBounds mJsPageBannerDesc = new FindVerticalBounds();
    public String mPlateType;
    /**
     * Created in initViews, so loadNetWorkData and the JavaScript callbacks need initViews to have
     * run first.
     */
    public AgentWebView mAgentWeb;

    public ClassifyItemFragment() {
    }

    /**
     * Picks the URL shape from the runtime type of data. plateType is stored for every type but
     * only encoded into the plate URL. viewType becomes mHeaderType, which is passed to
     * HtmlRequestStateManager when loading starts. A null or unmatched data object fails every
     * instanceof test, so mUrlPath and mChildTitle keep their previous values.
     */
    public <T> void setData(T data, String plateType, int viewType) {
        mPlateType = plateType;
        mHeaderType = viewType;
        if (data instanceof WenkuCategoryItem) {
            WenkuCategoryItem item = (WenkuCategoryItem) data;
            String cid = item.mCId;
            String parentId = item.mCParentId;
            mChildTitle = item.mCName;
            // For example, cid "12" and parent "3" give classifyListPath +
            // "categoryId=12&parent_id=3"; neither value is URL-encoded.
            mUrlPath = ApiUrls.Urls.classifyListPath + "categoryId=" + cid + "&parent_id=" + parentId;
            LogUtils2.d("分类聚合", "--------------------二级分类---urlpath:" + mUrlPath);
        } else if (data instanceof ClassifyPlateBean.PlateItem) {
            ClassifyPlateBean.PlateItem plateItem = (ClassifyPlateBean.PlateItem) data;
            String cid = plateItem.mCid;
            String scid = plateItem.mSid;
            mChildTitle = plateItem.mTitle;
            String displayType = plateItem.mDisplayType;
            // Each key carries its own separator, with KEY_PLATE_CID placed first so no "&"
            // follows the path, giving e.g. cid=1&scid=2&displayType=a&title=b&plateType=c; title
            // and plate type are URL-encoded, the other values are appended as they are.
            mUrlPath = ApiUrls.Urls.generalCategoryListPath + KEY_PLATE_CID + cid + KEY_PLATE_SID
                    + scid + KEY_DISPLAYTYPE + displayType + KEY_PLATE_TITLE + Uri.encode(mChildTitle) + KEY_PLATE_TYPE + Uri.encode(mPlateType);
            LogUtils2.d("分类聚合", "--------------------聚合模板---urlpath:" + mUrlPath);
        } else if (data instanceof CourseCategoryItem.CourseDataEntity) {
            CourseCategoryItem.CourseDataEntity courseItem = (CourseCategoryItem.CourseDataEntity) data;
            String cid = courseItem.mId;
            String parentId = courseItem.mParentId;
            mChildTitle = courseItem.mTitle;
            // Uses the same path and keys as the category branch, with a fixed goods_type
            // parameter appended.
            mUrlPath = ApiUrls.Urls.classifyListPath + "categoryId=" + cid + "&parent_id=" + parentId + "&goods_type=60";
        }

    }

    /**
     * Sets the data straight into fields on the new instance before it is attached anywhere.
     */
    public static <T> ClassifyItemFragment newInstance(T data, String plateType, int viewType) {
        ClassifyItemFragment f = new ClassifyItemFragment();
        f.setData(data, plateType, viewType);
        return f;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_classify_layout;
    }

    @Override
    public void initViews() {
        super.initViews();

        activityOnlineH5Layout = (RelativeLayout) mContainer.findViewById(R.id.activity_online_h5_layout);
        emptyView = mContainer.findViewById(R.id.activity_online_h5_empty_view);
        emptyView.setOnClickListener(mOnClickListener);
        loadingLayout = (RelativeLayout) mContainer.findViewById(R.id.loadingLayout);

        // The web view is created in code and added to activityOnlineH5Layout with match-parent
        // params. onDestroy passes the same pair to H5Tools for teardown.
        webView = new HadesWebview(mContext);
        webView.setVerticalScrollBarEnabled(false);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        //初始化WebView
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);

        activityOnlineH5Layout.addView(webView);
        H5WebViewClient webViewClient = new H5WebViewClient();
        // This fragment receives title events from the client, which is how getPageTitle's
        // mChildTitle is exposed as a WebViewTitleListener.
        webViewClient.setWebViewTitleListener(this);
        mAgentWeb = new AgentWebView(webView, webViewClient, new FileChooserChromeClient());
        mAgentWeb.setWebFlow(this);
        mAgentWeb.setBridge2View(this);
        // Decides only on ACTION_DOWN. A touch whose y lies strictly between 0 and the banner
        // bottom in pixels asks the parents not to intercept the gesture, and any other touch
        // allows interception again. It returns false, so the WebView still handles every event
        // itself.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float y = event.getY();
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    FragmentActivity activity = getActivity();
                    if (mJsPageBannerDesc != null && activity != null) {
                        DisplayMetrics displayMetrics = DeviceInfoUtils.getDisplayMetrics3(activity);
                        // The reported bottom is scaled by display density to match the pixel
                        // touch coordinate. For example, bottom 150 at density 2.0 gives 300, so
                        // y=120 disallows interception and y=350 allows it. The reported top is
                        // ignored, and the band always starts at 0.
                        int height = (int) (mJsPageBannerDesc.getBottom() * displayMetrics.density);
                        //scrollY头部栏bottom 之间的距离
                        if (y > 0 && y < height) {
                            webView.requestDisallowInterceptTouchEvent(true);
                        } else {
                            webView.requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                return false;
            }
        });

        lazyInit();
    }


    @Override
    public String getPageTitle() {
        return mChildTitle;
    }

    /**
     * Returns early when detached, since the network check needs the activity. Offline, it shows
     * the empty view, whose click handler retries; otherwise it starts the page load.
     */
    @Override
    public void onLazyInitView() {
        super.onLazyInitView();
        if (getActivity() == null)
            return;
        if (!NetworkUtils2.isNetworkAvailable(getActivity())) {
            H5Tools.getInstance().showEmptyView(loadingLayout, emptyView);
        } else {
            loadNetWorkData();
        }
    }

    private void prepareRetry() {
    }

    /**
     * Handles only the empty view. When online, it reloads the page. When offline, it hides the
     * empty view and plays a short loading animation in loadingLayout, then puts the empty view
     * back when the animation ends, so every tap gives visible feedback.
     */
    public View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.activity_online_h5_empty_view) {
                if (NetworkUtils2.isNetworkAvailable(getActivity())) {
                    prepareRetry();
                    loadNetWorkData();
                } else {
                    emptyView.setVisibility(View.GONE);
                    H5LoadingView loadingView = new H5LoadingView(getActivity());
                    loadingLayout.removeAllViews();
                    loadingLayout.addView(loadingView);
                    loadingLayout.setVisibility(View.VISIBLE);
                    loadingView.startLoadingShort(new H5LoadingView.AnimationEndCallBack() {
                        @Override
                        public void onAnimationEnd() {
                            if (null != loadingLayout && null != emptyView) {
                                loadingLayout.removeAllViews();
                                loadingLayout.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            }

        }
    };

    /**
     * The full URL is run through the request manager's URL mapping before the agent loads it. The
     * state manager is then told a load started, keyed by mHeaderType.
     */
    private void loadNetWorkData() {
        final String requestUrl = ApiUrls.Urls.stSanHomeUrl + mUrlPath;
        LogUtils2.d("分类聚合", "-----------------------loadNetWorkData:" + requestUrl);
        mAgentWeb.loadUrl(HttpRequestManager.getInstance().applyUrlMapping(requestUrl));
        HtmlRequestStateManager.getInstance().startLoadPage(mHeaderType);
    }

    @Override
    public void onResume() {
        // The web view is resumed and paused with the fragment, each time before the super call.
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
    public void onDestroyView() {
        // While the views still exist, this cancels the agent's timeout handler and dismisses any
        // loading view. The web view itself survives until onDestroy.
        if (null != mAgentWeb) {
            mAgentWeb.removeTimeoutHandler();
        }
        H5Tools.getInstance().dismissLoading(loadingLayout, emptyView);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Destroys the agent first, then lets H5Tools remove and destroy the web view from its
        // container.
        super.onDestroy();
        if (null != mAgentWeb) {
            mAgentWeb.destroy();
        }
        H5Tools.getInstance().destroyWebView(webView, activityOnlineH5Layout);
    }

    @Override
    public void showErrorView() {
        LogUtils2.d("HADUS:----------分类------------showErrorView");
        H5Tools.getInstance().showEmptyView(loadingLayout, emptyView);
    }

    @Override
    public boolean notNeedRefrush() {
        return false;
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    @Override
    public WKTextView getFortuneTextView() {
        return null;
    }

    /**
     * The bridge may call this off the main thread, so evaluation is posted to the UI thread, as
     * WebView calls must run there. The agent is checked again inside the runnable because it runs
     * later.
     */
    @Override
    public void onJsCallback(final String callbackId, final String callbackFunction, final String response) {
        if (mContext == null)
            return;
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAgentWeb != null) {
                    mAgentWeb.evaluateJavascript(callbackId, callbackFunction, response, null);
                }
            }
        });
    }

    @Override
    public void onRefreshFinish() {
        LogUtils2.d("HADUS", "-------分类----------onRefreshFinish");
    }

    @Override
    public void onProgressChanged(int progress, String url) {
    }

    @Override
    public void onLoadStart(String url) {
        LogUtils2.d("HADUS:----------分类------------onLoadStart");
        loadingLayout.setTag("finddoc_load_webview_flag");
        // The loading view covers the empty view and web view until stopLoading or an error
        // changes it.
        H5Tools.getInstance().showLoading(mContext, loadingLayout, emptyView, webView);
    }

    @Override
    public void onLoadFinish(boolean isSuccess, String url) {
        if (null != mAgentWeb) {
            // Any finished load, successful or not, cancels the timeout handler. This method does
            // not hide the loading view; stopLoading does that.
            mAgentWeb.removeTimeoutHandler();
        }
        LogUtils2.d("HADUS:-----------分类-----------onLoadFinish");
    }

    @Override
    public void stopLoading() {
        LogUtils2.d("HADUS:-----------分类-----------stopLoading");
        // Dismisses the loading view only while the fragment is attached and visible, so hidden or
        // detached fragments keep their layout unchanged.
        if (isAdded() && isVisible()) {
            H5Tools.getInstance().dismissLoading(loadingLayout, emptyView);
        }
    }

    @Override
    public void uploadWebError(int errCode, String errMsg) {
        LogUtils2.d("HADUS:----------分类------------uploadWebError");
        // Only these two codes show the empty view; other error codes leave the layout unchanged.
        if (null != emptyView && isAdded() && (errCode == WebViewClient.ERROR_BAD_URL || errCode == WebViewClient.ERROR_HOST_LOOKUP)) {
            emptyView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void setSSLError(SslErrorHandler handler, SslError error) {
    }

    /**
     * Stores the page element's bounds for the touch listener and ignores key. The stored bottom
     * works out to the reported bottom: top 20 and bottom 150 give height 130 and a stored bottom
     * of 20 + 130 = 150.
     */
    @Override
    public void getElementPosition(int top, int bottom, String key) {
        int height = bottom - top;
        mJsPageBannerDesc.setTop(top);
        mJsPageBannerDesc.setBottom(top + height);
    }

}
