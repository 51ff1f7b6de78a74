/*
 * Wraps an Android PopupWindow whose settings come from a PopupParams object that PopupBuilder
 * fills through chained setters. The builder's show, showAnimated, showDelayed and build methods
 * each create a new PopupHelper around that same params object. Before any display, applyParams
 * copies the params onto the window, and the popup is shown only if it returns true.
 * showAtLocation posts the actual display to the parent view's queue, and showDelayed also
 * schedules a dismiss on the UI thread. Exceptions from window calls are caught and either printed
 * or ignored.
 */
package com.baidu.wenku.base.view.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;

public class PopupHelper {
    private PopupWindow mPopupWindow;
    public Activity mActivity;
    private PopupParams params;

    private void init(Activity activity, PopupParams params) {
        init(activity, params, false);
    }

    /**
     * When simple is true the window is an AnimatorPopupWindow and gets the dismissBeforeListener
     * from params; params is null-checked only at this point.
     */
    private void init(Activity activity, PopupParams params, boolean simple) {
        mActivity = activity;
        this.params = params;
        if (simple) {
            mPopupWindow = new AnimatorPopupWindow(activity);
            AnimatorPopupWindow.OnDismissBeforeListener listener = this.params != null ? this.params.dismissBeforeListener : null;
            ((AnimatorPopupWindow) mPopupWindow).setDismissListener(listener);
        } else {
            mPopupWindow = new PopupWindow(activity);
        }
    }

    public PopupHelper(Activity activity, PopupParams params) {
        init(activity, params);
    }

    public PopupHelper(Activity activity, PopupParams params, boolean simple) {
        init(activity, params, simple);
    }

    /**
     * Shows at once, anchored below v, when applyParams succeeds; otherwise the call does nothing.
     */
    public void showAsDropDown(View v, int xOffset, int yOffset) {
        if (applyParams()) {
            try {
                mPopupWindow.showAsDropDown(v, xOffset, yOffset);
            } catch (Exception e) {
            }
        }
    }

    public void showAtLocation(final View parent, final int gravity, final int x, final int y) {

        if (applyParams()) {
            try {
                // The show is posted to the parent's message queue, so it runs on the UI thread
                // after work already queued there, not during this call.
                parent.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // ADJUST_RESIZE is set before each show so the popup window resizes
                            // when the soft keyboard appears.
                            mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                            mPopupWindow.showAtLocation(parent, gravity, x, y);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public void dismiss() {
        try {
            if (mPopupWindow != null) {
                mPopupWindow.dismiss();
            }
        } catch (Exception e) {
        }
    }

    public boolean isShowing() {
        return mPopupWindow == null ? false : mPopupWindow.isShowing();
    }

    /**
     * Returns false, leaving the window untouched, when the activity is null or finishing, the
     * window is null, or the content view or its LayoutParams is missing. Popup size follows the
     * content view's LayoutParams: a width of MATCH_PARENT (-1) gives a full-width popup, and a
     * width of 200 gives 200 pixels.
     */
    private boolean applyParams() {
        if (!(mActivity == null || mActivity.isFinishing() || mPopupWindow == null)) {
            if (params.contentView != null && params.contentView.getLayoutParams() != null) {
                // A popup that is already showing is dismissed first, so the new settings apply to
                // a fresh show.
                if (mPopupWindow.isShowing()) {
                    try {
                        mPopupWindow.dismiss();
                    } catch (Exception e) {
                    }
                }
                // A new click listener replaces the previous one on each apply and forwards clicks
                // on the content view to params.clickListener, ignoring any exception it throws.
                params.contentView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        try {
                            if (params.clickListener != null) {
                                params.clickListener.onClick(view);
                            }
                        } catch (Exception e) {
                        }
                    }

                });
                mPopupWindow.setBackgroundDrawable(params.background);
                mPopupWindow.setTouchable(params.touchable);
                mPopupWindow.setFocusable(params.focusable);
                mPopupWindow.setOutsideTouchable(params.outsideTouchable);
                mPopupWindow.setWidth(params.contentView.getLayoutParams().width);
                mPopupWindow.setHeight(params.contentView.getLayoutParams().height);
                mPopupWindow.setContentView(params.contentView);
                mPopupWindow.setOnDismissListener(params.dismissListener);
                mPopupWindow.setAnimationStyle(params.animationStyle);
                return true;
            }
        }
        return false;
    }

    /**
     * Plain holder of popup settings. By default the popup is touchable, focusable and
     * outside-touchable, with animation style 0.
     */
    public static class PopupParams {

        /**
         * Set only through the builder, and read only when the helper is created with simple true.
         */
        private AnimatorPopupWindow.OnDismissBeforeListener dismissBeforeListener;

        public ColorDrawable background;
        public PopupWindow.OnDismissListener dismissListener;
        public View contentView;
        public boolean touchable = true;
        public boolean focusable = true;
        public boolean outsideTouchable = true;
        public int animationStyle = 0;
        public View.OnClickListener clickListener;

    }

    /**
     * Every helper built here shares the one params object, so a setter called later also changes
     * what an earlier helper applies on its next show.
     */
    public static class PopupBuilder {
        public Activity mActivity;
        public PopupParams params;

        public PopupBuilder(Activity activity) {
            mActivity = activity;
            params = new PopupParams();
            if (mActivity != null) {
                // Adds FLAG_DIM_BEHIND to the activity's window as soon as the builder is created;
                // nothing in this class clears it.
                mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        }

        public PopupBuilder setContentView(View contentView) {
            params.contentView = contentView;
            return this;
        }

        public PopupBuilder setBackground(ColorDrawable background) {
            params.background = background;
            return this;
        }

        public PopupBuilder setDismissBeforeListener(AnimatorPopupWindow.OnDismissBeforeListener listener) {
            params.dismissBeforeListener = listener;
            return this;
        }

        public PopupBuilder setOnDismissListener(PopupWindow.OnDismissListener dismissListener) {
            params.dismissListener = dismissListener;
            return this;
        }

        public PopupBuilder setTouchable(boolean touchable) {
            params.touchable = touchable;
            return this;
        }

        public PopupBuilder setFocusable(boolean focusable) {
            params.focusable = focusable;
            return this;
        }

        public PopupBuilder setOutsideTouchable(boolean outsideTouchable) {
            params.outsideTouchable = outsideTouchable;
            return this;
        }

        /**
         * Creates a helper with a plain PopupWindow but does not show it.
         */
        public PopupHelper build() {
            return createPopup();
        }

        public PopupBuilder setAnimationStyle(int animationStyle) {
            params.animationStyle = animationStyle;
            return this;
        }

        public PopupHelper show(View v, int gravity, int x, int y) {
            // Uses a plain PopupWindow (simple false) and shows it at the given location.
            return showAnimated(v, gravity, x, y, false);
        }

        public PopupHelper showAnimated(View v, int gravity, int x, int y, boolean simple) {
            PopupHelper helper = createAnimatedPopup(simple);
            helper.showAtLocation(v, gravity, x, y);
            return helper;
        }

        // Shows the popup and dismisses it after delayTime on the UI thread
        public PopupHelper showDelayed(View v, int gravity, int x, int y, int delayTime) {
            final PopupHelper helper = createPopup();
            helper.showAtLocation(v, gravity, x, y);
            // The delay counts from this call, not from when the posted show actually puts the
            // popup on screen.
            TaskExecutor2.scheduleTaskOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        helper.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, delayTime);
            return helper;
        }

        private PopupHelper createPopup() {
            return new PopupHelper(mActivity, params);
        }

        private PopupHelper createAnimatedPopup(boolean simple) {
            return new PopupHelper(mActivity, params, simple);
        }
    }
}
