/*
 * Describes one document download request: its identifiers and options, and the signed query
 * strings for the info API, the page-pack view API and the download call itself. Each sign is an
 * MD5 of the reversed doc id plus a fixed suffix. The page variant also mixes in the page number
 * and the page count. Callers assign mIndex through setDownloadIndex.
 */
package com.baidu.wenku.base.net.download;

import com.baidu.wenku.base.net.download.model.DownloadFileType;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.utils.FilePathUtils;
import component.toolkit.utils.encrypt.MD5;
import com.baidu.wenku.uniformcomponent.utils.NumberFormatUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.HashMap;
import java.util.Map;

public class DocContentReqAction extends RequestActionBase {
    public static final String URL_API_DOC_VIEW_PARAM = "type=2&sign=%s&rt=Retype&doc_id=%s&pn=%d&rn=%d&aimw=%d&%s";
    /**
     * In getDocInfoUrl, extct is filled with 0, extsale with 1, and the common parameters go last.
     */
    public static final String URL_API_DOC_INFO_PARAM = "extct=%d&extsale=%d&doc_id=%s&sign=%s&%s";
    public static final long serialVersionUID = -8427157249072700112L;
    public String directUrl;
    public int mComposingType = 0;
    public String mDocId;
    public String mDocTitle;
    public int mDocType;
    public int mDownloadType;
    public String mSource;
    /**
     * Default 1; buildRequestParams overwrites it whenever bit 4 of mDownloadType is set.
     */
    public int pdt = 1;
    public String mDocExt;
    public int mSearchIndex;
    public DownloadFileType mFileType;
    public long mIndex = -1L;

    public DocContentReqAction(String docId, String title, String ext, String source, int searchIndex, int type, int download_type, DownloadFileType fileType, int composingType) {
        super("dc");
        mDocId = docId;
        mDocType = type;
        mDownloadType = download_type;
        mDocTitle = title;
        mDocExt = ext;
        mSource = source;
        mSearchIndex = searchIndex;
        mFileType = fileType;
        mComposingType = composingType;
    }

    @Override
    public DocContentReqAction clone() {
        // Copies only the constructor arguments, so the clone starts with mIndex -1, pdt 1 and a
        // null directUrl.
        return new DocContentReqAction(mDocId, mDocTitle, mDocExt, mSource, mSearchIndex, mDocType, mDownloadType, mFileType, mComposingType);
    }

    public DownloadFileType getDownloadFileType() {
        return mFileType;
    }

    private String getSign() {
        // For doc id "abc" the hash input is "cba" followed by the suffix literal.
        return MD5.md5(NumberFormatUtils.strrev(mDocId) + "YOUR_SIGN_SALT");
    }

    public String getDocInfoUrl(){
        String commonParams = ServiceLocator.getInstance().getAppService().getCommonParamsString(true);
        String params = String.format(URL_API_DOC_INFO_PARAM,0, 1, mDocId, getSign(),commonParams);
        return ApiUrls.Urls.allInfoUrl + params;
    }

    private String getSign(int page, int count) {
        // For doc id "abc", page 2 and count 10, the hash input is "cba_2_10_" followed by the
        // suffix literal.
        return MD5.md5(String.format("%s_%d_%d_%s", new Object[]{NumberFormatUtils.strrev(this.mDocId), page, count, "YOUR_SIGN_SALT"}));
    }

    public String getBdeFPackUrl(int page, int count, int screenWidth) {
        String commonParams = ServiceLocator.getInstance().getAppService().getCommonParamsString(true);
        String params = String.format("type=2&sign=%s&rt=Retype&doc_id=%s&pn=%d&rn=%d&aimw=%d&%s", getSign(page,count), mDocId, page, count, screenWidth, commonParams);
        return ApiUrls.Urls.SERVER + ApiUrls.Urls.docViewPath + params;
    }

    public void setDownloadIndex(long index) {
        mIndex = index;
    }

    public String getDocId() {
        return mDocId;
    }

    @Override
    public String getUrlPath() {
        return null;
    }

    @Override
    public String buildRequestParams() {
        Map<String, String> params = new HashMap();
        // The same sign as getSign(), URL-encoded below together with the doc id.
        String sign = MD5.md5(NumberFormatUtils.strrev(mDocId) + "YOUR_SIGN_SALT");
        String urlStr = String.format("rt=dc&pw=0&pn=0&rn=0&awk=mydown&ver=2&doc_id=%1$s&dt=%2$s&sign=%3$s",
                FilePathUtils.urlEncode(mDocId), Integer.valueOf(mDocType), FilePathUtils.urlEncode(sign));
        params.put("source", mSource);
        params.put("doc_title", mDocTitle);
        params.put("doc_ext", mDocExt);
        params.put("mtkey","uid");
        // The search index is sent only when the source is exactly "search".
        if("search".equals(mSource)) {
            params.put("si", mSearchIndex + "");
        }

        // Tests bit 4 alone: a download type of 5 (binary 101) adds pdt and fr, and 3 (binary 011)
        // does not. As a side effect the pdt field becomes 2 for a "pdf" extension and 1
        // otherwise.
        if((mDownloadType & 4) == 4) {
            if("pdf".equals(mDocExt)) {
                pdt = 2;
            } else {
                pdt = 1;
            }

            urlStr = urlStr.concat("&pdt=" + pdt + "&fr=android");
        }

        // The map entries (source, title, extension, mtkey and sometimes si) are formatted by the
        // base class and added after a final "&".
        urlStr = urlStr.concat("&" + buildCommonParamsString(params));
        return urlStr;
    }
}
