/*
 * Callback for loading a document's info: success delivers a Context along with the WenkuBook
 * result, while failure delivers only an integer error code.
 */
package com.baidu.wenku.uniformcomponent.listener;

import android.content.Context;

import com.baidu.wenku.uniformcomponent.model.WenkuBook;

public interface ILoadingDocInfoListener {

    /**
     * 文档信息加载完成.
     */
    void onDocInfoLoaded(Context context, WenkuBook info);

    /**
     * 错误
     *
     * @param errorCode 错误码
     */
    void onError(int errorCode);
}
