/*
 * Fetches WordsListTabEntity items from WordsListPresenter and lists them in a vertical
 * IRecyclerView, switching to a tappable error view on failure. After initViews creates the
 * presenter, results come back through fetchedData or onLoadFail, and both go through showContent.
 * Every request here passes 1. Requests are sent on each resume, on error-view taps and on
 * pull-to-refresh, and the presenter is released when the view is destroyed.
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
 * 考试词汇列表
 */
public class WordsListMainExamFragment extends BaseFragment implements WordsListView {
    /**
     * Refresh is kept disabled until showContent first runs.
     */
    private IRecyclerView recyclerView;
    private WordsListTabAdapter tabAdapter;
    private WordsListPresenter presenter;
    private View errorView;
    private WKTextView errorTipsView;

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_words_list_exam;
    }

    @Override
    public void initViews() {
        super.initViews();
        recyclerView = mContainer.findViewById(R.id.rv_list_exam);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        errorView = mContainer.findViewById(R.id.view_error_exam);
        errorTipsView = mContainer.findViewById(R.id.tips_error_view);
        // Only the retry phrase is coloured, but the whole error view is the tap target.
        errorTipsView.setText(Html.fromHtml("网络异常，<font color=#fdd000>点击重试</font>"));
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    presenter.requestWordsList(1);
                }
            }
        });
        initAdapter();
        // The presenter is assigned last, so the click and resume paths check it for null.
        presenter = new WordsListPresenter(this);
    }

    private void initAdapter() {
        tabAdapter = new WordsListTabAdapter();
        // Disabling both gestures here stops any pull before a first result exists.
        recyclerView.setRefreshEnabled(false);
        recyclerView.setLoadMoreEnabled(false);
        recyclerView.setAdapter(tabAdapter);
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.requestWordsList(1);
            }
        });
    }

    /**
     * Success shows the list and failure the error view; either way any running refresh ends and
     * pulling is allowed afterwards.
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
        // On null the adapter is only cleared, and the visible view and refresh state are left
        // unchanged.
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
        // A new request goes out on every resume, so the list is reloaded whenever the fragment
        // returns.
        super.onResume();
        if (presenter != null) {
            presenter.requestWordsList(1);
        }
    }

}
