package com.baidu.wenku.officepoimodule.helper;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.common.misc.EmailShareHelper;
import com.baidu.wenku.officepoimodule.R;
import com.baidu.wenku.shareservicecomponent.share.ShareInfo;
import com.baidu.wenku.shareservicecomponent.share.ShareManager;

import java.io.File;

/**
 * 源文档分享：把本地打开的文档文件发给微信、QQ 或邮箱
 * 渠道由分享面板条目的显示文案决定
 */
public class SourceDocShareHelper {

    private SourceDocShareHelper() {
    }

    public static void shareSourceDoc(Activity activity, String filePath, String label) {
        if (activity == null || TextUtils.isEmpty(filePath) || label == null) {
            return;
        }
        if (label.equals(activity.getString(R.string.mail))) {
            EmailShareHelper.sendFileByEmail(activity, filePath);
        } else if (label.equals(activity.getString(R.string.weixin))) {
            ShareManager.getInstance().shareFile(1, buildFileInfo(filePath), activity);
        } else if (label.equals(activity.getString(R.string.qq))) {
            ShareManager.getInstance().shareFile(3, buildFileInfo(filePath), activity);
        }
    }

    private static ShareInfo buildFileInfo(String filePath) {
        ShareInfo info = new ShareInfo();
        String name = new File(filePath).getName();
        int dot = name.lastIndexOf('.');
        info.title = dot > 0 ? name.substring(0, dot) : name;
        info.fileExtension = dot > 0 ? name.substring(dot + 1) : "";
        info.shareFlag = 1;
        info.imageLocalPath = filePath;
        info.targetUrl = "";
        return info;
    }
}
