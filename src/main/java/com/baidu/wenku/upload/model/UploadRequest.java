package com.baidu.wenku.upload.model;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 本地文档上传NA文库的请求
 */
public class UploadRequest {
    private File mFile;
    private int mImportType;

    public UploadRequest(File file, int importType) {
        this.mFile = file;
        this.mImportType = importType;
    }

    public String buildRequestUrl() {
        return ApiUrls.Urls.SERVER + ApiUrls.Urls.naUploadPath;
    }

    /**
     * The file goes as a multipart file part, the import type as a plain field.
     */
    public Map<String, Object> buildParams() {
        Map<String, Object> params = new HashMap<>();
        params.putAll(ServiceLocator.getInstance().getAppService().getCommonParamsMap());
        params.put("file", mFile);
        params.put("import_type", mImportType);
        return params;
    }
}
