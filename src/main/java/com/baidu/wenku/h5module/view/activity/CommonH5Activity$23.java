/*
 * Handles downloads started by the web page. Empty URLs are ignored. URLs on a baidu.com host open
 * the update screen at once on Wi-Fi; otherwise the user must confirm in a dialog. Any other URL
 * goes to the system through a view intent, and this activity closes.
 */
package com.baidu.wenku.h5module.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.DownloadListener;

import com.baidu.wenku.base.view.widget.MessageDialog;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;

import java.util.Locale;

public class CommonH5Activity$23 implements DownloadListener {
    public final CommonH5Activity activity;

    public CommonH5Activity$23(CommonH5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        try {
            if (!TextUtils.isEmpty(url)) {
                if (isBaiduHost(url)) {
                    // Without Wi-Fi the prompt text changes with the activity's promotion flag and
                    // with whether the user holds a free-book coupon. Only the coupon case
                    // replaces the confirm label.
                    if (NetworkUtils2.isWifiConnected(this.activity)) {
                        WebUpdateActivity.start(this.activity, url, !CommonH5Activity.isDirectDownloadMode(this.activity));
                    } else {
                        String tips = "当前您处于4G网络，\n是否继续下载？";
                        String ok = "继续下载";
                        if (CommonH5Activity.isReaderAppPromotion(this.activity)) {
                            if (BusinessServiceHub.getInstance().getWenkuBusinessManager().hasFreeBookCoupon()) {
                                tips = "当前您处于4G网络，是否继续下载百度阅读并免费领取100元购书券？";
                                ok = "下载并领取100元券";
                            } else {
                                tips = "当前您处于4G网络，是否继续下载百度阅读并领取100元代金券？";
                            }
                        }
                        MessageDialog dialog = new MessageDialog(this.activity);
                        dialog.setMessageText(tips, "取消", ok);
                        if (CommonH5Activity.useFixedDialogWidth(this.activity)) {
                            dialog.setWidth(300);
                        }
                        dialog.setListener(new CommonH5Activity$23$1(this, url));
                        dialog.show();
                    }
                } else {
                    // The current page closes after handing off, so the user returns to the
                    // external app's result. A failure such as no activity able to handle the
                    // intent is caught below and only logged.
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(url));
                    this.activity.startActivity(intent);
                    this.activity.finish();
                }
            }
        } catch (Exception e) {
            LogUtils2.e(e.getMessage());
        }
    }

    private static boolean isBaiduHost(String url) {
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        return host.equals("baidu.com") || host.endsWith(".baidu.com");
    }
}
