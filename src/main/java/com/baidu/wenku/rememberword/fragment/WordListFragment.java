/*
 * Shows the word-list overview for one plan, taking the title, join and add flags, counts and plan
 * id from the fragment arguments. View setup in onLazyInitView ends with initData, which creates a
 * WordOverviewLoader and requests the first page. The loader answers through onSuccess, onLoadFail
 * and handleLoadMore, which switch between the list and the error view and gate pull-to-refresh
 * and load-more. An event of type 145 marks the plan as joined and reloads, and the time between
 * onResume and onPause is reported as a visit duration.
 */
package com.baidu.wenku.rememberword.fragment;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.eventcomponent.EventHandler;
import com.baidu.wenku.rememberword.R;
import com.baidu.wenku.rememberword.adapter.OverViewAdapter;
import com.baidu.wenku.rememberword.listener.OverViewView;
import com.baidu.wenku.rememberword.entity.OverViewEntity;
import com.baidu.wenku.rememberword.loader.WordOverviewLoader;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.ui.fragment.BaseFragment;
import com.baidu.wenku.uniformcomponent.ui.widget.ListFooterView;
import com.baidu.wenku.uniformcomponent.ui.widget.RefreshDrawableHeaderView;
import com.baidu.wenku.uniformcomponent.utils.SystemUtil;

import component.toolkit.utils.toast.WenkuToast;

public class WordListFragment extends BaseFragment implements EventHandler, OverViewView {
    private TextView mTvTitle;
    private ImageView backButton;
    private WKTextView errorTipsView;
    private Button addPlanButton;
    private IRecyclerView recyclerView;
    private WordOverviewLoader presenter;
    private OverViewAdapter adapter;
    private String mTitle;
    /**
     * hasJoin and canAdd arrive as ints; the code treats any nonzero value as true and zero as
     * false.
     */
    private int hasJoin;
    private int canAdd;
    private String totalWordCount;
    private String totalParticipantCount;
    /**
     * The plan id is read again from the arguments before each pull-to-refresh or load-more, while
     * retry and the event handler reuse this stored value.
     */
    private int planId;
    /**
     * Wall-clock milliseconds from System.currentTimeMillis, paired with pauseTime to measure one
     * visible interval.
     */
    private long resumeTime;
    private long pauseTime;
    private View errorView;

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_word_list;
    }

    @Override
    public void initViews() {
        super.initViews();
        lazyInit();
    }

    @Override
    public void onLazyInitView() {
        super.onLazyInitView();
        mTvTitle = mContainer.findViewById(R.id.tv_wordlist_title);
        if (getArguments() != null) {
            mTitle = getArguments().getString("title");
            mTvTitle.setText(mTitle);
        }
        recyclerView = mContainer.findViewById(R.id.rv_list_overview);
        addPlanButton = mContainer.findViewById(R.id.btn_add_plan_wordlist);

        if (getArguments() != null) {
            hasJoin = getArguments().getInt("hasJoin");
            canAdd = getArguments().getInt("canAdd");
            totalWordCount = getArguments().getString("totalWordCnt");
            totalParticipantCount = getArguments().getString("totalParticipantCntStr");
            planId = getArguments().getInt("planId");
            // The button has three states: hidden once joined, opening plan setup when adding is
            // allowed, or showing a limit toast. For example hasJoin=0 and canAdd=0 leaves the
            // button visible, but tapping it only shows the message.
            if (hasJoin != 0) {
                addPlanButton.setVisibility(View.GONE);
            } else if (canAdd != 0) {
                addPlanButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BusinessServiceHub.getInstance().getReaderLauncher().startWordPlanSetting(getContext(), mTitle, totalWordCount,
                                totalParticipantCount, planId + "");
                        CtjManager.getInstance().addAct("50483");
                        // The hosting activity is finished right after plan setup is started, so
                        // this list closes rather than staying behind it.
                        getActivity().finish();
                    }
                });
            } else {
                addPlanButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WenkuToast.show("每个用户最多设置8个计划，您已达到计划的设置上限");
                    }
                });
            }
        }

        errorView = mContainer.findViewById(R.id.view_error_wordlist);
        errorTipsView = mContainer.findViewById(R.id.tips_error_view);
        // Html.fromHtml renders the font tag, so only the retry part of the message is coloured.
        errorTipsView.setText(Html.fromHtml("网络异常，<font color=#fdd000>点击重试</font>"));
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != presenter) {
                    // Retry uses the planId field already set by initData rather than reading the
                    // arguments again.
                    presenter.refreshData(planId);
                }
            }
        });

        // The recycler view and error view are set up before initData, because the loader's
        // callbacks write to those views.
        initStatusBar();
        initRecyclerView();
        initData();
        backButton = mContainer.findViewById(R.id.iv_back_wordlist);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        resumeTime = System.currentTimeMillis();
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseTime = System.currentTimeMillis();
        // Only a pause later than the last resume is reported. For example, a resume at 1000 and a
        // pause at 4500 logs a duration of 3500 ms.
        if (pauseTime > resumeTime) {
            long durationTime = pauseTime - resumeTime;
            if (durationTime > 0) {
                CtjManager.getInstance().addAct("50482", "act_id", "50482", "duration", durationTime);
            }
        }
    }

    private void initData() {
        presenter = new WordOverviewLoader(this);
        planId = getArguments().getInt("planId");
        // A plan id of 0, which is also what getInt returns when the key is absent, triggers a
        // toast, and the request is still sent with that id.
        if (planId == 0) {
            WenkuToast.showShort(mContext, "初始化单词数据失败，请重新加载页面");
        }
        presenter.refreshData(planId);
        // Registers for event type 145 so onEvent runs; onDestroyView removes this same
        // registration.
        EventDispatcher.getInstance().addEventHandler(145, this);
    }

    private void initRecyclerView() {
        RefreshDrawableHeaderView headerView = new RefreshDrawableHeaderView(getContext());
        ListFooterView footerView = new ListFooterView(getContext());
        // The footer stays hidden until a load-more starts; setLoadMoreFooterVisible shows it and
        // showContent hides it again.
        footerView.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Pull-to-refresh stays off until the first load finishes, when showContent turns it on
        // for both success and failure.
        recyclerView.setRefreshEnabled(false);
        recyclerView.setRefreshHeaderView(headerView);
        recyclerView.setLoadMoreFooterView(footerView);
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (getArguments() != null) {
                    planId = getArguments().getInt("planId");
                    presenter.refreshData(planId);
                }
            }
        });

        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                setLoadMoreFooterVisible(true);
                if (getArguments() != null) {
                    planId = getArguments().getInt("planId");
                    presenter.loadMore(planId);
                    // Load-more is switched off while a request is in flight, and only
                    // handleLoadMore turns it back on, when the loader reports more pages.
                    recyclerView.setLoadMoreEnabled(false);
                }
            }
        });
    }

    private void initStatusBar() {
        ViewGroup rlStatusBar = mContainer.findViewById(R.id.status_bar_wordlist);
        rlStatusBar.setVisibility(View.VISIBLE);
        int statusBarHeight = SystemUtil.getStatusBarHeight(getContext());
        ViewGroup.LayoutParams params = rlStatusBar.getLayoutParams();
        params.height = statusBarHeight;
        rlStatusBar.setLayoutParams(params);
    }

    @Override
    public void onSuccess(OverViewEntity data, boolean more) {
        // A result can arrive after the fragment has left its activity; returning early keeps the
        // views from being touched then.
        if (getActivity() == null) {
            return;
        }
        showContent(true);
        // The first result builds the adapter and attaches it. Later results go to setData along
        // with the more flag.
        if (adapter == null) {
            adapter = new OverViewAdapter(data, getContext());
            recyclerView.setIAdapter(adapter);
        } else {
            adapter.setData(data, more);
        }
    }

    private void showContent(boolean success) {
        if (success) {
            recyclerView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
            // After a successful load the add button is shown again only if the user has not
            // joined; otherwise it stays as hidden earlier.
            if (hasJoin == 0) {
                addPlanButton.setVisibility(View.VISIBLE);
            }
        } else {
            errorView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            addPlanButton.setVisibility(View.GONE);
        }
        // Every result, success or failure, stops the refresh indicator, re-enables
        // pull-to-refresh and hides the load-more footer.
        recyclerView.setRefreshing(false);
        recyclerView.setRefreshEnabled(true);
        setLoadMoreFooterVisible(false);
    }

    @Override
    public void onLoadFail() {
        showContent(false);
    }

    @Override
    public void handleLoadMore(boolean more) {
        recyclerView.setLoadMoreEnabled(more);
    }

    /**
     * 当上拉刷新的时候需要设置loading view可见
     */
    private void setLoadMoreFooterVisible(boolean visible) {
        // The footer is used only when it is a ListFooterView, the type initRecyclerView installs;
        // any other footer is left alone.
        if (recyclerView.getLoadMoreFooterView() instanceof ListFooterView) {
            ((ListFooterView) recyclerView.getLoadMoreFooterView()).toSetVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration from initData and releases the loader created there, if it
        // exists.
        EventDispatcher.getInstance().removeEventHandler(145, this);
        if (null != presenter) {
            presenter.release();
        }
    }

    @Override
    public void onEvent(Event event) {
        if (event.getType() == 145) {
            if (null != presenter) {
                // The event marks the plan as joined: hasJoin is set so later showContent calls
                // keep the button hidden, the list reloads, and the button is hidden now.
                hasJoin = 1;
                presenter.refreshData(planId);
                addPlanButton.setVisibility(View.GONE);
            }
        }
    }
}
