/*
 * Requests deletion of one reply: the constructor stores the reply id, fillParams sends it under
 * replyId, and buildRequestUrl points at the reply-delete path on the inherited URL prefix.
 */
package com.baidu.student.passnote.main.detail.model.action;

import com.baidu.student.passnote.main.detail.model.action.base.ActionRequest;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;

import java.util.Map;

public class ReplyDeleteRequest extends ActionRequest {
    public String replyId;

    public ReplyDeleteRequest(String replyId) {
        this.replyId = replyId;
    }

    @Override
    public void fillParams(Map<String, String> map) {
        map.put("replyId", replyId);
    }

    @Override
    public String buildRequestUrl() {
        return URL + ApiUrls.Urls.stNoteReplyDeletePath;
    }
}
