/*
 * Applies a share-configuration command to the pull-header activity on the UI thread.
 * needInterceptAction posts it for event type 105. The command's flag decides whether the toolbar
 * share icon is shown. When the icon is shown, the stored share text and URLs are updated so
 * ToolbarClickListener can read them on a tap.
 */
package com.baidu.wenku.h5module.view.activity;

import android.text.TextUtils;
import android.view.View;

import com.baidu.wenku.h5servicecomponent.data.H5RequestCommand;

class ApplyShareInfoRunnable implements Runnable {
    final PullHeaderH5Activity pullHeaderActivity;
    final H5RequestCommand command;

    ApplyShareInfoRunnable(PullHeaderH5Activity activity, H5RequestCommand command) {
        this.pullHeaderActivity = activity;
        this.command = command;
    }

    @Override
    public void run() {
        if (command.showTitleRightShareIcon) {
            pullHeaderActivity.getShareIcon().setVisibility(View.VISIBLE);
            // Each field is copied only when it is non-empty, so a blank value keeps whatever an
            // earlier command stored.
            if (!TextUtils.isEmpty(command.shareTitle)) {
                pullHeaderActivity.setShareTitle(command.shareTitle);
            }
            if (!TextUtils.isEmpty(command.shareDes)) {
                pullHeaderActivity.setShareDes(command.shareDes);
            }
            if (!TextUtils.isEmpty(command.sharePicUrl)) {
                pullHeaderActivity.setSharePicUrl(command.sharePicUrl);
            }
            if (!TextUtils.isEmpty(command.shareClickUrl)) {
                pullHeaderActivity.setShareClickUrl(command.shareClickUrl);
            }
        } else {
            pullHeaderActivity.getShareIcon().setVisibility(View.GONE);
        }
    }
}
