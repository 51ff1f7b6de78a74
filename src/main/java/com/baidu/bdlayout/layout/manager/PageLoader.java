package com.baidu.bdlayout.layout.manager;

import com.baidu.bdlayout.range.PageCharRange;

/**
 * Runnable that loads or renders one screen of the manager.
 */
public class PageLoader implements Runnable {
    public final boolean flag;
    public final int index;
    public final LayoutManager layoutManager;

    public PageLoader(LayoutManager layoutManager, int i, boolean z) {
        this.layoutManager = layoutManager;
        this.index = i;
        this.flag = z;
    }

    @Override
    public void run() {
        try {
            // The target is recorded first, so it stays set even if loading throws.
            LayoutManager.setTargetScreen(this.layoutManager, this.index);
            // Without an active renderer the screen is loaded. Otherwise its character range is
            // rendered, skipped when getPageRange returns null. Exceptions are printed and
            // dropped.
            if (LayoutManager.getRenderer(this.layoutManager) == null || !LayoutManager.getRenderer(this.layoutManager).isActive()) {
                LayoutManager.loadScreen(this.layoutManager, this.index);
            } else {
                PageCharRange range = this.layoutManager.getPageRange(this.index, this.layoutManager.mUseFullScreenCount);
                if (range != null) {
                    LayoutManager.getRenderer(this.layoutManager).render(range, this.flag);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
