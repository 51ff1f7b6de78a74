package com.baidu.wenku.h5module.classification.view.protocol;

import com.baidu.wenku.h5module.model.extra.ExtraInfo;

/**
 * 额外购买：订单信息的展示
 */
public interface ExtraInfoView {
    void getExtraInfoSuccess(ExtraInfo.DataBean dataBean);

    void getExtraInfoFail();
}
