/*
 * Video favorites adapter that takes data and binding from BaseMyDatabaseAdapter and creates
 * VideoListHolder rows for every view type.
 */
package com.baidu.wenku.mydocument.online.view.mydayabase.adapter;

import android.view.ViewGroup;

import com.baidu.wenku.mydocument.online.view.mydayabase.holder.BaseMyDatabaseViewHolder;
import com.baidu.wenku.mydocument.online.view.mydayabase.holder.VideoListHolder;

/*
 * 描述：视频收藏Adapter
 */
public class VideoListAdapter extends BaseMyDatabaseAdapter {

    @Override
    public BaseMyDatabaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return VideoListHolder.getHolder(parent);
    }
}
