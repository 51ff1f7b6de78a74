/*
 * Shows a list of recently viewed documents in a RecyclerView that supports pull-to-refresh and
 * load-more, and passes user actions to a MyDocRecentPresenter. The presenter answers through the
 * View2 callbacks: it replaces the data, switches paging on or off, shows the empty view and ends
 * refreshing. The fragment and its adapter share one dataList, which is refilled in place. Refresh
 * and load-more are switched off while a request runs and turned back on by later callbacks.
 * initViews must run before any presenter callback, because those callbacks use recyclerView and
 * adapter.
 */
package com.baidu.wenku.mydocument.find.fragment.recent;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.baidu.wenku.mydocument.R;
import com.baidu.wenku.mydocument.find.adapter.MyDocListAdapter;
import com.baidu.wenku.mydocument.find.fragment.BaseDocFragment;
import com.baidu.wenku.mydocument.offline.view.adapter.IAdapter;
import com.baidu.wenku.mydocument.online.presenter.BatchCollectContract;
import com.baidu.wenku.mydocument.online.presenter.MyDocRecentPresenter;
import com.baidu.wenku.uniformcomponent.model.WenkuBookItem;
import com.baidu.wenku.uniformcomponent.ui.widget.ListFooterView;
import com.baidu.wenku.uniformcomponent.ui.widget.RefreshDrawableHeaderView;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformcomponent.utils.ViewClickUtils;

import java.util.ArrayList;
import java.util.List;

public class DocFragment extends BaseDocFragment implements IAdapter.OnItemClickListener, BatchCollectContract.View2 {

    private IRecyclerView recyclerView;
    private BatchCollectContract.Presenter presenter = null;
    private MyDocListAdapter adapter;
    /**
     * The adapter is given this same list object, so replacing its contents in place lets the
     * adapter see new rows without getting a new list.
     */
    private List<WenkuBookItem> dataList = new ArrayList<>();
    private View mEmptyView;

    @Override
    public int getLayoutResourceId() {
        return R.layout.recycle_layout;
    }

    @Override
    public String getPageTitle() {
        // Adds the base class's getTotal() to the tab label. For example, a total of 12 gives
        // "文档12".
        return "文档" + getTotal();
    }

    @Override
    public void initViews() {
        super.initViews();
        // The presenter is created first, but start() is called only at the end of this method,
        // after the views, header, footer and listeners exist. Presenter callbacks can therefore
        // rely on them.
        presenter = new MyDocRecentPresenter(this);
        recyclerView = mContainer.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new MyDocListAdapter(mContext, dataList);
        recyclerView.setIAdapter(adapter);
        // The empty view is added as a list header, so it scrolls with the rows. It stays GONE
        // until showEmptyView(true) is called.
        mEmptyView = mContext.getLayoutInflater().inflate(R.layout.md_layout_empty_view, null);
        mEmptyView.setVisibility(View.GONE);
        recyclerView.addHeaderView(mEmptyView);
        // Both gestures start off. refreshAdapterData enables refresh, and setHasMoreDate controls
        // load-more.
        recyclerView.setRefreshEnabled(false);
        recyclerView.setLoadMoreEnabled(false);
        // refreshBody uses recyclerView, so it must run after the lookup above.
        refreshBody();
        setListener();
        presenter.start();
    }

    private void setListener() {
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    public void refreshAdapterData(Object tList) {
        try {
            // A tList that is not a List throws ClassCastException, which is caught and printed,
            // and dataList is left unchanged. A null tList is cleared first and then makes addAll
            // throw, so the list ends up empty and the adapter is not notified.
            List<WenkuBookItem> tlistItem = (List<WenkuBookItem>) tList;
            if (dataList == null) {
                dataList = new ArrayList<>();
            }
            // The list is cleared and refilled instead of reassigned, which keeps the adapter's
            // reference valid.
            dataList.clear();
            dataList.addAll(tlistItem);

            adapter.setData(dataList);
            adapter.notifyDataSetChanged();
            recyclerView.setRefreshEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    public void setHasMoreDate(boolean hasDate) {
        // Does nothing until refreshBody has installed a ListFooterView as the load-more footer.
        if (recyclerView != null && recyclerView.getLoadMoreFooterView() != null && recyclerView
                .getLoadMoreFooterView() instanceof ListFooterView) {
            ListFooterView footerView = (ListFooterView) recyclerView.getLoadMoreFooterView();
            if (hasDate) {
                footerView.toSetVisibility(View.VISIBLE);
            } else {
                footerView.toSetVisibility(View.GONE);
            }
            // If hasDate is false, the footer is hidden and paging is turned off. Refresh is
            // always turned back on.
            recyclerView.setLoadMoreEnabled(hasDate);
            recyclerView.setRefreshEnabled(true);
        }
    }

    @Override
    public void showEmptyView(boolean isShow) {
        // A detached fragment is left alone.
        if (!isDetached()) {
            if (mEmptyView != null) {
                if (isShow) {
                    if (mEmptyView != null) {
                        mEmptyView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (mEmptyView != null) {
                        mEmptyView.setVisibility(View.GONE);
                    }
                }
            }
        }
    }


    @Override
    public void stopRefresh(int errorCode, boolean isDetailDoc) {
        if (recyclerView != null) {
            recyclerView.setRefreshing(false);
            recyclerView.setRefreshEnabled(true);
            if (isDetailDoc) {
                adapter.notifyDataSetChanged();
            }
            // -1 means success. Any other code puts the footer into its error state.
            if (errorCode != -1) {
                View footerView = recyclerView.getLoadMoreFooterView();
                if (footerView instanceof ListFooterView) {
                    ListFooterView footView = (ListFooterView) footerView;
                    footView.onError();
                }
            }
        }
    }

    @Override
    public void notifyItemChanged(int position) {
        if (adapter != null) {
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void isLoadData() {

        if (recyclerView != null) {
            // Called while a load runs, so the user cannot start a second request by refresh or
            // load-more.
            recyclerView.setRefreshEnabled(false);
            recyclerView.setLoadMoreEnabled(false);
        }
    }

    @Override
    public void onClickRight() {
        presenter.onClickRight();
    }

    @Override
    public void notifyDataChange() {
        adapter.notifyDataSetChanged();
    }



    @Override
    public boolean hasData() {
        return dataList != null && dataList.size() > 0;
    }

    @Override
    public void batChoiceState(boolean isSelect) {
        // Only the checked flags are set here. Nothing is redrawn until notifyDataChange or
        // another adapter notification follows.
        if (dataList != null) {
            if (isSelect) {
                for (WenkuBookItem item : dataList) {
                    item.setChecked(true);
                }
            } else {
                for (WenkuBookItem item : dataList) {
                    item.setChecked(false);
                }
            }
        }
    }

    @Override
    public int getModel() {
        return 0;
    }

    @Override
    public int getDataSize() {
        return dataList == null ? 0 : dataList.size();
    }


    @Override
    public void disProgressDialog() {
    }


    @Override
    public void setModel(int model) {
    }

    @Override
    public int getSelectNum() {
        return 0;
    }

    @Override
    public void onClickBatDel() {
        presenter.onClickBatDel();
    }

    @Override
    public void onClickBatCollect() {
        presenter.onClickBatCollect();
    }

    @Override
    public void resetViewState() {

    }


    @Override
    public void resetRefreshLoadMoreState(boolean isDelete) {

        if (recyclerView == null) {
            return;
        }

        // With isDelete false, setHasMoreDate(false) hides paging and turns refresh on, but the
        // last line turns refresh off again. With isDelete true, paging comes back only if the
        // presenter reports more pages, and refresh ends enabled.
        if (!isDelete) {
            setHasMoreDate(false);
        } else {
            if (presenter != null && presenter.isHasMore()) {
                setHasMoreDate(true);
            }
        }
        recyclerView.setRefreshEnabled(isDelete);
    }

    @Override
    public void onItemClick(View view, int position) {
        // A position past the end of dataList is ignored, so the get() below stays in range.
        if (position >= dataList.size()) {
            return;
        }

        // A repeated tap that comes too soon after the last one is dropped.
        if (ViewClickUtils.isFastClickShort()) {
            return;
        }
        if (presenter != null) {
            presenter.onItemClick3(null, view, position, 0L);
            // Reports the click through the base class's act, passing the clicked item's mWkId.
            act("我的浏览", "文档", dataList.get(position).mBook.mWkId);
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    @Override
    public void onItemRightBtnClick(WenkuBookItem data, View v, int position) {
    }

    @Override
    public void updateCollectText(String message, int collectState) {

    }

    @Override
    public void updateDelText(String message, int delState) {

    }


    public void refreshBody() {
        RefreshDrawableHeaderView refreshHeaderView = new RefreshDrawableHeaderView(getContext());
        ListFooterView footerView = new ListFooterView(getContext());
        recyclerView.setRefreshHeaderView(refreshHeaderView);
        recyclerView.setLoadMoreFooterView(footerView);
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Turns off both gestures, shows the footer's loading state, then asks the
                // presenter for the next page. stopRefresh and setHasMoreDate turn the gestures
                // back on later.
                LogUtils2.d("------------DocFragment--------加载更多");
                if (recyclerView == null) {
                    return;
                }
                View footerView = recyclerView.getLoadMoreFooterView();
                if (footerView != null && footerView instanceof ListFooterView) {
                    if (presenter != null) {
                        recyclerView.setRefreshEnabled(false);
                        recyclerView.setLoadMoreEnabled(false);
                        ((ListFooterView) footerView).onStart();
                        presenter.loadData();
                    }
                }
            }
        });
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (presenter != null) {
                    // Turns off both gestures before the presenter reloads, so no load-more can
                    // run at the same time as the refresh.
                    recyclerView.setRefreshEnabled(false);
                    recyclerView.setLoadMoreEnabled(false);
                    presenter.onRefresh();
                }
            }
        });
    }
}
