package com.baidu.student.sso.net;

import com.alibaba.fastjson.annotation.JSONField;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.io.Serializable;
import java.util.Map;

/**
 * 获取图片上传到 BOS 的临时凭证：按文件扩展名和 MD5 换取 ak/sk、会话 token、bucket 和对象 key
 */
public class BosTokenReqAction {
    public String extension;
    public String md5;

    public BosTokenReqAction(String extension, String md5) {
        this.extension = extension;
        this.md5 = md5;
    }

    public Map<String, String> buildFullParamsMap() {
        Map<String, String> params = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        params.put("ext", extension);
        params.put("md5", md5);
        return params;
    }

    public String buildRequestUrl() {
        return ApiUrls.Urls.SERVER + ApiUrls.Urls.bosTokenPath;
    }

    public static class Response implements Serializable {
        @JSONField(name = "status")
        public Status status;
        @JSONField(name = "data")
        public Data data;

        public Status getStatus() {
            return status;
        }

        public Data getData() {
            return data;
        }
    }

    public static class Status implements Serializable {
        @JSONField(name = "code")
        public int code;

        public int getCode() {
            return code;
        }
    }

    public static class Data implements Serializable {
        @JSONField(name = "ak")
        public String ak;
        @JSONField(name = "sk")
        public String sk;
        @JSONField(name = "sessionkey")
        public String sessionkey;
        @JSONField(name = "endpoint")
        public String stsEndpoint;
        @JSONField(name = "bucket")
        public String bucket;
        @JSONField(name = "key")
        public String key;

        public String getAk() {
            return ak;
        }

        public String getSk() {
            return sk;
        }

        public String getSessionkey() {
            return sessionkey;
        }

        public String getStsEndpoint() {
            return stsEndpoint;
        }

        public String getBucket() {
            return bucket;
        }

        public String getKey() {
            return key;
        }
    }
}
