/*
 * Shows a paged list of answers for the section passed in the intent, opens an answer on tap, adds
 * it to the user's list on request, and keeps each row's collected state in step with app-wide
 * events. initViews relies on titleParams and section already being read by getExtraData, then
 * creates the presenter and asks for the first page, or shows the error view when offline. The
 * presenter answers through loadFirstAnswer, loadMore, onLoadFail and addAnswerToMyList, which
 * switch between list, footer, empty and error states and turn load-more on or off by comparing
 * counts with presenter.getTotal(). pendingAnswer links an add click to a retry after login.
 */
package com.baidu.wenku.findanswer.hotnewanswer;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.eventcomponent.EventHandler;
import com.baidu.wenku.findanswer.R;
import com.baidu.wenku.findanswer.base.view.AnswerEmptyView;
import com.baidu.wenku.findanswer.base.view.FindAnswerFooterView;
import com.baidu.wenku.findanswer.entity.AnswerSearchItemEntity;
import com.baidu.wenku.findanswer.hotnewanswer.presenter.HotNewAnswerPresenter;
import com.baidu.wenku.findanswer.hotnewanswer.view.HotNewAnswerView;
import com.baidu.wenku.findanswer.main.adapter.HotAnswerAdapter;
import com.baidu.wenku.findanswer.main.protocol.OnItemClickListener;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.listener.ILoginListener;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseActivity;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

import java.util.List;

public class HotNewAnswerActivity extends BaseActivity implements EventHandler, HotNewAnswerView, ILoginListener {

    /**
     * Intent extra key for the section string that is passed to every first-page and next-page
     * request.
     */
    public static final String PARAMS_SECTION = "answer_section";

    /**
     * Intent extra key for the page title; when it is missing or empty the layout's own title text
     * stays.
     */
    public static final String BUNDLE_HOT_ANSWER_TITLE_PARAMS = "hot_answer_title_params";

    public WKTextView titleView;

    public View backButton;

    public IRecyclerView recyclerView;

    public AnswerEmptyView emptyView;

    public HotAnswerAdapter adapter;

    public FindAnswerFooterView footerView;

    public HotNewAnswerPresenter presenter;

    public String titleParams;

    public String section;

    /**
     * Answer from the latest add click; it is cleared only when adding succeeds, so a login with
     * request code 36 can add the same item again.
     */
    public AnswerSearchItemEntity pendingAnswer;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_hot_new_answer_page;
    }

    @Override
    public void getExtraData(Intent intent) {
        super.getExtraData(intent);
        titleParams = intent.getStringExtra(BUNDLE_HOT_ANSWER_TITLE_PARAMS);
        section = intent.getStringExtra(PARAMS_SECTION);
    }

    @Override
    public void initViews() {
        super.initViews();
        // Registered here and removed in onDestroy, so login callbacks reach this activity only
        // while it is alive.
        BusinessServiceHub.getInstance().getWenkuBusinessManager().addLoginListener(this);
        presenter = new HotNewAnswerPresenter(this);
        titleView = findViewById(R.id.title);
        if (!TextUtils.isEmpty(titleParams)) {
            titleView.setText(titleParams);
        }
        backButton = findViewById(R.id.back_btn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        initRecyclerView();
        // Offline starts go straight to the error view; its retry button calls loadFirstPage with
        // the same section.
        boolean isNet = NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext());
        if (isNet) {
            presenter.loadFirstPage(section);
        } else {
            showErrorView();
        }
        // Event 54 carries an answer id to mark as collected and event 55 a list whose first entry
        // is marked uncollected; both handlers are removed in onDestroy.
        EventDispatcher.getInstance().addEventHandler(54, this);
        EventDispatcher.getInstance().addEventHandler(55, this);
    }

    private void initRecyclerView() {
        recyclerView = findViewById(R.id.all_hot_new_answer_recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HotAnswerAdapter(this);
        footerView = new FindAnswerFooterView(this);
        footerView.setFromType(1);
        recyclerView.setLoadMoreFooterView(footerView);
        recyclerView.setLoadMoreEnabled(true);
        adapter.setOnItemClickListener(itemClickListener);
        recyclerView.setIAdapter(adapter);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setFocusable(false);
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (recyclerView == null) {
                    return;
                }
                // A next page is requested only when the list already has items and the footer is
                // not already loading; load-more is switched off until loadMore turns it back on,
                // so fast scrolling cannot send duplicate requests.
                if (adapter.getItemCount() > 0 && footerView != null && !footerView.isRefreshing()) {
                    footerView.onStart();
                    recyclerView.setLoadMoreEnabled(false);
                    presenter.loadNextPage(section);
                }
            }
        });
        emptyView = findViewById(R.id.all_hot_new_amnswer_empty);
        emptyView.setOnEmptyBtnClickListener(new AnswerEmptyView.OnEmptyBtnClickListener() {

            @Override
            public void onBtnClick() {
                // Event 59 with empty data is sent before the page closes, so other handlers can
                // react to the empty-state button.
                EventDispatcher.getInstance().sendEvent(new Event(59, ""));
                finishActivity();
            }

            @Override
            public void onErrorClick() {
                if (presenter != null) {
                    presenter.loadFirstPage(section);
                }
            }
        });
    }

    public OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View v, int position, Object data) {
            // The instanceof check already rejects null, so any other kind of data is ignored.
            if (data != null && data instanceof AnswerSearchItemEntity) {
                AnswerSearchItemEntity item = (AnswerSearchItemEntity) data;
                BusinessServiceHub.getInstance().getPageNavigator().showTab(HotNewAnswerActivity.this, item.answerId, 2);
            }
        }

        @Override
        public void addOrRemove(int position, Object data) {
            if (data != null && data instanceof AnswerSearchItemEntity) {
                // Kept so that, if the presenter needs a login first, onLoginSuccess can repeat
                // the add for this item.
                pendingAnswer = (AnswerSearchItemEntity) data;
                if (presenter != null) {
                    presenter.addToMyList(HotNewAnswerActivity.this, pendingAnswer);
                }
            }
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishActivity();
    }

    private void finishActivity() {
        finish();
    }

    @Override
    public void onDestroy() {
        BusinessServiceHub.getInstance().getWenkuBusinessManager().removeLoginListener(this);
        EventDispatcher.getInstance().removeEventHandler(54, this);
        EventDispatcher.getInstance().removeEventHandler(55, this);
        super.onDestroy();
    }

    @Override
    public void onEvent(Event event) {
        int eventId = event.getType();
        switch (eventId) {
            case 54:
                if (adapter != null && event.getData() != null && event.getData() instanceof String) {
                    String answerID = (String) event.getData();
                    adapter.setItemCollect(answerID);
                }
                break;
            case 55:
                if (adapter != null && event.getData() != null && event.getData() instanceof List) {
                    List answerList = (List) event.getData();
                    if (answerList != null && answerList.size() > 0) {
                        // Only the first entry is used, and toString turns it into the id string
                        // that setItemCollect's counterpart expects.
                        adapter.setItemUnCollect(answerList.get(0).toString());
                    }
                }
                break;
        }
    }

    @Override
    public void onLoginSuccess(int requestCode) {
        // retry adding the answer that was selected before the login
        if (requestCode == 36) {
            if (pendingAnswer != null && presenter != null) {
                presenter.addToMyList(this, pendingAnswer);
            }
        }
    }

    @Override
    public void loadFirstAnswer(List<AnswerSearchItemEntity> list) {
        // The footer's loading state is ended first, whatever the list contains.
        footerView.onComplete();
        if (null != list) {
            if (list.size() == 0) {
                showEmptyView();
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                // Example: with a total of 50 and 20 items received, nextPage advances the
                // presenter's page and load-more stays on; with 50 or more received, the footer
                // shows its no-more state and scrolling stops requesting.
                if (list.size() >= presenter.getTotal()) {
                    footerView.showNoMoreView();
                    recyclerView.setLoadMoreEnabled(false);
                } else {
                    presenter.nextPage();
                    footerView.setVisibility(View.VISIBLE);
                    recyclerView.setLoadMoreEnabled(true);
                }
                adapter.refreshData(list, true);
            }
        } else {
            showEmptyView();
        }
    }

    @Override
    public void loadMore(List<AnswerSearchItemEntity> list) {
        footerView.onComplete();
        if (null != list) {
            if (list.size() == 0) {
                footerView.showNoMoreView();
                recyclerView.setLoadMoreEnabled(false);
            } else {
                // The count is read before this page is handed to the adapter below. For example,
                // with a total of 30, 20 items shown and 10 just received, 20 < 30, so one more
                // request is made, and its empty reply then ends paging through the branch above.
                if (adapter.getItemCount() >= presenter.getTotal()) {
                    footerView.showNoMoreView();
                    recyclerView.setLoadMoreEnabled(false);
                } else {
                    footerView.setVisibility(View.VISIBLE);
                    presenter.nextPage();
                    recyclerView.setLoadMoreEnabled(true);
                }
            }
        } else {
            // A null list is treated as a failed page: the footer shows its error state and
            // load-more is turned back on, so the next scroll to the bottom retries the same page.
            footerView.onError();
            recyclerView.setLoadMoreEnabled(true);
        }
        // Runs on every branch, including an empty or null page, after the footer and load-more
        // state are set.
        adapter.refreshData(list, false);
    }

    private void showEmptyView() {
        // The empty state hides the list with INVISIBLE and clears the adapter, whereas
        // showErrorView uses GONE and leaves the loaded items in the adapter.
        footerView.setVisibility(View.GONE);
        emptyView.showNoHotEmptyView();
        recyclerView.setLoadMoreEnabled(false);
        recyclerView.setVisibility(View.INVISIBLE);
        adapter.clear();
    }

    private void showErrorView() {
        emptyView.showErrorView();
        recyclerView.setLoadMoreEnabled(false);
        recyclerView.setVisibility(View.GONE);
        footerView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadFail() {
        // Each view is null-checked before use; the footer is hidden and stopped, and the error
        // view's retry starts over from the first page.
        if (footerView != null) {
            footerView.setVisibility(View.GONE);
            if (footerView.isRefreshing()) {
                footerView.onComplete();
            }
        }
        if (recyclerView != null) {
            recyclerView.setLoadMoreEnabled(false);
        }
        if (emptyView != null) {
            emptyView.showErrorView();
        }
    }

    @Override
    public void onLoginFailed() {

    }

    @Override
    public void onLogoutSuccess() {

    }

    @Override
    public void addAnswerToMyList(boolean result, AnswerSearchItemEntity answerItemEntity) {
        // On success pendingAnswer is cleared so a later login does not add the item again; on
        // failure it is kept, and onLoginSuccess with code 36 retries it.
        if (result) {
            WenkuToast.showShort(this, getString(R.string.add_answer_success));
            pendingAnswer = null;
            adapter.setItemCollect(true, answerItemEntity);
        } else {
            WenkuToast.showShort(this, getString(R.string.add_answer_fail));
            adapter.setItemCollect(false, answerItemEntity);
        }
    }
}
