/*
 * Adapter for favorited news items that reuses BaseMyDatabaseAdapter for data and binding, and
 * creates only InformationListHolder rows.
 */
package com.baidu.wenku.mydocument.online.view.mydayabase.adapter;

import android.view.ViewGroup;

import com.baidu.wenku.mydocument.online.view.mydayabase.holder.BaseMyDatabaseViewHolder;
import com.baidu.wenku.mydocument.online.view.mydayabase.holder.InformationListHolder;

/*
 * 描述：收藏资讯Adapter
 */
public class InformationListAdapter extends BaseMyDatabaseAdapter {

    @Override
    public BaseMyDatabaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same holder.
        return InformationListHolder.getHolder(parent);
    }
}
