/*
 * Serializable request for a transfer download, built from a channel, document id, signature and
 * an online flag. The flag and the channel choose both the URL path and the parameter format,
 * checked in the same order: online first, then no channel, then a channel. The online branch uses
 * an MD5 token built from the document id in place of the signature and appends the common
 * parameters itself.
 */
package com.baidu.wenku.base.net.download;

import android.text.TextUtils;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.utils.FilePathUtils;
import component.toolkit.utils.encrypt.MD5;
import com.baidu.wenku.uniformcomponent.utils.NumberFormatUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

public class TransferDownloadReqAction extends RequestActionBase {

    public static final long serialVersionUID = -2217520318834076655L;

    public String mSignature;

    public String mDocId;

    public String mChannel;

    public boolean mFromOnlineWk = false;

    public TransferDownloadReqAction(String channel, String docId,
                                     String signature, boolean fromOnlineWk) {
        super(TYPE_TRANSFER_DOWNLOAD);
        mChannel = channel;
        mDocId = docId;
        mSignature = signature;
        mFromOnlineWk = fromOnlineWk;
    }

    public void setDownloadIndex(long index) {
        mIndex = index;
    }

    public String getDocId() {
        return mDocId;
    }

    public String getChannel() {
        return mChannel;
    }

    @Override
    public String buildRequestParams() {

        // This branch order matches getUrlPath, so the parameters always fit the chosen endpoint
        // path; changing one requires changing the other.
        if (mFromOnlineWk) {
            // The document id goes through strrev and gets a fixed suffix before hashing, so the
            // token depends only on the document id.
            String tokenU = NumberFormatUtils.strrev(mDocId) + "rwdk70aqPu";
            String tokenStr = MD5.md5(tokenU);
            return String.format(ApiUrls.Urls.docSignAmpFormat,
                    FilePathUtils.urlEncode(mDocId),
                    FilePathUtils.urlEncode(tokenStr))
                    + ServiceLocator.getInstance().getAppService().getCommonParamsString(false);
        } else if (TextUtils.isEmpty(mChannel)) {
            // TextUtils.isEmpty treats null and "" alike, so both select the channel-less format;
            // the id and signature are URL-encoded before formatting.
            return String.format(ApiUrls.Urls.docSignFormat,
                    FilePathUtils.urlEncode(mDocId),
                    FilePathUtils.urlEncode(mSignature));
        } else {
            return String.format(ApiUrls.Urls.channelDocSignFormat,
                    FilePathUtils.urlEncode(mChannel),
                    FilePathUtils.urlEncode(mDocId),
                    FilePathUtils.urlEncode(mSignature));
        }
    }

    @Override
    public String getUrlPath() {

        // Follows the same three-way choice as buildRequestParams.
        if (mFromOnlineWk) {
            return ApiUrls.Urls.browseDownPath;
        } else if (TextUtils.isEmpty(mChannel)) {
            return ApiUrls.Urls.syncDownOtherPath;
        } else {
            return ApiUrls.Urls.syncDownPath;
        }
    }

    /**
     * Stays -1 until setDownloadIndex assigns an index.
     */
    public long mIndex = -1;
}
