/*
 * Shows a list of WordsListTabEntity rows supplied by a WordsListPresenter, implementing
 * WordsListView so the presenter can report back through fetchedData or onLoadFail. initViews
 * builds the views and then the presenter. Every onResume issues a request with argument 3, and
 * tapping the error view repeats that request. Results switch between the list and the error view
 * through setContentVisible, and the presenter is released in onDestroyView.
 */
package com.baidu.wenku.rememberword.fragment;

import android.text.Html;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.rememberword.R;
import com.baidu.wenku.rememberword.adapter.WordsListTabAdapter;
import com.baidu.wenku.rememberword.entity.WordsListTabEntity;
import com.baidu.wenku.rememberword.listener.WordsListView;
import com.baidu.wenku.rememberword.loader.WordsListPresenter;
import com.baidu.wenku.uniformcomponent.ui.fragment.BaseFragment;

import java.util.List;

public class WordsListMainOthersFragment extends BaseFragment implements WordsListView {
    public IRecyclerView recyclerView;
    public WordsListTabAdapter tabAdapter;
    public WordsListPresenter presenter;
    public WKTextView errorTipsView;
    public View errorView;

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_words_list_others;
    }

    @Override
    public void initViews() {
        super.initViews();
        recyclerView = mContainer.findViewById(R.id.rv_list_others);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        errorView = mContainer.findViewById(R.id.view_error_others);
        errorTipsView = mContainer.findViewById(R.id.tips_error_view);
        // The HTML font tag colours only the second clause, which marks it as the tappable retry
        // prompt.
        errorTipsView.setText(Html.fromHtml("网络异常，<font color=#fdd000>点击重试</font>"));
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter is assigned at the end of initViews, after this listener is
                // registered, hence the null check.
                if (null != getPresenter(WordsListMainOthersFragment.this)) {
                    getPresenter(WordsListMainOthersFragment.this).requestWordsList(3);
                }
            }
        });
        initRecyclerView();
        presenter = new WordsListPresenter(this);
    }

    public static WordsListPresenter getPresenter(WordsListMainOthersFragment fragment) {
        return fragment.presenter;
    }

    private void initRecyclerView() {
        tabAdapter = new WordsListTabAdapter();
        // Refresh and load-more start disabled. setContentVisible enables refresh after the first
        // success or failure, so pull-to-refresh becomes available only after an initial load
        // attempt.
        recyclerView.setRefreshEnabled(false);
        recyclerView.setLoadMoreEnabled(false);
        recyclerView.setAdapter(tabAdapter);
        // Pull-to-refresh sends the same request as onResume and the error view.
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.requestWordsList(3);
            }
        });
    }

    private void setContentVisible(boolean visible) {
        if (visible) {
            recyclerView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
        } else {
            errorView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        // Runs in both branches to stop any running refresh spinner and to keep pull-to-refresh
        // enabled from then on.
        recyclerView.setRefreshing(false);
        recyclerView.setRefreshEnabled(true);
    }

    @Override
    public void fetchedData(List<WordsListTabEntity> data) {
        // Null data only empties the adapter and leaves visibility unchanged, so an error view
        // that is already showing stays visible.
        if (null == data) {
            tabAdapter.clear();
        } else {
            setContentVisible(true);
            tabAdapter.setmData(data);
        }
    }

    @Override
    public void onLoadFail() {
        setContentVisible(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != presenter) {
            presenter.release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list each time the user returns to this page.
        if (null != presenter) {
            presenter.requestWordsList(3);
        }
    }
}
