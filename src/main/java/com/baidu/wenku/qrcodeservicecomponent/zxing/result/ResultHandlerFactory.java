package com.baidu.wenku.qrcodeservicecomponent.zxing.result;

import com.baidu.wenku.qrcodeservicecomponent.zxing.CaptureActivity;
import com.google.zxing.Result;

/**
 * Makes the handler for a decoded result.
 */
public final class ResultHandlerFactory {

    private ResultHandlerFactory() {
    }

    public static ResultHandler makeResultHandler(CaptureActivity activity, Result rawResult) {
        return new ResultHandler(rawResult);
    }
}
