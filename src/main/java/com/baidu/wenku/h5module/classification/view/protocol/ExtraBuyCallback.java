package com.baidu.wenku.h5module.classification.view.protocol;

/**
 * 额外购买：上传商品信息的结果
 */
public interface ExtraBuyCallback {
    void getExtraUploadSuccess(String orderId);

    void getExtraUploadFail();
}
