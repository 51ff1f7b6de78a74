/*
 * Shows the user's collected documents in a recycler view with pull-to-refresh and load-more, and
 * serves as the view for a collect presenter. initViews creates the presenter, binds the adapter
 * to the shared bookItems list, installs the header, footer and listeners, then starts the
 * presenter. The presenter reports back through refreshAdapterData, setHasMoreDate, stopRefresh
 * and showEmptyView. Both gestures are switched off before each request, and these callbacks
 * switch them back on. Selection state is stored on each WenkuBookItem, so the batch-choice and
 * counting methods just walk the list.
 */
package com.baidu.wenku.mydocument.find.fragment.collec;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.baidu.wenku.mydocument.R;
import com.baidu.wenku.mydocument.find.adapter.MyDocListAdapter;
import com.baidu.wenku.mydocument.find.fragment.BaseDocFragment;
import com.baidu.wenku.mydocument.offline.view.adapter.IAdapter;
import com.baidu.wenku.mydocument.online.presenter.CollectCourseContract;
import com.baidu.wenku.mydocument.online.presenter.MyDocCollectPresenter;
import com.baidu.wenku.uniformcomponent.model.WenkuBookItem;
import com.baidu.wenku.uniformcomponent.ui.widget.ListFooterView;
import com.baidu.wenku.uniformcomponent.ui.widget.RefreshDrawableHeaderView;
import com.baidu.wenku.uniformcomponent.utils.ViewClickUtils;

import java.util.ArrayList;
import java.util.List;

public class MyCollectDocFragment extends BaseDocFragment implements IAdapter.OnItemClickListener, CollectCourseContract.View2 {
    public IRecyclerView recyclerView;
    public MyDocListAdapter adapter;
    public CollectCourseContract.Presenter presenter = null;
    /**
     * The adapter is given this same list. refreshAdapterData clears and refills it in place, so
     * the adapter and the selection methods always read the same items.
     */
    public List<WenkuBookItem> bookItems = new ArrayList<>();
    public View mEmptyView;

    @Override
    public int getLayoutResourceId() {
        return R.layout.recycle_layout;
    }

    @Override
    public String getPageTitle() {
        // The base class's getTotal() is appended to the label, so a total of 12 gives "文档12".
        return "文档" + getTotal();
    }

    @Override
    public void initViews() {
        super.initViews();

        // The presenter is created first because the listeners set up in refreshBody and the start
        // call below both use it.
        presenter = new MyDocCollectPresenter(this);
        recyclerView = (IRecyclerView) mContainer.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new MyDocListAdapter(mContext, bookItems);
        recyclerView.setIAdapter(adapter);

        // The empty view is added as a hidden header row rather than replacing the list.
        // showEmptyView only toggles its visibility.
        mEmptyView = mContext.getLayoutInflater().inflate(R.layout.md_layout_empty_view, null);
        mEmptyView.setVisibility(View.GONE);
        recyclerView.addHeaderView(mEmptyView);
        // Both gestures start disabled. They are enabled once data or a has-more result arrives
        // from the presenter.
        recyclerView.setRefreshEnabled(false);
        recyclerView.setLoadMoreEnabled(false);

        // The header and footer must be installed before presenter.start(), because setHasMoreDate
        // does nothing unless the footer is a ListFooterView.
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
    public void refreshAdapterData(final Object data) {
        try {
            // A non-list argument fails this cast and is caught below, leaving the list untouched.
            // A null argument clears the list first, then throws at addAll.
            List<WenkuBookItem> datas = (List<WenkuBookItem>) data;
            if (bookItems == null)
                bookItems = new ArrayList<>();
            bookItems.clear();
            bookItems.addAll(datas);
            adapter.setData(bookItems);
            adapter.notifyDataSetChanged();
            recyclerView.setRefreshEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setHasMoreDate(boolean hasMoreDate) {
        // Nothing changes unless the footer is the ListFooterView installed by refreshBody, and
        // that includes the refresh state.
        if (recyclerView != null && recyclerView.getLoadMoreFooterView() != null
                && recyclerView.getLoadMoreFooterView() instanceof ListFooterView) {
            ListFooterView footerView = (ListFooterView) recyclerView.getLoadMoreFooterView();
            if (hasMoreDate) {
                footerView.toSetVisibility(View.VISIBLE);
            } else {
                footerView.toSetVisibility(View.GONE);
            }
            recyclerView.setLoadMoreEnabled(hasMoreDate);
            recyclerView.setRefreshEnabled(true);
        }
    }

    @Override
    public void onItemClick(View view, int position) {

        // Positions past the end of the current list are ignored, for example a click arriving
        // after the list has shrunk.
        if (position >= bookItems.size()) {
            return;
        }

        // Repeated taps in quick succession are dropped.
        if (ViewClickUtils.isFastClickShort()) {
            return;
        }

        if (presenter != null) {
            presenter.onItemClick2(null, view, position, 0L);
            // The presenter handles the click first, then the item's document id is reported
            // through act.
            act("我的收藏", "文档", bookItems.get(position).mBook.mWkId);
        }
    }

    @Override
    public void showEmptyView(boolean isError) {
        // A detached fragment leaves the empty view as it is.
        if (!isDetached() && mEmptyView != null) {
            if (isError) {
                if (mEmptyView != null)
                    mEmptyView.setVisibility(View.VISIBLE);
            } else {
                if (mEmptyView != null)
                    mEmptyView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void batChoiceState(boolean choiceAll) {
        if (bookItems != null) {
            if (choiceAll) {
                for (WenkuBookItem item : bookItems) {
                    item.setChecked(true);
                }
            } else {
                for (WenkuBookItem item : bookItems) {
                    item.setChecked(false);
                }
            }
        }
    }

    @Override
    public int getSelectNum() {
        // Counts the checked items; a null list gives 0.
        int selectNum = 0;
        if (bookItems != null) {
            for (WenkuBookItem item : bookItems) {
                if (item.isChecked()) {
                    selectNum++;
                }
            }
        }
        return selectNum;
    }

    @Override
    public int getDataSize() {
        return bookItems == null ? 0 : bookItems.size();
    }

    @Override
    public void stopRefresh(final int what, final boolean notifyData) {
        // Ending a refresh always re-enables pull-to-refresh, whatever the outcome.
        if (recyclerView != null) {
            recyclerView.setRefreshing(false);
            recyclerView.setRefreshEnabled(true);
            if (notifyData) {
                adapter.notifyDataSetChanged();
            }
            // A what of -1 means a normal finish. Any other value puts the load-more footer into
            // its error state.
            if (what != -1) {
                View footerView = recyclerView.getLoadMoreFooterView();
                if (footerView instanceof ListFooterView) {
                    ((ListFooterView) footerView).onError();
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
        // Locks both gestures while the presenter loads data.
        if (recyclerView != null) {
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
        return bookItems != null && bookItems.size() > 0;
    }

    public void refreshBody() {
        RefreshDrawableHeaderView header = new RefreshDrawableHeaderView(getContext());
        ListFooterView footerView = new ListFooterView(getContext());
        recyclerView.setRefreshHeaderView(header);
        recyclerView.setLoadMoreFooterView(footerView);
        // Load-more disables both gestures, shows the footer's loading state, then asks the
        // presenter for the next page. The presenter's later callbacks unlock the gestures.
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (recyclerView == null) {
                    return;
                }
                View footerView = recyclerView.getLoadMoreFooterView();

                if (footerView != null && footerView instanceof ListFooterView) {
                    if (presenter == null) {
                        return;
                    }
                    recyclerView.setRefreshEnabled(false);
                    recyclerView.setLoadMoreEnabled(false);
                    ((ListFooterView) footerView).onStart();
                    presenter.loadData();
                }
            }
        });
        // Refresh likewise locks both gestures before delegating to the presenter.
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (presenter == null) {
                    return;
                }
                recyclerView.setRefreshEnabled(false);
                recyclerView.setLoadMoreEnabled(false);
                presenter.onRefresh();
            }
        });
    }

    @Override
    public void resetViewState() {
    }

    @Override
    public void onClickBatDel() {
        presenter.onClickBatDel();
    }

    @Override
    public void resetRefreshLoadMoreState(boolean refresh) {
        if (recyclerView == null) {
            return;
        }

        if (!refresh) {
            setHasMoreDate(false);
        } else {
            if (presenter != null && presenter.isHasMore()) {
                setHasMoreDate(true);
            }
        }
        // This overrides the refresh flag that setHasMoreDate just turned on. With refresh=false,
        // setHasMoreDate(false) enables refresh, and this line disables it again.
        recyclerView.setRefreshEnabled(refresh);
    }

    @Override
    public void onItemLongClick(View view, int position) {
    }

    @Override
    public void onItemRightBtnClick(WenkuBookItem wenkuBookItem, View view, int position) {

    }

    @Override
    public void disProgressDialog() {

    }

    @Override
    public void setModel(int model) {

    }

    @Override
    public int getModel() {
        // setModel ignores its argument, so the model is always 0.
        return 0;
    }

    @Override
    public void updateDelText(String toString, int checkedCount) {

    }
}
