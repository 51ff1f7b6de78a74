/*
 * Shows the user's recent corpus history in a list with pull-to-refresh and load-more, and serves
 * as the view for a presenter. initViews builds the list, the adapter, the empty-view header and
 * both listeners, then starts a RecentCorpusPresenter, which reports back through
 * refreshAdapterData, setHasMoreDate, stopRefresh, resetRefreshLoadMoreState and showEmptyView.
 * corpusHistory is shared with the adapter and refilled in place, and the checked flags on its
 * entries hold the batch selection. Refresh and load-more are switched off when a request starts
 * and switched on again by those callbacks.
 */
package com.baidu.wenku.mydocument.find.fragment.recent;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.aspsine.irecyclerview.IRecyclerView;
import com.baidu.wenku.mydocument.R;
import com.baidu.wenku.mydocument.find.adapter.MyCorpusListAdapter;
import com.baidu.wenku.mydocument.find.fragment.BaseDocFragment;
import com.baidu.wenku.mydocument.offline.view.adapter.IAdapter;
import com.baidu.wenku.mydocument.online.presenter.BatchCollectContract;
import com.baidu.wenku.mydocument.online.presenter.RecentCorpusPresenter;
import com.baidu.wenku.uniformcomponent.model.WenkuBookItem;
import com.baidu.wenku.uniformcomponent.model.bean.CorpusHistoryEntity;
import com.baidu.wenku.uniformcomponent.ui.widget.ListFooterView;
import com.baidu.wenku.uniformcomponent.ui.widget.RefreshDrawableHeaderView;
import com.baidu.wenku.uniformcomponent.utils.ViewClickUtils;

import java.util.ArrayList;
import java.util.List;

public class CorpusFragment extends BaseDocFragment implements BatchCollectContract.View2, IAdapter.OnItemClickListener {
    /**
     * Created in initViews around corpusHistory; the notify methods check it for null, but
     * stopRefresh and refreshAdapterData use it directly.
     */
    public MyCorpusListAdapter adapter;
    /**
     * Created in the constructor, so the adapter can be built over it; it is only reassigned if it
     * is found null.
     */
    public List<CorpusHistoryEntity> corpusHistory;
    public View mEmptyView;
    /**
     * Null until initViews, so both listeners and onItemClick check it before use.
     */
    public BatchCollectContract.Presenter presenter;
    public IRecyclerView recyclerView;

    /**
     * Used by the two listener classes to reach the list and the presenter.
     */
    public static IRecyclerView getRecyclerView(CorpusFragment corpusFragment) {
        return corpusFragment.recyclerView;
    }

    public static BatchCollectContract.Presenter getPresenter(CorpusFragment corpusFragment) {
        return corpusFragment.presenter;
    }

    public CorpusFragment() {
        this.presenter = null;
        this.corpusHistory = new ArrayList();
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.recycle_layout;
    }

    @Override
    public void initViews() {
        super.initViews();
        // The presenter is created here but only started at the end of the method, once the
        // adapter, empty view and listeners are ready to receive its callbacks.
        this.presenter = new RecentCorpusPresenter(this);
        this.recyclerView = (IRecyclerView) this.mContainer.findViewById(R.id.recycler_view);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.mContext));
        this.adapter = new MyCorpusListAdapter(this.mContext, this.corpusHistory);
        this.recyclerView.setIAdapter(this.adapter);
        // The empty view is a header row, hidden until showEmptyView(true).
        this.mEmptyView = this.mContext.getLayoutInflater().inflate(R.layout.md_layout_empty_view, (ViewGroup) null);
        this.mEmptyView.setVisibility(View.GONE);
        this.recyclerView.addHeaderView(this.mEmptyView);
        // Both gestures start off; setHasMoreDate, stopRefresh, refreshAdapterData and
        // resetRefreshLoadMoreState enable them once results come in.
        this.recyclerView.setRefreshEnabled(false);
        this.recyclerView.setLoadMoreEnabled(false);
        refreshBody();
        this.adapter.setOnItemClickListener(this);
        this.presenter.start();
    }

    @Override
    public String getPageTitle() {
        // getTotal() is appended straight after the label, with no separator.
        return "文集" + getTotal();
    }

    @Override
    public void batChoiceState(boolean checkAll) {
        if (this.corpusHistory != null) {
            if (checkAll) {
                for (CorpusHistoryEntity corpusHistoryEntity : this.corpusHistory) {
                    corpusHistoryEntity.setChecked(true);
                }
                return;
            }
            for (CorpusHistoryEntity corpusHistoryEntity : this.corpusHistory) {
                corpusHistoryEntity.setChecked(false);
            }
        }
    }

    @Override
    public boolean hasData() {
        // False for a null list and for an empty one.
        return this.corpusHistory != null && this.corpusHistory.size() > 0;
    }

    @Override
    public void isLoadData() {
        if (this.recyclerView != null) {
            this.recyclerView.setRefreshEnabled(false);
            this.recyclerView.setLoadMoreEnabled(false);
        }
    }

    @Override
    public void showEmptyView(boolean show) {
        // Ignored once the fragment is detached, or before initViews has inflated the empty view.
        if (!isDetached() && this.mEmptyView != null) {
            if (show) {
                if (this.mEmptyView != null) {
                    this.mEmptyView.setVisibility(View.VISIBLE);
                }
            } else if (this.mEmptyView != null) {
                this.mEmptyView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onItemRightBtnClick(WenkuBookItem wenkuBookItem, View view, int position) {
    }

    @Override
    public void notifyItemChanged(int position) {
        if (this.adapter != null) {
            this.adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void notifyDataChange() {
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getDataSize() {
        if (this.corpusHistory == null) {
            return 0;
        }
        return this.corpusHistory.size();
    }

    @Override
    public int getSelectNum() {
        int count = 0;
        if (this.corpusHistory != null) {
            for (CorpusHistoryEntity corpusHistoryEntity : this.corpusHistory) {
                if (corpusHistoryEntity.isChecked()) {
                    count++;
                }
            }
        }
        return count;
    }

    @Override
    public void setHasMoreDate(boolean hasMore) {
        // Acts only on a ListFooterView footer. Refresh is always re-enabled, whatever hasMore is.
        if (this.recyclerView != null && this.recyclerView.getLoadMoreFooterView() != null && (this.recyclerView.getLoadMoreFooterView() instanceof ListFooterView)) {
            ListFooterView listFooterView = (ListFooterView) this.recyclerView.getLoadMoreFooterView();
            if (hasMore) {
                listFooterView.toSetVisibility(View.VISIBLE);
            } else {
                listFooterView.toSetVisibility(View.GONE);
            }
            // Load-more follows hasMore, so with false the footer is hidden and load-more is
            // disabled.
            this.recyclerView.setLoadMoreEnabled(hasMore);
            this.recyclerView.setRefreshEnabled(true);
        }
    }

    @Override
    public void stopRefresh(int errorCode, boolean hasMore) {
        if (this.recyclerView != null) {
            this.recyclerView.setRefreshing(false);
            this.recyclerView.setRefreshEnabled(true);
            if (hasMore) {
                this.adapter.notifyDataSetChanged();
            }
            if (errorCode != -1) {
                View loadMoreFooterView = this.recyclerView.getLoadMoreFooterView();
                if (loadMoreFooterView instanceof ListFooterView) {
                    ((ListFooterView) loadMoreFooterView).onError();
                }
            }
        }
    }

    @Override
    public void refreshAdapterData(Object data) {
        try {
            List list = (List) data;
            if (this.corpusHistory == null) {
                this.corpusHistory = new ArrayList();
            }
            // Contents are replaced, not appended: 10 entries followed by a call with 15 leaves
            // 15, not 25.
            this.corpusHistory.clear();
            this.corpusHistory.addAll(list);
            this.adapter.setCorpusData(this.corpusHistory);
            this.adapter.notifyDataSetChanged();
            this.recyclerView.setRefreshEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateCollectText(String text, int count) {
    }

    @Override
    public void updateDelText(String text, int count) {
    }

    @Override
    public void setModel(int model) {
    }

    @Override
    public int getModel() {
        return 0;
    }

    @Override
    public void disProgressDialog() {
    }

    @Override
    public void onClickRight() {
        // Forwards to the presenter without a null check, so it relies on initViews having run.
        this.presenter.onClickRight();
    }

    @Override
    public void onClickBatCollect() {
    }

    @Override
    public void onClickBatDel() {
        this.presenter.onClickBatDel();
    }

    @Override
    public void resetViewState() {
    }

    @Override
    public void resetRefreshLoadMoreState(boolean isSuccess) {
        if (this.recyclerView != null) {
            if (!isSuccess) {
                // With isSuccess true, load-more comes back only while the presenter reports more pages.
                setHasMoreDate(false);
            } else if (this.presenter != null && this.presenter.isHasMore()) {
                setHasMoreDate(true);
            }
            // Must run after setHasMoreDate, which always enables refresh, so refresh ends up
            // equal to isSuccess.
            this.recyclerView.setRefreshEnabled(isSuccess);
        }
    }

    /**
     * Needs recyclerView to be set, so it runs from initViews after findViewById. The footer must
     * be a ListFooterView, because the load-more listener, setHasMoreDate and stopRefresh act only
     * on that type.
     */
    public void refreshBody() {
        RefreshDrawableHeaderView refreshDrawableHeaderView = new RefreshDrawableHeaderView(getContext());
        ListFooterView listFooterView = new ListFooterView(getContext());
        this.recyclerView.setRefreshHeaderView(refreshDrawableHeaderView);
        this.recyclerView.setLoadMoreFooterView(listFooterView);
        this.recyclerView.setOnLoadMoreListener(new CorpusFragment$1(this));
        this.recyclerView.setOnRefreshListener(new CorpusFragment$2(this));
    }

    @Override
    public void onItemClick(View view, int position) {
        // Positions at or past the end of the list are ignored, as are clicks that
        // ViewClickUtils.isFastClickShort reports as too quick.
        if (position >= this.corpusHistory.size() || ViewClickUtils.isFastClickShort()) {
            return;
        }
        if (this.presenter != null) {
            // Forwards the click with a null item and id 0, then records an act event with two
            // fixed labels and the entry's mPckId.
            this.presenter.onItemClick3(null, view, position, 0L);
            act("我的浏览", "文集", this.corpusHistory.get(position).mPckId);
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {
    }
}
