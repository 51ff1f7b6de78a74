/*
 * Lists push-notification entries in a RecyclerView. Callers hand entity lists to refresh, which
 * creates the backing list lazily, optionally clears it, appends the new items and redraws every
 * row. Each bound row shows the entity's title and message and passes clicks, with position and
 * entity, to the registered listener. A nested item decoration pulls the first row upward and
 * spaces the remaining rows.
 */
package com.baidu.wenku.newscentermodule.view.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.newscentermodule.R;
import com.baidu.wenku.newscentermodule.listener.OnItemClickListener;
import com.baidu.wenku.newscentermodule.model.entity.PushNewsEntity;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;

import java.util.ArrayList;
import java.util.List;

public class PushNewsItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context mContext;
    public OnItemClickListener itemClickListener;
    /**
     * Stays null until the first refresh with non-null data; getItemCount and onBindViewHolder
     * treat null as an empty list.
     */
    public List<PushNewsEntity> list = null;

    public PushNewsItemAdapter(Context context) {
        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * A null data argument is ignored entirely, so isClear has no effect then: refresh(true, null)
     * keeps the old rows. notifyDataSetChanged redraws all rows, not only the appended range.
     */
    public void refresh(boolean isClear, List<PushNewsEntity> data) {
        if (data != null) {
            if (list == null) {
                list = new ArrayList<>();
            }
            if (isClear) {
                list.clear();
            }
            this.list.addAll(data);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PushNewsViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_push_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Returns without binding when no list exists yet or the position is outside the current
        // list.
        if (list == null || position < 0 || list.size() <= position) {
            return;
        }

        PushNewsEntity data = list.get(position);
        if (holder instanceof PushNewsViewHolder) {
            PushNewsViewHolder pushNewsViewHolder = (PushNewsViewHolder) holder;
            pushNewsViewHolder.getTitleView().setText(data.title);
            pushNewsViewHolder.getContentView().setText(data.message);

            // A new listener replaces the old one on every bind, so a recycled row reports the
            // position and entity from its latest bind. The click listener field is read at click
            // time, so a listener set after binding still receives clicks.
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, position, data);
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    /**
     * Returns the live backing list, or null before any refresh; changes made through it appear
     * only after the adapter is notified.
     */
    public List<PushNewsEntity> getList() {
        return list;
    }

    private class PushNewsViewHolder extends RecyclerView.ViewHolder {

        public WKTextView titleView;
        public WKTextView contentView;

        public PushNewsViewHolder(View itemView) {
            super(itemView);
            titleView = (WKTextView) itemView.findViewById(R.id.push_item_title);
            contentView = (WKTextView) itemView.findViewById(R.id.push_item_content);
        }

        public WKTextView getTitleView() {
            return titleView;
        }

        public WKTextView getContentView() {
            return contentView;
        }
    }

    /**
     * Inner, non-static class, so creating one needs an enclosing adapter instance.
     */
    public class MarginDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            // Adapter position 0 gets a negative 10 dp top offset, shifting it up over the space
            // above; each other row gets 7 dp above and 3 dp below.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = DeviceInfoUtils.dp2px(-10.0F);
            } else {
                outRect.top = DeviceInfoUtils.dp2px(7.0F);
                outRect.bottom = DeviceInfoUtils.dp2px(3.0F);
            }
        }
    }
}
