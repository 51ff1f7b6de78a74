/*
 * Shows the user's saved words in an IRecyclerView with pull-to-refresh and load-more, fed by
 * WordPresenter through the MyWordsView callbacks. While a refresh or page load runs, both
 * gestures are switched off. When any result arrives, showStateViews stops the spinner, turns
 * refresh back on and hides the footer. Load-more comes back only when the presenter calls
 * handleLoadMore. After each result exactly one of the list, the empty view and the error view is
 * visible. Visible time between onResume and onPause is logged as a duration, as in the plan list.
 */
package com.baidu.wenku.rememberword.fragment;

import android.text.Html;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.rememberword.R;
import com.baidu.wenku.rememberword.adapter.MyWordsAdapter;
import com.baidu.wenku.rememberword.loader.WordPresenter;
import com.baidu.wenku.rememberword.listener.MyWordsView;
import com.baidu.wenku.rememberword.entity.MyWordsEntity;
import com.baidu.wenku.uniformcomponent.ui.fragment.BaseFragment;
import com.baidu.wenku.uniformcomponent.ui.widget.ListFooterView;
import com.baidu.wenku.uniformcomponent.ui.widget.RefreshDrawableHeaderView;

public class MainWordsFragment extends BaseFragment implements MyWordsView {
    public IRecyclerView recyclerView;
    public View errorView;
    public WKTextView tipsErrorView;
    public View mEmptyView;
    public MyWordsAdapter adapter;
    public WordPresenter presenter;
    public long startTime;

    /**
     * 获得布局资源Id
     *
     * @return 布局资源Id
     */
    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_remember_words_list;
    }

    /**
     * 初始化视图
     */
    @Override
    public void initViews() {
        super.initViews();

        // View lookups, list setup and presenter creation happen in onLazyInitView, not here.
        lazyInit();
    }

    @Override
    public void onLazyInitView() {
        super.onLazyInitView();

        recyclerView = mContainer.findViewById(R.id.rv_list_my_words);
        mEmptyView = mContainer.findViewById(R.id.view_empty_my_words);
        errorView = mContainer.findViewById(R.id.view_error_my_words);
        tipsErrorView = (WKTextView) mContainer.findViewById(R.id.tips_error_view);
        // The prompt is parsed as HTML so that its second half is drawn in the highlight colour.
        tipsErrorView.setText(Html.fromHtml("网络异常，<font color=#fdd000>点击重试</font>"));
        // Tapping the error view runs a fresh refresh; the null check skips taps before the
        // presenter exists.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (presenter != null) {
                    presenter.refreshData();
                }
            }
        });
        initRecyclerView();

        presenter = new WordPresenter(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The word list is reloaded every time the fragment comes back to the foreground.
        presenter.refreshData();
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onPause() {
        super.onPause();
        long closeTime = System.currentTimeMillis();
        if (closeTime > startTime) {
            long l = closeTime - startTime;
            if (l > 0) {
                CtjManager.getInstance().addAct("50463", "act_id", "50463", "duration", l);
            }
        }
    }

    private void initRecyclerView() {
        RefreshDrawableHeaderView refreshHeaderView = new RefreshDrawableHeaderView(getContext());
        ListFooterView loadMoreFooterView = new ListFooterView(getContext());
        // The footer stays hidden until a load-more begins, and setFooterVisible toggles it from
        // then on.
        loadMoreFooterView.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setRefreshEnabled(true);
        recyclerView.setRefreshHeaderView(refreshHeaderView);
        recyclerView.setLoadMoreFooterView(loadMoreFooterView);
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.refreshData();

                // Both gestures are locked so that a second load cannot start while this one runs;
                // showStateViews unlocks refresh when the result arrives.
                recyclerView.setRefreshEnabled(false);
                recyclerView.setLoadMoreEnabled(false);
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The footer acts as the loading indicator for the next page and is hidden again
                // by showStateViews.
                setFooterVisible(true);
                presenter.loadNextPage();
                // Load-more stays off until the presenter calls handleLoadMore(true), after it
                // knows whether more pages exist.
                recyclerView.setLoadMoreEnabled(false);
                recyclerView.setRefreshEnabled(false);
            }
        });
    }

    @Override
    public void onSuccess(MyWordsEntity data, boolean isRefresh) {
        // Results that arrive after the fragment has left its activity are ignored, view states
        // included.
        if (getActivity() != null) {
            showStateViews(true, false);
            // The first result creates the adapter and attaches it; later results go to setData
            // with the isRefresh flag from the presenter.
            if (adapter == null) {
                adapter = new MyWordsAdapter(getActivity(), data);
                recyclerView.setIAdapter(adapter);
            } else {
                adapter.setData(data, isRefresh);
            }
        }

    }

    @Override
    public void onLoadEmpty() {
        // An empty result shows the empty view and hides both the list and the error view.
        showStateViews(true, true);
    }

    @Override
    public void onLoadFail() {
        showStateViews(false, false);
    }

    /**
     * (true, false) shows the list, (true, true) shows the empty view, and (false, either) shows
     * the error view. Every case then stops the refresh spinner, re-enables pull-to-refresh and
     * hides the footer.
     */
    private void showStateViews(boolean isSuccess, boolean empty) {
        if (isSuccess) {
            mEmptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
            recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
            errorView.setVisibility(View.GONE);
        } else {
            errorView.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        }
        recyclerView.setRefreshing(false);
        recyclerView.setRefreshEnabled(true);
        setFooterVisible(false);
    }

    @Override
    public void handleLoadMore(boolean enabled) {
        // Only this callback turns load-more back on after a page load has switched it off.
        recyclerView.setLoadMoreEnabled(enabled);
    }

    private void setFooterVisible(final boolean visible) {
        // The cast is guarded so that only a ListFooterView footer, such as the one set in
        // initRecyclerView, is toggled.
        if (recyclerView.getLoadMoreFooterView() instanceof ListFooterView) {
            ((ListFooterView) recyclerView.getLoadMoreFooterView()).toSetVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.release();
        }
    }

}
