/*
 * Callback contract for sharing a document: it reports a failure to fetch info, receives the
 * document details with a download URL, and starts platform or social sharing.
 */
package com.baidu.student.bdreader.ui.widget;

import com.baidu.student.onlinewenku.model.bean.SourceDocInfoEntity;
import com.baidu.wenku.shareservicecomponent.share.ShareInfo;

public interface DocShareCallback {

    void getInfoFail();

    boolean setDocInfo(SourceDocInfoEntity sourceDocInfoEntity, String downloadUrl);

    void startShare(int sharePlatformOpenType, ShareInfo shareInfo);

    void socialShare(int share_popup, ShareInfo shareInfo);
}
