/*
 * Callback for the image download that CommonHadesH5Activity$17 starts. On success it passes the
 * downloaded result string and the activity's root layout to the business manager's shareImage,
 * then dims the activity. On failure it shows a toast and sends op "cancel" to the page through
 * the activity's stored JS callback handler and method.
 */
package com.baidu.wenku.h5module.hades.view.activity;

import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.baidu.wenku.netcomponent.callback.BaseStringCallback;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;

import component.toolkit.utils.CommonFunctionUtils;
import component.toolkit.utils.toast.ToastCompat;

public class CommonHadesH5Activity$17$1 extends BaseStringCallback {
    public final CommonHadesH5Activity$17 this$1;

    public CommonHadesH5Activity$17$1(CommonHadesH5Activity$17 outer) {
        this.this$1 = outer;
    }

    @Override
    public void onSuccess(String paramString) {
        BusinessServiceHub.getInstance().getWenkuBusinessManager().shareImage(this.this$1.this$0, CommonHadesH5Activity.getRootLayout(this.this$1.this$0), paramString, new CommonHadesH5Activity$17$1$1(this), 14);
        // Alpha 0.4 is applied after the share request, so the activity behind the share UI is
        // dimmed. The CommonHadesH5Activity$17$1$1 listener passed above receives the share
        // outcome.
        CommonFunctionUtils.changeBackgroundAlpha(this.this$1.this$0, 0.4F);
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        // The base callback's own failure handling runs before the toast and the page reply.
        super.onFailure(errorCode, errorMsg);
        ToastCompat.makeText(this.this$1.this$0, "分享失败，请重试", Toast.LENGTH_LONG).show();
        JSONObject result = new JSONObject();
        result.put("op", "cancel");
        this.this$1.this$0.onJsCallback(CommonHadesH5Activity.getJsCallbackHandler(this.this$1.this$0), CommonHadesH5Activity.getJsCallbackMethod(this.this$1.this$0), result.toString());
    }
}
