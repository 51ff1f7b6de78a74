/*
 * Loads extra-purchase information for a document through ExtraBuyInfoModel and passes the outcome
 * to an ExtraBuyView. The caller builds the presenter with its view and then calls
 * requestExtraBuy. The model answers through a ResultCallback: the success path unpacks the
 * response, and the error path tells the view that loading failed.
 */
package com.baidu.wenku.paywizardservicecomponent.strict.presenter;

import com.baidu.wenku.paywizardservicecomponent.strict.model.ExtraBuyInfo;
import com.baidu.wenku.paywizardservicecomponent.strict.model.ExtraBuyInfoModel;
import com.baidu.wenku.paywizardservicecomponent.strict.view.ExtraBuyView;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;

public class ExtraBuyPresenter {

    private ExtraBuyView view;
    private ExtraBuyInfoModel model;

    /**
     * Each presenter creates and owns its own model. The view may be null, and every call to it
     * checks for that first.
     */
    public ExtraBuyPresenter(ExtraBuyView view) {
        this.view = view;
        model = new ExtraBuyInfoModel();
    }

    public void requestExtraBuy(String fid, String isMonthlyPayScene) {
        model.loadExtraBuyInfo(fid, isMonthlyPayScene, new ResultCallback() {
            @Override
            public void onSuccess(int returnCode, Object data) {
                // Only a non-null ExtraBuyInfo with status code 0 reaches the view; without data it
                // is reported as a failure. Any other successful response returns without calling
                // the view.
                if (data != null && data instanceof ExtraBuyInfo) {
                    ExtraBuyInfo info = (ExtraBuyInfo) data;
                    // A zero status with no payload is sent to the local onError, so the next
                    // branch can safely read info.mData.
                    if (info.mStatus != null && info.mStatus.mCode == 0 && info.mData == null) {
                        onError(-1, null);
                    } else if (info.mStatus != null && info.mStatus.mCode == 0) {
                        if (view != null) {
                            view.refreshTitle(info.mData.mTitle, info.mData.mDesc);
                            view.getExtraBuySuccess(info.mData.mItems);
                        }
                    }
                }
            }

            @Override
            public void onError(int returnCode, Object data) {
                if (view != null) {
                    view.getExtraBuyFail();
                }
            }
        });
    }

}
