/*
 * Requests one page of a note's reply list, sending the note id together with the page number and
 * page size as strings.
 */
package com.baidu.student.passnote.main.detail.model.action;

import com.baidu.student.passnote.main.detail.model.action.base.ActionRequest;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;

import java.util.Map;

public class NotePageRequest extends ActionRequest {
    public String noteId;
    public String pageNum;
    public String pageSize;

    public NotePageRequest(String noteId, String pageNum, String pageSize) {
        this.noteId = noteId;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    @Override
    public void fillParams(Map<String, String> map) {
        map.put("noteId", noteId);
        // The query keys are pn for the page number and rn for the page size; both values pass
        // through unchanged.
        map.put("pn", pageNum);
        map.put("rn", pageSize);
    }

    @Override
    public String buildRequestUrl() {
        return URL + ApiUrls.Urls.stNoteReplyListPath;
    }
}
