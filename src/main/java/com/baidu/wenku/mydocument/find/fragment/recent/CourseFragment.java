/*
 * Shows a list of course entries in a recycler view with pull-to-refresh and load-more, and serves
 * as the view side of a presenter contract. initViews binds a BrowseHistoryPresenter to this
 * fragment, hands the shared mListData list to the adapter, adds a hidden empty-state header,
 * installs the listeners and then starts the presenter. Results come back through
 * refreshAdapterData, stopRefresh, setHasMoreDate and showEmptyView. Each listener turns both
 * gestures off before it asks the presenter for data, and those callbacks turn refresh back on.
 * The batch-edit callbacks of the contract do nothing here.
 */
package com.baidu.wenku.mydocument.find.fragment.recent;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.baidu.wenku.mydocument.R;
import com.baidu.wenku.mydocument.find.presenter.BrowseHistoryPresenter;
import com.baidu.wenku.mydocument.find.adapter.MyCourseListAdapter;
import com.baidu.wenku.mydocument.find.fragment.BaseDocFragment;
import com.baidu.wenku.mydocument.offline.view.adapter.IAdapter;
import com.baidu.wenku.mydocument.online.presenter.BatchCollectContract;
import com.baidu.wenku.uniformcomponent.model.WenkuBookItem;
import com.baidu.wenku.uniformcomponent.model.bean.CourseListEntity;
import com.baidu.wenku.uniformcomponent.ui.widget.ListFooterView;
import com.baidu.wenku.uniformcomponent.ui.widget.RefreshDrawableHeaderView;
import com.baidu.wenku.uniformcomponent.utils.ViewClickUtils;

import java.util.ArrayList;
import java.util.List;

public class CourseFragment extends BaseDocFragment implements IAdapter.OnItemClickListener, BatchCollectContract.View2 {
    public View mEmptyView;
    public MyCourseListAdapter adapter;
    public IRecyclerView recyclerView;
    /**
     * The adapter receives this same list instance, and refreshAdapterData clears and refills it
     * in place, so the adapter sees the new contents without a new list.
     */
    public ArrayList<CourseListEntity> mListData = new ArrayList<>();
    public BatchCollectContract.Presenter presenter = null;

    // Accessors used by the load-more and refresh listeners
    public static IRecyclerView getRecyclerView(CourseFragment courseFragment) {
        return courseFragment.recyclerView;
    }

    public static BatchCollectContract.Presenter getPresenter(CourseFragment courseFragment) {
        return courseFragment.presenter;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.recycle_layout;
    }

    @Override
    public String getPageTitle() {
        // The tab title is the string concatenation of the label and whatever getTotal returns.
        return "课程" + getTotal();
    }

    @Override
    public void initViews() {
        super.initViews();
        // The presenter is created before the listeners and start() so that every callback and
        // listener finds it set.
        this.presenter = new BrowseHistoryPresenter(this);
        this.recyclerView = (IRecyclerView) this.mContainer.findViewById(R.id.recycler_view);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.mContext));
        this.adapter = new MyCourseListAdapter(this.mContext, this.mListData);
        this.recyclerView.setIAdapter(this.adapter);
        // The empty view is added as a header, not swapped for the list, so it scrolls with the
        // list. It starts hidden.
        this.mEmptyView = this.mContext.getLayoutInflater().inflate(R.layout.md_layout_empty_view, null);
        this.mEmptyView.setVisibility(View.GONE);
        this.recyclerView.addHeaderView(this.mEmptyView);
        // Both gestures start off; refreshAdapterData, stopRefresh or setHasMoreDate turns refresh
        // on again once data arrives.
        this.recyclerView.setRefreshEnabled(false);
        this.recyclerView.setLoadMoreEnabled(false);
        // refreshBody dereferences recyclerView, so it must run after the lookup above.
        refreshBody();
        setListener();
        // Started last, so any callback the presenter makes already finds the adapter, empty view
        // and footer in place.
        this.presenter.start();
    }

    private void setListener() {
        this.adapter.setOnItemClickListener(this);
    }

    @Override
    public void resetViewState() {
    }

    @Override
    public void resetRefreshLoadMoreState(boolean refresh) {
        if (this.recyclerView != null) {
            // When refresh is false, load-more is turned off and the footer hidden. When it is
            // true, load-more is turned on only if the presenter reports more pages, and is
            // otherwise left as it was.
            if (!refresh) {
                setHasMoreDate(false);
            } else if (this.presenter != null && this.presenter.isHasMore()) {
                setHasMoreDate(true);
            }
            // setHasMoreDate always turns refresh on, so this final call is what leaves refresh
            // matching the argument.
            this.recyclerView.setRefreshEnabled(refresh);
        }
    }

    @Override
    public void disProgressDialog() {
    }

    @Override
    public void updateDelText(String text, int num) {
    }

    @Override
    public void updateCollectText(String text, int num) {
    }

    @Override
    public void setModel(int model) {
    }

    @Override
    public int getModel() {
        return 0;
    }

    @Override
    public void batChoiceState(boolean isSelectable) {
    }

    @Override
    public int getSelectNum() {
        return 0;
    }


    @Override
    public void onClickRight() {
        this.presenter.onClickRight();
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
    public void notifyDataChange() {
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void isLoadData() {
        // Called while a load is running, so neither gesture can start a second request.
        if (this.recyclerView != null) {
            this.recyclerView.setRefreshEnabled(false);
            this.recyclerView.setLoadMoreEnabled(false);
        }
    }

    @Override
    public void refreshAdapterData(Object data) {
        try {
            // The cast is unchecked. If data is null, addAll throws after clear, the exception is
            // caught below, and the list stays empty with no adapter notification.
            List<CourseListEntity> courseListEntities = (List) data;
            if (this.mListData == null) {
                this.mListData = new ArrayList<>();
            }
            this.mListData.clear();
            this.mListData.addAll(courseListEntities);
            // The same list is passed again, so the adapter keeps pointing at mListData.
            this.adapter.setCourseData(this.mListData);
            this.adapter.notifyDataSetChanged();
            this.recyclerView.setRefreshEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getDataSize() {
        return this.mListData == null ? 0 : this.mListData.size();
    }

    @Override
    public void notifyItemChanged(int position) {
        if (this.adapter != null) {
            this.adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void stopRefresh(int total, boolean resetPageNum) {
        if (this.recyclerView != null) {
            // Ends the spinner and allows refresh again; load-more is left as it was.
            this.recyclerView.setRefreshing(false);
            this.recyclerView.setRefreshEnabled(true);
            // A reset page number means the whole list may have changed, so the full data set is
            // redrawn.
            if (resetPageNum) {
                this.adapter.notifyDataSetChanged();
            }
            // Any total other than -1 puts a ListFooterView footer into its error state; with -1
            // the footer is left alone.
            if (total != -1) {
                View v = this.recyclerView.getLoadMoreFooterView();
                if (v instanceof ListFooterView) {
                    ((ListFooterView) v).onError();
                }
            }
        }
    }

    @Override
    public void showEmptyView(boolean show) {
        // Nothing happens once the fragment is detached or before initViews has built the empty
        // view.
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
    public void setHasMoreDate(boolean canLoadMore) {
        // Acts only when the footer is a ListFooterView. Footer visibility and load-more follow
        // canLoadMore, and refresh is turned on in both cases.
        if (this.recyclerView != null && this.recyclerView.getLoadMoreFooterView() != null && (this.recyclerView.getLoadMoreFooterView() instanceof ListFooterView)) {
            ListFooterView footerView = (ListFooterView) this.recyclerView.getLoadMoreFooterView();
            if (canLoadMore) {
                footerView.toSetVisibility(View.VISIBLE);
            } else {
                footerView.toSetVisibility(View.GONE);
            }
            this.recyclerView.setLoadMoreEnabled(canLoadMore);
            this.recyclerView.setRefreshEnabled(true);
        }
    }

    @Override
    public boolean hasData() {
        return this.mListData != null && this.mListData.size() > 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.presenter != null) {
            this.presenter.onResume();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Positions at or beyond the list size are ignored, and a second tap within the short
        // fast-click window is dropped.
        if (position < this.mListData.size() && !ViewClickUtils.isFastClickShort()) {
            if (this.presenter != null) {
                // The presenter is given a null parent view and an id of 0, and only the position
                // identifies the item; the event that follows records the tapped entry's course
                // id.
                this.presenter.onItemClick3(null, view, position, 0L);
                act("我的浏览", "课程", this.mListData.get(position).mCourseId);
            }
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {
    }

    @Override
    public void onItemRightBtnClick(WenkuBookItem item, View v, int position) {
    }

    public void refreshBody() {
        RefreshDrawableHeaderView headerView = new RefreshDrawableHeaderView(getContext());
        ListFooterView footerView = new ListFooterView(getContext());
        this.recyclerView.setRefreshHeaderView(headerView);
        this.recyclerView.setLoadMoreFooterView(footerView);
        this.recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The recycler view and presenter are read through the static accessors each time
                // the listener fires, so a null check fails quietly.
                if (CourseFragment.getRecyclerView(CourseFragment.this) != null) {
                    View footer = CourseFragment.getRecyclerView(CourseFragment.this).getLoadMoreFooterView();
                    // Proceeds only when the footer is a ListFooterView and a presenter exists.
                    if (footer != null && (footer instanceof ListFooterView) && CourseFragment.getPresenter(CourseFragment.this) != null) {
                        // Both gestures are turned off before the footer shows loading and
                        // loadData runs, so neither gesture can start a request until a callback
                        // turns it back on.
                        CourseFragment.getRecyclerView(CourseFragment.this).setRefreshEnabled(false);
                        CourseFragment.getRecyclerView(CourseFragment.this).setLoadMoreEnabled(false);
                        ((ListFooterView) footer).onStart();
                        CourseFragment.getPresenter(CourseFragment.this).loadData();
                    }
                }
            }
        });
        this.recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Only the presenter is null-checked here; the recycler view is assumed to exist
                // because this listener is registered on it.
                if (CourseFragment.getPresenter(CourseFragment.this) != null) {
                    CourseFragment.getRecyclerView(CourseFragment.this).setRefreshEnabled(false);
                    CourseFragment.getRecyclerView(CourseFragment.this).setLoadMoreEnabled(false);
                    CourseFragment.getPresenter(CourseFragment.this).onRefresh();
                }
            }
        });
    }
}
