/*
 * A tab-management activity that holds a cityTabChanged flag, which starts false.
 */
package com.baidu.searchbox.feed.tab.manage;

import com.baidu.searchbox.appframework.ActionBarBaseActivity;

public class MultiTabManagerActivity extends ActionBarBaseActivity
        implements MultiTabCityTabChangeListener {
    public boolean cityTabChanged = false;
}
