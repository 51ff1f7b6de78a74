/*
 * Binds a list of business ad entries to a RecyclerView, with one inflated row per entry that
 * shows the entry's name. The constructor and setData copy the given entries into the adapter's
 * own list, which getItemCount and onBindViewHolder then read. Each bound row stores its position
 * as its view tag. Its click and long-click handlers pass that position to the listener set
 * through setOnItemClickListener. setData only replaces the list contents, so the caller must
 * trigger the RecyclerView refresh afterwards.
 */
package com.baidu.wenku.adscomponent.business.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.adscomponent.R;
import com.baidu.wenku.adscomponent.business.model.BusinessAdEntity;
import com.baidu.wenku.base.view.adapter.IAdapter;
import com.baidu.wenku.base.view.widget.WKTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商业ad数据适配器
 */
public class BusinessAdWidgetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context mContext;

    /**
     * The adapter owns this list. The constructor and setData refill it with the caller's elements
     * and never keep the caller's list itself.
     */
    public ArrayList<BusinessAdEntity.UcenterconfEntity.OpEntity> adItems =
            new ArrayList<BusinessAdEntity.UcenterconfEntity.OpEntity>();

    private IAdapter.OnItemClickListener itemClickListener;

    /**
     * A null list leaves the adapter empty instead of failing.
     */
    public BusinessAdWidgetAdapter(Context context, List<BusinessAdEntity.UcenterconfEntity.OpEntity> list) {
        mContext = context;
        if (list != null) {
            adItems.clear();
            adItems.addAll(list);
        }
    }

    public void setOnItemClickListener(IAdapter.OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return adItems.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView, not the inflater, adds the row to its
        // parent.
        return new ItemViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.widget_business_ad_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        // A missing holder, a holder of another type or a negative position binds nothing.
        if (adItems == null || viewHolder == null || !(viewHolder instanceof ItemViewHolder) || i < 0) {
            return;
        }

        BusinessAdEntity.UcenterconfEntity.OpEntity business = adItems.get(i);
        ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
        itemViewHolder.desText.setText(business.mName);

        // The position is stored on the row so the handlers read it at click time. Both the tag
        // and the listeners are replaced each time a recycled holder is bound again.
        viewHolder.itemView.setTag(i);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, (int) viewHolder.itemView.getTag());
                }
            }
        });

        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemLongClick(v, (int) viewHolder.itemView.getTag());
                }
                // Returning true consumes the long press, even when no listener is set.
                return true;
            }
        });

        // The divider is made visible on every row, including the last.
        itemViewHolder.lineView.setVisibility(View.VISIBLE);
    }


    /**
     * 设置数据
     */
    public void setData(List<BusinessAdEntity.UcenterconfEntity.OpEntity> list) {
        // A null list is ignored, and the previous entries stay.
        if (adItems != null && list != null) {
            adItems.clear();
            adItems.addAll(list);
        }
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {

        public ImageView arrowImage;

        public WKTextView desText;

        public View lineView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            arrowImage = itemView.findViewById(R.id.iv_right_arrow);
            desText = itemView.findViewById(R.id.tv_des);
            lineView = itemView.findViewById(R.id.view_line);
        }
    }
}
