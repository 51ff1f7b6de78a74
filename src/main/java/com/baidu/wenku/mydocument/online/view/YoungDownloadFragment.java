/*
 * Shows a list of downloaded documents inside YoungMyDocActivity and acts as the view side of a
 * batch-delete presenter. The presenter created in initViews loads data and pushes it back through
 * refreshAdapterData, setHasMoreDate, stopRefresh and showEmptyView, while clicks, refresh and
 * load-more gestures are forwarded to it. The fragment owns bookItems, which the adapter renders
 * and which the batch-selection methods read and flip item by item. currentModel changes only
 * through setModel; long presses act only when it is 0, and clicks sync the host's select-all
 * state only when it is 1. Each method first offers its call to the static $ic hook when one is
 * set, and runs its own body only if the hook returns null.
 */
package com.baidu.wenku.mydocument.online.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.mydocument.R;
import com.baidu.wenku.mydocument.offline.view.adapter.IAdapter;
import com.baidu.wenku.mydocument.online.presenter.BatchDelContract;
import com.baidu.wenku.mydocument.online.presenter.YoungDownloadPresenter;
import com.baidu.wenku.mydocument.online.view.adapter.YoungDocListAdapter;
import com.baidu.wenku.uniformcomponent.model.WenkuBookItem;
import com.baidu.wenku.uniformcomponent.ui.fragment.BaseFragment;
import com.baidu.wenku.uniformcomponent.ui.widget.ListFooterView;
import com.baidu.wenku.uniformcomponent.ui.widget.RefreshDrawableHeaderView;

import com.baidu.wenku.uniformcomponent.utils.ViewClickUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Implements both the adapter's click callbacks and BatchDelContract.View2, so the same instance
 * is handed to the adapter as listener and to the presenter as its view.
 */
public class YoungDownloadFragment extends BaseFragment implements IAdapter.OnItemClickListener, BatchDelContract.View2 {
    /**
     * Static hook checked at the start of each method; while it is null, every body runs as
     * written.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public YoungDocListAdapter adapter;
    public View mEmptyView;
    public IRecyclerView recyclerView;
    /**
     * Owned by the fragment and given to the adapter; refreshAdapterData refills this same list in
     * place rather than replacing it.
     */
    public List<WenkuBookItem> bookItems = new ArrayList();
    /**
     * Null until initViews runs; several methods check for null, but onClickRight and
     * onClickBatDel assume initViews has already run.
     */
    public BatchDelContract.Presenter presenter = null;
    /**
     * Starts at 0 and changes only through setModel.
     */
    public int currentModel = 0;

    public YoungDownloadFragment() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            // When the hook's flag has bit 1 set, the hook runs the constructor body itself and
            // the default path returns early.
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
    }

    @Override
    public int getLayoutResourceId() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // A non-null hook result replaces the layout id; otherwise the default list layout is
            // used.
            InterceptResult invokeV = interceptable.invokeV(1048580, this);
            if (invokeV != null) {
                return invokeV.intValue;
            }
        }
        return R.layout.young_doclist_layout;
    }

    @Override
    public void initViews() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048585, this) == null) {
            super.initViews();
            // Created first because the listeners and later steps forward work to the presenter.
            this.presenter = new YoungDownloadPresenter(this);
            // Looked up in the inflated container, so the layout from getLayoutResourceId must
            // contain doclist_recycler.
            this.recyclerView = (IRecyclerView) this.mContainer.findViewById(R.id.doclist_recycler);
            this.recyclerView.setLayoutManager(new LinearLayoutManager(this.mContext));
            this.adapter = new YoungDocListAdapter(this.mContext, this.bookItems, this);
            this.recyclerView.setIAdapter(this.adapter);
            this.mEmptyView = this.mContext.getLayoutInflater().inflate(R.layout.young_layout_empty_view, null);
            this.mEmptyView.setVisibility(View.GONE);
            // Added as a header so it sits inside the list above any rows, hidden until
            // showEmptyView(true).
            this.recyclerView.addHeaderView(this.mEmptyView);
            // Both gestures stay off until data arrives; refreshAdapterData, setHasMoreDate and
            // stopRefresh turn refresh back on.
            this.recyclerView.setRefreshEnabled(false);
            this.recyclerView.setLoadMoreEnabled(false);
            // Must run after recyclerView is set and before presenter.start, so the header, footer
            // and listeners exist when the first results come back.
            refreshBody();
            setListener();
            // Loading starts last, after the views and the click listener are wired.
            this.presenter.start();
        }
    }

    private void setListener() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65541, this) == null) {
            // Routes row clicks, long clicks and right-button clicks back to this fragment's
            // handlers.
            this.adapter.setOnItemClickListener(this);
        }
    }

    @Override
    public void onResume() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048594, this) == null) {
            super.onResume();
            // The presenter stays null until initViews runs, so this call is skipped before that.
            if (this.presenter != null) {
                this.presenter.onResume();
            }
        }
    }

    @Override
    public void resetViewState() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048598, this) == null) {
            try {
                // Switches the host back to mode 0; any exception from the activity is printed and
                // swallowed.
                if (getMyDocActivity() != null) {
                    getMyDocActivity().switchShowModel(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void refreshAdapterData(Object obj) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048595, this, obj) == null) {
            try {
                // The cast is unchecked; an object that is not a List throws here, before clear,
                // so the old items remain and the exception is only printed.
                List<WenkuBookItem> list = (List) obj;
                if (this.bookItems == null) {
                    this.bookItems = new ArrayList();
                }
                // Clears and refills the same list instead of assigning a new one, so the adapter
                // and any other holder of this reference see the new items.
                this.bookItems.clear();
                this.bookItems.addAll(list);
                this.adapter.setData(this.bookItems);
                this.adapter.notifyDataSetChanged();
                // Refresh becomes available once data is shown; load-more is left to
                // setHasMoreDate.
                this.recyclerView.setRefreshEnabled(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setHasMoreDate(boolean z) {
        Interceptable interceptable = $ic;
        // Nothing happens, not even the refresh flag, unless the load-more footer exists and is a
        // ListFooterView.
        if ((interceptable == null || interceptable.invokeZ(1048599, this, z) == null) && this.recyclerView != null && this.recyclerView.getLoadMoreFooterView() != null && (this.recyclerView.getLoadMoreFooterView() instanceof ListFooterView)) {
            ListFooterView listFooterView = (ListFooterView) this.recyclerView.getLoadMoreFooterView();
            if (z) {
                // The footer shows only while more pages exist.
                listFooterView.toSetVisibility(View.VISIBLE);
            } else {
                listFooterView.toSetVisibility(View.GONE);
            }
            // Load-more follows z while refresh is always re-enabled; setHasMoreDate(false), for
            // example, hides the footer and blocks further pages, yet pull-to-refresh still works.
            this.recyclerView.setLoadMoreEnabled(z);
            this.recyclerView.setRefreshEnabled(true);
        }
    }

    @Override
    public void showEmptyView(boolean z) {
        Interceptable interceptable = $ic;
        // Skipped once the fragment is detached, or before initViews has built the empty view and
        // list.
        if ((interceptable == null || interceptable.invokeZ(1048601, this, z) == null) && !isDetached() && this.mEmptyView != null && this.recyclerView != null) {
            // The header stretches the empty view to
            // fill the list only while it is shown.
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            if (z) {
                height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            this.recyclerView.getHeaderContainer().getLayoutParams().height = height;
            this.mEmptyView.setVisibility(z ? View.VISIBLE : View.GONE);
            // The right title bar is shown whether the list is empty or not.
            if (getMyDocActivity() != null) {
                getMyDocActivity().showRightTitleBar();
            }
        }
    }

    @Override
    public void setModel(int i) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048600, this, i) == null) {
            // Only stores the value; onItemClick and onItemLongClick read it on the next gesture.
            this.currentModel = i;
        }
    }

    @Override
    public int getModel() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048581, this);
            if (invokeV != null) {
                return invokeV.intValue;
            }
        }
        return this.currentModel;
    }

    @Override
    public void stopRefresh(int i, boolean z) {
        Interceptable interceptable = $ic;
        // i and z act independently: z triggers a full redraw and any i other than -1 puts the
        // footer in its error state, so stopRefresh(-1, true) stops the spinner, re-enables
        // refresh and redraws without touching the footer.
        if ((interceptable == null || interceptable.invokeCommon(1048602, this, new Object[]{Integer.valueOf(i), Boolean.valueOf(z)}) == null) && this.recyclerView != null) {
            this.recyclerView.setRefreshing(false);
            this.recyclerView.setRefreshEnabled(true);
            if (z) {
                this.adapter.notifyDataSetChanged();
            }
            if (i != -1) {
                View loadMoreFooterView = this.recyclerView.getLoadMoreFooterView();
                if (loadMoreFooterView instanceof ListFooterView) {
                    ((ListFooterView) loadMoreFooterView).onError();
                }
            }
        }
    }

    @Override
    public void notifyItemChanged(int i) {
        Interceptable interceptable = $ic;
        // Does nothing while the adapter is null, that is before initViews.
        if ((interceptable == null || interceptable.invokeI(1048588, this, i) == null) && this.adapter != null) {
            this.adapter.notifyItemChanged(i);
        }
    }

    @Override
    public void isLoadData() {
        Interceptable interceptable = $ic;
        // Blocks both gestures while the presenter loads; stopRefresh, setHasMoreDate or
        // resetRefreshLoadMoreState restore them later.
        if ((interceptable == null || interceptable.invokeV(1048586, this) == null) && this.recyclerView != null) {
            this.recyclerView.setRefreshEnabled(false);
            this.recyclerView.setLoadMoreEnabled(false);
        }
    }

    @Override
    public void onClickRight() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048590, this) == null) {
            // The presenter is not null-checked here, so initViews must have run first.
            this.presenter.onClickRight();
        }
    }

    @Override
    public void notifyDataChange() {
        Interceptable interceptable = $ic;
        if ((interceptable == null || interceptable.invokeV(1048587, this) == null) && this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean hasData() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048584, this);
            if (invokeV != null) {
                return invokeV.booleanValue;
            }
        }
        // True only with at least one item; a null list counts as empty.
        return this.bookItems != null && this.bookItems.size() > 0;
    }

    @Override
    public void batChoiceState(boolean z) {
        Interceptable interceptable = $ic;
        // Only flips each item's checked flag; no adapter notification happens here, so rows
        // repaint on the next notifyDataChange or similar call.
        if ((interceptable == null || interceptable.invokeZ(1048576, this, z) == null) && this.bookItems != null) {
            if (z) {
                for (WenkuBookItem wenkuBookItem : this.bookItems) {
                    wenkuBookItem.setChecked(true);
                }
                return;
            }
            for (WenkuBookItem wenkuBookItem : this.bookItems) {
                wenkuBookItem.setChecked(false);
            }
        }
    }

    @Override
    public int getSelectNum() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048583, this);
            if (invokeV != null) {
                return invokeV.intValue;
            }
        }
        // Linear count over all items; for example, three items with the first and third checked
        // give 2.
        int count = 0;
        if (this.bookItems != null) {
            for (WenkuBookItem wenkuBookItem : this.bookItems) {
                if (wenkuBookItem.isChecked()) {
                    count++;
                }
            }
        }
        return count;
    }

    @Override
    public int getDataSize() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048579, this);
            if (invokeV != null) {
                return invokeV.intValue;
            }
        }
        // A null list reports size 0 rather than throwing.
        if (this.bookItems == null) {
            return 0;
        }
        return this.bookItems.size();
    }

    @Override
    public void onClickBatDel() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048589, this) == null) {
            // Like onClickRight, this relies on initViews having created the presenter.
            this.presenter.onClickBatDel();
        }
    }

    @Override
    public void disProgressDialog() {
        Interceptable interceptable = $ic;
        // Skipped when the host is not YoungMyDocActivity or is finishing.
        if ((interceptable == null || interceptable.invokeV(1048577, this) == null) && getMyDocActivity() != null) {
            getMyDocActivity().dismissProgressDialog();
        }
    }

    @Override
    public void updateDelText(String str, int i) {
        Interceptable interceptable = $ic;
        if ((interceptable == null || interceptable.invokeLI(1048603, this, str, i) == null) && getMyDocActivity() != null) {
            getMyDocActivity().updateDelText(str, i);
        }
    }

    @Override
    public void resetRefreshLoadMoreState(boolean z) {
        Interceptable interceptable = $ic;
        if ((interceptable == null || interceptable.invokeZ(1048597, this, z) == null) && this.recyclerView != null) {
            // false always hides the footer and disables load-more; true restores the footer only
            // if the presenter reports more pages, and otherwise leaves it as it was.
            if (!z) {
                setHasMoreDate(false);
            } else if (this.presenter != null && this.presenter.isHasMore()) {
                setHasMoreDate(true);
            }
            // Runs after setHasMoreDate because that method always enables refresh; this line sets
            // the final refresh state to z.
            this.recyclerView.setRefreshEnabled(z);
        }
    }

    @Override
    public void onItemClick(View view, int i) {
        Interceptable interceptable = $ic;
        // Positions at or past the list size are ignored, such as a click on index 5 of a 5-item
        // list.
        if ((interceptable == null || interceptable.invokeLI(1048591, this, view, i) == null) && i < this.bookItems.size()) {
            // Rapid repeat clicks are dropped before they reach the presenter.
            if (ViewClickUtils.isFastClickShort()) {
                return;
            }
            if (this.presenter != null) {
                // The presenter handles the click first, so the checked state read below is the
                // one after it has run.
                this.presenter.onItemClick5(null, view, i, 0L);
            }
            // In mode 1 the host's select-all state is kept in step with the items.
            if (this.currentModel == 1) {
                // An unchecked clicked item means not all items are selected, so select-all is
                // cleared at once without a scan.
                if (!this.bookItems.get(i).isChecked()) {
                    setAllSelected(false);
                    return;
                }
                // Counts checked items from the start; all must be checked to select all
                int checkedCount = 0;
                Iterator<WenkuBookItem> it = this.bookItems.iterator();
                // The loop stops at the first unchecked item; with items checked, checked,
                // unchecked it gives 2, which differs from size 3, so select-all is left
                // unchanged.
                while (it.hasNext() && it.next().isChecked()) {
                    checkedCount++;
                }
                if (checkedCount == this.bookItems.size()) {
                    setAllSelected(true);
                }
            }
        }
    }

    /**
     * Pushes the select-all state to the host; does nothing without a live YoungMyDocActivity.
     */
    private void setAllSelected(boolean z) {
        Interceptable interceptable = $ic;
        if ((interceptable == null || interceptable.invokeZ(65540, this, z) == null) && getMyDocActivity() != null) {
            getMyDocActivity().updateAllSelect(z);
        }
    }

    @Override
    public void onItemLongClick(View view, int i) {
        Interceptable interceptable = $ic;
        // Long presses caught by the interval check are ignored, and only mode 0 passes them on to
        // the presenter.
        if ((interceptable == null || interceptable.invokeLI(1048592, this, view, i) == null) && !ViewClickUtils.isWithinInterval(1000)) {
            if (this.currentModel == 0 && this.presenter != null) {
                this.presenter.onItemLongClick(null, view, i, 0L);
            }
        }
    }

    @Override
    public void onItemRightBtnClick(WenkuBookItem wenkuBookItem, View view, int i) {
        Interceptable interceptable = $ic;
        // Without a hook result, the right-button callback does nothing.
        if (interceptable == null || interceptable.invokeLLI(1048593, this, wenkuBookItem, view, i) == null) {
        }
    }

    public void refreshBody() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048596, this) == null) {
            // Both views are attached before the listeners are set, because the load-more listener
            // reads the footer back from the list.
            ListFooterView listFooterView = new ListFooterView(getContext());
            RefreshDrawableHeaderView refreshDrawableHeaderView = new RefreshDrawableHeaderView(getContext());
            this.recyclerView.setRefreshHeaderView(refreshDrawableHeaderView);
            this.recyclerView.setLoadMoreFooterView(listFooterView);
            // Load-more proceeds only with a ListFooterView footer and a presenter; otherwise the
            // gesture is ignored.
            this.recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
                public static Interceptable $ic;
                public transient FieldHolder $fh;

                {
                    Interceptable interceptable = $ic;
                    if (interceptable != null) {
                        InitContext newInitContext = TitanRuntime.newInitContext();
                        // The listener's hook receives the outer fragment as its init argument.
                        Object[] objArr = {YoungDownloadFragment.this};
                        newInitContext.initArgs = objArr;
                        interceptable.invokeUnInit(65536, newInitContext);
                        int i = newInitContext.flag;
                        if ((i & 1) != 0) {
                            int i2 = i & 2;
                            newInitContext.thisArg = this;
                            interceptable.invokeInitBody(65536, newInitContext);
                        }
                    }
                }

                @Override
                public void onLoadMore() {
                    View loadMoreFooterView;
                    Interceptable interceptable = $ic;
                    if ((interceptable == null || interceptable.invokeV(1048576, this) == null) && YoungDownloadFragment.this.recyclerView != null && (loadMoreFooterView = YoungDownloadFragment.this.recyclerView.getLoadMoreFooterView()) != null && (loadMoreFooterView instanceof ListFooterView) && YoungDownloadFragment.this.presenter != null) {
                        // Both gestures are disabled before loading so a refresh cannot start
                        // while a page is being fetched; the presenter's later callbacks re-enable
                        // them.
                        YoungDownloadFragment.this.recyclerView.setRefreshEnabled(false);
                        YoungDownloadFragment.this.recyclerView.setLoadMoreEnabled(false);
                        ((ListFooterView) loadMoreFooterView).onStart();
                        // Called after the footer enters its loading state, so the footer already
                        // shows progress when the presenter starts.
                        YoungDownloadFragment.this.presenter.loadData();
                    }
                }
            });
            this.recyclerView.setOnRefreshListener(new OnRefreshListener() {
                public static Interceptable $ic;
                public transient FieldHolder $fh;

                {
                    Interceptable interceptable = $ic;
                    if (interceptable != null) {
                        InitContext newInitContext = TitanRuntime.newInitContext();
                        Object[] objArr = {YoungDownloadFragment.this};
                        newInitContext.initArgs = objArr;
                        interceptable.invokeUnInit(65536, newInitContext);
                        int i = newInitContext.flag;
                        if ((i & 1) != 0) {
                            int i2 = i & 2;
                            newInitContext.thisArg = this;
                            interceptable.invokeInitBody(65536, newInitContext);
                        }
                    }
                }

                @Override
                public void onRefresh() {
                    Interceptable interceptable = $ic;
                    // Only the presenter is checked here; recyclerView is used directly because
                    // this listener is registered on it.
                    if ((interceptable == null || interceptable.invokeV(1048576, this) == null) && YoungDownloadFragment.this.presenter != null) {
                        YoungDownloadFragment.this.recyclerView.setRefreshEnabled(false);
                        YoungDownloadFragment.this.recyclerView.setLoadMoreEnabled(false);
                        // Both gestures stay off until the presenter reports back through
                        // stopRefresh or the other state methods.
                        YoungDownloadFragment.this.presenter.onRefresh();
                    }
                }
            });
        }
    }

    /**
     * Returns null when the fragment has no activity, when the host is another activity, or when
     * it is finishing, so each caller checks before use.
     */
    private YoungMyDocActivity getMyDocActivity() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(65538, this);
            if (invokeV != null) {
                return (YoungMyDocActivity) invokeV.objValue;
            }
        }
        Activity activity = getActivity();
        // A finishing activity is treated like a missing one, so dialogs and title updates are
        // skipped while the host closes.
        if (activity == null || !(activity instanceof YoungMyDocActivity) || activity.isFinishing()) {
            return null;
        }
        return (YoungMyDocActivity) activity;
    }

    @Override
    public String getPageTitle() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048582, this);
            if (invokeV != null) {
                return (String) invokeV.objValue;
            }
        }
        // Fixed title text for this page when the hook supplies none.
        return "下载";
    }
}
