/*
 * Turns raw touch events, the library's scroll gesture callback and single taps into reader
 * actions: starting and extending text selection, turning pages and resuming the reader.
 * onGestureScroll saves the press point in pressX/pressY and asks BookReaderManager for a
 * long-press check. Its callback, longPressListener, reads that saved point to start a selection
 * with the magnifier. Later MOVE events extend the selection tail, and UP posts the selection flow
 * bar. noteWasShowing, taken on each DOWN, makes moves adjust only a selection that began during
 * the current press.
 */
package com.baidu.wenku.bdreader.ui;

import android.view.MotionEvent;
import android.view.View;

import com.baidu.bdlayout.api.LayoutFacade;
import com.baidu.bdlayout.api.ui.listener.OnReaderGestureListener;
import com.baidu.bdlayout.api.ui.listener.OperationInterceptListener;
import com.baidu.bdlayout.file.ScreenUtils2;
import com.baidu.bdlayout.ui.listener.ViewPagerActionListener;
import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.bdlayout.ui.widget.bookviewpage.transformer.TransformerEffect;
import com.baidu.wenku.bdreader.BookReaderManager;
import com.baidu.wenku.bdreader.ReaderGlobals;
import com.baidu.wenku.bdreader.callback.BDReaderCallback;
import com.baidu.wenku.bdreader.ui.listener.BDReaderTapListener;
import com.baidu.wenku.bdreader.ui.listener.IBDReaderNotationListener;

import java.util.List;

public class ReaderGestureHandler implements OnReaderGestureListener, BDReaderTapListener {

    /**
     * Press point saved by onGestureScroll and read later by longPressListener; onTouchMove uses
     * locals of the same names and never writes these fields.
     */
    private float pressX;
    private float pressY;

    /**
     * Whether a note or selection was already showing when the current press went down; set on
     * every ACTION_DOWN.
     */
    boolean noteWasShowing;
    /**
     * Read once from the application context at construction, so later changes in screen width are
     * not picked up.
     */
    int mScreenWidth;

    public ReaderGestureHandler() {
        noteWasShowing = false;
        mScreenWidth = ScreenUtils2.getScreenWidth(ReaderGlobals.mApplicationContext);
    }

    public void onTouchDown(MotionEvent event) {
        IBDReaderNotationListener mListener = BookReaderManager.getInstance().getNotationListener();
        // A null notation listener counts as no note showing.
        noteWasShowing = (mListener != null && mListener.isShowingNote());
    }

    public void onTouchMove(MotionEvent event) {

        float pressX = event.getX();
        float pressY = event.getY();

        // An x past the screen width is shifted back by one width: with width 1080, x 1300 becomes
        // 220. y is never adjusted.
        if (event.getX() > mScreenWidth) {
            pressX = event.getX() - mScreenWidth;
        }

        IBDReaderNotationListener listener = BookReaderManager.getInstance().getNotationListener();
        if (listener == null) {
            return;
        }

        if (listener.isShowingNote()) {
            // Only a selection started during this press (none showing at DOWN) follows the
            // finger; one already open before the press is left as it is.
            if (!noteWasShowing) {
                if (LayoutFacade.getInstance().getUiStore() != null
                        && LayoutFacade.getInstance().getUiStore().uiController != null) {
                    ViewPagerActionListener viewPagerListener = LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener();
                    if (viewPagerListener != null) {
                        int position = viewPagerListener.getIndexByLocation(pressX, pressY);
                        // A point outside every page still moves the tail, using page index 0,
                        // unlike longPressListener, which gives up on -1.
                        position = position == -1 ? 0 : position;
                        listener.changeSelectTail(position, pressX, pressY);
                        listener.changeMagnifier(pressX, pressY);
                    }
                }
            }
        }


    }

    public void onTouchUp(MotionEvent event) {

        if (BookReaderManager.getInstance().getNotationListener() == null) {
            return;
        }

        // The selection flow bar is posted on release only while a note or selection is showing.
        if (BookReaderManager.getInstance().getNotationListener().isShowingNote()) {
            BookReaderManager.getInstance().getNotationListener().postShowSelectFlowBar(event);
        }
    }

    @Override
    public void onTouchEvent(MotionEvent event) {

        // Compares the full action value, so extra-finger pointer actions and ACTION_CANCEL match
        // no branch and are ignored.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            onTouchDown(event);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            onTouchMove(event);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            onTouchUp(event);
        }
    }

    @Override
    public void onGestureScroll(float x, float y) {
        // Every early return here leaves the intercept listener untouched; only the
        // still-scrolling branch below notifies it.
        if (BookReaderManager.getInstance().hasPendingTask()) {
            return;
        }

        OperationInterceptListener listener = BookReaderManager.getInstance().getOperationInterceptListener();
        if (listener == null) {
            return;
        }

        if (BookReaderManager.getInstance().getNotationListener() == null) {
            return;
        }

        // Once scrolling has settled and no note is open, the point is saved and a long-press
        // check starts; while still scrolling, the intercept listener is told not to intercept.
        if (BookReaderManager.getInstance().getNotationListener().isScrollFinish()) {
            if (BookReaderManager.getInstance().getNotationListener().isShowingNote()) {
                return;
            }
            // Stored before onLongPressGesture because the callback reads these fields rather than
            // receiving the point.
            pressX = x;
            pressY = y;
            BookReaderManager.getInstance().onLongPressGesture(x, y, longPressListener);
        } else {
            listener.onOperationIntercepted(false);
        }
    }

    /**
     * Runs when the long-press check succeeds; errors are ignored.
     */
    private BDReaderCallback longPressListener = new BDReaderCallback() {

        @Override
        public void onSuccess(int id, Object data) {
            IBDReaderNotationListener listener = BookReaderManager.getInstance().getNotationListener();
            if (LayoutFacade.getInstance().getUiStore() == null
                    || LayoutFacade.getInstance().getUiStore().uiController == null
                    || listener == null) {
                return;
            }

            ViewPagerActionListener viewPagerListener = LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener();

            if (viewPagerListener == null) {
                return;
            }

            int position = viewPagerListener
                    .getIndexByLocation(pressX, pressY);

            // With no page under the saved point, nothing is selected and no intercept is
            // requested.
            if (position == -1) {
                return;
            }

            OperationInterceptListener listener1 = BookReaderManager.getInstance().getOperationInterceptListener();
            if (listener1 != null) {
                listener1.onOperationIntercepted(true);
            }

            // Keeps ancestor views from taking over the following MOVE events, which drive the
            // selection tail.
            if (BookReaderManager.sRootView != null) {
                BookReaderManager.sRootView.requestDisallowInterceptTouchEvent(true);
            }

            // In this order: starts the selection at the saved point, hides the note view, builds
            // the bitmap cache, then opens the magnifier there.
            listener.startSelectWithPoint(position, pressX, pressY);
            listener.showNoteView(false);
            listener.buildBitmapCache();
            listener.startMagnifier(pressX, pressY);
        }

        @Override
        public void onError(int id, Object data) {

        }
    };

    /**
     * Returns true whenever both the event and the view are non-null, even when a vertical-mode
     * edge tap does nothing. Returns false for null input or when a child listener throws.
     */
    public boolean handleSingleTap(MotionEvent e, View view) {

        if (e != null && view != null) {
            if (view instanceof BDReaderRootView) {
                try {
                    // Registered child tap listeners get the tap first, in list order, and the
                    // first that returns true consumes it.
                    List<BDReaderTapListener> eventList = ((BDReaderRootView) view).getEventList();
                    if (eventList != null) {
                        for (BDReaderTapListener tapListener : eventList) {
                            if (tapListener != null && tapListener.onChildViewSingleTapUp(e) == true) {
                                return true;
                            }
                        }
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                    return false;
                }
            }


            // True for horizontal or simulated page modes, meaning bookStatus is set and is not
            // VERTICAL; a null bookStatus is handled like vertical.
            boolean isHoriOrSimu = ReaderController2.bookStatus != null && ReaderController2.bookStatus.mPageTransState != TransformerEffect.VERTICAL ? true : false;

            // Taps on the outer fifths of the screen turn the page in horizontal modes
            if (isHoriOrSimu) {
                // Bounds use integer division. Width 1080 gives 864 and 216, so x 900 goes to the
                // next page, x 100 to the previous one and x 500 resumes the reader.
                if (e.getX() > 4 * mScreenWidth / 5) {
                    if (LayoutFacade.getInstance().getUiStore().hasListener()
                            && LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener() != null) {
                        LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener().gotoNextPage();
                    }
                } else if (e.getX() < mScreenWidth / 5) {
                    if (LayoutFacade.getInstance().getUiStore().hasListener()
                            && LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener() != null) {
                        LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener().gotoPrePage();
                    }
                } else {
                    BookReaderManager.getInstance().onReaderResume();
                }
            } else if (!(e.getX() > 4 * mScreenWidth / 5) && !(e.getX() < mScreenWidth / 5)) {
                BookReaderManager.getInstance().onReaderResume();
            }

            return true;
        }
        return false;
    }

    /**
     * Tests a point in screen coordinates against the view's on-screen rectangle with edges
     * excluded: with left 100 and width 200, only x strictly between 100 and 300 matches.
     */
    public static boolean isPointInView(float x, float y, View view) {
        int location[] = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        if (x > left && x < left + view.getWidth()
                && y > top && y < top + view.getHeight()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onChildViewSingleTapUp(MotionEvent event) {
        return false;
    }
}
