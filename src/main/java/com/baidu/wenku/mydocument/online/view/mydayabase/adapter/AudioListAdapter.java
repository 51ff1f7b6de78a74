/*
 * Audio favorites adapter that takes all data, binding and view-type handling from
 * BaseMyDatabaseAdapter and only supplies the row holder.
 */
package com.baidu.wenku.mydocument.online.view.mydayabase.adapter;

import android.view.ViewGroup;

import com.baidu.wenku.mydocument.online.view.mydayabase.holder.AudioListHolder;
import com.baidu.wenku.mydocument.online.view.mydayabase.holder.BaseMyDatabaseViewHolder;

/*
 * 描述：音频收藏Adapter
 */
public class AudioListAdapter extends BaseMyDatabaseAdapter {
    @Override
    public BaseMyDatabaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType argument is ignored, so every row gets an AudioListHolder whatever typeList
        // maps it to.
        return AudioListHolder.getHolder(parent);
    }
}
