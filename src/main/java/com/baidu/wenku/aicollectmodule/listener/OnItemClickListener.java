/*
 * Callback for an item click, reporting the clicked view, its position and an accompanying object.
 */
package com.baidu.wenku.aicollectmodule.listener;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position, Object obj);
}
