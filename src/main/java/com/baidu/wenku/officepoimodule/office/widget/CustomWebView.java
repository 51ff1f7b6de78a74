/*
 * Hosts the rendered document in a WebView that works with a CustomImageView thumb and an optional
 * page indicator. On each touch, and while the scroller is animating, it recomputes the thumb
 * position and page text from the scroll offset. After a release it polls the scroll offset every
 * 100 ms through showRunnable, keeping the thumb shown while a fling continues and hiding both
 * views two seconds after the offset stops changing. initPPT or initWord must link the thumb
 * first, and the two views cancel each other's pending hide when touched.
 */
package com.baidu.wenku.officepoimodule.office.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Scroller;
import android.widget.TextView;

import com.baidu.wenku.officepoimodule.R;
import com.baidu.bdlayout.file.ScreenUtils2;

public class CustomWebView extends WebView implements Runnable {

    public int getPageSize() {
        return pageSize;
    }

    private Scroller scroller;
    private CustomImageView imageView;
    private TextView pageIndicator;
    /**
     * Set by initPPT and used as a page height in content units for the page text; it is zero
     * until then.
     */
    private int pageSize;
    private int lastScrollY;

    public CustomWebView(Context baseContext) {
        super(baseContext, null);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        scroller = new Scroller(baseContext);

        clearCache(false);
        setVerticalScrollBarEnabled(false);
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
    }

    private void refreshViews() {
        updateImagePosition();
        updatePageText();
    }

    private void updatePageText() {
        if (pageIndicator != null && imageView != null) {
            // Same arithmetic as the thumb's own indicator; the local pageSize shadows the field
            // and holds the page total.
            int pageIndex = (int) ((getScrollY() + imageView.getY()) / getScale() / pageSize) + 1;
            int pageSize = getContentHeight() / this.pageSize;
            if (pageIndex < 1) {
                pageIndex = 1;
            } else if (pageIndex > pageSize) {
                pageIndex = pageSize;
            }
            pageIndicator.setText(pageIndex + "/" + pageSize);
        }
    }

    private void updateImagePosition() {
        if (imageView != null) {
            if (getScrollY() >= getContentHeight() * getScale() - getHeight()) {
                imageView.setY(getHeight() - imageView.getHeight());
            } else if (getScrollY() == 0) {
                imageView.setY(0);
            } else {
                // sigma / (1 + sigma) reduces to scrollY / (contentHeight * scale - height), so
                // the thumb top is the scrolled share times (height - thumb height); with height
                // 1000, content 3000, scale 1, scrollY 1000 and thumb height 100 it lands at 450,
                // the inverse of the thumb's own mapping.
                float sigma = getScrollY() / ((getContentHeight() * getScale() - (getScrollY())) - getHeight());
                float value = (((sigma / (1 + sigma)) * getHeight()) + getScrollY()) / (getContentHeight() * getScale()) * (getHeight() - imageView.getHeight());
                imageView.setY(value);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Refreshes before the event is passed on, so positions reflect the scroll offset left by
        // the previous event.
        refreshViews();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                removeCallbacks(CustomWebView.this);
                removeCallbacks(showRunnable);
                if (imageView != null) {
                    imageView.removeCallbacks(imageView);
                }
                lastScrollY = getScrollY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastScrollY = getScrollY();
                // The poll is scheduled only when the scaled content is at least as tall as the
                // screen minus the status bar.
                if (imageView != null && getContentHeight() * getScale() >= ScreenUtils2.getScreenHeight(getContext()) - ScreenUtils2.getStatusBarHeight(getContext())) {
                    postDelayed(showRunnable, 100);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (imageView != null && getContentHeight() * getScale() >= ScreenUtils2.getScreenHeight(getContext()) - ScreenUtils2.getStatusBarHeight(getContext())) {
                    imageView.setVisibility(View.VISIBLE);
                } else if (imageView != null) {
                    imageView.setVisibility(View.GONE);
                }
                if (pageIndicator != null) {
                    pageIndicator.setVisibility(View.VISIBLE);
                }
                lastScrollY = getScrollY();
                break;
        }
        return super.dispatchTouchEvent(event);
    }


    /**
     * Compares the offset saved at the last check with the current one. Starting the scroller
     * makes computeScroll keep refreshing the thumb and text while the offset moves; the
     * scroller's own offsets are never read. When two checks 100 ms apart match, it hands off to
     * run after 2000 ms.
     */
    public Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            if (lastScrollY != getScrollY() && imageView != null) {
                imageView.setVisibility(View.VISIBLE);
                if (pageIndicator != null) {
                    pageIndicator.setVisibility(View.VISIBLE);
                }
                scroller.startScroll(0, lastScrollY, 0, getScrollY());
                lastScrollY = getScrollY();
                postDelayed(this, 100);
            } else {
                postDelayed(CustomWebView.this, 2000);
            }
        }
    };

    public void initPPT(int pageSize, CustomImageView imageView) {
        this.pageSize = pageSize;
        // The indicator is looked up in the thumb's parent, so the thumb must already be attached
        // to a parent containing R.id.pages; both views then share that indicator.
        pageIndicator = (TextView) ((View) imageView.getParent()).findViewById(R.id.pages);
        this.imageView = imageView;
        imageView.initPPT(pageSize, pageIndicator, this);
    }

    public void initWord(CustomImageView imageView) {
        this.imageView = imageView;
        this.imageView.initWord(this);
    }

    /**
     * Call once the document is loaded so that the thumb and page text match the final content
     * height.
     */
    public void analysisComplete() {
        refreshViews();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (scroller.computeScrollOffset()) {
            refreshViews();
        }
    }

    @Override
    public void run() {
        if (imageView != null) {
            imageView.setVisibility(GONE);
        }
        if (pageIndicator != null) {
            pageIndicator.setVisibility(GONE);
        }
    }
}
