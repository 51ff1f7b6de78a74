/*
 * Shows the downloaded-essay list inside a parent MyEssayFragment and serves as the view for a
 * presenter. initViews builds the list, an empty-view header and the refresh and load-more wiring,
 * then starts the presenter, which pushes results back through refreshAdapterData, setHasMoreDate,
 * stopRefresh and showEmptyView. Before each request the refresh and load-more gestures are
 * switched off, and they come back on when results or errors arrive. dataList backs the adapter
 * and holds each item's checked flag for batch selection, and event type 124 from the dispatcher
 * triggers a refresh until onDestroy unregisters it.
 */
package com.baidu.wenku.mydocument.online.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.aspsine.irecyclerview.IRecyclerView;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.eventcomponent.EventHandler;
import com.baidu.wenku.mydocument.R;
import com.baidu.wenku.mydocument.offline.view.adapter.IAdapter;
import com.baidu.wenku.mydocument.online.presenter.CollectCourseContract;
import com.baidu.wenku.mydocument.online.presenter.EssayDownloadPresenter;
import com.baidu.wenku.mydocument.online.view.adapter.EssayListAdapter;
import com.baidu.wenku.uniformcomponent.model.WenkuBookItem;
import com.baidu.wenku.uniformcomponent.ui.fragment.BaseFragment;
import com.baidu.wenku.uniformcomponent.ui.widget.ListFooterView;
import com.baidu.wenku.uniformcomponent.ui.widget.RefreshDrawableHeaderView;

import com.baidu.wenku.uniformcomponent.utils.ViewClickUtils;

import java.util.ArrayList;
import java.util.List;

public class EssayDownloadFragment extends BaseFragment implements EventHandler, IAdapter.OnItemClickListener, CollectCourseContract.View2 {
    public IRecyclerView recyclerView;
    public EssayListAdapter adapter;
    /**
     * Shared with the adapter. refreshAdapterData clears and refills this same list and hands it
     * back to the adapter.
     */
    public List<WenkuBookItem> dataList = new ArrayList<>();
    /**
     * Set through setModel. Item clicks update the parent's select-all state only when this is 1,
     * and long clicks reach the presenter only when it is 0.
     */
    public int currentModel = 0;

    public View mEmptyView;
    public ImageView emptyImage;

    /**
     * These static helpers let the load-more and refresh listener classes reach this fragment's
     * list, presenter and refresh path.
     */
    public static IRecyclerView getRecyclerView(EssayDownloadFragment fragment) {
        return fragment.recyclerView;
    }

    public static CollectCourseContract.Presenter getPresenter(EssayDownloadFragment fragment) {
        return fragment.presenter;
    }

    public static void triggerRefresh(EssayDownloadFragment fragment) {
        fragment.refreshData();
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.collect_doclist_layout;
    }

    /**
     * Null until initViews creates it; onResume, refreshData, onItemClick and onItemLongClick
     * check for that.
     */
    public CollectCourseContract.Presenter presenter = null;

    @Override
    public void initViews() {
        super.initViews();

        // presenter init
        presenter = new EssayDownloadPresenter(this);

        recyclerView = (IRecyclerView) mContainer.findViewById(R.id.doclist_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new EssayListAdapter(mContext, dataList, this);
        recyclerView.setIAdapter(adapter);

        // The empty view goes in as a hidden list header rather than a separate view, and
        // showEmptyView toggles it.
        mEmptyView = mContext.getLayoutInflater().inflate(R.layout.md_layout_empty_full_view, null);
        emptyImage = (ImageView) mEmptyView.findViewById(R.id.empty_guide_recent_image);

        mEmptyView.setBackground(getContext().getResources().getDrawable(R.drawable.young_layout_empty_view_bg));
        emptyImage.setImageResource(R.drawable.young_empty_view_essay);

        mEmptyView.setVisibility(View.GONE);
        recyclerView.addHeaderView(mEmptyView);

        // Both gestures start off; data or a finished request turns them back on.
        recyclerView.setRefreshEnabled(false);
        recyclerView.setLoadMoreEnabled(false);

        // Header, footer and listeners are installed before presenter.start, so the load-more
        // listener finds its ListFooterView and the first results reach a fully wired list.
        refreshBody();

        setListener();

        presenter.start();
    }

    private void setListener() {
        // onDestroy removes this same registration.
        EventDispatcher.getInstance().addEventHandler(124, this);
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
        // The cast requires the parent to be a MyEssayFragment; any other parent throws
        // ClassCastException, while no parent skips the reset to model 0.
        MyEssayFragment rightFrag = (MyEssayFragment) getParentFragment();
        if (rightFrag != null) {
            rightFrag.switchShowModel(0);
        }
    }

    @Override
    public void refreshAdapterData(Object data) {
        try {
            // If data is not a List, the cast throws here, the exception is caught and the list
            // stays as it was.
            List<WenkuBookItem> dataList = (List<WenkuBookItem>) data;
            if (this.dataList == null) {
                this.dataList = new ArrayList<>();
            }
            this.dataList.clear();
            this.dataList.addAll(dataList);
            adapter.setData(this.dataList);
            adapter.notifyDataSetChanged();
            recyclerView.setRefreshEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setHasMoreDate(boolean isHasMore) {
        // The footer changes only when it is a ListFooterView; otherwise nothing happens, not even
        // the refresh re-enable.
        if (recyclerView != null && recyclerView.getLoadMoreFooterView() != null) {
            if (recyclerView.getLoadMoreFooterView() instanceof ListFooterView) {
                ListFooterView listFooterView = (ListFooterView) recyclerView.getLoadMoreFooterView();
                // With isHasMore false the footer hides and load-more turns off, but refresh still
                // turns back on.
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
    public void showEmptyView(boolean show) {

        // Returns quietly when detached or before initViews has built the views.
        if (isDetached() || mEmptyView == null || recyclerView == null) {
            return;
        }
        ViewGroup.LayoutParams params = recyclerView.getHeaderContainer().getLayoutParams();
        // The header container fills the list only
        // while the empty view shows.
        params.height = show ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        mEmptyView.setVisibility(show ? View.VISIBLE : View.GONE);

        // The parent's right title bar is shown again whether the empty view appears or hides.
        MyEssayFragment rightFrag = (MyEssayFragment) getParentFragment();
        if (rightFrag != null) {
            rightFrag.showRightTitleBar();
        }
    }

    @Override
    public void setModel(int model) {
        this.currentModel = model;
    }

    @Override
    public int getModel() {
        return currentModel;
    }

    @Override
    public void stopRefresh(int cmd, boolean result) {
        if (recyclerView != null) {
            recyclerView.setRefreshing(false);
            recyclerView.setRefreshEnabled(true);
            // A true result redraws the whole list.
            if (result) {
                adapter.notifyDataSetChanged();
            }
            // Any cmd other than -1 switches the load-more footer into its error state, while -1
            // ends the request without one.
            if (cmd != -1) {
                View loadMoreFooterView = recyclerView.getLoadMoreFooterView();
                if (loadMoreFooterView instanceof ListFooterView) {
                    ((ListFooterView) loadMoreFooterView).onError();
                }
            }
        }
    }

    @Override
    public void notifyItemChanged(int index) {
        if (adapter != null) {
            adapter.notifyItemChanged(index);
        }
    }

    @Override
    public void isLoadData() {
        if (recyclerView != null) {
            // Turns both gestures off while a load runs, as refreshData does.
            recyclerView.setRefreshEnabled(false);
            recyclerView.setLoadMoreEnabled(false);
        }
    }

    @Override
    public void onClickRight() {
        // Needs initViews to have created the presenter first.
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

    /**
     * Changes only the checked flags and does not notify the adapter, so rows redraw after
     * notifyDataChange or another notify call.
     */
    @Override
    public void batChoiceState(boolean select) {
        if (dataList != null) {
            if (select) {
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
    public int getSelectNum() {
        // Counts checked items; a null list gives 0.
        int result = 0;
        if (dataList != null) {
            for (WenkuBookItem item : dataList) {
                if (item.isChecked()) {
                    result++;
                }
            }
        }
        return result;
    }

    @Override
    public int getDataSize() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void onClickBatDel() {
        presenter.onClickBatDel();
    }

    @Override
    public void disProgressDialog() {
        MyEssayFragment rightFrag = (MyEssayFragment) getParentFragment();
        if (rightFrag != null) {
            rightFrag.dismissProgressDialog();
        }
    }

    @Override
    public void updateDelText(String aim, int count) {
        MyEssayFragment rightFrag = (MyEssayFragment) getParentFragment();
        if (rightFrag != null) {
            rightFrag.updateDelText(aim, count);
        }
    }

    @Override
    public void resetRefreshLoadMoreState(boolean isRefreshEnabled) {
        if (recyclerView == null) {
            return;
        }
        // When disabling, setHasMoreDate(false) hides the footer and load-more. When enabling,
        // they are shown again only if the presenter reports more data; otherwise load-more stays
        // as it was.
        if (!isRefreshEnabled) {
            setHasMoreDate(false);
        } else if (presenter != null && presenter.isHasMore()) {
            setHasMoreDate(true);
        }
        // Runs last because setHasMoreDate turns refresh on: with false, setHasMoreDate(false)
        // enables refresh and this line disables it again.
        recyclerView.setRefreshEnabled(isRefreshEnabled);
    }

    @Override
    public void onItemRightBtnClick(WenkuBookItem bookItem, View v, int position) {
    }

    @Override
    public void onItemClick(View v, int position) {
        // A position past the list, such as 5 in a 5-item list, is ignored.
        if (position >= dataList.size()) {
            return;
        }

        if (ViewClickUtils.isFastClickShort()) {
            return;
        }

        if (presenter != null) {
            // The presenter handles the click first; the checks below read the checked flags it
            // leaves.
            presenter.onItemClick2(null, v, position, 0);
        }

        if (currentModel == 1) {
            // In model 1, a click that leaves the item unchecked clears the parent's select-all
            // state at once.
            if (!dataList.get(position).isChecked()) {
                setAllChecked(false);
                return;
            }
            // count leading checked items; all checked means "select all"
            int count = 0;
            for (WenkuBookItem item : dataList) {
                if (item.isChecked()) {
                    count++;
                } else {
                    break;
                }
            }
            // With 3 items all checked, count reaches 3 and select-all is set. If the second of 3
            // is unchecked, the loop stops at 1 and select-all is left unchanged.
            if (count == dataList.size()) {
                setAllChecked(true);
            }
        }
    }

    private void setAllChecked(boolean flag) {
        MyEssayFragment rightFrag = (MyEssayFragment) getParentFragment();
        if (rightFrag != null) {
            rightFrag.updateAllSelect(flag);
        }
    }

    @Override
    public void onItemLongClick(View v, int position) {
        // Long clicks that ViewClickUtils.isWithinInterval(1000) reports as too soon are dropped.
        if (ViewClickUtils.isWithinInterval(1000)) {
            return;
        }

        if (currentModel == 0) {
            if (presenter != null) {
                presenter.onItemLongClick(null, v, position, 0);
            }
        }
    }

    public void refreshBody() {
        // Each call builds a new header and footer and replaces both listeners. The footer must be
        // a ListFooterView for the load-more listener, setHasMoreDate and stopRefresh to drive it.
        final RefreshDrawableHeaderView header = new RefreshDrawableHeaderView(getContext());
        final ListFooterView footer = new ListFooterView(getContext());

        recyclerView.setRefreshHeaderView(header);
        recyclerView.setLoadMoreFooterView(footer);
        recyclerView.setOnLoadMoreListener(new EssayDownloadFragment$1(this));

        recyclerView.setOnRefreshListener(new EssayDownloadFragment$2(this));
    }

    private void refreshData() {
        if (presenter != null) {
            // Gestures go off before the request so a second pull or load-more cannot start until
            // a result turns them back on.
            recyclerView.setRefreshEnabled(false);
            recyclerView.setLoadMoreEnabled(false);
            presenter.onRefresh();
        }
    }

    @Override
    public void onEvent(Event event) {
        // Only event type 124 triggers a refresh; any other type is ignored.
        if (event.getType() == 124) {
            refreshData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the handler added in setListener so the dispatcher stops calling this
        // fragment after it is destroyed.
        EventDispatcher.getInstance().removeEventHandler(124, this);
    }

    @Override
    public String getPageTitle() {
        // The tab title for this page.
        return "下载";
    }
}
