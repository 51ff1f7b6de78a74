/*
 * Runs the online-class search screen: the user types or receives a keyword, and the screen sends
 * it, merged with the grade and subject filters, to AnswerSearchPresenter. Results come back
 * through the AnswerSearchView callbacks (searchStart, loadMore, onNoMoreData, showNoNetView),
 * which fill a paged IRecyclerView or show the empty or no-network view. A single LoadUrlListener
 * is the search entry point for the initial intent keyword, the operate button, the history panel
 * and the network retry. Collecting an item goes through the presenter and is remembered in
 * pendingItem, so a later login success can retry it. The activity also listens to login events
 * and to dispatcher events 99 and 100 to keep each item's collected mark in step.
 */
package com.baidu.wenku.onlineclass.search.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.baidu.wenku.base.view.widget.NetworkErrorView;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.eventcomponent.EventHandler;
import com.baidu.wenku.findanswer.R;
import com.baidu.wenku.findanswer.base.view.AnswerEmptyView;
import com.baidu.wenku.findanswer.base.view.FindAnswerFooterView;
import com.baidu.wenku.findanswer.entity.AnswerSearchItemEntity;
import com.baidu.wenku.findanswer.entity.AnswerTopCardEntity;
import com.baidu.wenku.findanswer.main.protocol.OnItemClickListener;
import com.baidu.wenku.findanswer.pubhelp.UserPublishHelpActivity;
import com.baidu.wenku.onlineclass.base.data.request.SearchParams;
import com.baidu.wenku.onlineclass.filter.manager.SearchFilterShowManager;
import com.baidu.wenku.onlineclass.filter.model.entity.FilterPackageItem;
import com.baidu.wenku.onlineclass.filter.view.FindAnswerFilterLayout;
import com.baidu.wenku.onlineclass.filter.view.FindAnswerFilterView;
import com.baidu.wenku.onlineclass.search.SearchResultAdapter;
import com.baidu.wenku.onlineclass.search.model.bean.SearchHistoryItem;
import com.baidu.wenku.onlineclass.search.model.history.SearchHistoryDao;
import com.baidu.wenku.onlineclass.search.presenter.AnswerSearchView;
import com.baidu.wenku.onlineclass.search.presenter.AnswerSearchPresenter;
import com.baidu.wenku.onlineclass.search.widget.FindAnswerSearchView;
import com.baidu.wenku.shareservicecomponent.share.ShareManager;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.listener.ILoginListener;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.tools.Ean13Validator;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseActivity;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

import java.util.List;

/**
 * Acts as the presenter's view, a login listener and an event handler; the listener and handler
 * registrations made in initViews are undone in onDestroy.
 */
public class OnlineClassSearchActivity extends BaseActivity implements EventHandler, AnswerSearchView, ILoginListener {
    public static final String FROM = "from";
    public static final String KEYWORD = "keyword";

    public int mFrom;
    /**
     * Current search keyword: taken from the intent, replaced by every non-empty loadUrl, and set
     * to "" when the edit text is tapped, after which filter re-searches and network retries run
     * without a keyword.
     */
    public String mKeyWord;
    public String answerSection;
    public AnswerEmptyView emptyView;
    public IRecyclerView recyclerView;
    public View topFilterLayout;
    public FindAnswerSearchView searchView;
    public SearchResultAdapter resultAdapter;
    public FindAnswerFooterView footerView;
    public FindAnswerFilterView filterView;
    public SearchFilterShowManager filterManager;
    public AnswerSearchPresenter searchPresenter;
    /**
     * Item whose collect request was last sent; onLoginSuccess retries it and a successful collect
     * clears it.
     */
    public AnswerSearchItemEntity pendingItem;
    public View searchResultContainer;

    public NetworkErrorView networkErrorView;

    public OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position, Object data) {
            // Only AnswerSearchItemEntity data opens the catalog page, using its answerId and the
            // fixed value 3, then records a tracking action; any other data is ignored.
            if (data != null && data instanceof AnswerSearchItemEntity) {
                BusinessServiceHub.getInstance().getPageNavigator().openOnlineCatalog(
                        OnlineClassSearchActivity.this, ((AnswerSearchItemEntity) data).answerId, 3);
                CtjManager.getInstance().addAct("50064");
            }
        }

        @Override
        public void addOrRemove(int type, Object data) {
            // Only type 0 starts a collect; other types, and null or foreign data, do nothing.
            if (type == 0) {
                if (data == null || !(data instanceof AnswerSearchItemEntity)) {
                    return;
                }
                // Stored before the request so that, if the collect needs a login first,
                // onLoginSuccess can send it again.
                pendingItem = (AnswerSearchItemEntity) data;
                if (searchPresenter != null) {
                    searchPresenter.collectAnswer(OnlineClassSearchActivity.this, pendingItem);
                    CtjManager.getInstance().addAct("50065",
                            "act_id", "50065", "type", "1");
                }
            }
        }
    };
    /**
     * Links the filter bar tabs to the popup from filterManager, and updates the tab labels when a
     * filter value changes.
     */
    public FindAnswerFilterView.ClickListener filterClickListener = new FindAnswerFilterView.ClickListener() {
        @Override
        public void onItemSelected(int position) {
            // Maps the tab position to a popup type: position 1 gives type 0 and position 2 gives
            // type 1. Any other position keeps type 0 and records no tracking action.
            int type = 0;
            if (position == 1) {
                type = 0;
                CtjManager.getInstance().addAct("50062");
            } else if (position == 2) {
                type = 1;
                CtjManager.getInstance().addAct("50063");
            }
            // The measured height of the result container is passed to the popup as its
            // downMargin, together with the search view as the anchor.
            int downMargin = searchResultContainer.getMeasuredHeight();
            filterManager.showFilterPopup(OnlineClassSearchActivity.this,
                    searchView, type, filterSelectListener, downMargin, 0);
        }

        @Override
        public void onItemDeselected(int position) {
            // Dismissing the popup also clears its select listener, so a late selection cannot
            // start a search.
            filterManager.dismissPopup();
            filterManager.setOnSelectListener(null);
        }

        @Override
        public void onFilterChanged(int filterType) {
            // Type 1 updates the grade tab and type 2 the subject tab. A null info, or one whose
            // id is "0", puts back the default label ("平台" or "科目") in place of the chosen name.
            FilterPackageItem.Info info;
            if (filterType == 1) {
                info = filterManager.getGradeInfo();
                if (info == null || "0".equals(info.id)) {
                    filterView.setGradeText("平台");
                } else {
                    filterView.setGradeText(info.name);
                }
            } else if (filterType == 2) {
                info = filterManager.getSubjectInfo();
                if (info == null || "0".equals(info.id)) {
                    filterView.setSubjectText("科目");
                } else {
                    filterView.setSubjectText(info.name);
                }
            }
        }
    };
    /**
     * Runs when a filter value is picked in the popup: it searches again, then resets the filter
     * bar and closes the popup.
     */
    public FindAnswerFilterLayout.OnSelectListener filterSelectListener = new FindAnswerFilterLayout
            .OnSelectListener() {
        @Override
        public void onSelect(int position) {
            // Re-runs the current keyword with the newly chosen filters; buildSearchRequest reads
            // them from filterManager.
            searchPresenter.search(buildSearchRequest(mKeyWord));

            handleFilterSelected(position);
            filterView.finishStatus();
            filterManager.dismissPopup();
            filterManager.setOnSelectListener(null);
        }
    };

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_onlineclass_search_layout;
    }

    @Override
    public void getExtraData(Intent intent) {
        super.getExtraData(intent);
        // A missing keyword extra leaves mKeyWord null, and initViews then opens the history panel
        // instead of searching.
        mKeyWord = intent.getStringExtra(KEYWORD);
        mFrom = intent.getIntExtra(FROM, 0);
        // The category comes from shared preferences under "answer_section" and falls back to
        // "university" when nothing is stored.
        answerSection = SharedPreferenceCache.getInstance(ServiceLocator.
                getInstance().getAppService().getAppContext()).getString(
                "answer_section", "university");
        // Created here because initFilter, loadUrlListener and buildSearchRequest all use
        // filterManager once initViews runs.
        filterManager = new SearchFilterShowManager();
        filterManager.setCategory(answerSection);
    }

    @Override
    public void initViews() {
        super.initViews();
        overridePendingTransition(R.anim.fade_in_short, R.anim.none);
        initSearchView();
        emptyView = (AnswerEmptyView) findViewById(R.id.search_result_empty);
        topFilterLayout = findViewById(R.id.rl_top_filter);
        recyclerView = (IRecyclerView) findViewById(R.id.search_result_list);
        searchResultContainer = findViewById(R.id.search_result_list_rel);
        filterView = (FindAnswerFilterView) findViewById(R.id.find_answer_main_filter_select);
        networkErrorView = (NetworkErrorView) findViewById(R.id.search_result_no_net);

        // The presenter must exist before the first loadUrl call below, because loadUrl calls
        // searchPresenter.search.
        searchPresenter = new AnswerSearchPresenter(this);

        initFilter();
        // With no keyword, the keyboard is shown after a 500 ms delay and the history panel opens.
        // With a keyword, the search runs at once and the keyboard is hidden 300 ms later.
        if (TextUtils.isEmpty(mKeyWord)) {
            // do delay task to show input method
            TaskExecutor2.scheduleTaskOnUiThread(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager inputMethodService = (InputMethodManager) searchView.mSearchEditeText
                            .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodService.showSoftInput(searchView.mSearchEditeText, 0);
                }
            }, 500L);
            showSearchPanel(null);
        } else {
            // The keyword is put in the edit text and then read back trimmed, so the search uses
            // exactly the text shown.
            searchView.mSearchEditeText.setText(mKeyWord);
            loadUrlListener.loadUrl(searchView.mSearchEditeText.getText().toString().trim());
            TaskExecutor2.scheduleTaskOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideInputMethod();
                }
            }, 300L);
        }

        initNetErrorView();
        initResultList();
        // Each registration here has a matching removal in onDestroy, which stops callbacks from
        // reaching a destroyed activity.
        BusinessServiceHub.getInstance().getWenkuBusinessManager().addLoginListener(this);
        EventDispatcher.getInstance().addEventHandler(99, this);
        EventDispatcher.getInstance().addEventHandler(100, this);
    }

    private void initResultList() {
        resultAdapter = new SearchResultAdapter(this);
        resultAdapter.setOnItemClickListener(itemClickListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setIAdapter(resultAdapter);
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // The footer shows load progress and the no-more-data state; searchStart, loadMore and
        // onNoMoreData switch it between these states.
        footerView = new FindAnswerFooterView(this);
        footerView.setFromType(4);
        recyclerView.setLoadMoreFooterView(footerView);
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load more is skipped while the list is empty (before any first page) or while
                // the footer is still loading. This stops a second request for the same page from
                // starting.
                if (recyclerView != null &&
                        footerView != null &&
                        resultAdapter != null &&
                        resultAdapter.getItemCount() > 0 &&
                        !footerView.isRefreshing()) {
                    footerView.onStart();
                    searchPresenter.loadMore();
                }
            }
        });

        // Only the button is handled; it opens the publish-help page. The error click does
        // nothing.
        emptyView.setOnEmptyBtnClickListener(new AnswerEmptyView.OnEmptyBtnClickListener() {
            @Override
            public void onErrorClick() {

            }

            @Override
            public void onBtnClick() {
                openPublishHelp();
            }
        });
    }

    private void openPublishHelp() {
        UserPublishHelpActivity.start(this);
    }

    private void initSearchView() {
        searchView = (FindAnswerSearchView) findViewById(R.id.find_answer_search);
        searchView.setLoadUrlListener(loadUrlListener);
        searchView.mSearchEditeText.setOnTouchListener(touchListener);
        searchView.mSearchOperateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The operate text works as a toggle: with the "取消" label, which loadUrl sets
                // after a search, it hides the keyboard and closes the screen. With any other
                // label it searches the trimmed edit text.
                if (searchView.mSearchOperateText.getText().toString().equals("取消")) {
                    searchView.hideInputMethod();
                    finish();
                } else {
                    loadUrlListener.loadUrl(searchView.mSearchEditeText.getText().toString().trim());
                }
            }
        });
        try {
            // Estimates the keyboard height on every layout pass as root view height minus the
            // bottom of the visible frame. For example, with a root height of 2000 and a visible
            // bottom of 1200, the result is 800, which is above 200, so the open filter popup is
            // closed. With the keyboard hidden, the difference is about 0 and nothing happens.
            searchView.mSearchEditeText.getViewTreeObserver()
                    .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            try {
                                Rect r = new Rect();
                                //获取当前界面可视部分
                                searchView.mSearchEditeText.getWindowVisibleDisplayFrame(r);
                                //获取屏幕的高度
                                int screenHeight = searchView.mSearchEditeText.getRootView().getHeight();
                                //此处就是用来获取键盘的高度的， 在键盘没有弹出的时候 此高度为0
                                int keyboardHeight = screenHeight - r.bottom;
                                if (keyboardHeight > 200) {
                                    filterClickListener.onItemDeselected(-1);
                                }
                            } catch (Throwable tr) {
                                tr.printStackTrace();
                            }
                        }
                    });
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Removes exactly the listener and the two handlers added in initViews before the base
        // class tears down.
        BusinessServiceHub.getInstance().getWenkuBusinessManager().removeLoginListener(this);
        EventDispatcher.getInstance().removeEventHandler(99, this);
        EventDispatcher.getInstance().removeEventHandler(100, this);
        super.onDestroy();
    }

    private void initFilter() {
        filterView.setOnItemClickListener(filterClickListener);
        filterManager.setOnItemClickListener(filterClickListener);
        // When the popup closes by any route, the filter bar's tab state is reset to match.
        filterManager.setOnDismissListener(new SearchFilterShowManager.OnDissMissListener() {
            @Override
            public void onItemDismissed(int from) {
                filterView.finishStatus();
            }
        });
    }

    /**
     * Shows the history list in place of the empty view and loads the history entries. When a
     * keyword is given, it fills the edit text and puts the cursor at the end, so the user can
     * keep typing.
     */
    private void showSearchPanel(String keyWord) {
        emptyView.setVisibility(View.GONE);
        searchView.getHistorySearchData();
        searchView.mRecyclerView.setVisibility(View.VISIBLE);

        if (!(keyWord == null || keyWord.isEmpty())) {
            searchView.mSearchEditeText.setText(keyWord);
            searchView.mSearchEditeText.setSelection(keyWord.length());
        }
        searchView.mSearchEditeText.setCursorVisible(true);
        searchView.mSearchEditeText.requestFocus();
    }

    /**
     * Starts from the current filter parameters and adds the keyword. An empty keyword produces a
     * filter-only request.
     */
    private SearchParams buildSearchRequest(String keyword) {
        SearchParams.Builder builder = filterManager.buildFilterParams();
        if (!TextUtils.isEmpty(keyword)) {
            // A keyword that passes the EAN-13 check, such as a 13-digit barcode number, is sent
            // as an ISBN. Any other text, such as "math", is sent as a plain keyword.
            if (Ean13Validator.isValidEan13(keyword)) {
                builder.setIsbn(keyword);
            } else {
                builder.setKeyword(keyword);
            }
        }
        return builder.build();
    }

    private void recordSearchHistory(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        SearchHistoryItem history = new SearchHistoryItem();
        history.mKeyword = keyword;
        // The time is stored in whole seconds; for example, 5,500 ms becomes 5.
        history.mTime = System.currentTimeMillis() / 1000;
        SearchHistoryDao.getInstance().saveHistory(history);
    }

    /**
     * Hides the soft keyboard only when some view has focus and a window token; otherwise it does
     * nothing.
     */
    private void hideInputMethod() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            IBinder iBinder = currentFocus.getWindowToken();
            if (null != inputMethodManager && null != iBinder) {
                inputMethodManager.hideSoftInputFromWindow(iBinder, 0);
            }
        }
    }

    /**
     * Hides the keyboard and clears the share executor before closing, then swaps in the fade-out
     * animation that mirrors the fade-in set in initViews.
     */
    @Override
    public void finish() {
        ShareManager.getInstance().clearExecutor();
        if (searchView != null) {
            searchView.hideInputMethod();
        }
        super.finish();
        overridePendingTransition(R.anim.none, R.anim.fade_out_short);
    }

    @Override
    public boolean hasBaseStatusBar() {
        return true;
    }


    @Override
    public void onLoginSuccess(int requestCode) {
        // Only login request code 36 retries the pending collect; other codes are ignored.
        if (requestCode == 36) {
            if (pendingItem != null && searchPresenter != null) {
                searchPresenter.collectAnswer(this, pendingItem);
            }
        }
    }

    @Override
    public void onLoginFailed() {

    }

    @Override
    public void onLogoutSuccess() {

    }

    /**
     * In both branches the filter bar stays visible; only the result list is shown or removed.
     */
    private void setResultVisible(boolean isResultVisible) {
        if (topFilterLayout == null || recyclerView == null) {
            return;
        }
        if (isResultVisible) {
            topFilterLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            topFilterLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Handles the first page of a new search. It returns early if the views from initViews are not
     * yet set up.
     */
    @Override
    public void searchStart(List<AnswerSearchItemEntity> resultList, AnswerTopCardEntity topCardData) {
        if (emptyView == null || footerView == null || recyclerView == null || resultAdapter == null) {
            return;
        }
        resultAdapter.setKeyWord(mKeyWord);
        // An empty or null list shows the empty view, hides the list and footer, and records a
        // tracking action, without touching the adapter data.
        if (resultList == null || resultList.isEmpty()) {
            // do showEmptyPage
            emptyView.showSearchOnlineClassEmptyView();
            setResultVisible(false);
            footerView.setVisibility(View.GONE);
            CtjManager.getInstance().addAct("50060");
            return;
        }
        // hide the empty page
        emptyView.setVisibility(View.GONE);
        setResultVisible(true);
        footerView.setVisibility(View.VISIBLE);
        // Passes true for a first page, whereas loadMore passes false for later pages.
        resultAdapter.setResultData(resultList, true);
        // if item count < 20 show No more Text
        if (resultList.size() < 20) {
            // Example: a first page of 12 items shows the no-more footer and switches load more
            // off; a page of 20 or more keeps load more on.
            footerView.showNoMoreData(false);
            recyclerView.setLoadMoreEnabled(false);
        } else {
            recyclerView.setLoadMoreEnabled(true);
        }
        CtjManager.getInstance().addAct("50061");
    }

    @Override
    public void loadMore(List<AnswerSearchItemEntity> resultList) {
        if (recyclerView != null) {
            recyclerView.setLoadMoreEnabled(true);
        }
        if (footerView != null) {
            footerView.onComplete();
            footerView.setVisibility(View.VISIBLE);
        }
        if (resultList != null && resultAdapter != null) {
            resultAdapter.setResultData(resultList, false);
        }
    }

    @Override
    public void onNoMoreData() {
        if (recyclerView != null) {
            recyclerView.setLoadMoreEnabled(false);
        }
        if (footerView != null) {
            footerView.showNoMoreData(false);
        }
    }

    @Override
    public void addAnswerToMyList(boolean isSuccessful, AnswerSearchItemEntity detailInfo) {
        // Success clears pendingItem, so a later login does not collect the same item again, and
        // marks the item collected in the adapter. Failure keeps pendingItem and only shows a
        // toast.
        if (isSuccessful) {
            pendingItem = null;
            resultAdapter.setItemCollect(detailInfo);
            WenkuToast.showShort(this, getString(R.string.add_online_class_success));
        } else {
            WenkuToast.showShort(this, getString(R.string.add_online_class_fail));
        }
    }

    @Override
    public void onEvent(Event event) {
        switch (event.getType()) {
            // Event 99 carries a single String, which is passed to the adapter to mark that item
            // collected.
            case 99:
                if (resultAdapter != null && event.getData() != null
                        && event.getData() instanceof String) {
                    String url = (String) event.getData();
                    resultAdapter.setItemCollect(url);
                }
                break;
            // Event 100 carries a List, and only its first entry is passed to the adapter to clear
            // that item's collected mark. An empty list changes nothing.
            case 100:
                if (resultAdapter != null && event.getData() != null
                        && event.getData() instanceof List
                ) {
                    List<String> urls = (List<String>) event.getData();
                    if (urls != null && urls.size() > 0) {
                        resultAdapter.setItemUnCollect(urls.get(0).toString());
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * A single-method callback that takes a search string; FindAnswerSearchView receives it in
     * initSearchView.
     */
    public interface LoadUrlListener {
        void loadUrl(String url);
    }

    /**
     * The one place that starts a search. An empty or null keyword only shows a toast and leaves
     * the current state alone.
     */
    public LoadUrlListener loadUrlListener = new LoadUrlListener() {
        @Override
        public void loadUrl(String keyword) {
            if (!TextUtils.isEmpty(keyword)) {
                if (filterManager != null) {
                    // Filters go back to their backed-up defaults, so each new keyword starts
                    // without the previous filter picks.
                    filterManager.restoreBackupDefaults();
                }
                hideInputMethod();
                mKeyWord = keyword;
                searchView.mSearchEditeText.setText(mKeyWord);
                // Puts the search bar into result mode: no clear button, the "取消" label (which the
                // operate button reads to decide to close), no cursor and the history list hidden.
                searchView.mClearView.setVisibility(View.GONE);
                searchView.mSearchOperateText.setText("取消");
                searchView.mSearchOperateText.setTextColor(getResources().getColor(R.color.color_777777));
                searchView.mSearchEditeText.setCursorVisible(false);
                searchView.mRecyclerView.setVisibility(View.GONE);
                // History is saved before the request, so it is kept even if the search later
                // fails.
                recordSearchHistory(mKeyWord);
                searchPresenter.search(buildSearchRequest(mKeyWord));
            } else {
                WenkuToast.showPromptToast("关键词不能为空");
            }
        }
    };
    /**
     * Tapping the edit text reopens the history panel with the current keyword and shows the
     * keyboard.
     */
    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (view.getId() == R.id.fs_search_edit_text) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    showSearchPanel(mKeyWord);
                    searchView.showInputMethod();
                    // Cleared after showSearchPanel has copied it into the edit text, so later
                    // filter re-searches and network retries run with no keyword until loadUrl
                    // sets one.
                    mKeyWord = "";
                }
            }
            // Returning false lets the edit text still handle the touch for focus and cursor
            // placement.
            return false;
        }
    };

    private void handleFilterSelected(int position) {
    }

    private void initNetErrorView() {
        networkErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry happens only when a keyword is set. It repeats the same steps initViews
                // uses for an intent keyword, including hiding the keyboard after 300 ms.
                if (!TextUtils.isEmpty(mKeyWord)) {
                    searchView.mSearchEditeText.setText(mKeyWord);
                    loadUrlListener.loadUrl(searchView.mSearchEditeText.getText().toString().trim());
                    TaskExecutor2.scheduleTaskOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideInputMethod();
                        }
                    }, 300L);
                }
            }
        });

    }

    @Override
    public void showNoNetView(boolean show) {
        // Visibility changes only when the no-network view is not already in the requested state.
        if (show) {
            if (networkErrorView != null && networkErrorView.getVisibility() != View.VISIBLE) {
                networkErrorView.setVisibility(View.VISIBLE);
            }
        } else {
            if (networkErrorView != null && networkErrorView.getVisibility() == View.VISIBLE) {
                networkErrorView.setVisibility(View.GONE);
            }
        }
    }
}
