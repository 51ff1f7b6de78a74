/*
 * On success, removes the renewal view from the root layout and drops the activity's reference to
 * it. Errors are ignored.
 */
package com.baidu.wenku.h5module.view.activity;

import com.baidu.wenku.h5module.view.widget.RenewalView;
import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;

public class CommonH5Activity$27 extends ParamsBaseListener {
    public final CommonH5Activity activity;

    public CommonH5Activity$27(CommonH5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int i, Object response) {
        CommonH5Activity.getRootLayout(this.activity).removeView(CommonH5Activity.getRenewalView(this.activity));
        // Clearing the field stops the activity from holding a view that is already detached.
        CommonH5Activity.setRenewalView(this.activity, (RenewalView) null);
    }

    @Override
    public void onError(int i, Object response) {
    }
}
