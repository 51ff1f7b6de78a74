/*
 * Shows a book's catalog as a vertical list inside a reader view, backed by LwCatalogAdapter. The
 * constructors inflate the layout and build the list once. bindViewData then loads either the full
 * catalog or a shortened list that ends in an expand row, and tapping that row swaps in the full
 * catalog and records an action.
 */
package com.baidu.wenku.lwreader.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.bdlayout.ui.base.BDReaderNormalViewBase;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.readermodule.R;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 目录
 */
public class LwReaderCatalogView extends BDReaderNormalViewBase {
    private Context mContext;
    private LwCatalogAdapter catalogAdapter;
    private RecyclerView mRecyclerView;

    public LwReaderCatalogView(@NonNull Context context) {
        super(context);
        // mContext must be set before initView, because initView inflates the layout and builds
        // the adapter from it.
        mContext = context;
        initView();
    }

    public LwReaderCatalogView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public LwReaderCatalogView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.lw_bdreader_catalog, this);
        mRecyclerView = findViewById(R.id.listview_catalog);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);

        catalogAdapter = new LwCatalogAdapter(mContext);
        mRecyclerView.setAdapter(catalogAdapter);
        mRecyclerView.setFocusableInTouchMode(false);
        mRecyclerView.setFocusable(false);
    }

    /**
     * Long catalogs are cut short: more than 11 entries shows the first 10 plus a synthetic expand
     * entry, so 12 entries give 11 rows, while exactly 11 entries are shown as they are. An empty
     * catalog leaves the adapter holding whatever it had before.
     */
    public void bindViewData(final boolean state, final WenkuBook book) {

        catalogAdapter.setOnItemClicklistener(new LwCatalogAdapter.OnItemClickListener() {
            @Override
            public void onItemClick() {
                // The listener captures the book from this call, so expanding loads that book's
                // full list and records its lw id.
                catalogAdapter.setData(book.mCatalogs);
                trackCatalogAction(book.mLwId);
            }
        });

        if (book.mCatalogs.size() > 0) {
            if (book.mCatalogs.size() > 11) {
                List<WenkuBook.CatalogInfo> dataList = new ArrayList<>();
                for (int i = 0; i < 10; i++) {
                    dataList.add(book.mCatalogs.get(i));
                }
                WenkuBook.CatalogInfo catalogInfo = new WenkuBook.CatalogInfo();
                // Only mType is set, because the adapter binds no text for "expand" rows.
                catalogInfo.mType = "expand";
                dataList.add(catalogInfo);
                catalogAdapter.setData(dataList);
            } else {
                catalogAdapter.setData(book.mCatalogs);
            }
        }
    }

    /**
     * Sends an action through CtjManager, passing the fixed code with the act_id key and the given
     * lw id with the type key.
     */
    private void trackCatalogAction(String lwId) {
        CtjManager.getInstance().addAct("50257", "act_id", "50257", "type", lwId);
    }
}
