/*
 * Draws note, selection and retrieval highlights for one reader screen as BDReaderNoteRectButton
 * children built from a grid of int cells. onEditNotetion, onEditSelection and onBindRetrieval
 * convert the incoming object into RectHitHelper.gridCells, make the layout visible and hand the
 * grid to refreshNoteRect or refreshRetrievalRect. Each cell holds a page offset, left, top,
 * width, height and a sixth value passed to setUI. Only cells whose offset equals mScreenIndex
 * minus ReaderController2.currentPageIndex are drawn, so setLayoutInfo must run first.
 * refreshManifierCache paints the children's drawing caches onto an external canvas.
 */
package com.baidu.wenku.bdreader.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.bdlayout.api.LayoutFacade;
import com.baidu.bdlayout.file.ScreenUtils2;
import com.baidu.bdlayout.ui.listener.ViewPagerActionListener;
import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.bdlayout.ui.widget.bookviewpage.transformer.TransformerEffect;
import com.baidu.wenku.bdreader.BookReaderManager;
import com.baidu.wenku.bdreader.book.RectHitHelper;
import com.baidu.wenku.bdreader.ui.listener.IBDReaderNotationListener;
import com.baidu.wenku.reader.R;

import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

public class BDReaderEditNotePaintView extends RelativeLayout {
    /**
     * Grid last used to build buttons in onEditNotetion or onEditSelection; it references the same
     * array as RectHitHelper.gridCells, so in-place scaling of cells also shows up here.
     */
    public int[][] cachedNoteRects;
    /**
     * Screen index of this layer, set by setLayoutInfo; every refresh subtracts currentPageIndex
     * from it to pick matching cells.
     */
    public int mScreenIndex;

    public BDReaderEditNotePaintView(Context context) {
        super(context);
        init();
    }

    public BDReaderEditNotePaintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BDReaderEditNotePaintView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // A ViewGroup skips its own drawing by default; clearing the flag lets this layout's draw
        // pass run.
        setWillNotDraw(false);
    }
    public void setLayoutInfo(final int index) {
        mScreenIndex = index;
    }

    public void onEditNotetion(Object object, boolean isLeft, int gravity) {
        // The converted grid is stored in a static field shared with RectHitHelper, so each call
        // replaces what any earlier call left there.
        RectHitHelper.gridCells = RectHitHelper.toGridOrNull(object);
        if (RectHitHelper.gridCells != null) {
            setVisibility(View.VISIBLE);

            // Buttons are rebuilt only when matchesGrid reports that the cached grid differs;
            // otherwise the existing children stay as they are.
            if (!RectHitHelper.getInstance().matchesGrid(cachedNoteRects)) {
                cachedNoteRects = RectHitHelper.gridCells;
                // Old buttons are removed first because refreshNoteRect only adds children and
                // never checks for duplicates.
                removeAllViews();
                refreshNoteRect(RectHitHelper.gridCells, mScreenIndex, 0, isLeft, gravity, false,
                        BookReaderManager.getInstance().getNotationListener());
            }
        }
    }

    public void onEditSelection(Object object, boolean isLeft, int gravity) {
        RectHitHelper.gridCells = RectHitHelper.toGridOrNull(object);

        // With no grid and gravity 0, the notation listener is told to hide its note view and end
        // selection, provided a listener is registered.
        if (RectHitHelper.gridCells == null) {
            if (gravity == 0 && BookReaderManager.getInstance().getNotationListener() != null) {
                BookReaderManager.getInstance().getNotationListener().hideNoteView();
                BookReaderManager.getInstance().getNotationListener().endSelect();
            }
        } else {
            setVisibility(View.VISIBLE);
            if (!RectHitHelper.getInstance().matchesGrid(cachedNoteRects)) {
                cachedNoteRects = RectHitHelper.gridCells;
                removeAllViews();
                refreshNoteRect(RectHitHelper.gridCells, mScreenIndex, 1, isLeft, gravity, false,
                        BookReaderManager.getInstance().getNotationListener());
            }
        }
    }

    public void onBindRetrieval(Object object, boolean isGesture) {
        RectHitHelper.gridCells = RectHitHelper.toGridOrNull(object);

        if (RectHitHelper.gridCells != null) {
            setVisibility(View.VISIBLE);

            // Unlike the note paths there is no cache check; isGesture decides whether existing
            // children are cleared before new ones are added.
            refreshRetrievalRect(RectHitHelper.gridCells, mScreenIndex, 4, isGesture);
        }
    }

    public void refreshRetrievalRect(int[][] gridCells, int curScreenIndex, int type, boolean isClear) {
        // Layout defaults to vertical paging when bookStatus is null; any transform state other
        // than VERTICAL counts as horizontal.
        boolean vertical = true;
        if (ReaderController2.bookStatus != null) {
            if (ReaderController2.bookStatus.mPageTransState != TransformerEffect.VERTICAL) {
                vertical = false;
            }
        }
        if (isClear) {
            removeAllViews();
        }

        if (gridCells != null) {
            for (int[] cell : gridCells) {
                // A null or short cell ends the whole loop, so cells after it are not drawn
                // either.
                if (cell == null || cell.length < 6) {
                    return;
                }

                if (vertical) {//垂直
                    // The cell's first value is a page offset; for example with mScreenIndex 3 and
                    // currentPageIndex 2 only cells with offset 1 are drawn here.
                    if (cell[0] != curScreenIndex - ReaderController2.currentPageIndex) {
                        continue;
                    }

                    // During the scale animation the cell is rewritten in place, so the caller's
                    // array keeps the scaled values. Example with pageScaleX 0.5 and cell
                    // {1,100,200,300,40,20}: left becomes (100+20)*0.5=60, top 100, width 150,
                    // height 20.
                    if (ReaderController2.isAnimating) {
                        cell[1] = (int) ((cell[1] + cell[5]) * ReaderController2.pageScaleX);
                        cell[2] = (int) (cell[2] * ReaderController2.pageScaleX);
                        cell[3] = (int) (cell[3] * ReaderController2.pageScaleX);
                        cell[4] = (int) (cell[4] * ReaderController2.pageScaleX);
                    }
                } else {//水平
                    if (cell[0] != curScreenIndex - ReaderController2.currentPageIndex) {
                        continue;
                    }
                }
                // The Rect is built from left, top, width and height, so right = left + width and
                // bottom = top + height.
                Rect rect = new Rect(cell[1], cell[2], cell[1] + cell[3], cell[2] + cell[4]);

                boolean needCreateButton = true;
                // In vertical mode, skip rects that already have a button
                if (vertical) {
                    // A copy is passed so getRectPx cannot alter rect, which is still needed for
                    // setUI; the result is compared with the rect each existing button reports.
                    Rect padRect = BDReaderNoteRectButton.getRectPx(new Rect(rect));

                    int childCount = getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View view = getChildAt(i);
                        if (view instanceof BDReaderNoteRectButton) {
                            Rect curRect = ((BDReaderNoteRectButton) view).getRect();
                            // Buttons match when left, top, width and height are all equal, so a
                            // rect already shown on a vertical page gets no second button.
                            if (curRect.left == padRect.left && curRect.top == padRect.top && curRect.width() == padRect.width() && curRect.height() == padRect.height()) {
                                needCreateButton = false;
                                LogUtils2.d("高亮","-BDReaderEditNotePaintView-curScreenIndex:-button已经存在了");
                                break;
                            }
                        }
                    }
                }

                if (needCreateButton) {
                    BDReaderNoteRectButton noteRectButton = new BDReaderNoteRectButton(getContext());
                    noteRectButton.setUI(type, rect, cell[5]);
                    addView(noteRectButton);

                }

            }
        }

    }

    public void resetCacheNoteData() {
        // After this the next onEditNotetion or onEditSelection compares against null instead of
        // the previous grid.
        cachedNoteRects = null;
    }

    public void refreshNoteRect(final int[][] data, final int curScreenIndex, final int type, boolean mIsLeft,
                                int gravity, boolean isTouch, IBDReaderNotationListener listener) {
        boolean vertical = true;
        if (ReaderController2.bookStatus != null) {
            if (ReaderController2.bookStatus.mPageTransState != TransformerEffect.VERTICAL) {
                vertical = false;
            }
        }
        if (data != null) {
            for (int pos = 0; pos < data.length; ++pos) {
                final int[] cell = data[pos];

                // As in refreshRetrievalRect, a malformed cell stops processing of all remaining
                // cells.
                if (cell == null || cell.length < 6) {
                    return;
                }
                if (vertical) {//垂直
                    if (cell[0] != curScreenIndex - ReaderController2.currentPageIndex) {
                        continue;
                    }
                    // Width and height are scaled first because the new left and top add fractions
                    // of the already scaled height. Example with pageScaleX 0.5 and cell
                    // {0,100,200,300,40,c}: width 150, height 20, left 50+20/8=52, top
                    // 100+20/5=104.
                    if (ReaderController2.isAnimating) {
                        cell[3] = (int) (cell[3] * ReaderController2.pageScaleX);
                        cell[4] = (int) (cell[4] * ReaderController2.pageScaleX);
                        cell[1] = (int) (cell[1] * ReaderController2.pageScaleX + cell[4] / 8);
                        cell[2] = (int) (data[pos][2] * ReaderController2.pageScaleX + cell[4] / 5);
                    }
                } else {//水平
                    if (cell[0] != curScreenIndex - ReaderController2.currentPageIndex) {
                        continue;
                    }
                }

                Rect rect = new Rect(cell[1], cell[2], cell[1] + cell[3], cell[2] + cell[4]);

                // Each matching cell gets a new button; duplicates are avoided only because
                // callers clear the children before calling.
                BDReaderNoteRectButton noteRectButton = new BDReaderNoteRectButton(getContext());
                noteRectButton.setUI(type, rect, cell[5]);
                addView(noteRectButton);
                if (listener != null) {
                    if (!vertical) {
                        // Head and tail points come from the first and last array positions; if
                        // either of those cells is filtered out by its page offset, that point is
                        // not reported.
                        if (pos == 0) {
                            listener.onHeadPointViewChange(cell[0], cell[1], cell[2], cell[4], cell[5], mIsLeft, gravity, isTouch);
                        }
                        if (pos == data.length - 1) {
                            // In horizontal mode the raw cell values are passed, with the tail x
                            // taken as left + width.
                            listener.onTailPointViewChange(cell[0], cell[1] + cell[3], cell[2], cell[4], cell[5], mIsLeft, gravity, isTouch);
                        }
                    } else {
                        int x = cell[1];
                        int right = cell[1] + cell[3];
                        // In vertical mode y is turned into a screen value from the cell's page
                        // offset and top by convertToScreenY.
                        int y = convertToScreenY(cell[0], cell[2]);
                        int h = cell[4];
                        int color = cell[5];

                        // While animating, x goes through convertToScreenX and right, height and
                        // the sixth value are scaled by pageScaleY / pageScaleX.
                        if (ReaderController2.isAnimating) {
                            x = convertToScreenX(cell[1]);
                            right = (int) (x + cell[3] * ReaderController2.pageScaleY / ReaderController2.pageScaleX);
                            h = (int) (h * ReaderController2.pageScaleY / ReaderController2.pageScaleX);
                            color = (int) (color * ReaderController2.pageScaleY / ReaderController2.pageScaleX);
                        }

                        if (pos == 0) {
                            listener.onHeadPointViewChange(cell[0], x, y, h, color, mIsLeft, gravity, isTouch);
                        }
                        if (pos == data.length - 1) {
                            listener.onTailPointViewChange(cell[0], right, y, h, color, mIsLeft, gravity, isTouch);
                        }
                    }
                }
            }
        }
    }

    public void hideNoteView() {
        setVisibility(View.GONE);
    }

    private int convertToScreenY(int index, int y) {
        ViewPagerActionListener viewPagerListener = null;
        if (LayoutFacade.getInstance().getUiStore().hasListener()) {
            viewPagerListener = LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener();
        }
        // Returns 0 when no view pager listener is registered, it has no children, or the current
        // screen's view is missing.
        if (viewPagerListener == null || viewPagerListener.getAllChildCount() == 0) {
            return 0;
        }
        View curView = viewPagerListener.getChildViewByIndex(ReaderController2.mScreenIndex);
        if (curView == null) {
            return 0;
        }
        int[] windowLocation = new int[2];

        curView.getLocationOnScreen(windowLocation);

        float scale = 1;
        // Outside the animation the scale stays 1, so y is used as given.
        if (ReaderController2.isAnimating) {
            scale = ReaderController2.pageScaleY / ReaderController2.pageScaleX;
        }

        // For a cell on the current page, y is offset by the page view's screen top converted to
        // dip. Example: y 100, top converting to 50 gives 150.
        if (index == ReaderController2.mScreenIndex - ReaderController2.currentPageIndex) {
            return (int) (y * scale + ScreenUtils2.pxToDip(getContext(), windowLocation[1]));
        } else {
            // A cell on another page is shifted down by the current page's height in dip, plus the
            // split height while animating. Example without animation: y 100, top 50, height 600
            // gives 750.
            int offset = curView.getHeight();

            if (ReaderController2.isAnimating) {
                offset = (int) ScreenUtils2.pxToDip(getContext(), offset) + (int) ScreenUtils2.pxToDip(getContext(), getContext().getResources().getDimension(R.dimen.bdreader_xreader_split_height));
                return (int) (y * scale + ScreenUtils2.pxToDip(getContext(), windowLocation[1]) + offset * scale);
            } else {
                offset = (int) ScreenUtils2.pxToDip(getContext(), offset);
                return (int) (y * scale + ScreenUtils2.pxToDip(getContext(), windowLocation[1]) + offset * scale);
            }
        }

    }

    private int convertToScreenX(int x) {
        ViewPagerActionListener viewPagerListener = null;
        if (LayoutFacade.getInstance().getUiStore().hasListener()) {
            viewPagerListener = LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener();
        }
        if (viewPagerListener == null || viewPagerListener.getAllChildCount() == 0) {
            return 0;
        }
        View curView = viewPagerListener.getChildViewByIndex(ReaderController2.mScreenIndex);
        if (curView == null) {
            return 0;
        }

        int[] windowLocation = new int[2];
        curView.getLocationOnScreen(windowLocation);

        // The ratio is applied unconditionally here; the only shown caller uses this method during
        // the animation.
        float scale = ReaderController2.pageScaleY / ReaderController2.pageScaleX;

        return (int) (x * scale + ScreenUtils2.pxToDip(getContext(), windowLocation[0]));
    }

    private Bitmap scaleBitmap(Bitmap origin, float ratio) {
        if (origin == null) {
            return null;
        }
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        matrix.preScale(ratio, ratio);
        // createBitmap can return the source itself, and recycling it then would destroy the
        // result, so origin is recycled only when a new bitmap was produced.
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, false);
        if (newBM.equals(origin)) {
            return newBM;
        }
        origin.recycle();
        return newBM;
    }

    /**
     * 获取手势区域四个角的座标，并刷新笔迹
     */
    public void refreshManifierCache(Canvas canvas, Rect gestureRect, Paint paint) {

        // Each child's screen bounds are taken from getLocationOnScreen plus its width and height.
        for (int i = 0; i < getChildCount(); i++) {
            View graffitiView = getChildAt(i);

            if (graffitiView == null) {
                continue;
            }

            int[] windowLocation = new int[2];
            graffitiView.getLocationOnScreen(windowLocation);
            int dstLeft = windowLocation[0];
            int dstTop = windowLocation[1];
            int dstRight = graffitiView.getWidth() + windowLocation[0];
            int dstBottom = graffitiView.getHeight() + windowLocation[1];

            // While animating, every child is drawn scaled by pageScaleY / pageScaleX at its
            // screen position, without checking gestureRect.
            if (ReaderController2.isAnimating) {
                float scale = ReaderController2.pageScaleY / ReaderController2.pageScaleX;
                graffitiView.setDrawingCacheEnabled(true);
                Bitmap bitmap = graffitiView.getDrawingCache();
                if (bitmap == null) {
                    continue;
                }
                // Drawing uses a copy of the drawing cache, so scaleBitmap may recycle it without
                // touching the cache owned by the view.
                bitmap = Bitmap.createBitmap(bitmap);
                if (canvas != null && bitmap != null) {
                    canvas.drawBitmap(scaleBitmap(bitmap, scale), dstLeft, dstTop, paint);
                }
                continue;
            }

            // Outside the animation, only children whose screen bounds RectHitHelper.intersects
            // reports against gestureRect are drawn, unscaled.
            if (RectHitHelper.intersects(dstLeft, dstTop, dstRight, dstBottom, gestureRect)) {

                graffitiView.setDrawingCacheEnabled(true);
                Bitmap bitmap = graffitiView.getDrawingCache();
                if (bitmap == null) {
                    continue;
                }

                bitmap = Bitmap.createBitmap(bitmap);
                if (canvas != null && bitmap != null) {
                    canvas.drawBitmap(bitmap, dstLeft, dstTop, paint);
                    continue;
                }
            }
        }
    }
}
