/*
 * Posts a bridge response back to the page by calling the agent web's evaluateJavascript with the
 * captured callback id, function and response, and null as the last argument.
 */
package com.baidu.wenku.h5module.hades.view.fragment;

public class CommonHadesH5Fragment$9 implements Runnable {
    public final CommonHadesH5Fragment this$0;
    public final String val$callbackId;
    public final String val$callbackFunction;
    public final String val$response;

    public CommonHadesH5Fragment$9(CommonHadesH5Fragment commonHadesH5Fragment, String str, String str2, String str3) {
        this.this$0 = commonHadesH5Fragment;
        this.val$callbackId = str;
        this.val$callbackFunction = str2;
        this.val$response = str3;
    }

    @Override
    public void run() {
        // If the fragment's agent web is null when this runs, the response is dropped silently.
        if (CommonHadesH5Fragment.fetchAgentWeb3(this.this$0) != null) {
            CommonHadesH5Fragment.fetchAgentWeb4(this.this$0).evaluateJavascript(this.val$callbackId, this.val$callbackFunction, this.val$response, null);
        }
    }
}
