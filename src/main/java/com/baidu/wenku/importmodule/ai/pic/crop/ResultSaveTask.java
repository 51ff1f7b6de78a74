/*
 * Background task that writes the store's whole current result list as JSON to the temporary draft
 * path, which RecognitionResultStore.loadData later reads and deletes.
 */
package com.baidu.wenku.importmodule.ai.pic.crop;

import com.alibaba.fastjson.JSON;
import com.baidu.wenku.importmodule.ai.importentry.ImportDraftUtils;
import com.baidu.wenku.uniformcomponent.utils.FileUtils2;

/**
 * @Description 识别结果保存Task
 */
public class ResultSaveTask implements Runnable {

    private final RecognitionResultStore store;

    public ResultSaveTask(RecognitionResultStore store) {
        this.store = store;
    }

    @Override
    public void run() {
        FileUtils2.writeContentToFile(JSON.toJSONString(store.getResults()), ImportDraftUtils.tempImageDraftPath, false);
    }
}
