/*
 * On success, removes the activity's current RenewalView from its root layout and stores null
 * through assignRenewalView, so the activity no longer holds the removed view. onError leaves the
 * view in place.
 */
package com.baidu.wenku.h5module.hades.view.activity;

import com.baidu.wenku.h5module.view.widget.RenewalView;
import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;

public class CommonHadesH5Activity$24 extends ParamsBaseListener {
    public final CommonHadesH5Activity this$0;

    public CommonHadesH5Activity$24(CommonHadesH5Activity activity) {
        this.this$0 = activity;
    }

    @Override
    public void onSuccess(int code, Object data) {
        // Removal must come before the reference is cleared, since getRenewalView has to return
        // the view being removed.
        CommonHadesH5Activity.getRootLayout(this.this$0).removeView(CommonHadesH5Activity.getRenewalView(this.this$0));
        CommonHadesH5Activity.assignRenewalView(this.this$0, (RenewalView)null);
    }

    @Override
    public void onError(int code, Object data) {
    }
}
