/*
 * Requests the summary of one note, identified by the id passed to the constructor and sent under
 * noteId, against the note-summary path appended to the inherited URL prefix.
 */
package com.baidu.student.passnote.main.detail.model.action;

import com.baidu.student.passnote.main.detail.model.action.base.ActionRequest;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;

import java.util.Map;

public class NoteSummaryRequest extends ActionRequest {
    public String noteId;

    public NoteSummaryRequest(String noteId) {
        this.noteId = noteId;
    }

    @Override
    public void fillParams(Map<String, String> map) {
        map.put("noteId", noteId);
    }

    @Override
    public String buildRequestUrl() {
        return URL + ApiUrls.Urls.stNoteSummaryPath;
    }
}
