/*
 * Sends a reply id and an integer type to the replynotlike endpoint; fillParams converts the type
 * with String.valueOf, so type 1 is sent as "1".
 */
package com.baidu.student.passnote.main.detail.model.action;

import com.baidu.student.passnote.main.detail.model.action.base.ActionRequest;

import java.util.Map;

public class ReplyNotLikeRequest extends ActionRequest {
    public String replyId;
    public int mType;

    public ReplyNotLikeRequest(String replyId, int mType) {
        this.replyId = replyId;
        this.mType = mType;
    }

    @Override
    public void fillParams(Map<String, String> map) {
        map.put("replyId", replyId);
        map.put("type", String.valueOf(mType));
    }

    @Override
    public String buildRequestUrl() {
        // The path is a literal here, not an ApiUrls constant.
        return URL + "naapi/stnote/replynotlike?";
    }
}
