/*
 * Requests goods details for the type-four extra purchase through GoodsDetailModel and reports the
 * result to an ExtraBuyTypeFourListener. requestExtraBuyTypeFour passes the id, scene flag and
 * exchange data to the model. The model's callback forwards the payload on success or signals
 * failure.
 */
package com.baidu.wenku.paywizardservicecomponent.strict.presenter;

import com.baidu.wenku.paywizardservicecomponent.strict.model.ExtraBuyTypeFourInfo;
import com.baidu.wenku.paywizardservicecomponent.strict.model.GoodsDetailModel;
import com.baidu.wenku.paywizardservicecomponent.strict.view.ExtraBuyTypeFourListener;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;

public class ExtraBuyTypeFourPresenter {

    private ExtraBuyTypeFourListener view;
    private GoodsDetailModel model;

    public ExtraBuyTypeFourPresenter(ExtraBuyTypeFourListener view) {
        this.view = view;
        model = new GoodsDetailModel();
    }

    public void requestExtraBuyTypeFour(String fid, String isMonthlyScene, String exchangeInfo) {
        model.loadGoodsDetail(fid, isMonthlyScene, exchangeInfo, new ResultCallback() {
            @Override
            public void onSuccess(int returnCode, Object data) {
                if (data != null && data instanceof ExtraBuyTypeFourInfo) {
                    ExtraBuyTypeFourInfo info = (ExtraBuyTypeFourInfo) data;
                    // Success needs a status, code 0 and a payload. Anything else, including a
                    // missing status, calls the local onError so the listener hears of the
                    // failure. Data that is null or of another type produces no call.
                    if (info.mStatus != null && info.mStatus.mCode == 0 && info.mData != null) {
                        if (view != null) {
                            view.getExtraBuyTypeFourSuccess(info.mData);
                        }
                    } else {
                        onError(-1, null);
                    }
                }
            }

            @Override
            public void onError(int returnCode, Object data) {
                if (view != null) {
                    view.getExtraBuyTypeFourFail();
                }
            }
        });
    }


}
