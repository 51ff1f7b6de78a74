/*
 * Redeems a token through an async GET and reports the outcome to a ParamsBaseListener. loadData
 * builds a TokenRequest and passes it to HttpRequestManager together with the shared callback. The
 * callback treats an empty status message as success and then reports the status code with a flag
 * of 1 or -1; otherwise it reports an error.
 */
package com.baidu.wenku.h5module.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.wenku.h5module.model.request.TokenRequest;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.netcomponent.callback.LoadCallback;
import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;
import com.baidu.wenku.uniformcomponent.model.BasicErrorModel;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

public class ExchangeVipModel {
    public ParamsBaseListener listener;
    /**
     * One callback instance serves every loadData call. It reads listener on each response, so
     * whichever listener is set at that moment is the one notified.
     */
    public CodedCallback callback = new CodedCallback() {
        @Override
        public void onSuccess(int statusCode, String jsonStr) {
            LogUtils2.d("ExchangeVipModel", "onSuccess:" + jsonStr);
            try {
                BasicErrorModel exchangeVipModel = (BasicErrorModel) JSON.parseObject(jsonStr, BasicErrorModel.class);
                BasicErrorModel.StatusEntity mStatus2 = exchangeVipModel.mStatus;
                // Success is decided by an empty mMsg, not by mCode.
                if (TextUtils.isEmpty(mStatus2.mMsg)) {
                    int goodsId = 0;
                    int goodsType = 0;
                    // If data or either field is missing, the exception is swallowed and both
                    // values stay 0, so the flag becomes -1.
                    try {
                        JSONObject dataObject = JSON.parseObject(jsonStr).getJSONObject("data");
                        goodsType = dataObject.getInteger("goods_type").intValue();
                        goodsId = dataObject.getInteger("goods_id").intValue();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (ExchangeVipModel.this.listener != null) {
                        // The flag is 1 only when goods_id is 2001 and goods_type is 26 together.
                        // For example, goods_id 2001 with goods_type 0 gives -1.
                        if (goodsId == 2001 && goodsType == 26) {
                            ExchangeVipModel.this.listener.onSuccess(mStatus2.mCode, 1);
                        } else {
                            ExchangeVipModel.this.listener.onSuccess(mStatus2.mCode, -1);
                        }
                    }
                } else if (ExchangeVipModel.this.listener != null) {
                    ExchangeVipModel.this.listener.onError(mStatus2.mCode, mStatus2.mMsg);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
                if (ExchangeVipModel.this.listener != null) {
                    ExchangeVipModel.this.listener.onError(statusCode, e2.getMessage());
                }
            }
        }
    };

    public ExchangeVipModel(ParamsBaseListener listener) {
        this.listener = listener;
    }

    public void loadData(String token) {
        TokenRequest request = new TokenRequest(token);
        HttpRequestManager.getInstance().getAsync(request.buildRequestUrl(), request.buildFullParamsMap(), (LoadCallback) this.callback);
    }
}
