/*
 * Screen listing the authors the user follows, with paged loading, retry and unfollow. initViews
 * binds the views, attaches listeners, offsets the toolbar below the status bar, builds the list
 * with its footer, and only then creates the presenter and starts the first load. The presenter
 * reports back through the callback methods: onFocusMediumList appends a page and decides whether
 * more pages exist, onFocusMediumListError picks between the list and the error view, and
 * onCancelFocus removes an unfollowed author. The static getters let the numbered listener classes
 * reach the activity's fields.
 */
package com.baidu.wenku.usercenter.focus.view;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.aspsine.irecyclerview.IRecyclerView;
import com.baidu.wenku.base.view.widget.NetworkErrorView;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseActivity;
import component.toolkit.utils.toast.WenkuToast;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformcomponent.utils.SystemUtil;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.baidu.wenku.usercenter.R;
import com.baidu.wenku.usercenter.focus.adapter.FocusResultAdapter;
import com.baidu.wenku.usercenter.focus.callback.FocusMediumCallbacks;
import com.baidu.wenku.usercenter.focus.listener.OnItemStateChangeListener;
import com.baidu.wenku.usercenter.focus.model.FocusMediumItemEntity;
import com.baidu.wenku.usercenter.focus.presenter.FocusMediumPresenter;
import com.baidu.wenku.usercenter.focus.widget.view.FocusEmptyView;
import com.baidu.wenku.usercenter.focus.widget.view.footer.FocusFooterView;
import com.baidu.wenku.usercenter.focus.widget.view.footer.FocusLoadingView;

import java.util.List;

public class FocusAuthorListActivity extends BaseActivity implements FocusMediumCallbacks.FocusMediumCallback {
    public LinearLayoutManager layoutManager;
    public IRecyclerView recyclerView;
    public NetworkErrorView networkErrorView;
    public FocusEmptyView emptyView;
    public ImageView backButton;
    public FocusLoadingView loadingView;
    public FocusResultAdapter adapter;
    public FocusMediumPresenter presenter;
    public FocusFooterView footerView;
    /**
     * Static, so it is shared by every instance; it is read through getSourceType when an author
     * is unfollowed.
     */
    public static String sourceType = "2"; // 做区分
    /**
     * Set only on API 19 and above, where it becomes the toolbar's top margin; otherwise it stays
     * 0.
     */
    public int statusBarHeight;

    /**
     * Static accessors used by the listener classes, which hold only a reference to the activity.
     */
    public static FocusLoadingView getLoadingView(FocusAuthorListActivity activity) {
        return activity.loadingView;
    }

    public static NetworkErrorView getNetworkErrorView(FocusAuthorListActivity activity) {
        return activity.networkErrorView;
    }

    public static FocusMediumPresenter getPresenter(FocusAuthorListActivity activity) {
        return activity.presenter;
    }

    public static IRecyclerView getRecyclerView(FocusAuthorListActivity activity) {
        return activity.recyclerView;
    }

    public static FocusFooterView getFooterView(FocusAuthorListActivity activity) {
        return activity.footerView;
    }

    public static FocusResultAdapter getAdapter(FocusAuthorListActivity activity) {
        return activity.adapter;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_my_focus;
    }

    @Override
    public void initViews() {
        super.initViews();
        RelativeLayout toolbarLayout = (RelativeLayout) findViewById(R.id.focus_toolbar_layout);
        networkErrorView = (NetworkErrorView) findViewById(R.id.focus_result_no_net);
        recyclerView = (IRecyclerView) findViewById(R.id.focus_result_list);
        backButton = (ImageView) findViewById(R.id.back_btn);
        emptyView = (FocusEmptyView) findViewById(R.id.focus_result_empty);
        loadingView = (FocusLoadingView) findViewById(R.id.focus_loading_view);
        // Listeners are attached before initData, which can already reveal the network error view
        // whose click retries the load.
        initListener();

        applyStatusBarMargin(toolbarLayout);
        initRecyclerView();
        // initData must come after initRecyclerView: a first page reaches onFocusMediumList, which
        // uses adapter, layoutManager, recyclerView and footerView.
        initData();
    }

    private void initListener() {
        backButton.setOnClickListener(new FocusAuthorListActivity$1(this));

        networkErrorView.setOnClickListener(new FocusAuthorListActivity$2(this));

        emptyView.setOnEmptyBtnClickListener(new FocusAuthorListActivity$3(this));
    }

    private void applyStatusBarMargin(RelativeLayout toolbarLayout) {
        if (Build.VERSION.SDK_INT >= 19) {
            statusBarHeight = SystemUtil.getStatusBarHeight(ServiceLocator.getInstance().getAppService().getAppContext());
            // The cast assumes the toolbar sits inside a LinearLayout; the existing params object
            // is edited in place.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) toolbarLayout.getLayoutParams();
            layoutParams.setMargins(0, statusBarHeight, 0, 0);
        }
    }

    private void initData() {
        presenter = new FocusMediumPresenter(this);
        if (NetworkUtils2.isNetworkAvailable(FocusAuthorListActivity.this)) {
            // The empty cursor marks the first page; later pages pass the last item's id from the
            // load-more listener.
            presenter.loadFocusMediumList("");
        } else {
            // Offline: any visible footer is settled and the spinner is replaced by the error
            // view, whose click retries after a short delay.
            if (footerView != null && footerView.getVisibility() == View.VISIBLE) {
                footerView.onComplete();
            }
            loadingView.setVisibility(View.GONE);
            networkErrorView.setVisibility(View.VISIBLE);
        }
    }

    private void initRecyclerView() {
        adapter = new FocusResultAdapter(this);
        adapter.setOnItemStateChangeListener(stateChangeListener);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setIAdapter(adapter);

        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        footerView = new FocusFooterView(this);
        // 添加footerview
        recyclerView.setLoadMoreFooterView(footerView);
        // 设置能够加载更多
        recyclerView.setLoadMoreEnabled(true);
        // 底部view的初始化状态
        footerView.onComplete();

        //load more
        recyclerView.setOnLoadMoreListener(new FocusAuthorListActivity$4(this));
    }

    @Override
    public void onFocusMediumList(List<FocusMediumItemEntity> list) {
        // Any exception raised while applying the page is swallowed without logging.
        try {
            hideLoading();
            // A null list only clears the loading view; the footer is left untouched.
            if (list == null) {
                return;
            }
            stopFooterRefresh();
            if (list.size() > 0) {
                adapter.setUpdateListData(list, false);
                // A page shorter than 20 items is taken as the last one. A page of 20 leaves
                // load-more on; a page of 7 turns it off and hides the footer.
                if (list.size() < 20) {
                    disableLoadMore();
                }
                // After the new rows are added, the list scrolls to one row above the last visible
                // one.
                recyclerView.scrollToPosition(layoutManager.findLastVisibleItemPosition() - 1);
            } else {
                LogUtils2.e("没有数据了");
                // An empty page also ends paging. The empty view appears only when nothing was
                // loaded before, so an empty second page keeps the existing list.
                disableLoadMore();
                if (adapter.getFocusItems().size() <= 0) {
                    showEmptyView();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 不能加载更多了
     */
    private void disableLoadMore() {
        // Only initRecyclerView turns load-more on, so once it is disabled paging stays off for
        // this activity instance.
        recyclerView.setLoadMoreEnabled(false);
        hideFooter();
    }

    /**
     * 隐藏尾部的刷新视图。
     */
    private void hideFooter() {
        if (footerView != null && footerView.getVisibility() != View.GONE) {
            footerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFocusMediumListError() {
        hideLoading();
        // Loaded rows take priority over the error. With items, the error view is hidden so a
        // failed next page keeps the list; with none, the error view replaces the list.
        if (adapter != null) {
            if (adapter.getFocusItems() != null && adapter.getFocusItems().size() > 0) {
                if (networkErrorView != null && networkErrorView.getVisibility() == View.VISIBLE) {
                    networkErrorView.setVisibility(View.GONE);
                }
            } else {
                if (networkErrorView != null && networkErrorView.getVisibility() != View.VISIBLE) {
                    networkErrorView.setVisibility(View.VISIBLE);
                }
            }
        }
        // Stopping the footer clears isRefreshing, which the load-more listener checks, so
        // scrolling to the end can request the page again.
        stopFooterRefresh();
    }

    /**
     * 停止加载更多
     */
    private void stopFooterRefresh() {
        // Acts only while a load-more is in progress, so calls with an idle footer change nothing.
        if (footerView != null && footerView.isRefreshing()) {
            footerView.onComplete();
        }
    }

    /**
     * 隐藏Loading页
     */
    private void hideLoading() {
        if (loadingView.getVisibility() != View.GONE) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * 处理取消关注返回的结果
     *
     * @param result 是否成功
     */
    @Override
    public void onCancelFocus(boolean result, FocusMediumItemEntity responseItem) {
        try {
            if (result) {
                if (adapter != null) {
                    // Removing the last author settles a visible footer and swaps the list for the
                    // empty view.
                    adapter.removeAuthor(responseItem);
                    if (adapter.getItemCount() <= 0) {
                        if (footerView != null
                                && footerView.getVisibility() == View.VISIBLE) {
                            footerView.onComplete();
                        }

                        showEmptyView();
                    }
                }
                if (responseItem != null) {
                    // 更新h5 关注状态
                    String javaScript = "javascript:showAttentionTap('" + responseItem.getAuthorId() + "','0');";
                    EventDispatcher.getInstance().sendEvent(new Event(69, javaScript));
                }
            } else {
                // On failure the row stays in the list and only a toast is shown.
                WenkuToast.showShort(this, "取消关注失败");
            }
        } catch (Exception e) {
        }
    }

    private void showEmptyView() {
        if (emptyView.getVisibility() != View.VISIBLE) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    public static String getSourceType() {
        return sourceType;
    }

    /**
     * A field initializer runs when the activity object is constructed, before initViews, so this
     * listener is ready when initRecyclerView hands it to the adapter.
     */
    public OnItemStateChangeListener<FocusMediumItemEntity> stateChangeListener = new FocusAuthorListActivity$5(this);

}
