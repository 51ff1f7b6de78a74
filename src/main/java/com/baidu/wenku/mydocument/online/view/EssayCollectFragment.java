/*
 * Shows the user's collected essays in a list with pull-to-refresh and load-more, and acts as the
 * view half of a presenter contract. initViews builds the list, an empty-state header and the
 * refresh and footer views, then starts an EssayCollectPresenter. The presenter pushes results
 * back through refreshAdapterData, setHasMoreDate, stopRefresh and showEmptyView. The bookItems
 * list is shared with the adapter, and its checked flags hold the batch-selection state that the
 * parent MyEssayFragment is told about. Refresh and load-more are switched off while a request
 * runs and switched back on by these callbacks, and event 126 triggers a refresh between initViews
 * and onDestroy.
 */
package com.baidu.wenku.mydocument.online.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.eventcomponent.EventHandler;
import com.baidu.wenku.mydocument.R;
import com.baidu.wenku.mydocument.offline.view.adapter.IAdapter;
import com.baidu.wenku.mydocument.online.presenter.CollectCourseContract;
import com.baidu.wenku.mydocument.online.presenter.EssayCollectPresenter;
import com.baidu.wenku.mydocument.online.view.adapter.EssayListAdapter;
import com.baidu.wenku.uniformcomponent.model.WenkuBookItem;
import com.baidu.wenku.uniformcomponent.ui.fragment.BaseFragment;
import com.baidu.wenku.uniformcomponent.ui.widget.ListFooterView;
import com.baidu.wenku.uniformcomponent.ui.widget.RefreshDrawableHeaderView;

import com.baidu.wenku.uniformcomponent.utils.ViewClickUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 我的-收藏论文
 */
public class EssayCollectFragment extends BaseFragment implements EventHandler
        , IAdapter.OnItemClickListener, CollectCourseContract.View2 {
    public IRecyclerView recyclerView;
    public EssayListAdapter adapter;
    public ImageView emptyImage;
    public View mEmptyView;

    public CollectCourseContract.Presenter presenter = null;
    /**
     * The same list instance is handed to the adapter, so clearing and refilling it here changes
     * what the adapter shows once it is notified.
     */
    public List<WenkuBookItem> bookItems = new ArrayList<>();
    /**
     * The presenter sets this mode through setModel. Item clicks do selection bookkeeping only in
     * mode 1, and long clicks reach the presenter only in mode 0.
     */
    public int currentModel = 0;

    @Override
    public int getLayoutResourceId() {
        return R.layout.collect_doclist_layout;
    }

    @Override
    public void initViews() {
        super.initViews();

        // The presenter must exist before presenter.start() at the end of this method, and before
        // any list callback that uses it.
        presenter = new EssayCollectPresenter(this);

        recyclerView = mContainer.findViewById(R.id.doclist_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new EssayListAdapter(mContext, bookItems, this);
        recyclerView.setIAdapter(adapter);

        // The empty view is inflated without a parent and added as a list header, so showEmptyView
        // can toggle it in place instead of swapping layouts.
        mEmptyView = mContext.getLayoutInflater().inflate(R.layout.md_layout_empty_full_view, null);
        emptyImage = mEmptyView.findViewById(R.id.empty_guide_recent_image);
        emptyImage.setImageResource(R.drawable.young_empty_view_essay);
        mEmptyView.setBackground(getContext().getResources().getDrawable(R.drawable.young_layout_empty_view_bg));
        mEmptyView.setVisibility(View.GONE);
        recyclerView.addHeaderView(mEmptyView);
        // Both gestures start disabled; refreshAdapterData and setHasMoreDate turn them on once
        // the first data arrives.
        recyclerView.setRefreshEnabled(false);
        recyclerView.setLoadMoreEnabled(false);

        // refreshBody installs the footer that setHasMoreDate and stopRefresh look up, so it runs
        // before presenter.start() can deliver any callback.
        refreshBody();
        setListener();
        presenter.start();
    }

    private void setListener() {
        adapter.setOnItemClickListener(this);
        // Registers for event 126; onDestroy removes the same registration.
        EventDispatcher.getInstance().addEventHandler(126, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != presenter) {
            presenter.onResume();
        }
    }

    @Override
    public void resetViewState() {
        final MyEssayFragment parentFragment = (MyEssayFragment) getParentFragment();
        if (parentFragment != null) {
            // Puts the parent back into mode 0, the mode in which long clicks are passed on.
            parentFragment.switchShowModel(0);
        }
    }

    @Override
    public void refreshAdapterData(Object data) {
        try {
            // Unchecked cast; data that is not a list throws a ClassCastException, which is caught
            // below and leaves the current items in place.
            List<WenkuBookItem> list = (List<WenkuBookItem>) data;
            if (bookItems == null) {
                bookItems = new ArrayList<>();
            }
            bookItems.clear();
            bookItems.addAll(list);
            adapter.setData(bookItems);
            adapter.notifyDataSetChanged();
            // Pull-to-refresh becomes available only after a successful data load.
            recyclerView.setRefreshEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setHasMoreDate(boolean hasMore) {
        // Acts only when the footer is a ListFooterView, the type refreshBody installs; otherwise
        // neither gesture flag changes.
        if (recyclerView != null && recyclerView.getLoadMoreFooterView() != null
                && recyclerView.getLoadMoreFooterView() instanceof ListFooterView) {
            ListFooterView listFooterView = (ListFooterView) recyclerView.getLoadMoreFooterView();
            if (hasMore) {
                listFooterView.toSetVisibility(View.VISIBLE);
            } else {
                listFooterView.toSetVisibility(View.GONE);
            }
            // Load-more is enabled exactly when the presenter reports more pages.
            recyclerView.setLoadMoreEnabled(hasMore);
            recyclerView.setRefreshEnabled(true);
        }
    }

    @Override
    public void showEmptyView(boolean show) {
        if (isDetached() || mEmptyView == null || recyclerView == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = recyclerView.getHeaderContainer().getLayoutParams();
        // The header container fills the list while
        // empty, so the empty view covers the whole page, and it shrinks back to its content
        // otherwise.
        layoutParams.height = (show ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT);
        mEmptyView.setVisibility(show ? View.VISIBLE : View.GONE);

        final MyEssayFragment parentFragment = (MyEssayFragment) getParentFragment();
        if (parentFragment != null) {
            // Lets the parent update its title-bar button to match the new empty or filled state.
            parentFragment.showRightTitleBar();
        }
    }

    @Override
    public void setModel(int currentModel) {
        this.currentModel = currentModel;
    }

    @Override
    public int getModel() {
        return currentModel;
    }

    @Override
    public void stopRefresh(int code, boolean setChanged) {
        if (recyclerView != null) {
            recyclerView.setRefreshing(false);
            recyclerView.setRefreshEnabled(true);
            if (setChanged) {
                adapter.notifyDataSetChanged();
            }
            // Any code other than -1 puts the footer into its error state; -1 leaves the footer as
            // it is.
            if (code != -1) {
                final View view = recyclerView.getLoadMoreFooterView();
                if (view instanceof ListFooterView) {
                    ((ListFooterView) view).onError();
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
            recyclerView.setRefreshEnabled(false);
            recyclerView.setLoadMoreEnabled(false);
        }
    }

    @Override
    public void onClickRight() {
        if (presenter != null) {
            presenter.onClickRight();
        }
    }

    @Override
    public void notifyDataChange() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean hasData() {
        return bookItems != null && bookItems.size() > 0;
    }

    @Override
    public void batChoiceState(boolean isAllChoice) {
        // Sets every item's checked flag but does not notify the adapter, so callers redraw
        // through notifyDataChange.
        if (bookItems != null) {
            if (isAllChoice) {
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
    public void onClickBatDel() {
        presenter.onClickBatDel();
    }

    @Override
    public void disProgressDialog() {

        final MyEssayFragment parentFragment = (MyEssayFragment) getParentFragment();
        if (parentFragment != null) {
            parentFragment.dismissProgressDialog();
        }

    }

    @Override
    public void updateDelText(String text, int color) {
        final MyEssayFragment parentFragment = (MyEssayFragment) getParentFragment();
        if (parentFragment != null) {
            parentFragment.updateDelText(text, color);
        }
    }

    @Override
    public void resetRefreshLoadMoreState(boolean enabled) {

        if (recyclerView == null) {
            return;
        }
        // When disabled, the footer is hidden and load-more is turned off. When enabled, load-more
        // returns only if the presenter still has pages; for example, enabled with isHasMore false
        // leaves the load-more setting unchanged.
        if (!enabled) {
            setHasMoreDate(false);
        } else if (presenter != null && presenter.isHasMore()) {
            setHasMoreDate(true);
        }

        recyclerView.setRefreshEnabled(enabled);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Ignores positions past the end of the data.
        if (position >= bookItems.size()) {
            return;
        }
        // Drops a repeat tap that arrives too soon after the previous one.
        if (ViewClickUtils.isFastClickShort()) {
            return;
        }

        if (presenter != null) {
            // The presenter handles the click first, so the checked state read below already
            // reflects this tap.
            presenter.onItemClick2(null, view, position, 0);
        }

        if (currentModel == 1) {
            // Keeps the parent's select-all box in step with the items. Unchecking any item clears
            // it. Checking one counts leading checked items and stops at the first unchecked item;
            // with 3 items all checked, the count reaches 3, which equals the size, so select-all
            // is ticked.
            final boolean isChecked = bookItems.get(position).isChecked();
            if (!isChecked) {
                selectAll(false);
            } else {
                int selectCount = 0;
                final Iterator<WenkuBookItem> iterator = bookItems.iterator();
                while (iterator.hasNext()) {
                    if (!iterator.next().isChecked()) {
                        break;
                    }
                    selectCount++;
                }
                if (selectCount == bookItems.size()) {
                    selectAll(true);
                }
            }
        }
    }

    private void selectAll(boolean isAll) {
        final MyEssayFragment parentFragment = (MyEssayFragment) getParentFragment();
        if (parentFragment != null) {
            parentFragment.updateAllSelect(isAll);
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {
        // Ignores a long click that comes within 1000 ms of the previous one.
        if (ViewClickUtils.isWithinInterval(1000)) {
            return;
        }
        if (currentModel == 0) {

            if (presenter != null) {
                presenter.onItemLongClick(null, view, position, 0);
            }
        }
    }

    @Override
    public void onItemRightBtnClick(WenkuBookItem item, View view, int position) {

    }

    /**
     * Installs the refresh header and the load-more footer and wires their listeners; later footer
     * lookups depend on this running first.
     */
    public void refreshBody() {
        RefreshDrawableHeaderView headerView = new RefreshDrawableHeaderView(getContext());
        ListFooterView footerView = new ListFooterView(getContext());

        recyclerView.setRefreshHeaderView(headerView);
        recyclerView.setLoadMoreFooterView(footerView);

        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Both gestures are disabled while the next page loads. The footer shows its
                // loading state and presenter.loadData() fetches the page; setHasMoreDate or
                // stopRefresh turns the gestures back on.
                if (recyclerView == null) {
                    return;
                }
                final View view = recyclerView.getLoadMoreFooterView();
                if (view instanceof ListFooterView) {
                    if (presenter != null) {
                        recyclerView.setRefreshEnabled(false);
                        recyclerView.setLoadMoreEnabled(false);

                        ((ListFooterView) view).onStart();
                        presenter.loadData();
                    }
                }
            }
        });
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
    }

    /**
     * Shared by pull-to-refresh and event 126. It locks both gestures until the presenter's
     * callbacks release them.
     */
    private void refreshData() {
        if (presenter != null) {
            recyclerView.setRefreshEnabled(false);
            recyclerView.setLoadMoreEnabled(false);
            presenter.onRefresh();
        }
    }

    @Override
    public void onEvent(Event event) {
        // Reacts only to type 126, the one type this handler is registered for.
        if (event.getType() == 126) {
            refreshData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the registration made in setListener, so the dispatcher no longer calls into a
        // destroyed fragment.
        EventDispatcher.getInstance().removeEventHandler(126, this);
    }

    @Override
    public String getPageTitle() {
        return "收藏";
    }
}
