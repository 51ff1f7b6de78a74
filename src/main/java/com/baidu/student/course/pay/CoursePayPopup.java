/*
 * Shows a course-purchase panel over an activity's window, dims the window to 0.7 alpha while it
 * is open and restores full alpha when it closes. The built popup is kept in the static popup
 * field so the confirm button and the recall dialog's negative button can both close it and clear
 * the field. recallEnabled is reset to true on every show and gates showRecallDialog, which runs
 * from the popup's dismiss-before hook. Confirming clears the flag, and showing the dialog clears
 * it too. The once-a-day limit uses the last-shown time stored under a shared-preference key.
 */
package com.baidu.student.course.pay;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.baidu.student.R;
import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.base.view.widget.AnimatorPopupWindow;
import com.baidu.wenku.base.view.widget.PopupHelper;
import com.baidu.wenku.base.view.widget.VipReCallDialog;
import com.baidu.wenku.course.detail.view.CourseDetailActivity;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.utils.NumberFormatUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.DateUtils;

public class CoursePayPopup {
    /**
     * Static, so only one course popup is tracked at a time; each new show replaces the reference.
     */
    public static PopupHelper popup = null;
    public static boolean recallEnabled = true;

    public static PopupHelper getPopup() {
        return popup;
    }

    public static PopupHelper setPopup(PopupHelper popup2) {
        popup = popup2;
        return popup2;
    }

    public static void showCoursePayPopup(final Activity activity, Bundle bundle, CourseDetailActivity.PayListener payListener) {
        // Reset so a newly opened popup may offer the recall dialog again after an earlier confirm
        // or recall cleared the flag.
        recallEnabled = true;
        // Read once and captured as final so the dismiss-before hook can pass the count into the
        // recall dialog title.
        final int i = bundle.getInt("allPlayCount");
        CoursePayView coursePayView = new CoursePayView(activity, bundle, payListener);
        coursePayView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        popup = new PopupHelper.PopupBuilder(activity).setContentView(coursePayView).setBackground(new ColorDrawable()).setFocusable(true).setTouchable(true).setOutsideTouchable(false).setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the 0.7 dimming applied right after the popup is shown.
                WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
                attributes.alpha = 1.0f;
                activity.getWindow().setAttributes(attributes);
            }
        }).setAnimationStyle(R.style.Reader_Popup_Menu_Delay).setDismissBeforeListener(new AnimatorPopupWindow.OnDismissBeforeListener() {
            @Override
            public boolean onDismissBefore() {
                // The dismiss-before hook receives true when the recall dialog was shown and false
                // otherwise.
                return CoursePayPopup.showRecallDialog(activity, i);
            }
        }).showAnimated(activity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0, true);
        // Dimming is applied after showAnimated; the dismiss listener resets alpha to 1.0.
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        attributes.alpha = 0.7f;
        activity.getWindow().setAttributes(attributes);
        coursePayView.setConfirmBtnListener(new CoursePayView.PopBtnClickListener() {
            @Override
            public void onConfirmClick() {
                // Cleared before dismissing, so any later showRecallDialog call returns false and
                // no recall dialog follows a confirm.
                CoursePayPopup.recallEnabled = false;
                if (CoursePayPopup.getPopup() != null) {
                    CoursePayPopup.getPopup().dismiss();
                    // Clearing the field makes later null checks skip a popup that is already
                    // closed.
                    CoursePayPopup.setPopup(null);
                }
            }
        });
    }

    // Shows the recall dialog at most once per day; returns true if it was shown.
    public static boolean showRecallDialog(Activity activity, int i) {
        boolean isDocCashierRecall = WKConfig.getInstance().isDocCashierRecall();
        Context applicationContext = ServiceLocator.getInstance().getAppService().getAppContext().getApplicationContext();
        // Time the dialog was last shown, or 0 when nothing has been stored yet.
        long j = SharedPreferenceCache.getInstance(applicationContext).getLong("key_course_recall", 0L);
        long currentTimeMillis = System.currentTimeMillis();
        // The method returns false without touching stored state if the flag is cleared, if the
        // dialog was already shown on today's date, or if the config switch is off.
        if (!recallEnabled || DateUtils.isSameDate(currentTimeMillis, j) || !isDocCashierRecall) {
            return false;
        }
        // Timestamp and flag are written before the dialog is built, so it appears at most once
        // for this popup and once per date.
        SharedPreferenceCache.getInstance(applicationContext).putLong("key_course_recall", currentTimeMillis);
        recallEnabled = false;
        // Example: i = 0 gives an empty string, so the title without a number is used; any other
        // count becomes formatCount(i) followed by "人" and fills the numbered title.
        String str = i != 0 ? NumberFormatUtils.formatCount(i) + "人" : "";
        String string = !TextUtils.isEmpty(str) ? activity.getString(R.string.vip_recall_title_course, str) : activity.getString(R.string.vip_recall_title_course_no_number);
        VipReCallDialog vipReCallDialog = new VipReCallDialog(activity, 3);
        vipReCallDialog.setTitleText(string);
        vipReCallDialog.setSubTitleText(activity.getString(R.string.vip_recall_sub_title_course));
        vipReCallDialog.setListener(new VipReCallDialog.NegativeClickListener() {
            @Override
            public void onPositiveClick() {
            }

            @Override
            public void onNegativeClick() {
                // Closes the pay popup too; recallEnabled is already false here, so the
                // dismiss-before hook's recall check returns false.
                if (CoursePayPopup.getPopup() != null) {
                    CoursePayPopup.getPopup().dismiss();
                    CoursePayPopup.setPopup(null);
                }
            }
        });
        vipReCallDialog.show();
        return true;
    }
}
