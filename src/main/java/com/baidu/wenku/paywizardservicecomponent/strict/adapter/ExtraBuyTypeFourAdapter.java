/*
 * Shows type-four add-on content in a RecyclerView, one inflated row per item with a title and a
 * description. Both texts are parsed as HTML, so markup in them shows as formatting. As with the
 * other adapter, the constructor copies the given list into the adapter's own, and refresh
 * replaces it and redraws. Rows have no click handling.
 */
package com.baidu.wenku.paywizardservicecomponent.strict.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.paywizardservicecomponent.R;
import com.baidu.wenku.paywizardservicecomponent.strict.model.ExtraBuyTypeFourInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 加购类型四Adapter
 *
 */
public class ExtraBuyTypeFourAdapter extends RecyclerView.Adapter<ExtraBuyTypeFourAdapter.ExtraBuyTypeFourViewHolder> {
    public Context mContext;
    /**
     * Filled only by copying, so the caller's list can change without affecting the rows until
     * refresh.
     */
    public List<ExtraBuyTypeFourInfo.ContentItem> mData = new ArrayList<>();

    public ExtraBuyTypeFourAdapter(Context mContext, List<ExtraBuyTypeFourInfo.ContentItem> dataList) {
        this.mContext = mContext;
        if (dataList != null) {
            mData.addAll(dataList);
        }
    }

    @Override
    public ExtraBuyTypeFourViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_extra_buy_type_four, viewGroup, false);
        return new ExtraBuyTypeFourViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ExtraBuyTypeFourViewHolder holder, int position) {
        holder.bind(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * A null list empties the adapter rather than failing.
     */
    public void refresh(List<ExtraBuyTypeFourInfo.ContentItem> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        // Every row is rebound, because no per-item change is reported.
        notifyDataSetChanged();
    }

    class ExtraBuyTypeFourViewHolder extends RecyclerView.ViewHolder {
        public TextView titleTv, descTv;

        public ExtraBuyTypeFourViewHolder(View itemView) {
            super(itemView);
            titleTv = (TextView) itemView.findViewById(R.id.tv_item_title);
            descTv = (TextView) itemView.findViewById(R.id.tv_item_desc);
        }

        public void bind(ExtraBuyTypeFourInfo.ContentItem item) {
            // Html.fromHtml turns tags such as <b> into styled spans instead of showing them as
            // text.
            titleTv.setText(Html.fromHtml(item.title));
            descTv.setText(Html.fromHtml(item.desc));
        }
    }
}
