/*
 * Renders reader pages into bitmaps through the layout engine, keeps them in an LRU cache keyed by
 * page index, and asks the page views to redraw once a page is ready. One shared instance is
 * reached through getInstance. preparePage (height from the renderer's paragraph count) and
 * getPageLayout (size from the renderer's page offsets) work out the requested page's size on the
 * calling thread, then post a task through PageLayoutManager that renders that page and its
 * neighbours, caches each success and posts a view refresh to the main thread. firstLoad and
 * pageOrigin are shared by both paths, and resetPages and finishActivity set firstLoad back and
 * empty the cache.
 */
package com.baidu.wenku.bdreader;

import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.View;

import com.baidu.bdlayout.api.LayoutFacade;
import com.baidu.bdlayout.api.core.PageLayoutManager;
import com.baidu.bdlayout.file.ScreenUtils2;
import com.baidu.bdlayout.layout.entity.ReaderConsts;
import com.baidu.bdlayout.layout.entity.WKBitmapStruct;
import com.baidu.bdlayout.ui.listener.ViewPagerActionListener;
import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.bdlayout.ui.widget.bookviewpage.BookViewPage;
import com.baidu.wenku.lwreader.ui.BDReaderLwRootView;
import com.baidu.wenku.bdreader.ui.BDReaderRootView;
import com.baidu.wenku.reader.R;

import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

public class PageViewManager {
    /**
     * Bound to the main looper, so postRefreshBody touches views on the UI thread while rendering
     * runs in tasks posted through PageLayoutManager.
     */
    public Handler mHandler;
    /**
     * Passed to every drawPage call and rebuilt from the reader padding only while firstLoad is
     * true.
     */
    public Point pageOrigin;//各页面上下左右的边距

    /**
     * Keyed by page index; LruCache counts entries by default, so the limit of 33 is a page count,
     * not a byte size.
     */
    public LruCache<Integer, WKBitmapStruct> bitmapCache;
    /**
     * True until preparePage or getPageLayout gets past its readiness checks; while true, the next
     * such call rebuilds pageOrigin.
     */
    public boolean firstLoad;

    private PageViewManager() {

        firstLoad = true;

        // 最多缓存33帧页面位图，超出时淘汰最久未使用的
        bitmapCache = new LruCache<Integer, WKBitmapStruct>(33);

        // Uses the main looper explicitly, so the handler posts to the UI thread whichever thread
        // first calls getInstance.
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * The instance is built when this holder class is first initialised, that is on the first
     * getInstance call.
     */
    private static class InstanceHolder {
        public static PageViewManager instance = new PageViewManager();

        public static PageViewManager getInstance() {
            return instance;
        }
    }

    public static PageViewManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Runs inline on the caller's thread: the cache is emptied before the renderer's resources are
     * released, and firstLoad makes the next prepare rebuild the origin.
     */
    public void resetPages() {
        firstLoad = true;
        evictAll();
        releaseResource();
    }

    /**
     * firstLoad is set at once, but the teardown is handed to PageLayoutManager.postTask; the
     * renderer is cancelled and the layout destroyed only when a renderer exists, while the cache
     * is cleared either way.
     */
    public void finishActivity() {
        firstLoad = true;
        PageLayoutManager.postTask(new Runnable() {
            @Override
            public void run() {
                if (LayoutFacade.getInstance().getCoreStore().layoutRenderer != null) {
                    LayoutFacade.getInstance().getCoreStore().layoutRenderer.cancel();
                    LayoutFacade.getInstance().getCoreStore().destroyLayout();
                }
                evictAll();
                releaseResource();
            }
        });
    }

    /**
     * Returns the page height in pixels when calculateLayout is true, taken from getParagraphCount
     * and passed through dip2pxforInt; returns 0 when calculateLayout is false or the layout is
     * not ready, and in the not-ready case nothing is scheduled.
     */
    public int preparePage(final int pageIndex, final boolean calculateLayout) {
        // 如果排版库未初始化好，则返回
        if (!LayoutFacade.getInstance().getCoreStore().isLayoutReady()) {
            return 0;
        }
        if (firstLoad) {
            pageOrigin = new Point(ReaderConsts.getPaddingLeft(), ReaderConsts
                    .getPaddingTop(ReaderGlobals.mApplicationContext));
        }
        int height = 0;
        if (calculateLayout) {
            height = LayoutFacade.getInstance().getCoreStore().layoutRenderer
                    .getParagraphCount(pageIndex);
            height = ScreenUtils2.dip2pxforInt(
                    ReaderGlobals.mApplicationContext, height);
        }

        // Cleared before the task is posted, so later calls keep the origin set here.
        firstLoad = false;

        PageLayoutManager.postTask(new Runnable() {
            @Override
            public void run() {
                // Renders the page and one neighbour on each side, clamped to the book: with 10
                // pages, index 0 gives 0..1 and index 9 gives 8..9.
                int start = pageIndex - 1 < 0 ? 0 : pageIndex - 1;
                // With totalPageCount 0, end becomes -1 and the loop below renders nothing.
                int end = pageIndex + 1 >= ReaderController2.totalPageCount ?
                        ReaderController2.totalPageCount - 1 : pageIndex + 1;

                for (int i = start; i <= end; i++) {
                    int h = 0;
                    if (calculateLayout) {
                        h = LayoutFacade.getInstance().getCoreStore().layoutRenderer
                                .getParagraphCount(i);
                        h = ScreenUtils2.dip2pxforInt(
                                ReaderGlobals.mApplicationContext, h);
                    }

                    // Only the requested page passes true, so only it becomes the renderer's
                    // current page on a cache hit.
                    if (generateBitmap(i, h, calculateLayout, i == pageIndex)) {
                        postRefreshBody(i);
                    }
                }
            }
        });
        return height;
    }

    /**
     * Fills six values from the renderer's page offsets, each divided by 100; slots 0, 1, 4 and 5
     * also go through dip2pxforInt, while 2 and 3 do not. All six stay 0 when the layout is not
     * ready or no offsets exist.
     */
    public int[] getPageLayout(final int pageIndex) {
        int[] pageLayout = new int[6];
        // 如果排版库未初始化好，则返回
        if (!LayoutFacade.getInstance().getCoreStore().isLayoutReady()) {
            return pageLayout;
        }

        int[] layoutSize = LayoutFacade.getInstance().getCoreStore().layoutRenderer.getPageOffsets(pageIndex);
        if (layoutSize != null) {

            if (ReaderController2.mWkBook != null) {
                if (ReaderController2.mWkBook.mFiles != null) {
                    // For single-file books the height is raised so it is at least the width
                    // scaled to the free screen area: on a 1080x1920 screen with a 150 header and
                    // 30 split, adjustHeight is 1740, and a width of 60000 gives 60000*1740/1080 =
                    // 96666.
                    if (ReaderController2.mWkBook.mFiles.length == 1) {

                        int screenHeight = ScreenUtils2.getScreenHeight(ReaderGlobals.mApplicationContext);
                        int screenWidth = ScreenUtils2.getScreenWidth(ReaderGlobals.mApplicationContext);
                        int readerHeaderHeight = (int) (ReaderGlobals.mApplicationContext.getResources().getDimension(R.dimen.bdreader_header_view_height));
                        int splitHeight = (int) (ReaderGlobals.mApplicationContext.getResources().getDimension(R.dimen
                                .bdreader_xreader_split_height));
                        int adjustHeight = screenHeight - readerHeaderHeight - splitHeight;
                        int standardLayoutSize = (layoutSize[0] * adjustHeight) / screenWidth;

                        if (standardLayoutSize > layoutSize[1]) {
                            layoutSize[1] = standardLayoutSize;
                            layoutSize[5] = (layoutSize[4] * adjustHeight) / screenWidth;
                        }
                    }
                }
            }

            // Integer division comes first, so 96666 becomes 966 before conversion.
            int width = ScreenUtils2.dip2pxforInt(
                    ReaderGlobals.mApplicationContext, layoutSize[0] / 100);
            int height = ScreenUtils2.dip2pxforInt(
                    ReaderGlobals.mApplicationContext, layoutSize[1] / 100);
            pageLayout[0] = width;
            pageLayout[1] = height;
            pageLayout[2] = layoutSize[2] / 100;
            pageLayout[3] = layoutSize[3] / 100;
            pageLayout[4] = ScreenUtils2.dip2pxforInt(
                    ReaderGlobals.mApplicationContext, layoutSize[4] / 100);
            pageLayout[5] = ScreenUtils2.dip2pxforInt(
                    ReaderGlobals.mApplicationContext, layoutSize[5] / 100);

            // When both sizes are 0 the method returns without touching firstLoad or scheduling
            // any rendering.
            if (width == 0 && height == 0) {
                return pageLayout;
            }

        } else {
            pageLayout[0] = 0;
            pageLayout[1] = 0;
            pageLayout[2] = 0;
            pageLayout[3] = 0;
            pageLayout[4] = 0;
            pageLayout[5] = 0;
            return pageLayout;
        }

        if (firstLoad) {
            pageOrigin = new Point(ReaderConsts.getPaddingLeft(), ReaderConsts
                    .getPaddingTop(ReaderGlobals.mApplicationContext));
        }

        firstLoad = false;

        PageLayoutManager.postTask(new Runnable() {
            @Override
            public void run() {
                // The window here is two pages each side, up to five pages, clamped to the book as
                // in preparePage.
                int start = pageIndex - 2 < 0 ? 0 : pageIndex - 2;
                int end = pageIndex + 2 >= ReaderController2.totalPageCount ?
                        ReaderController2.totalPageCount - 1 : pageIndex + 2;

                for (int i = start; i <= end; i++) {
                    int h = 0;
                    int w = 0;

                    // Each page's size comes straight from its own offsets, without the
                    // single-file height adjustment applied above.
                    int[] layoutSize = LayoutFacade.getInstance().getCoreStore().layoutRenderer.getPageOffsets(i);
                    if (layoutSize != null) {
                        w = ScreenUtils2.dip2pxforInt(
                                ReaderGlobals.mApplicationContext, layoutSize[0] / 100);
                        h = ScreenUtils2.dip2pxforInt(
                                ReaderGlobals.mApplicationContext, layoutSize[1] / 100);
                    }

                    // Missing offsets leave w and h at 0, which makes generateXReaderBitmap fall
                    // back to the screen size.
                    if (generateXReaderBitmap(i, w, h, i == pageIndex)) {
                        postRefreshBody(i);
                    }
                }
            }
        });
        return pageLayout;
    }

    /**
     * Returns null on a miss; a hit also marks the entry most recently used.
     */
    public WKBitmapStruct getCachedBitmap(Integer idx) {
        return bitmapCache.get(idx);
    }

    private void cacheBitmap(Integer n, WKBitmapStruct b) {
        bitmapCache.put(n, b);
    }

    private void evictAll() {
        bitmapCache.evictAll();
    }

    private void releaseResource() {
        if (LayoutFacade.getInstance().getCoreStore().isLayoutReady()) {
            LayoutFacade.getInstance().getCoreStore().layoutRenderer
                    .releaseResource();
        }
    }

    /**
     * A cached bitmap is reused only when both width and height match the target; otherwise a new
     * one is drawn. Returns true on reuse or a successful draw, and false when drawing fails, the
     * layout is not ready or an exception is caught.
     */
    private boolean generateXReaderBitmap(int mScreenIndex, int targetWidth, int targetHeight,
                                          boolean updateCurrentPageViewCache) {
        WKBitmapStruct bmpStruct;

        LogUtils2.d("reader_debug", "BDReaderPageViewManager generateXReaderBitmap mScreenIndex = " + mScreenIndex);

        try {
            bmpStruct = getCachedBitmap(Integer.valueOf(mScreenIndex));
            if (bmpStruct != null && bmpStruct.getWidth() == targetWidth && bmpStruct.getHeight() == targetHeight) {

                if (updateCurrentPageViewCache && LayoutFacade.getInstance().getCoreStore()
                        .isLayoutReady()) {
                    LayoutFacade.getInstance().getCoreStore().layoutRenderer
                            .setCurrentPage(mScreenIndex);
                }

                return true;
            }

            // A zero width or height means no usable size, so the full screen is used.
            if (targetWidth != 0 && targetHeight != 0) {
                bmpStruct = new WKBitmapStruct(mScreenIndex, targetWidth, targetHeight);
            } else {
                int screenWidth = ScreenUtils2
                        .getScreenWidth(ReaderGlobals.mApplicationContext);
                int screenHeight = ScreenUtils2
                        .getScreenHeight(ReaderGlobals.mApplicationContext);
                bmpStruct = new WKBitmapStruct(mScreenIndex, screenWidth, screenHeight);
            }

            Canvas canvas = new Canvas();

            if (LayoutFacade.getInstance().getCoreStore().isLayoutReady()) {
                boolean result = LayoutFacade.getInstance().getCoreStore().layoutRenderer
                        .drawPage(mScreenIndex, canvas, pageOrigin, bmpStruct);

                if (result) {
                    cacheBitmap(Integer.valueOf(mScreenIndex), bmpStruct);
                } else {
                    // A failed draw drops any older entry for this page, so the next request draws
                    // again.
                    bitmapCache.remove(mScreenIndex);
                }

                return result;
            }

        } catch (Exception e) {
            LogUtils2.e("reader_debug", "generateXReaderBitmap failed, mScreenIndex = " + mScreenIndex + ", " + e);
        }

        return false;
    }

    /**
     * Reuse is looser than in generateXReaderBitmap: without calculateLayout any cached bitmap is
     * kept, and with it a bitmap is redrawn only when expectHeight is positive and differs, e.g.
     * cached 1000 and expected 1200 redraws, expected 0 reuses.
     */
    private boolean generateBitmap(int mScreenIndex, int expectHeight,
                                   boolean calculateLayout, boolean updateCurrentPageViewCache) {
        WKBitmapStruct bmpStruct;
        try {
            bmpStruct = getCachedBitmap(Integer.valueOf(mScreenIndex));
            if (bmpStruct == null
                    || (bmpStruct.getHeight() != expectHeight
                    && expectHeight > 0 && calculateLayout)) {
                // Width is always the screen width; with no cached bitmap and expectHeight 0, the
                // new bitmap has height 0.
                if (calculateLayout) {
                    bmpStruct = new WKBitmapStruct(mScreenIndex, ScreenUtils2
                            .getScreenWidth(ReaderGlobals.mApplicationContext),
                            expectHeight);
                } else {
                    int screenWidth = ScreenUtils2
                            .getScreenWidth(ReaderGlobals.mApplicationContext);
                    int screenHeight = ScreenUtils2
                            .getScreenHeight(ReaderGlobals.mApplicationContext);
                    bmpStruct = new WKBitmapStruct(mScreenIndex, screenWidth, screenHeight);
                }

                if (LayoutFacade.getInstance().getCoreStore().isLayoutReady()) {
                    Canvas canvas = new Canvas();
                    boolean result = LayoutFacade.getInstance().getCoreStore().layoutRenderer.drawPage(mScreenIndex,
                            canvas, pageOrigin, bmpStruct);
                    if (result) {
                        cacheBitmap(Integer.valueOf(mScreenIndex), bmpStruct);
                    } else {
                        bitmapCache.remove(mScreenIndex);
                    }
                    return result;
                }

            } else {
                // Cache hit: nothing is drawn, and only the requested page is made the renderer's
                // current page.
                if (updateCurrentPageViewCache
                        && LayoutFacade.getInstance().getCoreStore().isLayoutReady()) {
                    LayoutFacade.getInstance().getCoreStore().layoutRenderer
                            .setCurrentPage(mScreenIndex);
                }
                return true;
            }
        } catch (Exception e) {
            LogUtils2.e("reader_debug", "generateBitmap failed, mScreenIndex = " + mScreenIndex + ", " + e);
        }
        return false;

    }

    /**
     * Runs on the main thread and does nothing when the UI controller or its view-pager listener
     * is null.
     */
    private void postRefreshBody(final int pageIndex) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (LayoutFacade.getInstance().getUiStore().uiController == null) {
                    return;
                }
                ViewPagerActionListener vpListener = LayoutFacade.getInstance().getUiStore().uiController
                        .getViewPagerListener();
                if (vpListener == null) {
                    return;
                }

                // In a BookViewPage child positions do not match page indices, so every root-view
                // child is asked to refresh the given page.
                if (vpListener instanceof BookViewPage) {
                    for (int i = 0; i < vpListener.getAllChildCount(); i++) {
                        View view = vpListener.getChildViewByIndex(i);
                        if (view != null && view instanceof BDReaderRootView) {
                            ((BDReaderRootView) view).refreshBodyView(pageIndex);
                        }
                    }
                    return;
                } else {
                    // Otherwise the child at the page index is refreshed; the two type checks are
                    // independent, so a view matching both would refresh twice.
                    View view = vpListener.getChildViewByIndex(pageIndex);
                    if (view == null) {
                        return;
                    }
                    if (view instanceof BDReaderRootView) {
                        ((BDReaderRootView) view).refreshBody(false);
                    }
                    if (view instanceof BDReaderLwRootView) {
                        ((BDReaderLwRootView) view).refreshBody(false);
                    }
                }
            }
        });

    }

}
