/*
 * Handles the renewal-info response requested by PPTPresenter.fetchRenewInfo, parsing the JSON
 * body and passing its card data to the adapter.
 */
package com.baidu.wenku.ppt.presenter;

import com.alibaba.fastjson.JSON;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.model.bean.RederRenewInfo;
import java.net.HttpURLConnection;

public class RenewInfoCallback extends CodedCallback {
    private final PPTPresenter presenter;

    public RenewInfoCallback(PPTPresenter presenter) {
        this.presenter = presenter;
    }

    @Override // com.baidu.wenku.netcomponent.callback.CodedCallback
    public void onSuccess(int statusCode, String response) {
        // Bodies with any status other than 200 are ignored.
        if (statusCode == HttpURLConnection.HTTP_OK) {
            try {
                RederRenewInfo renewInfo = (RederRenewInfo) JSON.parseObject(response, RederRenewInfo.class);
                // Any null link in the parsed chain, or a cleared adapter, skips the update.
                if (renewInfo != null && renewInfo.mData != null && renewInfo.mData.cardInfo != null && PPTPresenter.getAdapter(this.presenter) != null) {
                    // The limit view is hidden whenever the reader service reports auto-buy as
                    // off.
                    renewInfo.mData.cardInfo.isHideLimitView = !BusinessServiceHub.getInstance().getReaderBookService().isAutoBuy();
                    PPTPresenter.getAdapter(this.presenter).updateVipCardData(renewInfo.mData, renewInfo.mData.hasDiscount);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
