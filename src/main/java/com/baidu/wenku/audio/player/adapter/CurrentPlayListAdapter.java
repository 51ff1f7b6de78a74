/*
 * Feeds the current play queue's catalog entries into a RecyclerView with one row layout and
 * holder type. setData and refreshPlayItem redraw every row, while setPaid and
 * setAudioClickListener only store values that reach rows on their next bind. Each bind pushes the
 * listener, playing index, paid flags and a fixed "queue" source into the holder before handing it
 * the entry and its position.
 */
package com.baidu.wenku.audio.player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.audio.R;
import com.baidu.wenku.audio.detail.adapter.AudioBaseHolder;
import com.baidu.wenku.audio.detail.adapter.AudioCataLogHolder;
import com.baidu.wenku.audio.detail.model.entity.CatalogInfo;
import com.baidu.wenku.audio.inface.AudioClickListener;

import java.util.ArrayList;
import java.util.List;

public class CurrentPlayListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context mContext;
    public AudioClickListener mAudioClickListener;
    public List<CatalogInfo> mDataList = new ArrayList<>();
    /**
     * Starts at -1, which matches no adapter position, so no row begins marked as the one playing.
     */
    public int mPlayIndex = -1;
    public boolean isPaid;
    public boolean isNeedPay;

    public CurrentPlayListAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<CatalogInfo> list) {
        mDataList.clear();
        // Copies the entries into the adapter's own list, so later changes to the caller's list
        // are not seen until setData runs again.
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    public void refreshPlayItem(int pos) {
        this.mPlayIndex = pos;
        notifyDataSetChanged();
    }

    public void setPaid(boolean isPaid, boolean isNeedPay) {
        this.isPaid = isPaid;
        this.isNeedPay = isNeedPay;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_audio_catlog, parent, false);
        return new AudioCataLogHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AudioBaseHolder) {
            AudioBaseHolder mHolder = (AudioBaseHolder) holder;
            mHolder.addAudioClickListener(mAudioClickListener);
            mHolder.setPlayIndex(mPlayIndex);
            mHolder.setPaid(isPaid, isNeedPay);
            mHolder.setFrom("queue");
            mHolder.bindData(mDataList.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only one view type exists, so every row is inflated from the same catalog layout.
        return 0;
    }

    public void setAudioClickListener(AudioClickListener mAudioClickListener) {
        this.mAudioClickListener = mAudioClickListener;
    }
}
