/*
 * Builds a note-create request carrying either text content or a picture id, plus an optional
 * picture size. The constructor files the single value under a field chosen by type, and
 * fillParams reads that same type to pick which key to send, so both must use the same codes.
 */
package com.baidu.student.passnote.main.detail.model.action;

import android.text.TextUtils;

import com.baidu.student.passnote.main.detail.model.action.base.ActionRequest;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;

import java.util.Map;

public class NoteContentRequest extends ActionRequest {
    public String content;
    public String picId;
    public String picSize;
    public int mType;

    public NoteContentRequest(String replyValues, int mType, String imagePath) {
        // type 0 sends text content, type 1 sends a picture id
        if (mType == 0) {
            this.content = replyValues;
        } else if (mType == 1) {
            this.picId = replyValues;
        }
        this.mType = mType;
        // picSize is computed from imagePath for every type, text included, and is sent only when
        // TextUtils.isEmpty reports it non-empty.
        this.picSize = getImageSize(imagePath);
    }

    @Override
    public void fillParams(Map<String, String> map) {
        switch (mType) {
            case 0:
                map.put("content", content);
                break;
            case 1:
                map.put("picId", picId);
                break;
            // Any other type leaves both fields unset and adds neither key.
            default:
                break;
        }
        if (!TextUtils.isEmpty(picSize)) {
            map.put("picSize", picSize);
        }
    }

    @Override
    public String buildRequestUrl() {
        return URL + ApiUrls.Urls.stNoteCreatePath;
    }
}
