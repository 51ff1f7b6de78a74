/*
 * Wraps an AlertDialog owned by an Activity for subclasses to fill. The constructor builds the
 * dialog and its window, a subclass sets customView and mContentView and calls setContentView, and
 * show() displays customView, optionally closing it after 1500 ms. Animations come from
 * animationStyles, indexed by AnimationType values, and failures are caught, so an unbuilt dialog
 * does nothing.
 */
package com.baidu.wenku.bdreader.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.readermodule.R;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;

public class BaseDialog {
    public AlertDialog.Builder dialogBuilder;
    public Activity mActivity;
    public Dialog mDialog;
    public ViewGroup mContentView;
    public View customView;
    /**
     * Indexed by AnimationType.getValue(); that value must lie in 0..6 or the lookup throws.
     */
    public int[] animationStyles;
    public Window mWindow;
    public WKTextView positiveButton;
    public WKTextView negativeButton;
    /**
     * Incremented once per real show(), so a timer can tell whether it belongs to the latest
     * showing.
     */
    private int mShowCount;

    public BaseDialog(Activity activity) {
        animationStyles = new int[]{
                R.style.Dialog_Animation_Fly, R.style.Dialog_Animation_Fade,
                R.style.Toast_Animation_Fly, R.style.Toast_Animation_Fade,
                R.style.Dialog_Animation_FlyInFadeOut,
                R.style.Dialog_Animation_FlyInFlyOut,
                R.style.Toast_Animation_FlyInFlyOut
        };

        // With a null or finishing activity nothing is built: mDialog and mWindow stay null and
        // the other methods fall back to doing nothing.
        if (activity != null && !activity.isFinishing()) {
            try {
                mActivity = activity;
                dialogBuilder = new AlertDialog.Builder(mActivity);
                mDialog = dialogBuilder.create();
                mDialog.setOwnerActivity(mActivity);
                mWindow = mDialog.getWindow();
                mWindow.setWindowAnimations(animationStyles[AnimationType.DIALOG_FLY_IN_FLY_OUT
                        .getValue()]);
                mWindow.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL); // 靠右、垂直居中
            } catch (Exception e) {
            }

        }
    }

    /**
     * Has an effect only once a subclass has set mContentView; old children are removed, so the
     * container holds just the given view.
     */
    public void setContentView(View view) {
        if (mContentView != null) {
            mContentView.removeAllViews();
            mContentView.addView(view);
        }
    }

    public void show(boolean isAutoDismiss) {
        if (customView == null) {
            return;
        }

        try {
            // A second call while visible is ignored, so it neither bumps the count nor schedules
            // another auto-dismiss.
            if (mDialog.isShowing()) {
                return;
            }
            mDialog.show();
            final int showId = ++mShowCount;
            // Set after show(), once AlertDialog has installed its own layout, so customView
            // replaces that layout instead of being replaced by it.
            mDialog.setContentView(customView);
            if (isAutoDismiss) {
                // Runs 1500 ms later even if the dialog was closed meanwhile. dismiss() then sees
                // it is not showing and does nothing; after a later show it is skipped.
                TaskExecutor2.scheduleTaskOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (showId == mShowCount) {
                            dismiss();
                        }
                    }
                }, 1500);
            }
        } catch (Exception e) {
        }
    }

    public void dismiss() {
        dismissWithAnimation(AnimationType.DIALOG_FLY_IN_FLY_OUT);
    }

    /**
     * Skipped while the activity is finishing or the dialog is hidden; the exit animation is put
     * on the window just before dismissing.
     */
    public void dismissWithAnimation(AnimationType animationType) {
        try {
            if (mDialog != null && mActivity != null && mDialog.isShowing()
                    && !mActivity.isFinishing()) {
                setExitAnimation(animationType);
                mDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    public LayoutInflater getLayoutInflater() {
        if (mActivity == null) {
            return null;
        }
        return mActivity.getLayoutInflater();
    }

    public boolean isShowing() {
        if (mDialog != null) {
            return mDialog.isShowing();
        }

        return false;
    }

    /**
     * Enter and exit setters both replace the window's single animation style, so whichever runs
     * last decides how the window both appears and leaves.
     */
    public void setEnterAnimation(AnimationType animationType) {
        if (mWindow != null) {
            mWindow.setWindowAnimations(animationStyles[animationType.getValue()]);
        }
    }

    public void setExitAnimation(AnimationType animationType) {
        if (mWindow != null) {
            mWindow.setWindowAnimations(animationStyles[animationType.getValue()]);
        }
    }
}
