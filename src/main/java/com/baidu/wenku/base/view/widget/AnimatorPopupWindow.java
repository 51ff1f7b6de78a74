/*
 * Popup window whose dismiss first asks an optional listener whether to cancel. If not cancelled,
 * it slides the content view down by its own height over 300 ms and then closes. dismissSafely
 * does the real close through the superclass. It skips the close when the window isn't showing or
 * when decorView is null. Every failure path in dismiss and in the animation falls back to
 * dismissSafely. Because dismiss is overridden, callers that need an immediate close should call
 * dismissSafely.
 */
package com.baidu.wenku.base.view.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

public class AnimatorPopupWindow extends PopupWindow {
    public interface OnDismissBeforeListener {
        boolean onDismissBefore();
    }

    public AnimatorPopupWindow(Context context) {
        super(context);
        // Only an Activity context sets decorView. With any other context it stays null, and
        // dismissSafely never closes the window unless decorView is assigned later.
        if (context instanceof Activity) {
            decorView = ((Activity) context).getWindow().getDecorView();
        }
    }

    public OnDismissBeforeListener dismissListener;
    public View decorView;

    public void setDismissListener(OnDismissBeforeListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void dismissSafely() {
        try {
            if (decorView == null) {
                return;
            }
            if (isShowing()) {
                super.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        try {
            if (dismissListener != null) {
                // A true return vetoes the dismissal, so the window stays open and no animation
                // runs.
                if (dismissListener.onDismissBefore()) {
                    return;
                }
            }
            animateDismiss(new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator animation) {
                    dismissSafely();
                }
            });
        } catch (Exception e) {
            dismissSafely();
        }
    }

    private void animateDismiss(final Animator.AnimatorListener listener) {
        try {
            final View contentView = getContentView();
            if (contentView != null) {
                // Moving the view by its own height pushes it fully below its current spot. A
                // height of 0, as before layout, gives no visible motion before the close.
                int animateDistance = contentView.getHeight();
                contentView.animate().translationY(animateDistance).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        listener.onAnimationEnd(animation);
                        // Clears the listener so later animations on the same content view don't
                        // trigger this dismissal again.
                        contentView.animate().setListener(null);
                    }
                }).setDuration(300).start();
            } else {
                dismissSafely();
            }
        } catch (Exception e) {
            dismissSafely();
        }
    }
}
