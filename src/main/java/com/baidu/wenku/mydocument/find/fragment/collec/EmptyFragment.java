/*
 * Shows the shared empty-view layout as a page and appends the inherited getTotal() value to the
 * inherited title, adding no view setup of its own.
 */
package com.baidu.wenku.mydocument.find.fragment.collec;

import com.baidu.wenku.mydocument.R;
import com.baidu.wenku.mydocument.find.fragment.BaseDocFragment;

public class EmptyFragment extends BaseDocFragment {
    @Override
    public int getLayoutResourceId() {
        return R.layout.md_layout_empty_view;
    }

    @Override
    public String getPageTitle() {
        return mTitle + getTotal();
    }

    @Override
    public void initViews() {
        super.initViews();
    }
}
