/*
 * Shows the recently read documents in a recycler view with pull-to-refresh and load-more, and
 * passes user actions to a MyDocRecentPresenter created in initViews. The presenter answers
 * through the view callbacks. refreshAdapterData replaces the shared bookItems list,
 * setHasMoreDate and stopRefresh set the footer and the gestures, and showEmptyView toggles a
 * header that serves as the empty state. Refresh and load-more are switched off before each
 * request and back on when results or errors arrive. Batch mode reads and changes the checked
 * flags on bookItems, while the title, button texts and select-all checkbox belong to the parent
 * fragment, cast to MyRecentReadFragment.
 */
package com.baidu.wenku.mydocument.online.view;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.baidu.wenku.mydocument.R;
import com.baidu.wenku.mydocument.offline.view.adapter.IAdapter;
import com.baidu.wenku.mydocument.online.presenter.BatchCollectContract;
import com.baidu.wenku.mydocument.online.presenter.MyDocRecentPresenter;
import com.baidu.wenku.mydocument.online.view.adapter.RecentDocListAdapter;
import com.baidu.wenku.uniformcomponent.model.WenkuBookItem;
import com.baidu.wenku.uniformcomponent.ui.fragment.BaseFragment;
import com.baidu.wenku.uniformcomponent.ui.widget.ListFooterView;
import com.baidu.wenku.uniformcomponent.ui.widget.RefreshDrawableHeaderView;

import com.baidu.wenku.uniformcomponent.utils.ViewClickUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RecentReadFragment extends BaseFragment implements IAdapter.OnItemClickListener, BatchCollectContract.View2 {
    /**
     * Mode flag set by the presenter through setModel and 0 from the constructor; onItemClick
     * syncs select-all only when it is 1, and onItemLongClick forwards only when it is 0.
     */
    public int currentModel;
    public RecentDocListAdapter docAdapter;
    public IRecyclerView recyclerView;
    public BatchCollectContract.Presenter presenter = null;
    /**
     * The adapter gets this same list instance, so it is changed in place and the adapter only
     * redraws after a notify call.
     */
    public List<WenkuBookItem> bookItems = new ArrayList<>();
    public View mEmptyView;

    public RecentReadFragment() {
        this.currentModel = 0;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.recent_read_layout;
    }

    @Override
    public void initViews() {
        super.initViews();
        // The presenter must exist before refreshBody's listeners and presenter.start below can
        // use it.
        this.presenter = new MyDocRecentPresenter(this);
        this.recyclerView = this.mContainer.findViewById(R.id.doclist_recycler);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        docAdapter = new RecentDocListAdapter(mContext, bookItems, this);
        this.recyclerView.setIAdapter(docAdapter);

        // Inflated without a parent and added as a list header, so it scrolls with the list; it
        // stays GONE until showEmptyView(true).
        mEmptyView = mContext.getLayoutInflater().inflate(R.layout.md_layout_empty_view, null);
        mEmptyView.setVisibility(View.GONE);
        recyclerView.addHeaderView(mEmptyView);

        // Both gestures stay off until the first data arrives; refreshAdapterData turns refresh
        // back on and setHasMoreDate turns load-more on.
        this.recyclerView.setRefreshEnabled(false);
        this.recyclerView.setLoadMoreEnabled(false);
        // refreshBody needs recyclerView to be assigned already, and start runs last so presenter
        // callbacks find the adapter and the footer in place.
        refreshBody();
        setListener();
        this.presenter.start();
    }

    private void setListener() {
        docAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.presenter != null) {
            this.presenter.onResume();
        }
    }

    @Override
    public void resetViewState() {
        MyRecentReadFragment tempFragment = (MyRecentReadFragment) getParentFragment();
        int currentPosition = tempFragment.getCurrentPosition();
        // Forwards the reset only when the parent reports position 0.
        if (currentPosition == 0) {
            tempFragment.resetViewState();
        }
    }

    @Override
    public void refreshAdapterData(Object dataList) {
        try {
            // A non-list argument throws here, and the exception is only printed, so the old data
            // stays on screen.
            List<WenkuBookItem> tempDatas = (List<WenkuBookItem>) dataList;
            if (this.bookItems == null) {
                this.bookItems = new ArrayList<>();
            }
            // Clearing and refilling keeps the same list instance, so the adapter's reference
            // stays valid.
            this.bookItems.clear();
            this.bookItems.addAll(tempDatas);
            docAdapter.setData(this.bookItems);
            docAdapter.notifyDataSetChanged();
            this.recyclerView.setRefreshEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setHasMoreDate(boolean isHasMore) {
        // Nothing changes, not even the gestures, unless the footer is the ListFooterView
        // installed in refreshBody.
        if (this.recyclerView != null && this.recyclerView.getLoadMoreFooterView() != null) {
            if (this.recyclerView.getLoadMoreFooterView() instanceof ListFooterView) {
                ListFooterView footerView = (ListFooterView) this.recyclerView.getLoadMoreFooterView();
                if (isHasMore) {
                    footerView.toSetVisibility(View.VISIBLE);
                } else {
                    footerView.toSetVisibility(View.GONE);
                }
                // Load-more stays on exactly while more pages exist; refresh is turned back on
                // because it was switched off when loading began.
                this.recyclerView.setLoadMoreEnabled(isHasMore);
                this.recyclerView.setRefreshEnabled(true);
            }
        }
    }

    @Override
    public void showEmptyView(boolean show) {
        try {
            // Returns early if the fragment is detached or initViews has not created the empty
            // view; any exception, such as a parent of another type, is swallowed.
            if (isDetached()) {
                return;
            }
            if (mEmptyView == null) {
                return;
            }

            MyRecentReadFragment tempFragment = (MyRecentReadFragment) getParentFragment();
            int currentPosition = tempFragment.getCurrentPosition();
            if (show) {
                if (mEmptyView != null) {
                    mEmptyView.setVisibility(View.VISIBLE);
                }
                // When the parent is at position 0, the right title layout gets the inverse of
                // show: an empty list hides it and a filled one shows it.
                if (currentPosition == 0) {
                    tempFragment.hideRightTitleLayout(false);
                }
            } else {
                if (mEmptyView != null) {
                    mEmptyView.setVisibility(View.GONE);
                }
                if (currentPosition == 0) {
                    tempFragment.hideRightTitleLayout(true);
                }
            }
        } catch (Exception e) {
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
    public void stopRefresh(int errorCode, boolean isRefresh) {
        // The spinner always stops and refresh is turned back on; an errorCode of -1 means
        // success, and any other value puts the footer into its error state.
        if (this.recyclerView != null) {
            this.recyclerView.setRefreshing(false);
            this.recyclerView.setRefreshEnabled(true);
            if (isRefresh) {
                RecentReadFragment.this.docAdapter.notifyDataSetChanged();
            }
            if (errorCode != -1) {
                View footerView = this.recyclerView.getLoadMoreFooterView();
                if (footerView instanceof ListFooterView) {
                    ((ListFooterView) footerView).onError();
                }
            }
        }
    }

    @Override
    public void notifyItemChanged(int index) {
        if (this.docAdapter != null) {
            this.docAdapter.notifyItemChanged(index);
        }
    }

    @Override
    public void isLoadData() {
        // Called when a load starts; turning off both gestures stops a second request from
        // starting during it.
        if (this.recyclerView != null) {
            this.recyclerView.setRefreshEnabled(false);
            this.recyclerView.setLoadMoreEnabled(false);
        }
    }

    @Override
    public void onClickRight() {
        this.presenter.onClickRight();
    }

    @Override
    public void notifyDataChange() {
        this.docAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean hasData() {
        return this.bookItems != null && this.bookItems.size() > 0;
    }

    @Override
    public void batChoiceState(boolean state) {
        // Only the flags change and the adapter is not notified here; notifyDataChange redraws the
        // list.
        if (this.bookItems != null) {
            if (state) {
                for (WenkuBookItem item : this.bookItems) {
                    item.setChecked(true);
                }
            } else {
                for (WenkuBookItem item : this.bookItems) {
                    item.setChecked(false);
                }
            }
        }
    }

    @Override
    public int getSelectNum() {

        if (this.bookItems != null) {
            // Counts every checked item, for example 2 for five items of which two are checked.
            int count = 0;
            for (WenkuBookItem item : this.bookItems) {
                if (item.isChecked()) {
                    count++;
                }
            }
            return count;
        }
        return 0;
    }

    @Override
    public int getDataSize() {
        return this.bookItems == null ? 0 : this.bookItems.size();
    }

    @Override
    public void onClickBatDel() {
        this.presenter.onClickBatDel();
    }

    @Override
    public void onClickBatCollect() {
        this.presenter.onClickBatCollect();
    }

    @Override
    public void disProgressDialog() {
        ((MyRecentReadFragment) getParentFragment()).disProgressDialog();
    }

    @Override
    public void updateDelText(String text, int selectNum) {
        ((MyRecentReadFragment) getParentFragment()).updateDelText(text, selectNum);
    }

    @Override
    public void updateCollectText(String text, int selectNum) {
        ((MyRecentReadFragment) getParentFragment()).updateCollectText(text);
    }

    @Override
    public void resetRefreshLoadMoreState(boolean isEnable) {

        if (this.recyclerView == null) {
            return;
        }
        // Disabling hides the footer and turns off load-more; enabling turns load-more on only if
        // the presenter has more, and otherwise leaves the footer as it was.
        if (!isEnable) {
            setHasMoreDate(false);
        } else {
            if (this.presenter != null) {
                boolean hasMore = this.presenter.isHasMore();
                if (hasMore) {
                    setHasMoreDate(true);
                }
            }
        }
        this.recyclerView.setRefreshEnabled(isEnable);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Positions at or beyond the list size are ignored, and fast repeated clicks are dropped.
        if (position >= this.bookItems.size()) {
            return;
        }
        if (ViewClickUtils.isFastClickShort()) {
            return;
        }
        if (this.presenter != null) {
            // The presenter handles the click first, so the checked state read below reflects what
            // the presenter left.
            this.presenter.onItemClick3(null, view, position, 0);
        }
        // In batch mode, an unchecked item clears select-all; a checked item ticks it only if all
        // items are checked.
        if (currentModel == 1) {
            if (!this.bookItems.get(position).isChecked()) {
                syncTitleAllCheckBox(false);
            } else {
                // Counts checked items from the start and stops at the first unchecked one: with 4
                // items all checked the count is 4 and select-all is ticked, but if the second is
                // unchecked the count stops at 1 and the checkbox is left as it is.
                int count = 0;
                Iterator<WenkuBookItem> iterator = this.bookItems.iterator();
                while (iterator.hasNext()) {
                    WenkuBookItem localItem = iterator.next();
                    if (localItem.isChecked()) {
                        count++;
                    } else {
                        break;
                    }
                }
                if (count == this.bookItems.size()) {
                    syncTitleAllCheckBox(true);
                }
            }
        }
    }

    private void syncTitleAllCheckBox(boolean isChecked) {
        ((MyRecentReadFragment) getParentFragment()).changeTitleAllCheckBox(isChecked);
    }


    @Override
    public void onItemLongClick(View view, int position) {
        // Long clicks within the 1000 ms interval the utility checks are ignored, and the rest are
        // forwarded only in mode 0.
        if (ViewClickUtils.isWithinInterval(1000)) {
            return;
        }
        if (currentModel == 0) {
            if (this.presenter != null) {
                this.presenter.onItemLongClick(null, view, position, 0);
            }
        }
    }

    @Override
    public void onItemRightBtnClick(WenkuBookItem item, View view, int position) {
    }

    /**
     * Installs the refresh header, the load-more footer and both listeners; recyclerView must
     * already be assigned.
     */
    public void refreshBody() {
        RefreshDrawableHeaderView headerView = new RefreshDrawableHeaderView(getContext());
        ListFooterView loadMoreFooterView = new ListFooterView(getContext());

        this.recyclerView.setRefreshHeaderView(headerView);
        this.recyclerView.setLoadMoreFooterView(loadMoreFooterView);
        this.recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (recyclerView == null) {
                    return;
                }

                View footerView = recyclerView.getLoadMoreFooterView();
                // The instanceof test is also false for null, so load-more runs only with the
                // ListFooterView in place.
                if (footerView == null || !(footerView instanceof ListFooterView)) {
                    return;
                }

                if (presenter != null) {
                    // Both gestures are turned off before the request so refresh and load-more
                    // never overlap; setHasMoreDate, stopRefresh and refreshAdapterData turn them
                    // back on.
                    recyclerView.setRefreshEnabled(false);
                    recyclerView.setLoadMoreEnabled(false);
                    ((ListFooterView) footerView).onStart();
                    presenter.loadData();
                }
            }
        });
        this.recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (presenter != null) {
                    // The same lockout applies to pull-to-refresh; the listener does nothing if
                    // the presenter is null.
                    recyclerView.setRefreshEnabled(false);
                    recyclerView.setLoadMoreEnabled(false);
                    presenter.onRefresh();
                }
            }
        });
    }

    @Override
    public String getPageTitle() {
        // Fixed page title for this list.
        return "文档";
    }
}
