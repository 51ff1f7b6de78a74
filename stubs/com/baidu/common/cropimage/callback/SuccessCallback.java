// Stand-in for the maker's image-crop library (com.baidu.common.cropimage): told when an image has loaded.
package com.baidu.common.cropimage.callback;

public interface SuccessCallback {
    void onSuccess();

    void onError();
}
