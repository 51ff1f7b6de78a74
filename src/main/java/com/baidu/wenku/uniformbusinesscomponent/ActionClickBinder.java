/*
 * Declares a four-method contract: two setters that each receive a Context with an
 * OnActionClickListener, and two argument-free void notifications.
 */
package com.baidu.wenku.uniformbusinesscomponent;

import android.content.Context;

import com.baidu.wenku.uniformbusinesscomponent.listener.OnActionClickListener;

public interface ActionClickBinder {
    void setPrimaryAction(Context context, OnActionClickListener listener);
    void setSecondaryAction(Context context, OnActionClickListener listener);
    void onActionHide();
    void onActionShow();
}
