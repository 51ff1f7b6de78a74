/*
 * Shows a list of collected documents inside a parent MyCollectFragment and serves as the view
 * half of a presenter contract. initViews builds the list, its adapter over the shared bookList, a
 * hidden empty-state header and the refresh and load-more widgets, then starts the presenter. The
 * presenter pushes data back through refreshAdapterData and switches the refresh and load-more
 * gestures through setHasMoreDate, isLoadData, resetRefreshLoadMoreState and stopRefresh. A mode
 * flag set by the presenter decides whether taps update the parent's select-all box and whether
 * long presses reach the presenter.
 */
package com.baidu.wenku.mydocument.online.view;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.baidu.wenku.mydocument.R;
import com.baidu.wenku.mydocument.offline.view.adapter.IAdapter;
import com.baidu.wenku.mydocument.online.presenter.CollectCourseContract;
import com.baidu.wenku.mydocument.online.presenter.MyDocCollectPresenter;
import com.baidu.wenku.mydocument.online.view.adapter.DocListAdapter;
import com.baidu.wenku.uniformcomponent.model.WenkuBookItem;
import com.baidu.wenku.uniformcomponent.ui.fragment.BaseFragment;
import com.baidu.wenku.uniformcomponent.ui.widget.ListFooterView;
import com.baidu.wenku.uniformcomponent.ui.widget.RefreshDrawableHeaderView;

import com.baidu.wenku.uniformcomponent.utils.ViewClickUtils;

import java.util.ArrayList;
import java.util.List;

public class CollectDocFragment extends BaseFragment implements IAdapter.OnItemClickListener, CollectCourseContract.View2 {
    private View mEmptyView;
    private IRecyclerView recyclerView;
    private DocListAdapter adapter;
    private CollectCourseContract.Presenter presenter = null;
    /**
     * The adapter is given this same list instance, and refreshAdapterData clears and refills it
     * in place.
     */
    private List<WenkuBookItem> bookList = new ArrayList<>();
    /**
     * In mode 0 long presses go to the presenter, and in mode 1 taps recompute the parent's
     * select-all box. Only setModel changes it.
     */
    private int currentModel = 0;

    @Override
    public int getLayoutResourceId() {
        return R.layout.collect_doclist_layout;
    }

    @Override
    public void initViews() {
        super.initViews();
        // The presenter is created first because the refresh and load-more listeners and the start
        // call below all use it.
        presenter = new MyDocCollectPresenter(this);
        recyclerView = (IRecyclerView) mContainer.findViewById(R.id.doclist_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new DocListAdapter(mContext, bookList, this);
        recyclerView.setIAdapter(adapter);
        // The empty view is inflated without a parent and added as a list header, so it scrolls
        // with the list. It stays GONE until showEmptyView(true).
        mEmptyView = mContext.getLayoutInflater().inflate(R.layout.md_layout_empty_view, null);
        mEmptyView.setVisibility(View.GONE);
        recyclerView.addHeaderView(mEmptyView);
        // Both gestures stay off until data arrives; refreshAdapterData and setHasMoreDate turn
        // them back on.
        recyclerView.setRefreshEnabled(false);
        recyclerView.setLoadMoreEnabled(false);
        // This must follow the recyclerView assignment and precede presenter.start, so the
        // ListFooterView exists when setHasMoreDate looks for it.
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
    public void resetViewState() {
        try {
            // A missing parent or a parent of another type throws, and the catch swallows it. The
            // reset is forwarded only when the parent reports position 0.
            MyCollectFragment fragment = (MyCollectFragment) getParentFragment();
            int position = fragment.getCurrentPosition();
            if (position == 0) {
                fragment.resetViewState();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void refreshAdapterData(Object data) {
        try {
            List<WenkuBookItem> list = (List<WenkuBookItem>) data;
            if (null == bookList) {
                bookList = new ArrayList<>();
            }
            // The list is cleared before addAll. If data is not a list, the exception is caught
            // after the clear, and the adapter is not notified.
            bookList.clear();
            bookList.addAll(list);
            adapter.setData(bookList);
            adapter.notifyDataSetChanged();
            // Only refresh is re-enabled here; load-more is left to setHasMoreDate.
            recyclerView.setRefreshEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setHasMoreDate(boolean hasMore) {
        // Nothing changes unless the footer is the ListFooterView that refreshBody installs. For
        // example, hasMore false hides the footer and disables load-more but still enables
        // refresh.
        if (recyclerView != null && recyclerView.getLoadMoreFooterView() != null) {
            View view = recyclerView.getLoadMoreFooterView();
            if (view instanceof ListFooterView) {
                ListFooterView footerView = (ListFooterView) recyclerView.getLoadMoreFooterView();
                if (hasMore) {
                    footerView.toSetVisibility(View.VISIBLE);
                } else {
                    footerView.toSetVisibility(View.GONE);
                }
                recyclerView.setLoadMoreEnabled(hasMore);
                recyclerView.setRefreshEnabled(true);
            }
        }
    }

    @Override
    public void isLoadData() {
        if (recyclerView != null) {
            // Both gestures are disabled while a load is in progress, so a refresh and a load-more
            // cannot overlap.
            recyclerView.setRefreshEnabled(false);
            recyclerView.setLoadMoreEnabled(false);
        }
    }

    /**
     * 刷新与加载更多相关
     */
    public void refreshBody() {
        RefreshDrawableHeaderView headerView = new RefreshDrawableHeaderView(getContext());
        ListFooterView footerView = new ListFooterView(getContext());
        recyclerView.setRefreshHeaderView(headerView);
        recyclerView.setLoadMoreFooterView(footerView);
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (recyclerView == null) {
                    return;
                }
                View loadMoreFooterView = recyclerView.getLoadMoreFooterView();
                if (loadMoreFooterView != null && loadMoreFooterView instanceof ListFooterView) {//加载更多
                    if (presenter != null) {
                        // Both gestures are switched off before loadData, so a second trigger
                        // cannot start another request. setHasMoreDate or stopRefresh turns them
                        // back on later.
                        recyclerView.setRefreshEnabled(false);
                        recyclerView.setLoadMoreEnabled(false);
                        ((ListFooterView) loadMoreFooterView).onStart();
                        presenter.loadData();
                    }
                }
            }
        });

        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (presenter != null) {
                    // As with load-more, both gestures are disabled before the presenter
                    // refreshes.
                    recyclerView.setRefreshEnabled(false);
                    recyclerView.setLoadMoreEnabled(false);
                    presenter.onRefresh();
                }
            }
        });
    }

    @Override
    public void resetRefreshLoadMoreState(boolean enable) {
        if (recyclerView == null) {
            return;
        }
        // setHasMoreDate also enables refresh, so the setRefreshEnabled(enable) call after this
        // branch must stay last to have the final say. With enable true and no more pages, the
        // load-more state is left as it is.
        if (!enable) {
            setHasMoreDate(false);
        } else if (presenter != null && presenter.isHasMore()) {
            setHasMoreDate(true);
        }
        recyclerView.setRefreshEnabled(enable);
    }

    @Override
    public void showEmptyView(boolean show) {
        if (!isDetached() && mEmptyView != null) {
            // This cast has no try, so the parent must be a MyCollectFragment. For position 0, the
            // flag passed to hideRightTitleLayout is the inverse of show.
            MyCollectFragment fragment = (MyCollectFragment) getParentFragment();
            int position = fragment.getCurrentPosition();
            if (show) {
                if (mEmptyView != null) {
                    mEmptyView.setVisibility(View.VISIBLE);
                }
                if (position == 0) {
                    fragment.hideRightTitleLayout(false);
                }
            } else {
                if (mEmptyView != null) {
                    mEmptyView.setVisibility(View.GONE);
                }
                if (position == 0) {
                    fragment.hideRightTitleLayout(true);
                }
            }
        }
    }

    @Override
    public void setModel(int model) {
        currentModel = model;
    }

    @Override
    public int getModel() {
        return currentModel;
    }

    @Override
    public void stopRefresh(int code, boolean isLoadFail) {
        if (recyclerView != null) {
            // The spinner stops and refresh is re-enabled in every case. The adapter is redrawn
            // only on a load failure.
            recyclerView.setRefreshing(false);
            recyclerView.setRefreshEnabled(true);
            if (isLoadFail) {
                adapter.notifyDataSetChanged();
            }

            // Any code other than -1 puts the footer into its error state; for example, code 0
            // still shows the error.
            if (code != -1) {
                View v = recyclerView.getLoadMoreFooterView();
                if (v instanceof ListFooterView) {
                    ((ListFooterView) v).onError();
                }
            }
        }
    }

    @Override
    public void notifyItemChanged(int index) {
        if (null != adapter) {
            adapter.notifyItemChanged(index);
        }
    }

    @Override
    public void notifyDataChange() {
        // Unlike notifyItemChanged, this does not check adapter for null, so it relies on
        // initViews having run.
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean hasData() {
        // Returns false for both a null list and an empty list.
        return null != bookList && bookList.size() > 0;
    }

    @Override
    public void batChoiceState(boolean bChoice) {
        // Only the item flags change here; the adapter is not notified, so a redraw needs
        // notifyDataChange.
        if (null != bookList) {
            if (bChoice) {
                for (WenkuBookItem item : bookList) {
                    item.setChecked(true);
                }
            } else {
                for (WenkuBookItem item : bookList) {
                    item.setChecked(false);
                }
            }
        }
    }

    @Override
    public int getSelectNum() {
        // Walks the whole list each time, so the cost grows with the number of items.
        int count = 0;
        if (null != bookList) {
            for (WenkuBookItem item : bookList) {
                if (item.isChecked()) {
                    ++count;
                }
            }
        }

        return count;
    }

    @Override
    public int getDataSize() {
        return null == bookList ? 0 : bookList.size();
    }

    @Override
    public void onClickRight() {
        // presenter is used without a null check and is set only in initViews, so these calls need
        // initViews to have run first.
        presenter.onClickRight();
    }

    @Override
    public void onClickBatDel() {
        presenter.onClickBatDel();
    }

    /**
     * The cast to MyCollectFragment is unguarded, as in updateDelText below.
     */
    @Override
    public void disProgressDialog() {
        ((MyCollectFragment) getParentFragment()).disProgressDialog();
    }

    @Override
    public void updateDelText(String text, int clickable) {
        ((MyCollectFragment) getParentFragment()).updateDelText(text, clickable);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Drops positions at or beyond the list size, such as a tap that arrives while the adapter
        // still shows older rows.
        if (position >= bookList.size()) {//防止adapter数据不一致时，数据越界
            return;
        }
        // Quick repeated taps are ignored.
        if (ViewClickUtils.isFastClickShort()) {
            return;
        }
        if (null != presenter) {
            // The presenter handles the tap first; the checked state read below reflects whatever
            // the presenter changed.
            presenter.onItemClick2(null, view, position, 0L);
        }
        if (currentModel == 1) {
            boolean isChecked = bookList.get(position).isChecked();
            //如果选中,判断是否是全选
            if (!isChecked) {
                // Unchecking any item clears the parent's select-all box.
                setTitleAllChecked(false);
            } else {
                // The loop stops at the first unchecked item, so checkNum equals the size only
                // when every item is checked. For example, with three items where the second is
                // unchecked, checkNum is 1 and the box is left unchanged.
                int checkNum = 0;
                for (WenkuBookItem bookItem : bookList) {
                    boolean checked = bookItem.isChecked();
                    if (checked) {
                        checkNum += 1;
                    } else {
                        break;
                    }
                }
                if (checkNum == bookList.size()) {
                    setTitleAllChecked(true);
                }
            }
        }
    }

    private void setTitleAllChecked(boolean allChecked) {
        ((MyCollectFragment) getParentFragment()).changeTitleAllCheckBox(allChecked);
    }

    @Override
    public void onItemLongClick(View view, int position) {
        // Long presses inside the 1000 ms interval are dropped. Outside mode 0, long presses do
        // nothing.
        if (ViewClickUtils.isWithinInterval(1000)) {
            return;
        }
        if (currentModel == 0) {
            if (null != presenter) {
                presenter.onItemLongClick(null, view, position, 0L);
            }
        }
    }

    @Override
    public void onItemRightBtnClick(WenkuBookItem item, View view, int position) {
    }

    @Override
    public String getPageTitle() {
        // The tab title is a fixed string.
        return "文档";
    }
}
