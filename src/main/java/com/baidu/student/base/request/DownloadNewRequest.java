/*
 * Builds the request for submitting a download of one document, with optional verification. Both
 * constructors store the document id, source info and ticket flag, and read the wap-from type and
 * token from the FreeDownLoadManager singleton at that moment, so later changes there are not seen
 * by an existing request. buildFullParamsMap adds fields to getCommonParams and signs the source
 * timestamp; buildRequestUrl returns the download path on the configured server.
 */
package com.baidu.student.base.request;

import android.text.TextUtils;

import com.baidu.student.onlinewenku.model.bean.SourceDocInfoEntity;
import com.baidu.wenku.bdreader.wap.FreeDownLoadManager;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import component.toolkit.utils.encrypt.MD5;
import com.baidu.wenku.uniformcomponent.utils.NumberFormatUtils;

import java.util.Map;

public class DownloadNewRequest extends NaapiRequestBase {

    public String mDocId;
    public SourceDocInfoEntity sourceDocInfo;
    /**
     * The default "0" never survives construction, because both constructors assign the ticket
     * argument, null included.
     */
    public String useTicket = "0";
    public String verifyCode;
    public String verifyInput;
    public String wapFromType;
    public String mToken;

    public DownloadNewRequest(String docId, SourceDocInfoEntity sourceDocInfoEntity, String ticket) {
        mDocId = docId;
        sourceDocInfo = sourceDocInfoEntity;
        useTicket = ticket;
        wapFromType = FreeDownLoadManager.getInstance().getWapFromType();
        mToken = FreeDownLoadManager.getInstance().getToken();
    }

    /**
     * Variant for a retry after a verification challenge; the extra pair is sent only when both
     * values are non-empty.
     */
    public DownloadNewRequest(String docId, SourceDocInfoEntity sourceDocInfoEntity, String ticket, String code,
            String input) {
        mDocId = docId;
        sourceDocInfo = sourceDocInfoEntity;
        useTicket = ticket;
        verifyCode = code;
        verifyInput = input;
        wapFromType = FreeDownLoadManager.getInstance().getWapFromType();
        mToken = FreeDownLoadManager.getInstance().getToken();
    }

    @Override
    public Map<String, String> buildFullParamsMap() {
        Map<String, String> params = getCommonParams();

        params.put("doc_id", mDocId);
        params.put("useTicket", useTicket);
        // Optional fields are left out when null or empty, so the server sees them absent rather
        // than blank.
        if (!TextUtils.isEmpty(wapFromType)) {
            params.put("wap_from_type", wapFromType);
        }
        if (!TextUtils.isEmpty(mToken)) {
            params.put("token", mToken);
        }
        params.put("signType", "0");
        params.put("down_process", "11");

        // Both values are required: if only one is present, neither is sent.
        if (!TextUtils.isEmpty(verifyCode) && !TextUtils.isEmpty(verifyInput)) {
            params.put("v_code", verifyCode);
            params.put("v_input", verifyInput);
        }

        // Timestamp, ticket count, download token and signature travel together; without source
        // data none of them is sent.
        if (sourceDocInfo != null && sourceDocInfo.data != null) {
            // signature: md5 of the reversed timestamp followed by the salt
            String nsgin = MD5.md5(NumberFormatUtils.strrev(sourceDocInfo.data.ts) + "YOUR_SIGN_SALT");
            params.put("ts", sourceDocInfo.data.ts);
            params.put("target_uticket_num", sourceDocInfo.data.needExtraUTicket);
            params.put("downloadToken", sourceDocInfo.data.downloadToken);
            params.put("nSign", nsgin);
        }

        return params;
    }

    @Override
    public String buildRequestUrl() {

        // Logging only; it has no effect on the returned URL.
        LogUtils2.d("downloadnew", "-----------文档------user/submit/downloadnew");
        return ApiUrls.Urls.SERVER + ApiUrls.Urls.bgkDownloadPath;
    }
}
