/*
 * Sets the cell's title text, the centre tip text under it and the title font size. With no
 * network, the tip is cleared and an empty title is used. Otherwise an explicit title wins;
 * failing that, the WebView's title is used unless it matches the cell's URL pattern. The chosen
 * title is stored in pageTitle except when offline, then passed to updateTitle. After that the
 * font is fitted between the title bar's largest and smallest sizes if ellipsizing was requested.
 */
package com.baidu.wallet.lightapp.multipage;

import android.text.TextUtils;

import com.baidu.apollon.utils.NetworkUtils;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wallet.core.utils.LogUtil;
import com.baidu.wallet.utils.StringUtil;

public class LangbridgeCell$5 implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public LangbridgeCell this$0;
    public String val$title;
    public String val$subTitle;
    public boolean val$ellipsize;

    public LangbridgeCell$5(LangbridgeCell cell, String title, String subTitle, boolean ellipsize) {
        Interceptable interceptable = $ic;
        // A Titan patch may take over the constructor body.
        if(interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] args = new Object[4];
            context.initArgs = args;
            args[0] = cell;
            args[1] = title;
            args[2] = subTitle;
            args[3] = ellipsize;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if((flag & 1) != 0) {
                int superInitFlag = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.this$0 = cell;
        this.val$title = title;
        this.val$subTitle = subTitle;
        this.val$ellipsize = ellipsize;
    }

    @Override
    public void run() {
        Interceptable interceptable = $ic;
        if(interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // Nothing is done, not even sizing, when the cell has no title bar yet.
            if(this.this$0.titleBar != null) {
                boolean networkConnected = NetworkUtils.isNetworkConnected(this.this$0.context);
                String newTitle = "";
                // When offline, newTitle stays empty and pageTitle keeps its earlier value.
                if(!networkConnected) {
                    this.this$0.titleBar.setTitleCenterSafeTipText("");
                } else if(TextUtils.isEmpty(this.val$title)) {
                    // Fall back to the page title unless it is only a url.
                    if(!TextUtils.isEmpty(this.this$0.webView.getTitle()) && !LangbridgeCell.getUrlPattern().matcher(this.this$0.webView.getTitle()).matches()) {
                        newTitle = this.this$0.webView.getTitle();
                        LangbridgeCell cell = this.this$0;
                        cell.pageTitle = cell.webView.getTitle();
                    } else {
                        // pageTitle is cleared when the WebView title is empty or looks like a
                        // URL, so a stale title is not kept.
                        this.this$0.pageTitle = null;
                        newTitle = "";
                    }
                    LogUtil.d("mWebView.getTitle =", this.this$0.webView.getTitle());
                    this.this$0.titleBar.setTitleCenterSafeTipText("");
                } else {
                    newTitle = this.val$title;
                    this.this$0.pageTitle = newTitle;
                    // A subtitle made only of whitespace trims to empty, so the tip text is not
                    // set by either branch and any earlier tip stays.
                    if(!TextUtils.isEmpty(this.val$subTitle)) {
                        String tipText = this.val$subTitle.trim();
                        if(!TextUtils.isEmpty(tipText)) {
                            this.this$0.titleBar.setTitleCenterSafeTipText(tipText);
                        }
                    } else {
                        this.this$0.titleBar.setTitleCenterSafeTipText("");
                    }
                }

                LangbridgeCell.updateTitle(this.this$0, newTitle);
                // Element 0 is used as the largest size and element 1 as the smallest.
                int[] titleSizeRange = this.this$0.titleBar.getTitleSizeRange();
                int maxSize = titleSizeRange[0];
                int minSize = titleSizeRange[1];
                if(this.val$ellipsize) {
                    int mainTitleViewWidth = this.this$0.titleBar.getMainTitleViewWidth();
                    // The width is measured on the text the bar holds after updateTitle, at the
                    // largest size.
                    String shownTitle = this.this$0.titleBar.getTitle();
                    float maxSizeF = maxSize;
                    float stringWidth = StringUtil.getStringWidth(shownTitle, maxSizeF);
                    // End ellipsizing is set before sizing, so text still too wide at the smallest
                    // size is cut with an ellipsis.
                    this.this$0.titleBar.setTitleEllipsize(TextUtils.TruncateAt.END);
                    float viewWidth = mainTitleViewWidth;
                    if(stringWidth <= viewWidth) {
                        this.this$0.titleBar.setTitleSize(maxSize);
                    } else {
                        // Shrink the text to fit, but not below the minimum size.
                        float scale = viewWidth / stringWidth;
                        // For example, with max 18, min 12 and view width 150: text 200 wide gives
                        // a scale of 0.75, which is at least 12/18≈0.667, so the size is
                        // round(13.5)=14. Text 300 wide gives 0.5, below 0.667, so 12 is used.
                        if(1.0F > scale && minSize / maxSizeF <= scale) {
                            int scaledSize = Math.round(maxSizeF * scale);
                            this.this$0.titleBar.setTitleSize(scaledSize);
                        } else {
                            this.this$0.titleBar.setTitleSize(minSize);
                        }
                    }
                } else {
                    // Without ellipsizing, the largest size is used whatever the text width.
                    this.this$0.titleBar.setTitleSize(maxSize);
                }
            }

        }
    }
}
