/*
 * Handles the response of the bitmap recognition request started by
 * KnowledgePicPresenter.recognizeBitmap. A parsed response with a non-empty words list goes to the
 * presenter's text recognition, along with the mode, width and height stored here. Every other
 * outcome reaches onError, which posts RecognizeFailUiTask.
 */
package com.baidu.wenku.newscanmodule.knowledgepic.recognition;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.baidu.wenku.newscanmodule.bean.ArKnowledgePicBean;
import com.baidu.wenku.newscanmodule.image.ToastHelper;
import com.baidu.wenku.newscanmodule.thread.ThreadHelper;
import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;

public class BitmapRecognizeCallback extends ParamsBaseListener {
    public final KnowledgePicPresenter presenter;
    public final int mode;
    public final int width;
    public final int height;

    public BitmapRecognizeCallback(KnowledgePicPresenter presenter, int mode, int width, int height) {
        this.presenter = presenter;
        this.mode = mode;
        this.width = width;
        this.height = height;
    }

    @Override // com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener
    public void onSuccess(int i, Object obj) {
        if (obj != null) {
            try {
                // The response is turned into text with toString and parsed with fastjson; a parse
                // exception is caught below and treated as error -1.
                ArKnowledgePicBean arKnowledgePicBean = (ArKnowledgePicBean) JSON.parseObject(obj.toString(), ArKnowledgePicBean.class);
                if (arKnowledgePicBean == null || arKnowledgePicBean.mWordsResult == null || arKnowledgePicBean.mWordsResult.size() <= 0) {
                    // An empty or missing words list posts NoKnowledgeUiTask and then, through
                    // onError, RecognizeFailUiTask too. So the view receives the no-knowledge call
                    // followed by the failure call.
                    ThreadHelper.runTaskOnUiThread(new NoKnowledgeUiTask(this));
                    if (arKnowledgePicBean != null) {
                        if (!TextUtils.isEmpty(arKnowledgePicBean.mErrorMsg)) {
                            // A non-empty server message is shown as a toast before the failure is
                            // reported.
                            ToastHelper.getInstance().showToast("" + arKnowledgePicBean.mErrorMsg);
                        }
                        onError(arKnowledgePicBean.mErrorCode, arKnowledgePicBean.mErrorMsg);
                    } else {
                        onError(-1, "");
                    }
                } else {
                    KnowledgePicPresenter.startTextRecognition(this.presenter, this.mode, arKnowledgePicBean, this.width, this.height);
                }
            } catch (Throwable unused) {
                onError(-1, "");
            }
        } else {
            onError(-1, "");
        }
    }

    @Override // com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener
    public void onError(int i, Object obj) {
        ThreadHelper.runTaskOnUiThread(new RecognizeFailUiTask(this));
    }
}
