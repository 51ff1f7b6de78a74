/*
 * Deferred task that, when run, hands the list it captured at construction to the
 * ToolsHomeNewAdapter it also captured.
 */
package com.baidu.student.learn.widget.tools;

import java.util.List;

public class FuncButtonViewPager$FuncButtonPagerAdapter$1 implements Runnable {

    /**
     * the adapter instance
     */
    public final FuncButtonViewPager.FuncButtonPagerAdapter pagerAdapter;

    /**
     * the adapter instance
     */
    public final ToolsHomeNewAdapter toolsAdapter;

    /**
     * the list
     */
    public final List toolsList;

    public FuncButtonViewPager$FuncButtonPagerAdapter$1(FuncButtonViewPager.FuncButtonPagerAdapter adapter, ToolsHomeNewAdapter toolsAdapter, List list) {
        pagerAdapter = adapter;
        this.toolsAdapter = toolsAdapter;
        toolsList = list;
    }

    @Override
    public void run() {
        // A null adapter makes running this do nothing; the list is passed on as given, even if it
        // is null.
        if (toolsAdapter != null) {
            toolsAdapter.setToolsList(toolsList);
        }
    }
}
