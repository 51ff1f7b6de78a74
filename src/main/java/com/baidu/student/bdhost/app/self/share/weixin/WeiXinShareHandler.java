/*
 * Sends a WeChat share request and reports the outcome to an optional listener. The request goes
 * out through the singleton manager's API, so the manager's regToWx must have run first, because
 * getApi returns only what regToWx set.
 */
package com.baidu.student.bdhost.app.self.share.weixin;

import com.baidu.student.bdhost.app.self.share.ShareContent;
import com.baidu.student.bdhost.app.self.share.ShareHandler;
import com.baidu.student.bdhost.app.self.share.ShareListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

public class WeiXinShareHandler implements ShareHandler {
    public String mTransaction;

    public WeiXinShareHandler() {
        // The transaction is fixed when the handler is built, so every request sent through one
        // handler carries the same string.
        this.mTransaction = String.valueOf(System.currentTimeMillis());
    }

    @Override
    public void doShare(ShareContent shareContent, ShareListener shareListener) {
        // Any other content type is reported with failure code 2, the same code used when sending
        // fails.
        if (!(shareContent instanceof WeiXinShareContent)) {
            if (shareListener != null) {
                shareListener.onFailed(2);
                return;
            }
            return;
        }
        SendMessageToWX.Req req = ((WeiXinShareContent) shareContent).getReq();
        req.transaction = this.mTransaction;
        // onSuccess fires as soon as sendReq returns true, before any reply from WeChat arrives.
        boolean sent = WeiXinShareManager.getInstance().getApi().sendReq(req);
        if (shareListener != null) {
            if (sent) {
                shareListener.onSuccess();
            } else {
                shareListener.onFailed(2);
            }
        }
    }
}
