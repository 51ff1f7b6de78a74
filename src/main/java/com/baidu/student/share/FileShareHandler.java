/*
 * Shares the book's local file rather than a link. shareFromContext first checks that the file at
 * loaclFilePath exists, then routes by a literal channel label to e-mail, to a size-checked share
 * on index 1, or to a document share on index 3. Both share helpers build a ShareInfo whose
 * imageLocalPath is the file path and whose targetUrl is empty. They send it through startShare
 * only when the callback from ShareHandler2 is non-null.
 */
package com.baidu.student.share;

import android.app.Activity;
import android.content.Context;

import com.baidu.common.misc.EmailShareHelper;
import com.baidu.student.R;
import com.baidu.student.WKApplication;
import com.baidu.student.bdreader.ui.widget.DocShareCallback;
import com.baidu.wenku.shareservicecomponent.share.ShareInfo;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

import java.io.File;

public class FileShareHandler extends ShareHandler2 {
    public FileShareHandler(DocShareCallback shareCallback) {
        super(shareCallback);
    }

    @Override
    public void shareFromActivity(Activity activity, WenkuBook wenkuBook,
                                  String channelName) {

    }

    @Override
    public void shareFromContext(Context context, WenkuBook wenkuBook, String channelName) {
        File file = new File(wenkuBook.loaclFilePath);
        // A missing file shows a failure toast and returns, so nothing is sent.
        if (!file.exists()) {
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(),
                    "分享失败：分享文章不存在：");
            return;
        }

        // Switching on a String throws NullPointerException when channelName is null. Labels other
        // than the three literals fall through and share nothing. The "邮箱" branch casts context to
        // Activity, so callers on that path must pass an Activity.
        switch (channelName) {
            case "邮箱":
                EmailShareHelper.sendFileByEmail((Activity) context, file.getPath());
                break;
            // The "微信" label goes to shareFileToQq, which applies the 10 MB limit and sends on
            // index 1.
            case "微信":
                shareFileToQq(wenkuBook, file.getName());
                break;
            case "QQ":
                shareAsDocument(wenkuBook, file.getName());
                break;
        }
    }

    /**
     * 以文档文件形式分享.
     *
     * @param wenkuBook doc item
     * @param fileName  file name
     */
    private void shareAsDocument(WenkuBook wenkuBook, String fileName) {
        ShareInfo shareInfo = new ShareInfo();
        // The extension is the text after the last dot: "notes.v2.pdf" gives "pdf" and "report."
        // gives "". A name with no dot, such as "README", takes mExtName, or "doc" when that is
        // null.
        int extNameIndex = fileName.lastIndexOf(".");
        if (extNameIndex != -1) {
            shareInfo.fileExtension = fileName.substring(extNameIndex + 1);
        } else {
            if (wenkuBook.mExtName == null) {
                shareInfo.fileExtension = "doc";
            } else {
                shareInfo.fileExtension = wenkuBook.mExtName;
            }
        }
        shareInfo.shareFlag = 1;
        shareInfo.title = wenkuBook.mTitle;
        shareInfo.summary = String.format(WKApplication.instance().getString(R.string.sns_new_share_content),
                wenkuBook.mTitle);
        shareInfo.imageLocalPath = wenkuBook.loaclFilePath;
        shareInfo.targetUrl = "";
        if (shareView != null)
            shareView.startShare(3, shareInfo);
    }

    private void shareFileToQq(WenkuBook wenkuBook, String fileName) {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.shareFlag = 1;
        shareInfo.title = wenkuBook.mTitle;
        shareInfo.summary = String.format(WKApplication.instance().getString(R.string.sns_new_share_content),
                wenkuBook.mTitle);
        String filePath = wenkuBook.loaclFilePath;
        if (isFileSizeValid(filePath)) {
            shareInfo.imageLocalPath = filePath;
            shareInfo.targetUrl = "";
            if (shareView != null)
                shareView.startShare(1, shareInfo);
        } else {
            // A file that is too large or missing gets a guidance toast instead of a share.
            WenkuToast.showShort(WKApplication.instance(), R.string.source_doc_send_guide_to_qq);
        }
    }

    //判断待分享的文件是否存在且不超过10M
    private boolean isFileSizeValid(String filePath) {
        boolean ret = false;
        File sourceFile = new File(filePath);
        if (sourceFile.exists()) {
            // The limit is 10 * 1024 * 1024 = 10,485,760 bytes. A file of exactly that size
            // passes, one byte more fails, and a missing file also returns false.
            ret = (sourceFile.length() <= 10 * 1024 * 1024);
        }
        return ret;
    }
}
