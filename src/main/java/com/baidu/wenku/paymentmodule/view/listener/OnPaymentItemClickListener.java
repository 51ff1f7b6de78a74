/*
 * Receives click and long-click events for payment items, with the view and an int.
 */
package com.baidu.wenku.paymentmodule.view.listener;

import android.view.View;

public interface OnPaymentItemClickListener {
    void onItemClick(View view, int i);

    void onItemLongClick(View view, int i);
}
