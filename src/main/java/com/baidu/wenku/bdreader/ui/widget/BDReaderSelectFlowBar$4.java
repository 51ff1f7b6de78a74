/*
 * Handles the VIP check made after a login with request code 53. A true result copies the
 * selection and false opens VIP payment. An error does nothing. The data must be a Boolean.
 */
package com.baidu.wenku.bdreader.ui.widget;

import com.baidu.wenku.uniformservicecomponent.ResultCallback;

public class BDReaderSelectFlowBar$4 extends ResultCallback {
    public final BDReaderSelectFlowBar bar;

    public BDReaderSelectFlowBar$4(BDReaderSelectFlowBar bar) {
        this.bar = bar;
    }

    @Override
    public void onSuccess(int requestId, Object data) {
        if (((Boolean) data).booleanValue()) {
            BDReaderSelectFlowBar.accessCopyText(bar);
        } else {
            BDReaderSelectFlowBar.accessGotoVipPay(bar);
        }
    }

    @Override
    public void onError(int errorCode, Object error) {
    }
}
