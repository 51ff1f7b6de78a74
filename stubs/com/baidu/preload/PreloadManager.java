// Stand-in for the maker's reader preload helper (com.baidu.preload): it only keeps the
// reader's progress marks; nothing is fetched ahead.
package com.baidu.preload;

public class PreloadManager {
    private static final PreloadManager INSTANCE = new PreloadManager();
    private volatile boolean prepared;
    private volatile int renderedPages;

    public static PreloadManager getInstance() {
        return INSTANCE;
    }

    public void prepare() {
        prepared = true;
        renderedPages = 0;
    }

    public void onRenderStart() {
    }

    public void onPageRenderFinished(int page) {
        renderedPages++;
    }

    public void onOpenReader() {
    }

    public void onLoadDocInfo() {
    }

    public boolean isPrepared() {
        return prepared;
    }
}
