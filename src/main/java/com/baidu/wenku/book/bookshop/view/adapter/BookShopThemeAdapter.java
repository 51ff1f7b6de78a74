/*
 * Shows a list of book entities as theme rows, each with a cover, a title and an author, and opens
 * the book detail screen when a row is tapped. The owner asks getItemCount for the number of rows,
 * calls onCreateViewHolder to inflate the one row layout (the view type is ignored), then calls
 * onBindViewHolder to fill each holder for its position. The section title and id are only stored
 * by the constructor.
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

public class BookShopThemeAdapter extends AbstractShopAdapter {
    private Context mContext;
    private List<BookShopBookEntity> books;
    private String sectionTitle;
    private String sectionId;

    public BookShopThemeAdapter(Context context, String sectionTitle, String sectionId, List<BookShopBookEntity> books){
        this.sectionTitle = sectionTitle;
        this.sectionId = sectionId;
        mContext = context;
        this.books = books;

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so binding is never asked for a position in a missing
        // list.
        return books != null ? books.size() : 0;
    }

    @Override
    public NestFullViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attach set to false lets the row use the parent's layout params
        // without being added to it; the holder's owner adds the row.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_book_shop_theme, parent, false);
        return new NestFullViewHolder(mContext, view);
    }

    @Override
    public void onBindViewHolder(NestFullViewHolder holder, int position) {
        if (books != null) {
            final BookShopBookEntity entity = books.get(position);
            if (entity != null) {
                ImageView imageView = holder.getView(R.id.book_shop_theme_iv_book);
                WKTextView name = holder.getView(R.id.book_shop_theme_tv_name);
                WKTextView author = holder.getView(R.id.book_shop_theme_tv_author);
                // The image_tag tag holds the URL of the cover last shown in this view. The cover
                // is reloaded only when that tag is empty or differs from coverUrl. For example, a
                // recycled row whose tag already equals the new coverUrl keeps its image and skips
                // a load.
                String imageUrl = (String) imageView.getTag(R.id.image_tag);
                if (TextUtils.isEmpty(imageUrl) || (!TextUtils.isEmpty(imageUrl) && !imageUrl.equals(entity.coverUrl))) {
                    GlideImageLoader.getInstance().loadCachedImage(mContext, entity.coverUrl, -1, imageView);
                }
                name.setText(entity.title);
                author.setText(entity.author);
                // A new listener is set on every bind, and it captures this position's entity. A
                // recycled row therefore opens the book it now shows, not the one it showed
                // before.
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BookDetailActivity.actionView(mContext, entity.docId, "book_shop");
                    }
                });
            }
        }
    }
}
