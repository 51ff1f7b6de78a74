/*
 * Handles the mobile-data download prompt built in CommonH5Activity$23 and carries the URL
 * captured when that dialog was created.
 */
package com.baidu.wenku.h5module.view.activity;

import com.baidu.wenku.base.view.widget.MessageDialog;

public class CommonH5Activity$23$1 implements MessageDialog.NegativeClickListener {
    public final CommonH5Activity$23 owner;
    public final String url;

    public CommonH5Activity$23$1(CommonH5Activity$23 owner, String str) {
        this.owner = owner;
        this.url = str;
    }

    @Override
    public void onPositiveClick() {
        // The update screen's third argument is the negation of the activity's
        // dialog-download-mode flag; the Wi-Fi path uses the direct-download flag instead.
        WebUpdateActivity.start(this.owner.activity, this.url, !CommonH5Activity.isDialogDownloadMode(this.owner.activity));
    }

    @Override
    public void onNegativeClick() {
    }
}
