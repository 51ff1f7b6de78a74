/*
 * Listener that addToShelf hands to addToMyWenku; whatever result arrives, it posts
 * H5CommandHandler2$2$1 to the UI thread with the wkId and WebView captured here.
 */
package com.baidu.wenku.h5module.presenter;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import com.baidu.wenku.base.listener.OnWenkuItemListener;

public class H5CommandHandler2$2 implements OnWenkuItemListener {
    public final H5CommandHandler2 this$0;
    public final Context val$context;
    public final WebView val$webView;
    public final String val$wkId;

    public H5CommandHandler2$2(H5CommandHandler2 h5CommandHandler2, Context context, WebView webView, String str) {
        this.this$0 = h5CommandHandler2;
        this.val$context = context;
        this.val$webView = webView;
        this.val$wkId = str;
    }

    @Override
    public void onItemResult(int i, int i2, String str, Activity activity) {
        // The context must be an Activity for this cast; a null one drops both the toast and the
        // page notice.
        if (this.val$context != null) {
            ((Activity) this.val$context).runOnUiThread(new H5CommandHandler2$2$1(this));
        }
    }
}
