package com.baidu.student.bdhost.app.self.share;

import android.app.Activity;

import com.baidu.student.bdhost.app.self.share.menu.ShareItem;
import com.baidu.student.bdhost.app.self.share.menu.ShareMenu;
import com.baidu.student.bdhost.app.self.share.menu.ShareMenuAdapter;
import com.baidu.student.bdhost.app.self.share.weixin.WeiXinShareContent;
import com.baidu.student.bdhost.app.self.share.weixin.WeiXinShareHandler;
import com.baidu.student.bdhost.app.self.share.weixin.WeiXinShareManager;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

/**
 * 分享入口：弹出分享菜单，按所选目标把内容交给对应的 handler
 */
public class ShareHelper {

    public static void share(final Activity activity, final ShareContent shareContent, final ShareListener listener) {
        if (activity == null || activity.isFinishing() || shareContent == null) {
            if (listener != null) {
                listener.onFailed(1);
            }
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ShareMenu shareMenu = new ShareMenu(activity);
                shareMenu.setShareMenuClickListener(new ShareMenuAdapter.ShareMenuClickListener() {
                    @Override
                    public void onShareMenuClick(int id) {
                        if (WeiXinShareManager.getInstance().getApi() == null) {
                            WeiXinShareManager.getInstance().regToWx(activity);
                        }
                        new WeiXinShareHandler().doShare(buildWeiXinContent(shareContent,
                                id == ShareItem.ID_WX_TIME_LINE), listener);
                    }
                });
                shareMenu.setMenuCancelListener(new ShareMenu.OnShareMenuCancelListener() {
                    @Override
                    public void shareMenuCancel() {
                        if (listener != null) {
                            listener.onFailed(1);
                        }
                    }
                });
                shareMenu.show();
            }
        });
    }

    /**
     * 网页形式的微信分享：链接、标题、描述和缩略图
     */
    static WeiXinShareContent buildWeiXinContent(ShareContent shareContent, boolean timeline) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareContent.getLinkUrl();
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = shareContent.getTitle();
        message.description = shareContent.getContent();
        if (shareContent.getBitmap() != null) {
            message.setThumbImage(shareContent.getBitmap());
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = message;
        req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        return new WeiXinShareContent(req);
    }
}
