/*
 * Declares how documents are loaded by id, either plainly or as a source document with its info
 * entity and tag, reporting through coded callbacks, plus a separate per-document query that
 * answers through a result callback.
 */
package com.baidu.student.base.model.source;

import android.content.Context;

import com.baidu.student.onlinewenku.model.bean.SourceDocInfoEntity;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;

public interface SourceDocService {
    void onDocResult(String docId, ResultCallback resultCallback);

    void loadDoc(Context context, String docId, CodedCallback callback);

    void loadSourceDoc(Context context, String docId, SourceDocInfoEntity sourceDocInfo, String sourceTag, CodedCallback callback);

    void reloadSourceDoc(Context context, String docId, SourceDocInfoEntity sourceDocInfo, String sourceTag, CodedCallback callback);
}
