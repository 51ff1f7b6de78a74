/*
 * Shows the recent audio history as a list and passes list events to a RecentAudioPresenter, which
 * answers through the View2 callbacks below. initViews builds the list, its adapter and an empty
 * view, then starts the presenter. Data from the presenter is copied into audioHistoryList, the
 * same list instance the adapter was built with. Refresh and load-more stay off while a request
 * runs and are turned back on by the presenter's callbacks. Multi-select works through each
 * entry's checked flag, and the parent MyRecentReadFragment is kept in step for its all-select
 * box, delete text and title layout.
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
import com.baidu.wenku.mydocument.online.presenter.RecentAudioPresenter;
import com.baidu.wenku.mydocument.online.view.adapter.RecentAudioListAdapter;
import com.baidu.wenku.uniformcomponent.model.WenkuBookItem;
import com.baidu.wenku.uniformcomponent.model.bean.AudioHistoryEntity;
import com.baidu.wenku.uniformcomponent.ui.fragment.BaseFragment;
import com.baidu.wenku.uniformcomponent.ui.widget.ListFooterView;
import com.baidu.wenku.uniformcomponent.ui.widget.RefreshDrawableHeaderView;

import com.baidu.wenku.uniformcomponent.utils.ViewClickUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近音频
 */
public class RecentAudioFragment extends BaseFragment implements IAdapter.OnItemClickListener, BatchCollectContract.View2 {
    public RecentAudioListAdapter audioListAdapter;
    /**
     * Created in initViews; onClickRight and onClickBatDel call it without a null check, so they
     * need initViews to have run.
     */
    public BatchCollectContract.Presenter presenter = null;
    /**
     * Added as a list header, so it appears inside the list rather than replacing it.
     */
    public View mEmptyView;
    public IRecyclerView recyclerView;
    /**
     * refreshAdapterData clears and refills this list in place, so the adapter and this fragment
     * keep reading the same instance.
     */
    public List<AudioHistoryEntity> audioHistoryList = new ArrayList<>();
    /**
     * Per the code, 0 is normal mode, where long clicks reach the presenter, and 1 is
     * multi-select, where item clicks sync the all-select box.
     */
    public int currentModel = 0;

    @Override
    public int getLayoutResourceId() {
        return R.layout.audio_recent_layout;
    }

    @Override
    public void initViews() {
        super.initViews();
        presenter = new RecentAudioPresenter(this);
        recyclerView = (IRecyclerView) mContainer.findViewById(R.id.audio_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        audioListAdapter = new RecentAudioListAdapter(mContext, audioHistoryList, this);
        recyclerView.setIAdapter(audioListAdapter);
        mEmptyView = mContext.getLayoutInflater().inflate(R.layout.md_layout_empty_view, null);
        mEmptyView.setVisibility(View.GONE);
        recyclerView.addHeaderView(mEmptyView);
        // Both stay off until the presenter reports: refreshAdapterData turns refresh on and
        // setHasMoreDate turns load-more on.
        recyclerView.setRefreshEnabled(false);
        recyclerView.setLoadMoreEnabled(false);
        // Must run after recyclerView is assigned, because refreshBody installs the header, footer
        // and listeners on it.
        refreshBody();
        audioListAdapter.setOnItemClickListener(this);
        // Started last so that any callback finds the views and adapter already in place.
        presenter.start();
    }

    @Override
    public void onItemClick(View v, int position) {
        // Ignores positions at or past the list size so that get(position) below cannot throw;
        // negative positions are not checked.
        if (position >= audioHistoryList.size()) {
            return;
        }
        if (ViewClickUtils.isFastClickShort()) {
            return;
        }
        if (null != presenter) {
            // The presenter gets the click first, so the checked flags read below reflect whatever
            // state it left.
            presenter.onItemClick3(null, v, position, 0);
        }
        //多选模式单item点击
        if (currentModel == 1) {
            // Counts checked entries from the start and stops at the first unchecked one, so the
            // count equals the size only when every entry is checked. For flags T, F, T the loop
            // stops at 1, 1 ≠ 3, and the box is left unchanged.
            if (audioHistoryList.get(position).isChecked()) {
                int selectCount = 0;
                for (AudioHistoryEntity audioHistoryEntity : audioHistoryList) {
                    if (!audioHistoryEntity.isChecked()) {
                        break;
                    }
                    selectCount++;
                }
                if (selectCount == audioHistoryList.size()) {
                    syncTitleAllCheckBox(true);
                }
            } else {
                syncTitleAllCheckBox(false);
            }
        }
    }

    /**
     * 同步全选框选中状态
     */
    private void syncTitleAllCheckBox(boolean checked) {
        // The cast assumes the parent is a MyRecentReadFragment; any other parent throws
        // ClassCastException.
        MyRecentReadFragment parentFragment = (MyRecentReadFragment) getParentFragment();
        parentFragment.changeTitleAllCheckBox(checked);
    }

    @Override
    public void onItemLongClick(View v, int position) {
        // Drops long clicks that isWithinInterval(1000) flags, then acts only in normal mode.
        if (ViewClickUtils.isWithinInterval(1000)) {
            return;
        }
        if (currentModel == 0) {
            if (null != presenter) {
                presenter.onItemLongClick(null, v, position, 0);
            }
        }
    }

    @Override
    public void onItemRightBtnClick(final WenkuBookItem wenkuItem, final View rightView, final int position) {

    }

    @Override
    public void resetViewState() {
        MyRecentReadFragment parentFragment = (MyRecentReadFragment) getParentFragment();
        // Forwards the reset only when the parent's current position is 2, the same value
        // showEmptyView checks.
        if (parentFragment.getCurrentPosition() == 2) {
            parentFragment.resetViewState();
        }
    }

    @Override
    public void refreshAdapterData(Object wenkuBookList) {
        try {
            // Unchecked cast: a non-List throws and is caught below. A null argument fails in
            // addAll after clear, which leaves the list empty.
            List<AudioHistoryEntity> dataList = (List<AudioHistoryEntity>) wenkuBookList;
            if (audioHistoryList == null) {
                audioHistoryList = new ArrayList<>();
            }
            audioHistoryList.clear();
            audioHistoryList.addAll(dataList);
            audioListAdapter.setAudioData(audioHistoryList);
            audioListAdapter.notifyDataSetChanged();
            // Pull-to-refresh is turned on once the first data arrives.
            recyclerView.setRefreshEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setHasMoreDate(boolean isLoading) {
        if (null != recyclerView) {
            // Acts only on a ListFooterView footer, which is the type refreshBody installs.
            if (null != recyclerView.getLoadMoreFooterView()
                    && recyclerView.getLoadMoreFooterView() instanceof ListFooterView) {
                ListFooterView footerView = (ListFooterView) recyclerView.getLoadMoreFooterView();
                if (isLoading) {
                    footerView.toSetVisibility(View.VISIBLE);
                } else {
                    footerView.toSetVisibility(View.GONE);
                }
                // Load-more follows isLoading, while refresh is turned back on in either case.
                recyclerView.setLoadMoreEnabled(isLoading);
                recyclerView.setRefreshEnabled(true);
            }
        }
    }

    @Override
    public void updateCollectText(String groupId, int collectState) {

    }

    @Override
    public void updateDelText(String groupId, int delState) {
        MyRecentReadFragment parentFragment = (MyRecentReadFragment) getParentFragment();
        parentFragment.updateDelText(groupId, delState);
    }

    @Override
    public void stopRefresh(int errno, boolean isRefresh) {
        if (recyclerView != null) {
            // Ends any running refresh and allows the next one.
            recyclerView.setRefreshing(false);
            recyclerView.setRefreshEnabled(true);

            // The adapter is redrawn only for a refresh result.
            if(isRefresh){
                audioListAdapter.notifyDataSetChanged();
            }

            // Any errno other than -1 puts the footer into its error state.
            if (errno != -1) {
                View loadMoreFooterView = this.recyclerView.getLoadMoreFooterView();
                if (loadMoreFooterView instanceof ListFooterView) {
                    ListFooterView footerView = (ListFooterView) loadMoreFooterView;
                    footerView.onError();
                }
            }
        }
    }

    @Override
    public void showEmptyView(boolean isEmpty) {
        try {
            // Does nothing once detached; the empty catch also swallows a failed parent cast.
            if (isDetached()) {
                return;
            }

            if (null == mEmptyView) {
                return;
            }

            MyRecentReadFragment parentFragment = (MyRecentReadFragment) getParentFragment();
            int currentPosition = parentFragment.getCurrentPosition();
            if (isEmpty) {
                if (null != mEmptyView) {
                    mEmptyView.setVisibility(View.VISIBLE);
                }
                // The parent's title layout is updated only when its current position is 2, with
                // false passed when the list is empty and true when it is not.
                if (currentPosition == 2) {
                    parentFragment.hideRightTitleLayout(false);
                }
            } else {
                if (null != mEmptyView) {
                    mEmptyView.setVisibility(View.GONE);
                }
                if (currentPosition == 2) {
                    parentFragment.hideRightTitleLayout(true);
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void setModel(int model) {
        // Only stores the mode; it triggers no redraw.
        currentModel = model;
    }

    @Override
    public int getModel() {
        return currentModel;
    }

    @Override
    public void notifyItemChanged(int position) {
        if (audioListAdapter != null) {
            audioListAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void isLoadData() {
        // Turns off both gestures while the presenter loads data.
        if (recyclerView != null) {
            recyclerView.setRefreshEnabled(false);
            recyclerView.setLoadMoreEnabled(false);
        }
    }

    @Override
    public void resetRefreshLoadMoreState(boolean status) {
        if (recyclerView == null) {
            return;
        }

        // When status is false, the footer is hidden and load-more is disabled. When true,
        // load-more comes back only if the presenter reports more data. setHasMoreDate turns
        // refresh on, but the final line then sets refresh to status either way.
        if (!status) {
            setHasMoreDate(false);
        } else {
            if(presenter != null && presenter.isHasMore()){
                setHasMoreDate(true);
            }
        }

        recyclerView.setRefreshEnabled(status);
    }

    @Override
    public void onClickBatCollect() {
        //收藏按钮点击事件
    }

    @Override
    public void onClickRight() {
        // No null check; this relies on initViews having created the presenter.
        presenter.onClickRight();
    }

    @Override
    public void notifyDataChange() {
        if (audioListAdapter != null) {
            audioListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public String getPageTitle() {
        return "音频";
    }

    @Override
    public void disProgressDialog() {
        ((MyRecentReadFragment) getParentFragment()).disProgressDialog();
    }

    @Override
    public int getDataSize() {
        // A null list counts as size 0 instead of throwing.
        return audioHistoryList == null ? 0 : audioHistoryList.size();
    }

    @Override
    public boolean hasData() {
        return audioHistoryList != null && audioHistoryList.size() > 0;
    }

    @Override
    public int getSelectNum() {
        // Counts every checked entry, which is the number the batch actions use.
        int checkedNum = 0;
        if (audioHistoryList != null) {
            for (AudioHistoryEntity dataItem : audioHistoryList) {
                if (dataItem.isChecked()) {
                    checkedNum ++;
                }
            }
        }
        return checkedNum;
    }

    @Override
    public void batChoiceState(boolean status) {
        if (audioHistoryList != null) {
            // Sets every entry's flag to status; the adapter is not notified here.
            if (status) {
                for (AudioHistoryEntity dataItem : audioHistoryList) {
                    dataItem.setChecked(true);
                }
            } else {
                for (AudioHistoryEntity dataItem : audioHistoryList) {
                    dataItem.setChecked(false);
                }
            }
        }
    }

    /**
     * Batch deletion is handed to the presenter without a null check.
     */
    @Override
    public void onClickBatDel() {
        //删除
        presenter.onClickBatDel();
    }

    public void refreshBody() {
        // Built from getContext(), so this needs the fragment to be attached.
        RefreshDrawableHeaderView headerLayout = new RefreshDrawableHeaderView(getContext());
        ListFooterView footerLayout = new ListFooterView(getContext());
        recyclerView.setRefreshHeaderView(headerLayout);
        recyclerView.setLoadMoreFooterView(footerLayout);
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Before loading, turns off refresh and load-more and starts the footer's loading
                // state. setHasMoreDate or stopRefresh turns them back on.
                if (null == recyclerView) {
                    return;
                }
                View loadMoreFooterView = recyclerView.getLoadMoreFooterView();
                if (null != loadMoreFooterView && loadMoreFooterView instanceof ListFooterView) {
                    if (null != presenter) {
                        recyclerView.setRefreshEnabled(false);
                        recyclerView.setLoadMoreEnabled(false);
                        ListFooterView footerView = (ListFooterView) loadMoreFooterView;
                        footerView.onStart();
                        presenter.loadData();
                    }
                }
            }
        });
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh also turns off both gestures until the presenter answers through
                // stopRefresh.
                if (null != presenter) {
                    recyclerView.setRefreshEnabled(false);
                    recyclerView.setLoadMoreEnabled(false);
                    presenter.onRefresh();
                }
            }
        });
    }

}
