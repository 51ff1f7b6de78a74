/*
 * Shows the notice tab of the news center as a paged list whose data comes from a
 * NewsListPresenter. initViews wires up the list, footer, listeners and presenter, registers for
 * login callbacks and event type 27, and loads data only if the fragment is visible; onDestroy
 * undoes those registrations and detaches the presenter's view. initData branches on login state:
 * when logged out it shows the empty view with a login prompt, and when logged in it hides that
 * view and asks the presenter to load. The presenter answers through initLoadMsg for the first
 * page and loadMoreMsg for later pages, and becoming visible, a login under code 5 and event 27
 * each call initData again.
 */
package com.baidu.wenku.newscentermodule.view.fragment;

import android.content.Intent;
import android.view.View;

import com.aspsine.irecyclerview.IRecyclerView;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.eventcomponent.EventHandler;
import com.baidu.wenku.newscentermodule.R;
import com.baidu.wenku.newscentermodule.listener.OnItemClickListener;
import com.baidu.wenku.newscentermodule.model.entity.NewsEntity;
import com.baidu.wenku.newscentermodule.presenter.NewsListPresenter;
import com.baidu.wenku.newscentermodule.view.adapter.NewsItemAdapter;
import com.baidu.wenku.newscentermodule.view.callback.NewsMsgView;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformbusinesscomponent.WenkuBusinessManager;
import com.baidu.wenku.uniformcomponent.listener.ILoginListener;
import com.baidu.wenku.uniformcomponent.ui.fragment.BaseFragment;
import com.baidu.wenku.uniformcomponent.ui.widget.ListFooterView;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.List;

/**
 * Serves as the presenter's view, a login listener and an event handler. Every view field below
 * stays null until initViews runs, which is why the callbacks check them.
 */
public class NoticeFragment extends BaseFragment implements EventHandler, NewsMsgView, ILoginListener {

    public IRecyclerView recyclerView;
    public View noMsgView;
    public WKTextView gotoLoginText;
    public WKTextView gotoLoginMsg;
    public NewsItemAdapter adapter;
    public NewsListPresenter presenter;
    public View gotoLoginLayout;

    public NoticeFragment() {
    }

    // Accessors used by the listener classes
    public static NewsListPresenter getPresenter(NoticeFragment fragment) {
        return fragment.presenter;
    }

    /**
     * Lets the item listener reach the private openNews method.
     */
    public static void openNewsFor(NoticeFragment fragment, NewsEntity entity, int position) {
        fragment.openNews(entity, position);
    }

    public static IRecyclerView getRecyclerView(NoticeFragment fragment) {
        return fragment.recyclerView;
    }

    public static NewsItemAdapter getAdapter(NoticeFragment fragment) {
        return fragment.adapter;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_news_center;
    }

    @Override
    public String getPageTitle() {
        return "\u901a\u77e5";
    }

    /**
     * Created together with the fragment, before initViews, so its handlers have to cope with a
     * presenter that is still null.
     */
    public OnItemClickListener itemClickListener = new NoticeFragment$1(this);

    @Override
    public void initViews() {
        recyclerView = (IRecyclerView) mContainer.findViewById(R.id.news_listview);
        noMsgView = mContainer.findViewById(R.id.lv_no_msg);

        gotoLoginText = (WKTextView) mContainer.findViewById(R.id.goto_login_text);
        gotoLoginMsg = (WKTextView) mContainer.findViewById(R.id.goto_login_msg);

        gotoLoginLayout = mContainer.findViewById(R.id.goto_login_layout);
        // Opens the login page with request code 5 when the user is not logged in.
        gotoLoginLayout.setOnClickListener(new NoticeFragment$2(this));

        ListFooterView footerView = new ListFooterView(mContext);
        recyclerView.setLayoutManager(new NoticeFragment$3(this, mContext));
        // The footer is installed before the load-more listener is attached. That listener and
        // both presenter callbacks look the footer up and cast it to ListFooterView.
        recyclerView.setLoadMoreFooterView(footerView);
        recyclerView.setOnLoadMoreListener(new NoticeFragment$4(this));
        adapter = new NewsItemAdapter(mContext);
        adapter.setOnItemClickListener(itemClickListener);
        recyclerView.setIAdapter(adapter);
        recyclerView.setLoadMoreEnabled(true);
        // Created after the list has been wired up; until this line runs, the item and load-more
        // listeners find a null presenter and do nothing.
        presenter = new NewsListPresenter(this);

        WenkuBusinessManager manager = BusinessServiceHub.getInstance().getWenkuBusinessManager();
        manager.addLoginListener(this);
        // Registered under type 27. onDestroy removes the same pair, and onEvent reloads only for
        // that type.
        EventDispatcher.getInstance().addEventHandler(27, this);
        // If the fragment starts hidden, loading waits until setUserVisibleHint(true) is called.
        if (getUserVisibleHint()) {
            initData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusinessServiceHub.getInstance().getWenkuBusinessManager().removeLoginListener(this);

        // Clears the presenter's reference to this fragment as its view.
        if (presenter != null) {
            presenter.setView(null);
        }
        EventDispatcher.getInstance().removeEventHandler(27, this);
    }

    public void initData() {
        // The logged-out branch never calls the presenter, so the adapter's contents are left as
        // they were.
        if (!ServiceLocator.getInstance().getAccountService().isLogin()) {
            noMsgView.setVisibility(View.VISIBLE);
            gotoLoginText.setVisibility(View.VISIBLE);
            gotoLoginMsg.setText(ServiceLocator.getInstance().getAppService().getAppContext().getString(R.string.not_login_msg));
        } else {
            noMsgView.setVisibility(View.GONE);
            gotoLoginText.setVisibility(View.GONE);
            gotoLoginMsg.setText(ServiceLocator.getInstance().getAppService().getAppContext().getString(R.string.no_msg));
            if (presenter != null) {
                presenter.loadData();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // mContainer is null before the layout exists. Returning here leaves loading to
            // initViews, which checks visibility on its own.
            if (mContainer == null) {
                return;
            }
            // Reloads only when the list is missing or empty, for example with 0 items; a list
            // that already holds items is not fetched again each time it is shown.
            if (adapter == null || adapter.getItemCount() <= 0) {
                initData();
            }
        }
    }

    @Override
    public void onEvent(Event event) {
        if (null == event) {
            return;
        }

        int eventType = event.getType();
        Object data = event.getData();
        // Only an Integer payload counts, and the instanceof check also rejects null; the value
        // itself is not read.
        if (eventType == 27 && data != null
                && data instanceof Integer) {
            if (getUserVisibleHint()) {
                initData();
            }
        }
    }

    @Override
    public void initLoadMsg(List<NewsEntity> list) {
        // The loading state that the footer may have started is ended whatever the page contains.
        if (recyclerView != null && recyclerView.getLoadMoreFooterView() != null) {
            if (recyclerView.getLoadMoreFooterView() instanceof ListFooterView) {
                ((ListFooterView) recyclerView.getLoadMoreFooterView()).onComplete();
            }
        }
        // A null or empty first page leaves the adapter untouched and only shows the empty view.
        if (list != null && list.size() > 0) {
            if (noMsgView != null) {
                noMsgView.setVisibility(View.GONE);
            }
            if (null != adapter) {
                // true marks this as a first-page load, as opposed to refresh(false, …) in
                // loadMoreMsg.
                adapter.refresh(true, list);
            }
            if (recyclerView != null) {
                recyclerView.setLoadMoreEnabled(true);
            }
        } else {
            if (noMsgView != null) {
                noMsgView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void loadMoreMsg(List<NewsEntity> list) {
        if (recyclerView != null && recyclerView.getLoadMoreFooterView() != null) {
            if (recyclerView.getLoadMoreFooterView() instanceof ListFooterView) {
                ((ListFooterView) recyclerView.getLoadMoreFooterView()).onComplete();
            }
        }
        // A non-empty page re-enables loading and clears any end text left on the footer.
        if (list != null && list.size() > 0) {
            if (recyclerView != null) {
                recyclerView.setLoadMoreEnabled(true);
            }
            if (noMsgView != null) {
                noMsgView.setVisibility(View.GONE);
            }
            if (null != adapter) {
                adapter.refresh(false, list);
            }
            if (recyclerView != null && recyclerView.getLoadMoreFooterView() != null) {
                if (recyclerView.getLoadMoreFooterView() instanceof ListFooterView) {
                    ((ListFooterView) recyclerView.getLoadMoreFooterView()).setText("");
                }
            }
        } else {
            // An empty page ends paging: further load-more calls are turned off.
            if (recyclerView != null) {
                recyclerView.setLoadMoreEnabled(false);
            }
            if (recyclerView != null && recyclerView.getLoadMoreFooterView() != null) {
                if (recyclerView.getLoadMoreFooterView() instanceof ListFooterView) {
                    // For example, with 7 items the footer is left blank; with 10 or more, the
                    // fixed end-of-list text below is shown. A null adapter also falls to that end
                    // text.
                    if (adapter != null && adapter.getItemCount() < 10) {
                        ((ListFooterView) recyclerView.getLoadMoreFooterView()).setText("");
                    } else {
                        ((ListFooterView) recyclerView.getLoadMoreFooterView()).setText("\u5f88\u9057\u61be\uff0c\u62c9\u5230\u5e95\u4e86 T^T");
                    }
                }
            }
        }
    }

    private void openNews(NewsEntity entity, int position) {
        // mContext is required as well, because the presenter is given it to open the item.
        if (presenter != null && entity != null && mContext != null) {
            presenter.openNewsItem(mContext, entity, position);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 5 matches the request code passed to openLoginPage in NoticeFragment$2, and only result
        // code 1 triggers a reload, and only while the view exists and is visible.
        if (requestCode == 5 && resultCode == 1) {
            if (mContainer != null) {
                if (getUserVisibleHint()) {
                    initData();
                }
            }
        }
    }

    @Override
    public void onLoginSuccess(int loginSrc) {
        // Only logins started under source 5, the same code the login prompt uses, reload the
        // list.
        if (loginSrc == 5) {
            if (mContainer != null) {
                if (getUserVisibleHint()) {
                    initData();
                }
            }
        }
    }

    @Override
    public void onLoginFailed() {

    }

    /**
     * Logging out does nothing here; the list changes only through the other triggers.
     */
    @Override
    public void onLogoutSuccess() {

    }
}
