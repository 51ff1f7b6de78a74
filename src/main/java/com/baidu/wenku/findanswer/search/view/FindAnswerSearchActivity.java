/*
 * Activity for searching answers by keyword or barcode, with filter tabs and a paged result list.
 * Every search goes through loadUrlListener, which updates the bar, saves history and asks
 * AnswerSearchPresenter for results. The query comes from buildSearchQuery, which combines the
 * filter manager's state with the text. The presenter reports back through the AnswerSearchView
 * callbacks, and the listener classes reach private state through the static accessors at the end.
 * Login callbacks and events 54 and 55 keep the adapter's collected marks in step.
 */
package com.baidu.wenku.findanswer.search.view;

import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.aspsine.irecyclerview.IRecyclerView;
import com.baidu.wenku.base.view.widget.NetworkErrorView;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.eventcomponent.EventHandler;
import com.baidu.wenku.findanswer.R;
import com.baidu.wenku.findanswer.base.data.search.model.AnswerQuery;
import com.baidu.wenku.findanswer.base.view.AnswerEmptyView;
import com.baidu.wenku.findanswer.base.view.FindAnswerFooterView;
import com.baidu.wenku.findanswer.entity.AnswerSearchItemEntity;
import com.baidu.wenku.findanswer.entity.AnswerTopCardEntity;
import com.baidu.wenku.findanswer.filter.manager.SearchFilterShowManager;
import com.baidu.wenku.findanswer.filter.view.FindAnswerFilterLayout;
import com.baidu.wenku.findanswer.filter.view.FindAnswerFilterView;
import com.baidu.wenku.findanswer.main.protocol.OnItemClickListener;
import com.baidu.wenku.findanswer.pubhelp.UserPublishHelpActivity;
import com.baidu.wenku.findanswer.search.SearchResultAdapter;
import com.baidu.wenku.findanswer.search.callback.AnswerSearchView;
import com.baidu.wenku.findanswer.search.model.bean.AnswerSearchHistoryBean;
import com.baidu.wenku.findanswer.search.model.history.AnswerSearchHistoryDao;
import com.baidu.wenku.findanswer.search.presenter.AnswerSearchPresenter;
import com.baidu.wenku.findanswer.search.widget.FindAnswerSearchView;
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

public class FindAnswerSearchActivity extends BaseActivity implements EventHandler, AnswerSearchView, ILoginListener {
    public static final String KEYWORD = "keyword";
    public static final String FROM = "from";
    /**
     * Last searched keyword. Queries, retries and the adapter read it, and it is cleared when the
     * user presses the search field.
     */
    public String mKeyWord;
    /**
     * Taken from the intent extra "from", default 0.
     */
    public int mFrom;
    public FindAnswerSearchView searchView;
    public FindAnswerFilterView filterView;
    public View topFilterView;
    public View resultContainer;
    public AnswerEmptyView emptyView;
    public NetworkErrorView networkErrorView;
    public SearchFilterShowManager filterShowManager;
    public IRecyclerView recyclerView;
    public FindAnswerFooterView footerView;
    public AnswerSearchPresenter presenter;
    public SearchResultAdapter adapter;
    /**
     * Category read from the shared preference "answer_section", default "university", and passed
     * to the filter manager.
     */
    public String sectionType;
    /**
     * Entity waiting to be collected. It is set before each collect attempt, cleared only when the
     * collect succeeds, and retried after a login.
     */
    public AnswerSearchItemEntity pendingItem;

    /**
     * Reads the keyword and source from the intent and creates the filter manager for the stored
     * category. setupFilterListeners and every query built later use this manager.
     */
    @Override
    public void getExtraData(Intent intent) {
        super.getExtraData(intent);
        this.mKeyWord = intent.getStringExtra(KEYWORD);
        this.mFrom = intent.getIntExtra(FROM, 0);
        this.sectionType = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getString("answer_section", "university");
        this.filterShowManager = new SearchFilterShowManager();
        this.filterShowManager.setCategory(this.sectionType);
    }

    @Override
    public boolean hasBaseStatusBar() {
        return true;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_find_answer_search_layout;
    }

    /**
     * Binds views, creates the presenter and wires listeners. It then either runs the passed-in
     * search or prepares the bar for typing, and finally registers for login and collect events.
     */
    @Override
    public void initViews() {
        super.initViews();
        overridePendingTransition(R.anim.fade_in_short, R.anim.none);
        initSearchView();
        this.emptyView = (AnswerEmptyView) findViewById(R.id.search_result_empty);
        this.topFilterView = findViewById(R.id.rl_top_filter);
        this.recyclerView = (IRecyclerView) findViewById(R.id.search_result_list);
        this.resultContainer = findViewById(R.id.search_result_list_rel);
        this.filterView = (FindAnswerFilterView) findViewById(R.id.find_answer_main_filter_select);
        this.networkErrorView = (NetworkErrorView) findViewById(R.id.search_result_no_net);
        this.presenter = new AnswerSearchPresenter(this);
        // This call must come after filterView is found, since it sets a listener on it.
        setupFilterListeners();
        // With a keyword, the search runs at once and the keyboard is hidden 300 ms later. Without
        // one, the history list is shown and the keyboard opens after 500 ms.
        if (!TextUtils.isEmpty(this.mKeyWord)) {
            this.searchView.mSearchEditeText.setText(this.mKeyWord);
            this.loadUrlListener.loadUrl(this.searchView.mSearchEditeText.getText().toString().trim());
            TaskExecutor2.scheduleTaskOnUiThread(new FindAnswerSearchActivity$6(this), 300L);
        } else {
            TaskExecutor2.scheduleTaskOnUiThread(new FindAnswerSearchActivity$1(this), 500L);
            resetSearchInput(null);
        }
        setupNetErrorRetry();
        setupResultList();
        // These registrations are removed in onDestroy; the login listener lets a pending collect
        // resume in onLoginSuccess.
        BusinessServiceHub.getInstance().getWenkuBusinessManager().addLoginListener(this);
        EventDispatcher.getInstance().addEventHandler(54, this);
        EventDispatcher.getInstance().addEventHandler(55, this);
    }

    /**
     * Removes the login and event registrations made in initViews, so neither source keeps calling
     * into a destroyed activity.
     */
    @Override // android.app.Activity
    public void onDestroy() {
        BusinessServiceHub.getInstance().getWenkuBusinessManager().removeLoginListener(this);
        EventDispatcher.getInstance().removeEventHandler(54, this);
        EventDispatcher.getInstance().removeEventHandler(55, this);
        super.onDestroy();
    }

    /**
     * Builds the adapter, the footer and the load-more and empty-view wiring for the result list.
     */
    private void setupResultList() {
        this.adapter = new SearchResultAdapter(this);
        this.adapter.setOnItemClickListener(this.itemClickListener);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.recyclerView.setIAdapter(this.adapter);
        ((DefaultItemAnimator) this.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        this.footerView = new FindAnswerFooterView(this);
        this.footerView.setFromType(4);
        this.recyclerView.setLoadMoreFooterView(this.footerView);
        // Load-more starts enabled; searchStart and onNoMoreData then switch it according to the
        // results.
        this.recyclerView.setLoadMoreEnabled(true);
        this.recyclerView.setOnLoadMoreListener(new FindAnswerSearchActivity$7(this));
        this.emptyView.setOnEmptyBtnClickListener(new FindAnswerSearchActivity$8(this));
    }

    /**
     * Tapping the network error view retries the search for the stored keyword.
     */
    private void setupNetErrorRetry() {
        this.networkErrorView.setOnClickListener(new FindAnswerSearchActivity$5(this));
    }

    private void openPublishHelpPage() {
        UserPublishHelpActivity.start(this);
    }

    /**
     * Finds the search bar and gives it the load-url listener, the field touch listener, the
     * operate click handler and the keyboard-detecting layout listener.
     */
    private void initSearchView() {
        this.searchView = (FindAnswerSearchView) findViewById(R.id.find_answer_search);
        this.searchView.setLoadUrlListener(this.loadUrlListener);
        this.searchView.mSearchEditeText.setOnTouchListener(this.searchTouchListener);
        this.searchView.mSearchOperateText.setOnClickListener(new FindAnswerSearchActivity$10(this));
        try {
            // The registration is wrapped so that a failure is only printed and view setup carries
            // on.
            this.searchView.mSearchEditeText.getViewTreeObserver().addOnGlobalLayoutListener(new FindAnswerSearchActivity$11(this));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The same click listener serves both the tab bar and the manager; the dismiss listener resets
     * the tab bar whenever the panel closes.
     */
    private void setupFilterListeners() {
        this.filterView.setOnItemClickListener(this.filterClickListener);
        this.filterShowManager.setOnItemClickListener(this.filterClickListener);
        this.filterShowManager.setOnDismissListener(new FindAnswerSearchActivity$12(this));
    }

    /**
     * These are field initializers, so they run at construction, before initViews passes them to
     * the views.
     */
    public OnItemClickListener itemClickListener = new FindAnswerSearchActivity$9(this);
    public FindAnswerFilterView.ClickListener filterClickListener = new FindAnswerSearchActivity$13(this);
    public FindAnswerFilterLayout.OnSelectListener filterSelectListener = new FindAnswerSearchActivity$2(this);
    public View.OnTouchListener searchTouchListener = new FindAnswerSearchActivity$3(this);
    public LoadUrlListener loadUrlListener = new FindAnswerSearchActivity$4(this);

    /**
     * Single entry point for running a search with a keyword. FindAnswerSearchActivity$4
     * implements it, and it is also handed to the search bar.
     */
    public interface LoadUrlListener {
        void loadUrl(String str);
    }

    private void onFilterTypeChanged(int type) {
    }

    /**
     * Starts from the filter manager's builder so the query carries the current filters. A text
     * that passes the EAN-13 check goes in as a barcode; any other text goes in as a question. For
     * example, a 13-digit string with a valid check digit uses setBarcode, while "grade 7 math"
     * uses setQuestion. Empty or null text adds neither, so the query holds filters only.
     */
    private AnswerQuery buildSearchQuery(String text) {
        AnswerQuery.Builder builder = this.filterShowManager.buildSearchParams();
        if (!TextUtils.isEmpty(text)) {
            if (Ean13Validator.isValidEan13(text)) {
                builder.setBarcode(text);
            } else {
                builder.setQuestion(text);
            }
        }
        return builder.build();
    }

    /**
     * Saves a non-empty keyword with the current time in whole seconds through the history DAO.
     * The milliseconds are divided by 1000 and truncated, so 12,345 ms becomes 12.
     */
    private void recordSearchHistory(String keyWord) {
        if (!TextUtils.isEmpty(keyWord)) {
            AnswerSearchHistoryBean searchHistoryBean = new AnswerSearchHistoryBean();
            searchHistoryBean.mKeyword = keyWord;
            searchHistoryBean.mTime = System.currentTimeMillis() / 1000;
            AnswerSearchHistoryDao.getInstance().saveHistory(searchHistoryBean);
        }
    }

    /**
     * Returns the bar to typing state: it hides the empty view, reloads and shows the history
     * list, and focuses the field with a visible cursor. A non-empty key is also written into the
     * field with the cursor at its end. A null or empty key leaves the field text unchanged.
     */
    private void resetSearchInput(String key) {
        this.emptyView.setVisibility(View.GONE);
        this.searchView.getHistorySearchData();
        this.searchView.mRecyclerView.setVisibility(View.VISIBLE);
        if (key != null && !key.isEmpty()) {
            this.searchView.mSearchEditeText.setText(key);
            this.searchView.mSearchEditeText.setSelection(key.length());
        }
        this.searchView.mSearchEditeText.setCursorVisible(true);
        this.searchView.mSearchEditeText.requestFocus();
    }

    /**
     * Hides the keyboard for whichever view has focus. It does nothing when no view is focused,
     * the service is missing or the view has no window token.
     */
    private void hideInputMethod() {
        InputMethodManager imm = (InputMethodManager) getSystemService("input_method");
        View view = getCurrentFocus();
        if (view != null) {
            IBinder binder = view.getWindowToken();
            if (imm != null && binder != null) {
                imm.hideSoftInputFromWindow(binder, 0);
            }
        }
    }

    @Override // android.app.Activity
    public void finish() {
        ShareManager.getInstance().clearExecutor();
        if (this.searchView != null) {
            this.searchView.hideInputMethod();
        }
        super.finish();
        overridePendingTransition(R.anim.none, R.anim.fade_out_short);
    }

    @Override // com.baidu.wenku.uniformcomponent.listener.ILoginListener
    public void onLoginSuccess(int fromType) {
        if (fromType == 36 && this.pendingItem != null && this.presenter != null) {
            this.presenter.collect(this, this.pendingItem);
        }
    }

    @Override // com.baidu.wenku.uniformcomponent.listener.ILoginListener
    public void onLoginFailed() {
    }

    @Override // com.baidu.wenku.uniformcomponent.listener.ILoginListener
    public void onLogoutSuccess() {
    }

    /**
     * Does nothing until both views are bound. The filter bar is shown in both cases; only the
     * result list is toggled.
     */
    private void setResultVisible(boolean visible) {
        if (this.topFilterView != null && this.recyclerView != null) {
            if (visible) {
                this.topFilterView.setVisibility(View.VISIBLE);
                this.recyclerView.setVisibility(View.VISIBLE);
                return;
            }
            this.topFilterView.setVisibility(View.VISIBLE);
            this.recyclerView.setVisibility(View.GONE);
        }
    }

    @Override // com.baidu.wenku.findanswer.search.callback.AnswerSearchView
    public void searchStart(List<AnswerSearchItemEntity> list, AnswerTopCardEntity cardEntity) {
        if (this.emptyView != null && this.footerView != null && this.recyclerView != null && this.adapter != null) {
            this.adapter.setKeyWord(this.mKeyWord);
            if (list != null && !list.isEmpty()) {
                this.emptyView.setVisibility(View.GONE);
                setResultVisible(true);
                this.footerView.setVisibility(View.VISIBLE);
                this.adapter.setResultData(list, true);
                // The size decides whether paging continues. For example, 12 items shows the
                // no-more footer and turns load-more off, while 20 or more keeps it on.
                if (list.size() < 20) {
                    this.footerView.showNoMoreData(true);
                    this.recyclerView.setLoadMoreEnabled(false);
                } else {
                    this.recyclerView.setLoadMoreEnabled(true);
                }
            } else {
                // A null or empty list shows the empty-search view, whose button opens the
                // publish-help page, and hides the list and footer.
                this.emptyView.showSearchEmptyView();
                setResultVisible(false);
                this.footerView.setVisibility(View.GONE);
            }
        }
    }

    @Override // com.baidu.wenku.findanswer.search.callback.AnswerSearchView
    public void showNoNetView(boolean isVisible) {
        if (isVisible) {
            if (this.networkErrorView != null && this.networkErrorView.getVisibility() != View.VISIBLE) {
                this.networkErrorView.setVisibility(View.VISIBLE);
            }
        } else if (this.networkErrorView != null && this.networkErrorView.getVisibility() == View.VISIBLE) {
            this.networkErrorView.setVisibility(View.GONE);
        }
    }

    @Override // com.baidu.wenku.findanswer.search.callback.AnswerSearchView
    public void loadMore(List<AnswerSearchItemEntity> list) {
        if (this.recyclerView != null) {
            this.recyclerView.setLoadMoreEnabled(true);
        }
        if (this.footerView != null) {
            this.footerView.onComplete();
            this.footerView.setVisibility(View.VISIBLE);
        }
        if (list != null && this.adapter != null) {
            this.adapter.setResultData(list, false);
        }
    }

    @Override // com.baidu.wenku.findanswer.search.callback.AnswerSearchView
    public void onNoMoreData() {
        if (this.recyclerView != null) {
            this.recyclerView.setLoadMoreEnabled(false);
        }
        if (this.footerView != null) {
            this.footerView.showNoMoreData(true);
        }
    }

    @Override // com.baidu.wenku.findanswer.search.callback.AnswerSearchView
    public void addAnswerToMyList(boolean status, AnswerSearchItemEntity entity) {
        if (status) {
            this.pendingItem = null;
            this.adapter.setItemCollect(entity);
            WenkuToast.showShort(this, getString(R.string.add_answer_success));
            return;
        }
        WenkuToast.showShort(this, getString(R.string.add_answer_fail));
    }

    @Override // com.baidu.wenku.eventcomponent.EventHandler
    public void onEvent(Event event) {
        List<String> list;
        switch (event.getType()) {
            case 54:
                if (this.adapter != null && event.getData() != null && (event.getData() instanceof String)) {
                    String answerId = (String) event.getData();
                    this.adapter.setItemCollect(answerId);
                    return;
                }
                return;
            case 55:
                // For example, the list ["a1", "b2"] unmarks only a1.
                if (this.adapter != null && event.getData() != null && (event.getData() instanceof List) && (list = (List) event.getData()) != null && list.size() > 0) {
                    this.adapter.setItemUnCollect(list.get(0).toString());
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Static accessors that let the listener classes reach this activity's private fields and
     * methods; the setters return the value they store.
     */
    public static AnswerQuery queryFor(FindAnswerSearchActivity activity, String text) {
        return activity.buildSearchQuery(text);
    }

    public static AnswerSearchItemEntity setPendingItem(FindAnswerSearchActivity activity, AnswerSearchItemEntity item) {
        activity.pendingItem = item;
        return item;
    }

    public static FindAnswerSearchView getSearchView(FindAnswerSearchActivity activity) {
        return activity.searchView;
    }

    public static void changeFilterType(FindAnswerSearchActivity activity, int type) {
        activity.onFilterTypeChanged(type);
    }

    public static String getKeyWord(FindAnswerSearchActivity activity) {
        return activity.mKeyWord;
    }

    public static AnswerSearchPresenter getPresenter(FindAnswerSearchActivity activity) {
        return activity.presenter;
    }

    public static View getResultContainer(FindAnswerSearchActivity activity) {
        return activity.resultContainer;
    }

    public static SearchFilterShowManager getFilterShowManager(FindAnswerSearchActivity activity) {
        return activity.filterShowManager;
    }

    public static FindAnswerFilterView.ClickListener getFilterClickListener(FindAnswerSearchActivity activity) {
        return activity.filterClickListener;
    }

    /**
     * Storing "" here is what disables the network retry in FindAnswerSearchActivity$5.
     */
    public static String setKeyWord(FindAnswerSearchActivity activity, String keyWord) {
        activity.mKeyWord = keyWord;
        return keyWord;
    }

    public static void showSearchInput(FindAnswerSearchActivity activity, String key) {
        activity.resetSearchInput(key);
    }

    public static FindAnswerFilterView getFilterView(FindAnswerSearchActivity activity) {
        return activity.filterView;
    }

    public static AnswerSearchItemEntity getPendingItem(FindAnswerSearchActivity activity) {
        return activity.pendingItem;
    }

    public static void startPublishHelp(FindAnswerSearchActivity activity) {
        activity.openPublishHelpPage();
    }

    public static void hideKeyboard(FindAnswerSearchActivity activity) {
        activity.hideInputMethod();
    }

    public static IRecyclerView getRecyclerView(FindAnswerSearchActivity activity) {
        return activity.recyclerView;
    }

    public static SearchResultAdapter getAdapter(FindAnswerSearchActivity activity) {
        return activity.adapter;
    }

    public static FindAnswerFooterView getFooterView(FindAnswerSearchActivity activity) {
        return activity.footerView;
    }

    public static LoadUrlListener getLoadUrlListener(FindAnswerSearchActivity activity) {
        return activity.loadUrlListener;
    }

    /**
     * Empty keywords are skipped inside recordSearchHistory, so passing one here stores nothing.
     */
    public static void saveHistory(FindAnswerSearchActivity activity, String keyWord) {
        activity.recordSearchHistory(keyWord);
    }
}
