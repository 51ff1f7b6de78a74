/*
 * Load-more listener for the author list. When the recycler view reaches its end, it starts the
 * footer spinner and asks the presenter for the next page, keyed by the last id of the last loaded
 * item.
 */
package com.baidu.wenku.usercenter.focus.view;

import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.baidu.wenku.usercenter.focus.model.FocusMediumItemEntity;

import java.util.List;

public class FocusAuthorListActivity$4 implements OnLoadMoreListener {
    public final FocusAuthorListActivity this$0;

    public FocusAuthorListActivity$4(FocusAuthorListActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onLoadMore() {
        // No request is made when a view part is missing, when the adapter reports no items, or
        // when the footer is already refreshing. This stops a second request for the same page
        // while one is still running.
        if (!(FocusAuthorListActivity.getRecyclerView(this.this$0) == null || FocusAuthorListActivity.getFooterView(this.this$0) == null || FocusAuthorListActivity.getAdapter(this.this$0) == null || FocusAuthorListActivity.getAdapter(this.this$0).getItemCount() <= 0 || FocusAuthorListActivity.getFooterView(this.this$0).isRefreshing())) {
            FocusAuthorListActivity.getFooterView(this.this$0).onStart();
            List<FocusMediumItemEntity> list = FocusAuthorListActivity.getAdapter(this.this$0).getFocusItems();
            // This is cursor paging: with three loaded items, the last id of the item at index 2
            // is sent. The new page comes back through onFocusMediumList, or
            // onFocusMediumListError on failure.
            FocusAuthorListActivity.getPresenter(this.this$0).loadFocusMediumList(list.get(list.size() - 1).getLastId());
        }
    }
}
