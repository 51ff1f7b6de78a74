/*
 * Shows the user's recently used audio items as a RecyclerView list, one inflated row per
 * AudioHistoryEntity kept in the adapter's own historyList. The constructor fills that list,
 * setAudioData replaces it and removeDataPosition shrinks it, while getItemCount and
 * onBindViewHolder read it. Each bind asks the presenter for its current model to decide whether
 * to show the selection checkbox. Taps and long presses on a row are passed, with the bound
 * position, to the listener set through setOnItemClickListener.
 */
package com.baidu.wenku.mydocument.online.view.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.base.view.widget.WKCheckBox;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.imageloadservicecomponent.GlideImageLoader;
import com.baidu.wenku.mydocument.R;
import com.baidu.wenku.mydocument.offline.view.adapter.IAdapter;
import com.baidu.wenku.mydocument.online.presenter.BatchCollectContract;
import com.baidu.wenku.uniformcomponent.model.WenkuBookItem;
import com.baidu.wenku.uniformcomponent.model.WenkuItem;
import com.baidu.wenku.uniformcomponent.model.bean.AudioHistoryEntity;
import com.baidu.wenku.uniformcomponent.ui.widget.RoundImageView;
import com.baidu.wenku.uniformcomponent.utils.NumberFormatUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的-我的音视频-最近使用列表类
 */

public class RecentAudioListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
                    implements IAdapter {

    public Context mContext;
    public IAdapter.OnItemClickListener onItemClickListener;
    /**
     * Adapter-owned rows; the item count, binding and click positions all index into this list, so
     * any change to it needs a matching notify on the adapter.
     */
    public ArrayList<AudioHistoryEntity> historyList = new ArrayList<>();
    public BatchCollectContract.View2 presenter;

    /**
     * Copies datas instead of keeping the caller's list, so later edits to that list do not reach
     * the adapter; datas must be non-null, since addAll throws on null.
     */
    public RecentAudioListAdapter(Context context, List<AudioHistoryEntity> datas,
                                  BatchCollectContract.View2 presenter) {
        mContext = context;
        this.presenter = presenter;
        historyList.clear();
        historyList.addAll(datas);
    }

    /**
     * 设置数据
     *
     * @param list
     */
    public void setData(ArrayList<WenkuItem> list) {

    }

    public void setData(List<WenkuBookItem> list) {

    }

    /**
     * 刷新当前数据列表
     *
     * @param mList
     */
    public void setAudioData(List<AudioHistoryEntity> mList) {
        // A null mList is ignored and the current rows stay; nothing is notified here, so the list
        // redraws only once the adapter is told of the change.
        if (historyList != null && mList != null) {
            historyList.clear();
            historyList.addAll(mList);
        }
    }

    /**
     * 删除指定数据
     *
     * @param position
     */
    public void removeDataPosition(int position) {
        // Positions at or past the end are ignored, so with 3 rows position 3 removes nothing;
        // later rows shift down by one, leaving their stored tags stale until they are bound
        // again.
        if (null != historyList && historyList.size() > position) {
            historyList.remove(position);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AudioViewHolder(
                LayoutInflater.from(mContext).inflate(R.layout.md_recent_audio_item,
                        parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // model 1 is the edit (selection) mode
        boolean editMode = presenter.getModel() == 1;

        final AudioHistoryEntity entity = historyList.get(position);
        // Holders are recycled, so each branch sets both states of a property (bold on or off,
        // checkbox shown or gone); otherwise a row could keep the previous row's look.
        if (holder instanceof AudioViewHolder && null != entity) {
            AudioViewHolder viewHolder = (AudioViewHolder) holder;
            viewHolder.mTitle.setText(entity.mTitle);
            // A zero price shows the free label in bold; other prices are stored in hundredths, so
            // 1990 becomes 1990/100f and shows as ¥19.9.
            if (entity.mPrice == 0) {
                viewHolder.priceView.setText("免费");
                viewHolder.priceView.getPaint().setFakeBoldText(true);
            } else {
                viewHolder.priceView.setText("¥"+ entity.mPrice/100f);
                viewHolder.priceView.getPaint().setFakeBoldText(false);
            }
            // OR-ing in the strike-through flag keeps the paint's other flags, and setting it
            // again on a rebind changes nothing.
            viewHolder.oriPriceView.setText("¥" +entity.mOriPrice / 100f);
            viewHolder.oriPriceView.getPaint().setFlags(
                    viewHolder.oriPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.countView.setText("共" + entity.mCounts + "节");

            String counts = NumberFormatUtils.formatCount(entity.mPlayCounts);
            viewHolder.popNumView.setText(mContext.getString(R.string.my_audio_listen_num, counts));
            // In edit mode the box reflects the entity's checked state.
            if (editMode) {
                viewHolder.checkBox.setVisibility(View.VISIBLE);
                viewHolder.checkBox.setChecked(entity.isChecked());
            } else {
                viewHolder.checkBox.setVisibility(View.GONE);
            }
            GlideImageLoader.getInstance().loadImageIntoView(mContext,
                    entity.mCover,
                    viewHolder.typeImageView);

            // The clicked position is read back from this tag, so a recycled view reports the
            // position of its latest bind.
            viewHolder.itemView.setTag(position);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != onItemClickListener) {
                        onItemClickListener.onItemClick(view, (Integer) viewHolder.itemView.getTag());
                    }
                }
            });

            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (null != onItemClickListener) {
                        onItemClickListener.onItemLongClick(v, (Integer) viewHolder.itemView.getTag());
                    }
                    // Returning true consumes the long press, so the plain click listener does not
                    // also fire.
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return historyList.size();
    }

    @Override
    public void setOnItemClickListener(IAdapter.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    class AudioViewHolder extends RecyclerView.ViewHolder {

        public WKTextView mTitle;
        public WKTextView oriPriceView;
        public WKTextView popNumView;
        public WKCheckBox checkBox;
        public RoundImageView typeImageView;
        public WKTextView priceView;
        public WKTextView countView;

        public AudioViewHolder(View view) {
            super(view);
            mTitle = view.findViewById(R.id.title_textview);
            priceView = view.findViewById(R.id.tv_price);
            oriPriceView = view.findViewById(R.id.tv_oriprice);
            popNumView = view.findViewById(R.id.tv_popnum);
            checkBox = view.findViewById(R.id.list_item_checkbox);
            typeImageView = view.findViewById(R.id.iv_doc_type);
            countView = view.findViewById(R.id.tv_rt_count);  //共几节
        }
    }

}
