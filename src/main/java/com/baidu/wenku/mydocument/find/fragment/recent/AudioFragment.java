/*
 * Shows the recent audio history list in an IRecyclerView and serves as the view for a
 * RecentAudioPresenter, receiving its results through the View2 callbacks. initViews creates the
 * presenter, the adapter and a hidden empty-view header, wires refresh and load-more through
 * refreshBody, then starts the presenter. audioList is the one list shared with the adapter, and
 * its items' checked flags drive the batch selection count and select-all. Refresh and load-more
 * are switched off while a request runs and switched back on by refreshAdapterData, setHasMoreDate
 * or stopRefresh.
 */
package com.baidu.wenku.mydocument.find.fragment.recent;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.baidu.wenku.mydocument.R;
import com.baidu.wenku.mydocument.find.adapter.MyAudioListAdapter;
import com.baidu.wenku.mydocument.find.fragment.BaseDocFragment;
import com.baidu.wenku.mydocument.offline.view.adapter.IAdapter;
import com.baidu.wenku.mydocument.online.presenter.BatchCollectContract;
import com.baidu.wenku.mydocument.online.presenter.RecentAudioPresenter;
import com.baidu.wenku.uniformcomponent.model.WenkuBookItem;
import com.baidu.wenku.uniformcomponent.model.bean.AudioHistoryEntity;
import com.baidu.wenku.uniformcomponent.ui.widget.ListFooterView;
import com.baidu.wenku.uniformcomponent.ui.widget.RefreshDrawableHeaderView;
import com.baidu.wenku.uniformcomponent.utils.ViewClickUtils;

import java.util.ArrayList;
import java.util.List;

public class AudioFragment extends BaseDocFragment implements IAdapter.OnItemClickListener, BatchCollectContract.View2 {
    public IRecyclerView recyclerView;
    public MyAudioListAdapter adapter;
    public View mEmptyView;
    public BatchCollectContract.Presenter presenter = null;
    /**
     * The same instance is handed to the adapter in initViews, and refreshAdapterData refills it
     * in place, so the adapter, getSelectNum and onItemClick all read the same entries.
     */
    public List<AudioHistoryEntity> audioList = new ArrayList<>();

    @Override
    public int getLayoutResourceId() {
        return R.layout.recycle_layout;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Created before refreshBody and the click listener, whose handlers call it; start() runs
        // last, once every view exists.
        presenter = new RecentAudioPresenter(this);

        recyclerView = (IRecyclerView) mContainer.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new MyAudioListAdapter(mContext, audioList); // 设置数据
        recyclerView.setIAdapter(adapter);

        // Inflated without a parent and added as a header, so it sits above the rows and only its
        // visibility changes later, through showEmptyView.
        mEmptyView = mContext.getLayoutInflater().inflate(R.layout.md_layout_empty_view, null);
        mEmptyView.setVisibility(View.GONE);
        recyclerView.addHeaderView(mEmptyView);

        // Both gestures stay off until data arrives; refreshAdapterData, setHasMoreDate and
        // stopRefresh turn refresh back on.
        recyclerView.setRefreshEnabled(false);
        recyclerView.setLoadMoreEnabled(false);

        // Must follow the recyclerView assignment, since refreshBody dereferences it at once.
        refreshBody();
        adapter.setOnItemClickListener(this);
        presenter.start();
    }

    @Override
    public String getPageTitle() {
        // The count comes from getTotal in the base class and is appended straight after the
        // label, with no separator.
        return "音频" + getTotal();
    }

    @Override
    public void notifyDataChange() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean hasData() {
        return audioList != null && audioList.size() > 0;
    }

    @Override
    public int getModel() {
        return 0;
    }

    @Override
    public void setModel(int model) {

    }

    /**
     * Counts entries whose checked flag is set, so a list of three with two checked gives 2; a
     * null list gives 0.
     */
    @Override
    public int getSelectNum() {
        int selectNum = 0;
        if (audioList != null) {
            for (AudioHistoryEntity item : audioList) {
                if (item.isChecked()) {
                    selectNum++;
                }
            }
        }
        return selectNum;
    }

    @Override
    public void batChoiceState(boolean isAllSelect) {
        if (audioList != null) {
            if (isAllSelect) {
                for (AudioHistoryEntity item : audioList) {
                    item.setChecked(true);
                }
            } else {
                for (AudioHistoryEntity item : audioList) {
                    item.setChecked(false);
                }
            }

        }
    }

    @Override
    public int getDataSize() {
        return audioList == null ? 0 : audioList.size();

    }

    @Override
    public void onClickBatCollect() {

    }

    @Override
    public void onClickBatDel() {
        presenter.onClickBatDel();
    }

    @Override
    public void onItemClick(View view, int position) {
        // A position past the end of audioList is ignored, so the get below cannot go out of
        // bounds.
        if (position >= audioList.size()) {
            return;
        }
        // Quick repeat taps are dropped before the presenter sees them.
        if (ViewClickUtils.isFastClickShort()) {
            return;
        }
        if (presenter != null) {
            presenter.onItemClick3(null, view, position, 0L);
            act("我的浏览", "音频", audioList.get(position).mId);
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    @Override
    public void onItemRightBtnClick(WenkuBookItem data, View view, int position) {

    }

    @Override
    public void refreshAdapterData(Object datas) {
        try {
            // If datas is null, addAll throws after clear has already run; the exception is only
            // printed and audioList is left empty.
            List<AudioHistoryEntity> list = (List<AudioHistoryEntity>) datas;
            if (audioList == null)
                audioList = new ArrayList<>();
            audioList.clear();
            audioList.addAll(list);
            adapter.setAudioData(audioList);
            adapter.notifyDataSetChanged();
            // Pull-to-refresh becomes available once a result has been applied.
            recyclerView.setRefreshEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void showEmptyView(boolean isShow) {
        // Once the fragment is detached, visibility changes are skipped.
        if (!isDetached()) {
            if (isShow) {
                if (null != mEmptyView) {
                    mEmptyView.setVisibility(View.VISIBLE);
                }
            } else {
                if (null != mEmptyView) {
                    mEmptyView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void resetViewState() {

    }

    @Override
    public void isLoadData() {
        // Locks both gestures while a load is in progress.
        if (recyclerView != null) {
            recyclerView.setRefreshEnabled(false);
            recyclerView.setLoadMoreEnabled(false);
        }
    }

    @Override
    public void setHasMoreDate(boolean isHasMore) {
        if (recyclerView != null) {
            // Only a ListFooterView footer, as installed by refreshBody, is handled; footer
            // visibility and load-more enablement both follow isHasMore, and refresh is re-enabled
            // either way.
            if (recyclerView.getLoadMoreFooterView() != null && recyclerView.getLoadMoreFooterView() instanceof ListFooterView) {
                ListFooterView listFooterView = (ListFooterView) recyclerView.getLoadMoreFooterView();
                if (isHasMore) {
                    listFooterView.toSetVisibility(View.VISIBLE);
                } else {
                    listFooterView.toSetVisibility(View.GONE);
                }
                recyclerView.setLoadMoreEnabled(isHasMore);
                recyclerView.setRefreshEnabled(true);
            }
        }
    }

    @Override
    public void stopRefresh(int errorCode, boolean isCancelState) {
        if (recyclerView != null) {
            recyclerView.setRefreshing(false);
            recyclerView.setRefreshEnabled(true);
            // The adapter is redrawn only when the state is cancelled.
            if (isCancelState) {
                adapter.notifyDataSetChanged();
            }
            // -1 means no error here; any other code puts the footer into its error state.
            if (errorCode != -1) {
                View footView = recyclerView.getLoadMoreFooterView();
                if (footView instanceof ListFooterView) {
                    ((ListFooterView) footView).onError();
                }
            }
        }
    }

    @Override
    public void notifyItemChanged(int position) {
        if (adapter != null)
            adapter.notifyItemChanged(position);
    }

    @Override
    public void disProgressDialog() {

    }

    @Override
    public void onClickRight() {
        presenter.onClickRight();
    }

    /**
     * Installs the header and footer views and both listeners. Each listener disables refresh and
     * load-more before calling the presenter, so a second gesture cannot start while one request
     * is pending.
     */
    public void refreshBody() {
        RefreshDrawableHeaderView reHeader = new RefreshDrawableHeaderView(getContext());
        ListFooterView reFooter = new ListFooterView(getContext());

        recyclerView.setRefreshHeaderView(reHeader);
        recyclerView.setLoadMoreFooterView(reFooter);

        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (recyclerView == null)
                    return;
                View loadMoreView = recyclerView.getLoadMoreFooterView();
                // The instanceof test already rules out null, so the null check adds nothing.
                if (loadMoreView != null && loadMoreView instanceof ListFooterView && presenter != null) {
                    recyclerView.setRefreshEnabled(false);
                    recyclerView.setLoadMoreEnabled(false);
                    ((ListFooterView) loadMoreView).onStart();
                    presenter.loadData();
                }
            }
        });
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (presenter != null) {
                    recyclerView.setRefreshEnabled(false);
                    recyclerView.setLoadMoreEnabled(false);
                    presenter.onRefresh();
                }
            }
        });

    }

    @Override
    public void updateDelText(String delText, int canDelCount) {
    }

    @Override
    public void updateCollectText(String collectText, int canCollectCount) {
    }

    @Override
    public void resetRefreshLoadMoreState(boolean isSwitchBookTag) {
        if (recyclerView == null)
            return;
        // When isSwitchBookTag is false, load-more is switched off. When it is true, load-more is
        // switched on only if the presenter reports more data; otherwise the footer is left as it
        // is.
        if (!isSwitchBookTag) {
            setHasMoreDate(false);
        } else {
            if (presenter != null && presenter.isHasMore()) {
                setHasMoreDate(true);
            }
        }
        // Applied last, so it overrides the refresh enablement set inside setHasMoreDate; with
        // false, refresh ends up disabled.
        recyclerView.setRefreshEnabled(isSwitchBookTag);
    }
}
