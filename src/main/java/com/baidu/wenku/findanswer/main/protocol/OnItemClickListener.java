/*
 * Item callbacks carrying the clicked view, position and bound data.
 */
package com.baidu.wenku.findanswer.main.protocol;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position, Object data);

    void addOrRemove(int position, Object data);

}
