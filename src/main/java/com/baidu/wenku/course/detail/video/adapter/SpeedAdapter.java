/*
 * Lists playback-speed choices in a RecyclerView and, after any tap, keeps exactly one marked. The
 * adapter copies the given items into its own list. Each row shows an item's label and uses its
 * select flag as the view's selected state. Tapping a row clears every flag, sets the tapped one,
 * redraws all rows, then reports the label and speed to the registered listener.
 */
package com.baidu.wenku.course.detail.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.course.R;
import com.baidu.wenku.course.detail.video.model.SpeedItem;

import java.util.ArrayList;
import java.util.List;

public class SpeedAdapter extends RecyclerView.Adapter<SpeedAdapter.SpeedViewHolder> {

    public List<SpeedItem> mData;
    public Context mContext;
    public OnSpeedItemClickListener itemClickListener;

    /**
     * Only the list is copied; the SpeedItem objects are shared with the caller, so select flags
     * changed on a tap are visible through the caller's references too. The argument must be
     * non-null because addAll dereferences it.
     */
    public SpeedAdapter(Context context, List<SpeedItem> mData) {
        this.mData = new ArrayList<>();
        this.mContext = context;
        this.mData.addAll(mData);
    }

    @NonNull
    @Override
    public SpeedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_speed, parent, false);
        return new SpeedViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SpeedViewHolder holder, int position) {
        SpeedItem item = mData.get(position);
        holder.bind(item);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class SpeedViewHolder extends RecyclerView.ViewHolder {
        public TextView speedText;

        public SpeedViewHolder(@NonNull View itemView) {
            super(itemView);
            speedText = (TextView) itemView.findViewById(R.id.tv_item_speed);
        }

        public void bind(final SpeedItem item) {
            speedText.setText(item.desc);
            // Set on every bind because holders are reused, so a recycled row must not keep a
            // previous item's selected state.
            speedText.setSelected(item.select);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //更新选中状态
                    for (SpeedItem speedItem : mData) {
                        // Flags are cleared across the adapter's whole list before the tapped item
                        // is set; with speeds 1.0 (selected) and 1.5, tapping 1.5 leaves only 1.5
                        // selected.
                        speedItem.select = false;
                    }
                    item.select = true;
                    // A full refresh is needed because the previously selected row may be anywhere
                    // in the list.
                    notifyDataSetChanged();

                    // The listener is optional; without one the tap still moves the highlight.
                    if (itemClickListener != null) {
                        itemClickListener.onSpeedSelected(item.desc, item.speed);
                    }
                }
            });
        }
    }

    public void setOnSpeedItemClick(OnSpeedItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnSpeedItemClickListener {
        void onSpeedSelected(String speedName, float speed);
    }
}
