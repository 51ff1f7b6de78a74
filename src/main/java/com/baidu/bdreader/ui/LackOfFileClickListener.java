/*
 * Click handler for a missing file that shows a progress bar and asks the activity to fetch the
 * file. The download mode comes from downloadAll: true passes 2 and false passes 0 to
 * onLackOfFile, along with the stored file index.
 */
package com.baidu.bdreader.ui;

import android.view.View;

import com.baidu.wenku.uniformcomponent.utils.ViewClickUtils;

public class LackOfFileClickListener implements View.OnClickListener {
    private final BDReaderActivity activity;
    private final boolean downloadAll;
    private final int fileIndex;

    public LackOfFileClickListener(BDReaderActivity activity, boolean downloadAll, int fileIndex) {
        this.activity = activity;
        this.downloadAll = downloadAll;
        this.fileIndex = fileIndex;
    }

    @Override
    public void onClick(View v) {
        // Clicks that ViewClickUtils reports as a fast repeat are dropped.
        if (!ViewClickUtils.isFastDoubleClick()) {
            // A visible progress bar stands for a request already under way, so a second click
            // starts nothing. The bar is shown before the request, which blocks re-entry while
            // onLackOfFile runs.
            if (!activity.isShowProgressBar()) {
                activity.showProgressBar("\u6587\u4ef6\u4e0b\u8f7d\u4e2d...");
                if (downloadAll) {
                    activity.onLackOfFile(fileIndex, 2);
                } else {
                    activity.onLackOfFile(fileIndex, 0);
                }
            }
        }
    }
}
