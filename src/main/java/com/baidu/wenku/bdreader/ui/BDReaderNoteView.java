/*
 * Overlay layout that turns touches on the reader's page views into selection and note commands
 * for the layout renderer, which it reaches through LayoutFacade. onTouchEvent chooses which
 * handle to move from currentLayoutPoint (2 head, 3 tail, -1 none). getLayoutX and getLayoutY turn
 * screen pixels into page-local dip coordinates before the renderer is called. The handle
 * callbacks store isForward and pointMode, and setCurrentLayoutPoint reads them later to decide
 * which handle a touch grabs. While a handle is dragged a magnifier follows the finger; after
 * that, a posted task places a business view from the two handles' line info, and endSelect or
 * hideNoteView clear the state on each page root view.
 */
package com.baidu.wenku.bdreader.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.bdlayout.api.LayoutFacade;
import com.baidu.bdlayout.api.ui.listener.OperationInterceptListener;
import com.baidu.bdlayout.file.ScreenUtils2;
import com.baidu.bdlayout.layout.entity.ReaderConsts;
import com.baidu.bdlayout.ui.listener.ViewPagerActionListener;
import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.bdlayout.ui.widget.bookviewpage.transformer.TransformerEffect;
import com.baidu.wenku.bdreader.BookReaderManager;
import com.baidu.wenku.bdreader.book.RectHitHelper;
import com.baidu.wenku.bdreader.ui.listener.IBDReaderNotationListener;
import com.baidu.wenku.bdreader.ui.widget.BDReaderMagnifierView;
import com.baidu.wenku.bdreader.ui.widget.BDReaderMagnifierWrapView;
import com.baidu.wenku.reader.R;

import java.util.Random;

public class BDReaderNoteView extends RelativeLayout implements IBDReaderNotationListener {
    public BDReaderPointView downPointView;
    public boolean drawFinished = true;
    public boolean isForward = true;
    public BDReaderMagnifierView magnifierView;
    public BDReaderMagnifierWrapView magnifierWrapView;
    /**
     * Page the last conversion was made against; besides the explicit assignments, getChildLocalY
     * moves it to the following page when a touch falls below the current one.
     */
    public int pageIndex;
    /**
     * Handle layout mode taken from the most recent head or tail callback; 0 makes the
     * handle-to-point mapping fixed, any other value makes it follow isForward.
     */
    public int pointMode = 0;
    public BDReaderPointView upPointView;
    /**
     * Floating view built by updateBusinessView(true); null means none is attached, which
     * postShowSelectFlowBar checks so that it builds one only once.
     */
    public View businessView;

    public BDReaderNoteView(Context context) {
        super(context);
        init(context);
    }

    public BDReaderNoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BDReaderNoteView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        initView(context);
        initEventHandler();
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.bdreader_editnote_view, this);
        this.upPointView = (BDReaderPointView) findViewById(R.id.bdreader_note_up_point);
        this.upPointView.setupUpPoint(context, this);
        this.downPointView = (BDReaderPointView) findViewById(R.id.bdreader_note_down_point);
        this.downPointView.setupDownPoint(context, this);
        this.magnifierView = (BDReaderMagnifierView) findViewById(R.id.bdreader_note_magnifier);
        this.magnifierWrapView = (BDReaderMagnifierWrapView) findViewById(R.id.bdreader_note_magnifier_imageview);
    }

    private void initEventHandler() {
    }

    public void setCurrentOprationType(int currentTouchType2) {
        this.currentTouchType = currentTouchType2;
    }

    /**
     * Maps a touched handle (0 or 1) to the layout point that onTouchEvent dispatches on. In mode
     * 0, index 0 always becomes 2 (head) and 1 becomes 3 (tail). In other modes the mapping swaps
     * when isForward is false. For example, pointMode 1, isForward false and index 0 give 3, so
     * dragging that handle moves the tail. Any other index gives -1, which sends touches to the
     * hide branches.
     */
    public void setCurrentLayoutPoint(int editCircleIndex) {
        if (this.pointMode == 0) {
            switch (editCircleIndex) {
                case 0:
                    this.currentLayoutPoint = 2;
                    return;
                case 1:
                    this.currentLayoutPoint = 3;
                    return;
                default:
                    this.currentLayoutPoint = -1;
                    return;
            }
        } else {
            switch (editCircleIndex) {
                case 0:
                    if (this.isForward) {
                        this.currentLayoutPoint = 2;
                        return;
                    } else {
                        this.currentLayoutPoint = 3;
                        return;
                    }
                case 1:
                    if (!this.isForward) {
                        this.currentLayoutPoint = 2;
                        return;
                    } else {
                        this.currentLayoutPoint = 3;
                        return;
                    }
                default:
                    this.currentLayoutPoint = -1;
                    return;
            }
        }
    }

    /**
     * -1 means no handle is active; onTouchEvent then hides the note view instead of moving a
     * selection end.
     */
    public int currentLayoutPoint = -1;

    public int getCurrentLayoutPoint() {
        return this.currentLayoutPoint;
    }

    /**
     * Called after a selection settles, so later touches fall into the default branches until a
     * handle is set again.
     */
    public void resetCurrentLayoutPoint() {
        this.currentLayoutPoint = -1;
    }

    private float passThroughX(float x) {
        return x;
    }

    /**
     * Shifts y by a dip offset converted to pixels: it adds for point 0 and subtracts for every
     * other point. The magnifier and toPageY both use it, so they agree on the vertical position.
     */
    private float adjustPointY(float y) {
        switch (getCurrentLayoutPoint()) {
            case 0:
                return y + ((float) ScreenUtils2.dipToPx(getContext(), 0.0f));
            case 1:
                return y - ((float) ScreenUtils2.dipToPx(getContext(), 0.0f));
            default:
                return y - ((float) ScreenUtils2.dipToPx(getContext(), 0.0f));
        }
    }

    /**
     * Screen-relative conversion for paged modes: pixels become dip, +0.5 rounds before
     * truncation, then the padding offset is removed. For example, 120.6 dip with an x padding of
     * 20 gives 121 - 20 = 101. Negative results clamp to 0.
     */
    private int toPageX(float x) {
        int pageX = ((int) (((double) ScreenUtils2.pxToDip(getContext(), passThroughX(x))) + 0.5d)) - ReaderConsts.getPaddingOffset().x;
        return pageX <= 0 ? 0 : pageX;
    }

    /**
     * Converts a touch x into a coordinate local to the page child at index. The child's left edge
     * on screen is subtracted, the rest is turned into dip and divided by the
     * pageScaleY/pageScaleX ratio while a page animation runs, and then the padding is removed. It
     * returns 0 when there is no listener, no children, or no child at that index, and it clamps
     * negative values to 0.
     */
    private int getChildLocalX(float touchX, int index) {
        int childX = 0;
        ViewPagerActionListener viewPagerListener = null;
        if (LayoutFacade.getInstance().getUiStore().hasListener()) {
            viewPagerListener = LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener();
        }
        if (!(viewPagerListener == null || viewPagerListener.getAllChildCount() == 0)) {
            View v = viewPagerListener.getChildViewByIndex(index);
            if (v == null) {
                return 0;
            }
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            float scale = 1.0f;
            if (ReaderController2.isAnimating) {
                scale = ReaderController2.pageScaleY / ReaderController2.pageScaleX;
            }
            childX = ((int) (ScreenUtils2.pxToDip(getContext(), touchX - ((float) location[0])) / scale)) - ReaderConsts.getPaddingOffset().x;
        }
        return childX <= 0 ? 0 : childX;
    }

    private int toPageY(float y) {
        int pageY = ((int) ScreenUtils2.pxToDip(getContext(), adjustPointY(y))) - ReaderConsts.getPaddingOffset().y;
        return pageY <= 0 ? 0 : pageY;
    }

    /**
     * Converts y relative to the page child at index and updates pageIndex as a side effect. While
     * animating, the page height includes the split gap, and the ratio scale shrinks that height.
     * No padding is subtracted here, unlike the x path.
     */
    private int getChildLocalY(float y, int index) {
        ViewPagerActionListener viewPagerListener;
        if (LayoutFacade.getInstance().getUiStore().hasListener()) {
            viewPagerListener = LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener();
        } else {
            viewPagerListener = null;
        }
        if (!(viewPagerListener == null || viewPagerListener.getAllChildCount() == 0)) {
            int[] location = new int[2];
            View viewChild = viewPagerListener.getChildViewByIndex(index);
            if (viewChild == null) {
                return 0;
            }
            viewChild.getLocationOnScreen(location);
            float scale = 1.0f;
            if (ReaderController2.isAnimating) {
                scale = ReaderController2.pageScaleY / ReaderController2.pageScaleX;
            }
            int childHeight = viewChild.getHeight();
            int pageHeight = ReaderController2.isAnimating
                    ? childHeight + (int) getContext().getResources().getDimension(R.dimen.bdreader_xreader_split_height)
                    : childHeight;
            float dipY;
            // A touch below the scaled page height belongs to the following page
            if ((y - ((float) location[1])) >= ((float) ((int) (((float) pageHeight) * scale)))) {
                this.pageIndex = index + 1;
                dipY = ScreenUtils2.pxToDip(getContext(), ((y - ((float) location[1])) / scale) - ((float) pageHeight));
            } else {
                this.pageIndex = index;
                dipY = ScreenUtils2.pxToDip(getContext(), (y - ((float) location[1])) / scale);
            }
            return (int) dipY;
        }
        // There is no pager listener or it has no children, so the result falls back to 0.
        return 0;
    }

    /**
     * Paged, non-vertical transitions use the screen-relative conversion. Vertical scrolling, or a
     * null bookStatus, measures against the page child because several pages can be on screen at
     * once.
     */
    private int getLayoutX(float x, int pageIndex2) {
        if (ReaderController2.bookStatus != null ? ReaderController2.bookStatus.mPageTransState != TransformerEffect.VERTICAL : false) {
            return toPageX(x);
        }
        return getChildLocalX(x, pageIndex2);
    }

    private int getLayoutY(float y, int pageIndex2) {
        if (ReaderController2.bookStatus != null ? ReaderController2.bookStatus.mPageTransState != TransformerEffect.VERTICAL : false) {
            return toPageY(y);
        }
        int layoutY = getChildLocalY(y, pageIndex2);
        // getChildLocalY does not clamp its own result, so negative values are clamped here.
        return layoutY > 0 ? layoutY : 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // Defaults to the last page used. With a notation listener registered, the pager looks up
        // the page under the finger, and -1 (no page found) falls back to page 0.
        int i = this.pageIndex;
        if (BookReaderManager.getInstance().getNotationListener() != null) {
            if (!(LayoutFacade.getInstance().getUiStore() == null || LayoutFacade.getInstance().getUiStore().uiController == null)) {
                ViewPagerActionListener actionListener = LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener();
                if (actionListener != null) {
                    i = actionListener.getIndexByLocation(x, y);
                }
            }
            if (i == -1) {
                i = 0;
            }
        }
        // The cases are ACTION_DOWN, ACTION_UP and ACTION_MOVE. On down,
        // the business view is removed and the magnifier starts before the handle moves. On up
        // with no handle active, the selection is ended.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                switch (getCurrentLayoutPoint()) {
                    case 2:
                        updateBusinessView(false);
                        startMagnifier(x, y);
                        changeSelectHead(i, x, y);
                        break;
                    case 3:
                        updateBusinessView(false);
                        startMagnifier(x, y);
                        changeSelectTail(i, x, y);
                        break;
                    default:
                        updateBusinessView(false);
                        hideNoteView();
                        break;
                }
                break;
            case MotionEvent.ACTION_UP:
                switch (getCurrentLayoutPoint()) {
                    case 2:
                        changeSelectHead(i, x, y);
                        break;
                    case 3:
                        changeSelectTail(i, x, y);
                        break;
                    default:
                        hideNoteView();
                        endSelect();
                        break;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                switch (getCurrentLayoutPoint()) {
                    case 2:
                        changeSelectHead(i, x, y);
                        changeMagnifier(x, y);
                        break;
                    case 3:
                        changeSelectTail(i, x, y);
                        changeMagnifier(x, y);
                        break;
                    default:
                        hideNoteView();
                        break;
                }
                break;
        }
        // Always consumes the event, so touches never reach views beneath the overlay while it is
        // shown.
        return true;
    }

    @Override
    public boolean isShowingNote() {
        return getVisibility() == View.VISIBLE;
    }

    @Override
    public void showNoteView(boolean isNewNote) {
        setVisibility(VISIBLE);
        bringToFront();
        this.upPointView.hide();
        this.downPointView.hide();
        removeBusinessView();
    }

    public void showEditNoteView(int colorType, boolean isDarkMode) {
    }

    @Override
    public void hideNoteView() {
        RectHitHelper.gridCells = null;
        hideChildNoteViews();
        resetCacheNoteData();
        setVisibility(GONE);
    }

    private void hideChildNoteViews() {
        // Walks the pager children from last to first; getReaderRootView skips any child that is
        // not a BDReaderRootView.
        for (int i = getReaderChildCount() - 1; i >= 0; i--) {
            BDReaderRootView readerRootView = getReaderRootView(i);
            if (readerRootView != null) {
                readerRootView.hideNoteView();
            }
        }
    }

    /**
     * Returns null when there is no listener or pager, or when the child at index is some other
     * kind of view, so every caller checks it for null.
     */
    private BDReaderRootView getReaderRootView(int index) {
        BDReaderRootView result;
        if (LayoutFacade.getInstance().getUiStore().hasListener()) {
            ViewPagerActionListener viewPagerListener = LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener();
            if (viewPagerListener != null) {
                View v = viewPagerListener.getChildViewByIndex(index);
                if (v instanceof BDReaderRootView) {
                    result = (BDReaderRootView) v;
                    return result;
                }
            }
        }
        result = null;
        return result;
    }

    private int getReaderChildCount() {
        if (LayoutFacade.getInstance().getUiStore().hasListener()) {
            ViewPagerActionListener viewPagerListener = LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener();
            if (viewPagerListener != null) {
                return viewPagerListener.getAllChildCount();
            }
        }
        return 0;
    }

    @Override
    public void showNoteFlowBar(int noteId, int listSize, int[][] pointInfo) {
    }

    @Override
    public void onHeadPointViewChange(int x, int y, int width, int height, int pointY, boolean leftPointShow, int pointMode2, boolean downPointShow) {
        this.isForward = leftPointShow;
        this.pointMode = pointMode2;
        this.upPointView.setUI(x, y, width, height, pointY, downPointShow);
    }

    @Override
    public void onTailPointViewChange(int x, int y, int width, int height, int pointY, boolean leftPointShow, int pointMode2, boolean downPointShow) {
        this.isForward = leftPointShow;
        this.pointMode = pointMode2;
        this.downPointView.setUI(x, y, width, height, pointY, downPointShow);
    }

    @Override
    public void buildBitmapCache() {
        this.magnifierView.buildBitmapCache();
    }

    @Override
    public void startMagnifier(float x, float y) {
        // Gives the magnifier the same adjusted coordinates used for layout, then places the
        // preview from the magnifier's pixel geometry. Here isScrolling is false; changeMagnifier
        // passes true.
        this.magnifierView.start(passThroughX(x), adjustPointY(y));
        updateMagnifierPreview(false);
    }

    @Override
    public void changeMagnifier(float x, float y) {
        this.magnifierView.change(passThroughX(x), adjustPointY(y));
        updateMagnifierPreview(true);
    }

    /**
     * Ends the magnifier and hides its preview; postShowSelectFlowBar calls this once the
     * selection settles.
     */
    public void endMagnifier() {
        this.magnifierView.end();
        this.magnifierWrapView.setVisibility(GONE);
    }

    public int checkScreenEdge(float x, float y) {
        return 0;
    }

    /**
     * 0 is set by startNoteWithPoint and 1 by startSelectWithPoint.
     */
    public int currentTouchType = 0;

    @Override
    public BDReaderPointView getUpPointView() {
        return this.upPointView;
    }

    @Override
    public BDReaderPointView getDownPointView() {
        return this.downPointView;
    }

    public void setDrawFinish(boolean isFinished) {
        this.drawFinished = isFinished;
    }

    public boolean isDrawFinish() {
        return this.drawFinished;
    }

    public int getCurrentTouchType() {
        return this.currentTouchType;
    }

    @Override
    public boolean isScrollFinish() {
        // Any exception on the way to the pager, such as a missing controller, counts as scrolling
        // not finished.
        boolean isScrollFinish = false;
        try {
            return LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener().isScrollFinish();
        } catch (Exception e) {
            return isScrollFinish;
        }
    }

    public void startNoteWithPoint(float x, float y) {
        // Starts a note at a point. The note id is random in [0, Integer.MAX_VALUE) and the page
        // is the current screen. Coordinates are divided by pageScaleX while animating; for
        // example, a layout x of 300 with pageScaleX 1.5 gives 200.
        setCurrentOprationType(0);
        int noteId = new Random().nextInt(Integer.MAX_VALUE);
        this.pageIndex = ReaderController2.mScreenIndex;
        float scale = 1.0f;
        if (ReaderController2.isAnimating) {
            scale = ReaderController2.pageScaleX;
        }
        int layoutX = (int) ((((float) getLayoutX(x, this.pageIndex)) * 1.0f) / scale);
        int layoutY = (int) ((((float) getLayoutY(y, this.pageIndex)) * 1.0f) / scale);
        if (LayoutFacade.getInstance().getCoreStore().layoutRenderer != null) {
            // layoutY has already been computed, so the page index passed here is the one
            // getChildLocalY may have moved to the following page.
            LayoutFacade.getInstance().getCoreStore().layoutRenderer.isRangeValid(this.pageIndex, layoutX, layoutY, noteId);
        }
    }

    public void changeHasCustomStr(boolean isCustomStr, int noteId, int noteUnderlineId) {
        if (LayoutFacade.getInstance().getCoreStore().layoutRenderer != null) {
            LayoutFacade.getInstance().getCoreStore().layoutRenderer.updateLayout(isCustomStr, noteId, noteUnderlineId);
        }
    }

    /**
     * Same conversion as startNoteWithPoint, but the renderer is asked to check the range up to
     * the new tail point.
     */
    public void changeNoteTail(float x, float y) {
        checkScreenEdge(x, y);
        this.pageIndex = ReaderController2.mScreenIndex;
        float scale = 1.0f;
        if (ReaderController2.isAnimating) {
            scale = ReaderController2.pageScaleX;
        }
        int layoutX = (int) ((((float) getLayoutX(x, this.pageIndex)) * 1.0f) / scale);
        int layoutY = (int) ((((float) getLayoutY(y, this.pageIndex)) * 1.0f) / scale);
        if (LayoutFacade.getInstance().getCoreStore().layoutRenderer != null) {
            LayoutFacade.getInstance().getCoreStore().layoutRenderer.checkPageRange(this.pageIndex, layoutX, layoutY);
        }
    }

    public void endNote(boolean isStillOpen) {
        if (LayoutFacade.getInstance().getCoreStore().layoutRenderer != null) {
            // Passes the current screen index so that the renderer works on the page now on
            // screen.
            LayoutFacade.getInstance().getCoreStore().layoutRenderer.moveToPage(isStillOpen, ReaderController2.mScreenIndex);
        }
    }

    @Override
    public void startSelectWithPoint(int index, float x, float y) {
        // Marks this as a selection. Unlike the head and tail methods, it passes the caller's
        // index to the renderer rather than pageIndex.
        setCurrentOprationType(1);
        if (LayoutFacade.getInstance().getCoreStore().layoutRenderer != null) {
            float scale = 1.0f;
            if (ReaderController2.isAnimating) {
                scale = ReaderController2.pageScaleX;
            }
            LayoutFacade.getInstance().getCoreStore().layoutRenderer.isIndexInRange(index, (int) ((((float) getLayoutX(x, index)) * 1.0f) / scale), (int) ((((float) getLayoutY(y, index)) * 1.0f) / scale));
        }
    }

    @Override
    public void postShowSelectFlowBar(MotionEvent event) {
        // A zero delay still queues the task, so it runs after the current touch dispatch
        // finishes. The task builds at most one business view, ends the magnifier and clears the
        // active handle.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (BDReaderNoteView.this.businessView == null) {
                    BDReaderNoteView.this.updateBusinessView(true);
                }
                BDReaderNoteView.this.endMagnifier();
                BDReaderNoteView.this.resetCurrentLayoutPoint();
            }
        }, 0);
    }

    /**
     * With isShow true, it builds the business view only when a renderer exists, both handles are
     * shown, both have line info and the layout tag is non-empty; otherwise it hides the overlay
     * and ends the selection. With isShow false, it only removes the view. Exceptions are
     * swallowed, so failures leave the overlay as it was.
     */
    private void updateBusinessView(boolean isShow) {
        try {
            if (isShow) {
                if (LayoutFacade.getInstance().getCoreStore().layoutRenderer == null || this.upPointView == null || this.downPointView == null || !this.upPointView.isShow() || !this.downPointView.isShow()) {
                    hideNoteView();
                    endSelect();
                    return;
                }
                String text = LayoutFacade.getInstance().getCoreStore().layoutRenderer.getLayoutTag();
                int[] location = new int[3];
                int[] upLocation = this.upPointView.getLineInfo();
                int[] downLocation = this.downPointView.getLineInfo();
                int lineHeight = this.downPointView.getLineHeight();
                if (upLocation == null || downLocation == null || TextUtils.isEmpty(text)) {
                    hideNoteView();
                    endSelect();
                    return;
                }
                // location holds [centre x, top, bottom]. Handles on one line centre between them;
                // otherwise the view centres on the screen width. For example, up (100, 400), down
                // (300, 400) and line height 40 give [200, 400, 440].
                if (upLocation[1] == downLocation[1]) {
                    location[0] = (upLocation[0] + downLocation[0]) / 2;
                } else {
                    location[0] = ScreenUtils2.getScreenWidth(getContext()) / 2;
                }
                location[1] = upLocation[1];
                location[2] = downLocation[1] + lineHeight;
                this.businessView = BookReaderManager.getInstance().createViewFromLayout(getContext(), location, text);
                if (this.businessView == null) {
                    hideNoteView();
                    endSelect();
                    return;
                }
                addView(this.businessView);
                return;
            }
            removeBusinessView();
        } catch (Exception e) {
        }
    }

    @Override
    public void changeSelectTail(int index, float x, float y) {
        checkScreenEdge(x, y);
        this.pageIndex = index;
        float scale = 1.0f;
        if (ReaderController2.isAnimating) {
            scale = ReaderController2.pageScaleX;
        }
        int layoutX = (int) ((((float) getLayoutX(x, this.pageIndex)) * 1.0f) / scale);
        int layoutY = (int) ((((float) getLayoutY(y, this.pageIndex)) * 1.0f) / scale);
        if (LayoutFacade.getInstance().getCoreStore().layoutRenderer != null) {
            LayoutFacade.getInstance().getCoreStore().layoutRenderer.isOffsetValid(this.pageIndex, layoutX, layoutY);
        }
    }

    /**
     * Head counterpart of changeSelectTail, with the same conversion; the renderer is called
     * through isParagraphValid.
     */
    public void changeSelectHead(int index, float x, float y) {
        checkScreenEdge(x, y);
        this.pageIndex = index;
        float scale = 1.0f;
        if (ReaderController2.isAnimating) {
            scale = ReaderController2.pageScaleX;
        }
        int layoutX = (int) ((((float) getLayoutX(x, this.pageIndex)) * 1.0f) / scale);
        int layoutY = (int) ((((float) getLayoutY(y, this.pageIndex)) * 1.0f) / scale);
        if (LayoutFacade.getInstance().getCoreStore().layoutRenderer != null) {
            LayoutFacade.getInstance().getCoreStore().layoutRenderer.isParagraphValid(this.pageIndex, layoutX, layoutY);
        }
    }

    @Override
    public void endSelect() {
        if (LayoutFacade.getInstance().getCoreStore().layoutRenderer != null) {
            LayoutFacade.getInstance().getCoreStore().layoutRenderer.isPageReady(ReaderController2.mScreenIndex);
        }
        OperationInterceptListener operationInterceptListener = BookReaderManager.getInstance().getOperationInterceptListener();
        if (operationInterceptListener != null) {
            operationInterceptListener.onOperationIntercepted(false);
        }
        refreshRootViewState();
    }

    @Override
    public void removeBusinessView() {
        // Also called when no view is attached; the field is cleared so postShowSelectFlowBar
        // builds a fresh view next time.
        removeView(this.businessView);
        this.businessView = null;
    }

    private void updateMagnifierPreview(boolean isScrolling) {
        // Positions the preview from the magnifier's pixel geometry; isScrolling separates the
        // first show from updates during a drag.
        this.magnifierWrapView.show(this.magnifierView.getXPX(), this.magnifierView.getYPX(), this.magnifierView.getWidthPX(), this.magnifierView.getHeightPX(), isScrolling);
    }

    @Override
    public void refreshManifierCache(Canvas canvas, Rect rect, Paint paint) {
        for (int i = getReaderChildCount() - 1; i >= 0; i--) {
            BDReaderRootView child = getReaderRootView(i);
            if (child != null) {
                child.refreshManifierCache(canvas, rect, paint);
            }
        }
    }

    /**
     * Used by endSelect so that every page drops its selection look after the renderer has been
     * told.
     */
    private void refreshRootViewState() {
        for (int i = getReaderChildCount() - 1; i >= 0; i--) {
            BDReaderRootView child = getReaderRootView(i);
            if (child != null) {
                child.refreshRootViewState();
            }
        }
    }

    /**
     * Also run by hideNoteView, so hiding the overlay clears the cached note data on every page.
     */
    public void resetCacheNoteData() {
        for (int i = getReaderChildCount() - 1; i >= 0; i--) {
            BDReaderRootView child = getReaderRootView(i);
            if (child != null) {
                child.resetCacheNoteData();
            }
        }
    }
}
