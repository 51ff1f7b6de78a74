/*
 * Shows one of three question lists, chosen by pageType: everyone's questions, the user's own
 * questions or the user's replies. initViews wires an IRecyclerView with a refresh header, a
 * load-more footer and an empty view added as a list header, leaves refresh and load-more
 * disabled, and creates the presenter. Every request goes through requestData, which passes a
 * page-type code and a LoadCallback to the presenter. The same-package listener classes reach the
 * fragment only through the public static bridge methods. The finish methods re-enable both
 * gestures once a request ends. The two personal pages load only after login.
 */
package com.baidu.student.passnote.main.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.aspsine.irecyclerview.IRecyclerView;
import com.baidu.student.passnote.R;
import com.baidu.student.passnote.main.adapter.PassNoteListAdapter;
import com.baidu.student.passnote.main.entity.PassNoteListEntity;
import com.baidu.student.passnote.main.presenter.PassNoteListPresenter;
import com.baidu.student.passnote.main.view.PassNoteEmptyView;
import com.baidu.student.passnote.main.view.PassNoteFooterView;
import com.baidu.student.passnote.main.view.PassNoteNotLoginView;
import com.baidu.student.passnote.main.view.PassNoteNoticeView;
import com.baidu.student.passnote.main.view.PassNoteRefreshHeaderView;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.ui.fragment.BaseFragment;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

public class PassNoteListFragment extends BaseFragment {
    /**
     * getRequestParams maps each value to a request code one less than itself: 1 sends "0", 2
     * sends "1", 3 sends "2".
     */
    public static final int PAGE_TYPE_EVERYONE_ASK = 1;
    public static final int PAGE_TYPE_MY_ASK = 2;
    public static final int PAGE_TYPE_MY_REPLY = 3;

    /**
     * getPageTitle returns these fixed tab titles, one per page type.
     */
    public static final String TITLE_OTHERS_ASK = "大家在问";
    public static final String TITLE_MY_ASK = "我的提问";
    public static final String TITLE_MY_REPLY = "我的回复";
    /**
     * Assigned by newInstance and restored from the arguments in getExtraData, then read in
     * initViews. A fragment built any other way has pageType 0, which matches none of the
     * PAGE_TYPE constants.
     */
    public int pageType;

    private static final String ARG_PAGE_TYPE = "page_type";

    /**
     * These fields are null until initViews runs, so the bridge methods and listener classes must
     * not be used before then.
     */
    public IRecyclerView recyclerView;
    public PassNoteRefreshHeaderView refreshHeaderView;
    public PassNoteFooterView footerView;
    public PassNoteEmptyView emptyView;
    public PassNoteNotLoginView notLoginView;
    public PassNoteListPresenter presenter;
    /**
     * Stays null unless a host calls setRefreshRedPointListener; LoadCallback checks it for null
     * before forwarding red-point data.
     */
    public RefreshRedPointListener refreshRedPointListener;
    public RelativeLayout mRootView;

    public PassNoteListAdapter adapter;

    // 供同包的监听器类访问本页面的成员
    public static void performLogin(PassNoteListFragment fragment) {
        fragment.login();
    }

    public static void showNotice(PassNoteListFragment fragment, int length) {
        fragment.showNoticeView(length);
    }

    /**
     * With isRefresh true the result replaces the adapter's data; with false LoadCallback appends
     * it and ends the footer's loading state.
     */
    public static void loadData(PassNoteListFragment fragment, boolean isRefresh) {
        fragment.requestData(isRefresh);
    }

    public static int getPageType(PassNoteListFragment fragment) {
        return fragment.pageType;
    }

    public static PassNoteListPresenter getPresenter(PassNoteListFragment fragment) {
        return fragment.presenter;
    }

    public static void onRefreshFinished(PassNoteListFragment fragment) {
        fragment.finishRefreshing();
    }

    public static PassNoteFooterView getFooterView(PassNoteListFragment fragment) {
        return fragment.footerView;
    }

    public static PassNoteListAdapter getAdapter(PassNoteListFragment fragment) {
        return fragment.adapter;
    }

    public static IRecyclerView getRecyclerView(PassNoteListFragment fragment) {
        return fragment.recyclerView;
    }

    public static void showEmpty(PassNoteListFragment fragment) {
        fragment.showEmptyView();
    }

    public static void hideError(PassNoteListFragment fragment) {
        fragment.hideErrorView();
    }

    public static void onLoadMoreFinished(PassNoteListFragment fragment) {
        fragment.finishLoadMore();
    }

    public static RefreshRedPointListener getRefreshRedPointListener(PassNoteListFragment fragment) {
        return fragment.refreshRedPointListener;
    }

    public static void onLoadMoreFailed(PassNoteListFragment fragment) {
        fragment.finishLoadMoreWithError();
    }

    /**
     * pageType is set directly and also stored in the arguments, so getExtraData can read it back
     * from the bundle under ARG_PAGE_TYPE.
     */
    public static PassNoteListFragment newInstance(int pageType) {
        PassNoteListFragment fragment = new PassNoteListFragment();
        fragment.pageType = pageType;
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE_TYPE, pageType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_pass_note_list;
    }

    @Override
    public void getExtraData(Bundle bundle) {
        super.getExtraData(bundle);
        if (bundle != null) {
            // Falls back to the current pageType when the key is absent, so a bundle without it
            // keeps the value newInstance set.
            pageType = bundle.getInt(ARG_PAGE_TYPE, pageType);
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        mRootView = (RelativeLayout) mContainer.findViewById(R.id.pass_note_root);
        recyclerView = (IRecyclerView) mContainer.findViewById(R.id.recycler_view);

        notLoginView = (PassNoteNotLoginView) mContainer.findViewById(R.id.pass_note_not_login_hint);

        // Only the two personal pages keep the login hint; it is hidden for everyone-ask and for
        // any unknown type.
        if (pageType == PAGE_TYPE_MY_ASK) {
            notLoginView.showMyAskHint();
        } else if (pageType == PAGE_TYPE_MY_REPLY) {
            notLoginView.showMyReplyHint();
        } else {
            notLoginView.setVisibility(View.GONE);
        }
        notLoginView.setOnLoginBtnClickListener(new LoginBtnClickListener(this));

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new PassNoteListAdapter(this, pageType);
        recyclerView.setIAdapter(adapter);

        refreshHeaderView = new PassNoteRefreshHeaderView(getContext());
        recyclerView.setOnRefreshListener(new RefreshListener(this));

        footerView = new PassNoteFooterView(getContext());
        footerView.setVisibility(View.GONE);
        footerView.setOnReloadClickListener(new ReloadClickListener(this));

        recyclerView.setRefreshHeaderView(refreshHeaderView);
        recyclerView.setLoadMoreFooterView(footerView);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setFocusable(false);
        recyclerView.setOnLoadMoreListener(new LoadMoreListener(this));

        emptyView = new PassNoteEmptyView(getContext());
        emptyView.setVisibility(View.GONE);
        emptyView.setTips(getEmptyTips(pageType));
        emptyView.setSubTipsStr(getEmptySubTips(pageType));
        emptyView.setOnEmptyBtnClickListener(new EmptyBtnClickListener(this));
        // The empty view is added as a list header, so it is laid out inside the list rather than
        // over it.
        recyclerView.addHeaderView(emptyView);
        // Load-more and refresh both start disabled; finishRefreshing and the other finish methods
        // enable them once the first request ends, so neither gesture fires before any data has
        // arrived.
        recyclerView.setLoadMoreEnabled(false);

        recyclerView.setRefreshEnabled(false);

        // requestData calls into the presenter, and RefreshListener does nothing while it is null,
        // so it must exist before lazyInit.
        presenter = new PassNoteListPresenter(this, pageType);

        lazyInit();
    }

    /**
     * Everyone-ask and my-ask share the no-answer text, my-reply has its own text, and any other
     * type gets an empty string.
     */
    private String getEmptyTips(int type) {
        switch (type) {
            case PAGE_TYPE_EVERYONE_ASK:
            case PAGE_TYPE_MY_ASK:
                return getResources().getString(R.string.pass_note_no_answer);
            case PAGE_TYPE_MY_REPLY:
                return getResources().getString(R.string.pass_note_no_reply);
            default:
                return "";
        }
    }

    /**
     * Only the two personal pages get a sub-tip; everyone-ask falls to the empty-string default.
     */
    private String getEmptySubTips(int type) {
        switch (type) {
            case PAGE_TYPE_MY_ASK:
                return getResources().getString(R.string.pass_note_no_answer_sub);
            case PAGE_TYPE_MY_REPLY:
                return getResources().getString(R.string.pass_note_no_reply_sub);
            default:
                return "";
        }
    }

    @Override
    public void onLazyInitView() {
        super.onLazyInitView();

        // 大家在问不区分登录状态，其余页面只在登录后做第一次请求
        if (pageType == PAGE_TYPE_EVERYONE_ASK
                || ServiceLocator.getInstance().getAccountService().isLogin()) {
            requestData(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The personal pages catch a login that happened while the page was away. If the hint was
        // still visible and the user is now logged in, the list reloads. The hint is then shown or
        // hidden to match the login state. The visibility must be read before it is updated, or
        // the reload would never trigger.
        if (pageType != PAGE_TYPE_EVERYONE_ASK) {
            if (notLoginView.getVisibility() == View.VISIBLE
                    && ServiceLocator.getInstance().getAccountService().isLogin()) {
                requestData(true);
            }
            if (notLoginView != null) {
                notLoginView.setVisibility(ServiceLocator.getInstance().getAccountService().isLogin() ? View.GONE : View.VISIBLE);
            }
        }
    }

    @Override
    public void onVisiable() {
        super.onVisiable();
    }

    /**
     * Public entry for a full reload; LoginListener calls it after a successful login with this
     * page's request code.
     */
    public void refreshData() {
        requestData(true);
    }

    private void requestData(boolean isRefresh) {
        presenter.loadPassNotes(isRefresh, getRequestParams(), new LoadCallback(this, isRefresh));
    }

    /**
     * length is the number of entries a refresh returned. Each refresh with at least one entry
     * adds a new notice view to the root layout, while zero or a negative count adds nothing.
     */
    private void showNoticeView(int length) {
        if (length <= 0) {
            return;
        }
        PassNoteNoticeView passNoteNoticeView = new PassNoteNoticeView(getContext());
        passNoteNoticeView.showText(length);
        mRootView.addView(passNoteNoticeView);
    }

    /**
     * Ends a refresh: it re-enables both gestures, stops the header spinner, hides the footer and
     * completes the footer's loading state if a load-more was running.
     */
    private void finishRefreshing() {
        recyclerView.setRefreshEnabled(true);
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setRefreshing(false);
        footerView.setVisibility(View.GONE);

        if (footerView != null && footerView.isRefreshing()) {
            footerView.onComplete();
        }
    }

    /**
     * Like finishRefreshing, but it leaves the header and the footer's visibility alone.
     */
    private void finishLoadMore() {
        recyclerView.setRefreshEnabled(true);
        recyclerView.setLoadMoreEnabled(true);

        if (footerView != null && footerView.isRefreshing()) {
            footerView.onComplete();
        }
    }

    /**
     * A running footer goes to onError instead of onComplete, and ReloadClickListener can then
     * retry from that state.
     */
    private void finishLoadMoreWithError() {
        recyclerView.setRefreshEnabled(true);
        recyclerView.setLoadMoreEnabled(true);

        if (footerView != null && footerView.isRefreshing()) {
            footerView.onError();
        }
    }

    /**
     * Load-more is turned off so an empty list cannot start paging, and the login hint is hidden
     * so it does not show together with the empty view.
     */
    private void showEmptyView() {
        recyclerView.setLoadMoreEnabled(false);
        emptyView.showEmptyView();
        notLoginView.setVisibility(View.GONE);
    }

    /**
     * Acts only when the empty view is on screen, since isShown also needs every ancestor to be
     * visible. A refresh that returns items then brings the list back and hides the empty view.
     */
    private void hideErrorView() {
        if (emptyView.isShown()) {
            recyclerView.setRefreshEnabled(true);
            recyclerView.setLoadMoreEnabled(true);
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            footerView.setVisibility(View.GONE);
        }
    }

    /**
     * Registers a new LoginListener each time, then opens login with request code 70, which
     * LoginListener matches before calling refreshData.
     */
    private void login() {
        BusinessServiceHub.getInstance().getWenkuBusinessManager().addLoginListener(new LoginListener(this));
        BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult(getActivity(), 70);
    }

    /**
     * Any type other than the three constants sends an empty string.
     */
    private String getRequestParams() {
        switch (pageType) {
            case PAGE_TYPE_MY_REPLY:
                return "2";
            case PAGE_TYPE_MY_ASK:
                return "1";
            case PAGE_TYPE_EVERYONE_ASK:
                return "0";
        }
        return "";
    }

    /**
     * Unknown page types fall back to BaseFragment's title.
     */
    @Override
    public String getPageTitle() {
        switch (pageType) {
            case PAGE_TYPE_MY_REPLY:
                return TITLE_MY_REPLY;
            case PAGE_TYPE_MY_ASK:
                return TITLE_MY_ASK;
            case PAGE_TYPE_EVERYONE_ASK:
                return TITLE_OTHERS_ASK;
        }
        return super.getPageTitle();
    }

    public void setRefreshRedPointListener(RefreshRedPointListener refreshRedPointListener) {
        this.refreshRedPointListener = refreshRedPointListener;
    }

    /**
     * Implemented by the host to receive red-point data; LoadCallback calls it only on the
     * everyone-ask page.
     */
    public interface RefreshRedPointListener {
        void setRedPoint(PassNoteListEntity.RedPoint redPoint);
    }
}
