/*
 * Shows a paged list of push messages to a logged-in user, or a login prompt otherwise. Its views
 * are found in initViews, which must run before initData, because initData uses the login views
 * without null checks. initData starts from page 1 through PushNewsPresenter, and the presenter
 * calls back into initLoadMsg for the first page and loadMoreMsg for each later one. The page
 * field is shared between the load-more listener and initData. A full reload comes from becoming
 * visible with an empty list, from dispatcher event type 27, or from a login result.
 */
package com.baidu.wenku.newscentermodule.view.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.eventcomponent.EventHandler;
import com.baidu.wenku.newscentermodule.R;
import com.baidu.wenku.newscentermodule.listener.OnItemClickListener;
import com.baidu.wenku.newscentermodule.model.entity.PushNewsEntity;
import com.baidu.wenku.newscentermodule.presenter.PushNewsPresenter;
import com.baidu.wenku.newscentermodule.view.adapter.PushNewsItemAdapter;
import com.baidu.wenku.newscentermodule.view.callback.PushNewsMsgView;
import com.baidu.wenku.ubc.databinding.EventTracker;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.ui.fragment.BaseFragment;
import com.baidu.wenku.uniformcomponent.ui.widget.ListFooterView;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.List;

import kotlin.Pair;

/**
 * Fragment listing push messages.
 */
public class PushFragment extends BaseFragment implements EventHandler, PushNewsMsgView {

    private IRecyclerView recyclerView;
    private PushNewsItemAdapter adapter;
    private PushNewsPresenter presenter;
    /**
     * Current page number: reset to 1 by initData and pre-incremented before each load-more
     * request, so the first scroll-triggered load asks for page 2.
     */
    private int page = 1;
    private View emptyView;
    private WKTextView loginTextView;
    private WKTextView loginMsgView;
    private View loginLayout;

    @Override
    public String getPageTitle() {
        return "\u63A8\u9001";
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_news_center;
    }

    @Override
    public void initViews() {
        recyclerView = mContainer.findViewById(R.id.news_listview);
        emptyView = mContainer.findViewById(R.id.lv_no_msg);
        loginTextView = (WKTextView) mContainer.findViewById(R.id.goto_login_text);
        loginMsgView = (WKTextView) mContainer.findViewById(R.id.goto_login_msg);
        loginLayout = mContainer.findViewById(R.id.goto_login_layout);
        // The whole login layout is clickable, but it only opens the login page when no account is
        // logged in; when logged in, the tap does nothing.
        loginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ServiceLocator.getInstance().getAccountService().isLogin()) {
                    // request code 5 is handled in onActivityResult
                    BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginPage(PushFragment.this,getActivity() , 5);
                }
            }
        });
        ListFooterView footerView = new ListFooterView(mContext);
        // The anonymous manager reports vertical scrolling as always available, whatever the
        // manager's own state.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        });
        recyclerView.setLoadMoreFooterView(footerView);
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (recyclerView == null) {
                    return;
                }
                // The footer is switched into its loading state before the request, and
                // initLoadMsg and loadMoreMsg switch it back with onComplete.
                if (recyclerView.getLoadMoreFooterView() instanceof ListFooterView) {
                    ((ListFooterView) recyclerView.getLoadMoreFooterView()).onStart();
                }
                if (presenter != null) {
                    presenter.loadMore(++page);
                }
            }
        });
        presenter = new PushNewsPresenter(this);
        adapter = new PushNewsItemAdapter(mContext);
        // itemClickListener is a field initializer, so it is already set when the fragment is
        // built and is non-null here even though it is declared further down.
        adapter.setOnItemClickListener(itemClickListener);
        recyclerView.setIAdapter(adapter);
        recyclerView.addItemDecoration(adapter.new MarginDecoration());
        recyclerView.setLoadMoreEnabled(true);
        // Registered here and removed in onDestroy; onEvent reloads on this event type.
        EventDispatcher.getInstance().addEventHandler(27, this);
        // A fragment that is not yet visible skips loading here; setUserVisibleHint loads it later
        // when it becomes visible.
        if (getUserVisibleHint()) {
            initData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventDispatcher.getInstance().removeEventHandler(27, this);
    }

    public void initData() {
        page = 1;
        // When logged out, only the prompt texts change and the presenter is not asked for data,
        // so any rows already in the adapter stay on screen.
        if (!ServiceLocator.getInstance().getAccountService().isLogin()) {
            loginTextView.setVisibility(View.VISIBLE);
            loginMsgView.setText(ServiceLocator.getInstance().getAppService().getAppContext().getString(R.string.not_login_msg));
        } else {
            loginTextView.setVisibility(View.GONE);
            loginMsgView.setText(ServiceLocator.getInstance().getAppService().getAppContext().getString(R.string.no_msg));
            if (presenter != null) {
                presenter.loadData(page);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // A null container means initViews has not run yet; initViews itself loads the data in
            // that case, so returning avoids touching views that do not exist.
            if (mContainer == null) {
                return;
            }
            // Reloads only when nothing is shown yet, so switching back to a tab that already has
            // rows keeps its list and scroll position.
            if (adapter == null || adapter.getItemCount() <= 0) {
                initData();
            }
        }
    }

    @Override
    public void onEvent(Event event) {
        if (event == null) {
            return;
        }
        int type = event.getType();
        Object msg = event.getData();
        // The payload must be an Integer, though its value is never read. The reload happens only
        // while the fragment is visible.
        if (type == 27 && msg != null && msg instanceof Integer) {
            if (getUserVisibleHint()) {
                initData();
            }
        }
    }

    @Override
    public void initLoadMsg(List<PushNewsEntity> entity) {
        if (recyclerView != null && recyclerView.getLoadMoreFooterView() != null) {
            if (recyclerView.getLoadMoreFooterView() instanceof ListFooterView) {
                ((ListFooterView) recyclerView.getLoadMoreFooterView()).onComplete();
            }

        }
        if (entity != null && entity.size() > 0) {
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
            if (adapter != null) {
                adapter.refresh(true, entity);
            }
            if (recyclerView != null) {
                recyclerView.setLoadMoreEnabled(true);
            }
        } else {
            if (emptyView != null) {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void loadMoreMsg(List<PushNewsEntity> entity) {
        if (recyclerView != null && recyclerView.getLoadMoreFooterView() != null) {
            if (recyclerView.getLoadMoreFooterView() instanceof ListFooterView) {
                ((ListFooterView) recyclerView.getLoadMoreFooterView()).onComplete();
            }

        }
        if (entity != null && entity.size() > 0) {
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
            if (recyclerView != null && adapter != null) {
                adapter.refresh(false, entity);
                recyclerView.setLoadMoreEnabled(true);
            }
            if (recyclerView != null && recyclerView.getLoadMoreFooterView() != null) {
                if (recyclerView.getLoadMoreFooterView() instanceof ListFooterView) {
                    ((ListFooterView) recyclerView.getLoadMoreFooterView()).setText("");
                }
            }
        } else {
            if (recyclerView != null) {
                recyclerView.setLoadMoreEnabled(false);
            }
            if (recyclerView != null && recyclerView.getLoadMoreFooterView() != null) {
                if (recyclerView.getLoadMoreFooterView() instanceof ListFooterView) {
                    // With fewer than 10 rows the footer text is cleared, and with 10 or more it
                    // shows the end-of-list message. For example, 7 rows then an empty page gives
                    // a blank footer, while 25 rows then an empty page shows the message.
                    if (adapter != null && adapter.getItemCount() < 10) {
                        ((ListFooterView) recyclerView.getLoadMoreFooterView()).setText("");
                    } else {
                        ((ListFooterView) recyclerView.getLoadMoreFooterView()).setText("\u5F88\u9057\u61BE\uFF0C\u62C9\u5230\u5E95\u4E86 T^T");
                    }
                }
            }
        }
    }

    /**
     * Both a normal tap and a long press run the same open-and-track path, and only for
     * PushNewsEntity items.
     */
    private OnItemClickListener itemClickListener = new OnItemClickListener() {

        @Override
        public void onItemClick(View view, int position, Object object) {
            if (presenter != null && object != null && object instanceof PushNewsEntity) {
                handleItemClick((PushNewsEntity) object, position);
            }
        }

        @Override
        public void onItemLongClick(View view, int position, Object object) {
            if (presenter != null && object != null && object instanceof PushNewsEntity) {
                handleItemClick((PushNewsEntity) object, position);
            }
        }
    };

    /**
     * Opening needs the presenter, the entity and a context, but the tracking event below is sent
     * even when the open is skipped.
     */
    private void handleItemClick(PushNewsEntity entity, int position) {
        if (presenter != null && entity != null && mContext != null) {
            presenter.openPushNews(mContext, entity);
        }
        // The position is sent 1-based, so the first row (position 0) is reported as "1".
        EventTracker.INSTANCE
                .createEvent("message", "clk", "push")
                .addExtras(new Pair<>("isExp", String.valueOf(position + 1)))
                .onEvent("6361");

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 5 with result code 1 triggers a reload. The container and visibility
        // checks then keep it from running before views exist or while the fragment is hidden.
        if (requestCode == 5 && resultCode == 1) {
            if (mContainer == null) {
                return;
            }
            if (getUserVisibleHint()) {
                initData();
            }
        }
    }
}
