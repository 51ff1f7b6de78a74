/*
 * Dismisses the page guide when it is clicked and records that the guide has been shown.
 * GuideRunnable installs this listener when it first creates the guide view.
 */
package com.baidu.bdreader.ui;

import android.view.View;

public class GuideClickListener implements View.OnClickListener {
    private final GuideRunnable owner;

    public GuideClickListener(GuideRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The guide view can be null here, so it is checked first; the second call fetches the
        // same view again.
        if (BDReaderActivity.getGuideView(owner.activity) != null) {
            BDReaderActivity.getGuideView(owner.activity).hide(BDReaderActivity.getGuideContainer(owner.activity));
        }
        // The flag is stored even when no guide view exists, provided settings are available.
        if (BDReaderActivity.getSettings() != null) {
            BDReaderActivity.getSettings().putBoolean("bdreader_key_guide_show", true);
        }
    }
}
