/*
 * Shows the user's plans in a RecyclerView, loaded by PlanPresenter, which reports back through
 * the UnPlanView callbacks fetchedUnPlanData and onLoadFail. Views, adapter and presenter are set
 * up in onLazyInitView, and the null checks elsewhere skip fetching until that has run. Plans are
 * fetched again on every resume, on each event of type 147 and on each tap of the error view. The
 * time between onResume and onPause is reported as a duration through CtjManager.
 */
package com.baidu.wenku.rememberword.fragment;

import android.text.Html;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.eventcomponent.EventHandler;
import com.baidu.wenku.rememberword.R;
import com.baidu.wenku.rememberword.adapter.MyPlanAdapter;
import com.baidu.wenku.rememberword.loader.PlanPresenter;
import com.baidu.wenku.rememberword.listener.UnPlanView;
import com.baidu.wenku.rememberword.entity.MyPlanEntity;
import com.baidu.wenku.uniformcomponent.ui.fragment.BaseFragment;

import java.util.List;

public class MainPlanFragment extends BaseFragment implements EventHandler, UnPlanView {
    public RecyclerView mRecyclerView;
    public MyPlanAdapter adapter;
    public PlanPresenter presenter;
    public View errorView;
    public WKTextView tipsErrorView;
    /**
     * Set in onResume and read in onPause to measure how long the fragment stayed visible, in
     * milliseconds.
     */
    public long startTime;

    /**
     * 获得布局资源Id
     *
     * @return 布局资源Id
     */
    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_remember_plan_list;
    }

    /**
     * 初始化视图
     */
    @Override
    public void initViews() {
        super.initViews();

        // View lookups, adapter and presenter creation happen in onLazyInitView, not here.
        lazyInit();
    }

    @Override
    public void onLazyInitView() {
        super.onLazyInitView();
        mRecyclerView = mContainer.findViewById(R.id.rv_list);
        tipsErrorView = (WKTextView) mContainer.findViewById(R.id.tips_error_view);
        // The prompt is parsed as HTML so that its second half is drawn in the highlight colour.
        tipsErrorView.setText(Html.fromHtml("网络异常，<font color=#fdd000>点击重试</font>"));
        errorView = mContainer.findViewById(R.id.error_view_plan);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Must run after the layout manager is set, because it attaches the adapter to the list
        // found above.
        setupAdapter();
        initData();
    }

    private void initData() {
        presenter = new PlanPresenter(this);
        // Registered here and removed in onDestroyView, so events stop reaching this fragment once
        // its view is gone.
        EventDispatcher.getInstance().addEventHandler(147, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        startTime = System.currentTimeMillis();
        if (presenter != null) {
            presenter.fetchPlans();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        long closeTime = System.currentTimeMillis();
        // For example, resumed at 1000 and paused at 4500 gives a duration of 3500 ms, logged
        // under act id "50462"; nothing is logged if the clock did not move forward.
        if (closeTime > startTime) {
            long l = closeTime - startTime;
            if (l > 0) {
                CtjManager.getInstance().addAct("50462", "act_id", "50462", "duration", l);
            }

        }
    }

    @Override
    public void onEvent(Event event) {
        if (event.getType() == 147) {
            if (presenter != null) {
                presenter.fetchPlans();
            }
        }
    }

    private void setupAdapter() {
        if (getActivity() != null) {
            adapter = new MyPlanAdapter(getActivity());
            mRecyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void fetchedUnPlanData(List<MyPlanEntity> data) {
        // A null list clears the adapter and shows the error view; any non-null list, even an
        // empty one, replaces the contents and shows the list.
        if (data != null) {
            adapter.setData(data);
            showErrorView(false);
        } else {
            adapter.clear();
            showErrorView(true);
        }
    }

    @Override
    public void onLoadFail() {
        // The adapter keeps its old rows; they are only hidden behind the error view.
        showErrorView(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventDispatcher.getInstance().removeEventHandler(147, this);
        if (presenter != null) {
            presenter.release();
        }
    }

    private void showErrorView(boolean show) {
        // The error view and the list are never visible together, and each call re-attaches a
        // click listener that retries fetchPlans.
        errorView.setVisibility(show ? View.VISIBLE : View.GONE);
        mRecyclerView.setVisibility(show ? View.GONE : View.VISIBLE);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (presenter != null) {
                    presenter.fetchPlans();
                }
            }
        });
    }
}
