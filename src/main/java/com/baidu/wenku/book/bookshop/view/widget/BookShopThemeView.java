/*
 * Composite layout that shows one bookshop column: it inflates a fixed layout, binds a model's
 * title, note and book list into a FlexGridView through a BookShopThemeAdapter, and opens a web
 * page when the "more" view is tapped. Every constructor runs initView, so the child view fields
 * are found before setBookShopModeEntity or onClick can use them. setBookShopModeEntity stores the
 * model that onClick later reads to build the page URL.
 */
package com.baidu.wenku.book.bookshop.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.book.R;
import com.baidu.wenku.book.bookshop.data.model.BookShopModelEntity;
import com.baidu.wenku.book.bookshop.view.adapter.BookShopThemeAdapter;
import com.baidu.wenku.h5module.presenter.H5Navigator;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;

import java.util.Arrays;
import java.util.List;

public class BookShopThemeView extends RelativeLayout implements View.OnClickListener {
    public Context mContext;
    public BookShopModelEntity bookShopModelEntity;
    public WKTextView titleView;
    public FlexGridView flexGridView;
    public WKTextView moreButton;
    public WKTextView noteView;

    public BookShopThemeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public BookShopThemeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BookShopThemeView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * The model is stored even when null, so a later null call makes onClick do nothing; binding
     * only happens when both the grid and the model are non-null, and each call builds a new
     * adapter, so the grid's children are rebuilt.
     */
    public void setBookShopModeEntity(BookShopModelEntity bookShopModeEntity) {
        this.bookShopModelEntity = bookShopModeEntity;
        if (null != flexGridView && null != bookShopModeEntity) {
            String title = bookShopModelEntity.columnName;
            String columnId = bookShopModelEntity.columnId;
            // Arrays.asList wraps the entity array as a fixed-size list backed by it, so the array
            // must be non-null here.
            List entities = Arrays.asList(bookShopModelEntity.bookShopBookEntities);
            BookShopThemeAdapter adapter = new BookShopThemeAdapter(mContext, title, columnId, entities);
            flexGridView.setAdapter(adapter);
            if (null != noteView) {
                noteView.setText(bookShopModelEntity.specialNote);
            }
            if (null != titleView) {
                titleView.setText(bookShopModelEntity.columnName);
            }
        }
    }

    private void initView(Context context) {
        mContext = context;
        // The third argument attaches the inflated layout to this view, so the findViewById calls
        // below search this view's own descendants.
        inflate(context, R.layout.layout_book_shop_theme, this);
        flexGridView = findViewById(R.id.book_shop_theme_bsgv);
        moreButton = findViewById(R.id.book_shop_theme_tv_more);
        noteView = findViewById(R.id.book_shop_theme_content);
        titleView = findViewById(R.id.book_shop_theme_title);
        // Only the more button gets this listener, which is why onClick acts on that one id alone.
        moreButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();

        if (R.id.book_shop_theme_tv_more == viewId) {
            if (null != bookShopModelEntity && mContext != null) {
                String listPage = bookShopModelEntity.listPage;
                // A null or empty listPage passes through unchanged; otherwise every occurrence is
                // rewritten, e.g. "/prohome/topic?id=7" becomes "/st-san-home/book_topic?id=7".
                String path = TextUtils.isEmpty(listPage) ? listPage : listPage.replace("/prohome/topic", "/st-san-home/book_topic");
                String url = ApiUrls.Urls.tanbiHost + path;
                H5Navigator.openCommonH5WithBold(mContext, "", true, url);
            }
        }
    }
}
