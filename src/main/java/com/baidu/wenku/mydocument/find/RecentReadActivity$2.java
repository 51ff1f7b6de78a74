/*
 * Forwards the index of a tapped tab title to RecentReadActivity.selectPage, the same handler the
 * page-change listener uses.
 */
package com.baidu.wenku.mydocument.find;

import com.baidu.wenku.uniformcomponent.utils.PagerSlidingTabStrip;

public class RecentReadActivity$2 implements PagerSlidingTabStrip.OnPagerTitleItemClickListener {
    public final RecentReadActivity activity;

    public RecentReadActivity$2(RecentReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTitleItemClick(int position) {
        RecentReadActivity.selectPage(this.activity, position);
    }
}
