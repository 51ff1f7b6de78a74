/*
 * Shows a course's video episodes in a RecyclerView, colouring each title by whether it can be
 * played and whether it is selected, and marking unpaid playable episodes with a trial icon. Taps
 * on unplayable rows show a toast and stop; other taps redraw the list and pass the position to
 * the listener. Selection changes only through refreshData(int), while refreshData(List) replaces
 * the whole data set.
 */
package com.baidu.wenku.course.detail.video.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.course.R;
import com.baidu.wenku.course.detail.video.VideoEntity;

import component.toolkit.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.VideoViewHolder> {

    public OnVideoItemClickListener itemClickListener;
    public List<VideoEntity> mData;
    public Context mContext;

    /**
     * A null list gives an empty adapter; otherwise the entries are copied into a list owned by
     * the adapter.
     */
    public VideoListAdapter(Context mContext, List<VideoEntity> mData) {
        this.mData = new ArrayList<>();
        this.mContext = mContext;
        if (mData != null) {
            this.mData.addAll(mData);
        }
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_video, parent, false);
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
        holder.bind(mData.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class VideoViewHolder extends RecyclerView.ViewHolder{

        public TextView titleTv;
        public TextView durationTv;
        public ImageView tryIcon;

        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.tv_course_tile);
            durationTv = itemView.findViewById(R.id.tv_course_duration);
            tryIcon = (ImageView) itemView.findViewById(R.id.iv_try_icon);
        }

        public void bind(final VideoEntity item, final int position) {
            titleTv.setText(item.getMediaTitle());
            durationTv.setText(item.getDuration());
            // Reset first because holders are recycled; only the branch below may show the icon
            // again.
            tryIcon.setVisibility(View.GONE);

            //根据状态设置颜色和角标
            if (!item.canPlay()) {//不可播放
                titleTv.setTextColor(Color.parseColor("#999999"));
            } else {
                if (item.isSelect()) {
                    titleTv.setTextColor(Color.parseColor("#FDD000"));
                } else {
                    titleTv.setTextColor(Color.WHITE);
                    if (!item.isPaid()) {
                        tryIcon.setVisibility(View.VISIBLE);
                    }
                }
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looks up the item in mData by the position captured at bind time.
                    if (!mData.get(position).canPlay()) {
                        ToastUtils.t("购买后可学习");
                        return;
                    }
                    // The tap itself sets no select flag, so the highlight moves only when
                    // refreshData(int) is called later.
                    notifyDataSetChanged();
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position);
                    }
                }
            });
        }
    }

    public void setOnVideoItemClick(OnVideoItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * 适用于点击后刷新选中状态
     */
    public void refreshData(int currentPosition) {
        // Marks only the item at currentPosition; a value outside 0 to size minus 1, such as -1,
        // clears the selection on every item.
        for (int i = 0; i < mData.size(); i++) {
            VideoEntity item = mData.get(i);
            if (i == currentPosition) {
                item.setSelect(true);
            } else {
                item.setSelect(false);
            }
        }

        notifyDataSetChanged();
    }

    /**
     * 适用于刷新数据源
     */
    public void refreshData(List<VideoEntity> list) {
        // Clearing and refilling keeps the same list instance that the click handlers read from; a
        // null list leaves the adapter empty.
        mData.clear();
        if (list != null) {
            mData.addAll(list);
        }
        notifyDataSetChanged();
    }

    public interface OnVideoItemClickListener {
        void onItemClick(int position);
    }
}
