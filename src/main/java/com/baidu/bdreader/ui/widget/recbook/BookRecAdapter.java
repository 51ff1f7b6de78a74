/*
 * Supplies a RecyclerView with a private list of recommended book entries. Each entry is bound as
 * a cover image loaded through GlideImageLoader and a title whose colour follows the day or night
 * flag. The first and last rows get extra side margins. Each view holder stores the position it
 * was bound to and acts as its own click listener, passing the entry's docId to the external
 * OnItemClickListener. Both setDataList and setNightMode trigger a full rebind.
 */
package com.baidu.bdreader.ui.widget.recbook;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.bdreader.model.entity.RecBookEntity;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.imageloadservicecomponent.GlideImageLoader;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

import com.baidu.wenku.readermodule.R;

/**
 * 翻页推荐书籍adapter
 */
public class BookRecAdapter extends RecyclerView.Adapter<BookRecAdapter.BookRecViewHolder> {

    /**
     * The adapter's own list; the constructor and setDataList copy element references into it, so
     * later edits to the caller's list are not seen here.
     */
    public List<RecBookEntity> dataList = new ArrayList<>();
    /**
     * Read only at bind time, so change it through setNightMode, which rebinds the visible rows.
     */
    public boolean isNightMode;//夜间模式
    public OnItemClickListener itemClickListener;

    public BookRecAdapter(List<RecBookEntity> dataList, OnItemClickListener itemClickListener) {
        // addAll throws NullPointerException if the passed list is null.
        this.dataList.addAll(dataList);
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Replaces all contents, then notifyDataSetChanged rebinds every row, because positions may
     * have shifted.
     */
    public void setDataList(List<RecBookEntity> dataList) {
        this.dataList.clear();
        this.dataList.addAll(dataList);
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(BookRecViewHolder holder, int position) {
        RecBookEntity data = dataList.get(position);
        GlideImageLoader.getInstance().loadImage(ServiceLocator.getInstance().getAppService().getAppContext(),
                data.coveryUrl, holder.coverView, true);
        holder.titleView.setText(data.title);
        // The colour is set on every bind, not only in night mode, so a recycled holder does not
        // keep the other mode's colour.
        if (isNightMode) {
            holder.titleView.setTextColor(Color.parseColor("#999DA8"));
        } else {
            holder.titleView.setTextColor(Color.parseColor("#333B51"));
        }
        //第一个边距大一点点
        if (position == 0) {
            // Every branch rewrites both margins because holders are recycled; a holder used for
            // row 0 would otherwise keep its 25dp left margin at a middle position. With a single
            // item, this branch wins, so the right margin stays 0.
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.itemView
                    .getLayoutParams();
            lp.leftMargin = DeviceInfoUtils.dp2px(ServiceLocator.getInstance().
                    getAppService().getAppContext(), 25.0F);
            lp.rightMargin = 0;
            holder.itemView.setLayoutParams(lp);
        } else if (position == dataList.size() - 1) {//最后一个边距大一点点
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.itemView
                    .getLayoutParams();
            lp.rightMargin = DeviceInfoUtils.dp2px(ServiceLocator.getInstance().
                    getAppService().getAppContext(), 5.0F);
            lp.leftMargin = 0;
            holder.itemView.setLayoutParams(lp);
        } else {//中间的边距还原回来
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.itemView
                    .getLayoutParams();
            lp.rightMargin = 0;
            lp.leftMargin = 0;
            holder.itemView.setLayoutParams(lp);
        }
        // onClick looks up the entry by this stored index, not by the holder's adapter position.
        holder.position = position;
        holder.itemView.setOnClickListener(holder);
    }

    @Override
    public BookRecViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                .activity_book_rec_page_item, parent, false);
        return new BookRecViewHolder(view);
    }

    /**
     * Inner (non-static) class, so onClick reads the adapter's current dataList and
     * itemClickListener.
     */
    class BookRecViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView coverView;
        public WKTextView titleView;
        public int position;

        public BookRecViewHolder(View itemView) {
            super(itemView);
            coverView = (ImageView) itemView.findViewById(R.id.cover_bg_view);
            titleView = (WKTextView) itemView.findViewById(R.id.title_textview);
        }

        @Override
        public void onClick(View v) {
            RecBookEntity entity = dataList.get(position);
            // A null entry or a missing listener makes the click do nothing.
            if (entity != null && itemClickListener != null) {
                itemClickListener.onItemClick(entity.docId);
            }
        }
    }

    /**
     * notifyDataSetChanged is needed because existing rows only pick up the new colour when
     * rebound.
     */
    public void setNightMode(boolean isNightMode) {
        this.isNightMode = isNightMode;
        notifyDataSetChanged();
    }
}
