/*
 * Receives the reply to the intercept request, parses it, and hands the result to the UI thread,
 * where ApplyFetchedTask applies it.
 */
package com.baidu.wenku.bdreader.book;

import com.alibaba.fastjson.JSON;
import com.baidu.wenku.bdreader.base.model.DocReadInterceptModel;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import java.net.HttpURLConnection;

public class FetchInterceptCallback extends CodedCallback {
    public final DocReadInterceptManager manager;

    public FetchInterceptCallback(DocReadInterceptManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(int statusCode, String rawData) {
        // Other status codes are ignored, which leaves the setting as it was.
        if (statusCode == HttpURLConnection.HTTP_OK) {
            try {
                DocReadInterceptModel model = JSON.parseObject(rawData, DocReadInterceptModel.class);
                TaskExecutor2.runTaskOnUiThread(new ApplyFetchedTask(this, model));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
