/*
 * Web view download listener that routes a URL by its host. A host that is not baidu.com or one of
 * its subdomains goes to the system as a VIEW intent, and the activity finishes. A Baidu URL opens
 * WebUpdateActivity at once on Wi-Fi; otherwise it opens only after a confirmation dialog whose
 * text depends on the reader flags.
 */
package com.baidu.wenku.h5module.hades.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.DownloadListener;

import com.baidu.wenku.base.view.widget.MessageDialog;
import com.baidu.wenku.h5module.view.activity.WebUpdateActivity;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;

import java.util.Locale;

public class CommonHadesH5Activity$20 implements DownloadListener {
    public final CommonHadesH5Activity this$0;

    public CommonHadesH5Activity$20(CommonHadesH5Activity activity) {
        this.this$0 = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Intent intent;
        try {
            // A null or empty url is ignored.
            if(!TextUtils.isEmpty(url)) {
                if(!isBaiduHost(url)) {
                    // Hosts outside baidu.com, including URLs with no parseable host, leave the
                    // app this way. finish runs only after startActivity returns.
                    intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(url));
                    this.this$0.startActivity(intent);
                    this.this$0.finish();
                } else if(NetworkUtils2.isWifiConnected(this.this$0)) {
                    // On Wi-Fi no confirmation is asked, and the flag passed is the negation of
                    // isFromYuedu.
                    WebUpdateActivity.start(this.this$0, url, !CommonHadesH5Activity.isFromYuedu(this.this$0));
                } else {
                    // Not on Wi-Fi: ask before downloading over mobile data.
                    String message = "";
                    String positiveText = "继续下载";
                    // The reader case picks between two prompts by hasFreeBookCoupon. Only the
                    // coupon prompt replaces the default positive button text.
                    if(CommonHadesH5Activity.isYueduReader(this.this$0)) {
                        if(BusinessServiceHub.getInstance().getWenkuBusinessManager().hasFreeBookCoupon()) {
                            message = "当前您处于4G网络，是否继续下载百度阅读并免费领取100元购书券？";
                            positiveText = "下载并领取100元券";
                        } else {
                            message = "当前您处于4G网络，是否继续下载百度阅读并领取100元代金券？";
                        }
                    } else {
                        message = "当前您处于4G网络，\n是否继续下载？";
                    }

                    MessageDialog dialog = new MessageDialog(this.this$0);
                    dialog.setMessageText(message, "取消", positiveText);
                    // isYueduOrigin affects only the dialog width, which is set before show.
                    if(CommonHadesH5Activity.isYueduOrigin(this.this$0)) {
                        dialog.setWidth(300);
                    }

                    // The url travels with the listener so the positive button can start
                    // WebUpdateActivity for the same download.
                    dialog.setListener(new CommonHadesH5Activity$20$1(this, url));
                    dialog.show();
                }
            }
        } catch (Exception e) {
            // Exceptions are only logged, for example ActivityNotFoundException when no app
            // handles the VIEW intent. In that case finish is never reached and the activity stays
            // open.
            LogUtils2.e(e.getMessage());
        }

    }

    /**
     * Lowercases the host, then accepts exactly "baidu.com" or any name ending in ".baidu.com".
     * Example: "Wenku.BAIDU.com" becomes "wenku.baidu.com" and matches. "notbaidu.com" fails
     * because it lacks the leading dot. A null host returns false.
     */
    private static boolean isBaiduHost(String url) {
        String host = Uri.parse(url).getHost();
        if(host == null) {
            return false;
        }
        // Locale.ROOT keeps lowercasing independent of the device language.
        host = host.toLowerCase(Locale.ROOT);
        return host.equals("baidu.com") || host.endsWith(".baidu.com");
    }
}
