/*
 * Calls the page's window.cancelOrderCallback through a javascript: URL, passing the captured
 * order id as a double-quoted string argument.
 */
package com.baidu.wenku.h5module.hades.view.fragment;

public class CommonHadesH5Fragment$7 implements Runnable {
    public final CommonHadesH5Fragment this$0;
    public final String orderId;

    public CommonHadesH5Fragment$7(CommonHadesH5Fragment commonHadesH5Fragment, String str) {
        this.this$0 = commonHadesH5Fragment;
        this.orderId = str;
    }

    @Override
    public void run() {
        // escape so the value cannot break out of the JS string literal
        String escapedOrderId = this.orderId == null ? null : this.orderId.replace("\\", "\\\\").replace("\"", "\\\"");
        // A null order id is concatenated as the text null, so the page receives the string "null"
        // rather than a JavaScript null.
        CommonHadesH5Fragment.fetchAgentWeb2(this.this$0).loadUrl("javascript:window.cancelOrderCallback(\"" + escapedOrderId + "\")");
    }
}
