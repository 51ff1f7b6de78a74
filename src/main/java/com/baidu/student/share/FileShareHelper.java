/*
 * Shares a document either as a link card or as its downloaded file, handing every outgoing
 * request to the shareView callback inherited from ShareHandler2. shareFromActivity builds a link
 * ShareInfo and picks a socialShare index from the localized channel name. shareFromContext first
 * looks for a cached download in ReaderSettings.originalDownloadDir: if one exists it sends it to
 * the chosen channel, and if none exists it runs network, login and account checks before asking
 * the server for document info. For org-VIP books that request starts in requestOrgDocInfo, which
 * falls back to requestDocInfo on a non-zero code or a failure, and both end in
 * shareView.setDocInfo or getInfoFail.
 */
package com.baidu.student.share;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.common.account.LoginHelper;
import com.baidu.common.misc.EmailShareHelper;
import com.baidu.student.R;
import com.baidu.student.WKApplication;
import com.baidu.student.base.request.DocCopywriterRequest;
import com.baidu.student.base.request.DocDetailRequest;
import com.baidu.student.bdreader.ui.widget.DocShareCallback;
import com.baidu.student.onlinewenku.model.bean.SourceDocInfoEntity;
import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.shareservicecomponent.share.ShareInfo;
import com.baidu.wenku.uniformcomponent.configuration.DownloadConfig;
import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.ui.widget.AbnormalAccountDialog;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

import java.io.File;

/*
文件类文档分享业务类
 */
public class FileShareHelper extends ShareHandler2 {
    public FileShareHelper(DocShareCallback DocShareCallback) {
        super(DocShareCallback);
    }

    /**
     * Does nothing when no shareView is attached. titleStr must be non-null, since equals is
     * called on it, and it is matched against localized resource strings. Each match sets
     * shareType and a socialShare index, the sina_weibo branch leaves shareType at its default,
     * and a string that matches no channel sends nothing. The link is
     * DownloadConfig.jumpDownloadUrl with the wkId appended.
     */
    @Override
    public void shareFromActivity(Activity activity, WenkuBook book, String titleStr) {
        if (shareView == null) {
            return;
        }
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.shareFlag = 1;
        shareInfo.shareSource = book.shareSource;

        shareInfo.title = "『不挂科』" + book.mTitle;
        shareInfo.summary = "我正在@不挂科阅读『" + book.mTitle + "』";

        shareInfo.targetUrl = DownloadConfig.jumpDownloadUrl + book.mWkId;

        if (titleStr.equals(WKApplication.instance().getResources().getString(R.string.pengyouquan))) {
            shareInfo.shareType = 1;
            shareView.socialShare(0, shareInfo);
        } else if (titleStr.equals(WKApplication.instance().getResources().getString(R.string.weixin))) {
            shareInfo.shareType = 0;
            shareView.socialShare(1, shareInfo);
        } else if (titleStr.equals(WKApplication.instance().getResources().getString(R.string.qq_kongjian))) {
            shareInfo.shareType = 1;
            shareView.socialShare(2, shareInfo);
        } else if (titleStr.equals(WKApplication.instance().getResources().getString(R.string.qq))) {
            shareInfo.shareType = 1;
            shareView.socialShare(3, shareInfo);
        } else if (titleStr.equals(WKApplication.instance().getResources().getString(R.string.sina_weibo))) {
            shareView.socialShare(4, shareInfo);
        }
    }

    /**
     * Channel names here are literal strings, not resource lookups, and context must be an
     * Activity on the email and login paths because it is cast there. When the file exists, a name
     * other than the three cased ones does nothing.
     */
    @Override
    public void shareFromContext(Context context, WenkuBook book, String titleStr) {
        File file = findLocalFile(book);
        if (file != null) {
            switch (titleStr) {
                case "QQ":
                    // The QQ case goes through shareLocalFile, which sends with startShare index 3
                    // and no size check.
                    shareLocalFile(book, file.getName());
                    break;
                case "微信":
                    // The 微信 case goes through shareFileToQQ, which rejects missing files and
                    // files over 10 MB and sends with index 1.
                    shareFileToQQ(book, file.getName());
                    break;
                case "邮箱":
                    // A non-empty mLwId selects the user-file email variant; both variants receive
                    // the absolute path of the cached file.
                    if (!TextUtils.isEmpty(book.mLwId)) {
                        EmailShareHelper.sendUserFileByEmail((Activity) context, file.getPath());
                    } else {
                        EmailShareHelper.sendFileByEmail((Activity) context, file.getPath());

                    }
                    break;
            }
        } else {
            // With no cached file, a book with a non-empty mLwId is not requested from the server
            // here, so the user is told the file is missing and nothing else runs.
            if (!TextUtils.isEmpty(book.mLwId)) {
                WenkuToast.show("发送失败，文件不存在");
                return;
            }
            // The remaining checks run in order and each one stops at its first failure: network,
            // then login, then the abnormal-account flag. The info request fires only for an
            // online, logged-in account that is not flagged.
            if (!NetworkUtils2.isNetworkAvailable(context)) {
                WenkuToast.showShort(WKApplication.instance(), R.string.network_not_available);
                return;
            }
            if (!ServiceLocator.getInstance().getAccountService().isLogin()) {
                // 用户未登录
                LoginHelper.showLoginPrompt((Activity) context, 27);
                return;
            }
            // Only an isAbnormalAccount value of exactly 1 blocks sharing; a null
            // abnormalAccountInfo lets the request go ahead.
            if (WKConfig.getInstance().abnormalAccountInfo != null
                    && WKConfig.getInstance().abnormalAccountInfo.isAbnormalAccount == 1) {
                AbnormalAccountDialog abnormalAccountDialog = new AbnormalAccountDialog(context,
                        WKConfig.getInstance().abnormalAccountInfo.abnormalTip);
                abnormalAccountDialog.show();
                return;
            }
            if (book != null) {
                if (book.isOrgVip()) {// 检查高校机构文档
                    // Org-VIP books try the detail endpoint first, and that path falls back to
                    // requestDocInfo on its own.
                    requestOrgDocInfo(book.mWkId, titleStr);
                } else {
                    requestDocInfo(book.mWkId, titleStr);
                }
            }

        }
    }

    private void requestDocInfo(String wkId, final String title) {
        // Posts a DocCopywriterRequest and turns the reply into a SourceDocInfoEntity. JSON
        // parsing runs on a TaskExecutor2 worker, and the result is posted back to the UI thread,
        // where shareView is read again and the step is skipped if it is null. A parse exception
        // and a setDocInfo that returns false both end in getInfoFail.
        DocCopywriterRequest request = new DocCopywriterRequest(wkId, false, 1);
        HttpRequestManager.getInstance().postFormAsync(request.buildRequestUrl(),
                request.buildFullParamsMap(), new CodedCallback() {

                    @Override
                    public void onSuccess(int statusCode, final String response) {

                        TaskExecutor2.executeTask(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    final SourceDocInfoEntity entity = JSON.parseObject(response, SourceDocInfoEntity.class);
                                    TaskExecutor2.runTaskOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

                                            if (shareView == null) {
                                                return;
                                            }

                                            if (!shareView.setDocInfo(entity, title)) {
                                                shareView.getInfoFail();
                                            }
                                        }
                                    });
                                } catch (Exception e) {
                                    TaskExecutor2.runTaskOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (shareView != null) {
                                                shareView.getInfoFail();
                                            }
                                        }
                                    });
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(int statusCode, final String response) {
                        // On HTTP failure getInfoFail is called straight from the callback, with
                        // no switch to the UI thread.
                        if (shareView != null) {
                            shareView.getInfoFail();
                        }
                    }
                });
    }

    /*
    检测高校机构文档
     */
    private void requestOrgDocInfo(final String wkId, final String title) {
        // Posts a DocDetailRequest and reads only status.code from the reply to decide between a
        // local result and the copywriter request.
        DocDetailRequest request = new DocDetailRequest(wkId);
        HttpRequestManager.getInstance().postFormAsync(request.buildRequestUrl(),
                request.buildFullParamsMap(), new CodedCallback() {

                    @Override
                    public void onSuccess(int statusCode, final String response) {
                        try {
                            JSONObject jo = JSON.parseObject(response);
                            JSONObject status = jo.getJSONObject("status");
                            // getInteger returns an Integer, so a missing code becomes a
                            // NullPointerException when it is unboxed, and a missing status object
                            // fails on this call. Both land in the catch and fall back to
                            // requestDocInfo.
                            int code = status.getInteger("code");
                            if (code == 0) {
                                LogUtils2.d("高校机构", "-------------分享------" + "展示高校机构弹窗");
                                // A zero code skips the copywriter request entirely: an entity
                                // whose only field set is downloadStatus 10000 is handed to
                                // setDocInfo on the UI thread.
                                final SourceDocInfoEntity entity = new SourceDocInfoEntity();
                                entity.data = new SourceDocInfoEntity.DataEntity();
                                entity.data.downloadStatus = 10000;

                                TaskExecutor2.runTaskOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (shareView == null) {
                                            return;
                                        }
                                        if (!shareView.setDocInfo(entity, title)) {
                                            shareView.getInfoFail();
                                        }
                                    }
                                });
                            } else {
                                // A non-zero code, a parse error and a network failure all retry
                                // through requestDocInfo with the same wkId and title.
                                requestDocInfo(wkId, title);
                            }
                        } catch (Exception e) {
                            requestDocInfo(wkId, title);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String response) {
                        requestDocInfo(wkId, title);
                    }
                });
    }

    /**
     * 查找本地缓存的文件
     */
    private File findLocalFile(WenkuBook book) {
        // Scans originalDownloadDir and returns the first entry whose name contains title-wkId or
        // title-copyDocId; for example, title Math with wkId ab12 matches Math-ab12.pdf. The match
        // is a substring test, so text around that key still matches. Returns null when the
        // directory is missing or empty, when listFiles gives null, or when no entry matches.
        File dirFile;
        File file = null;
        String dirPath = ReaderSettings.originalDownloadDir + "/";
        dirFile = new File(dirPath);
        if (dirFile.isDirectory()) {
            File[] listFiles = dirFile.listFiles();
            if (listFiles != null && 0 < listFiles.length) {
                for (File f : listFiles) {
                    String temp = f.getName();
                    if (temp.contains(book.mTitle + "-" + book.mWkId) || temp.contains(book.mTitle + "-" + book.mCopyDocId)) {
                        file = f;
                    }
                    // Returns on the first hit, so when several entries match, the one listFiles
                    // reports first wins.
                    if (file != null) {
                        return file;
                    }
                }
            }
        }
        return file;
    }

    private void shareLocalFile(WenkuBook book, String fileName) {
        ShareInfo shareInfo = new ShareInfo();
        // The extension is the text after the last dot, so Math-ab12.pdf gives pdf; a name without
        // a dot falls back to mExtName, then to doc.
        int point = fileName.lastIndexOf(".");
        if (point != -1) {
            shareInfo.fileExtension = fileName.substring(point + 1);
        } else if (book.mExtName == null) {
            shareInfo.fileExtension = "doc";
        } else {
            shareInfo.fileExtension = book.mExtName;
        }
        shareInfo.shareFlag = 1;
        shareInfo.title = book.mTitle;
        shareInfo.summary = String.format(WKApplication.instance().getString(R.string.sns_new_share_content), book.mTitle);
        // From shareFromContext the name comes from a listed file and is not empty. For an empty
        // name the path is rebuilt from title and wkId, and dots are stripped from mExtName so
        // that .pdf yields Math-ab12.pdf, not Math-ab12..pdf.
        if (fileName.isEmpty()) {
            if (book.mExtName == null) {
                shareInfo.imageLocalPath = ReaderSettings.originalDownloadDir + "/" + book.mTitle + "-" + book.mWkId + ".doc";
            } else {
                String extName = book.mExtName.replace(".", "");
                shareInfo.imageLocalPath = ReaderSettings.originalDownloadDir + "/" + book.mTitle + "-" + book.mWkId + "." + extName;
            }
        } else {
            shareInfo.imageLocalPath = ReaderSettings.originalDownloadDir + "/" + fileName;
        }
        shareInfo.targetUrl = "";
        if (shareView != null) {
            shareView.startShare(3, shareInfo);
        }
    }

    /**
     * Builds the same path as shareLocalFile but leaves fileExtension unset and checks the file
     * before sharing; a missing or oversized file shows a guide toast instead.
     */
    private void shareFileToQQ(WenkuBook book, String fileName) {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.shareFlag = 1;
        shareInfo.title = book.mTitle;
        shareInfo.summary = String.format(WKApplication.instance().getString(R.string.sns_new_share_content), book.mTitle);

        String path;
        if (fileName.isEmpty()) {
            if (book.mExtName == null) {
                path = ReaderSettings.originalDownloadDir + "/" + book.mTitle + "-" + book.mWkId + ".doc";
            } else {
                String extName = book.mExtName.replace(".", "");
                path = ReaderSettings.originalDownloadDir + "/" + book.mTitle + "-" + book.mWkId + "." + extName;
            }
        } else {
            path = ReaderSettings.originalDownloadDir + "/" + fileName;
        }
        if (!isShareableFile(path)) {
            WenkuToast.showShort(WKApplication.instance(), R.string.source_doc_send_guide_to_qq);
            return;
        }
        shareInfo.imageLocalPath = path;
        shareInfo.targetUrl = "";
        if (shareView != null) {
            shareView.startShare(1, shareInfo);
        }
    }

    // 文件需存在且不超过10MB
    private boolean isShareableFile(String path) {
        File file = new File(path);
        // 10485760 is 10 × 1024 × 1024, so a file of exactly 10 MB still passes; a path that does
        // not exist is rejected by exists() before its length counts.
        return file.exists() && file.length() <= 10485760L;
    }

}
