/*
 * Handles a new pager page being selected. It drops the screen back to normal (non-select) mode,
 * then logs a statistics event whose type is the title of the new page.
 */
package com.baidu.wenku.mydocument.online.view;

import androidx.viewpager.widget.ViewPager;

import com.baidu.wenku.ctjservicecomponent.CtjManager;

public class YoungMyDocActivity$1 extends ViewPager.SimpleOnPageChangeListener {
    public final YoungMyDocActivity activity;
    public YoungMyDocActivity$1(YoungMyDocActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onPageSelected(int position) {
        activity.switchShowModel(YoungMyDocActivity.UNSELECT_MODEL);
        CtjManager.getInstance().addAct("50353", "act_id", "50353",
                "type", YoungMyDocActivity.getPagerAdapter(activity).getPageTitle(position));
    }
}
