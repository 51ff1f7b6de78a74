/*
 * Shares a WenkuBook to one of five social channels through the inherited shareView, and keeps an
 * index given to the constructor. shareFromActivity stores the book, the target name and a cleared
 * imagePath in fields. It then either downloads the book's small picture into shareDir and shares
 * from the download callback, or shares at once. doShare reads only those fields, so a second call
 * made before a download finishes replaces what the pending callback will send. Each method apart
 * from the constructor first offers its call to the static $ic hook and skips its own body when
 * the hook returns a non-null result.
 */
package com.baidu.student.share;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.student.R;
import com.baidu.student.WKApplication;
import com.baidu.student.bdreader.ui.widget.DocShareCallback;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.BaseStringCallback;
import com.baidu.wenku.shareservicecomponent.share.ShareInfo;
import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;

public class IndexedSharePresenter extends ShareHandler2 {
    public static Interceptable $ic = null;
    /**
     * Directory the share icon is downloaded into, normally taken from ReaderSettings.wenkuStDir
     * when the class is initialized.
     */
    public static String shareDir;
    public transient FieldHolder $fh;
    /**
     * Local path of the downloaded icon. It is reset to null on each share and set only by a
     * successful download.
     */
    public String imagePath;
    public WenkuBook book;
    public int position;
    public String shareTarget;

    // A Titan hotfix may take over the static initialization.
    static {
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeClinit(-1921967636, "Lcom/baidu/student/e/b/h;");
            if (result != null) {
                Interceptable interceptor = result.interceptor;
                if (interceptor != null) {
                    $ic = interceptor;
                }
                // When bit 1 of flags is set, only the post-initialization hook runs and this
                // block never assigns shareDir; every other branch gives it the reader directory.
                if ((result.flags & 1) != 0) {
                    interceptable.invokePostClinit(-1921967636, "Lcom/baidu/student/e/b/h;");
                } else {
                    shareDir = ReaderSettings.wenkuStDir;
                }
            } else {
                shareDir = ReaderSettings.wenkuStDir;
            }
        } else {
            shareDir = ReaderSettings.wenkuStDir;
        }
    }

    public IndexedSharePresenter(DocShareCallback shareCallback, int position) {
        super(shareCallback);
        this.position = position;
    }

    @Override // com.baidu.student.share.ShareHandler2
    public void shareFromActivity(Activity activity, WenkuBook book, String target) {
        Interceptable interceptable = $ic;
        // A non-null hook result means the hook handled the call, so the local body is skipped.
        if (!(interceptable == null || interceptable.invokeLLL(1048576, this, activity, book, target) == null)) {
            return;
        }
        // The fields are written before the shareView check, so even a share that stops here
        // overwrites what a pending download callback will later send.
        this.book = book;
        this.shareTarget = target;
        this.imagePath = null;
        if (shareView == null) {
            return;
        }
        // With a picture URL the share waits for the download. Without one it goes out at once,
        // and imagePath stays null.
        if (!TextUtils.isEmpty(this.book.shareSmallPicUrl)) {
            downloadShareIcon(this.book.shareSmallPicUrl);
        } else {
            doShare();
        }
    }

    @Override // com.baidu.student.share.ShareHandler2
    public void shareFromContext(Context context, WenkuBook book, String activity) {
        Interceptable interceptable = $ic;
        if (!(interceptable == null || interceptable.invokeLLL(1048577, this, context, book, activity) == null)) {
            return;
        }
    }

    private void doShare() {
        Interceptable interceptable = $ic;
        // Returns early if the hook handled the call, if no book has been stored, or if the target
        // name is null or empty.
        if (!(interceptable == null || interceptable.invokeV(65540, this) == null) || this.book == null || TextUtils.isEmpty(this.shareTarget)) {
            return;
        }
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.shareFlag = 1;
        shareInfo.shareSource = this.book.shareSource;
        int titlePos = this.position;
        // The target must equal the localized display text of one of five string resources; each
        // match picks a channel index from 0 to 4 for socialShare, and a target matching none
        // sends nothing. For example, the weixin text gives channel 1 with shareType 0, while
        // pengyouquan gives channel 0 with shareType 1.
        if (this.shareTarget.equals(WKApplication.instance().getResources().getString(R.string.pengyouquan))) {
            shareInfo.title = this.book.mTitle;
            shareInfo.targetUrl = this.book.shareUrl;
            // Both WeChat branches carry the local icon path in extraText, while the two QQ
            // branches pass the remote picture URL in imageUrl.
            shareInfo.extraText = this.imagePath;
            shareInfo.summary = this.book.shareDes;
            shareInfo.shareType = 1;
            shareView.socialShare(0, shareInfo);
        } else if (this.shareTarget.equals(WKApplication.instance().getResources().getString(R.string.weixin))) {
            shareInfo.title = this.book.mTitle;
            shareInfo.targetUrl = this.book.shareUrl;
            shareInfo.extraText = this.imagePath;
            shareInfo.summary = this.book.shareDes;
            shareInfo.shareType = 0;
            shareView.socialShare(1, shareInfo);
        } else if (this.shareTarget.equals(WKApplication.instance().getResources().getString(R.string.qq_kongjian))) {
            shareInfo.title = this.book.mTitle;
            shareInfo.targetUrl = this.book.shareUrl;
            shareInfo.imageUrl = this.book.shareSmallPicUrl;
            shareInfo.summary = this.book.shareDes;
            shareInfo.shareType = 1;
            shareView.socialShare(2, shareInfo);
        } else if (this.shareTarget.equals(WKApplication.instance().getResources().getString(R.string.qq))) {
            shareInfo.title = this.book.mTitle;
            shareInfo.targetUrl = this.book.shareUrl;
            shareInfo.summary = this.book.shareDes;
            shareInfo.imageUrl = this.book.shareSmallPicUrl;
            shareInfo.shareType = 1;
            shareView.socialShare(3, shareInfo);
        } else if (this.shareTarget.equals(WKApplication.instance().getResources().getString(R.string.sina_weibo))) {
            // The Weibo title fills the sns_share_pro_weibo format with the book title and share
            // URL; the local icon goes in imageLocalPath and no summary is set.
            shareInfo.title = String.format(WKApplication.instance().getString(R.string.sns_share_pro_weibo), this.book.mTitle, this.book.shareUrl);
            shareInfo.targetUrl = this.book.shareUrl;
            shareInfo.imageLocalPath = this.imagePath;
            shareView.socialShare(4, shareInfo);
        }
    }

    private void downloadShareIcon(String url) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(65541, this, url) == null) {
            // Every download writes to the same file name in shareDir, so a later download
            // replaces the earlier icon.
            HttpRequestManager.getInstance().downloadFileAsync(url, shareDir, "share_icon.png", false, new BaseStringCallback() {
                public static Interceptable $ic;
                public transient FieldHolder $fh;

                @Override
                public void onSuccess(String filePath) {
                    Interceptable interceptable = $ic;
                    if (interceptable == null || interceptable.invokeL(1048577, this, filePath) == null) {
                        // imagePath must be set before doShare runs, because doShare reads it from
                        // the field.
                        IndexedSharePresenter.this.imagePath = filePath;
                        IndexedSharePresenter.this.doShare();
                    }
                }

                @Override
                public void onFailure(int errorType, String errorMessage) {
                    Interceptable interceptable = $ic;
                    if (interceptable == null || interceptable.invokeIL(1048576, this, errorType, errorMessage) == null) {
                        // A failed download still shares, with imagePath left null.
                        super.onFailure(errorType, errorMessage);
                        IndexedSharePresenter.this.doShare();
                    }
                }
            });
        }
    }
}
