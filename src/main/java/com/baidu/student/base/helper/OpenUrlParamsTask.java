/*
 * The launch happens only when "urlParams" is non-empty; "query" and "from" are passed exactly as
 * read and may be null.
 */
package com.baidu.student.base.helper;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.wenku.findanswer.search.view.AnswerDetailActivity;

import java.util.HashMap;

/**
 * Opens the answer detail page from the "urlParams", "query" and "from" parameters.
 */
public final class OpenUrlParamsTask implements Runnable {
    public final HashMap params;
    public final Activity activity;

    public OpenUrlParamsTask(HashMap params, Activity activity) {
        this.params = params;
        this.activity = activity;
    }

    @Override
    public void run() {
        // params must be non-null, and each value read must be a String, because the map is used
        // unchecked and cast directly.
        String urlParams = (String) this.params.get("urlParams");
        if (!TextUtils.isEmpty(urlParams)) {
            String query = (String) this.params.get("query");
            String from = (String) this.params.get("from");
            AnswerDetailActivity.launch(this.activity, urlParams, query, from);
        }
    }
}
