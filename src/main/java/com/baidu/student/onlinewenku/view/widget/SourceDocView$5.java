/*
 * Callback for a VIP-status request. On success, a true result sets the presenter's mIsVip flag
 * and then refreshes the view's VIP state. A false result changes nothing, and an error only logs.
 */
package com.baidu.student.onlinewenku.view.widget;

import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;

public class SourceDocView$5 extends ResultCallback {
    public final SourceDocView this$0;

    public SourceDocView$5(SourceDocView sourceDocView) {
        this.this$0 = sourceDocView;
    }

    @Override
    public void onSuccess(int i, Object obj) {
        // The result must be a non-null Boolean, or the cast or the unboxing throws.
        Boolean bool = (Boolean) obj;
        if (bool.booleanValue()) {
            // The flag is set before refreshVipState runs.
            SourceDocView.getPresenter(this.this$0).mIsVip = true;
            SourceDocView.refreshVipState(this.this$0);
            LogUtils2.d("userinfo", "在阅读页请求成功，success--refrush--是vip");
        }
    }

    @Override
    public void onError(int i, Object obj) {
        LogUtils2.d("userinfo", "error----不是vip");
    }
}
