/*
 * Wraps a prepared WeChat message request so it can travel through the generic share interface to
 * the WeChat share handler.
 */
package com.baidu.student.bdhost.app.self.share.weixin;

import com.baidu.student.bdhost.app.self.share.ShareContent;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

public class WeiXinShareContent extends ShareContent {
    public SendMessageToWX.Req mReq;

    public WeiXinShareContent(SendMessageToWX.Req req) {
        this.mReq = req;
    }

    public SendMessageToWX.Req getReq() {
        return this.mReq;
    }
}
