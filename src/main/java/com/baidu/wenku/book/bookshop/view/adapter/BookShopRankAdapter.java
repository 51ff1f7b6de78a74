/*
 * Fills ranking rows for the book shop from a list of book entities. Each row shows a cover, a
 * medal for the top three positions, a title and a whitespace-stripped summary. Tapping a row
 * opens the book detail screen. Rows come from AbstractShopAdapter.getItemView, which creates a
 * new holder on every call, so nothing bound here carries over to another position.
 */
package com.baidu.wenku.book.bookshop.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.book.R;
import com.baidu.wenku.book.bookdetail.view.activity.BookDetailActivity;
import com.baidu.wenku.book.bookshop.data.model.BookShopBookEntity;
import com.baidu.wenku.imageloadservicecomponent.GlideImageLoader;

import java.util.List;
import java.util.regex.Pattern;

/**
 * 排行榜 adapter
 */
public class BookShopRankAdapter extends AbstractShopAdapter {

    public Context mContext;
    public List<BookShopBookEntity> bookList;
    public String mColumnName;
    public String columnDesc;

    public BookShopRankAdapter(Context context, String name, String columnDesc, List<BookShopBookEntity> list) {
        this.mContext = context;
        this.mColumnName = name;
        this.columnDesc = columnDesc;
        this.bookList = list;
    }

    @Override
    public NestFullViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_book_shop_rank, parent, false);
        NestFullViewHolder fullViewHolder = new NestFullViewHolder(mContext, view);
        return fullViewHolder;
    }

    @Override
    public void onBindViewHolder(NestFullViewHolder holder, int position) {
        // With no list or context the inflated row is returned unbound. A position must still be
        // below getItemCount, or get throws.
        if (bookList == null || mContext == null) {
            return;
        }
        final BookShopBookEntity entity = bookList.get(position);
        if (entity != null) {
            //book
            ImageView mIvBook = (ImageView) holder.getView(R.id.book_shop_rank_iv_book);
            //rank
            ImageView mIvRank = (ImageView) holder.getView(R.id.book_shop_rank_iv_rank);
            //title
            WKTextView mTvTitle = (WKTextView) holder.getView(R.id.book_shop_rank_tv_title);
            //describe
            WKTextView mTvDescribe = (WKTextView) holder.getView(R.id.book_shop_rank_tv_describe);

            // The cover is loaded through the shared image loader into the row's book image.
            GlideImageLoader.getInstance().loadCachedImage(mContext, entity.coverUrl, -1, mIvBook);
            // Only positions 0, 1 and 2 set a medal drawable. Later positions leave the rank image
            // as the layout defines it.
            setRankImage(position, mIvRank);
            // An empty or null title or summary skips setText, so the layout's text stays.
            if (!TextUtils.isEmpty(entity.title)) {
                mTvTitle.setText(entity.title);
            }
            if (!TextUtils.isEmpty(entity.summary)) {
                // The pattern removes every tab, line break and run of whitespace, including
                // ordinary spaces. For example "A good\n book" becomes "Agoodbook".
                String summary = Pattern.compile("\t|\r|\n|\\s*").matcher(entity.summary).replaceAll("");
                mTvDescribe.setText(summary);
            }

            // The entity is final so the listener can read its docId when tapped. A row with no
            // docId does nothing on tap, and "book_shop" is passed as the source to the detail
            // screen.
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(entity.docId)) {
                        BookDetailActivity.actionView(getContext(), entity.docId, "book_shop");
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return bookList != null ? bookList.size() : 0;
    }

    private void setRankImage(int position, ImageView mIvRank) {
        switch (position) {
            case 0:
                mIvRank.setImageResource(R.drawable.ic_book_shop_rank_one);
                break;
            case 1:
                mIvRank.setImageResource(R.drawable.ic_book_shop_rank_two);
                break;
            case 2:
                mIvRank.setImageResource(R.drawable.ic_book_shop_rank_three);
                break;
            default:
                break;
        }
    }

    private Context getContext() {
        return mContext;
    }

}
