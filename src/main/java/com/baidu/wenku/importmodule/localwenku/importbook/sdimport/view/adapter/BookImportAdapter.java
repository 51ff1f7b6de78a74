/*
 * Holds the list of WenkuItem rows to import and creates one ImportItemViewHolder for every view
 * type. The public showCheckBox flag is read by each holder when it binds, to choose between a
 * checkbox and an imported label.
 */
package com.baidu.wenku.importmodule.localwenku.importbook.sdimport.view.adapter;

import com.baidu.common.adapter.CommonAdapter;
import com.baidu.common.adapter.delegate.ItemDelegate;
import com.baidu.wenku.uniformcomponent.model.WenkuItem;

import java.util.List;

/**
 * 导入电子书 Adapter
 */

public class BookImportAdapter extends CommonAdapter<WenkuItem> {
    public boolean showCheckBox = true;

    public BookImportAdapter(List<WenkuItem> list) {
        super(list);
    }

    public void setShowCheckBox(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
    }

    @Override
    public ItemDelegate<WenkuItem> createItem(Object viewType) {
        return new ImportItemViewHolder();
    }
}
