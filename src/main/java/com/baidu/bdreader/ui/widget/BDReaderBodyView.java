/*
 * Draws one reader screen, chosen by mScreenIndex, from a bitmap that LayoutBitmapFactory supplies
 * for that index and view size. saveCache has the BookLayoutManager paint the screen into the
 * bitmap and stores success in cacheValid, and onDraw copies the bitmap only while that flag is
 * set. preDraw and refresh decide when to rebuild and invalidate, and the layout manager and root
 * view must be set before a rebuild.
 */
package com.baidu.bdreader.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.bdlayout.layout.entity.ReaderConsts;
import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.bdreader.layout.BookLayoutManager;
import com.baidu.bdreader.layout.LayoutBitmapFactory;
import com.baidu.bdreader.ui.BDReaderRootView;

public class BDReaderBodyView extends View {
    public Paint mPaint;
    public boolean cacheValid = false;
    public int mScreenIndex;
    public BookLayoutManager layoutManager;
    public BDReaderRootView rootView;

    public BDReaderBodyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPaint = new Paint();
    }

    public void setLayoutManager(BookLayoutManager layoutMgr) {
        layoutManager = layoutMgr;
    }

    public void setScreenIndex(int index) {
        mScreenIndex = index;
    }

    public void setRootView(BDReaderRootView view) {
        rootView = view;
    }

    public boolean drawReady() {
        return layoutManager != null && layoutManager.isScreenInRange(mScreenIndex);
    }

    /**
     * Builds only when the cache is not yet valid, then invalidates whenever it is valid, so
     * repeat calls repaint without redrawing the layout.
     */
    public void preDraw() {
        if (layoutManager != null && layoutManager.isScreenInRange(mScreenIndex) && !hasRefresh()) {
            saveCache();
        }
        if (hasRefresh()) {
            invalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // A negative index means no screen is assigned, so nothing is drawn.
        if (mScreenIndex < 0) {
            return;
        }
        Bitmap cacheBitmap = LayoutBitmapFactory.getLayoutBitmap(mScreenIndex, getContext(), getWidth(), getHeight());

        if (layoutManager != null && cacheBitmap != null && !cacheBitmap.isRecycled() && hasRefresh()){
            canvas.drawBitmap(cacheBitmap,0, 0 , mPaint);
        }

    }

    /**
     * 强制刷新
     */
    public boolean refresh(boolean force){
        // Rebuilds when no valid cache exists or force is set; the return value reports the flag
        // even when nothing was rebuilt.
        if (layoutManager != null && layoutManager.isScreenInRange(mScreenIndex) && (!hasRefresh() || force)) {
            cacheValid = false;
            saveCache();
            if(hasRefresh()){
                invalidate();
            }
        }
        return hasRefresh();
    }

    public void cleanBodyCache() {
        cacheValid = false;
    }

    public void saveCache() {
        try {
            // Only screens within one of the controller's current screen draw: with current screen
            // 5, screens 4 to 6 rebuild and screen 7 returns with the flag unchanged.
            if (Math.abs((mScreenIndex) - ReaderController2.mScreenIndex) > 1) {
                return;
            }

            rootView.reSizeLayout();
            Canvas cacheCanvas = new Canvas();
            Bitmap bitmap = LayoutBitmapFactory.getLayoutBitmap(mScreenIndex, getContext(), getWidth(), getHeight());
            bitmap.eraseColor(Color.TRANSPARENT);
            cacheCanvas.setBitmap(LayoutBitmapFactory.getLayoutBitmap(mScreenIndex, getContext(), getWidth(), getHeight()));
            cacheValid = layoutManager.drawScreen(mScreenIndex, cacheCanvas, ReaderConsts.PADDING_OFFSET);
            if (!cacheValid) {
                return;
            }
            cacheCanvas.save();
            cacheCanvas.restore();
        } catch(Exception e){
            cacheValid = false;
        }
    }

    public boolean hasRefresh() {
        return cacheValid;
    }

    /**
     * Erases this screen's bitmap and always leaves the flag false, so nothing shows until
     * saveCache succeeds.
     */
    public void saveEmptyCache() {
        try {
            Canvas cacheCanvas = new Canvas();
            Bitmap bitmap = LayoutBitmapFactory.getLayoutBitmap(mScreenIndex, getContext(), getWidth(), getHeight());
            bitmap.eraseColor(Color.TRANSPARENT);
            cacheCanvas.setBitmap(LayoutBitmapFactory.getLayoutBitmap(mScreenIndex, getContext(), getWidth(), getHeight()));
            cacheCanvas.save();
            cacheCanvas.restore();
        } catch(Exception e){
            cacheValid = false;
        }
        cacheValid = false;
    }

}
