package com.baidu.wenku.uniformcomponent.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Keeps an H5 page's root layout inside the visible window while it is attached: when the soft
 * keyboard takes the bottom of the screen, the root is shortened to the visible height so the
 * focused input stays in view; detaching stops listening and gives the root its own height back.
 */
public class ActivityAttachHelper {
    private View root;
    private int usableHeight;
    private int originalHeight;

    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            resizeToVisibleFrame();
        }
    };

    public void attachActivity(View rootView) {
        if (rootView == null || root != null) {
            return;
        }
        root = rootView;
        ViewGroup.LayoutParams params = rootView.getLayoutParams();
        originalHeight = params != null ? params.height : ViewGroup.LayoutParams.MATCH_PARENT;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void detachActivity(View rootView) {
        if (rootView == null || rootView != root) {
            return;
        }
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        ViewGroup.LayoutParams params = rootView.getLayoutParams();
        if (params != null && params.height != originalHeight) {
            params.height = originalHeight;
            rootView.setLayoutParams(params);
        }
        root = null;
        usableHeight = 0;
    }

    private void resizeToVisibleFrame() {
        View rootView = root;
        if (rootView == null || rootView.getLayoutParams() == null) {
            return;
        }
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int height = visible.bottom - visible.top;
        if (height <= 0 || height == usableHeight) {
            return;
        }
        usableHeight = height;
        int fullHeight = rootView.getRootView().getHeight();
        ViewGroup.LayoutParams params = rootView.getLayoutParams();
        // A visible frame under three quarters of the window means the keyboard is up.
        params.height = fullHeight - height > fullHeight / 4 ? height : originalHeight;
        rootView.requestLayout();
    }
}
