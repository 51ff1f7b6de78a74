/*
 * A callback that treats a successful result as user interaction on the activity and ignores
 * errors.
 */
package com.baidu.wenku.h5module.view.activity;

import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;

public class CommonH5Activity$22 extends ParamsBaseListener {
    public final CommonH5Activity activity;

    public CommonH5Activity$22(CommonH5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int i, Object response) {
        // Only success reaches the activity; onError deliberately leaves its body empty.
        CommonH5Activity.handleUserInteraction(this.activity);
    }

    @Override
    public void onError(int i, Object response) {
    }
}
