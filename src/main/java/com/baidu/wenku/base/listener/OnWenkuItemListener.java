package com.baidu.wenku.base.listener;

import android.app.Activity;

/**
 * Result of an action on a document (such as adding it to My Wenku): the result code, the action
 * (20010 for adding to My Wenku), and the document's id.
 */
public interface OnWenkuItemListener {
    void onItemResult(int code, int action, String wkId, Activity activity);
}
