/*
 * Shows a question-result web page inside a scrolling parent and feeds it the question data
 * through a JavaScript call. It can also capture the rendered page as a bitmap. initViews builds
 * the WebView and its AgentWebView wrapper, then loads the result URL when the network is up. Each
 * load start clears the pageLoaded, contentSent and captureReady flags. The question data can
 * arrive before or after the page finishes, so pushQuestionData runs from both setQuestionDetail
 * and onLoadFinish, and sends only once per load when both are ready. captureWebView asks the page
 * to hide its feedback button, waits the delay the page returns, sizes and draws the bitmap, then
 * shows the button again.
 */
package com.baidu.wenku.h5module.hades.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.wenku.h5module.R;
import com.baidu.wenku.h5module.hades.view.config.FileChooserChromeClient;
import com.baidu.wenku.h5module.hades.view.config.H5WebViewClient;
import com.baidu.wenku.h5module.hades.view.widget.InnerHadesWebview;
import com.baidu.wenku.h5servicecomponent.listener.WebViewTitleListener;
import com.baidu.wenku.h5servicecomponent.tools.H5Tools;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.ui.widget.OuterScrollView;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformcomponent.utils.SearchClickUtils;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.List;

import service.web.system.AgentWebView;

public class QuestionQueryFragment extends HadesBaseFragment implements WebViewTitleListener {
    // Upper bound for the height of a captured bitmap
    public static int maxCaptureHeight =
            DeviceInfoUtils.getScreenHeight(ServiceLocator.getInstance().getAppService().getAppContext()) * 4;

    public InnerHadesWebview webView;

    public RelativeLayout h5Container;
    public View errorView;

    public RelativeLayout mLoadingLayout;

    /**
     * Wraps webView with both clients; URL loads and JavaScript callbacks go through it, and it is
     * destroyed in onDestroy.
     */
    public AgentWebView mAgentWeb;
    /**
     * Its scale field is read in captureWebViewDelayed to turn the WebView content height into
     * pixels when the page gives no usable height.
     */
    public H5WebViewClient chromeClient;

    public String questionType;
    public String questionContent;
    public String extraData;

    public String qid;

    public OuterScrollView parentScrollView;
    /**
     * Set once the setContentData call has been built for the current load, so the data is not
     * sent twice.
     */
    public boolean contentSent = false;

    /**
     * Set by a load that finishes without error or by stopLoading; pushQuestionData sends nothing
     * until it is true.
     */
    public boolean pageLoaded = false;
    /**
     * Set after the page-shown notice has gone to the navigator, either from textParseFinished or
     * one second after load finish.
     */
    public boolean captureReady = false;

    /**
     * Usually called before the view exists, so setData only stores the values and initViews later
     * hands parentScrollView to the WebView.
     */
    public static QuestionQueryFragment getFragment(OuterScrollView parentScrollView, String qid) {
        QuestionQueryFragment fragment = new QuestionQueryFragment();
        fragment.setData(parentScrollView, qid);
        return fragment;
    }

    public QuestionQueryFragment() {
    }

    /**
     * Works before and after initViews: the null check skips the WebView until it exists, and
     * initViews applies the stored parentScrollView itself.
     */
    public void setData(OuterScrollView parentScrollView, String qid) {
        this.parentScrollView = parentScrollView;
        this.qid = qid;
        if (webView != null) {
            webView.setParentScrollView(parentScrollView);
        }
    }

    /**
     * Stores the data and tries to push it at once; if the page is not loaded yet, onLoadFinish
     * pushes it later.
     */
    public void setQuestionDetail(String questionType, String questionContent, String extraData) {
        this.questionType = questionType;
        this.questionContent = questionContent;
        this.extraData = extraData;
        pushQuestionData();
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_question_query_layout;
    }

    @Override
    public void initViews() {
        super.initViews();

        h5Container = (RelativeLayout) mContainer.findViewById(R.id.question_query_h5_layout);
        errorView = mContainer.findViewById(R.id.question_query_error_view);
        mLoadingLayout = (RelativeLayout) mContainer.findViewById(R.id.question_query_loading);

        errorView.setOnClickListener(mOnClickListener);

        // The WebView is built in code and added to the container to fill it, with no scroll bar
        // or overscroll effect, so the outer scroll view does the visible scrolling.
        webView = new InnerHadesWebview(mContext);
        webView.setVerticalScrollBarEnabled(false);
        webView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);

        if (parentScrollView != null) {
            webView.setParentScrollView(parentScrollView);
        }

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(layoutParams);

        h5Container.addView(webView);

        chromeClient = new H5WebViewClient();
        // Page titles come back through setTitle, which ignores them.
        chromeClient.setWebViewTitleListener(this);

        // 初始化AgentWeb
        mAgentWeb = new AgentWebView(webView, chromeClient, new FileChooserChromeClient());
        mAgentWeb.setWebFlow(this);
        mAgentWeb.setBridge2View(this);

        // With no network the page is not requested; tapping the error view retries through
        // mOnClickListener.
        if (!NetworkUtils2.isNetworkAvailable(getActivity())) {
            showErrorView();
        } else {
            loadNetWorkData();
        }
    }

    @Override
    public void onResume() {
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

    /**
     * Removes the pending load timeout so it cannot fire against a view that is being torn down.
     */
    @Override
    public void onDestroyView() {
        if (mAgentWeb != null) {
            mAgentWeb.removeTimeoutHandler();
        }

        H5Tools.getInstance().dismissLoading(mLoadingLayout, errorView);
        super.onDestroyView();
    }

    /**
     * The WebView is released only after the wrapper is destroyed, through H5Tools with its
     * container.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAgentWeb != null) {
            mAgentWeb.destroy();
        }
        H5Tools.getInstance().destroyWebView(webView, h5Container);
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
    public void onJsCallback(final String callbackId, final String callbackFunction, final String response) {
        if (mContext == null) {
            return;
        }
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != mAgentWeb) {
                    mAgentWeb.evaluateJavascript(callbackId, callbackFunction, response, null);
                }

            }
        });

    }

    @Override
    public void onProgressChanged(int progress, String url) {

    }

    @Override
    public void onRefreshFinish() {

    }

    @Override
    public void setSSLError(SslErrorHandler handler, SslError error) {

    }

    @Override
    public void setTitle(String newTitle) {

    }

    /**
     * Clearing the flags lets a reload receive the question data and signal readiness again.
     */
    @Override
    public void onLoadStart(String url) {
        pageLoaded = false;
        contentSent = false;
        captureReady = false;
        H5Tools.getInstance().showLoading(mContext, mLoadingLayout, errorView, webView);
    }

    @Override
    public void onLoadFinish(boolean isError, String url) {
        // The load has ended either way, so the timeout is no longer needed.
        if (mAgentWeb != null) {
            mAgentWeb.removeTimeoutHandler();
        }
        if (!isError) {
            pageLoaded = true;
            pushQuestionData();
            scheduleFeedbackCheck();
        } else {
            showErrorView();
        }
    }

    /**
     * Only while the fragment is added and visible: it hides the loading view and marks the page
     * loaded, so a later setQuestionDetail can push data.
     */
    @Override
    public void stopLoading() {
        if (isAdded() && isVisible()) {
            H5Tools.getInstance().dismissLoading(mLoadingLayout, errorView);
            pageLoaded = true;
        }
    }

    @Override
    public void uploadWebError(int errorCode, String description) {
        // Only these two codes switch to the error view. Other errors are ignored.
        if (isAdded() && isVisible() && (errorCode == WebViewClient.ERROR_BAD_URL || errorCode == WebViewClient.ERROR_HOST_LOOKUP)) {
            showErrorView();
        }
    }

    @Override
    public void showErrorView() {
        H5Tools.getInstance().showEmptyView(mLoadingLayout, errorView);
        BusinessServiceHub.getInstance().getFragmentNavigator().onQuestionPageShown(this);
    }

    @Override
    public void showActionSheet(String callbackId, List<String> item, String cancelText, int addTa,
                                String userInfo, String cardType) {
        // Only sheets with callback id "question_result" are forwarded, together with this
        // fragment's qid.
        if ("question_result".equals(callbackId)) {
            BusinessServiceHub.getInstance().getFragmentNavigator()
                    .showQuestionActionSheet(this, true, item, cancelText, qid, userInfo, cardType);
        }
    }

    @Override
    public void answerLoadFinished() {
        BusinessServiceHub.getInstance().getFragmentNavigator().onAnswerLoadFinished(this, qid);
    }

    @Override
    public void textParseFinished(JSONObject jsonObject) {
        // The delay in milliseconds comes from the "delay" key. A missing key reads as 0, and a
        // null object throws, is caught, and leaves 0, so the notice is scheduled right away.
        int delay = 0;
        try {
            delay = jsonObject.getIntValue("delay");
        } catch (Exception e) {
            e.printStackTrace();
        }
        TaskExecutor2.scheduleTaskOnUiThread(new Runnable() {
            @Override
            public void run() {
                BusinessServiceHub.getInstance().getFragmentNavigator().onQuestionPageShown(QuestionQueryFragment.this);
                captureReady = true;
            }
        }, delay);
    }

    public View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.question_query_error_view) {
                if (NetworkUtils2.isNetworkAvailable(getActivity())) {
                    loadNetWorkData();
                } else {
                    showErrorView();
                }
            }
        }
    };

    /**
     * Clears the flags before loading so the new page gets the data and readiness again. If the
     * first load throws, it is tried once more, and a second exception is not caught.
     */
    private void loadNetWorkData() {
        if (mAgentWeb != null) {
            pageLoaded = false;
            contentSent = false;
            captureReady = false;
            try {
                mAgentWeb.loadUrl(ApiUrls.Urls.questionResultStuUrl);
            } catch (Exception e) {
                e.printStackTrace();
                mAgentWeb.loadUrl(ApiUrls.Urls.questionResultStuUrl);
            }
        }
    }

    private void pushQuestionData() {
        // Sends only with non-empty content, nothing sent yet for this load, and a loaded page.
        if (!TextUtils.isEmpty(questionContent) && !contentSent && pageLoaded) {
            // Set before parsing, so content that fails to parse is not retried until the next
            // load.
            contentSent = true;
            Object content;
            try {
                content = JSON.parse(questionContent);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            // The extra data is passed on without the bdjson and actk keys, with device, user and
            // search identifiers added.
            JSONObject json = JSON.parseObject(extraData);
            json.remove("bdjson");
            json.remove("actk");
            json.put("device_id", DeviceInfoUtils.getDeviceId(mContext));
            json.put("user_id", ServiceLocator.getInstance().getAccountService().getUid());
            json.put("search_id", SearchClickUtils.getSearchClickCountKey(mContext));
            // Builds a call such as setContentData({"q":1}, {"device_id":"d1",...}, "math"), with
            // each argument serialized as a JSON literal.
            StringBuilder builder = new StringBuilder();
            builder.append("setContentData");
            builder.append("(");
            builder.append(JSON.toJSONString(content));
            builder.append(", ");
            builder.append(json.toJSONString());
            builder.append(", ");
            // JSON-encoding makes the type a quoted string literal; a null type is sent as the
            // string "null".
            builder.append(JSON.toJSONString(questionType == null ? "null" : questionType));
            builder.append(")");
            try {
                webView.evaluateJavascript(builder.toString(), null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing before initViews. The page is expected to return a delay in milliseconds from
     * hideFeedBackBtn(true); a result that is not an integer, such as "null", gives a delay of 0.
     */
    public void captureWebView(final ResultCallback callback) {
        if (webView == null) {
            return;
        }
        try {
            webView.evaluateJavascript("hideFeedBackBtn(true)", new android.webkit.ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                    int delay = 0;
                    try {
                        delay = Integer.parseInt(s);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    captureWebViewDelayed(callback, delay);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After the delay, getContentRect() supplies the content height, and the bitmap is drawn and
     * handed to the callback with a clipped flag of 0 or 1.
     */
    private void captureWebViewDelayed(final ResultCallback callback, int delay) {
        TaskExecutor2.scheduleTaskOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    webView.evaluateJavascript("getContentRect()", new android.webkit.ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                            if (callback == null) {
                                return;
                            }
                            int height = 0;
                            try {
                                // The page height is rounded up and then converted from dp to
                                // pixels; "812.3" becomes 813, about 2439 px at density 3. A
                                // result that fails to parse leaves 0.
                                height = (int) Math.ceil(Float.parseFloat(s));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            height = DeviceInfoUtils.dp2px(ServiceLocator.getInstance().getAppService().getAppContext(), height);

                            int clipped = 0;
                            // Before Lollipop the whole recorded picture is drawn at its own size,
                            // with no height cap. The callback is skipped when the picture has
                            // zero width or height.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                                Picture picture = webView.capturePicture();
                                int width = picture.getWidth();
                                int captureHeight = picture.getHeight();
                                if (width > 0 && captureHeight > 0) {
                                    Bitmap bitmap = Bitmap.createBitmap(width, captureHeight, Bitmap.Config.RGB_565);
                                    Canvas canvas = new Canvas(bitmap);
                                    picture.draw(canvas);
                                    callback.onSuccess(clipped, bitmap);
                                }
                            } else {
                                float scale = 1.0f;
                                if (chromeClient != null) {
                                    scale = chromeClient.scale;
                                }
                                int width = webView.getWidth();
                                int contentHeight = 0;
                                // If the page gives no height, the WebView content height times
                                // the client's scale is rounded; 1000 at scale 2.0 gives 2000.
                                if (height <= 0) {
                                    contentHeight = (int) (webView.getContentHeight() * scale + 0.5);
                                } else {
                                    contentHeight = height;
                                }
                                // Tall content is cut to the cap and flagged; 9500 against a cap
                                // of 8000 gives 8000 with clipped 1.
                                if (contentHeight > maxCaptureHeight) {
                                    contentHeight = maxCaptureHeight;
                                    clipped = 1;
                                }
                                // RGB_565 uses two bytes per pixel, so a 1080 by 8000 capture
                                // takes about 17 MB.
                                Bitmap bitmap = Bitmap.createBitmap(width, contentHeight, Bitmap.Config.RGB_565);
                                Canvas canvas = new Canvas(bitmap);
                                webView.draw(canvas);

                                callback.onSuccess(clipped, bitmap);
                            }

                            try {
                                // Shows the feedback button again after the bitmap has gone to the
                                // callback.
                                webView.evaluateJavascript("hideFeedBackBtn(false)", null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, delay);
    }

    /**
     * Skipped when textParseFinished has already marked readiness. Otherwise the navigator is told
     * the page is shown one second after load finish, and readiness is set.
     */
    private void scheduleFeedbackCheck() {
        if (captureReady) {
            return;
        }
        TaskExecutor2.scheduleTaskOnUiThread(new Runnable() {
            @Override
            public void run() {
                BusinessServiceHub.getInstance().getFragmentNavigator().onQuestionPageShown(QuestionQueryFragment.this);
                captureReady = true;
            }
        }, 1000L);
    }
}
