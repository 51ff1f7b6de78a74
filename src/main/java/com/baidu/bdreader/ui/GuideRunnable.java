/*
 * Shows the page guide for an activity and creates it on first use. The PageGuideView is built
 * only when the activity has none yet and is then given a GuideClickListener. Later runs reuse
 * that view and only show it again in the guide container.
 */
package com.baidu.bdreader.ui;

import com.baidu.bdreader.ui.widget.PageGuideView;

public class GuideRunnable implements Runnable {
    /**
     * Package-visible so that GuideClickListener can reach the activity through this owner.
     */
    final BDReaderActivity activity;

    public GuideRunnable(BDReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (BDReaderActivity.getGuideView(activity) == null) {
            BDReaderActivity.setGuideView(activity, new PageGuideView(activity));
            BDReaderActivity.getGuideView(activity).setClickListener(new GuideClickListener(GuideRunnable.this));
        }
        // This check also covers the case where setGuideView did not keep the new view.
        if (BDReaderActivity.getGuideView(activity) != null) {
            BDReaderActivity.getGuideView(activity).show(BDReaderActivity.getGuideContainer(activity));
        }
    }

}
