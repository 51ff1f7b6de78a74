/*
 * Starts retrieval through mHelper when one is set. Otherwise it starts the manager's asynchronous
 * retrieval thread with the file names given at construction.
 */
package com.baidu.bdlayout.layout.manager;

public class RetrievalStarter implements Runnable {
    public final String[] fileNames;
    public final LayoutManager layoutManager;

    public RetrievalStarter(LayoutManager layoutManager, String[] strArr) {
        this.layoutManager = layoutManager;
        this.fileNames = strArr;
    }

    @Override
    public void run() {
        if (this.layoutManager.mHelper != null) {
            this.layoutManager.mHelper.start();
        } else {
            this.layoutManager.startRetrievalThreadAsync(this.fileNames);
        }
    }
}
