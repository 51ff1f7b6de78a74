/*
 * Shows the user's shelf books in a RecyclerView, one row per YueDuBookInfoBean, with a cover
 * image, the book name, an update badge and a top divider. setData replaces the list and addData
 * appends to it, and both trigger a full redraw. onBindViewHolder fills each reused row from the
 * book at that position. Tapping a row asks the reader launcher to open that book's document.
 */
package com.baidu.wenku.book.bookshelf.view.adapter;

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

public class BookShelfAdapter extends RecyclerView.Adapter<BookShelfAdapter.BookShelfViewHolder> {
    /**
     * The context is used both to inflate rows and to load images and open documents.
     */
    public Context mContext;
    public List<YueDuBookInfoBean> books;


    public void setData(List<YueDuBookInfoBean> books) {
        if (books != null) {
            // Content is copied into the adapter's own list, so the caller's list is not kept; a
            // null argument leaves the current rows unchanged.
            this.books.clear();
            this.books.addAll(books);
            notifyDataSetChanged();
        }
    }

    public void addData(List<YueDuBookInfoBean> additions) {
        if(additions!=null){
            // New books go after the existing ones; a null argument is ignored.
            this.books.addAll(additions);
            notifyDataSetChanged();
        }
    }

    public BookShelfAdapter(Context context) {
        mContext = context;
        // Starts empty, so getItemCount returns 0 until setData or addData supplies books.
        this.books = new LinkedList<>();
    }

    @Override
    public BookShelfViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the layout params come from it.
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_book_shelf, parent, false);
        BookShelfViewHolder viewHolder = new BookShelfViewHolder(convertView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final BookShelfViewHolder holder, int position) {
        if(books!=null){
            final YueDuBookInfoBean bean =  books.get(position);
            GlideImageLoader.getInstance().loadCachedImage(mContext, bean.mReadImg, -1, holder.ivPic);
            holder.tvName.setText(""+bean.mBookName);
            // Both branches set visibility because holders are reused, and a badge left visible
            // from a previous book would otherwise remain.
            if(bean.hasNewVersion){
                holder.ivUpdate.setVisibility(View.VISIBLE);
            }else{
                holder.ivUpdate.setVisibility(View.GONE);
            }

            // Only positions 0, 1 and 2 show the top divider; position 3 and later hide it, set
            // both ways for the same reuse reason.
            if(position<3){
                holder.topDivider.setVisibility(View.VISIBLE);
            }else {
                holder.topDivider.setVisibility(View.GONE);
            }

            // The listener captures the bean from this bind, and rebinding the holder replaces it.
            // Both callback results are ignored.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BusinessServiceHub.getInstance().getReaderLauncher2().openDocument(mContext,bean.mDocId,1, new Callback2() {
                        @Override
                        public void onError(int arg1, Object arg2) {

                        }

                        @Override
                        public void onSuccess(int arg1, Object arg2) {

                        }
                    });
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return books!=null?books.size():0;
    }

    /**
     * Looks up the four child views once per inflated row so binding does no repeated
     * findViewById.
     */
    public class BookShelfViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivPic;
        public WKTextView tvName;
        public View topDivider;
        public ImageView ivUpdate;
        public BookShelfViewHolder(View itemView) {
            super(itemView);
            topDivider = itemView.findViewById(R.id.v_book_shelf_top);
            ivPic = (ImageView) itemView.findViewById(R.id.iv_book_shelf_pic);
            tvName = (WKTextView) itemView.findViewById(R.id.tv_book_shelf_name);
            ivUpdate = (ImageView) itemView.findViewById(R.id.iv_book_shelf_update);
        }
    }
}
