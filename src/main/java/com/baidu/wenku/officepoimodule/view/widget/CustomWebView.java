/*
 * Hosts a document in a zoomable WebView and keeps a CustomImageView scroll thumb and a page label
 * in step with its scroll. Every touch first re-syncs the thumb, placing it by the inverse of the
 * thumb's own drag-to-scroll mapping, and the event then goes on to the WebView so normal
 * scrolling and zoom still work. On release, showRunnable polls the scroll position every 100 ms
 * while a fling continues, keeping the Scroller active so computeScroll keeps re-syncing during
 * draws. Once the position stops changing, this view's own run() is posted to hide the thumb and
 * label two seconds later, and touch down on either view cancels these pending callbacks.
 */
package com.baidu.wenku.officepoimodule.view.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Scroller;
import android.widget.TextView;

import com.baidu.wenku.officepoimodule.util.ScreenHelper;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

public class CustomWebView extends WebView implements Runnable {

    public static final String TAG = "com.baidu.wk.office.CustomWebView";
    public CustomImageView imageView;
    public Scroller scroller;
    /**
     * Unscaled content pixels per page; the page total is content height divided by this.
     */
    public int pageSize;
    /**
     * Last sampled scroll position; showRunnable compares it with the current one to tell whether
     * the page is still moving.
     */
    public int scrollY;
    public TextView pageIndicator;

    /**
     * Fills its parent and turns off the native vertical scrollbar, since the thumb takes its
     * place.
     */
    public CustomWebView(Context context) {
        super(context, null);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        scroller = new Scroller(context);
        clearCache(false);
        setVerticalScrollBarEnabled(false);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);// 允许执行js
        settings.setSupportZoom(true);// 支持缩放
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(true);// 如果设置为false，就不能向里或向外移动了
        settings.setDisplayZoomControls(false);// 不显示缩放按钮
        settings.setUseWideViewPort(true);// 使用宽视口，支持双击缩放
        settings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
    }

    public int getPageSize() {
        return pageSize;
    }

    private void syncImage() {
        updateImagePosition();
        updatePageIndicator();
    }

    private void updatePageIndicator() {
        if (pageIndicator != null && imageView != null) {
            // Same page rule as in the thumb: (scroll + thumb Y) / scale / pageSize + 1, clamped
            // to 1..totalPage; pageSize must be nonzero for the integer division of the total.
            int curPage = (int)((this.getScrollY() + imageView.getY()) / this.getScale() / (float)pageSize) + 1;
            final int totalPage = this.getContentHeight() / pageSize;
            if (curPage < 1) {
                curPage = 1;
            } else if (curPage > totalPage) {
                curPage = totalPage;
            }
            pageIndicator.setText(curPage + "/" + totalPage);
        }
    }

    // 根据网页滚动位置计算滑块的位置
    private void updateImagePosition() {
        if (imageView != null) {
            // At or past the largest scroll offset the thumb is pinned to the bottom, and at zero
            // to the top, so it reaches both ends exactly.
            if (this.getScrollY() >= getContentHeight() * getScale() - getHeight()) {
                imageView.setY(getHeight() - imageView.getHeight());
            } else if (this.getScrollY() == 0) {
                imageView.setY(0);
            } else {
                // ratio/(1+ratio) reduces to s/(C-H), with s the scroll, C the scaled content
                // height and H the view height, so the result is s/(C-H) * (H - thumb height).
                // Example: s 1500, C 4000, H 1000 and thumb 100 give ratio 1, then (500 +
                // 1500)/4000 = 0.5, so Y = 450.
                float ratio = (float)this.getScrollY() / (getContentHeight() * getScale() - this.getScrollY() - getHeight());
                imageView.setY((ratio / (1 + ratio) * getHeight() + this.getScrollY()) / (getContentHeight() * getScale()) * (getHeight() - imageView.getHeight()));
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs on every event, including those that scroll, so the thumb follows before the
        // WebView handles the event.
        syncImage();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                removeCallbacks(CustomWebView.this);
                removeCallbacks(showRunnable);
                if (imageView != null) {
                    imageView.removeCallbacks(imageView);
                }
                scrollY = this.getScrollY();
                break;
            case MotionEvent.ACTION_MOVE:
                // The thumb appears only if the scaled content is at least the screen height minus
                // the status bar; shorter content gets no thumb.
                if (imageView != null && getContentHeight() * getScale() >= ScreenHelper.getScreenHeight(getContext()) - ScreenHelper.getStatusBarHeight(getContext())) {
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    if (imageView != null) {
                        imageView.setVisibility(View.GONE);
                    }
                }
                if (pageIndicator != null) {
                    pageIndicator.setVisibility(View.VISIBLE);
                }
                scrollY = this.getScrollY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                scrollY = this.getScrollY();
                if (imageView != null && getContentHeight() * getScale() >= ScreenHelper.getScreenHeight(getContext()) - ScreenHelper.getStatusBarHeight(getContext())) {
                    // Polling starts only for content tall enough to show the thumb; otherwise no
                    // hide is scheduled here.
                    postDelayed(showRunnable, 100);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    // 惯性滚动期间持续显示滑块，停止后延时隐藏
    public Runnable showRunnable = new Runnable() {

        @Override
        public void run() {
            if (scrollY != CustomWebView.this.getScrollY() && imageView != null) {
                LogUtils2.d(TAG, "来了");
                imageView.setVisibility(View.VISIBLE);
                if (pageIndicator != null) {
                    pageIndicator.setVisibility(View.VISIBLE);
                }
                // Starting the Scroller makes computeScrollOffset report true for a while, so
                // computeScroll keeps calling syncImage while the page coasts; this class reads
                // none of its offsets.
                scroller.startScroll(0, scrollY, 0, CustomWebView.this.getScrollY());
                scrollY = CustomWebView.this.getScrollY();
        		postDelayed(this, 100);
            } else {
                LogUtils2.d(TAG, "相等");
                // The position has not changed since the last check, so the fling has ended and
                // the hide runs in two seconds.
                postDelayed(CustomWebView.this, 2000);
            }
        }

    };

    /**
     * Sets only this side of the link; the thumb needs its own initPPT call to know this view and
     * the label.
     */
    public void initPPT(int pageSize, CustomImageView imageView) {
        this.pageSize = pageSize;
        this.imageView = imageView;
    }

    /**
     * Links both directions in one call, unlike initPPT.
     */
    public void initWord(CustomImageView imageView) {
        this.imageView = imageView;
        imageView.initWord(this);
    }

    /**
     * Re-syncs the thumb and label without waiting for a touch.
     */
    public void analysisComplete() {
        syncImage();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // computeScroll is invoked on redraws, so the sync runs on each frame while the Scroller
        // started in showRunnable is still active.
        if (scroller.computeScrollOffset()) {
            LogUtils2.d(TAG, "画画");
            syncImage();
        }
    }

    @Override
    public void run() {
        if (imageView != null) {
            imageView.setVisibility(View.GONE);
        }
        if (pageIndicator != null) {
            pageIndicator.setVisibility(View.GONE);
        }
    }
}
