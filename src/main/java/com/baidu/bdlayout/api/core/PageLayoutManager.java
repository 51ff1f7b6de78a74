/*
 * Owns one book layout at a time, built as either a paged or a scrolling layout, and routes text
 * lookup, resize, readiness and teardown to whichever kind was built. createLayout must run first;
 * until then, and after destroyLayout, the other instance methods return null or false, or do
 * nothing. A static single-thread executor, created on first use and shared by every instance,
 * runs posted tasks.
 */
package com.baidu.bdlayout.api.core;

import android.content.Context;

import com.baidu.bdlayout.layout.manager.BookLayout;
import com.baidu.bdlayout.layout.manager.LayoutManager;
import com.baidu.bdlayout.layout.paging.PagedLayout;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PageLayoutManager {
    public BookLayout layoutRenderer;
    /**
     * Static, so all instances post to the same worker; it stays null until ensureExecutor first
     * runs.
     */
    public static ExecutorService executor;

    public static void postTask(Runnable task) {
        ensureExecutor();
        try {
            executor.execute(task);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lazily creates a single-thread executor whose idle thread times out and which silently drops rejected tasks.
     */
    public static void ensureExecutor() {
        if (executor == null) {
            // One core and one maximum thread over an unbounded FIFO queue means tasks run one at
            // a time in the order they were posted.
            ThreadPoolExecutor mExecutorService = new ThreadPoolExecutor(1, 1, 20L, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>(),
                    Executors.defaultThreadFactory(),
                    new ThreadPoolExecutor.DiscardPolicy());
            // Lets the single thread end after 20 idle seconds; the next posted task starts a new
            // one.
            mExecutorService.allowCoreThreadTimeOut(true);
            executor = mExecutorService;
        }
    }

    /**
     * 创建版式布局
     *
     * @param context
     * @param path
     * @param marginLeft
     * @param marginTop
     * @param marginRight
     * @param config
     * @param paged
     */
    public void createLayout(final Context context, String path, int marginLeft, int marginTop, int marginRight, String config, boolean paged) {
        // Calling this again replaces the current layout without calling removeAll on it.
        if (paged) {
            layoutRenderer = new PagedLayout(
                    context, path, marginLeft, marginTop, marginRight, config);
        } else {
            layoutRenderer = new LayoutManager(
                    context, path, marginLeft, marginTop, marginRight, config);
        }
    }

    /**
     * Only a LayoutManager can supply page content here; with a PagedLayout or no layout the
     * result is null.
     */
    public String getLayoutText(int pageStatus) {
        if (layoutRenderer != null
                && layoutRenderer instanceof LayoutManager) {
            return ((LayoutManager) layoutRenderer).getPageContent(pageStatus);
        }
        return null;
    }

    public void updateLayout(int width, int height, int marginLeft, int marginTop, int marginRight, int marginBottom, boolean paged) {
        if (layoutRenderer == null) {
            return;
        }
        // Each layout kind takes the same seven values through its own method, so a new BookLayout
        // subtype would be ignored here.
        if (layoutRenderer instanceof LayoutManager) {
            ((LayoutManager) layoutRenderer).drawOneRetrieval(width, height, marginLeft, marginTop, marginRight, marginBottom, paged);
        } else if (layoutRenderer instanceof PagedLayout) {
            ((PagedLayout) layoutRenderer).setRange(width, height, marginLeft, marginTop, marginRight, marginBottom, paged);
        }
    }

    public boolean isLayoutReady() {
        // Readiness here means a layout exists and its isEncrypted() returns true.
        return layoutRenderer != null && layoutRenderer.isEncrypted();
    }


    public void destroyLayout() {
        if (layoutRenderer != null) {
            // removeAll runs before the reference is cleared, so a second destroyLayout call does
            // nothing.
            layoutRenderer.removeAll();
            layoutRenderer = null;
        }
    }

}
