/*
 * Receives the privacy dialogs' button choices, each called just before dismissal.
 */
package com.baidu.student.splash.view.dialog;

public interface OnActionClickListener {
    void onAgreeClick();

    void onDisagreeClick();
}
