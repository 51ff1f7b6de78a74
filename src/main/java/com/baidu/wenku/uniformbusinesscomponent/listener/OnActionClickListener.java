/*
 * Callback pair reporting which of agree or cancel was clicked.
 */
package com.baidu.wenku.uniformbusinesscomponent.listener;

public interface OnActionClickListener {
    void onAgreeClick();

    void onCancelClick();
}
