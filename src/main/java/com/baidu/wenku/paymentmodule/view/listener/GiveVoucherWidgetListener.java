/*
 * Callbacks from GiveVoucherWidget for its give button and for cancelling.
 */
package com.baidu.wenku.paymentmodule.view.listener;

public interface GiveVoucherWidgetListener {
    void onCancel();

    void onGiveClick();
}
