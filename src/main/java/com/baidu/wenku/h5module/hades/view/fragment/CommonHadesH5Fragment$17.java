/*
 * Download listener that routes each download request by its url. Empty urls are ignored. Urls
 * containing the fixed host marker open in WebUpdateActivity straight away on wifi. Off wifi, a
 * MessageDialog asks first, and CommonHadesH5Fragment$17$1 starts the same activity if the user
 * confirms. Any other url is handed to the system with an ACTION_VIEW intent. Exceptions thrown
 * along the way are caught and only logged with LogUtils2.e.
 */
package com.baidu.wenku.h5module.hades.view.fragment;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.DownloadListener;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.base.view.widget.MessageDialog;
import com.baidu.wenku.h5module.view.activity.WebUpdateActivity;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;

public class CommonHadesH5Fragment$17 implements DownloadListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public CommonHadesH5Fragment this$0;

    public CommonHadesH5Fragment$17(CommonHadesH5Fragment this$0) {
        // Titan hotfix hook: a patch may take over the constructor body
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            (context.initArgs = new Object[1])[0] = this$0;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.this$0 = this$0;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Interceptable interceptable = $ic;
        // invokeCommon takes the arguments boxed in an array, with contentLength as a Long. Apart
        // from url, the arguments are not otherwise used here.
        if (interceptable == null || interceptable.invokeCommon(1048576, this, new Object[]{url, userAgent, contentDisposition, mimetype, contentLength}) == null) {
            try {
                if (!TextUtils.isEmpty(url)) {
                    // This is a plain substring test, so the marker appearing anywhere in the url,
                    // including its path or query, selects this branch.
                    if (url.contains("docs-vendor.example")) {
                        // Only the wifi check decides whether to ask: whenever isWifiConnected
                        // returns false, the user is prompted before anything opens.
                        if (NetworkUtils2.isWifiConnected(CommonHadesH5Fragment.getNetworkContext(this.this$0))) {
                            WebUpdateActivity.start(CommonHadesH5Fragment.getLaunchContext(this.this$0), url, true);
                        } else {
                            MessageDialog dialog = new MessageDialog(CommonHadesH5Fragment.getDialogContext(this.this$0));
                            // The message text, the cancel label and the continue label are passed
                            // in that order.
                            dialog.setMessageText("当前您处于4G网络，\n是否继续下载？", "取消", "继续下载");
                            dialog.setListener(new CommonHadesH5Fragment$17$1(this, url));
                            dialog.show();
                        }
                    } else {
                        // If no activity can handle the intent, startActivity throws and the catch
                        // below logs it.
                        Intent viewIntent = new Intent("android.intent.action.VIEW");
                        viewIntent.setData(Uri.parse(url));
                        this.this$0.startActivity(viewIntent);
                    }
                }
            } catch (Exception e) {
                // Only the exception's message is logged, and it may be null for some exceptions.
                LogUtils2.e(e.getMessage());
            }
        }
    }
}
