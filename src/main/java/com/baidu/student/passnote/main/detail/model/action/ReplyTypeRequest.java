/*
 * Sends a reply id with an integer type to the reply-like path configured in ApiUrls.
 */
package com.baidu.student.passnote.main.detail.model.action;

import com.baidu.student.passnote.main.detail.model.action.base.ActionRequest;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;

import java.util.Map;

public class ReplyTypeRequest extends ActionRequest {
    public String replyId;
    public int mType;

    public ReplyTypeRequest(String replyId, int mType) {
        this.replyId = replyId;
        this.mType = mType;
    }

    @Override
    public void fillParams(Map<String, String> map) {
        map.put("replyId", replyId);
        // String.valueOf turns the int into its decimal text, so a type of 0 is sent as "0" rather
        // than dropped.
        map.put("type", String.valueOf(mType));
    }

    @Override
    public String buildRequestUrl() {
        return URL + ApiUrls.Urls.stNoteReplyLikePath;
    }
}
