/*
 * Handles the text search response for one recognition. It holds the recognition bean and the
 * picture width and height that later tasks read. Status code 0 with a non-empty bin list goes to
 * SimilarSearchTask, and an empty list posts EmptyResultUiTask. A nonzero code, missing data or
 * any exception reaches onError, which posts TextErrorUiTask.
 */
package com.baidu.wenku.newscanmodule.knowledgepic.recognition;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.wenku.newscanmodule.bean.ArKnowledgePicBean;
import com.baidu.wenku.newscanmodule.bean.EntBinList;
import com.baidu.wenku.newscanmodule.image.ToastHelper;
import com.baidu.wenku.newscanmodule.thread.ThreadHelper;
import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;

public class TextRecognizeCallback extends ParamsBaseListener {
    public final ArKnowledgePicBean bean;
    public final KnowledgePicPresenter presenter;
    public final int width;
    public final int height;

    public TextRecognizeCallback(KnowledgePicPresenter presenter, ArKnowledgePicBean bean, int width, int height) {
        this.presenter = presenter;
        this.bean = bean;
        this.width = width;
        this.height = height;
    }

    @Override // com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener
    public void onSuccess(int i, Object obj) {
        if (obj != null) {
            try {
                JSONObject parseObject = JSONObject.parseObject(obj.toString());
                // A missing status object makes getJSONObject return null and this line throw; the
                // catch below turns that into error -1.
                int intValue = parseObject.getJSONObject("status").getIntValue("code");
                if (intValue != 0) {
                    onError(intValue, parseObject.getJSONObject("status").getString("msg"));
                    return;
                }
                JSONObject jSONObject = parseObject.getJSONObject("data");
                if (jSONObject == null) {
                    ToastHelper.getInstance().showToast("返回值不合法");
                    onError(-1, "返回值不合法");
                    return;
                }
                EntBinList entBinList = (EntBinList) JSON.parseObject(jSONObject.toString(), EntBinList.class);
                // An empty bin list counts as success with no knowledge, not as an error.
                if (entBinList == null || entBinList.entBinList == null || entBinList.entBinList.size() <= 0) {
                    ThreadHelper.runTaskOnUiThread(new EmptyResultUiTask(this));
                    return;
                }
                // Matching is posted with postToPredrawThreadFront rather than runTaskOnUiThread;
                // SimilarSearchTask then posts its own UI task.
                ThreadHelper.postToPredrawThreadFront(new SimilarSearchTask(this, entBinList));
            } catch (Throwable unused) {
                onError(-1, "");
            }
        } else {
            onError(-1, "");
        }
    }

    @Override // com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener
    public void onError(int i, Object obj) {
        ThreadHelper.runTaskOnUiThread(new TextErrorUiTask(this));
    }
}
