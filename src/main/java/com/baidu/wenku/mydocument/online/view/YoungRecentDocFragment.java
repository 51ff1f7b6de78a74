/*
 * Shows the user's documents in a list and acts as the view side of a batch-delete contract, while
 * the presenter owns loading and deleting. initViews builds the list, its adapter over the shared
 * item list, an empty-view header, a refresh header and a load-more footer, then starts the
 * presenter. The presenter pushes results back through refreshAdapterData, setHasMoreDate,
 * stopRefresh and resetRefreshLoadMoreState. Refresh and load-more are switched off whenever a
 * request starts and switched back on by those callbacks. Selection lives in each item's checked
 * flag, which batch select, counting and item clicks read and write. Activity-level UI is reached
 * only through getMyDocActivity.
 */
package com.baidu.wenku.mydocument.online.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.baidu.wenku.mydocument.R;
import com.baidu.wenku.mydocument.offline.view.adapter.IAdapter;
import com.baidu.wenku.mydocument.online.presenter.BatchDelContract;
import com.baidu.wenku.mydocument.online.presenter.YoungDocRecentPresenter;
import com.baidu.wenku.mydocument.online.view.adapter.YoungDocListAdapter;
import com.baidu.wenku.uniformcomponent.model.WenkuBookItem;
import com.baidu.wenku.uniformcomponent.ui.fragment.BaseFragment;
import com.baidu.wenku.uniformcomponent.ui.widget.ListFooterView;
import com.baidu.wenku.uniformcomponent.ui.widget.RefreshDrawableHeaderView;

import com.baidu.wenku.uniformcomponent.utils.ViewClickUtils;

import java.util.ArrayList;
import java.util.List;

public class YoungRecentDocFragment extends BaseFragment implements IAdapter.OnItemClickListener, BatchDelContract.View2 {
    private IRecyclerView recyclerView;
    private YoungDocListAdapter m_listAdapter;
    private BatchDelContract.Presenter m_presenter = null;
    /**
     * The same list instance is handed to the adapter in initViews, and refreshAdapterData clears
     * and refills it in place, so fragment and adapter keep sharing one list.
     */
    private List<WenkuBookItem> m_bookItems = new ArrayList();
    /**
     * 0 is normal mode and 1 is batch mode, as onItemClick and onItemLongClick test it; the
     * presenter sets it through setModel.
     */
    private int currentModel = 0;
    private View mEmptyView;

    @Override
    public int getLayoutResourceId() {
        return R.layout.young_doclist_layout;
    }

    @Override
    public String getPageTitle() {
        return "浏览";
    }

    @Override
    public void initViews() {
        super.initViews();
        // The presenter is created first because it is given this view, but start() is called only
        // at the end, after the list, adapter and listeners exist.
        this.m_presenter = new YoungDocRecentPresenter(this);
        this.recyclerView = (IRecyclerView) this.mContainer.findViewById(R.id.doclist_recycler);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.mContext));
        this.m_listAdapter = new YoungDocListAdapter(this.mContext, this.m_bookItems, this);
        this.recyclerView.setIAdapter(this.m_listAdapter);
        this.mEmptyView = this.mContext.getLayoutInflater().inflate(R.layout.young_layout_empty_view, (ViewGroup) null);
        this.mEmptyView.setVisibility(View.GONE);
        // The empty view sits in the header container, so showEmptyView can stretch that container
        // to fill the list when there are no items.
        this.recyclerView.addHeaderView(this.mEmptyView);
        // Both gestures stay off until the first data arrives; refreshAdapterData and
        // setHasMoreDate turn them back on.
        this.recyclerView.setRefreshEnabled(false);
        this.recyclerView.setLoadMoreEnabled(false);
        // refreshBody dereferences recyclerView, so it must run after the assignment above.
        refreshBody();
        setListener();
        this.m_presenter.start();
    }

    private void setListener() {
        YoungDocListAdapter youngDocListAdapter = this.m_listAdapter;
        if (youngDocListAdapter != null) {
            youngDocListAdapter.setOnItemClickListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        BatchDelContract.Presenter presenter = this.m_presenter;
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    public void resetViewState() {
        try {
            if (getMyDocActivity() != null) {
                getMyDocActivity().switchShowModel(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void refreshAdapterData(Object bookItems) {
        try {
            // Any non-list argument throws ClassCastException here, before the stored list is
            // touched, and the catch below swallows it.
            List<WenkuBookItem> list = (List) bookItems;
            if (this.m_bookItems == null) {
                this.m_bookItems = new ArrayList();
            }
            this.m_bookItems.clear();
            this.m_bookItems.addAll(list);
            if (this.m_listAdapter != null) {
                this.m_listAdapter.setData(this.m_bookItems);
                this.m_listAdapter.notifyDataSetChanged();
            }
            // Pull-to-refresh is enabled only once data has been placed in the adapter.
            this.recyclerView.setRefreshEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setHasMoreDate(boolean hasMore) {
        // Nothing happens unless the footer installed by refreshBody is still a ListFooterView.
        if (this.recyclerView != null && this.recyclerView.getLoadMoreFooterView() != null && (this.recyclerView.getLoadMoreFooterView() instanceof ListFooterView)) {
            ListFooterView listFooterView = (ListFooterView) this.recyclerView.getLoadMoreFooterView();
            if (hasMore) {
                listFooterView.toSetVisibility(View.VISIBLE);
            } else {
                listFooterView.toSetVisibility(View.GONE);
            }
            // Load-more follows hasMore exactly: with false, the footer is hidden and scrolling to
            // the end no longer triggers loadData.
            this.recyclerView.setLoadMoreEnabled(hasMore);
            this.recyclerView.setRefreshEnabled(true);
        }
    }

    @Override
    public void showEmptyView(boolean show) {
        // Guarded so a late presenter callback after detach does not touch views.
        if (!isDetached() && this.mEmptyView != null && this.recyclerView != null) {
            // MATCH_PARENT lets the empty view fill the list area; WRAP_CONTENT is used so
            // the header collapses when there is data.
            this.recyclerView.getHeaderContainer().getLayoutParams().height = show ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
            this.mEmptyView.setVisibility(show ? View.VISIBLE : View.GONE);
            // The right title bar is shown for both values of show.
            if (getMyDocActivity() != null) {
                getMyDocActivity().showRightTitleBar();
            }
        }
    }

    @Override
    public void setModel(int model) {
        this.currentModel = model;
    }

    @Override
    public int getModel() {
        return this.currentModel;
    }

    @Override
    public void stopRefresh(int errorCode, boolean hasMore) {
        // Ends a refresh or load-more request by turning refresh back on. Load-more is not
        // re-enabled here; setHasMoreDate or resetRefreshLoadMoreState does that.
        if (this.recyclerView != null) {
            this.recyclerView.setRefreshing(false);
            this.recyclerView.setRefreshEnabled(true);
            if (hasMore && this.m_listAdapter != null) {
                this.m_listAdapter.notifyDataSetChanged();
            }
            // -1 is treated as success; any other code puts the footer into its error state, for
            // example after a failed page load.
            if (errorCode != -1) {
                View loadMoreFooterView = this.recyclerView.getLoadMoreFooterView();
                if (loadMoreFooterView instanceof ListFooterView) {
                    ((ListFooterView) loadMoreFooterView).onError();
                }
            }
        }
    }

    @Override
    public void notifyItemChanged(int position) {
        if (this.m_listAdapter != null) {
            this.m_listAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void isLoadData() {
        if (this.recyclerView != null) {
            this.recyclerView.setRefreshEnabled(false);
            this.recyclerView.setLoadMoreEnabled(false);
        }
    }

    @Override
    public void onClickRight() {
        if (this.m_presenter != null) {
            this.m_presenter.onClickRight();
        }
    }

    @Override
    public void notifyDataChange() {
        if (this.m_listAdapter != null) {
            this.m_listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean hasData() {
        return this.m_bookItems != null && this.m_bookItems.size() > 0;
    }

    @Override
    public void batChoiceState(boolean checkAll) {
        // Only the flags change; no adapter notification happens here, so callers need
        // notifyDataChange to redraw the checkboxes.
        if (this.m_bookItems != null) {
            if (checkAll) {
                for (WenkuBookItem wenkuBookItem : this.m_bookItems) {
                    wenkuBookItem.setChecked(true);
                }
                return;
            }
            for (WenkuBookItem wenkuBookItem : this.m_bookItems) {
                wenkuBookItem.setChecked(false);
            }
        }
    }

    @Override
    public int getSelectNum() {
        int count = 0;
        if (this.m_bookItems != null) {
            for (WenkuBookItem wenkuBookItem : this.m_bookItems) {
                if (wenkuBookItem.isChecked()) {
                    count++;
                }
            }
        }
        return count;
    }

    @Override
    public int getDataSize() {
        return this.m_bookItems == null ? 0 : this.m_bookItems.size();
    }

    @Override
    public void onClickBatDel() {
        this.m_presenter.onClickBatDel();
    }

    @Override
    public void disProgressDialog() {
        if (getMyDocActivity() != null) {
            getMyDocActivity().dismissProgressDialog();
        }
    }

    @Override
    public void updateDelText(String text, int count) {
        if (getMyDocActivity() != null) {
            getMyDocActivity().updateDelText(text, count);
        }
    }

    @Override
    public void resetRefreshLoadMoreState(boolean isSuccess) {
        if (this.recyclerView == null) {
            return;
        }
        if (!isSuccess) {
            setHasMoreDate(false);
        } else if (this.m_presenter != null && this.m_presenter.isHasMore()) {
            setHasMoreDate(true);
        }
        this.recyclerView.setRefreshEnabled(isSuccess);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Positions past the item list are ignored, and taps within the short debounce window are
        // dropped.
        if (position < this.m_bookItems.size() && !ViewClickUtils.isFastClickShort()) {
            if (this.m_presenter != null) {
                // The presenter handles the click first, so the checked flag read below is the
                // item's state after the presenter has run.
                this.m_presenter.onItemClick5(null, view, position, 0L);
            }
            // In batch mode, keep the activity's select-all state in sync with the items
            if (this.currentModel == 1) {
                // If the clicked item is unchecked, the list cannot be fully selected, so the
                // activity's select-all is cleared.
                if (!this.m_bookItems.get(position).isChecked()) {
                    setAllSelected(false);
                    return;
                }
                int checkedCount = 0;
                // The loop returns at the first unchecked item, so the count reaches the size only
                // when every item is checked. For example, with three items all checked the count
                // is 3, which equals the size, and select-all is set.
                for (WenkuBookItem wenkuBookItem : this.m_bookItems) {
                    if (!wenkuBookItem.isChecked()) {
                        return;
                    }
                    checkedCount++;
                }
                if (checkedCount == this.m_bookItems.size()) {
                    setAllSelected(true);
                }
            }
        }
    }

    private void setAllSelected(boolean selected) {
        if (getMyDocActivity() != null) {
            getMyDocActivity().updateAllSelect(selected);
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {
        // A long click works only in normal mode, and is ignored within 1000 ms of an earlier one.
        if (!ViewClickUtils.isWithinInterval(1000) && this.currentModel == 0 && this.m_presenter != null) {
            this.m_presenter.onItemLongClick(null, view, position, 0L);
        }
    }

    @Override
    public void onItemRightBtnClick(WenkuBookItem wenkuBookItem, View view, int position) {
    }

    public void refreshBody() {
        // New header and footer views are created on each call and replace any installed before.
        RefreshDrawableHeaderView refreshDrawableHeaderView = new RefreshDrawableHeaderView(getContext());
        ListFooterView listFooterView = new ListFooterView(getContext());
        this.recyclerView.setRefreshHeaderView(refreshDrawableHeaderView);
        this.recyclerView.setLoadMoreFooterView(listFooterView);
        this.recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (YoungRecentDocFragment.this.recyclerView != null) {
                    View loadMoreFooterView = YoungRecentDocFragment.this.recyclerView.getLoadMoreFooterView();
                    if (loadMoreFooterView != null && (loadMoreFooterView instanceof ListFooterView) && YoungRecentDocFragment.this.m_presenter != null) {
                        // Both gestures are disabled so a pull or a further scroll cannot fire
                        // another request. stopRefresh, setHasMoreDate or
                        // resetRefreshLoadMoreState turn them back on.
                        YoungRecentDocFragment.this.recyclerView.setRefreshEnabled(false);
                        YoungRecentDocFragment.this.recyclerView.setLoadMoreEnabled(false);
                        ((ListFooterView) loadMoreFooterView).onStart();
                        YoungRecentDocFragment.this.m_presenter.loadData();
                    }
                }
            }
        });
        this.recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (YoungRecentDocFragment.this.m_presenter != null) {
                    // As with load-more, both gestures stay off until the presenter's callbacks
                    // turn them back on.
                    YoungRecentDocFragment.this.recyclerView.setRefreshEnabled(false);
                    YoungRecentDocFragment.this.recyclerView.setLoadMoreEnabled(false);
                    YoungRecentDocFragment.this.m_presenter.onRefresh();
                }
            }
        });
    }

    /**
     * Returns null when the fragment is detached, hosted by another activity type, or the activity
     * is finishing, which is why every caller checks for null.
     */
    private YoungMyDocActivity getMyDocActivity() {
        Activity activity = getActivity();
        if (activity == null || !(activity instanceof YoungMyDocActivity) || activity.isFinishing()) {
            return null;
        }
        return (YoungMyDocActivity) activity;
    }
}
