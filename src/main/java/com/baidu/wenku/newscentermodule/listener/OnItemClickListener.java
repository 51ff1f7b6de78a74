/*
 * Receives taps and long presses on an item, with its position and data.
 */
package com.baidu.wenku.newscentermodule.listener;

import android.view.View;

public interface OnItemClickListener {
    void onItemLongClick(View view, int position, Object data);

    void onItemClick(View view, int position, Object data);
}
