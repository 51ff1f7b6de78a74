/*
 * Answer search results screen. The keyword arrives in the arguments; getExtraData creates the
 * filter manager; initViews wires the views, presenter and listeners; and onFirstLoadX runs the
 * first search. The presenter reports back through searchStart, loadMore, onNoMoreData,
 * addAnswerToMyList and showNoNetView, which fill the adapter and switch the empty, footer and
 * error views. The numbered listener classes reach this fragment's fields through the static
 * accessors. Collect state is shared by item clicks, dispatched events, login callbacks and
 * pendingCollectEntity, so a requested add can be resent after login.
 */
package com.baidu.wenku.findanswer.search.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.aspsine.irecyclerview.IRecyclerView;
import com.baidu.wenku.base.view.widget.NetworkErrorView;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.eventcomponent.EventHandler;
import com.baidu.wenku.findanswer.R;
import com.baidu.wenku.findanswer.base.data.search.model.AnswerQuery;
import com.baidu.wenku.findanswer.base.view.AnswerSearchEmptyView;
import com.baidu.wenku.findanswer.base.view.FindAnswerFooterView;
import com.baidu.wenku.findanswer.entity.AnswerSearchItemEntity;
import com.baidu.wenku.findanswer.entity.AnswerTopCardEntity;
import com.baidu.wenku.findanswer.filter.manager.SearchFilterShowManager;
import com.baidu.wenku.findanswer.filter.view.FindAnswerFilterLayout;
import com.baidu.wenku.findanswer.filter.view.FindAnswerFilterView;
import com.baidu.wenku.findanswer.main.protocol.OnItemClickListener;
import com.baidu.wenku.findanswer.pubhelp.UserPublishHelpActivity;
import com.baidu.wenku.findanswer.search.SearchResultAdapter;
import com.baidu.wenku.findanswer.search.presenter.AnswerSearchPresenter;
import com.baidu.wenku.findanswer.search.callback.AnswerSearchView;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.listener.ILoginListener;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.tools.Ean13Validator;
import com.baidu.wenku.uniformcomponent.ui.fragment.BaseFragment;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

import java.util.List;

public class AnswerSearchFragment extends BaseFragment implements EventHandler, AnswerSearchView, ILoginListener {
    public static final String KEYWORD = "keyword";
    public IRecyclerView recyclerView;
    /**
     * Category read from shared preferences in getExtraData, defaulting to "university", and
     * handed to the filter manager.
     */
    public String answerSection;
    public SearchResultAdapter resultAdapter;
    public FindAnswerFooterView footerView;
    /**
     * Raw search text from the arguments; it may be null or empty, and then no search request is
     * sent.
     */
    public String mKeyWord;
    public AnswerSearchPresenter presenter;
    /**
     * Item awaiting a collect: set by the item-click listener, resent by onLoginSuccess when
     * loginFrom is 36, and cleared only after a successful add.
     */
    public AnswerSearchItemEntity pendingCollectEntity;
    /**
     * Created in getExtraData, not in initViews; initFilters and buildSearchRequest dereference it
     * without a null check, so they rely on getExtraData having run first.
     */
    public SearchFilterShowManager filterShowManager;
    public FindAnswerFilterView mainFilterView;
    public View topFilterView;
    public View resultListContainer;
    public AnswerSearchEmptyView emptyView;
    public NetworkErrorView networkErrorView;
    /**
     * Created once per fragment; filterClickListener is registered on both the filter bar and the
     * popup manager, so taps from either reach the same handler.
     */
    public OnItemClickListener itemClickListener = new AnswerSearchFragment$3(this);
    public FindAnswerFilterView.ClickListener filterClickListener = new AnswerSearchFragment$5(this);
    public FindAnswerFilterLayout.OnSelectListener filterSelectListener = new AnswerSearchFragment$6(this);

    // Accessors used by the listener classes.
    public static IRecyclerView getRecyclerView(AnswerSearchFragment fragment) {
        return fragment.recyclerView;
    }

    public static AnswerQuery createSearchRequest(AnswerSearchFragment fragment, String keyword) {
        return fragment.buildSearchRequest(keyword);
    }

    public static AnswerSearchItemEntity setPendingCollectEntity(AnswerSearchFragment fragment, AnswerSearchItemEntity entity) {
        fragment.pendingCollectEntity = entity;
        return entity;
    }

    public static FindAnswerFooterView getFooterView(AnswerSearchFragment fragment) {
        return fragment.footerView;
    }

    public static SearchResultAdapter getResultAdapter(AnswerSearchFragment fragment) {
        return fragment.resultAdapter;
    }

    public static AnswerSearchPresenter getPresenter(AnswerSearchFragment fragment) {
        return fragment.presenter;
    }

    public static void openPublishHelp(AnswerSearchFragment fragment) {
        fragment.startPublishHelp();
    }

    public static AnswerSearchItemEntity getPendingCollectEntity(AnswerSearchFragment fragment) {
        return fragment.pendingCollectEntity;
    }

    public static FindAnswerFilterView getMainFilterView(AnswerSearchFragment fragment) {
        return fragment.mainFilterView;
    }

    public static View getResultListContainer(AnswerSearchFragment fragment) {
        return fragment.resultListContainer;
    }

    public static SearchFilterShowManager getFilterShowManager(AnswerSearchFragment fragment) {
        return fragment.filterShowManager;
    }

    public static String getKeyWord(AnswerSearchFragment fragment) {
        return fragment.mKeyWord;
    }

    /**
     * The keyword travels in the arguments bundle under KEYWORD, which the framework keeps across
     * fragment recreation, and getExtraData reads it back.
     */
    public static AnswerSearchFragment newInstance(String keyword) {
        AnswerSearchFragment fragment = new AnswerSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEYWORD, keyword);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_find_answer_search_layout;
    }

    @Override
    public void initViews() {
        super.initViews();
        this.emptyView = (AnswerSearchEmptyView) this.mContainer.findViewById(R.id.search_result_empty);
        this.topFilterView = this.mContainer.findViewById(R.id.rl_top_filter);
        this.recyclerView = (IRecyclerView) this.mContainer.findViewById(R.id.search_result_list);
        this.resultListContainer = this.mContainer.findViewById(R.id.search_result_list_rel);
        this.mainFilterView = (FindAnswerFilterView) this.mContainer.findViewById(R.id.find_answer_main_filter_select);
        this.networkErrorView = (NetworkErrorView) this.mContainer.findViewById(R.id.search_result_no_net);
        // The presenter is created before initFilters and initRecyclerView, whose listeners call
        // into it.
        this.presenter = new AnswerSearchPresenter(this);
        initFilters();
        initNetworkErrorView();
        initRecyclerView();
        // Registers for login callbacks and for three event types; onDestroy removes exactly these
        // registrations.
        BusinessServiceHub.getInstance().getWenkuBusinessManager().addLoginListener(this);
        EventDispatcher.getInstance().addEventHandler(54, this);
        EventDispatcher.getInstance().addEventHandler(55, this);
        EventDispatcher.getInstance().addEventHandler(127, this);
    }

    @Override
    public void onFirstLoadX() {
        // Filters are reset to defaults before the first search, so the first request carries only
        // the manager's default params; without a keyword only a prompt toast appears.
        if (!TextUtils.isEmpty(this.mKeyWord)) {
            if (this.filterShowManager != null) {
                this.filterShowManager.restoreDefaults();
            }
            this.presenter.search(buildSearchRequest(this.mKeyWord));
            return;
        }
        WenkuToast.showPromptToast("\u5173\u952e\u8bcd\u4e0d\u80fd\u4e3a\u7a7a");
    }

    private void initRecyclerView() {
        this.resultAdapter = new SearchResultAdapter(getActivity());
        this.resultAdapter.setOnItemClickListener(this.itemClickListener);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.recyclerView.setIAdapter(this.resultAdapter);
        ((DefaultItemAnimator) this.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        this.footerView = new FindAnswerFooterView(getActivity());
        this.footerView.setFromType(4);
        this.recyclerView.setLoadMoreFooterView(this.footerView);
        // Load-more starts enabled; searchStart and onNoMoreData switch it off when a page is
        // short or the presenter reports the end.
        this.recyclerView.setLoadMoreEnabled(true);
        this.recyclerView.setOnLoadMoreListener(new AnswerSearchFragment$1(this));
        this.emptyView.setFeedBackListener(new AnswerSearchFragment$2(this));
    }

    private void initFilters() {
        this.mainFilterView.setOnItemClickListener(this.filterClickListener);
        this.filterShowManager.setOnItemClickListener(this.filterClickListener);
        this.filterShowManager.setOnDismissListener(new AnswerSearchFragment$4(this));
    }

    /**
     * Starts from the manager's current filter params and puts the keyword in one of two slots:
     * text that passes the EAN-13 check, such as a valid 13-digit product code, goes in as a
     * barcode, and anything else as a keyword. An empty keyword adds neither.
     */
    private AnswerQuery buildSearchRequest(String keyword) {
        AnswerQuery.Builder builder = this.filterShowManager.buildSearchParams();
        if (!TextUtils.isEmpty(keyword)) {
            if (Ean13Validator.isValidEan13(keyword)) {
                builder.setBarcode(keyword);
            } else {
                builder.setKeyword(keyword);
            }
        }
        return builder.build();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the registrations in initViews; leaving one out would keep this fragment
        // referenced by the dispatcher or by the login manager.
        BusinessServiceHub.getInstance().getWenkuBusinessManager().removeLoginListener(this);
        EventDispatcher.getInstance().removeEventHandler(54, this);
        EventDispatcher.getInstance().removeEventHandler(55, this);
        EventDispatcher.getInstance().removeEventHandler(127, this);
    }

    @Override
    public void getExtraData(Bundle bundle) {
        super.getExtraData(bundle);
        // getString returns null when the key is absent; the callers test the keyword with
        // TextUtils.isEmpty.
        this.mKeyWord = bundle.getString(KEYWORD);
        this.answerSection = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getString("answer_section", "university");
        this.filterShowManager = new SearchFilterShowManager();
        this.filterShowManager.setCategory(this.answerSection);
    }

    @Override
    public void onEvent(Event event) {
        switch (event.getType()) {
            // Type 54 carries a String that marks the matching row as collected; a missing adapter
            // or a payload of another type is ignored.
            case 54:
                if (this.resultAdapter != null && event.getData() != null && (event.getData() instanceof String)) {
                    this.resultAdapter.setItemCollect((String) event.getData());
                    return;
                }
                return;
            // Type 55 carries a List; only its first element's string form is unmarked, and an
            // empty list or a payload of another type does nothing.
            case 55:
                if (this.resultAdapter != null && event.getData() != null && (event.getData() instanceof List)) {
                    List list = (List) event.getData();
                    if (list != null && list.size() > 0) {
                        this.resultAdapter.setItemUnCollect(list.get(0).toString());
                        return;
                    }
                    return;
                }
                return;
            // Type 127 closes the filter popup only if it is currently showing.
            case 127:
                if (this.filterShowManager.isFilterShowing()) {
                    this.filterShowManager.dismissFilter();
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * The top filter bar is set visible in both branches; only the list switches between VISIBLE
     * and GONE.
     */
    private void setResultVisible(boolean isVisible) {
        if (this.topFilterView != null && this.recyclerView != null) {
            if (isVisible) {
                this.topFilterView.setVisibility(View.VISIBLE);
                this.recyclerView.setVisibility(View.VISIBLE);
                return;
            }
            this.topFilterView.setVisibility(View.VISIBLE);
            this.recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void searchStart(List<AnswerSearchItemEntity> results, AnswerTopCardEntity topCardData) {
        // Returns without changes if any of the four views is missing.
        if (this.emptyView != null && this.footerView != null && this.recyclerView != null && this.resultAdapter != null) {
            this.resultAdapter.setKeyWord(this.mKeyWord);
            // The result counts as empty only when there are no items and no top card; a top card
            // alone still shows the list.
            if ((results == null || results.isEmpty()) && topCardData == null) {
                this.emptyView.showSearchAnswerClassEmptyView();
                setResultVisible(false);
                this.footerView.setVisibility(View.GONE);
                return;
            }
            this.emptyView.setVisibility(View.GONE);
            setResultVisible(true);
            this.resultAdapter.setTopCardData(topCardData);
            this.resultAdapter.setResultData(results, true);
            // A page is treated as full at 20 items. For example, 20 items keep load-more on,
            // while 7 items show the no-more footer and turn it off. A null list paired with a top
            // card also leaves load-more on.
            if (results == null || results.size() >= 20) {
                this.recyclerView.setLoadMoreEnabled(true);
                return;
            }
            this.footerView.showNoMoreData(true);
            this.recyclerView.setLoadMoreEnabled(false);
        }
    }

    @Override
    public void loadMore(List<AnswerSearchItemEntity> results) {
        // Turns load-more back on and stops the footer spinner that the load-more listener
        // started. It then passes the page with false where searchStart passes true.
        if (this.recyclerView != null) {
            this.recyclerView.setLoadMoreEnabled(true);
        }
        if (this.footerView != null) {
            this.footerView.onComplete();
            this.footerView.setVisibility(View.VISIBLE);
        }
        if (results != null && this.resultAdapter != null) {
            this.resultAdapter.setResultData(results, false);
        }
    }

    @Override
    public void onNoMoreData() {
        if (this.recyclerView != null) {
            this.recyclerView.setLoadMoreEnabled(false);
        }
        if (this.footerView != null) {
            this.footerView.showNoMoreData(true);
        }
    }

    @Override
    public void addAnswerToMyList(boolean success, AnswerSearchItemEntity entity) {
        // On success the pending item is cleared, so a later login does not collect it again, and
        // its row is marked collected. On failure it stays pending for onLoginSuccess.
        if (success) {
            this.pendingCollectEntity = null;
            this.resultAdapter.setItemCollect(entity);
            WenkuToast.showShort(getActivity(), getString(R.string.add_answer_success));
            return;
        }
        WenkuToast.showShort(getActivity(), getString(R.string.add_answer_fail));
    }

    @Override
    public void showNoNetView(boolean visible) {
        if (visible) {
            // Visibility is changed only when it differs from the requested state.
            if (this.networkErrorView != null && this.networkErrorView.getVisibility() != View.VISIBLE) {
                this.networkErrorView.setVisibility(View.VISIBLE);
            }
        } else if (this.networkErrorView != null && this.networkErrorView.getVisibility() == View.VISIBLE) {
            this.networkErrorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoginSuccess(int loginFrom) {
        // Resends the pending collect only when loginFrom is 36, an item is pending and the
        // presenter exists.
        if (loginFrom == 36 && this.pendingCollectEntity != null && this.presenter != null) {
            this.presenter.collect(getActivity(), this.pendingCollectEntity);
        }
    }

    @Override
    public void onLoginFailed() {
    }

    @Override
    public void onLogoutSuccess() {
    }

    private void initNetworkErrorView() {
        this.networkErrorView.setErrorText(getContext().getString(R.string.network_error));
        this.networkErrorView.onStyleSwitchCartoon();
        // A tap on the error view retries the search through AnswerSearchFragment$7.
        this.networkErrorView.setOnClickListener(new AnswerSearchFragment$7(this));
    }

    private void startPublishHelp() {
        UserPublishHelpActivity.start(getActivity());
    }
}
