/*
 * Shows document content in a WebView placed in the layout that RootView supplies, and opens
 * tapped links in a second WebView that stays hidden until a link is followed, then takes the
 * content view's place until Back leads out of it. setContentView builds both WebViews, the sheet
 * tab strip and a right-aligned image view, so it must run before the load, tab and sizing
 * callbacks, which all use those fields. The progress and sheet callbacks show or dismiss the
 * shared loading dialog and report the end of loading to the OfficeController singleton. The
 * sheetLoaded flag is shared by both sheet callbacks, so the first sheet file is loaded once and
 * later callbacks take the other branch.
 */
package com.baidu.wenku.officepoimodule.office.widget;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.wenku.officepoimodule.R;
import com.baidu.bdlayout.file.ScreenUtils2;
import com.baidu.wenku.officepoimodule.utils.FileUtils;
import com.baidu.wenku.officepoimodule.office.OfficeController;
import com.baidu.xray.agent.instrument.Instrumented;
import com.baidu.xray.agent.instrument.XrayWebViewInstrument;

import java.util.List;

/**
 * Word/Excel的内容展现View
 */
@Instrumented
public class WordExcelRootView extends RootView {
    // Keeps polling while the content is still scrolling
    Handler scrollHandler = new Handler() {
        // Samples the scroll offset on each message and posts another after 100 ms only while it
        // differs from the last sample, so polling stops once two samples 100 ms apart are equal.
        @Override
        public void handleMessage(Message msg) {
            if (lastScrollY != contentWebView.getScrollY()) {
                lastScrollY = contentWebView.getScrollY();
                scrollHandler.sendEmptyMessageDelayed(0, 100);
            }
        }
    };
    private CustomWebView contentWebView;
    private HorizontalScrollView tabScrollView;
    private ExcelTab excelTabs;
    private AlertDialog loadingDialog;
    /**
     * Becomes true once the first sheet's file has been loaded, and from then on the sheet
     * callbacks no longer load that file.
     */
    private boolean sheetLoaded;
    private WebView linkWebView;
    private int lastScrollY;

    public WordExcelRootView(Context context, AlertDialog dialog) {
        super(context);
        loadingDialog = dialog;
    }

    @Override
    public void setContentView(Context context) {
        // The content view, the link view and the tab strip are all created here, so every other
        // method that uses them depends on this one having run first.
        contentWebView = new CustomWebView(context);
        contentWebView.setId(R.id.webview);
        XrayWebViewInstrument.setWebViewClient(contentWebView, new HyperlinkWebViewClient());
        restrictFileUrlAccess(contentWebView.getSettings());
        LinearLayout contentLayout = (LinearLayout) findViewById(R.id.documentContent);
        contentLayout.addView(contentWebView);
        linkWebView = new WebView(context);
        XrayWebViewInstrument.setWebViewClient(linkWebView, new WebViewClient() {

            // Returning true after loading the URL itself keeps every navigation inside this
            // hidden link view.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                view.loadUrl(url);
                return true;
            }
        });
        // With false, only the in-memory cache is cleared and the disk cache is kept.
        linkWebView.clearCache(false);
        WebSettings linkSettings = linkWebView.getSettings();
        linkSettings.setJavaScriptEnabled(true);
        linkSettings.setSupportZoom(true);
        linkSettings.setAllowFileAccess(true);
        restrictFileUrlAccess(linkSettings);
        linkSettings.setBuiltInZoomControls(true);
        linkSettings.setDisplayZoomControls(false);
        linkSettings.setUseWideViewPort(true);
        linkSettings.setLoadWithOverviewMode(true);
        linkWebView.setVisibility(View.GONE);
        contentLayout.addView(linkWebView);

        excelTabs = new ExcelTab(context);
        tabScrollView = (HorizontalScrollView) findViewById(R.id.tabScroll);
        tabScrollView.addView(excelTabs);
        analysisError = (LinearLayout) findViewById(R.id.analysis_fail);
        initLayout(context);
    }


    /**
     * These setters only exist from API 16 on, and they stop pages loaded from file URLs from
     * reading other files or other origins.
     */
    private static void restrictFileUrlAccess(WebSettings settings) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
    }

    private void initLayout(Context ctx) {
        // Starts hidden and is fetched again by its id in setHeightAndSize, so that id must stay
        // unique within this layout.
        CustomImageView image = new CustomImageView(ctx);
        image.setVisibility(GONE);
        image.setId(R.id.img);
        image.setBackgroundResource(R.drawable.scrollbar_selector);
        RelativeLayout.LayoutParams imgPara = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        imgPara.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        image.setLayoutParams(imgPara);
        ViewGroup root = (ViewGroup) findViewById(R.id.content);
        root.addView(image);
    }

    public void setExcelEnable() {
        contentWebView.setVerticalScrollBarEnabled(true);
    }

    @Override
    public void setProgressStatus(int status) throws Exception {
        // Only 0 and 8 are acted on: 0 shows the loading dialog, and 8 dismisses it and reports
        // that loading has finished. Every other status is ignored.
        if (status == 0) {
            FileUtils.showDialog(loadingDialog);
        } else if (status == 8) {
            FileUtils.dismissDialog(loadingDialog);
            OfficeController.getInstance().onLoadFinished();
        }
    }

    @Override
    public void loadContent(Object url) throws Exception {
        contentWebView.loadUrl((String) url);
    }

    @Override
    public void loadHtml(String html) throws Exception {
        contentWebView.loadDataWithBaseURL("file://", html, "text/html", "utf-8", null);
        FileUtils.dismissDialog(loadingDialog);
        OfficeController.getInstance().onLoadFinished();
    }

    @Override
    public void setTab(List<String> tab, ITabClickListener listener) {
        // With null or exactly one tab, the strip is hidden. An empty list still goes to setTabs.
        if (tab != null && tab.size() != 1) {
            excelTabs.setTabs(tab, listener);
        } else {
            showTab(false);
        }
    }

    public void showTab(boolean show) {
        tabScrollView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void activeTab(int tabturn, boolean active) {
        excelTabs.activateTab(tabturn, active);
    }

    @Override
    public void updateContent(Object resource, String extra) {
        if (extra != null && extra.equals("ppt")) {
            // Builds a script that adds an img element under the element whose id is body. For
            // example, resource 3 points it at the output directory's ppt_img_3.jpg.
            String js = "var pptNode = document.getElementById('body');" +
                    "var imageNode = document.createElement('img');" +
                    "imageNode.setAttribute('src','" +
                    FileUtils.getOutputDir(extra) +
                    "/ppt_img_" + resource + ".jpg');" +
                    "pptNode.appendChild(imageNode);";
            contentWebView.loadUrl("javascript:" + js);
            // analysisComplete is called 500 ms after the javascript: URL is issued, not when the
            // image finishes loading.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    contentWebView.analysisComplete();
                }
            }, 500);
        }
    }

    @Override
    @SuppressLint("WrongViewCast")
    public void setHeightAndSize(int height, int width) {
        Log.d("WordExcelRootView", "contentHeight:" + contentWebView.getContentHeight());
        // A nonzero height selects the slide setup with wrap-content sizing, and zero selects the
        // Word setup. Both receive the image view that initLayout added.
        if (height != 0) {
            contentWebView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            contentWebView.initPPT(height, (CustomImageView) findViewById(R.id.img));
        } else {
            contentWebView.initWord((CustomImageView) findViewById(R.id.img));
        }
        if (width != 0)
            contentWebView.setInitialScale((int) (ScreenUtils2.getScreenWidth(getContext()) * 1.0 / width * 100));
    }

    @Override
    public void onSheetComplete(int sheetNum, int sheetCount) throws Exception {
        // A nonzero sheet number only marks that tab as inactive. Only sheet 0 dismisses the
        // dialog and loads or reloads content.
        if (sheetNum != 0)
            excelTabs.activateTab(sheetNum, false);
        else {
            if (sheetLoaded) {
                FileUtils.dismissDialog(loadingDialog);
                OfficeController.getInstance().onLoadFinished();
                // After the first load, the page is reloaded rather than loading the sheet path
                // again.
                contentWebView.reload();
            } else {
                FileUtils.dismissDialog(loadingDialog);
                OfficeController.getInstance().onLoadFinished();
                loadContent("file://" + FileUtils.getSheetFilePath(sheetNum));
                excelTabs.activateTab(sheetNum, true);
                removeLoading();
                sheetLoaded = true;
            }
        }
    }

    @Override
    public void onSheetRowComplete(int sheet) throws Exception {
        // The pre-decrement lets only a callback for sheet 1 continue, and sheet then holds 0, so
        // sheet 0's file is loaded and its tab is activated.
        if (--sheet != 0)
            return;
        if (sheetLoaded)
            updateContent(null, null);
        else {
            loadContent("file://" + FileUtils.getSheetFilePath(sheet));
            excelTabs.activateTab(sheet, true);
            removeLoading();
            sheetLoaded = true;
        }
    }

    private class HyperlinkWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link followed in the content view is sent to the link view, which is shown
            // while the content view is hidden. Returning true keeps the content view on its page.
            Log.d("WordExcelRootView", "hlink load: " + url);
            linkWebView.loadUrl(url);
            linkWebView.setVisibility(View.VISIBLE);
            contentWebView.setVisibility(View.GONE);
            return true;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false so the caller handles the key, unless it is Back and the link view is
        // showing.
        if (keyCode != KeyEvent.KEYCODE_BACK || linkWebView.getVisibility() != View.VISIBLE)
            return false;
        // Steps back through the link view's history first, and swaps back to the content view
        // only when there is no history left.
        if (linkWebView.canGoBack())
            linkWebView.goBack();
        else {
            linkWebView.setVisibility(View.GONE);
            contentWebView.setVisibility(View.VISIBLE);
        }
        return true;
    }
}
