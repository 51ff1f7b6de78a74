/*
 * Popup window base that plays a subclass-supplied exit animation on dismiss and only then posts a
 * dismiss callback to a handler. dismiss builds the animation and attaches a listener that calls
 * finishDismiss when the animation ends. It posts at once instead when there is no animation or no
 * content view. Callers must set mHandler and dismissCallback for anything to be posted.
 */
package com.baidu.searchbox.feed.widget.newsfeedback.view;

import android.os.Handler;
import android.view.animation.Animation;

import com.baidu.android.ext.widget.PopupWindow;
import com.baidu.searchbox.feed.FeedAppContext;
import com.baidu.searchbox.feed.widget.newsfeedback.NewsFeedbackCallbacks;
import com.baidu.searchbox.feed.widget.newsfeedback.NewsFeedbackPopupManager;

import java.lang.ref.WeakReference;

public abstract class AbsFeedbackPopupView extends PopupWindow implements NewsFeedbackPopupManager.DismissHost {
    public static boolean DEBUG = FeedAppContext.DEBUG;
    public Runnable dismissCallback;
    public Handler mHandler;
    public NewsFeedbackCallbacks.DismissListener dismissListener;

    /**
     * Returns the animation run on dismiss, or null to skip it; dismiss always passes false.
     */
    public abstract Animation createExitAnimation(boolean z);

    @Override
    public void setFocusable(boolean focusable) {
        super.setFocusable(focusable);
    }

    @Override
    public void setWidth(int width) {
        super.setWidth(width);
    }

    @Override
    public void setHeight(int height) {
        super.setHeight(height);
    }

    @Override
    public boolean isShowing() {
        return super.isShowing();
    }

    /**
     * Closing work is whatever dismissCallback does; this method only schedules it, after the exit
     * animation or at once.
     */
    @Override
    public void dismiss() {
        // A popup that is not showing gets no animation, no callback and no listener call.
        if (isShowing()) {
            Animation exitAnim = createExitAnimation(false);
            if (exitAnim != null && getContentView() != null) {
                exitAnim.setAnimationListener(new ExitAnimListener(this));
                // Clears any animation still on the content view so the exit animation starts from
                // a fresh state.
                getContentView().clearAnimation();
                getContentView().startAnimation(exitAnim);
            } else {
                postDismissCallback();
            }
            // The listener is told right away, before the exit animation has finished and before
            // the callback is posted.
            if (this.dismissListener != null) {
                this.dismissListener.onDismiss();
            }
        }
    }

    private void postDismissCallback() {
        // With no handler set, the callback is not posted at all.
        if (this.mHandler != null) {
            this.mHandler.post(this.dismissCallback);
        }
    }

    // Holds the popup weakly so a running exit animation does not keep it alive.
    private static class ExitAnimListener implements Animation.AnimationListener {
        public WeakReference<AbsFeedbackPopupView> viewRef;

        public ExitAnimListener(AbsFeedbackPopupView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override // android.view.animation.Animation.AnimationListener
        public void onAnimationStart(Animation animation) {
        }

        @Override // android.view.animation.Animation.AnimationListener
        public void onAnimationEnd(Animation animation) {
            // If the popup has already been collected, the callback is not posted.
            AbsFeedbackPopupView view = this.viewRef.get();
            if (view != null) {
                AbsFeedbackPopupView.finishDismiss(view);
            }
        }

        @Override // android.view.animation.Animation.AnimationListener
        public void onAnimationRepeat(Animation animation) {
        }
    }

    public static void finishDismiss(AbsFeedbackPopupView popup) {
        popup.postDismissCallback();
    }
}
