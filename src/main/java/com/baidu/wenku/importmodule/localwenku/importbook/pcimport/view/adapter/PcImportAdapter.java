/*
 * Holds the rows of the PC import list and gives every row the same view holder type, which reads
 * the item event listener stored here to report cancel taps.
 */
package com.baidu.wenku.importmodule.localwenku.importbook.pcimport.view.adapter;

import com.baidu.common.adapter.CommonAdapter;
import com.baidu.common.adapter.delegate.ItemDelegate;
import com.baidu.wenku.importmodule.localwenku.importbook.pcimport.view.ITransferItemEventListener;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;

import java.util.ArrayList;
import java.util.List;

/**
 * PC导入列表的适配器
 *
 */
public class PcImportAdapter extends CommonAdapter<WenkuBook> {

    public ITransferItemEventListener listener;

    public PcImportAdapter(final List<WenkuBook> books) {
        super(books);
    }

    /**
     * 设置监听
     */
    public void setListener(final ITransferItemEventListener listener) {
        this.listener = listener;
    }

    public void setBooks(final List<WenkuBook> wenkuBooks) {
        // Reuses the existing list when there is one, so the adapter keeps the same list object.
        if (mDataList == null) {
            mDataList = new ArrayList<WenkuBook>();
        } else {
            mDataList.clear();
        }
        if (wenkuBooks != null) {
            for (WenkuBook book : wenkuBooks) {
                // Duplicates by equals are dropped, keeping the first one and the input order;
                // e.g. [A, B, A] becomes [A, B]. A null input leaves the list empty.
                if (!mDataList.contains(book)) {
                    mDataList.add(book);
                }
            }
        }
    }

    @Override
    public ItemDelegate<WenkuBook> createItem(Object type) {

        return new PcImportViewHolder();
    }

}
