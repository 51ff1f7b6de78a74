/*
 * Ends a layout run. It clears the manager's running and next-file-loaded flags, then restarts
 * preloading when a preloader is set, and otherwise completes layout through the manager's static
 * helpers.
 */
package com.baidu.bdlayout.layout.manager;

public class LayoutFinisher implements Runnable {
    public final LayoutManager layoutManager;

    public LayoutFinisher(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void run() {
        LayoutManager.setLayoutRunning(this.layoutManager, false);
        LayoutManager.setNextFileLoaded(this.layoutManager, false);
        if (LayoutManager.getPreloader(this.layoutManager) != null) {
            LayoutManager.restartPreload(this.layoutManager);
        } else {
            LayoutManager.completeLayout(this.layoutManager);
        }
    }
}
