/*
 * Loads a list of WordsListTabEntity items through WordsListPresenter and shows them in a
 * single-column IRecyclerView, or an error view when loading fails. initViews wires the views and
 * creates the presenter, which answers through fetchedData or onLoadFail. Requests, always with
 * argument 2, come from onResume, a tap on the error view and pull-to-refresh. The presenter is
 * released in onDestroyView.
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
import com.baidu.wenku.rememberword.listener.WordsListView;
import com.baidu.wenku.rememberword.entity.WordsListTabEntity;
import com.baidu.wenku.rememberword.loader.WordsListPresenter;
import com.baidu.wenku.uniformcomponent.ui.fragment.BaseFragment;

import java.util.List;

/**
 * 出国词汇
 */
public class WordsListMainAbroadFragment extends BaseFragment implements WordsListView {
    /**
     * Pull-to-refresh starts disabled and is turned on only by showContent, after the first
     * result.
     */
    private IRecyclerView recyclerView;
    private WordsListTabAdapter tabAdapter;
    private WordsListPresenter presenter;
    private View errorView;
    private WKTextView errorTipsView;

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_words_list_abroad;
    }

    @Override
    public void initViews() {
        super.initViews();
        recyclerView = mContainer.findViewById(R.id.rv_list_abroad);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        errorView = mContainer.findViewById(R.id.view_error_abroad);
        errorTipsView = mContainer.findViewById(R.id.tips_error_view);
        // The markup colours only the retry phrase, but the click listener sits on the whole error
        // view.
        errorTipsView.setText(Html.fromHtml("网络异常，<font color=#fdd000>点击重试</font>"));
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    presenter.requestWordsList(2);
                }
            }
        });
        initAdapter();
        // The presenter is created after the listeners are attached, so each listener checks for
        // null.
        presenter = new WordsListPresenter(this);
    }

    private void initAdapter() {
        tabAdapter = new WordsListTabAdapter();
        // Refresh stays off until the first load has reached success or failure.
        recyclerView.setRefreshEnabled(false);
        recyclerView.setLoadMoreEnabled(false);
        recyclerView.setAdapter(tabAdapter);
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (presenter != null) {
                    presenter.requestWordsList(2);
                } else {
                    recyclerView.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Shows exactly one of the list and the error view, ends any running refresh and enables
     * pull-to-refresh from then on.
     */
    private void showContent(boolean isSuccess) {
        if (isSuccess) {
            recyclerView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
        } else {
            errorView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        recyclerView.setRefreshing(false);
        recyclerView.setRefreshEnabled(true);
    }

    @Override
    public void fetchedData(List<WordsListTabEntity> bean) {
        // A null list only empties the adapter; visibility and refresh state stay as they were.
        if (bean != null) {
            showContent(true);
            tabAdapter.setmData(bean);
        } else {
            tabAdapter.clear();
        }
    }

    @Override
    public void onLoadFail() {
        showContent(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.release();
        }
    }

    @Override
    public void onResume() {
        // Reloads on every resume, not only the first one.
        super.onResume();
        if (presenter != null) {
            presenter.requestWordsList(2);
        }
    }

}
