/*
 * Builds a book-shop panel with a horizontal strip of shelf books, a count label and a link to the
 * full shelf. Each constructor inflates the layout, finds the child views, attaches a horizontal
 * adapter and wires the link click, so all views exist before any data arrives. Call
 * setAndBookListener before setBookShopModelEntity, because the listener is handed to the adapter
 * only when data is set.
 */
package com.baidu.wenku.book.bookshop.view.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.book.BookDataManager;
import com.baidu.wenku.book.R;
import com.baidu.wenku.book.bookshelf.view.activity.BookShelfActivity;
import com.baidu.wenku.book.bookshop.view.adapter.BookShopShelfAdapter;
import com.baidu.wenku.uniformcomponent.database.YueDuBookInfoBean;

/**
 * [书城] 书架
 */
public class BookShopShelfView extends RelativeLayout {
    /**
     * Held here until the next setBookShopModelEntity call passes it to the adapter; setting it
     * later reaches the adapter only when data is set again.
     */
    public BookShopShelfAdapter.BookShelfAddListener bookShelfAddListener;
    public Context mContext;
    public RecyclerView bookShelfRecycler;
    public WKTextView shelfNumText;
    public WKTextView allBooksText;
    public BookShopShelfAdapter bookShelfAdapter;

    public BookShopShelfView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public BookShopShelfView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    public BookShopShelfView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setAndBookListener(BookShopShelfAdapter.BookShelfAddListener bookShelfAddListener) {
        this.bookShelfAddListener = bookShelfAddListener;
    }

    /**
     * initView
     *
     * @param context context
     */
    private void initView(Context context) {
        // Kept for building the click intent and formatting the count string later.
        mContext = context;
        // Inflates into this view itself, so the findViewById calls below search the inflated
        // children.
        inflate(mContext, R.layout.layout_book_shop_shelf, this);
        bookShelfRecycler = findViewById(R.id.rv_book_shop_shelf);
        shelfNumText = findViewById(R.id.tv_book_shop_shelf_num);
        allBooksText = findViewById(R.id.tv_book_shop_shelf_all);
        // Runs after the lookups, since both steps use the views found above.
        initData();
        initListener();
    }

    /**
     * initData
     */
    private void initData() {
        // Horizontal and not reversed, so the books scroll in one row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        bookShelfRecycler.setLayoutManager(linearLayoutManager);
        bookShelfAdapter = new BookShopShelfAdapter(mContext);
        bookShelfRecycler.setAdapter(bookShelfAdapter);
    }

    /**
     * initListener
     */
    private void initListener() {
        // 跳转书架
        allBooksText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, BookShelfActivity.class);
                if (!(mContext instanceof Activity)) {
                    // 以非Activity上下文开启新Activity时需加此标识
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                mContext.startActivity(intent);
            }
        });

    }

    /**
     * setBookShopModelEntity
     *
     * @param yueDuBookInfoBeans yueDuBookInfoBeans
     */
    public void setBookShopModelEntity(YueDuBookInfoBean[] yueDuBookInfoBeans) {

        // Null input is ignored, leaving the previous labels and list in place.
        if (yueDuBookInfoBeans != null && bookShelfRecycler != null) {
            int length = yueDuBookInfoBeans.length;
            // An empty array hides the count; otherwise the count comes from BookDataManager
            // rather than the array length, so it can differ from the number of items shown.
            if (length == 0) {
                shelfNumText.setVisibility(GONE);
            } else {
                long bookCount = BookDataManager.getInstance().getBookCount();
                shelfNumText.setVisibility(VISIBLE);
                shelfNumText.setText(mContext.getString(R.string.book_shop_some_album, bookCount));
            }
            // The link to the full shelf shows only for four or more books: for example, 3 books
            // hide it and 4 show it.
            if (length >= 4) {
                allBooksText.setVisibility(VISIBLE);
            } else {
                allBooksText.setVisibility(GONE);
            }
            bookShelfAdapter.setBookShelfList(yueDuBookInfoBeans);
            bookShelfAdapter.notifyDataSetChanged();
            // The listener is passed again after each refresh, so the adapter always gets the
            // latest one set on this view.
            bookShelfAdapter.setBookShelfAddListener(bookShelfAddListener);
        }
    }
}
