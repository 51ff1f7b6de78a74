/*
 * Acts as a draggable thumb beside a CustomWebView. Dragging it moves the thumb vertically within
 * the web view's height, scrolls the web view proportionally and, in PPT mode, updates a page
 * indicator text. Touching it cancels the pending hide of both views, and releasing it schedules
 * its own run, which hides the thumb and the indicator after two seconds. It needs initPPT or
 * initWord first; without a web view it only shows itself while dragged.
 */
package com.baidu.wenku.officepoimodule.office.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class CustomImageView extends ImageView implements Runnable {


    private float touchStartY;
    private TextView pageIndicator;
    private CustomWebView webView;
    private int pageCount;

    public CustomImageView(Context context) {
        super(context);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setSelected(true);
                removeCallbacks(CustomImageView.this);
                if (webView != null) {
                    webView.removeCallbacks(webView);
                    webView.removeCallbacks(webView.showRunnable);
                }
                // event.getY is relative to this view, and the view itself moves during a drag, so
                // the grab offset recorded here stays valid for the whole gesture and is not
                // updated on MOVE.
                touchStartY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setSelected(false);

                // The final move is applied only when the thumb's new top stays between 0 and the
                // web view height minus the thumb height; otherwise the thumb stays where the last
                // MOVE left it.
                if (webView != null && getY() + event.getY() - touchStartY >= 0 && getY() + event.getY() - touchStartY + getHeight() <= webView.getHeight()) {
                    setY(getY() + event.getY() - touchStartY);
                }

                postDelayed(CustomImageView.this, 2000);
                break;
            case MotionEvent.ACTION_MOVE:
                setVisibility(View.VISIBLE);
                if (pageIndicator != null) {
                    pageIndicator.setVisibility(View.VISIBLE);
                }
                float y = event.getY();
                if (webView == null) {
                    break;
                }
                if (getY() + y - touchStartY >= 0 && getY() + y - touchStartY + getHeight() <= webView.getHeight()) {

                    setY(getY() + y - touchStartY);
                    syncScroll();
                }
                break;
        }
        // Returning true keeps every event of the gesture for this view.
        return true;
    }

    private void syncScroll() {
        scrollWebView();
        updatePageIndicator();
    }

    private void scrollWebView() {
        if (webView != null) {
            // Maps the thumb's share of its travel to the same share of the web view's scroll
            // range; for example, with web view height 1000, thumb height 100, thumb at 450,
            // content height 3000 and scale 1, that is 450/900 of 2000, so it scrolls to 1000.
            int scrollTo = (int) (getY() / ((float) (webView.getHeight() - getHeight())) * (webView.getContentHeight() * webView.getScale() - webView.getHeight()));
            if (scrollTo < 0) {
                scrollTo = 0;
            } else if (scrollTo > webView.getContentHeight() * webView.getScale() - webView.getHeight()) {
                scrollTo = (int) (webView.getContentHeight() * webView.getScale() - webView.getHeight());
            }

            webView.scrollTo(0, scrollTo);
        }
    }

    private void updatePageIndicator() {
        if (pageIndicator != null && webView != null) {
            // The value stored as pageCount is used as a page height in content units: with
            // scrollY 1000, thumb at 450, scale 1 and pageCount 500 this gives 3, and a content
            // height of 3000 gives a total of 6, shown as 3/6.
            int value = (int) ((webView.getScrollY() + getY()) / webView.getScale() / pageCount) + 1;
            int pageSize = webView.getContentHeight() / pageCount;

            if (value < 1) {
                value = 1;
            } else if (value > pageSize) {
                value = pageSize;
            }

            pageIndicator.setText(value + "/" + pageSize);
        }
    }

    public void initPPT(int pageCount, TextView pageIndicator, CustomWebView webView) {
        this.pageCount = pageCount;
        this.pageIndicator = pageIndicator;
        this.webView = webView;
    }

    /**
     * Word mode sets no page indicator, so updatePageIndicator does nothing there.
     */
    public void initWord(CustomWebView webView) {
        this.webView = webView;
    }

    @Override
    public void run() {
        setVisibility(View.GONE);
        if (pageIndicator != null) {
            pageIndicator.setVisibility(View.GONE);
        }
    }

}
