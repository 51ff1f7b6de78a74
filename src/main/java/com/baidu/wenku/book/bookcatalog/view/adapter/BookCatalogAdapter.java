/*
 * Shows a book's catalog entries as title rows in a RecyclerView and reports taps to a listener by
 * row index. The entries sit in one LinkedList created in the constructor. addDataList replaces
 * its contents and changeSort reverses it in place, and each calls notifyDataSetChanged
 * afterwards. getBookCatalogueEntityList returns that same list, so an index from itemClick can be
 * looked up there in the order currently shown.
 */
package com.baidu.wenku.book.bookcatalog.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.book.R;
import com.baidu.wenku.uniformcomponent.model.bean.CatalogEntity;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class BookCatalogAdapter extends RecyclerView.Adapter<BookCatalogAdapter.BookCatalogueViewHolder> {
    private Context mContext;
    private List<CatalogEntity> catalogueEntities;
    private BookCatalogueListener catalogueListener;

    public interface BookCatalogueListener {
        void itemClick(int i);
    }

    public void setBookCatalogueListener(BookCatalogueListener listener) {
        this.catalogueListener = listener;
    }

    /**
     * Returns the adapter's own list instance, so it reflects later replacements and reversals.
     */
    public List<CatalogEntity> getBookCatalogueEntityList() {
        return this.catalogueEntities;
    }

    public BookCatalogAdapter(Context context) {
        this.mContext = context;
        this.catalogueEntities = new LinkedList<>();
    }

    @Override
    public BookCatalogueViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false keeps the inflater from attaching the row while still using the parent's
        // layout params, because RecyclerView attaches rows itself.
        BookCatalogueViewHolder bookCatalogueViewHolder = new BookCatalogueViewHolder(LayoutInflater.from(this.mContext).inflate(R.layout.item_book_catalogue, parent, false));
        return bookCatalogueViewHolder;
    }

    @Override
    public void onBindViewHolder(BookCatalogueViewHolder holder, final int position) {
        CatalogEntity catalogueEntity;
        List<CatalogEntity> list = this.catalogueEntities;
        // A null list, null entry or null context leaves the holder unbound, with no new title and
        // no new click listener.
        if (list != null && (catalogueEntity = list.get(position)) != null && this.mContext != null) {
            holder.tvTitle.setText(catalogueEntity.title);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (BookCatalogAdapter.this.catalogueListener != null) {
                        // The index is the one captured at bind time. Both data-changing methods
                        // call notifyDataSetChanged, so rows are rebound and the index matches the
                        // current order.
                        BookCatalogAdapter.this.catalogueListener.itemClick(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        List<CatalogEntity> list = this.catalogueEntities;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    // Replaces the current entries only when the new data is non-empty.
    public void addDataList(List<CatalogEntity> data) {
        // If data is null or empty, the old rows stay on screen. For example, passing an empty
        // list after five entries still shows five.
        if (data != null && data.size() > 0) {
            this.catalogueEntities.clear();
            this.catalogueEntities.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void changeSort() {
        List<CatalogEntity> list = this.catalogueEntities;
        if (list != null) {
            // Reverses in place, so [ch1, ch2, ch3] becomes [ch3, ch2, ch1], and a second call
            // restores the first order.
            Collections.reverse(list);
            notifyDataSetChanged();
        }
    }

    public class BookCatalogueViewHolder extends RecyclerView.ViewHolder {
        private WKTextView tvTitle;

        public BookCatalogueViewHolder(View itemView) {
            super(itemView);
            this.tvTitle = (WKTextView) itemView.findViewById(R.id.book_catalogue_tv_title);
        }
    }
}
