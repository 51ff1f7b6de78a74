/*
 * Runnable that calls the page function window.cancelOrderCallback in the activity's callback web
 * view, passing the order id as a JavaScript string.
 */
package com.baidu.wenku.h5module.hades.view.activity;

public class CommonHadesH5Activity$9 implements Runnable {
    public final CommonHadesH5Activity this$0;
    public final String val$orderId;

    public CommonHadesH5Activity$9(CommonHadesH5Activity commonHadesH5Activity, String str) {
        this.this$0 = commonHadesH5Activity;
        this.val$orderId = str;
    }

    /**
     * String.valueOf turns a null order id into the text "null", so the script still gets a string
     * argument.
     */
    @Override
    public void run() {
        // escape the value so it stays inside the JavaScript string literal
        String escapedOrderId = String.valueOf(this.val$orderId).replace("\\", "\\\\").replace("\"", "\\\"");
        // The javascript: URL makes loadUrl run the script in the page that is already loaded.
        CommonHadesH5Activity.getCallbackWebView(this.this$0).loadUrl("javascript:window.cancelOrderCallback(\"" + escapedOrderId + "\")");
    }
}
