/*
 * Supplies the endpoint and scene id for the upload-answer configuration request; buildJsonParams
 * builds its body from the same scene id literal that getSceneId returns.
 */
package com.baidu.wenku.findanswer.upload.task.request;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.utils.SearchResultParser;

public class AnswerUploadConfig {
    public String buildRequestUrl() {
        return ApiUrls.Urls.SERVER + "gsula/sula/syncmrecall";
    }

    public String getSceneId() {
        return "stAppUploadAnswerConfig";
    }

    public String buildJsonParams() {
        return SearchResultParser.buildSceneRequestBody("stAppUploadAnswerConfig");
    }
}
