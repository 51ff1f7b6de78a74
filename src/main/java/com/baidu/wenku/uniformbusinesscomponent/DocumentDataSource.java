/*
 * Declares paged querying of AnswerRecord rows plus update, rename and open operations, each keyed
 * by an int id.
 */
package com.baidu.wenku.uniformbusinesscomponent;

import com.baidu.wenku.uniformcomponent.database.model.AnswerRecord;

import java.util.List;

public interface DocumentDataSource {
    /**
     * Returns a List of AnswerRecord; skip and limit are ints, and the sort fields come as a list
     * with a single ascending flag for them all.
     */
    List<AnswerRecord> queryDocuments(int skip, int limit, List<String> sortFields, boolean ascending);

    void updateDocument(int id, String newTitle, String previewTitle);

    void openDocument(android.app.Activity activity, int id);

    void renameDocument(int id, String newTitle);

    List<AnswerRecord> getDocumentsByFolder(int documentId);
}
