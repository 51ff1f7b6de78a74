/*
 * Runs on the UI thread once an add-to-library result arrives: it shows the success toast, then
 * passes the stored wkId to notifyDownload so the page learns which document was handled.
 */
package com.baidu.wenku.h5module.presenter;

import com.baidu.wenku.h5module.R;

import component.toolkit.utils.toast.WenkuToast;

public class H5CommandHandler2$2$1 implements Runnable {
    public final H5CommandHandler2$2 this$0;

    public H5CommandHandler2$2$1(H5CommandHandler2$2 h5CommandHandler2$2) {
        this.this$0 = h5CommandHandler2$2;
    }

    @Override
    public void run() {
        WenkuToast.showShort(this.this$0.val$context, this.this$0.val$context.getString(R.string.add_to_collect_list_success));
        this.this$0.this$0.notifyDownload(this.this$0.val$webView, this.this$0.val$wkId);
    }
}
