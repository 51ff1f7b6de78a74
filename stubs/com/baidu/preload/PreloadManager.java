// Stand-in for the maker's reader preload helper (com.baidu.preload): it would fetch ahead what
// the reader opens next; nothing is fetched here, so the reader's marks are taken and dropped.
package com.baidu.preload;

public class PreloadManager {
    private static final PreloadManager INSTANCE = new PreloadManager();

    public static PreloadManager getInstance() {
        return INSTANCE;
    }

    public void prepare() {
    }

    public void onRenderStart() {
    }

    public void onPageRenderFinished(int page) {
    }

    public void onOpenReader() {
    }

    public void onLoadDocInfo() {
    }
}
