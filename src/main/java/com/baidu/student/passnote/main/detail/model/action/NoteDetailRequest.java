/*
 * Requests the details of one note: fillParams sends the note id under the key noteId, and
 * buildRequestUrl appends the note-info path to the inherited URL prefix.
 */
package com.baidu.student.passnote.main.detail.model.action;

import com.baidu.student.passnote.main.detail.model.action.base.ActionRequest;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;

import java.util.Map;

public class NoteDetailRequest extends ActionRequest {
    public String noteId;

    public NoteDetailRequest(String noteId) {
        this.noteId = noteId;
    }

    @Override
    public void fillParams(Map<String, String> map) {
        map.put("noteId", noteId);
    }

    @Override
    public String buildRequestUrl() {
        return URL + ApiUrls.Urls.stNoteInfoPath;
    }
}
