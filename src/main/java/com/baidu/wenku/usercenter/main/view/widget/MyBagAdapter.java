/*
 * Binds a list of UserCenterBagItem entries to item_my_bag rows. Each row gets an icon loaded
 * through GlideImageLoader, a title whose color can come from the item, and a click forwarded to
 * an optional OnBagItemClickListener. The adapter keeps the list by reference, and setData
 * replaces it whole and redraws every row; a null list counts as zero items. The listener field is
 * read at click time, so it can be set after rows are bound.
 */
package com.baidu.wenku.usercenter.main.view.widget;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.imageloadservicecomponent.GlideImageLoader;
import com.baidu.wenku.usercenter.R;
import com.baidu.wenku.usercenter.entity.YoungXPageConfigEntity;

import java.util.List;

public class MyBagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Activity mActivity;
    public List<YoungXPageConfigEntity.UserCenterBagItem> bagItems;
    public OnBagItemClickListener itemClickListener;

    public MyBagAdapter(Activity activity, List<YoungXPageConfigEntity.UserCenterBagItem> data) {
        super();

        mActivity = activity;
        bagItems = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View bagView = LayoutInflater.from(mActivity).inflate(R.layout.item_my_bag, parent, false);
        return new BagViewHolder(bagView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        YoungXPageConfigEntity.UserCenterBagItem item = bagItems.get(position);
        BagViewHolder bagViewHolder = (BagViewHolder) holder;
        GlideImageLoader.getInstance().loadCachedImageFade(mActivity, item.iconUrl, bagViewHolder.icon);
        try {
            if (!TextUtils.isEmpty(item.titleColor)) {
                // A malformed color makes parseColor throw IllegalArgumentException, and the
                // title then falls back to the layout's color.
                bagViewHolder.mTvTitle.setTextColor(Color.parseColor(item.titleColor));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Restores the colors captured when the holder was built, which also undoes a color
            // left on a recycled holder by an earlier item.
            bagViewHolder.mTvTitle.setTextColor(bagViewHolder.defaultTitleColors);
        }
        bagViewHolder.mTvTitle.setText(item.title);
        bagViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no listener has been set yet, the click is ignored.
                if (itemClickListener != null) {
                    itemClickListener.onBagItemClick(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is never reached with a null bagItems.
        return bagItems == null ? 0 : bagItems.size();
    }

    public void setData(List<YoungXPageConfigEntity.UserCenterBagItem> data) {
        bagItems = data;
        // notifyDataSetChanged rebinds every row because the old and new lists are not compared.
        notifyDataSetChanged();
    }

    private static class BagViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView mTvTitle;
        public ColorStateList defaultTitleColors;

        public BagViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_bag_img);
            mTvTitle = itemView.findViewById(R.id.tv_bag_title);
            // This is captured before any item color is applied, so it holds the layout's own
            // title colors that the fallback in onBindViewHolder restores.
            defaultTitleColors = mTvTitle.getTextColors();
        }
    }

    public interface OnBagItemClickListener {
        void onBagItemClick(YoungXPageConfigEntity.UserCenterBagItem item);
    }

    public void setItemClickListener(OnBagItemClickListener listener) {
        itemClickListener = listener;
    }
}
