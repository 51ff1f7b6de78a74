/*
 * Callbacks for the share popup opened by showBookPopup: a visibility change, whatever its two
 * flags, or a reset sets the activity's background alpha back to 1.0, undoing the 0.4 dim applied
 * before the popup opened.
 */
package com.baidu.wenku.h5module.presenter;

import android.app.Activity;

import com.baidu.wenku.shareservicecomponent.listener.ShareActions;

public class H5CommandHandler2$3 extends ShareActions {
    public final H5CommandHandler2 this$0;
    public final Activity val$activity;

    public H5CommandHandler2$3(H5CommandHandler2 h5CommandHandler2, Activity activity) {
        this.this$0 = h5CommandHandler2;
        this.val$activity = activity;
    }

    @Override
    public void onVisibilityChanged(boolean z, boolean z2) {
        this.this$0.setBackgroundDim(false, this.val$activity);
    }

    @Override
    public void onReset() {
        this.this$0.setBackgroundDim(false, this.val$activity);
    }
}
