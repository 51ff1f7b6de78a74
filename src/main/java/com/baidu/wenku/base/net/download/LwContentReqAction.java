/*
 * Serializable request for one paper download, carried inside the service intent. It holds
 * document metadata, the paper id and an assigned download index. The info request targets a fixed
 * server path and sends the app's common parameters plus the paper id and an MD5 token derived
 * from it. buildRequestParams and getUrlPath return empty and null, which the base buildRequestUrl
 * turns into the server root, query suffix, separator and common parameters only.
 */
package com.baidu.wenku.base.net.download;

import com.baidu.wenku.base.net.download.model.DownloadFileType;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import component.toolkit.utils.encrypt.MD5;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

/**
 * 单篇论文下载请求
 *
 */
public class LwContentReqAction extends RequestActionBase {

    public static final long serialVersionUID = -8427157249072700312L;

    public String mDocId;

    public int mSearchIndex;
    public String mDocTitle;
    public String mDocExt;

    public String mSource;

    public int mComposingType = 0;

    public int mDocType;

    public int mDownloadType;

    public DownloadFileType mFileType;

    public String mLwId;

    public String directUrl;

    public int pdt = 1;

    public LwContentReqAction(String lwId, String docId, String docTitle, String docExt, String source, int searchIndex, int docType, int downloadType, DownloadFileType fileType, int composingType) {
        // Registers under the request type "dc", the same value as TYPE_DOC_CONTENT.
        super("dc");
        mLwId = lwId;
        mDocId = docId;
        mDocType = docType;
        mDownloadType = downloadType;
        mDocTitle = docTitle;
        mDocExt = docExt;
        mSource = source;
        mSearchIndex = searchIndex;
        mFileType = fileType;
        mComposingType = composingType;
    }

    public void setDownloadIndex(long index) {
        mIndex = index;
    }

    public DownloadFileType getDownloadFileType() {
        return mFileType;
    }

    public String getDocInfoUrl() {
        return ApiUrls.Urls.SERVER + ApiUrls.Urls.lunwenInfoPath;
    }

    public String getDocId() {
        return mDocId;
    }

    public Map<String, String> buildFullParamsMap() {
        // lunwenId and infoToken are written into the map obtained from the app service and
        // replace any keys with the same names.
        Map<String, String> map = ServiceLocator.getInstance().getAppService().getCommonParamsMap();

        map.put("lunwenId", mLwId);
        map.put("infoToken", getToken());
        return map;
    }

    private String getToken() {
        // The token hashes the paper id followed by "_info_"; a null id is concatenated as
        // "null_info_".
        return MD5.md5(mLwId + "_info_");
    }

    @Override
    public String buildRequestParams() {
        return "";
    }

    @Override
    public String getUrlPath() {
        return null;
    }

    /**
     * Stays -1 until setDownloadIndex assigns an index.
     */
    public long mIndex = -1;
}
