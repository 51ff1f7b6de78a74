/*
 * Handles the back click in the reader header by hiding the activity's progress bar first. It then
 * hands the back action to the static BDReaderActivity.menuEventListener when one is set, and
 * otherwise finishes the activity itself.
 */
package com.baidu.bdreader.ui;

public class BackClickListener implements BDReaderMenuInterface.OnHeaderMenuClickListener {
    private final BDReaderActivity activity;

    public BackClickListener(BDReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.hideProgressBar();
        // The listener is static, so it is shared by every reader activity instance.
        if (BDReaderActivity.menuEventListener != null) {
            BDReaderActivity.menuEventListener.onBackClick();
        } else {
            activity.finish();
        }
    }
}
