/*
 * Fragment that shows online-class search results for one keyword and lets the user filter, page
 * through and collect them. getExtraData reads the keyword from the arguments and creates the
 * filter manager. initViews then finds the views, creates the presenter and wires the filter bar,
 * network error view and paged list to the listener classes in this package, which reach the
 * fragment's fields through its static accessors. onFirstLoadX runs the first search. The
 * presenter answers through the AnswerSearchView callbacks, which fill, extend or empty the list.
 * Login and event registrations made in initViews are removed in onDestroy.
 */
package com.baidu.wenku.onlineclass.search.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.aspsine.irecyclerview.IRecyclerView;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.base.view.widget.NetworkErrorView;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.eventcomponent.EventHandler;
import com.baidu.wenku.findanswer.R;
import com.baidu.wenku.findanswer.base.view.AnswerSearchEmptyView;
import com.baidu.wenku.findanswer.base.view.FindAnswerFooterView;
import com.baidu.wenku.findanswer.entity.AnswerSearchItemEntity;
import com.baidu.wenku.findanswer.entity.AnswerTopCardEntity;
import com.baidu.wenku.findanswer.main.protocol.OnItemClickListener;
import com.baidu.wenku.onlineclass.base.data.request.SearchParams;
import com.baidu.wenku.onlineclass.filter.manager.SearchFilterShowManager;
import com.baidu.wenku.onlineclass.filter.view.FindAnswerFilterLayout;
import com.baidu.wenku.onlineclass.filter.view.FindAnswerFilterView;
import com.baidu.wenku.onlineclass.search.SearchResultAdapter;
import com.baidu.wenku.onlineclass.search.presenter.AnswerSearchView;
import com.baidu.wenku.onlineclass.search.presenter.AnswerSearchPresenter;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.listener.ILoginListener;
import com.baidu.wenku.uniformcomponent.listener.ILoginListenerDefaults;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.tools.Ean13Validator;
import com.baidu.wenku.uniformcomponent.ui.fragment.BaseFragment;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

import java.util.List;

/**
 * 在线课堂搜索结果Fragment
 */
public class OlclassSearchFragment extends BaseFragment implements EventHandler, AnswerSearchView, ILoginListener {

    /**
     * When set, each method first offers its call to this interceptor and skips its own body if it
     * returns a non-null result; methods with a return value then return that result's value
     * instead.
     */
    public static Interceptable $ic;
    /**
     * Argument key that newInstance writes and getExtraData reads.
     */
    public static final String KEYWORD = "keyword";
    public transient FieldHolder $fh;
    public AnswerSearchEmptyView emptyView;
    public SearchResultAdapter adapter;
    public FindAnswerFilterView filterView;
    public FindAnswerFooterView footerView;
    public AnswerSearchPresenter presenter;
    public IRecyclerView recyclerView;
    /**
     * Search keyword from the arguments; when null or empty, no search is sent on first load or on
     * network retry.
     */
    public String mKeyWord;
    public View topFilterView;
    public View resultListView;
    /**
     * Category read from shared preferences under "answer_section", defaulting to "university",
     * and handed to the filter manager's setCategory.
     */
    public String answerSection;
    /**
     * Item the user asked to collect; it is kept until collection succeeds so that onLoginSuccess
     * can retry it.
     */
    public AnswerSearchItemEntity pendingItem;
    /**
     * Created in getExtraData. setupFilterViews, buildSearchRequest and event 127 use it without a
     * null check, so getExtraData must run before them.
     */
    public SearchFilterShowManager filterShowManager;
    public NetworkErrorView networkErrorView;

    /**
     * Listeners are created with the instance, before any view exists; they only hold this
     * fragment and read its fields when called.
     */
    public OnItemClickListener itemClickListener = new OlclassSearchFragment$3(this);

    public FindAnswerFilterView.ClickListener filterClickListener = new OlclassSearchFragment$6(this);

    public FindAnswerFilterLayout.OnSelectListener filterSelectListener = new OlclassSearchFragment$7(this);

    /**
     * Field initializers run right after the implicit super call, so the three listeners exist
     * even when the interceptor takes over construction and returns early.
     */
    public OlclassSearchFragment() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                int maskedFlag = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
    }

    /**
     * Static accessors used by the listener classes; each returns or stores a field of the given
     * fragment, and setPendingItem returns the item it stored.
     */
    public static IRecyclerView getRecyclerView(OlclassSearchFragment fragment) {
        return fragment.recyclerView;
    }

    public static AnswerSearchItemEntity setPendingItem(OlclassSearchFragment fragment, AnswerSearchItemEntity item) {
        fragment.pendingItem = item;
        return item;
    }

    public static SearchParams buildRequestFor(OlclassSearchFragment fragment, String keyword) {
        return fragment.buildSearchRequest(keyword);
    }

    public static FindAnswerFooterView getFooterView(OlclassSearchFragment fragment) {
        return fragment.footerView;
    }

    public static SearchResultAdapter getAdapter(OlclassSearchFragment fragment) {
        return fragment.adapter;
    }

    public static AnswerSearchPresenter getPresenter(OlclassSearchFragment fragment) {
        return fragment.presenter;
    }

    public static AnswerSearchItemEntity getPendingItem(OlclassSearchFragment fragment) {
        return fragment.pendingItem;
    }

    public static String getKeyWord(OlclassSearchFragment fragment) {
        return fragment.mKeyWord;
    }

    public static SearchFilterShowManager getFilterShowManager(OlclassSearchFragment fragment) {
        return fragment.filterShowManager;
    }

    public static FindAnswerFilterView getFilterView(OlclassSearchFragment fragment) {
        return fragment.filterView;
    }

    public static View getResultListView(OlclassSearchFragment fragment) {
        return fragment.resultListView;
    }

    /**
     * Puts the keyword under KEYWORD in a new arguments Bundle. A null keyword is stored as-is,
     * and onFirstLoadX then shows the empty-keyword prompt instead of searching.
     */
    public static OlclassSearchFragment newInstance(String keyword) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(65553, null, keyword)) != null) {
            return (OlclassSearchFragment) invokeL.objValue;
        }
        OlclassSearchFragment fragment = new OlclassSearchFragment();
        Bundle args = new Bundle();
        args.putString(KEYWORD, keyword);
        fragment.setArguments(args);
        return fragment;
    }

    @Override // com.baidu.wenku.uniformcomponent.ui.fragment.BaseFragment
    public void initViews() {
        Interceptable interceptable = $ic;
        // Views are looked up before the setup methods because setupRecyclerView and
        // setupFilterViews use emptyView and filterView. The presenter is created with this
        // fragment as its view before any listener can call it.
        if (interceptable == null || interceptable.invokeV(1048580, this) == null) {
            super.initViews();
            emptyView = mContainer.findViewById(R.id.search_result_empty);
            topFilterView = mContainer.findViewById(R.id.rl_top_filter);
            recyclerView = mContainer.findViewById(R.id.search_result_list);
            resultListView = mContainer.findViewById(R.id.search_result_list_rel);
            filterView = mContainer.findViewById(R.id.find_answer_main_filter_select);
            networkErrorView = mContainer.findViewById(R.id.search_result_no_net);
            presenter = new AnswerSearchPresenter(this);
            setupFilterViews();
            setupNetErrorView();
            setupRecyclerView();
            // Registers for login results and for event types 99, 100 and 127; onDestroy removes
            // exactly these registrations.
            BusinessServiceHub.getInstance().getWenkuBusinessManager().addLoginListener(this);
            EventDispatcher.getInstance().addEventHandler(99, this);
            EventDispatcher.getInstance().addEventHandler(100, this);
            EventDispatcher.getInstance().addEventHandler(127, this);
        }
    }

    @Override // com.baidu.wenku.uniformcomponent.ui.fragment.BaseFragment
    public void onFirstLoadX() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048584, this) == null) {
            // Same steps as the network retry: filter defaults are restored before the request is
            // built, so the first search uses default filters.
            if (!TextUtils.isEmpty(mKeyWord)) {
                if (filterShowManager != null) {
                    filterShowManager.restoreBackupDefaults();
                }
                presenter.search(buildSearchRequest(mKeyWord));

            } else {
                WenkuToast.showPromptToast("关键词不能为空");
            }
        }
    }

    @Override // com.baidu.wenku.uniformcomponent.ui.fragment.BaseFragment
    public void onDestroy() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048582, this) == null) {
            super.onDestroy();
            // Without these removals the dispatcher and business manager would keep calling into
            // this destroyed fragment.
            BusinessServiceHub.getInstance().getWenkuBusinessManager().removeLoginListener(this);
            EventDispatcher.getInstance().removeEventHandler(99, this);
            EventDispatcher.getInstance().removeEventHandler(100, this);
            EventDispatcher.getInstance().removeEventHandler(127, this);
        }
    }

    @Override
    public void getExtraData(Bundle bundle) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048578, this, bundle) == null) {
            super.getExtraData(bundle);
            // Builds the filter manager that setupFilterViews needs, so it must run before
            // initViews; each call replaces the previous manager.
            mKeyWord = bundle.getString(KEYWORD);
            answerSection = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getString("answer_section", "university");
            filterShowManager = new SearchFilterShowManager();
            filterShowManager.setCategory(answerSection);
        }
    }

    @Override
    public int getLayoutResourceId() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeV = interceptable.invokeV(1048579, this)) == null) {
            // This layout must contain every id looked up in initViews.
            return R.layout.fragment_onlineclass_search_layout;
        }
        return invokeV.intValue;
    }

    private void setupRecyclerView() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65541, this) == null) {
            // Builds the result list: the adapter with the row click listener, a linear layout,
            // the load-more footer with OlclassSearchFragment$1 as load-more listener, and
            // OlclassSearchFragment$2 as the empty view's feedback listener. Turning off change
            // animations keeps rows updated by setItemCollect from cross-fading. The cast requires
            // the list's animator to be a DefaultItemAnimator.
            adapter = new SearchResultAdapter(getActivity());
            adapter.setOnItemClickListener(itemClickListener);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setIAdapter(adapter);
            ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            footerView = new FindAnswerFooterView(getActivity());
            footerView.setFromType(4);
            recyclerView.setLoadMoreFooterView(footerView);
            // Load-more starts enabled; searchStart and onNoMoreData switch it off for a short
            // page or at the end.
            recyclerView.setLoadMoreEnabled(true);
            recyclerView.setOnLoadMoreListener(new OlclassSearchFragment$1(this));
            emptyView.setFeedBackListener(new OlclassSearchFragment$2(this));
        }
    }

    private void setupNetErrorView() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65540, this) == null) {
            networkErrorView.setErrorText(getContext().getString(R.string.network_error));
            networkErrorView.onStyleSwitchCartoon();
            // Clicking the error view retries the search through OlclassSearchFragment$4.
            networkErrorView.setOnClickListener(new OlclassSearchFragment$4(this));
        }
    }

    private void setupFilterViews() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65542, this) == null) {
            filterView.setOnItemClickListener(filterClickListener);
            // The same handler goes to both the bar and the popup manager, so clicks from either
            // reach OlclassSearchFragment$6.
            filterShowManager.setOnItemClickListener(filterClickListener);
            filterShowManager.setOnDismissListener(new OlclassSearchFragment$5(this));
        }
    }

    private SearchParams buildSearchRequest(String mKeyword) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(65552, this, mKeyword)) != null) {
            return (SearchParams) invokeL.objValue;
        }
        // Starts from the filter manager's params and adds the keyword. A keyword the validator
        // accepts as an EAN-13 code is sent as an ISBN, and any other, for example "math", as a
        // plain keyword. An empty or null one adds neither.
        SearchParams.Builder builder = filterShowManager.buildFilterParams();
        if (!TextUtils.isEmpty(mKeyword)) {
            if (Ean13Validator.isValidEan13(mKeyword)) {
                builder.setIsbn(mKeyword);
            } else {
                builder.setKeyword(mKeyword);
            }
        }
        return builder.build();
    }

    @Override // com.baidu.wenku.eventcomponent.EventHandler
    public void onEvent(Event event) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048583, this, event) == null) {
            switch (event.getType()) {
                // an item was collected
                case 99:
                    // Type 99 carries the item key as a String; data of any other type is ignored.
                    if (adapter != null
                            && event.getData() != null
                            && (event.getData() instanceof String)) {
                        String key = (String) event.getData();
                        adapter.setItemCollect(key);
                    }
                    break;
                // an item was removed from the collection
                case 100:
                    // Type 100 carries a List; only the toString() of its first element is used,
                    // and an empty list does nothing.
                    if (adapter != null
                            && event.getData() != null
                            && event.getData() instanceof List) {
                        List<?> bookList = (List<?>) event.getData();
                        if (bookList != null && bookList.size() > 0) {
                            adapter.setItemUnCollect(bookList.get(0).toString());
                        }
                    }
                    break;
                // close an open filter popup
                case 127:
                    if (filterShowManager.isPopupShowing()) {
                        filterShowManager.dismissPopup();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override // com.baidu.wenku.onlineclass.search.presenter.AnswerSearchView
    public void searchStart(List<AnswerSearchItemEntity> entityList, AnswerTopCardEntity entity) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048589, this, entityList, entity) == null) {
            // Returns early when a callback arrives before initViews has created the views and
            // adapter.
            if (emptyView == null
                    || footerView == null
                    || recyclerView == null
                    || adapter == null) {
                return;
            }
            adapter.setKeyWord(mKeyWord);
            // Only a null or empty list with no top card counts as no result; a top card alone
            // still shows the result view.
            if (entityList == null || entityList.isEmpty()) {
                if (entity == null) {

                    emptyView.showSearchOnlineClassEmptyView();
                    toggleResultView(false);
                    footerView.setVisibility(View.GONE);
                    CtjManager.getInstance().addAct("50060");
                    return;
                }
            }

            emptyView.setVisibility(View.GONE);
            toggleResultView(true);
            footerView.setVisibility(View.VISIBLE);
            adapter.setTopCardData(entity);
            adapter.setResultData(entityList, true);

            // Fewer than 20 entries is taken as the last page. For example, 12 entries show the
            // no-more footer and turn load-more off, while 20 keep it on. A null list with a top
            // card also keeps it on.
            if (entityList != null && entityList.size() < 20) {
                footerView.showNoMoreData(false);
                recyclerView.setLoadMoreEnabled(false);
            } else {
                recyclerView.setLoadMoreEnabled(true);
            }
            CtjManager.getInstance().addAct("50061");
        }
    }

    /**
     * Only the list is hidden when there is nothing to show; the top filter bar stays visible in
     * both cases so filters can still be changed.
     */
    private void toggleResultView(boolean isShow) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeZ(65545, this, isShow) == null) {
            if (topFilterView == null || recyclerView == null) {
                return;
            }
            if (isShow) {
                topFilterView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                topFilterView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void loadMore(List<AnswerSearchItemEntity> entityList) {
        Interceptable interceptable = $ic;
        // Handles a following page. It re-enables load-more, calls onComplete on the footer
        // started by OlclassSearchFragment$1, and hands the entries to the adapter with false,
        // where searchStart's first page passes true. A null list only resets the list state and
        // footer.
        if (interceptable == null || interceptable.invokeL(1048581, this, entityList) == null) {
            if (recyclerView != null) {
                recyclerView.setLoadMoreEnabled(true);
            }
            if (footerView != null) {
                footerView.onComplete();
                footerView.setVisibility(View.VISIBLE);
            }
            if (entityList != null && adapter != null) {
                adapter.setResultData(entityList, false);
            }
        }
    }

    @Override
    public void onNoMoreData() {
        Interceptable interceptable = $ic;
        // Reaches the same end state as a short first page in searchStart: load-more off and the
        // no-more footer shown.
        if (interceptable == null || interceptable.invokeV(1048588, this) == null) {
            if (recyclerView != null) {
                recyclerView.setLoadMoreEnabled(false);
            }
            if (footerView != null) {
                footerView.showNoMoreData(false);
            }
        }
    }

    @Override
    public void addAnswerToMyList(boolean isSuccess, AnswerSearchItemEntity entity) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeZL(1048576, this, isSuccess, entity) == null) {
            // Success clears pendingItem, so a later login does not collect it again, and marks
            // the entity collected. Failure keeps it, so a login with request code 36 retries it.
            if (isSuccess) {
                pendingItem = null;
                adapter.setItemCollect(entity);
                WenkuToast.showShort(getActivity(), getString(R.string.add_online_class_success));
            } else {
                WenkuToast.showShort(getActivity(), getString(R.string.add_online_class_fail));
            }
        }
    }

    @Override
    public void showNoNetView(boolean isShow) {
        Interceptable interceptable = $ic;
        // Changes visibility only when it differs from the requested state; a null error view is
        // skipped.
        if (interceptable == null || interceptable.invokeZ(1048590, this, isShow) == null) {
            if (isShow) {
                if (networkErrorView != null && networkErrorView.getVisibility() != View.VISIBLE) {
                    networkErrorView.setVisibility(View.VISIBLE);
                }
            } else if (networkErrorView != null && networkErrorView.getVisibility() == View.VISIBLE) {
                networkErrorView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onLoginSuccess(int requestCode) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048586, this, requestCode) == null) {
            // Retries the pending collection only for request code 36, and only while an item is
            // pending and the presenter exists.
            if (36 == requestCode
                    && pendingItem != null
                    && presenter != null) {
                presenter.collectAnswer(getActivity(), pendingItem);
            }
        }
    }

    @Override
    public void onLoginStart() {
        // Delegates to the shared default and, unlike the other callbacks, does not consult the
        // interceptor.
        ILoginListenerDefaults.defaultOnLoginStart(this);
    }

    @Override
    public void onLoginFailed() {
        // No work beyond the interceptor check; any pending item is kept.
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048585, this) == null) {
        }
    }

    @Override
    public void onLogoutSuccess() {
        // No work beyond the interceptor check.
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048587, this) == null) {
        }
    }
}
