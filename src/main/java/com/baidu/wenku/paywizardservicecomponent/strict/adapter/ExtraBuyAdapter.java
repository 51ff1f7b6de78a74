/*
 * Shows add-on purchase items in a RecyclerView, one inflated row per item with cover image,
 * title, price, struck-through original price and a state label. The adapter keeps its own list,
 * which the constructor fills and refresh replaces whole. A tapped row passes its item's fields to
 * the listener set through setOnItemClick. The listener is read at tap time, so it can be set
 * after rows are bound.
 */
package com.baidu.wenku.paywizardservicecomponent.strict.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.imageloadservicecomponent.GlideImageLoader;
import com.baidu.wenku.paywizardservicecomponent.R;
import com.baidu.wenku.paywizardservicecomponent.strict.model.ExtraBuyInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 加购Adapter
 *
 */
public class ExtraBuyAdapter extends RecyclerView.Adapter<ExtraBuyAdapter.ExtraBuyViewHolder> {
    public Context mContext;
    /**
     * A separate list from the caller's, so changes to the caller's list show only after refresh
     * copies them in.
     */
    public List<ExtraBuyInfo.ExtraBuyItem> mData = new ArrayList<>();
    /**
     * Null means taps do nothing; it may be set or replaced at any time because each click reads
     * it afresh.
     */
    public OnItemClickListener itemClickListener;

    public ExtraBuyAdapter(Context mContext, List<ExtraBuyInfo.ExtraBuyItem> dataList) {
        this.mContext = mContext;
        if (dataList != null) {
            mData.addAll(dataList);
        }
    }

    @Override
    public ExtraBuyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_extra_buy, viewGroup, false);
        return new ExtraBuyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ExtraBuyViewHolder holder, int position) {
        // The position always comes from RecyclerView within getItemCount, so it indexes mData
        // directly.
        holder.bind(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setOnItemClick(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void refresh(List<ExtraBuyInfo.ExtraBuyItem> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        // The whole list is redrawn, since refresh has no finer record of which items changed.
        notifyDataSetChanged();
    }

    class ExtraBuyViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverImg;
        public TextView priceTv, titleTv, originPriceTv, stateTv;

        public ExtraBuyViewHolder(View itemView) {
            super(itemView);

            coverImg = (ImageView) itemView.findViewById(R.id.iv_extra_url);
            titleTv = (TextView) itemView.findViewById(R.id.tv_extra_title);
            priceTv = (TextView) itemView.findViewById(R.id.tv_extra_price);
            originPriceTv = (TextView) itemView.findViewById(R.id.tv_extra_origin_price);
            stateTv = (TextView) itemView.findViewById(R.id.tv_extra_state);
        }

        public void bind(ExtraBuyInfo.ExtraBuyItem item) {
            GlideImageLoader.getInstance().loadDrawableImageWithIndex(getContext(), item.imgUrl,
                    getContext().getResources().getDrawable(R.drawable.course_default_bg), coverImg, 2);
            titleTv.setText(item.goodsName);
            priceTv.setText(item.price);
            // 加删除线
            originPriceTv.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
            originPriceTv.setText(item.originPrice);
            // With isBuy 0 the label depends on goodsTpl: 1 or 5 gives 购买 and any other value
            // gives 领取. isBuy 1 gives 已领取, and any other isBuy leaves the label text unchanged.
            if (item.isBuy == 0) {
                if (1 == item.goodsTpl || 5 == item.goodsTpl) {
                    stateTv.setText("购买");
                } else {
                    stateTv.setText("领取");
                }
            } else if (item.isBuy == 1) {
                stateTv.setText("已领取");
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Float.parseFloat throws on a null or non-numeric price, for example "¥9.9".
                    // The catch prints the error, and the listener is then not called. The ids,
                    // type and tpl become strings by concatenation, so 3 becomes "3".
                    try {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick("" + item.goodsId,
                                    "" + item.goodsType, "" + item.goodsTpl,
                                    item.imgUrl, Float.parseFloat(item.price),
                                    item.goodsName, item.courseId, item.jumpUrl);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private Context getContext() {
        return mContext;
    }

    /**
     * Receives one tapped item's fields, with the price already parsed to a float.
     */
    public interface OnItemClickListener {
        void onItemClick(String goodsId, String goodsType, String tpl, String goodsIconUrl, float price, String goodsName, String courseId, String jumpUrl);
    }
}
