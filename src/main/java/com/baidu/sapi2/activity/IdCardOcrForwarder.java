/*
 * Converts ID card OCR results into IdcardOcrImageRusult objects and passes them to the image
 * callback returned by BaseActivity.getIdcardOcrImageCallback for the wrapped activity. If that
 * callback is null, the result is dropped.
 */
package com.baidu.sapi2.activity;

import com.baidu.sapi2.callback.IdCardOcrCallback;
import com.baidu.sapi2.result.IdCardOcrResult;
import com.baidu.sapi2.result.IdcardOcrImageRusult;

/**
 * 身份证 OCR 回调类型转换
 */
public class IdCardOcrForwarder extends IdCardOcrCallback {
    /**
     * The callback is not stored here. It is read from the activity again on each call.
     */
    private final BaseActivity activity;

    public IdCardOcrForwarder(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(IdCardOcrResult result) {
        // Success and failure build the same object. They differ only in which callback method
        // receives it.
        if (BaseActivity.getIdcardOcrImageCallback(this.activity) != null) {
            IdcardOcrImageRusult idcardOcrImageRusult = new IdcardOcrImageRusult();
            // Type, image, result code and message are copied one to one. No other field of the
            // OCR result is carried over.
            idcardOcrImageRusult.type = result.type;
            idcardOcrImageRusult.image = result.image;
            idcardOcrImageRusult.setResultCode(result.getResultCode());
            idcardOcrImageRusult.setResultMsg(result.getResultMsg());
            BaseActivity.getIdcardOcrImageCallback(this.activity).onFailure(idcardOcrImageRusult);
        }
    }

    @Override
    public void onSuccess(IdCardOcrResult result) {
        if (BaseActivity.getIdcardOcrImageCallback(this.activity) != null) {
            IdcardOcrImageRusult idcardOcrImageRusult = new IdcardOcrImageRusult();
            idcardOcrImageRusult.type = result.type;
            idcardOcrImageRusult.image = result.image;
            idcardOcrImageRusult.setResultCode(result.getResultCode());
            idcardOcrImageRusult.setResultMsg(result.getResultMsg());
            BaseActivity.getIdcardOcrImageCallback(activity).onSuccess(idcardOcrImageRusult);
        }
    }
}
