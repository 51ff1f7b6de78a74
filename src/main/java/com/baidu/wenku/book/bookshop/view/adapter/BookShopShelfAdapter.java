/*
 * Shows the user's shelf books as a RecyclerView strip and appends one extra "add book" cell after
 * the last book. Each bind first sets a click that opens the full shelf screen. The add cell then
 * replaces that click with the registered BookShelfAddListener, and a non-null book replaces it
 * with a reader launch for its docId. The shelf contents come from setBookShelfList, which
 * replaces the list in place.
 */
package com.baidu.wenku.book.bookshop.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.bdlayout.callback.Callback2;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.book.R;
import com.baidu.wenku.book.bookshelf.view.activity.BookShelfActivity;
import com.baidu.wenku.imageloadservicecomponent.GlideImageLoader;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.database.YueDuBookInfoBean;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class BookShopShelfAdapter extends RecyclerView.Adapter<NestFullViewHolder> {
    public Context mContext;
    public List<YueDuBookInfoBean> bookList;
    public BookShelfAddListener bookShelfAddListener;

    public BookShopShelfAdapter(Context context) {
        this.mContext = context;
        // The list starts empty rather than null, so getItemCount returns 1 and the add cell shows
        // before any books are set.
        bookList = new LinkedList<>();
    }

    @Override
    public NestFullViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_book_shop_shelf, parent, false);
        NestFullViewHolder fullViewHolder = new NestFullViewHolder(mContext, convertView);
        return fullViewHolder;
    }

    @Override
    public void onBindViewHolder(final NestFullViewHolder holder, final int position) {
        ImageView mIvPic = (ImageView) holder.getView(R.id.iv_book_shop_shelf_pic);
        ImageView mIvCover = (ImageView) holder.getView(R.id.iv_book_shop_shelf_cover);
        WKTextView mTvName = (WKTextView) holder.getView(R.id.tv_book_shop_shelf_name);
        ImageView mIvUpdate = (ImageView) holder.getView(R.id.iv_book_shop_shelf_update);

        // This is the fallback click for the row. The branches below overwrite it on the same
        // view, because getConvertView returns the view passed to the ViewHolder constructor,
        // which is itemView.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), BookShelfActivity.class);
                // Starting an activity from a context that is not an Activity requires
                // FLAG_ACTIVITY_NEW_TASK.
                if (!(getContext() instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                getContext().startActivity(intent);
            }
        });

        if (bookList != null) {
            // the extra last item is the "add book" entry
            if (position == bookList.size()) {
                // Holders are recycled between the add cell and book cells, so each branch sets
                // the visibility of the cover and update views again.
                mIvCover.setVisibility(View.GONE);
                mIvUpdate.setVisibility(View.GONE);
                mTvName.setText(mContext.getString(R.string.book_shop_add_book_novel));
                mIvPic.setImageResource(R.drawable.ic_book_shop_shelf_add);
                mIvPic.setBackgroundColor(Color.TRANSPARENT);
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getBookShelfAddListener() != null) {
                            getBookShelfAddListener().onAddClick();
                        }
                    }
                });
            } else {
                mIvCover.setVisibility(View.VISIBLE);
                final YueDuBookInfoBean bean = bookList.get(position);
                if (bean != null) {
                    mTvName.setText(bean.mBookName);
                    // The book's read image is loaded into the same ImageView the add cell uses
                    // for its icon.
                    GlideImageLoader.getInstance().loadCachedImage(mContext, bean.mReadImg, -1, mIvPic);
                    // The update badge shows only when the book reports a newer version.
                    if (bean.hasNewVersion) {
                        mIvUpdate.setVisibility(View.VISIBLE);
                    } else {
                        mIvUpdate.setVisibility(View.GONE);
                    }

                    holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The reader is asked to open the document by its docId, and the
                            // callback ignores both success and error.
                            BusinessServiceHub.getInstance().getReaderLauncher2().openDocument(getContext(), bean.mDocId, 1, new Callback2() {
                                @Override
                                public void onSuccess(int what, Object obj) {

                                }

                                @Override
                                public void onError(int what, Object obj) {

                                }
                            });
                        }
                    });
                }
            }
        }
    }

    /**
     * The contents are replaced in place, and a null array leaves the current list as it is. No
     * change notification is sent here, so the caller must refresh the adapter.
     */
    public void setBookShelfList(YueDuBookInfoBean[] books) {
        if (books != null && bookList != null) {
            bookList.clear();
            bookList.addAll(Arrays.asList(books));
        }
    }

    @Override
    public int getItemCount() {
        // The count is the book count plus one for the add cell. An empty shelf gives 1 and 3
        // books give 4.
        int count = bookList != null ? bookList.size() : 0;
        return ++count;
    }

    private Context getContext() {
        return mContext;
    }

    private BookShelfAddListener getBookShelfAddListener() {
        return bookShelfAddListener;
    }

    public void setBookShelfAddListener(BookShelfAddListener bookShelfAddListener) {
        this.bookShelfAddListener = bookShelfAddListener;
    }

    /**
     * Receives taps on the add cell. With no listener set, tapping that cell does nothing.
     */
    public interface BookShelfAddListener {
        void onAddClick();
    }
}
