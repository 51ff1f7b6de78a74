/*
 * Shows recommended books as rows of cover and title that open the tapped book's detail page. Data
 * enters through setData, which copies the given books into the adapter's own list and redraws;
 * each bind then reads one entry by position, loads its cover and sets its title, and the click
 * handler uses that same entry.
 */
package com.baidu.wenku.book.bookdetail.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.book.R;
import com.baidu.wenku.book.bookdetail.data.model.RecommendBookInfo;
import com.baidu.wenku.book.bookdetail.view.activity.BookDetailActivity;
import com.baidu.wenku.book.bookshop.view.adapter.AbstractShopAdapter;
import com.baidu.wenku.book.bookshop.view.adapter.NestFullViewHolder;
import com.baidu.wenku.imageloadservicecomponent.GlideImageLoader;

import java.util.LinkedList;
import java.util.List;

public class RecommendAdapter extends AbstractShopAdapter {

    public List<RecommendBookInfo> recommendBookInfos;
    public Context mContext;

    public RecommendAdapter(Context context) {
        this.mContext = context;
        // Starts empty so getItemCount returns zero before any data arrives.
        recommendBookInfos = new LinkedList<RecommendBookInfo>();
    }

    public void setData(List<RecommendBookInfo> infos) {
        // A null list is ignored and the rows already shown stay; an empty list clears them.
        if (infos != null) {
            recommendBookInfos.clear();
            recommendBookInfos.addAll(infos);
            notifyDataSetChanged();
        }
    }

    @Override
    public NestFullViewHolder onCreateViewHolder(ViewGroup parent,
                                                 int viewType) {
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.item_book_detail_recommend, parent, false);
        return new NestFullViewHolder(mContext, view);
    }

    @Override
    public void onBindViewHolder(NestFullViewHolder holder, int position) {
        ImageView bookCoverIv = (ImageView) holder
                .getView(R.id.book_detail_recommend_iv_pic);
        WKTextView bookNameTv = (WKTextView) holder
                .getView(R.id.book_detail_recommend_tv_name);
        // Position lies in getItemCount's range, so it indexes the list directly; a null element
        // still gets a click listener, which then does nothing.
        final RecommendBookInfo info = recommendBookInfos.get(position);
        if (info != null) {
            GlideImageLoader.getInstance().loadCachedImage(mContext,
                    info.coverUrl, -1, bookCoverIv);
            bookNameTv.setText("" + info.bookName);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info != null) {
                    // Opens the detail page for the row's docId, passing the fixed string
                    // recommend along with it.
                    BookDetailActivity.actionView(mContext, info.docId, "recommend");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return recommendBookInfos != null ? recommendBookInfos.size() : 0;
    }
}
