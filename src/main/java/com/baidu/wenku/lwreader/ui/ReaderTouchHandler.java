/*
 * Turns reader gestures into text-selection and page-turn actions. A scroll reported through
 * onGestureScroll records the touch point and asks BookReaderManager to dispatch it. On success,
 * loadCallback starts a selection, bitmap cache and magnifier at the recorded point and stops
 * ancestor views from intercepting touches. Raw touch events then drive the selection: down
 * records whether a note was already showing, move extends the selection tail and magnifier, and
 * up posts the selection flow bar. A single tap goes first to the root view's tap listeners;
 * otherwise it turns the page or notifies a page change, depending on which fifth of the screen
 * was tapped.
 */
package com.baidu.wenku.lwreader.ui;

import android.view.MotionEvent;
import android.view.View;

import com.baidu.bdlayout.api.LayoutFacade;
import com.baidu.bdlayout.api.ui.listener.OnReaderGestureListener;
import com.baidu.bdlayout.api.ui.listener.OperationInterceptListener;
import com.baidu.bdlayout.file.ScreenUtils2;
import com.baidu.bdlayout.ui.listener.ViewPagerActionListener;
import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.bdlayout.ui.widget.bookviewpage.transformer.TransformerEffect;
import com.baidu.wenku.bdreader.ReaderGlobals;
import com.baidu.wenku.bdreader.ui.listener.BDReaderTapListener;
import com.baidu.wenku.bdreader.ui.listener.IBDReaderNotationListener;
import com.baidu.wenku.lwreader.BookReaderManager;
import com.baidu.wenku.lwreader.callback.ResultCallback;

import java.util.List;

/**
 * rootview的touch事件监听
 *
 */

public class ReaderTouchHandler implements OnReaderGestureListener, BDReaderTapListener {
    // 按下时是否正在显示笔记
    public boolean noteShowingOnDown;
    // 屏幕宽度
    public int mScreenWidth;
    /**
     * Point recorded by onGestureScroll just before dispatchTouch. loadCallback reads it later, so
     * it must be set before the dispatch whose result it handles.
     */
    public float downX;
    public float downY;
    /**
     * Created once per handler and reused for every dispatch, so each success reads whatever downX
     * and downY hold at that moment.
     */
    public ResultCallback loadCallback;


    /**
     * 构造
     */
    public ReaderTouchHandler() {
        noteShowingOnDown = false;
        // Read once at construction; the tap zones in handleTap and the x shift in onTouchMove
        // both use this stored value.
        mScreenWidth = ScreenUtils2.getScreenWidth(ReaderGlobals.mApplicationContext);
        loadCallback=new ResultCallback (){
            @Override
            public void onSuccess(int resultCode, Object result) {
                IBDReaderNotationListener notationListener = BookReaderManager.getInstance().getNotationListener();
                // Every link of the UI-store chain is checked, and a missing notation listener
                // also skips the whole selection start.
                if (LayoutFacade.getInstance().getUiStore() != null&&LayoutFacade.getInstance().getUiStore().uiController!=null&&notationListener != null) {
                    ViewPagerActionListener viewPagerListener = LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener();
                    if (viewPagerListener != null) {
                        int index = viewPagerListener.getIndexByLocation(downX, downY);
                        // A result of -1 means the recorded point maps to no page, in which case
                        // no selection is started.
                        if (index == -1) {
                            return;
                        }
                        OperationInterceptListener operationInterceptListener=BookReaderManager.getInstance().getOperationInterceptListener();
                        if(operationInterceptListener!=null){
                            // Tells the interceptor the operation is taken (true), the counterpart
                            // of the false that onGestureScroll sends while scrolling has not
                            // finished.
                            operationInterceptListener.onOperationIntercepted(true);
                        }
                        if (BookReaderManager.rootView!=null){
                            // Keeps ancestors of the root view from taking the following move
                            // events while the selection is dragged.
                            BookReaderManager.rootView.requestDisallowInterceptTouchEvent(true);
                        }
                        // The selection starts first, then the note view is hidden, the cache is
                        // built, and the magnifier opens at the same point.
                        notationListener.startSelectWithPoint(index, downX, downY);
                        notationListener.showNoteView(false);
                        notationListener.buildBitmapCache();
                        notationListener.startMagnifier(downX, downY);
                    }
                }
            }
        };
    }

    /**
     * onTouchDown
     *
     * @param ev MotionEvent
     */
    public void onTouchDown(MotionEvent ev) {
        IBDReaderNotationListener notationListener = BookReaderManager.getInstance().getNotationListener();
        // Snapshot taken at the start of each gesture. onTouchMove only drags the selection when a
        // note appeared after this down, that is, one started during the current gesture.
        noteShowingOnDown = notationListener != null && notationListener.isShowingNote();
    }

    /**
     * onTouchMove
     *
     * @param ev MotionEvent
     */
    public void onTouchMove(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        // Coordinates beyond one screen width are shifted back by one width: with mScreenWidth
        // 1080, an x of 1300 becomes 220. The y coordinate is never shifted.
        if (ev.getX() > mScreenWidth) {
            x = ev.getX() - mScreenWidth;
        }
        IBDReaderNotationListener notationListener = BookReaderManager.getInstance().getNotationListener();
        if (notationListener == null) {
            return;
        }
        if (notationListener.isShowingNote() && !noteShowingOnDown) {
            if (LayoutFacade.getInstance().getUiStore() != null&&LayoutFacade.getInstance().getUiStore().uiController!=null) {
                ViewPagerActionListener viewPagerListener = LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener();
                if (viewPagerListener == null) {
                    return;
                }
                int index = viewPagerListener.getIndexByLocation(x, y);
                if (index == -1) {
                    // Unlike loadCallback, an off-page point does not abort here; it falls back to
                    // page index 0.
                    index = 0;
                }
                notationListener.changeSelectTail(index, x, y);
                notationListener.changeMagnifier(x, y);
            }
        }
    }

    /**
     * onTouchUp
     *
     * @param ev MotionEvent
     */
    public void onTouchUp(MotionEvent ev) {
        if (BookReaderManager.getInstance().getNotationListener() == null) {
            return;
        }
        // The flow bar is posted with the up event only while a selection note is showing.
        if (BookReaderManager.getInstance().getNotationListener().isShowingNote()) {
            BookReaderManager.getInstance().getNotationListener().postShowSelectFlowBar(ev);
        }
    }

    /**
     * onTouchEvent
     *
     * @param event MotionEvent
     */
    @Override
    public void onTouchEvent(MotionEvent event) {
        // getAction is compared as a whole value, so only plain DOWN, MOVE and UP are routed.
        // CANCEL and multi-touch pointer actions pass through with no effect.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            onTouchDown(event);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            onTouchMove(event);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            onTouchUp(event);
        }
    }

    /**
     * onChildViewSingleTapUp
     *
     * @param event MotionEvent
     * @return boolean
     */
    @Override
    public boolean onChildViewSingleTapUp(MotionEvent event) {
        // Never consumes a tap, so a listener loop such as the one in handleTap moves on to the
        // next listener.
        return false;
    }

    /**
     * onGestureScroll
     *
     * @param x float
     * @param y float
     */
    @Override
    public void onGestureScroll(float x, float y) {
        // Returns at once when hasReaderContent() is true; it also returns early if either the
        // intercept listener or the notation listener is absent.
        if (BookReaderManager.getInstance().hasReaderContent()) {
            return;
        }
        OperationInterceptListener operationInterceptListener = BookReaderManager.getInstance().getOperationInterceptListener();
        if (operationInterceptListener == null) {
            return;
        }
        if (BookReaderManager.getInstance().getNotationListener() == null) {
            return;
        }
        // The point is recorded and dispatched only once scrolling has finished and no note is
        // showing. While scrolling continues, the interceptor is told the operation is not taken.
        if (BookReaderManager.getInstance().getNotationListener().isScrollFinish()) {
            if (BookReaderManager.getInstance().getNotationListener().isShowingNote()) {
                return;
            }
            downX = x;
            downY = y;
            BookReaderManager.getInstance().dispatchTouch(x, y, loadCallback);
        }else{
            operationInterceptListener.onOperationIntercepted(false);
        }
    }

    /**
     * 处理单击事件，横向翻页时点击屏幕左右1/5区域翻页
     *
     * @param event MotionEvent
     * @param view  View
     * @return boolean
     */
    public boolean handleTap(MotionEvent event, View view) {
        // Null input is reported as not handled; the only other false result is the exception path
        // below.
        if (event == null || view == null) {
            return false;
        }

        if (view instanceof BDReaderLwRootView) {
            List<BDReaderTapListener> openListeners;
            try {
                // Any exception while reading or walking the list is printed and reported as not
                // handled, which skips the page-turn logic.
                openListeners = ((BDReaderLwRootView) view).getEventList();
                if (openListeners != null) {
                    for (BDReaderTapListener mOpe : openListeners) {
                        // The first listener that returns true consumes the tap and stops both the
                        // loop and the page turning.
                        if (mOpe != null && mOpe.onChildViewSingleTapUp(event)) {
                            return true;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        // Any transition other than VERTICAL counts as horizontal, and a null bookStatus is
        // treated as vertical.
        boolean horizontalTrans = ReaderController2.bookStatus != null && ReaderController2.bookStatus.mPageTransState != TransformerEffect.VERTICAL;
        if (horizontalTrans) {
            // Zone bounds use int division. With width 1080 the right zone starts past 864 and the
            // left zone ends below 216; with width 1082 the bounds are 865 and 216, with the
            // fractions dropped.
            if (event.getX() > 4 * mScreenWidth / 5) {
                // hasListener() is checked before uiController is used, together with a non-null
                // view-pager listener.
                if (LayoutFacade.getInstance().getUiStore().hasListener() && LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener() != null) {
                    LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener().gotoNextPage();
                }
            } else if (event.getX() < mScreenWidth / 5) {
                if (LayoutFacade.getInstance().getUiStore().hasListener() && LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener() != null) {
                    LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener().gotoPrePage();
                }
            } else {
                BookReaderManager.getInstance().notifyPageChanged();
            }
        } else {
            // In vertical mode the edge zones do nothing and only a middle tap notifies a page
            // change, yet the tap is still reported as handled.
            if (!(event.getX() > 4 * mScreenWidth / 5)) {
                if (!(event.getX() < mScreenWidth / 5)) {
                    BookReaderManager.getInstance().notifyPageChanged();
                }
            }
        }
        return true;
    }
}
