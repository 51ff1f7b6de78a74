/*
 * Shows a numbered list of hot search words in a RecyclerView, hands a tapped row's entity to a
 * registered listener, and then records the tap through CtjManager. Every item uses the same row
 * layout, and onBindViewHolder fills the rank, word and optional label from the entity at that
 * position. Taps do nothing until setOnHotItemClickListener has been called. The fields recorded
 * for a tap depend on whether WKConfig reports a homepage style.
 */
package com.baidu.wenku.mt.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.mt.R;
import com.baidu.wenku.mt.main.entity.HotSearchEntity;
import com.baidu.wenku.uniformcomponent.configuration.ConfigState;

import java.util.List;

public class HotSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Receives tapped entities; while it is null, taps are ignored and no action is recorded.
     */
    public OnHotItemClickListener mListener;
    public Context mContext;
    /**
     * Read on each bind and count; a null list gives zero rows.
     */
    public List<HotSearchEntity> mList;

    public HotSearchAdapter(Context context, List<HotSearchEntity> list) {
        this.mContext = context;
        this.mList = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_home_hot_search, viewGroup, false);
        return new HotSearchViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final HotSearchEntity entity = mList.get(position);
        if (holder instanceof HotSearchViewHolder) {
            HotSearchViewHolder viewHolder = (HotSearchViewHolder) holder;
            // The rank is one-based: position 0 shows "1" and position 9 shows "10".
            viewHolder.mTvNum.setText(position + 1 + "");
            viewHolder.mTvTitle.setText(entity.word);
            // A null or empty label hides the tag. Otherwise the tag is made visible again,
            // because a recycled row may still be GONE from an earlier item.
            if (TextUtils.isEmpty(entity.label)) {
                viewHolder.mTvTag.setVisibility(View.GONE);
            } else {
                viewHolder.mTvTag.setVisibility(View.VISIBLE);
                viewHolder.mTvTag.setText(entity.label);
            }

            // The listener is replaced on every bind and captures this bind's entity and position.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClick(entity);
                        // With no homepage style, only the word is sent. With a style, the
                        // zero-based position, ConfigState.testId and the style are added, so the
                        // logged index is one less than the shown rank.
                        if (TextUtils.isEmpty(WKConfig.getInstance().getHomepageStyle())) {
                            CtjManager.getInstance().addAct("50264",
                                    "act_id",
                                    "50264",
                                    "type",
                                    entity.word);
                        } else {
                            CtjManager.getInstance().addAct("50264",
                                    "act_id",
                                    "50264",
                                    "type",
                                    entity.word,
                                    "index",
                                    position,
                                    "test_id",
                                    ConfigState.testId,
                                    "homepage_style",
                                    WKConfig.getInstance().getHomepageStyle());
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Looks up the three text views once, when the row is inflated, so every later bind reuses
     * them.
     */
    private static class HotSearchViewHolder extends RecyclerView.ViewHolder {
        public TextView mTvNum;
        public TextView mTvTitle;
        public TextView mTvTag;

        public HotSearchViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvNum = (TextView) itemView.findViewById(R.id.tv_hot_num);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_hot_title);
            mTvTag = (TextView) itemView.findViewById(R.id.tv_hot_tag);
        }
    }

    public interface OnHotItemClickListener {
        void onItemClick(HotSearchEntity entity);
    }

    public void setOnHotItemClickListener(OnHotItemClickListener listener) {
        this.mListener = listener;
    }
}
