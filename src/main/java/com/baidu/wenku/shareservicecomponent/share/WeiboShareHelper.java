/*
 * Shares content to Sina Weibo through the Weibo SDK. The constructor makes sure the SDK is
 * installed and registers a share handler. shareContent casts the inherited data field to
 * ShareInfo, builds a WeiboMultiMessage from it and sends it. handleResponse passes the result
 * intent back to the handler, which calls the WbShareCallback methods here. Those methods report a
 * result code to ShareManager, notify its callback if one is set, and may show a toast.
 */
package com.baidu.wenku.shareservicecomponent.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.baidu.wenku.shareservicecomponent.R;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sina.weibo.sdk.utils.Utility;

import component.toolkit.utils.toast.WenkuToast;

/**
 * 新浪微博分享帮助类
 */
public class WeiboShareHelper extends ShareExecutor implements WbShareCallback {

    /**
     * 新浪微博分享处理对象
     */
    public WbShareHandler shareHandler;

    /**
     * 构造方法
     *
     * @param activity Activity类型实例
     */
    public WeiboShareHelper(Activity activity) {
        // A failed checkInit is taken to mean the SDK is not installed yet, so it is installed
        // using the application context rather than the activity.
        try {
            WbSdk.checkInit();
        } catch (Exception e) {
            installWeiboSdk(activity.getApplicationContext());
        }
        shareHandler = new WbShareHandler(activity);
        // A registerApp failure is only logged; the handler is still kept and used for every later
        // share.
        try {
            shareHandler.registerApp();
        } catch (Exception e) {
            e.printStackTrace();
        }
        shareHandler.setProgressColor(0xff33b5e5);
    }

    /**
     * Any exception from building AuthInfo or installing is logged and swallowed. The later
     * checkInit in shareContent then throws again and ends in the failure toast.
     */
    private void installWeiboSdk(Context context) {
        try {
            AuthInfo authInfo = new AuthInfo(context, "YOUR_WEIBO_APP_KEY", "https://passport.example",
                    "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
            //初始化微博SDK
            WbSdk.install(context, authInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void shareFile(Activity activity) {
    }

    @Override
    public void shareContent(int shareType, Activity activity) {
        // Every exception here is turned into a share_fail toast and is not rethrown: a failed SDK
        // check, a data field that is not a ShareInfo, or an error while building the message.
        try {
            //检查SDK是否初始化
            WbSdk.checkInit();
            //发送分享
            sendShareMessage((ShareInfo) data, activity);
        } catch (Exception e) {
            WenkuToast.showShort(activity.getApplicationContext(),
                    ServiceLocator.getInstance().getAppService().getAppContext().getString(R.string.share_fail));
        }
    }

    @Override
    public void handleResponse(Intent intent, Object data) {
        // A null intent or a missing handler means none of the callbacks below run, so no result
        // is reported.
        if (shareHandler != null && intent != null) {
            shareHandler.doResultIntent(intent, this);
        }
    }

    /**
     * 构造并发送多条消息分享
     *
     * @param shareInfo ShareInfo实例
     * @param activity  Activity类型实例
     */
    private void sendShareMessage(ShareInfo shareInfo, Activity activity) {
        //构造WeiboMultiMessage对象，添加分享的文本、图片
        WeiboMultiMessage weiboMultiMessage = new WeiboMultiMessage();

        // targetUrl takes priority. A non-empty URL produces a webpage message, and the title is
        // used only as the page title with no text object. A title alone produces a text message.
        // If both are empty, only an image can be attached.
        if (!TextUtils.isEmpty(shareInfo.targetUrl)) {
            //1. 网页分享
            weiboMultiMessage.mediaObject = buildWebpageObject(shareInfo);
        } else if (!TextUtils.isEmpty(shareInfo.title)) {
            //2. 文本分享
            weiboMultiMessage.textObject = buildTextObject(shareInfo);
        }

        //3. 图片分享(仅在已安装微博时)
        if (WbSdk.isWbInstall(activity) && !TextUtils.isEmpty(shareInfo.imageLocalPath)) {
            // The image is attached only when the Weibo app is installed and a local path is set.
            // It can sit alongside either the webpage or the text object.
            weiboMultiMessage.imageObject = buildImageObject(shareInfo);
        }

        try {
            // Exceptions here are only logged, so a send that fails at this point produces no
            // toast and no callback.
            shareHandler.shareMessage(weiboMultiMessage, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 封装WebpageObject对象
     *
     * @param shareInfo ShareInfo实例
     * @return WebpageObject实例
     */
    private WebpageObject buildWebpageObject(ShareInfo shareInfo) {
        WebpageObject weiboWebpageObject = new WebpageObject();
        // Each webpage object gets a freshly generated GUID as its identify value.
        weiboWebpageObject.identify = Utility.generateGUID();
        weiboWebpageObject.title = shareInfo.title;
        weiboWebpageObject.description = shareInfo.summary;

        // extraText is treated as a file path for the thumbnail. When it is empty, the bundled
        // ic_share_yellow drawable is used instead.
        Bitmap drawable = TextUtils.isEmpty(shareInfo.extraText) ? BitmapFactory.decodeResource(ServiceLocator.getInstance().getAppService()
                .getAppContext().getResources(), R.drawable.ic_share_yellow) : BitmapFactory.decodeFile(shareInfo.extraText);
        weiboWebpageObject.setThumbImage(drawable);
        weiboWebpageObject.actionUrl = shareInfo.targetUrl;
        weiboWebpageObject.defaultText = ServiceLocator.getInstance().
                getAppService().getAppContext().getString(R.string.sns_query_result_share_title);

        return weiboWebpageObject;
    }

    /**
     * 封装ImageObject对象：图片消息对象(本地图片，为空时用默认图标)
     *
     * @return ImageObject对象
     */
    private ImageObject buildImageObject(ShareInfo shareInfo) {
        // When the path is empty, the decoded app icon is used. When called from sendShareMessage
        // the path is always non-empty, so the local file is used.
        int defaultResId = R.drawable.icon;
        Bitmap bitmap = BitmapFactory.decodeResource(ServiceLocator.getInstance().
                getAppService().getAppContext().getResources(), defaultResId);
        ImageObject imageObject = new ImageObject();
        if (!TextUtils.isEmpty(shareInfo.imageLocalPath)) {
            imageObject.setImageObject(BitmapFactory.decodeFile(shareInfo.imageLocalPath));
        } else {
            imageObject.setImageObject(bitmap);
        }
        return imageObject;
    }

    /**
     * 封装TextObject对象：文本消息对象
     *
     * @return TextObject对象
     */
    private TextObject buildTextObject(ShareInfo shareInfo) {
        TextObject textObject = new TextObject();
        textObject.text = shareInfo.title;
        return textObject;
    }

    @Override
    public void onWbShareSuccess() {
        // The result is always reported first with code 1. If ShareManager has a callback, success
        // is passed to it with destination 4 and the toast is suppressed by blanking the message.
        // Otherwise the share_success toast is shown.
        String message = ServiceLocator.getInstance().getAppService().getAppContext().getString(R.string.share_success);
        notifyShareResult(1);
        if (ShareManager.getInstance().getCallback() != null) {
            ShareManager.getInstance().onShareSuccess(4);
            message = "";
        }
        if (!TextUtils.isEmpty(message)) {
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), message);
        }
    }

    @Override
    public void onWbShareCancel() {
        // Cancel reports code 3 and forwards it to the callback as a failure. No toast is shown.
        notifyShareResult(3);
        if (ShareManager.getInstance().getCallback() != null) {
            ShareManager.getInstance().notifyFail();
        }
    }

    @Override
    public void onWbShareFail() {
        // Unlike success, the failure toast is shown even when a callback exists, as long as the
        // share_fail string is non-empty.
        String message = ServiceLocator.getInstance().getAppService().getAppContext().getString(R.string.share_fail);
        notifyShareResult(2);
        if (ShareManager.getInstance().getCallback() != null) {
            ShareManager.getInstance().notifyFail();
        }
        if (!TextUtils.isEmpty(message)) {
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), message);
        }
    }

    /**
     * @param result 分享的结果
     */
    private void notifyShareResult(int result) {
        // Every result is reported with 4 as the second argument, the same value passed as the
        // destination on success.
        ShareManager.getInstance().reportShareResult(result, 4);
    }
}
