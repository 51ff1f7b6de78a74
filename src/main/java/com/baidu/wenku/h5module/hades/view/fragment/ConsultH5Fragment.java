/*
 * Hosts a web page inside a fragment and wires its native controls (back, retry, share, collect)
 * to a presenter. The page URL comes in through the arguments bundle. initViews builds the web
 * view and either loads the mapped URL or shows the offline view. Load-start and load-finish
 * callbacks come back through WebFlow and drive the loading overlay. Login results reuse the
 * collect choice, and the page's file-chooser requests go through an image picker whose result is
 * delivered back to the pending WebView callback.
 */
package com.baidu.wenku.h5module.hades.view.fragment;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.wenku.base.mvp.BaseMFragment;
import com.baidu.wenku.base.view.widget.NetworkErrorView;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.h5module.R;
import com.baidu.wenku.h5module.contract.ConsultH5Contract;
import com.baidu.wenku.h5module.hades.view.config.FileChooserChromeClient;
import com.baidu.wenku.h5module.hades.view.config.H5WebViewClient;
import com.baidu.wenku.h5module.hades.view.widget.HadesWebview;
import com.baidu.wenku.h5servicecomponent.tools.H5Tools;
import com.baidu.wenku.h5servicecomponent.widget.H5LoadingView;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.listener.ILoginListener;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.CommonFunctionUtils;

import service.web.panel.WebFlow;
import service.web.system.AgentWebView;

public class ConsultH5Fragment extends BaseMFragment<ConsultH5Contract.ConsultH5Presenter> implements View.OnClickListener,
        ConsultH5Contract.ConsultH5View, ILoginListener, WebFlow {

    public HadesWebview webView;
    public NetworkErrorView emptyView;
    public RelativeLayout searchLayout;
    public ImageView ivBack;
    public RelativeLayout mLoadingLayout;
    public RelativeLayout rlShare;
    public RelativeLayout rlCollect;
    public LinearLayout rlBottom;
    public ImageView ivCollect;
    public TextView tvCollect;
    /**
     * Read from the "key_url" argument in getExtraData, and used both for loading the page and as
     * the key for the presenter's collect calls.
     */
    public String mUrlPath;
    public AgentWebView mAgentWeb;
    public ValueCallback<Uri> uploadCallback;
    /**
     * Pending WebView upload callback; onActivityResult or handleFileChooserResult answers it once
     * and then clears it, so the page can open the chooser again.
     */
    public ValueCallback<Uri[]> uploadCallbackArray;
    /**
     * Set on each resume; zero means no resume has been recorded, so a pause reports nothing.
     */
    public long mStartTime;

    /**
     * Stores the URL under "key_url", the same key getExtraData reads, so a fragment built here
     * always carries its page address.
     */
    public static ConsultH5Fragment newInstance(String urlPath) {
        ConsultH5Fragment consultH5Fragment = new ConsultH5Fragment();
        Bundle arguments = new Bundle();
        arguments.putString("key_url", urlPath);
        consultH5Fragment.setArguments(arguments);
        return consultH5Fragment;
    }

    @Override
    public void getExtraData(Bundle bundle) {
        super.getExtraData(bundle);
        if (bundle != null) {
            // A missing key yields an empty string rather than null, so later URL mapping and
            // presenter calls receive a non-null value.
            mUrlPath = bundle.getString("key_url", "");
        }
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_consult_h5;
    }

    @Override
    public void initViews() {
        super.initViews();
        searchLayout = (RelativeLayout) mContainer.findViewById(R.id.search_h5_layout);
        emptyView = (NetworkErrorView) mContainer.findViewById(R.id.search_h5_empty_view);
        mLoadingLayout = (RelativeLayout) mContainer.findViewById(R.id.loadingLayout);
        rlShare = (RelativeLayout) mContainer.findViewById(R.id.rl_share);
        rlCollect = (RelativeLayout) mContainer.findViewById(R.id.rl_collect);
        tvCollect = (TextView) mContainer.findViewById(R.id.tv_collect);
        ivCollect = (ImageView) mContainer.findViewById(R.id.iv_collect);
        ivBack = (ImageView) mContainer.findViewById(R.id.iv_back);
        rlBottom = (LinearLayout) mContainer.findViewById(R.id.rl_bottom);
        // The web view is created in code rather than inflated, and added to searchLayout below
        // with MATCH_PARENT on both sides.
        webView = new HadesWebview(getActivity());
        (mAgentWeb = new AgentWebView(webView, new H5WebViewClient(), new FileChooserChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // Keeps the WebView's callback so the picker result can be delivered later;
                // returning true tells WebView the request is handled here.
                uploadCallbackArray = valueCallback;
                openImageChooser();
                return true;
            }
        }, "-wkstudent-")).setWebFlow(this);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webView.setVerticalScrollBarEnabled(false);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);
        searchLayout.addView(webView);
        // When offline, the URL is not loaded at all; tapping the empty view later retries through
        // onClick.
        if (!NetworkUtils2.isNetworkAvailable(getActivity())) {
            H5Tools.getInstance().showEmptyView(mLoadingLayout, emptyView);
        } else {
            mAgentWeb.loadUrl(HttpRequestManager.getInstance().applyUrlMapping(mUrlPath));
        }

        emptyView.onStyleSwitchCartoon();
        ivBack.setOnClickListener(this);
        emptyView.setOnClickListener(this);
        rlShare.setOnClickListener(this);
        rlCollect.setOnClickListener(this);
        lazyInit();
    }

    @Override
    public void onLazyInitView() {
        super.onLazyInitView();
        // Without an activity or presenter the login listener is not registered and the page is
        // not opened; onDestroy still removes the listener, whether or not it was added.
        if (getActivity() == null || mPresenter == null) {
            return;
        }
        BusinessServiceHub.getInstance().getWenkuBusinessManager().addLoginListener(this);
        mPresenter.openConsultPage(mUrlPath);
    }

    @Override
    public void setPresenter(ConsultH5Contract.ConsultH5Presenter presenter) {
        // Only the first presenter is kept; later calls are ignored.
        if (mPresenter == null) {
            this.mPresenter = presenter;
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.search_h5_empty_view) {
            // With network back the page simply reloads; otherwise a short loading animation plays
            // and the empty view returns, so a retry tap always gives visible feedback.
            if (NetworkUtils2.isNetworkAvailable(getActivity())) {
                mAgentWeb.loadUrl(HttpRequestManager.getInstance().applyUrlMapping(mUrlPath));
            } else {
                emptyView.setVisibility(View.GONE);
                H5LoadingView loadingView = new H5LoadingView(getActivity());
                mLoadingLayout.removeAllViews();
                mLoadingLayout.addView(loadingView);
                mLoadingLayout.setVisibility(View.VISIBLE);
                loadingView.startLoadingShort(new H5LoadingView.AnimationEndCallBack() {
                    @Override
                    public void onAnimationEnd() {
                        TaskExecutor2.runTaskOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The animation can end after teardown, so both views are
                                    // checked and any exception is swallowed.
                                    if (mLoadingLayout != null && emptyView != null) {
                                        mLoadingLayout.removeAllViews();
                                        mLoadingLayout.setVisibility(View.GONE);
                                        emptyView.setVisibility(View.VISIBLE);
                                    }
                                } catch (Exception e) {
                                }
                            }
                        });
                    }
                });
            }
        } else if (id == R.id.rl_share) {
            mPresenter.loadAdBanner();
        } else if (id == R.id.rl_collect) {
            // Logged-in users toggle directly: a selected icon means already collected, so it
            // un-collects, otherwise it collects. Logged-out users are sent to login with request
            // code 87, which onLoginSuccess matches to finish the same action.
            if (ServiceLocator.getInstance().getAccountService().isLogin()) {
                if (ivCollect.isSelected()) {
                    mPresenter.closeConsultPage(mUrlPath);
                } else {
                    mPresenter.reportConsultClick(mUrlPath);
                }
            } else {
                BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult(getActivity(), 87);
            }
        } else if (id == R.id.iv_back) {
            finishActivity();
        }
    }

    @Override
    public void onLoadFinish(boolean isGoBack, String url) {
        // Hides the overlay shown in onLoadStart once the page finishes.
        H5Tools.getInstance().dismissLoading(mLoadingLayout, emptyView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAgentWeb != null) {
            // The agent is torn down before the web view is removed from searchLayout.
            mAgentWeb.destroy();
        }
        H5Tools.getInstance().destroyWebView(webView, searchLayout);
        BusinessServiceHub.getInstance().getWenkuBusinessManager().removeLoginListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause to measure visible time on the page.
        trackPageDuration(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        trackPageDuration(false);
    }

    @Override
    public void onLoadStart(String url) {
        // The overlay is only shown while the activity is alive and not finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            H5Tools.getInstance().showLoading(getActivity(), mLoadingLayout, emptyView,
                    webView);
        }

        // ufosdk pages are handed over to the app's operation scheme
        if (TextUtils.isEmpty(url) || getActivity() == null) {
            return;
        }
        if (url.startsWith("https://ufosdk.baidu.com") || url.startsWith("http://ufosdk.baidu.com")) {
            // The full page URL is percent-encoded into the url parameter, so its own slashes,
            // colon, question mark and ampersands survive inside the scheme URL; for example, a
            // value of "a/b?c=d" becomes "a%2Fb%3Fc%3Dd".
            String download = "bdwkst://student/operation?url=" + Uri.encode(url) + "&type=1";
            BusinessServiceHub.getInstance().getWenkuBusinessManager().checkDocPermission(getActivity(), download);
            // Going back leaves the web view on the previous page instead of the intercepted one;
            // with no history it stays where it is.
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            }
        }
    }

    @Override
    public void onMaskShow(boolean z) {
        // true restores full opacity, while false dims the activity background to 0.5.
        CommonFunctionUtils.setBackgroundAlpha(getActivity(), z ? 1.0f : 0.5f);
    }

    @Override
    public void onCloStatusUpdate(boolean collected) {
        // Icon, selected state and label are all driven by the same flag so they never disagree.
        ivCollect.setBackgroundResource(collected ? R.drawable.ic_collected : R.drawable.ic_collect);
        // The selected state must track collected, since onClick and onLoginSuccess read it to choose
        // between collect and un-collect.
        ivCollect.setSelected(collected);
        tvCollect.setText(getResources().getString(collected ? R.string.collected : R.string.no_collect));
    }

    public void finishActivity() {
        try {
            // Both calls sit in a try block so that a detached fragment, with a null activity,
            // does not crash on back.
            getActivity().supportFinishAfterTransition();
            getActivity().overridePendingTransition(
                    R.anim.fade_animation, R.anim.fade_animation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoginSuccess(int requestCode) {
        if (mPresenter != null && ivCollect != null) {
            // Only the login started from the collect button (request code 87) triggers the
            // follow-up; other logins are ignored.
            if (requestCode == 87) {
                if (ivCollect.isSelected()) {
                    mPresenter.closeConsultPage(mUrlPath);
                } else {
                    mPresenter.reportConsultClick(mUrlPath);
                }
            }
        }
    }

    @Override
    public void onLoginFailed() {

    }

    @Override
    public void onLoginStart() {
        // Delegates to the interface's default behavior.
        ILoginListener.super.onLoginStart();
    }

    @Override
    public void onLogoutSuccess() {

    }

    @Override
    public void onTimeOut() {

    }

    @Override
    public void onProgressChanged(int i, String s) {

    }

    private void trackPageDuration(boolean isStart) {
        if (isStart) {
            mStartTime = System.currentTimeMillis();
        } else {
            if (mStartTime != 0) {
                long duration = System.currentTimeMillis() - mStartTime;
                // Example: resumed at 1,000,000 ms and paused at 1,045,000 ms gives 45,000 ms,
                // which is reported. A zero or negative span, or one of 7,200,000 ms (two hours)
                // or more, is dropped.
                if (duration > 0 && duration < 7200000L) {
                    CtjManager.getInstance().addAct("50394",
                            "act_id", "50394",
                            "duration", duration);
                }
            }
        }
    }

    private void openImageChooser() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        // Request code 10000 is what onActivityResult checks to route the picked image back to the
        // web page.
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), 10000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 10000) {
            // Nothing is pending, so the result is not meant for a web upload.
            if (uploadCallback == null && uploadCallbackArray == null) {
                return;
            }
            // A cancelled pick or an empty intent yields null, which the single-URI callback
            // receives as "no file".
            Uri result = (intent == null || resultCode != Activity.RESULT_OK) ? null
                    : intent.getData();
            // The array callback takes precedence and gets the fuller handling, including multiple
            // selections.
            if (uploadCallbackArray != null) {
                handleFileChooserResult(requestCode, resultCode, intent);
            } else if (uploadCallback != null) {
                uploadCallback.onReceiveValue(result);
                uploadCallback = null;
            }
        } else {
            // For any other request code, a still-pending callback is answered with null and
            // cleared, so the page is not left waiting.
            if (uploadCallback != null) {
                uploadCallback.onReceiveValue(null);
                uploadCallback = null;
            } else if (uploadCallbackArray != null) {
                uploadCallbackArray.onReceiveValue(null);
                uploadCallbackArray = null;
            }
        }
    }

    private void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != 10000 || uploadCallbackArray == null) {
            return;
        }
        // Stays null for a cancel or an empty intent, which WebView treats as no files chosen.
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                // Each clip item contributes one URI, in order; three picked images give an array
                // of length three.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        results[i] = clipData.getItemAt(i).getUri();
                    }
                }
                // When a data string is present it replaces the clip list with a single-element
                // array; for example, a clip of three items plus a data string ends as one URI.
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
        }
        // Always answered and then cleared, even with null, so the web page's chooser can be
        // opened again.
        uploadCallbackArray.onReceiveValue(results);
        uploadCallbackArray = null;
    }
}
