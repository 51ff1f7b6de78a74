// Stand-in for the passport sign-in SDK (com.baidu.sapi2): no passport server is reached.
package com.baidu.sapi2;

import android.content.Context;
import android.webkit.WebView;

public class SapiWebView extends WebView {
    public SapiWebView(Context context) {
        super(context);
    }
}
