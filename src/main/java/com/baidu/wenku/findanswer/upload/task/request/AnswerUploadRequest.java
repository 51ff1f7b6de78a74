/*
 * Builds the URLs and signed form parameters for answer uploads. Each constructor fills only the
 * fields its own builder reads. The image constructor feeds buildUploadParams, the title/indexIds
 * constructor feeds buildSubmitParams, and buildIdParams reads no fields at all. Every builder
 * starts from the app's common parameters and adds a sign value computed from the app version and
 * the current time.
 */
package com.baidu.wenku.findanswer.upload.task.request;

import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import component.toolkit.utils.encrypt.MD5;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class AnswerUploadRequest {
    private File mUploadFile;

    private String mUpId;
    private int mIndex;
    private int mType;
    private String mTitle;
    private String mIndexIds;

    /**
     * Leaves every field unset, which is enough for buildIdParams because it reads none of them.
     */
    public AnswerUploadRequest() {
    }

    /**
     * Fields used by buildUploadParams; type is already the value to send, not the raw state type.
     */
    public AnswerUploadRequest(File imgFile, String upId, int index, int type) {
        this.mUploadFile = imgFile;
        this.mUpId = upId;
        this.mIndex = index;
        this.mType = type;
    }

    /**
     * Fields used by buildSubmitParams; indexIds is passed through as one string.
     */
    public AnswerUploadRequest(String title, String indexIds, String upId) {
        this.mTitle = title;
        this.mIndexIds = indexIds;
        this.mUpId = upId;
    }

    public Map<String, Object> buildUploadParams() {
        // Common parameters are copied into a new HashMap here, so the additions below go into
        // this map rather than the one getCommonParamsMap returned.
        Map<String, Object> parameterMap = new HashMap<>();
        parameterMap.putAll(ServiceLocator.getInstance().getAppService().getCommonParamsMap());
        // The File object itself is put in the map, so the multipart upload can send the image as
        // a file part.
        parameterMap.put("imagefile", this.mUploadFile);
        parameterMap.put("upid", this.mUpId);
        parameterMap.put("indexid", Integer.valueOf(this.mIndex));
        parameterMap.put("type", Integer.valueOf(this.mType));
        parameterMap.put("na_uncheck", "1");
        String appVersion = DeviceInfoUtils.getAppVersionName(ServiceLocator.getInstance().getAppService().getAppContext());
        // The same millisecond timestamp goes both into the MD5 input and into
        // HttpRequestManager's shared sign timestamp; a later builder call on any request replaces
        // that shared value.
        long now = System.currentTimeMillis();
        HttpRequestManager.getInstance().setSignTimestamp(now + "");
        // The sign is the MD5 of a fixed prefix, the version name and the timestamp joined as
        // text, for example prefix + "1.0" + "1700000000000".
        parameterMap.put("sign", MD5.md5("SIGN_SALT_PLACEHOLDER" + appVersion + now));
        return parameterMap;
    }

    public Map<String, String> buildIdParams() {
        // Entries are added directly to the map returned by getCommonParamsMap rather than to a
        // new map.
        Map<String, String> params = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        String appVersion = DeviceInfoUtils.getAppVersionName(ServiceLocator.getInstance().getAppService().getAppContext());
        long now = System.currentTimeMillis();
        HttpRequestManager.getInstance().setSignTimestamp(now + "");
        params.put("sign", MD5.md5("SIGN_SALT_PLACEHOLDER" + appVersion + now));
        params.put("na_uncheck", "1");
        // The literal "getid" selects the id-fetch action, while buildSubmitParams sends "up".
        params.put("type", "getid");
        return params;
    }

    public Map<String, String> buildSubmitParams() {
        Map<String, String> params = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        String appVersion = DeviceInfoUtils.getAppVersionName(ServiceLocator.getInstance().getAppService().getAppContext());
        long now = System.currentTimeMillis();
        HttpRequestManager.getInstance().setSignTimestamp(now + "");
        params.put("sign", MD5.md5("SIGN_SALT_PLACEHOLDER" + appVersion + now));
        params.put("title", this.mTitle);
        params.put("type", "up");
        params.put("upid", this.mUpId);
        params.put("indexids", this.mIndexIds);
        params.put("na_uncheck", "1");
        return params;
    }

    /**
     * getUploadUrl and getQueryUrl share ApiUrls.Urls.SERVER as their base and differ only in the
     * path.
     */
    public String getUploadUrl() {
        return ApiUrls.Urls.SERVER + "bgk/answer/ugcanswerupload";
    }

    public String getQueryUrl() {
        return ApiUrls.Urls.SERVER + "bgk/answer/ugcanswerinfo";
    }
}
