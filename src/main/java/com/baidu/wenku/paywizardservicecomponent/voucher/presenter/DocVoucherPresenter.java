/*
 * Loads a document's best voucher and claims vouchers for it. Each model call runs inside a
 * TaskExecutor2 task, and its result is forwarded to the VoucherView. loadBestVoucher records the
 * drawn flag that drawDocVoucher later passes to the view's success callback, so it should be
 * called first.
 */
package com.baidu.wenku.paywizardservicecomponent.voucher.presenter;

import com.baidu.wenku.paywizardservicecomponent.voucher.model.VoucherModel;
import com.baidu.wenku.paywizardservicecomponent.voucher.model.entity.DocVoucherEntity;
import com.baidu.wenku.paywizardservicecomponent.voucher.view.VoucherView;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;

public class DocVoucherPresenter {

    /**
     * Every callback null-checks view, so setting it to null stops result delivery.
     */
    public VoucherView view;
    public VoucherModel model;
    /**
     * Set by loadBestVoucher and echoed to the view on a successful draw; it is false until the
     * first load.
     */
    public boolean voucherDrawn;

    public DocVoucherPresenter(VoucherView view) {
        this.view = view;
        model = new VoucherModel();
    }

    public boolean isVoucherDrawn() {
        return voucherDrawn;
    }

    /**
     * 拉取文档中最优代金券信息
     */
    public void loadBestVoucher(final String docId, boolean voucherDrawn) {
        this.voucherDrawn = voucherDrawn;
        TaskExecutor2.executeTask(new Runnable() {
            @Override
            public void run() {
                model.queryAvailableVouchers(docId, new ResultCallback() {
                    @Override
                    public void onSuccess(int statusCode, Object data) {
                        // Only a VoucherInfo result reaches the view, and other successful
                        // payloads send nothing. Errors send null, so the view must handle a null
                        // voucher.
                        if (data != null && data instanceof DocVoucherEntity.VoucherInfo) {
                            DocVoucherEntity.VoucherInfo info = (DocVoucherEntity.VoucherInfo) data;
                            if (view != null) {
                                view.showBestVoucherInfo(info);
                            }
                        }
                    }

                    @Override
                    public void onError(int errorCode, Object error) {
                        if (view != null) {
                            view.showBestVoucherInfo(null);
                        }
                    }
                });
            }
        });

    }

    /**
     * 领取文档中的代金券
     */
    public void drawDocVoucher(final String docId, final String voucherId) {
        TaskExecutor2.executeTask(new Runnable() {
            @Override
            public void run() {
                model.drawVoucher(docId, voucherId, new ResultCallback() {
                    @Override
                    public void onSuccess(int statusCode, Object data) {
                        if (view != null) {
                            // A draw succeeds only when statusCode is 0 and data is present. The
                            // data is then cast to String as the draw result.
                            if (statusCode == 0 && data != null) {
                                String drawResult = (String) data;
                                view.drawDocVoucherSuccess(voucherDrawn, drawResult);
                            } else {
                                view.drawDocVoucherFail();
                            }
                        }
                    }

                    @Override
                    public void onError(int errorCode, Object error) {
                        if (view != null) {
                            view.drawDocVoucherFail();
                        }
                    }
                });
            }
        });
    }
}
