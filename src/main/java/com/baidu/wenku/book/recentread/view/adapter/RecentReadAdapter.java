/*
 * RecyclerView adapter that shows one row per YueDuBookInfoBean, with cover image, book name and
 * author, and opens the book's document when a row is tapped. setData copies a new list into its
 * own dataList and refreshes every row. getItemCount and onBindViewHolder read from that list, and
 * RecentReadViewHolder caches each row's child views.
 */
package com.baidu.wenku.book.recentread.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.bdlayout.callback.Callback2;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.book.R;
import com.baidu.wenku.imageloadservicecomponent.GlideImageLoader;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.database.YueDuBookInfoBean;

import java.util.LinkedList;
import java.util.List;

/**
 * 最近阅读适配器
 */
public class RecentReadAdapter extends RecyclerView.Adapter<RecentReadAdapter.RecentReadViewHolder> {
    public Context mContext;
    /**
     * Starts as an empty LinkedList so the adapter reports zero rows before setData is called.
     */
    public List<YueDuBookInfoBean> dataList;

    public RecentReadAdapter(Context context) {
        this.mContext = context;
        dataList = new LinkedList<>();
    }

    /**
     * 设置数据
     */
    public void setData(List<YueDuBookInfoBean> bookList) {
        // A null list is ignored and the current rows stay; any other list, even an empty one,
        // replaces the contents wholesale, so 5 rows followed by a 2-item list leaves 2 rows.
        if (null != bookList) {
            dataList.clear();
            dataList.addAll(bookList);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public RecentReadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recent_read, parent,
                false);
        RecentReadViewHolder holder = new RecentReadViewHolder(view);
        return holder;
    }


    @Override
    public void onBindViewHolder(RecentReadViewHolder holder, int position) {
        final YueDuBookInfoBean bean = dataList.get(position);
        // A null entry in the list leaves the holder bound as it was.
        if (bean == null) {
            return;
        }
        //加载书籍图片
        GlideImageLoader.getInstance().loadCachedImage(mContext, bean.mReadImg, -1,
                holder.ivBook);
        //设置作者
        holder.tvAuthor.setText("" + bean.mAuthor);
        //设置书名
        holder.tvName.setText("" + bean.mBookName);
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The tapped row's bean is captured as final so the listener opens that row's
                // mDocId; both result callbacks are left empty.
                BusinessServiceHub.getInstance().getReaderLauncher2().openDocument(mContext, bean.mDocId, 2, new Callback2() {
                    @Override
                    public void onError(int i, Object o) {

                    }

                    @Override
                    public void onSuccess(int i, Object o) {

                    }
                });

            }
        });
    }

    public class RecentReadViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivBook;
        public WKTextView tvName;
        public WKTextView tvAuthor;

        public RecentReadViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once when the row is inflated, so binding only sets values on
            // these cached references.
            ivBook = (ImageView) itemView.findViewById(R.id.recent_read_iv_book);
            tvName = (WKTextView) itemView.findViewById(R.id.recent_read_tv_book_name);
            tvAuthor = (WKTextView) itemView.findViewById(R.id.recent_read_tv_book_author);
        }
    }
}
