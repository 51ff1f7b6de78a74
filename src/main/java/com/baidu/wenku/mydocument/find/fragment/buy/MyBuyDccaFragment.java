/*
 * Shows a list of purchase records in an IRecyclerView and hands loading, paging, clicks and batch
 * actions to a PurchaseListPresenter, which reports back through the view callbacks here.
 * initViews builds the presenter, list, adapter, empty-view header, refresh header, load-more
 * footer and listeners, then starts the presenter. The list begins with refresh and load-more
 * turned off. The presenter turns them back on through refreshAdapterData, stopRefresh,
 * setHasMoreDate and resetRefreshLoadMoreState. dataList is the one list shared with the adapter,
 * so its contents are replaced in place. Before running its own body, each method first offers the
 * call to the static interceptor $ic.
 */
package com.baidu.wenku.mydocument.find.fragment.buy;

import android.view.View;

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
import com.baidu.wenku.mydocument.find.adapter.BuyListAdapter;
import com.baidu.wenku.mydocument.find.presenter.PurchaseListPresenter;
import com.baidu.wenku.mydocument.find.fragment.BaseDocFragment;
import com.baidu.wenku.mydocument.find.model.bean.BuyDataEntity;
import com.baidu.wenku.mydocument.offline.view.adapter.IAdapter;
import com.baidu.wenku.mydocument.online.presenter.CollectCourseContract;
import com.baidu.wenku.uniformcomponent.model.WenkuBookItem;
import com.baidu.wenku.uniformcomponent.ui.widget.ListFooterView;
import com.baidu.wenku.uniformcomponent.ui.widget.RefreshDrawableHeaderView;

import com.baidu.wenku.uniformcomponent.utils.ViewClickUtils;

import java.util.ArrayList;
import java.util.List;

public class MyBuyDccaFragment extends BaseDocFragment implements IAdapter.OnItemClickListener, CollectCourseContract.View2 {
    /**
     * When $ic is non-null, each method passes it a numeric id and its arguments first. A non-null
     * result means the interceptor handled the call: void methods skip their body and value
     * methods return the result's field. When $ic is null, only the local body runs.
     */
    public static Interceptable $ic = null;
    public transient FieldHolder $fh;
    public BuyListAdapter adapter;
    /**
     * The same list object goes to the adapter here and again through setListData, so code that
     * edits it changes what the adapter shows once it is notified.
     */
    public List<BuyDataEntity.ListEntity> dataList = new ArrayList<>();
    /**
     * Stays null until initViews runs. onResume and the refresh and load-more listeners check for
     * null, but onClickBatDel, onClickRight and refreshBody's callers assume initViews has already
     * run.
     */
    public CollectCourseContract.Presenter presenter = null;
    public IRecyclerView recyclerView;
    public View mEmptyView;

    /**
     * If an interceptor is set, it is consulted before construction. When bit 1 of the returned
     * flag is set, the interceptor runs the init body with this instance and the constructor
     * returns at once.
     */
    public MyBuyDccaFragment() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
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
        InterceptResult invokeV = interceptable != null ? interceptable.invokeV(1048580, this) : null;
        // The returned layout must contain R.id.recycler_view, because initViews looks that view
        // up inside mContainer.
        return invokeV != null ? invokeV.intValue : R.layout.recycle_layout;
    }

    @Override
    public void initViews() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048584, this) == null) {
            super.initViews();
            // The presenter and the adapter both get the same mTitle, so the two work on the same
            // list kind.
            this.presenter = new PurchaseListPresenter(this, this.mTitle);
            this.recyclerView = (IRecyclerView) this.mContainer.findViewById(R.id.recycler_view);
            this.recyclerView.setLayoutManager(new LinearLayoutManager(this.mContext));
            this.adapter = new BuyListAdapter(this.mContext, this.dataList, this.mTitle);
            this.recyclerView.setIAdapter(this.adapter);
            // Inflated with no parent, so the header gets no layout params from a container.
            this.mEmptyView = this.mContext.getLayoutInflater().inflate(R.layout.md_layout_empty_view, null);
            this.mEmptyView.setVisibility(View.GONE);
            // The empty view is a list header hidden with GONE; showEmptyView toggles it, so
            // an empty result still keeps the list in place.
            this.recyclerView.addHeaderView(this.mEmptyView);
            // Both gestures stay off until the presenter reports back, so the user cannot start a
            // refresh or a page load before the first data arrives.
            this.recyclerView.setRefreshEnabled(false);
            this.recyclerView.setLoadMoreEnabled(false);
            // refreshBody needs recyclerView assigned and the adapter set, so it runs after both.
            // The presenter starts last, so its callbacks find the adapter, footer and click
            // listener already in place.
            refreshBody();
            setListener();
            this.presenter.start();
        }
    }

    private void setListener() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65539, this) == null) {
            this.adapter.setOnItemClickListener(this);
        }
    }

    @Override
    public void onResume() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048593, this) == null) {
            super.onResume();
            CollectCourseContract.Presenter presenter = this.presenter;
            if (presenter != null) {
                // Guarded because onResume can run before initViews has created the presenter.
                presenter.onResume();
            }
        }
    }

    @Override
    public int getModel() {
        Interceptable interceptable = $ic;
        InterceptResult invokeV = interceptable != null ? interceptable.invokeV(1048581, this) : null;
        return invokeV != null ? invokeV.intValue : 0;
    }

    @Override
    public boolean hasData() {
        Interceptable interceptable = $ic;
        InterceptResult invokeV = interceptable != null ? interceptable.invokeV(1048583, this) : null;
        // True only for a non-null list with at least one item; an empty or null list gives false.
        return invokeV != null ? invokeV.booleanValue : this.dataList != null && this.dataList.size() > 0;
    }

    @Override
    public int getDataSize() {
        Interceptable interceptable = $ic;
        InterceptResult invokeV = interceptable != null ? interceptable.invokeV(1048579, this) : null;
        if (invokeV != null) {
            return invokeV.intValue;
        }
        if (this.dataList == null) {
            return 0;
        }
        return this.dataList.size();
    }

    @Override
    public void onClickBatDel() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048588, this) == null) {
            // Uses the presenter without a null check, so it must not be called before initViews.
            this.presenter.onClickBatDel();
        }
    }

    @Override
    public void setModel(int i) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeI(1048599, this, i);
        }
    }

    @Override
    public int getSelectNum() {
        Interceptable interceptable = $ic;
        InterceptResult invokeV = interceptable != null ? interceptable.invokeV(1048582, this) : null;
        if (invokeV != null) {
            return invokeV.intValue;
        }
        return 0;
    }

    @Override
    public void batChoiceState(boolean z) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeZ(1048576, this, z);
        }
    }

    @Override
    public void updateDelText(String str, int i) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeLI(1048602, this, str, i);
        }
    }

    @Override
    public void setHasMoreDate(boolean z) {
        Interceptable interceptable = $ic;
        // Acts only when the load-more footer is a ListFooterView. Passing true shows the footer
        // and enables load-more, and passing false hides it and disables load-more.
        // Pull-to-refresh is enabled in both cases.
        if ((interceptable == null || interceptable.invokeZ(1048598, this, z) == null) && this.recyclerView != null && this.recyclerView.getLoadMoreFooterView() != null && (this.recyclerView.getLoadMoreFooterView() instanceof ListFooterView)) {
            ListFooterView listFooterView = (ListFooterView) this.recyclerView.getLoadMoreFooterView();
            if (z) {
                listFooterView.toSetVisibility(View.VISIBLE);
            } else {
                listFooterView.toSetVisibility(View.GONE);
            }
            this.recyclerView.setLoadMoreEnabled(z);
            this.recyclerView.setRefreshEnabled(true);
        }
    }

    @Override
    public void stopRefresh(int i, boolean z) {
        Interceptable interceptable = $ic;
        // The int and boolean are boxed into an Object array because this interceptor entry takes
        // generic arguments.
        if ((interceptable == null || interceptable.invokeCommon(1048601, this, new Object[]{Integer.valueOf(i), Boolean.valueOf(z)}) == null) && this.recyclerView != null) {
            this.recyclerView.setRefreshing(false);
            this.recyclerView.setRefreshEnabled(true);
            // z controls whether the adapter redraws, and any i other than -1 puts the footer into
            // its error state. For example, stopRefresh(-1, true) just redraws, while
            // stopRefresh(0, false) only marks the footer as failed.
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
    public void resetViewState() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeV(1048597, this);
        }
    }

    @Override
    public void resetRefreshLoadMoreState(boolean z) {
        Interceptable interceptable = $ic;
        if ((interceptable == null || interceptable.invokeZ(1048596, this, z) == null) && this.recyclerView != null) {
            // False hides the footer and disables load-more. True re-enables paging only when the
            // presenter exists and reports more data; otherwise the footer is left as it is. The
            // order matters because setHasMoreDate always turns refresh on, so the next line must
            // follow it to make refresh match z.
            if (!z) {
                setHasMoreDate(false);
            } else if (this.presenter != null && this.presenter.isHasMore()) {
                setHasMoreDate(true);
            }
            this.recyclerView.setRefreshEnabled(z);
        }
    }

    @Override
    public void notifyItemChanged(int i) {
        Interceptable interceptable = $ic;
        if ((interceptable == null || interceptable.invokeI(1048587, this, i) == null) && this.adapter != null) {
            this.adapter.notifyItemChanged(i);
        }
    }

    @Override
    public void refreshAdapterData(Object obj) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048594, this, obj) == null) {
            try {
                // A non-List argument throws ClassCastException before the list is touched. The
                // catch prints it and leaves dataList and the adapter unchanged.
                List list = (List) obj;
                if (this.dataList == null) {
                    this.dataList = new ArrayList<>();
                }
                // Clearing and refilling the same list object, rather than assigning a new one,
                // keeps the reference the adapter already holds valid.
                this.dataList.clear();
                this.dataList.addAll(list);
                this.adapter.setListData(this.dataList);
                this.adapter.notifyDataSetChanged();
                this.recyclerView.setRefreshEnabled(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void disProgressDialog() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeV(1048577, this);
        }
    }

    @Override
    public void isLoadData() {
        Interceptable interceptable = $ic;
        // Both gestures are turned off while a load is in progress, so a refresh and a page load
        // cannot overlap.
        if ((interceptable == null || interceptable.invokeV(1048585, this) == null) && this.recyclerView != null) {
            this.recyclerView.setRefreshEnabled(false);
            this.recyclerView.setLoadMoreEnabled(false);
        }
    }

    @Override
    public void showEmptyView(boolean z) {
        Interceptable interceptable = $ic;
        // Calls are ignored once the fragment is detached.
        if ((interceptable == null || interceptable.invokeZ(1048600, this, z) == null) && !isDetached()) {
            if (this.mEmptyView != null) {
                if (!z) {
                    if (this.mEmptyView != null) {
                        this.mEmptyView.setVisibility(View.GONE);
                    }
                } else if (this.mEmptyView != null) {
                    this.mEmptyView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void notifyDataChange() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048586, this) == null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClickRight() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048589, this) == null) {
            this.presenter.onClickRight();
        }
    }

    @Override
    public void onItemClick(View view, int i) {
        Interceptable interceptable = $ic;
        // Positions at or beyond dataList's size are ignored. Repeated quick taps are dropped by
        // isFastClickShort before the presenter is reached.
        if ((interceptable == null || interceptable.invokeLI(1048590, this, view, i) == null) && i < this.dataList.size()) {
            if (ViewClickUtils.isFastClickShort()) {
                return;
            }
            if (this.presenter != null) {
                // The presenter gets a null first argument and an id of 0, so it must locate the
                // item through the view and position.
                this.presenter.onItemClick2(null, view, i, 0L);
            }
        }
    }

    @Override
    public void onItemLongClick(View view, int i) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLI(1048591, this, view, i) == null) {
            if (ViewClickUtils.isWithinInterval(1000)) {
            }
        }
    }

    @Override
    public void onItemRightBtnClick(WenkuBookItem wenkuBookItem, View view, int i) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeLLI(1048592, this, wenkuBookItem, view, i);
        }
    }

    public void refreshBody() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048595, this) == null) {
            // Both views are built from getContext() and replace any header or footer the list
            // already had. onLoadMore and stopRefresh depend on the footer being a ListFooterView.
            RefreshDrawableHeaderView refreshDrawableHeaderView = new RefreshDrawableHeaderView(getContext());
            ListFooterView listFooterView = new ListFooterView(getContext());
            this.recyclerView.setRefreshHeaderView(refreshDrawableHeaderView);
            this.recyclerView.setLoadMoreFooterView(listFooterView);
            this.recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
                public static Interceptable $ic;
                public transient FieldHolder $fh;

                @Override
                public void onLoadMore() {
                    Interceptable interceptable = $ic;
                    if ((interceptable == null || interceptable.invokeV(1048576, this) == null) && MyBuyDccaFragment.this.recyclerView != null) {
                        View loadMoreFooterView = MyBuyDccaFragment.this.recyclerView.getLoadMoreFooterView();
                        // Refresh and load-more are both turned off before loadData, so neither
                        // gesture can start again until the presenter calls back through
                        // stopRefresh, setHasMoreDate or refreshAdapterData. onStart puts the
                        // footer into its start state.
                        if (loadMoreFooterView != null && (loadMoreFooterView instanceof ListFooterView) && MyBuyDccaFragment.this.presenter != null) {
                            MyBuyDccaFragment.this.recyclerView.setRefreshEnabled(false);
                            MyBuyDccaFragment.this.recyclerView.setLoadMoreEnabled(false);
                            ((ListFooterView) loadMoreFooterView).onStart();
                            MyBuyDccaFragment.this.presenter.loadData();
                        }
                    }
                }
            });
            this.recyclerView.setOnRefreshListener(new OnRefreshListener() {
                public static Interceptable $ic;
                public transient FieldHolder $fh;

                @Override
                public void onRefresh() {
                    Interceptable interceptable = $ic;
                    if ((interceptable == null || interceptable.invokeV(1048576, this) == null) && MyBuyDccaFragment.this.presenter != null) {
                        // As with load-more, both gestures are turned off for the length of the
                        // presenter's refresh and are turned back on by its callbacks.
                        MyBuyDccaFragment.this.recyclerView.setRefreshEnabled(false);
                        MyBuyDccaFragment.this.recyclerView.setLoadMoreEnabled(false);
                        MyBuyDccaFragment.this.presenter.onRefresh();
                    }
                }
            });
        }
    }
}
