/*
 * Shows the user's collected documents in a list with pull-to-refresh and load-more, and serves as
 * the view side of a batch-delete contract with a presenter. initViews builds the presenter, the
 * adapter, an empty-state header and the refresh and load-more widgets, then starts the presenter.
 * The presenter's results come back through refreshAdapterData, setHasMoreDate, stopRefresh and
 * resetRefreshLoadMoreState. mDataList is shared with the adapter and carries each item's checked
 * flag, which the batch-selection methods read and write. Calls to the host activity go through
 * getHostActivity, which yields null unless the host is a live YoungMyDocActivity.
 */
package com.baidu.wenku.mydocument.online.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.aspsine.irecyclerview.IRecyclerView;
import com.baidu.wenku.mydocument.R;
import com.baidu.wenku.mydocument.offline.view.adapter.IAdapter;
import com.baidu.wenku.mydocument.online.presenter.BatchDelContract;
import com.baidu.wenku.mydocument.online.presenter.YoungDocCollectPresenter;
import com.baidu.wenku.mydocument.online.view.adapter.YoungDocListAdapter;
import com.baidu.wenku.uniformcomponent.model.WenkuBookItem;
import com.baidu.wenku.uniformcomponent.ui.fragment.BaseFragment;
import com.baidu.wenku.uniformcomponent.ui.widget.ListFooterView;
import com.baidu.wenku.uniformcomponent.ui.widget.RefreshDrawableHeaderView;

import com.baidu.wenku.uniformcomponent.utils.ViewClickUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class YoungCollectDocFragment extends BaseFragment implements IAdapter.OnItemClickListener, BatchDelContract.View2 {
    /**
     * Set through setModel. Mode 1 makes onItemClick sync the host's select-all state, and long
     * clicks act only in mode 0.
     */
    public int currentModel = 0;
    public YoungDocListAdapter mAdapter;
    public IRecyclerView mIRecyclerView;
    /**
     * Added as a list header rather than swapped in for the list. showEmptyView toggles it and
     * stretches the header container to fit.
     */
    public View mEmptyView;
    /**
     * Stays null until initViews runs, so most callers check it before use.
     */
    public BatchDelContract.Presenter mPresenter = null;
    /**
     * This same list object is handed to the adapter. refreshAdapterData refills it in place
     * rather than replacing it.
     */
    public List<WenkuBookItem> mDataList = new ArrayList();

    // Accessors used by the load-more and refresh listeners.
    public static IRecyclerView getRecyclerView(YoungCollectDocFragment fragment) {
        return fragment.mIRecyclerView;
    }

    public static BatchDelContract.Presenter getPresenter(YoungCollectDocFragment fragment) {
        return fragment.mPresenter;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.young_doclist_layout;
    }

    @Override
    public void initViews() {
        super.initViews();
        // The presenter is built first and receives this fragment as its view.
        this.mPresenter = new YoungDocCollectPresenter(this);
        this.mIRecyclerView = (IRecyclerView) this.mContainer.findViewById(R.id.doclist_recycler);
        this.mIRecyclerView.setLayoutManager(new LinearLayoutManager(this.mContext));
        // The adapter holds mDataList itself, so in-place changes to the list show once a notify
        // call is made.
        this.mAdapter = new YoungDocListAdapter(this.mContext, this.mDataList, this);
        this.mIRecyclerView.setIAdapter(this.mAdapter);
        this.mEmptyView = this.mContext.getLayoutInflater().inflate(R.layout.young_layout_empty_view, null);
        this.mEmptyView.setVisibility(View.GONE);
        // The empty view starts GONE and sits as a header, so it scrolls with the list;
        // showEmptyView reveals it.
        this.mIRecyclerView.addHeaderView(this.mEmptyView);
        // Both gestures stay off until results arrive; refreshAdapterData and setHasMoreDate
        // enable them.
        this.mIRecyclerView.setRefreshEnabled(false);
        this.mIRecyclerView.setLoadMoreEnabled(false);
        // refreshBody must run after mIRecyclerView is assigned, because it installs the header,
        // footer and listeners on it. start() comes last so presenter callbacks find the views
        // ready.
        refreshBody();
        setListener();
        this.mPresenter.start();
    }

    private void setListener() {
        if (this.mAdapter != null) {
            this.mAdapter.setOnItemClickListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.mPresenter != null) {
            this.mPresenter.onResume();
        }
    }

    @Override
    public void resetViewState() {
        // Returns the host to mode 0. Any exception is printed and ignored.
        try {
            if (getHostActivity() != null) {
                getHostActivity().switchShowModel(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void refreshAdapterData(Object bookItems) {
        // Any failure is printed and swallowed. An argument that is not a List fails at the cast, before the old
        // items are cleared.
        try {
            List list = (List) bookItems;
            if (this.mDataList == null) {
                this.mDataList = new ArrayList();
            }
            this.mDataList.clear();
            // A new list of 3 replaces an old list of 10, leaving 3 items. A null argument passes
            // the cast but makes addAll throw after the clear, which leaves the list empty.
            this.mDataList.addAll(list);
            if (this.mAdapter != null) {
                this.mAdapter.setData(this.mDataList);
                this.mAdapter.notifyDataSetChanged();
            }
            // Refresh is re-enabled only after a successful refill. Load-more is left to
            // setHasMoreDate.
            this.mIRecyclerView.setRefreshEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setHasMoreDate(boolean hasMore) {
        // Does nothing unless the footer is a ListFooterView, which is the type refreshBody
        // installs.
        if (this.mIRecyclerView != null && this.mIRecyclerView.getLoadMoreFooterView() != null && (this.mIRecyclerView.getLoadMoreFooterView() instanceof ListFooterView)) {
            ListFooterView listFooterView = (ListFooterView) this.mIRecyclerView.getLoadMoreFooterView();
            if (hasMore) {
                listFooterView.toSetVisibility(View.VISIBLE);
            } else {
                listFooterView.toSetVisibility(View.GONE);
            }
            // Footer visibility and load-more follow hasMore together, so a hidden footer cannot
            // trigger loading. Refresh is turned back on in both cases.
            this.mIRecyclerView.setLoadMoreEnabled(hasMore);
            this.mIRecyclerView.setRefreshEnabled(true);
        }
    }

    @Override
    public void showEmptyView(boolean show) {
        // Skipped once the fragment is detached, or before initViews has created the views.
        if (!isDetached() && this.mEmptyView != null && this.mIRecyclerView != null) {
            // MATCH_PARENT makes the empty state take the whole list height.
            this.mIRecyclerView.getHeaderContainer().getLayoutParams().height = show ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
            this.mEmptyView.setVisibility(show ? View.VISIBLE : View.GONE);
            // The host's title bar is refreshed on every call, whether the empty view shows or
            // hides.
            if (getHostActivity() != null) {
                getHostActivity().showRightTitleBar();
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
        if (this.mIRecyclerView != null) {
            // Ends the refresh spinner and allows the user to pull again.
            this.mIRecyclerView.setRefreshing(false);
            this.mIRecyclerView.setRefreshEnabled(true);
            if (hasMore && this.mAdapter != null) {
                this.mAdapter.notifyDataSetChanged();
            }
            // Any code other than -1 switches the footer to its error state, for example errorCode
            // 0. A code of -1 leaves the footer as it is.
            if (errorCode != -1) {
                View loadMoreFooterView = this.mIRecyclerView.getLoadMoreFooterView();
                if (loadMoreFooterView instanceof ListFooterView) {
                    ((ListFooterView) loadMoreFooterView).onError();
                }
            }
        }
    }

    @Override
    public void notifyItemChanged(int position) {
        if (this.mAdapter != null) {
            this.mAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void isLoadData() {
        // Locks both gestures while the presenter loads, the same way the listeners set in
        // refreshBody do.
        if (this.mIRecyclerView != null) {
            this.mIRecyclerView.setRefreshEnabled(false);
            this.mIRecyclerView.setLoadMoreEnabled(false);
        }
    }

    @Override
    public void onClickRight() {
        if (this.mPresenter != null) {
            this.mPresenter.onClickRight();
        }
    }

    @Override
    public void notifyDataChange() {
        if (this.mAdapter != null) {
            this.mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean hasData() {
        List<WenkuBookItem> list = this.mDataList;
        return list != null && list.size() > 0;
    }

    @Override
    public void batChoiceState(boolean checkAll) {
        List<WenkuBookItem> list = this.mDataList;
        if (list != null) {
            // Sets every item's flag to checkAll. The adapter is not notified here, so the rows
            // redraw only after a separate notify.
            if (checkAll) {
                for (WenkuBookItem wenkuBookItem : list) {
                    wenkuBookItem.setChecked(true);
                }
                return;
            }
            for (WenkuBookItem wenkuBookItem : list) {
                wenkuBookItem.setChecked(false);
            }
        }
    }

    @Override
    public int getSelectNum() {
        // For example, 5 items with 2 checked returns 2; a null list returns 0.
        int count = 0;
        List<WenkuBookItem> list = this.mDataList;
        if (list != null) {
            for (WenkuBookItem wenkuBookItem : list) {
                if (wenkuBookItem.isChecked()) {
                    count++;
                }
            }
        }
        return count;
    }

    @Override
    public int getDataSize() {
        List<WenkuBookItem> list = this.mDataList;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public void onClickBatDel() {
        // mPresenter is used here without a null check, so initViews must have run first.
        this.mPresenter.onClickBatDel();
    }

    @Override
    public void disProgressDialog() {
        if (getHostActivity() != null) {
            getHostActivity().dismissProgressDialog();
        }
    }

    private YoungMyDocActivity getHostActivity() {
        Activity activity = getActivity();
        // Returns null for another activity type, a detached fragment or a finishing activity.
        // Callers then skip the host update instead of touching a closing screen.
        if (activity != null && (activity instanceof YoungMyDocActivity) && !activity.isFinishing()) {
            return (YoungMyDocActivity) activity;
        }
        return null;
    }

    @Override
    public void updateDelText(String text, int count) {
        if (getHostActivity() != null) {
            getHostActivity().updateDelText(text, count);
        }
    }

    @Override
    public void resetRefreshLoadMoreState(boolean isSuccess) {
        if (this.mIRecyclerView != null) {
            // setHasMoreDate also turns refresh on. The setRefreshEnabled(isSuccess) after it is what
            // decides the final refresh state. Load-more is turned on only when the presenter
            // reports more data.
            if (!isSuccess) {
                setHasMoreDate(false);
            } else if (this.mPresenter != null && this.mPresenter.isHasMore()) {
                setHasMoreDate(true);
            }
            this.mIRecyclerView.setRefreshEnabled(isSuccess);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Positions past the end of the list are ignored, and so are rapid repeated taps.
        if (position < this.mDataList.size() && !ViewClickUtils.isFastClickShort()) {
            if (this.mPresenter != null) {
                // The presenter handles the click before the checks below, so those checks read
                // item state as the presenter left it.
                this.mPresenter.onItemClick5(null, view, position, 0L);
            }
            if (this.currentModel == 1) {
                // In mode 1, clicking an unchecked item clears the host's select-all. Select-all
                // is set only when every item is checked.
                if (!this.mDataList.get(position).isChecked()) {
                    setAllChecked(false);
                    return;
                }
                int checkedCount = 0;
                Iterator<WenkuBookItem> it = this.mDataList.iterator();
                while (it.hasNext()) {
                    // The loop returns at the first unchecked item, so reaching the end means all
                    // items are checked. For example, 4 of 4 checked gives checkedCount 4 and
                    // turns select-all on, while 3 of 4 returns without touching the host.
                    if (!it.next().isChecked()) {
                        return;
                    }
                    checkedCount++;
                }
                if (checkedCount == this.mDataList.size()) {
                    setAllChecked(true);
                }
            }
        }
    }

    private void setAllChecked(boolean selected) {
        if (getHostActivity() != null) {
            getHostActivity().updateAllSelect(selected);
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {
        // This is throttled by ViewClickUtils and allowed only in mode 0.
        if (!ViewClickUtils.isWithinInterval(1000) && this.currentModel == 0 && this.mPresenter != null) {
            this.mPresenter.onItemLongClick(null, view, position, 0L);
        }
    }

    @Override
    public void onItemRightBtnClick(WenkuBookItem wenkuBookItem, View view, int position) {
    }

    public void refreshBody() {
        // Called from initViews once mIRecyclerView exists. Each call installs a fresh header and
        // footer.
        RefreshDrawableHeaderView refreshDrawableHeaderView = new RefreshDrawableHeaderView(getContext());
        ListFooterView listFooterView = new ListFooterView(getContext());
        this.mIRecyclerView.setRefreshHeaderView(refreshDrawableHeaderView);
        this.mIRecyclerView.setLoadMoreFooterView(listFooterView);
        // The listeners keep this fragment and reach its recycler view and presenter through the
        // static accessors.
        this.mIRecyclerView.setOnLoadMoreListener(new YoungCollectDocFragment$1(this));
        this.mIRecyclerView.setOnRefreshListener(new YoungCollectDocFragment$2(this));
    }

    @Override
    public String getPageTitle() {
        return "收藏";
    }
}
