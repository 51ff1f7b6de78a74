/*
 * Turns an ImageView into a draggable scroll thumb for a linked CustomWebView. A drag moves the
 * thumb vertically within the web view's height, converts its position into a proportional scroll
 * of the page, and refreshes a "current/total" page label. The web view must be attached first
 * through initPPT or initWord, because every step that reads its size is skipped while it is null.
 * Touch down cancels the pending hide callbacks of both views, and release posts this view itself
 * as a Runnable that hides the thumb and label two seconds later.
 */
package com.baidu.wenku.officepoimodule.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class CustomImageView extends ImageView implements Runnable {
    /**
     * Y of the finger inside the thumb at touch down; since the thumb moves under the finger,
     * adding (current touch Y - this value) to getY keeps the same grip point.
     */
    public float touchOffsetY;
    public int pageSize;
    public TextView pageIndicator;
    public CustomWebView webView;

    public CustomImageView(Context context) {
        super(context);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Always returns true, so the thumb consumes every gesture and nothing reaches views beneath
     * it.
     */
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
                touchOffsetY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                setVisibility(View.VISIBLE);
                if (pageIndicator != null) {
                    pageIndicator.setVisibility(View.VISIBLE);
                }
                float y = event.getY();
                // Moves only when the whole thumb stays within 0..web view height; a step that
                // would cross an edge is dropped rather than clamped.
                if (webView != null && this.getY() + y - touchOffsetY >= 0 && this.getY() + y - touchOffsetY + getHeight() <= webView.getHeight()) {
                    this.setY(this.getY() + y - touchOffsetY);
                    syncPosition();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setSelected(false);
                if (webView != null && this.getY() + event.getY() - touchOffsetY >= 0 && this.getY() + event.getY() - touchOffsetY + getHeight() <= webView.getHeight()) {
                    this.setY(this.getY() + event.getY() - touchOffsetY);
                }
                postDelayed(CustomImageView.this, 2000);
                break;
        }
        return true;
    }

    private void syncPosition() {
        scrollWebView();
        updatePageIndicator();
    }

    private void scrollWebView() {
        if (webView != null) {
            // 按滑块位置比例换算网页内容的滚动距离
            int scrollY = (int)(this.getY() / (webView.getHeight() - getHeight()) * (webView.getContentHeight() * webView.getScale() - webView.getHeight()));
            if (scrollY < 0) {
                scrollY = 0;
            } else if (scrollY > webView.getContentHeight() * webView.getScale() - webView.getHeight()) {
                scrollY = (int)(webView.getContentHeight() * webView.getScale() - webView.getHeight());
            }
            webView.scrollTo(0, scrollY);
        }
    }

    private void updatePageIndicator() {
        if (pageIndicator != null && webView != null) {
            // The page is taken at the thumb's position within the scrolled, unscaled content:
            // scroll 1500 + thumb 450 = 1950, and pageSize 1000 gives page 2 of 4000/1000 = 4.
            // pageSize must be nonzero here, because the total uses integer division.
            int curPage = (int)((webView.getScrollY() + this.getY()) / webView.getScale() / pageSize) + 1;
            final int totalPage = webView.getContentHeight() / pageSize;
            if (curPage < 1) {
                curPage = 1;
            } else if (curPage > totalPage) {
                curPage = totalPage;
            }
            pageIndicator.setText(curPage + "/" + totalPage);
        }
    }

    /**
     * Only this call sets pageSize and the label, so page text appears only after it;
     * CustomWebView.initPPT does not call back here, so both sides must be initialised.
     */
    public void initPPT(int pageSize, TextView pageIndicator, CustomWebView webView) {
        this.pageSize = pageSize;
        this.pageIndicator = pageIndicator;
        this.webView = webView;
    }

    /**
     * Word mode links only the web view and leaves pageIndicator null, so page numbering is
     * skipped.
     */
    public void initWord(CustomWebView webView) {
        this.webView = webView;
    }

    /**
     * Hide callback posted on release; a new touch down on either view removes it first.
     */
    @Override
    public void run() {
        setVisibility(View.GONE);
        if (pageIndicator != null) {
            pageIndicator.setVisibility(View.GONE);
        }
    }
}
