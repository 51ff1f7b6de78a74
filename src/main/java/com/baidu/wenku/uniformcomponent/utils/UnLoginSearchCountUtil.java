/*
 * Limits searches made without a login to 30 per day, using a counter stored in
 * SharedPreferenceCache under one key. It also shows a two-button dialog that forwards its clicks
 * to a caller's listener. tryCountSearch reads, updates and writes the stored counter on each
 * call, so one call both checks the limit and uses up one search.
 */
package com.baidu.wenku.uniformcomponent.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.wenku.base.view.widget.MessageDialog;
import com.baidu.wenku.uniformcomponent.R;
import com.baidu.wenku.uniformcomponent.model.UnLoginSearchCountEntity;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;

import component.toolkit.utils.DateUtils;

public class UnLoginSearchCountUtil {
    private static final String UNLOGIN_SEARCH_COUNT_KEY = "key_un_login_search_count";

    public static boolean tryCountSearch() {
        boolean isAllowSearch = false;
        UnLoginSearchCountEntity entity = SharedPreferenceCache.getDefaultInstance().getObject(UNLOGIN_SEARCH_COUNT_KEY,
                UnLoginSearchCountEntity.class);
        // The day is compared as a formatted string, so the counter resets when that string
        // changes, not 24 hours after the first search.
        String currentDay = DateUtils.Date2String(System.currentTimeMillis(), DateUtils.DATE_PATTERN.pattern2);
        if (null == entity) {
            // With nothing stored yet, a zero count for today is created, so the same-day branch
            // below records the first search as 1.
            entity = new UnLoginSearchCountEntity(currentDay, 0);
        }

        if (TextUtils.equals(currentDay, entity.currentDay)) {
            // Stored counts 0 through 29 are raised and allowed, so the 30th search is allowed and
            // stores 30, and the 31st returns false.
            if (entity.searchCount < 30) {
                entity.searchCount++;
                isAllowSearch = true;
                LogUtils2.d("---点击搜索次数---" + currentDay + "---" + entity.searchCount);
            }
        } else {
            // A stored entry from any other day is replaced by a count of 1 for today, which
            // already includes this search.
            isAllowSearch = true;
            entity = new UnLoginSearchCountEntity(currentDay, 1);
        }

        // A refused search writes nothing, so the stored count stays at 30 until the day string
        // changes.
        if (isAllowSearch) {
            SharedPreferenceCache.getDefaultInstance().putObject(UNLOGIN_SEARCH_COUNT_KEY, entity);
        }
        return isAllowSearch;
    }

    /**
     * listener may be null, in which case both button callbacks below do nothing.
     */
    public static void showLoginDialog(Activity activity, OnPositiveClickListener listener) {
        MessageDialog dialog = new MessageDialog(activity);
        dialog.setMessageText(activity.getString(R.string.show_login_dialog_msg),
                activity.getString(R.string.show_login_dialog_left_txt),
                activity.getString(R.string.show_login_dialog_right_txt));
        dialog.setListener(new MessageDialog.NegativeClickListener() {
            @Override
            public void onPositiveClick() {
                if (null != listener) {
                    listener.onPositiveClick();
                }
            }

            @Override
            public void onNegativeClick() {
                if (null != listener) {
                    listener.onNegativeClick();
                }
            }
        });
        dialog.show();
    }

    public interface OnPositiveClickListener {
        void onPositiveClick();

        void onNegativeClick();
    }
}
