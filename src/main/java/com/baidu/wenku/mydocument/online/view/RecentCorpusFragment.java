/*
 * Shows a list of recent corpus entries inside a parent MyRecentReadFragment and acts as the view
 * side of a RecentCorpusPresenter, which feeds data and state back through the View2 callbacks.
 * initViews builds the recycler, the adapter, a hidden empty-view header and the pull and
 * load-more listeners, then starts the presenter. Checked state lives on each entity; getSelectNum
 * counts it, and onItemClick uses it to keep the parent's select-all box in step. Many callbacks
 * cast getParentFragment to MyRecentReadFragment, so this fragment must be hosted by one. Refresh
 * and load-more are switched off while a request runs, and the presenter's callbacks switch them
 * back on.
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
import com.baidu.wenku.mydocument.online.presenter.RecentCorpusPresenter;
import com.baidu.wenku.mydocument.online.view.adapter.RecentCorpusListAdapter;
import com.baidu.wenku.uniformcomponent.model.WenkuBookItem;
import com.baidu.wenku.uniformcomponent.model.bean.CorpusHistoryEntity;
import com.baidu.wenku.uniformcomponent.ui.fragment.BaseFragment;
import com.baidu.wenku.uniformcomponent.ui.widget.ListFooterView;
import com.baidu.wenku.uniformcomponent.ui.widget.RefreshDrawableHeaderView;

import com.baidu.wenku.uniformcomponent.utils.ViewClickUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RecentCorpusFragment extends BaseFragment implements IAdapter.OnItemClickListener, BatchCollectContract.View2 {
    public RecentCorpusListAdapter adapter;
    /**
     * The adapter is given this same list instance, and refreshAdapterData refills it in place
     * rather than replacing it.
     */
    public List<CorpusHistoryEntity> dataList = new ArrayList();
    /**
     * Mode 0 lets long presses reach the presenter; in mode 1, clicks also update the parent's
     * select-all checkbox.
     */
    public int currentModel = 0;
    public IRecyclerView recyclerView;
    public BatchCollectContract.Presenter presenter = null;
    public View mEmptyView;

    @Override
    public int getLayoutResourceId() {
        return R.layout.corpus_recent_layout;
    }

    @Override
    public void initViews() {
        super.initViews();
        this.presenter = new RecentCorpusPresenter(this);
        this.recyclerView = (IRecyclerView) this.mContainer.findViewById(R.id.corpus_recycler);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.mContext));
        this.adapter = new RecentCorpusListAdapter(this.mContext, this.dataList, this);
        this.recyclerView.setIAdapter(this.adapter);
        // Inflated with no parent and added as a list header, so it scrolls with the list; it
        // stays gone until showEmptyView shows it.
        this.mEmptyView = this.mContext.getLayoutInflater().inflate(R.layout.md_layout_empty_view, null);
        this.mEmptyView.setVisibility(View.GONE);
        this.recyclerView.addHeaderView(this.mEmptyView);
        // Both gestures stay off until data arrives; refreshAdapterData, setHasMoreDate and
        // stopRefresh turn them back on.
        this.recyclerView.setRefreshEnabled(false);
        this.recyclerView.setLoadMoreEnabled(false);
        // Needs recyclerView to be set already, because it installs the header, footer and
        // listeners on it.
        refreshBody();
        this.adapter.setOnItemClickListener(this);
        // Started last, so callbacks from the presenter find the adapter, empty view and listeners
        // in place.
        this.presenter.start();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Positions past the end of dataList are ignored, and fast repeat taps are dropped.
        if (position < this.dataList.size()) {
            if (!ViewClickUtils.isFastClickShort()) {
                if (this.presenter != null) {
                    this.presenter.onItemClick3(null, view, position, 0L);
                }
                // The checked state is read after the presenter has handled the click, so it
                // reflects any change the presenter made. An unchecked item always clears the
                // title box.
                if (this.currentModel == 1) {
                    if (!((CorpusHistoryEntity) this.dataList.get(position)).isChecked()) {
                        updateTitleCheckBox(false);
                    } else {
                        // count the leading checked entries; all checked means the title box is checked too
                        Iterator it = this.dataList.iterator();
                        int checkedCount = 0;
                        while (it.hasNext()) {
                            if (!((CorpusHistoryEntity) it.next()).isChecked()) {
                                break;
                            }
                            checkedCount++;
                        }
                        // With 3 entries that are all checked, the count reaches 3 and the box is
                        // set. If the second entry is unchecked, the loop stops at 1 and the title
                        // box is left as it was.
                        if (checkedCount == this.dataList.size()) {
                            updateTitleCheckBox(true);
                        }
                    }
                }
            }
        }
    }

    private void updateTitleCheckBox(boolean flag) {
        ((MyRecentReadFragment) getParentFragment()).changeTitleAllCheckBox(flag);
    }

    @Override
    public void onItemRightBtnClick(WenkuBookItem wenkuBookItem, View view, int position) {
    }

    @Override
    public void onItemLongClick(View view, int position) {
        // Long presses within 1000 ms of the last one are dropped, and they are only passed on in
        // mode 0.
        if (!ViewClickUtils.isWithinInterval(1000) && this.currentModel == 0 && this.presenter != null) {
            this.presenter.onItemLongClick(null, view, position, 0L);
        }
    }

    @Override
    public void resetViewState() {
        MyRecentReadFragment fragment = (MyRecentReadFragment) getParentFragment();
        // The reset is forwarded only while the parent reports position 1.
        if (fragment.getCurrentPosition() == 1) {
            fragment.resetViewState();
        }
    }

    @Override
    public void refreshAdapterData(Object data) {
        try {
            // Data that is not a List is caught below and leaves the list untouched. Null data throws from
            // addAll after clear has run, so the list is left empty and the adapter is not
            // notified.
            List<CorpusHistoryEntity> list = (List) data;
            if (this.dataList == null) {
                this.dataList = new ArrayList();
            }
            this.dataList.clear();
            this.dataList.addAll(list);
            // The adapter is handed the same list again, then redrawn in full.
            this.adapter.setCorpusData(this.dataList);
            this.adapter.notifyDataSetChanged();
            // Only refresh is re-enabled here; load-more keeps whatever setHasMoreDate last set.
            this.recyclerView.setRefreshEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateCollectText(String text, int pos) {
    }

    @Override
    public void updateDelText(String text, int pos) {
        ((MyRecentReadFragment) getParentFragment()).updateDelText(text, pos);
    }

    @Override
    public void setHasMoreDate(boolean isHasMore) {
        // If the footer is not a ListFooterView, the footer and both gesture flags are left
        // unchanged.
        if (this.recyclerView != null && this.recyclerView.getLoadMoreFooterView() != null && (this.recyclerView.getLoadMoreFooterView() instanceof ListFooterView)) {
            ListFooterView footerView = (ListFooterView) this.recyclerView.getLoadMoreFooterView();
            if (isHasMore) {
                footerView.toSetVisibility(View.VISIBLE);
            } else {
                footerView.toSetVisibility(View.GONE);
            }
            this.recyclerView.setLoadMoreEnabled(isHasMore);
            this.recyclerView.setRefreshEnabled(true);
        }
    }

    @Override
    public void resetRefreshLoadMoreState(boolean isRefresh) {
        // Trace: when isRefresh is false, setHasMoreDate(false) hides the footer, then refresh is
        // turned off again at the end. When isRefresh is true, the footer is shown only if the
        // presenter has more; otherwise the footer is untouched, and refresh ends enabled.
        boolean refreshEnabled = false;
        if (this.recyclerView != null) {
            if (!isRefresh) {
                setHasMoreDate(false);
            } else if (this.presenter != null && this.presenter.isHasMore()) {
                setHasMoreDate(true);
            }
            if (isRefresh) {
                refreshEnabled = true;
            }
            this.recyclerView.setRefreshEnabled(refreshEnabled);
        }
    }

    @Override
    public void stopRefresh(int status, boolean isHasMore) {
        if (this.recyclerView != null) {
            this.recyclerView.setRefreshing(false);
            this.recyclerView.setRefreshEnabled(true);
            // A full redraw happens only when more data is reported.
            if (isHasMore) {
                this.adapter.notifyDataSetChanged();
            }
            // Any status other than -1 puts the footer into its error state.
            if (status != -1) {
                View loadMoreFooterView = this.recyclerView.getLoadMoreFooterView();
                if (loadMoreFooterView instanceof ListFooterView) {
                    ((ListFooterView) loadMoreFooterView).onError();
                }
            }
        }
    }

    @Override
    public void showEmptyView(boolean isShow) {
        try {
            // The call is skipped once the fragment is detached. Any exception, such as a failed
            // cast of the parent, is swallowed.
            if (!isDetached() && this.mEmptyView != null) {
                MyRecentReadFragment parent = (MyRecentReadFragment) getParentFragment();
                int currentIndex = parent.getCurrentPosition();
                if (isShow) {
                    if (this.mEmptyView != null) {
                        this.mEmptyView.setVisibility(View.VISIBLE);
                    }
                    // The parent's right title layout changes only at position 1; it gets false
                    // when the list is empty and true when it is not.
                    if (currentIndex == 1) {
                        parent.hideRightTitleLayout(false);
                    }
                } else {
                    if (this.mEmptyView != null) {
                        this.mEmptyView.setVisibility(View.GONE);
                    }
                    if (currentIndex == 1) {
                        parent.hideRightTitleLayout(true);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public String getPageTitle() {
        return "文集";
    }

    @Override
    public void setModel(int model) {
        this.currentModel = model;
    }

    @Override
    public void batChoiceState(boolean isChoiceState) {
        // Every entity is set or cleared, but the adapter is not notified here, so a redraw needs
        // a separate notifyDataChange call.
        if (this.dataList != null) {
            if (isChoiceState) {
                for (CorpusHistoryEntity entity : this.dataList) {
                    entity.setChecked(true);
                }
            } else {
                for (CorpusHistoryEntity entity : this.dataList) {
                    entity.setChecked(false);
                }
            }
        }
    }

    @Override
    public int getModel() {
        return this.currentModel;
    }

    @Override
    public void notifyItemChanged(int position) {
        if (this.adapter != null) {
            this.adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onClickBatCollect() {
    }

    @Override
    public void isLoadData() {
        if (this.recyclerView != null) {
            // Both gestures are disabled while a load is in progress.
            this.recyclerView.setRefreshEnabled(false);
            this.recyclerView.setLoadMoreEnabled(false);
        }
    }

    @Override
    public boolean hasData() {
        // A null list counts as having no data.
        return this.dataList != null && this.dataList.size() > 0;
    }

    @Override
    public void onClickRight() {
        this.presenter.onClickRight();
    }

    @Override
    public int getSelectNum() {
        // Counts checked entities one by one, returning 0 for a null or empty list.
        int count = 0;
        if (this.dataList != null) {
            for (CorpusHistoryEntity entity : this.dataList) {
                if (entity.isChecked()) {
                    count++;
                }
            }
        }
        return count;
    }

    @Override
    public int getDataSize() {
        if (this.dataList == null) {
            return 0;
        }
        return this.dataList.size();
    }

    @Override
    public void onClickBatDel() {
        this.presenter.onClickBatDel();
    }

    @Override
    public void notifyDataChange() {
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void disProgressDialog() {
        ((MyRecentReadFragment) getParentFragment()).disProgressDialog();
    }

    /**
     * Installs the pull header, the load-more footer and both gesture listeners. Each listener
     * turns refresh and load-more off before calling the presenter, so no other gesture is
     * accepted until a callback turns them back on.
     */
    public void refreshBody() {
        ListFooterView footer = new ListFooterView(getContext());
        RefreshDrawableHeaderView header = new RefreshDrawableHeaderView(getContext());
        this.recyclerView.setRefreshHeaderView(header);
        this.recyclerView.setLoadMoreFooterView(footer);
        this.recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (RecentCorpusFragment.this.recyclerView != null) {
                    View footerView = RecentCorpusFragment.this.recyclerView.getLoadMoreFooterView();
                    // Load-more runs only with a ListFooterView footer and a presenter; otherwise
                    // the gesture is ignored and both flags stay as they were.
                    if (footerView != null && (footerView instanceof ListFooterView) && RecentCorpusFragment.this.presenter != null) {
                        RecentCorpusFragment.this.recyclerView.setRefreshEnabled(false);
                        RecentCorpusFragment.this.recyclerView.setLoadMoreEnabled(false);
                        ((ListFooterView) footerView).onStart();
                        RecentCorpusFragment.this.presenter.loadData();
                    }
                }
            }
        });
        this.recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Unlike onLoadMore, this does not check recyclerView for null, because the
                // refresh gesture can only come from it.
                if (RecentCorpusFragment.this.presenter != null) {
                    RecentCorpusFragment.this.recyclerView.setRefreshEnabled(false);
                    RecentCorpusFragment.this.recyclerView.setLoadMoreEnabled(false);
                    RecentCorpusFragment.this.presenter.onRefresh();
                }
            }
        });
    }
}
