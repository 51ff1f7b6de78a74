/*
 * Shows a two-column, paged grid of AnswerSearchItemEntity rows for the source type in sourceType,
 * with a delete mode for removing several rows at once. initViews wires the views and creates the
 * adapter and MyAnswerPresenter, then asks for the first page. The presenter reports back through
 * the AnswerListView callbacks: getAllMyAnswer for the first page, loadMore for later pages,
 * notifyData after a deletion, and the no-data, failure and no-login hooks. The adapter reports
 * selection changes through selectChangeListener, which sets allSelected and selectedCount; the
 * toolbar helpers read these. Four event types from the shared EventDispatcher patch the adapter
 * in place; they are registered in initViews and removed in onDestroy.
 */
package com.baidu.wenku.onlineclass.myonlineclass;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.eventcomponent.EventHandler;
import com.baidu.wenku.findanswer.R;
import com.baidu.wenku.findanswer.base.view.AnswerEmptyView;
import com.baidu.wenku.findanswer.base.view.FindAnswerFooterView;
import com.baidu.wenku.findanswer.entity.AnswerSearchItemEntity;
import com.baidu.wenku.findanswer.main.protocol.OnItemClickListener;
import com.baidu.wenku.findanswer.myanswer.view.protocol.AnswerListView;
import com.baidu.wenku.findanswer.myanswer.view.protocol.IAllSelectChangeListener;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseActivity;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

import java.util.List;

public class MyOlClassActivity extends BaseActivity implements EventHandler, AnswerListView {
    public LinearLayout selectAllLayout;
    public ImageView selectAllIcon;
    public IRecyclerView listView;
    public FindAnswerFooterView footerView;
    public MyOlclassAdapter adapter;
    public WKTextView cancelSelectText;
    public WKTextView deleteButton;
    public ImageView backButton;
    public ImageView editButton;
    public AnswerEmptyView emptyView;
    public MyAnswerPresenter presenter;

    //页面来源分类
    public String sourceType = "wangke";
    //删除状态
    public boolean isDeleteStatus = false;
    //选择 的数目
    public int selectedCount;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_my_olclass_page;
    }

    /**
     * Reads nothing beyond the base class, so sourceType keeps its default value.
     */
    @Override
    public void getExtraData(Intent intent) {
        super.getExtraData(intent);

    }

    @Override
    public void initViews() {
        selectAllLayout = findViewById(R.id.all_my_answer_select_all);
        selectAllIcon = findViewById(R.id.all_my_answer_select_all_icon);
        backButton = findViewById(R.id.back_btn);
        editButton = findViewById(R.id.edit_btn);
        editButton.setVisibility(View.GONE);
        cancelSelectText = findViewById(R.id.all_my_answer_select_cancel);
        deleteButton = findViewById(R.id.all_my_answer_select_delete);
        emptyView = findViewById(R.id.all_my_answer_list_empty);
        emptyView.setOnEmptyBtnClickListener(new AnswerEmptyView.OnEmptyBtnClickListener() {
            @Override
            public void onBtnClick() {
                // The empty-state button sends event type 101 with an empty string payload, then
                // finishes this page.
                EventDispatcher.getInstance().sendEvent(new Event(101, ""));
                closePage();
            }

            @Override
            public void onErrorClick() {

            }
        });

        listView = findViewById(R.id.all_my_answer_listview);

        selectAllLayout.setOnClickListener(onClickListener);
        backButton.setOnClickListener(onClickListener);
        editButton.setOnClickListener(onClickListener);
        cancelSelectText.setOnClickListener(onClickListener);
        deleteButton.setOnClickListener(onClickListener);

        // The presenter must exist before loadFirstPage below, and before any click can reach
        // presenter.setAnswers.
        presenter = new MyAnswerPresenter(this);

        emptyView.setVisibility(View.GONE);
        // The adapter is still null here, so the non-delete branch leaves the edit button hidden.
        // It only appears once getAllMyAnswer receives rows.
        updateToolbarState();

        initRecyclerView();
        presenter.loadFirstPage(sourceType);

        // Each type registered here has a matching removal in onDestroy; adding a type means
        // adding both calls, or the dispatcher keeps a reference to a finished activity.
        EventDispatcher.getInstance().addEventHandler(54, this);
        EventDispatcher.getInstance().addEventHandler(55, this);
        EventDispatcher.getInstance().addEventHandler(64, this);
        EventDispatcher.getInstance().addEventHandler(56, this);
    }

    private void closePage() {
        finish();
    }

    @Override
    public void onDestroy() {
        // Handlers are removed before super.onDestroy so no event reaches this page while it is
        // being torn down.
        EventDispatcher.getInstance().removeEventHandler(54, this);
        EventDispatcher.getInstance().removeEventHandler(55, this);
        EventDispatcher.getInstance().removeEventHandler(64, this);
        EventDispatcher.getInstance().removeEventHandler(56, this);
        super.onDestroy();
    }

    private void initRecyclerView() {
        adapter = new MyOlclassAdapter(this);
        listView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter.setOnItemClickListener(itemClickListener);
        adapter.setIAllSelectChangeListener(selectChangeListener);

        // Change animations are turned off so that rebinding a changed item, such as a selection
        // toggle, updates it in place without a cross-fade.
        RecyclerView.ItemAnimator itemAnimator = listView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        listView.setLoadMoreEnabled(true);

        footerView = new FindAnswerFooterView(this);
        listView.setLoadMoreFooterView(footerView);
        listView.setIAdapter(adapter);
        listView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (listView == null) {
                    return;
                }

                // A next page is requested only when rows already exist and the footer is not
                // already loading. Load-more is switched off first so repeated scroll triggers
                // don't send duplicate requests; loadMore or onNoMoreData sets it again.
                if (adapter.getItemCount() > 0 && footerView != null && !footerView.isRefreshing()) {
                    footerView.onStart();
                    listView.setLoadMoreEnabled(false);
                    presenter.loadNextPage(sourceType);
                }
            }
        });
    }

    /**
     * A null list is treated as an error, and an empty list as the no-answer state; in both cases
     * the edit button and footer are hidden. A non-empty list goes to the adapter with true, where
     * loadMore passes false.
     */
    @Override
    public void getAllMyAnswer(List<AnswerSearchItemEntity> answers) {
        if (answers != null) {
            if (answers.size() == 0) {
                editButton.setVisibility(View.GONE);
                emptyView.showNoAnswerView(sourceType);
                footerView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                if (!isDeleteStatus) {
                    editButton.setVisibility(View.VISIBLE);
                }
                adapter.setResultData(answers, true);
                // A first page with fewer than 18 rows is taken as the whole list. For example, 12
                // rows shows the no-more footer and stops load-more, while 18 rows leaves it on.
                if (answers.size() < 18) {
                    footerView.showNoMoreData(false);
                    listView.setLoadMoreEnabled(false);
                } else {
                    listView.setLoadMoreEnabled(true);
                }
            }
        } else {
            editButton.setVisibility(View.GONE);
            emptyView.showErrorView();
            footerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadMore(List<AnswerSearchItemEntity> answers) {
        if (listView == null || footerView == null || adapter == null || editButton == null) {
            return;
        }
        LogUtils2.d("myanswer", "---------我的答案界面----加载更多数据");
        // Load-more is turned back on and the footer spinner is stopped before the branches below,
        // which may switch it off again.
        listView.setLoadMoreEnabled(true);
        footerView.setVisibility(View.VISIBLE);
        footerView.onComplete();
        if (answers != null) {
            // An empty or short page (fewer than 18 rows) ends paging. A null page shows the
            // footer error and leaves load-more on, so scrolling again retries.
            if (answers.size() == 0) {
                footerView.showNoMoreData(false);
                listView.setLoadMoreEnabled(false);
            } else {
                if (emptyView != null) {
                    emptyView.setVisibility(View.GONE);
                }
                if (answers.size() < 18) {
                    footerView.showNoMoreData(false);
                    listView.setLoadMoreEnabled(false);
                } else {
                    listView.setLoadMoreEnabled(true);
                }
            }
        } else {
            footerView.onError();
            listView.setLoadMoreEnabled(true);
        }

        adapter.setResultData(answers, false);
    }

    @Override
    public void onNoMoreData() {
        // The footer is only finished when a request is in flight, so a late call does not disturb
        // an idle footer.
        if (footerView != null && footerView.isRefreshing()) {
            footerView.onComplete();
            footerView.showNoMoreData(false);
        }
        if (listView != null) {
            listView.setLoadMoreEnabled(false);
        }
    }

    @Override
    public void onLoadFail() {
        // A failed load shows the error view, as for a null first page.
        if (footerView != null) {
            footerView.setVisibility(View.GONE);
            if (footerView.isRefreshing()) {
                footerView.onComplete();
            }
        }
        if (listView != null) {
            listView.setLoadMoreEnabled(false);
        }
        if (emptyView != null) {
            emptyView.showErrorView();
        }
    }

    @Override
    public void onLoadNoLoginData() {
        getAllMyAnswer(null);
    }

    @Override
    public void notifyData(List<AnswerSearchItemEntity> answers) {
        // Runs with the deleted rows. It removes them from the adapter, leaves delete mode, clears
        // select-all, and then decides whether to reload.
        if (answers != null && adapter != null) {
            adapter.notifyDeleteData(answers);
            // The flag is cleared before updateToolbarState so that it takes the normal-mode
            // branch and can show the edit button again if rows remain.
            isDeleteStatus = false;
            allSelected = false;
            updateSelectAllIcon(allSelected);
            updateToolbarState();
            adapter.setDeleteStatus(isDeleteStatus);

            // If the grid is now empty, the first page is reloaded, but only for a logged-in
            // account.
            if (adapter.getItemCount() == 0) {
                if (ServiceLocator.getInstance().getAccountService().isLogin()) {
                    if (presenter != null) {
                        presenter.loadFirstPage(sourceType);
                    }
                }
            } else {
                // A partly filled grid is refilled from the first page after 200 ms. For example,
                // with 20 rows and 5 deleted, 15 < 18 triggers the reload; with 0 rows this branch
                // is not reached.
                if (adapter.getItemCount() < 18) {
                    if (listView == null || footerView == null) {
                        return;
                    }
                    if (adapter.getItemCount() > 0) {
                        listView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                presenter.loadFirstPage(sourceType);
                            }
                        }, 200L);
                    }
                }
            }
            WenkuToast.showPromptToast(getString(R.string.remove_answer_success));
        } else {
            WenkuToast.showPromptToast("删出数据失败");
        }
    }

    /**
     * Delete mode hides the back and edit buttons. Leaving it restores the back button, and the
     * edit button while the list has rows.
     */
    private void updateToolbarState() {
        if (isDeleteStatus) {
            selectAllLayout.setVisibility(View.VISIBLE);
            cancelSelectText.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.GONE);
            editButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.VISIBLE);

            // When delete mode starts, the delete button's enabled state is refreshed from the
            // current selectedCount.
            updateDeleteButtonState();
        } else {
            selectAllLayout.setVisibility(View.GONE);
            cancelSelectText.setVisibility(View.GONE);
            backButton.setVisibility(View.VISIBLE);
            if (adapter != null && adapter.getItemCount() > 0) {
                editButton.setVisibility(View.VISIBLE);
            }

            deleteButton.setVisibility(View.GONE);
        }
    }

    private void updateDeleteButtonState() {
        // The delete button is enabled only while at least one row is selected.
        if (selectedCount > 0) {
            deleteButton.setEnabled(true);
        } else {
            deleteButton.setEnabled(false);
        }
    }

    private void updateSelectAllIcon(boolean isSelected) {
        if (isSelected) {
            selectAllIcon.setImageDrawable(getResources().getDrawable(R.drawable.my_answer_select_icon));
        } else {
            selectAllIcon.setImageDrawable(getResources().getDrawable(R.drawable.my_answer_select_blank_icon));
        }
    }

    /**
     * 事件监听
     *
     * @param event 事件
     */
    @Override
    public void onEvent(Event event) {
        // The payload is checked for type in each case before it is cast, so an event of a known
        // type with an unexpected payload is ignored.
        switch (event.getType()) {
            case 54:
                // Type 54 hands its String payload to the adapter to add a row.
                if (adapter != null && event.getData() != null && event.getData() instanceof String) {
                    final String data = (String) event.getData();
                    adapter.notifyAddNativeData(data);
                    LogUtils2.d("addAnswer", "-----------我的答案页面-------添加答案通知");
                }
                break;
            case 55:
                // Type 55 carries a List. Only a single-element list removes a row, keyed by that
                // element's toString(); a longer list only triggers the empty check. An emptied
                // grid reloads the first page when logged in.
                if (adapter != null && event.getData() != null && event.getData() instanceof List) {
                    final List list = (List) event.getData();
                    if (list != null && list.size() > 0) {
                        LogUtils2.d("addAnswer", "-------------我的答案页面-----删除答案通知 size:" + list.size());
                        if (list.size() == 1 && list.get(0) != null) {
                            adapter.notyfyDeleteItem(list.get(0).toString());
                        }
                        if (adapter.getItemCount() == 0) {
                            if (ServiceLocator.getInstance().getAccountService().isLogin()) {
                                if (presenter != null) {
                                    presenter.loadFirstPage(sourceType);
                                }
                            }
                        }
                    }
                }
                break;
            case 64:
                LogUtils2.d("-------------------改变图书顺序");
                if (event.getData() != null && event.getData() instanceof String) {
                    final String data = (String) event.getData();
                    // The adapter update for type 64 is posted 500 ms later through listView, so
                    // it runs on the UI thread after the current event returns.
                    listView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adapter.modifyMyAnswerPosition(data);
                        }
                    }, 500L);

                }

                break;
            case 56:

                if (event.getData() != null && event.getData() instanceof String) {
                    final String data = (String) event.getData();
                    // Type 56 follows the same 500 ms deferred pattern as type 64, with a
                    // different adapter method.
                    listView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adapter.modifyMyAnswerDownload(data);
                        }
                    }, 500L);

                }
                break;
            default:
                break;
        }
    }

    public OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position, Object data) {
            // A tap opens the online catalog for the row's answerId with the value 4 and records
            // the action code "50078"; non-entity data is ignored.
            if (data != null && data instanceof AnswerSearchItemEntity) {
                final AnswerSearchItemEntity answerEntity = (AnswerSearchItemEntity) data;
                BusinessServiceHub
                        .getInstance()
                        .getPageNavigator().openOnlineCatalog(MyOlClassActivity.this, answerEntity.answerId, 4);
                CtjManager.getInstance().addAct("50078");
            }
        }

        @Override
        public void addOrRemove(int position, Object addOrRemove) {

        }
    };

    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int vId = v.getId();
            // Select-all works only in delete mode. Each tap flips allSelected, updates the icon,
            // then selects or clears every row in the adapter.
            if (vId == R.id.all_my_answer_select_all) {
                //全选
                if (!isDeleteStatus) {
                    return;
                }
                allSelected = !allSelected;
                updateSelectAllIcon(allSelected);
                if (allSelected) {
                    if (adapter != null) {
                        adapter.setSelectAll();
                    }
                } else {
                    if (adapter != null) {
                        adapter.setUnSelectAll();
                    }
                }
            } else if (vId == R.id.back_btn) {
                closePage();
            } else if (vId == R.id.edit_btn) {
                // The edit button only enters delete mode and the cancel text only leaves it; each
                // updates the toolbar and then tells the adapter.
                if (!isDeleteStatus) {
                    isDeleteStatus = !isDeleteStatus;
                    updateToolbarState();
                    if (adapter != null) {
                        adapter.setDeleteStatus(isDeleteStatus);
                    }
                }
            } else if (vId == R.id.all_my_answer_select_cancel) {
                if (isDeleteStatus) {
                    isDeleteStatus = !isDeleteStatus;
                    updateToolbarState();
                    if (adapter != null) {
                        adapter.setDeleteStatus(isDeleteStatus);
                    }
                }
            } else if (vId == R.id.all_my_answer_select_delete) {
                if (isDeleteStatus) {
                    // Deletion is refused without a network connection, with a toast. Otherwise
                    // the adapter's selected rows are handed to the presenter.
                    if (!NetworkUtils2.isNetworkAvailable(MyOlClassActivity.this)) {
                        WenkuToast.showPromptToast("网络异常，请稍后重试");
                        return;
                    }
                    if (adapter != null) {
                        presenter.setAnswers(adapter.getDeleteItems());
                    }
                }
            }
        }
    };

    /**
     * Shared by the select-all click handler, selectChangeListener and notifyData, which resets it
     * after a deletion.
     */
    public boolean allSelected = false;
    public IAllSelectChangeListener selectChangeListener = new IAllSelectChangeListener() {
        @Override
        public void onAllSelectChanged(boolean allSelect) {
            // The adapter reports when the selection becomes complete or incomplete through single
            // taps, so the select-all icon follows manual selection.
            allSelected = allSelect;
            updateSelectAllIcon(allSelected);
        }

        @Override
        public void onSelectedCountChanged(int count) {
            selectedCount = count;
            if (count > 0) {
                // The delete label shows the selection size: a count of 3 gives "删除（3）", and a
                // count of 0 falls back to the plain label.
                deleteButton.setText("删除（" + count + "）");
            } else {
                deleteButton.setText("删除");
            }
            updateDeleteButtonState();
        }
    };
}
