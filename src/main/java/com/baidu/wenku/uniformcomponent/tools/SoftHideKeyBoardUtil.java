/*
 * Resizes an activity's content view when the soft keyboard shows or hides. A global-layout
 * listener on the first child of android.R.id.content records its height on the first pass. On
 * every later pass the listener recomputes the visible window height and changes the view's layout
 * height only when that value differs from the last one. A listener, if given, is told which state
 * was detected. The anonymous listener holds the instance, so callers need not keep the object.
 */
package com.baidu.wenku.uniformcomponent.tools;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

public class SoftHideKeyBoardUtil {
    /**
     * Height captured on the first layout, restored when the keyboard is judged hidden.
     */
    public int contentHeight;
    /**
     * Added to the shrunken height on KitKat and later.
     */
    public int navBarOffset;
    /**
     * Last usable height handled; equal values skip all work, which also stops the requestLayout
     * below from looping.
     */
    public int usableHeightPrevious;
    public boolean firstLayout;
    public WeakReference<Activity> activityRef;
    public KeyBoardListener keyBoardListener;
    public View contentView;
    public FrameLayout.LayoutParams contentLayoutParams;

    public interface KeyBoardListener {
        void onKeyBoardStateChange(boolean visible);
    }

    private SoftHideKeyBoardUtil(final Activity activity, KeyBoardListener keyBoardListener) {
        this.firstLayout = true;
        this.activityRef = new WeakReference<>(activity);
        this.keyBoardListener = keyBoardListener;
        this.contentView = ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
        this.contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Remember the original content height on the first layout pass
                if (firstLayout) {
                    contentHeight = contentView.getHeight();
                    firstLayout = false;
                }
                adjustForKeyboard();
            }
        });
        // Read after the listener is added, but the listener only fires on a later layout pass, so
        // the field is set by then.
        this.contentLayoutParams = (FrameLayout.LayoutParams) this.contentView.getLayoutParams();
    }

    private void adjustForKeyboard() {
        int usableHeight = computeUsableHeight();
        if (usableHeight != this.usableHeightPrevious) {
            int rootViewHeight = this.contentView.getRootView().getHeight();
            int heightDifference = rootViewHeight - usableHeight;
            // A shrink of more than a quarter of the root height is treated as the keyboard being shown
            if (heightDifference > rootViewHeight / 4) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    this.contentLayoutParams.height = (rootViewHeight - heightDifference) + this.navBarOffset;
                } else {
                    this.contentLayoutParams.height = rootViewHeight - heightDifference;
                }
                if (this.keyBoardListener != null) {
                    this.keyBoardListener.onKeyBoardStateChange(true);
                }
            } else {
                this.contentLayoutParams.height = this.contentHeight;
                if (this.keyBoardListener != null) {
                    this.keyBoardListener.onKeyBoardStateChange(false);
                }
            }
            this.contentView.requestLayout();
            this.usableHeightPrevious = usableHeight;
        }
    }

    private int computeUsableHeight() {
        // Once the activity is gone or closing, the previous height is returned, so
        // adjustForKeyboard sees no change and does nothing.
        if (this.activityRef == null || this.activityRef.get() == null || this.activityRef.get().isFinishing() || this.activityRef.get().isDestroyed()) {
            return this.usableHeightPrevious;
        }
        Rect statusBarRect = new Rect();
        this.activityRef.get().getWindow().getDecorView().getWindowVisibleDisplayFrame(statusBarRect);
        // On KitKat and later the top of the visible frame is added back to the visible height.
        int statusBarHeight = statusBarRect.top;
        Rect visibleRect = new Rect();
        this.contentView.getWindowVisibleDisplayFrame(visibleRect);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return statusBarHeight + (visibleRect.bottom - visibleRect.top);
        }
        return visibleRect.bottom - visibleRect.top;
    }

    /**
     * Attaches the resizing behaviour with no keyboard callback.
     */
    public static void assistActivity(Activity activity) {
        new SoftHideKeyBoardUtil(activity, null);
    }

    public static void assistActivityWithListener(Activity activity, KeyBoardListener listener) {
        new SoftHideKeyBoardUtil(activity, listener);
    }
}
