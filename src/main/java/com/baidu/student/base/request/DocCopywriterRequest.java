/*
 * Requests the download copywriter text shown for a document. Both constructors read the wap-from
 * type and token from FreeDownLoadManager. buildFullParamsMap then turns the fields into query
 * parameters for the getdocdownloadcopywriter endpoint.
 */
package com.baidu.student.base.request;

import android.text.TextUtils;

import com.baidu.wenku.bdreader.wap.FreeDownLoadManager;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls.Urls;

import java.util.Map;

/**
 * 文档下载信息文案展示
 */
public class DocCopywriterRequest extends NaapiRequestBase {
    public String mDocId;
    public boolean dumpPan;
    /**
     * Stays 0 when the two-argument constructor is used, so request_type=0 is sent.
     */
    public int mRequestType = 0;
	public String wapFromType;
    public String mToken;

    public DocCopywriterRequest(String docId, boolean dumpPan) {
        super();
        this.mDocId = docId;
        this.dumpPan = dumpPan;
		// Read once at construction; later changes in FreeDownLoadManager are not picked up unless
		// these fields are reassigned.
		wapFromType = FreeDownLoadManager.getInstance().getWapFromType();
        mToken = FreeDownLoadManager.getInstance().getToken();
    }

    public DocCopywriterRequest(String docId, boolean dumpPan, int requestType) {
        super();
        this.mDocId = docId;
        this.mRequestType = requestType;
        this.dumpPan = dumpPan;
        wapFromType = FreeDownLoadManager.getInstance().getWapFromType();
        mToken = FreeDownLoadManager.getInstance().getToken();
    }

    @Override
    public Map<String, String> buildFullParamsMap() {
        Map<String, String> params = getCommonParams();
        params.put("doc_id", mDocId);
        params.put("newdisplay", "1");
        params.put("request_type", String.valueOf(mRequestType));
		// Null or empty values are left out rather than sent as blank keys. dump_pan is sent only
		// as 1 when true, never as 0.
		if (!TextUtils.isEmpty(wapFromType)) {
			params.put("wap_from_type", wapFromType);
		}
        if (!TextUtils.isEmpty(mToken)) {
            params.put("token", mToken);
        }
        if (dumpPan) {
            params.put("dump_pan", "1");
        }
        return params;
    }

    public String buildRequestUrl() {
        return Urls.SERVER + "bgk/doc/getdocdownloadcopywriter?";
    }
}
