package com.baidu.student.base.model.source;

import android.content.Context;

import com.baidu.student.onlinewenku.model.bean.SourceDocInfoEntity;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;

/**
 * Every method returns nothing, so callers receive results only through the callback they pass in.
 */
public interface SourceDocService {
    void onDocResult(String str, ResultCallback resultCallback);

    void loadDoc(Context context, String str, CodedCallback codedCallback);

    void loadSourceDoc(Context context, String str, SourceDocInfoEntity sourceDocInfoEntity, String str2, CodedCallback codedCallback);

    void reloadSourceDoc(Context context, String str, SourceDocInfoEntity sourceDocInfoEntity, String str2, CodedCallback codedCallback);
}
