/*
 * Runnable that pushes a captured tool list into a captured ToolsHomeNewAdapter when run. All
 * three values are fixed at construction.
 */
package com.baidu.wenku.mt.main.view;

import com.baidu.wenku.mt.main.adapter.ToolsHomeNewAdapter;

import java.util.List;

public class FuncButtonViewPager$FuncPagerAdapter$1 implements Runnable {
    public final FuncButtonViewPager.FuncPagerAdapter this$1;
    public final ToolsHomeNewAdapter val$toolsHomeNewAdapter;
    public final List val$toolsList;

    public FuncButtonViewPager$FuncPagerAdapter$1(FuncButtonViewPager.FuncPagerAdapter pagerAdapter, ToolsHomeNewAdapter toolsHomeNewAdapter, List toolsList) {
        this.this$1 = pagerAdapter;
        this.val$toolsHomeNewAdapter = toolsHomeNewAdapter;
        this.val$toolsList = toolsList;
    }

    @Override
    public void run() {
        // A null adapter makes run a no-op rather than a crash.
        if (this.val$toolsHomeNewAdapter != null) {
            this.val$toolsHomeNewAdapter.setToolsList(this.val$toolsList);
        }

    }
}
