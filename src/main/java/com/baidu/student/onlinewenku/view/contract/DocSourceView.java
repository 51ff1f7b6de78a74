/*
 * Declares the callbacks a source-document screen implements. Other code uses them to report save,
 * voucher, payment, download and share outcomes, to drive a progress dialog through show, refresh
 * and dismiss, and to reach the screen's Context. Failures arrive as WKError.WenkuError, and each
 * payment result carries the PayRequest it answers.
 */
package com.baidu.student.onlinewenku.view.contract;

import android.content.Context;

import com.baidu.wenku.paywizardservicecomponent.base.PayRequest;
import com.baidu.wenku.paywizardservicecomponent.voucher.model.entity.DocAvailableVoucherEntity;
import com.baidu.wenku.shareservicecomponent.share.ShareInfo;
import com.baidu.wenku.uniformcomponent.exception.WKError;
import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;

public interface DocSourceView {
    void docTransSaveFail(WKError.WenkuError wenkuError);

    void docTransSaveSuccess();

    void docVoucherSuccess(DocAvailableVoucherEntity.VoucherData voucherData);

    void downloadFail(WKError.WenkuError wenkuError);

    Context getMContext();

    void openSourceDoc(String statCode);

    void payCancel(PayRequest payRequest);

    void payFailed(PayRequest payRequest);

    void paySuccess(PayRequest payRequest);

    void refreshProgress(int percent);

    void sendToEmail(String statCode);

    void showProgressDialog(String startProgress, ParamsBaseListener docCallback);

    void startShare(int type, ShareInfo shareInfo);

    void dismissProgressDialog();
}
