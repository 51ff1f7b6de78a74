/*
 * Shows the user's saved answers in a three-column grid that loads more pages on scroll, and lets
 * the user switch into a multi-select delete mode. AnswerListPresenter fetches the data and
 * reports back through the AnswerListView methods. The first page arrives through getAllMyAnswer
 * and later pages through loadMore, while deletions come back through notifyData and errors
 * through onLoadFail, onNoMoreData and onLoadNoLoginData. The fields isDeleteStatus, allSelected
 * and selectedCount hold the edit-mode state, which the click listener, the adapter's selection
 * callbacks and the bar-refresh helpers all share. initViews registers four EventDispatcher types,
 * their handlers patch the adapter in place, and onDestroy removes the same four.
 */
package com.baidu.wenku.findanswer.myanswer.view.activity;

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
import com.baidu.wenku.findanswer.myanswer.presenter.AnswerListPresenter;
import com.baidu.wenku.findanswer.myanswer.view.adapter.AllMyAnswerAdapter;
import com.baidu.wenku.findanswer.myanswer.view.protocol.AnswerListView;
import com.baidu.wenku.findanswer.myanswer.view.protocol.IAllSelectChangeListener;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseActivity;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

import java.util.List;

public class AllMyAnswerActivity extends BaseActivity implements EventHandler, AnswerListView {
    /**
     * Created in initRecyclerView, so it is null before initViews has run; most callbacks below
     * null-check it for that reason.
     */
    public AllMyAnswerAdapter adapter;
    public ImageView backButton;
    public IRecyclerView recyclerView;
    public FindAnswerFooterView footerView;
    public ImageView editButton;
    public AnswerListPresenter presenter;
    public AnswerEmptyView emptyView;
    /**
     * True while the select/delete bar is shown. It is passed to adapter.setDeleteStatus whenever
     * it changes, and notifyData resets it after a successful delete.
     */
    public boolean isDeleteStatus = false;
    /**
     * Read from the intent in getExtraData and passed unchanged to every presenter load and to the
     * empty view; it is null if the extra is absent.
     */
    public String section;
    public OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void addOrRemove(int position, Object object) {

        }

        @Override
        public void onItemClick(View view, int positon, Object object) {
            // Only AnswerSearchItemEntity items open a page; any other item type or a null item is
            // ignored.
            if (object != null && (object instanceof AnswerSearchItemEntity)) {

                AnswerSearchItemEntity entity = (AnswerSearchItemEntity) object;
                // Passes the entity's answerId and the fixed value 4 to the page navigator, then
                // records a click statistic with CtjManager.
                BusinessServiceHub.getInstance().getPageNavigator().showTab(AllMyAnswerActivity.this, entity.answerId, 4);

                CtjManager.getInstance().addAct("my_answer_item_click", "act_id", Integer.valueOf(50013));
            }
        }
    };
    public View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // One listener serves all five bar buttons, so each branch dispatches on the clicked
            // view's id.
            int i = v.getId();
            if (i == (R.id.all_my_answer_select_all)) {
                // Select-all only acts in delete mode. The local flag and the icon flip first,
                // then the adapter is told; the adapter may also report back through
                // onAllSelectChanged.
                if (isDeleteStatus) {
                    allSelected = !allSelected;
                    setSelectAllIcon(allSelected);
                    if (allSelected) {
                        if (adapter != null) {
                            adapter.setSelectAll();
                        }
                    } else {
                        if (adapter != null) {
                            adapter.setUnSelectAll();
                        }
                    }
                }
            } else if (i == (R.id.back_btn)) {
                closePage();
            } else if (i == (R.id.edit_btn)) {
                // The edit button only enters delete mode. Leaving it happens through the cancel
                // button or through notifyData after a successful delete.
                if (!isDeleteStatus) {
                    isDeleteStatus = !isDeleteStatus;
                    refreshSelectViews();
                    if (adapter != null) {
                        adapter.setDeleteStatus(isDeleteStatus);
                    }
                }
            } else if (i == (R.id.all_my_answer_select_cancel)) {
                if (isDeleteStatus) {
                    isDeleteStatus = !isDeleteStatus;
                    refreshSelectViews();
                    if (adapter != null) {
                        adapter.setDeleteStatus(isDeleteStatus);
                    }
                }
            } else if (i == (R.id.all_my_answer_select_delete)) {
                if (isDeleteStatus) {
                    // Offline deletes are stopped here with a toast, so the presenter is never
                    // called without a network.
                    if (!NetworkUtils2.isNetworkAvailable(AllMyAnswerActivity.this)) {
                        WenkuToast.showPromptToast("网络异常，请稍后重试");
                        return;
                    }

                    if (adapter != null) {
                        // Hands the adapter's marked items to the presenter; the outcome returns
                        // through notifyData, which gets a non-null list on success and null on
                        // failure.
                        presenter.onSearchResult(adapter.getDeleteItems());
                    }
                }
            }
        }
    };
    public LinearLayout selectAllLayout;
    public ImageView selectAllIcon;
    public WKTextView selectCancelButton;
    public WKTextView selectDeleteButton;
    /**
     * Written only by the adapter's onSelectedCountChanged callback and read by
     * refreshDeleteEnabled to enable or disable the delete button.
     */
    public int selectedCount;
    public boolean allSelected = false;
    /**
     * The adapter calls this listener so the bar stays in step with taps made directly on grid
     * items.
     */
    public IAllSelectChangeListener selectChangeListener = new IAllSelectChangeListener() {
        @Override
        public void onAllSelectChanged(boolean selected) {
            allSelected = selected;
            setSelectAllIcon(allSelected);
        }

        @Override
        public void onSelectedCountChanged(int count) {
            selectedCount = count;
            // The delete label includes the count in parentheses when it is above zero, e.g. a
            // count of 3 shows it after the label text, and a count of 0 reverts to the plain
            // label and disables the button.
            if (count > 0) {
                selectDeleteButton.setText("删除（" + count + "）");
            } else {
                selectDeleteButton.setText("删除");
            }
            refreshDeleteEnabled();
        }
    };

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_all_my_answer_page;
    }

    @Override
    public void getExtraData(Intent intent) {
        super.getExtraData(intent);
        section = intent.getStringExtra("section");
    }

    @Override
    public void initViews() {
        selectAllLayout = (LinearLayout) findViewById(R.id.all_my_answer_select_all);
        selectAllIcon = (ImageView) findViewById(R.id.all_my_answer_select_all_icon);

        backButton = (ImageView) findViewById(R.id.back_btn);
        editButton = (ImageView) findViewById(R.id.edit_btn);
        editButton.setVisibility(View.GONE);
        selectCancelButton = (WKTextView) findViewById(R.id.all_my_answer_select_cancel);
        selectDeleteButton = (WKTextView) findViewById(R.id.all_my_answer_select_delete);
        emptyView = (AnswerEmptyView) findViewById(R.id.all_my_answer_list_empty);

        emptyView.setOnEmptyBtnClickListener(new AnswerEmptyView.OnEmptyBtnClickListener() {
            @Override
            public void onErrorClick() {

            }

            @Override
            public void onBtnClick() {
                // The empty-view button sends event type 59 with empty data and then closes this
                // page.
                EventDispatcher.getInstance().sendEvent(new Event(59, ""));
                closePage();
            }
        });

        recyclerView = (IRecyclerView) findViewById(R.id.all_my_answer_listview);
        selectAllLayout.setOnClickListener(onClickListener);
        backButton.setOnClickListener(onClickListener);
        editButton.setOnClickListener(onClickListener);
        selectCancelButton.setOnClickListener(onClickListener);
        selectDeleteButton.setOnClickListener(onClickListener);

        // The presenter is created before initRecyclerView, but loadFirstPage is called only after
        // it. This order means adapter and footerView already exist when getAllMyAnswer uses them
        // without null checks.
        presenter = new AnswerListPresenter(this);
        emptyView.setVisibility(View.GONE);

        refreshSelectViews();
        initRecyclerView();
        presenter.loadFirstPage(section);
        // These four registrations must match the removals in onDestroy. Adding a type here needs
        // a matching removeEventHandler there.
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
        EventDispatcher.getInstance().removeEventHandler(54, this);
        EventDispatcher.getInstance().removeEventHandler(55, this);
        EventDispatcher.getInstance().removeEventHandler(64, this);
        EventDispatcher.getInstance().removeEventHandler(56, this);
        super.onDestroy();
    }


    private void initRecyclerView() {
        adapter = new AllMyAnswerAdapter(this);
        // Three items per row; the adapter supplies all cells, including selection overlays in
        // delete mode.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter.setOnItemClickListener(itemClickListener);
        adapter.setIAllSelectChangeListener(selectChangeListener);
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        // Turning off change animations makes item updates, such as selection toggles, redraw in
        // place instead of cross-fading.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        recyclerView.setLoadMoreEnabled(true);
        footerView = new FindAnswerFooterView(this);
        recyclerView.setLoadMoreFooterView(footerView);
        recyclerView.setIAdapter(adapter);
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (recyclerView == null) {
                    return;
                }

                // Loads the next page only if something is already shown and no load is in
                // progress. Load-more is switched off until loadMore, onNoMoreData or onLoadFail
                // decides whether to turn it back on, which keeps a second request from starting
                // while one is pending.
                if (adapter.getItemCount() > 0 && footerView != null && !footerView.isRefreshing()) {
                    footerView.onStart();
                    recyclerView.setLoadMoreEnabled(false);
                    presenter.loadNextPage(section);
                }
            }
        });
    }

    @Override
    public void getAllMyAnswer(List<AnswerSearchItemEntity> list) {
        if (list != null) {
            if (list.size() == 0) {
                editButton.setVisibility(View.GONE);
                emptyView.showNoAnswerView(section);
                footerView.setVisibility(View.GONE);
            } else {
                editButton.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                adapter.setResultData(list, true);
                // Fewer than 18 items is treated as the last page. For example, 12 items show the
                // footer's no-more state with load-more off, while exactly 18 keeps load-more on,
                // and the next request may then come back empty and be handled in loadMore.
                if (list.size() < 18) {
                    footerView.showNoMoreData(false);
                    recyclerView.setLoadMoreEnabled(false);
                } else {
                    recyclerView.setLoadMoreEnabled(true);
                }
            }
        } else {
            editButton.setVisibility(View.GONE);
            emptyView.showErrorView();
            footerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadMore(List<AnswerSearchItemEntity> list) {
        if (recyclerView == null || footerView == null || adapter == null || editButton == null) {
            return;
        }
        LogUtils2.d("myanswer", "---------我的答案界面----加载更多数据");
        // Load-more is re-enabled first as the default, and the branches below switch it off again
        // when no further pages are expected.
        recyclerView.setLoadMoreEnabled(true);
        footerView.setVisibility(View.VISIBLE);
        footerView.onComplete();
        if (list != null) {
            if (list.size() == 0) {
                footerView.showNoMoreData(false);
                recyclerView.setLoadMoreEnabled(false);
            } else {
                if (emptyView != null) {
                    emptyView.setVisibility(View.GONE);
                }

                if (list.size() < 18) {
                    footerView.showNoMoreData(false);
                    recyclerView.setLoadMoreEnabled(false);
                } else {
                    recyclerView.setLoadMoreEnabled(true);
                }
            }
        } else {
            // A null result marks the footer with an error but leaves load-more on, so scrolling
            // to the end again retries the same page.
            footerView.onError();
            recyclerView.setLoadMoreEnabled(true);
        }
        // This call runs for every outcome, including null and empty lists, always in append mode
        // (false).
        adapter.setResultData(list, false);
    }

    @Override
    public void onNoMoreData() {
        // The footer is completed only if a load was actually running; load-more is switched off
        // in any case.
        if (footerView != null && footerView.isRefreshing()) {
            footerView.onComplete();
            footerView.showNoMoreData(false);
        }
        if (recyclerView != null) {
            recyclerView.setLoadMoreEnabled(false);
        }
    }

    @Override
    public void onLoadFail() {
        // A failed load hides the footer completely, stops further paging and shows the error
        // view, instead of the footer's inline error used by loadMore.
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
    public void onLoadNoLoginData() {
        getAllMyAnswer(null);
    }

    @Override
    public void notifyData(List<AnswerSearchItemEntity> list) {
        if (list != null && adapter != null) {
            adapter.notifyDeleteData(list);
            isDeleteStatus = false;
            allSelected = false;
            setSelectAllIcon(allSelected);
            refreshSelectViews();
            adapter.setDeleteStatus(isDeleteStatus);
            // If the grid is now empty and the user is logged in, the first page is reloaded,
            // which shows the no-answer view if nothing remains.
            if (adapter.getItemCount() == 0) {
                boolean isLogin = ServiceLocator.getInstance().
                        getAccountService().isLogin();
                if (isLogin) {
                    if (presenter != null) {
                        presenter.loadFirstPage(section);
                    }
                }
            } else if (adapter.getItemCount() < 18) {
                if (recyclerView == null || footerView == null) {
                    return;
                }

                if (adapter.getItemCount() > 0) {
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            presenter.loadFirstPage(section);
                        }
                    }, 200l);
                }
            }
            WenkuToast.showPromptToast(getString(R.string.remove_answer_success));
        } else {
            // On failure only a toast is shown; delete mode and the current selection stay as they
            // were.
            WenkuToast.showPromptToast("删出数据失败");
        }

    }

    /**
     * Switches the top bar between the normal layout (back and edit) and the delete layout
     * (select-all, cancel and delete).
     */
    private void refreshSelectViews() {
        if (isDeleteStatus) {
            selectAllLayout.setVisibility(View.VISIBLE);
            selectCancelButton.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.GONE);
            editButton.setVisibility(View.GONE);
            selectDeleteButton.setVisibility(View.VISIBLE);
            // Entering delete mode re-applies the enabled state from selectedCount, so the delete
            // button starts disabled when nothing is selected.
            refreshDeleteEnabled();
        } else {
            selectAllLayout.setVisibility(View.GONE);
            selectCancelButton.setVisibility(View.GONE);
            backButton.setVisibility(View.VISIBLE);
            editButton.setVisibility(View.VISIBLE);
            selectDeleteButton.setVisibility(View.GONE);
        }
    }

    private void refreshDeleteEnabled() {
        if (selectedCount > 0) {
            selectDeleteButton.setEnabled(true);
        } else {
            selectDeleteButton.setEnabled(false);
        }
    }

    /**
     * The icon shows allSelected but does not change it; callers set the flag first.
     */
    private void setSelectAllIcon(boolean isSelectAll) {
        if (isSelectAll) {
            selectAllIcon.setImageDrawable(getResources().getDrawable(R.drawable.my_answer_select_icon));
        } else {
            selectAllIcon.setImageDrawable(getResources().getDrawable(R.drawable.my_answer_select_blank_icon));
        }
    }

    @Override
    public void onEvent(Event event) {
        switch (event.getType()) {
            case 54:
                // Type 54 forwards its string payload to adapter.notifyAddNativeData; any other
                // payload type is ignored.
                if (adapter != null && (event.getData() != null) && (event.getData() instanceof String)) {
                    final String data = (String) event.getData();
                    adapter.notifyAddNativeData(data);
                    LogUtils2.d("addAnswer", "-----------我的答案页面-------添加答案通知");
                }
                break;
            case 55:
                if (adapter != null && (event.getData() != null) && (event.getData() instanceof List)) {
                    List ids = (List) event.getData();
                    if (ids != null && ids.size() > 0) {
                        LogUtils2.d("addAnswer", "-------------我的答案页面-----删除答案通知 size:" + ids.size());
                        // Only a one-id list removes an item from the adapter. Longer lists skip
                        // the removal but still reach the empty check below.
                        if (ids.size() == 1 && ids.get(0) != null) {
                            adapter.notyfyDeleteItem(ids.get(0).toString());
                        }

                        // Same recovery as in notifyData: an emptied grid reloads the first page,
                        // but only for a logged-in user.
                        if (adapter.getItemCount() == 0) {
                            boolean isLogin = ServiceLocator.getInstance().
                                    getAccountService().isLogin();
                            if (isLogin) {
                                if (presenter != null) {
                                    presenter.loadFirstPage(section);
                                }
                            }
                        }
                    }
                }
                break;

            case 64:
                LogUtils2.d("-------------------改变图书顺序");
                if (event.getData() != null && event.getData() instanceof String) {
                    final String bookId = (String) event.getData();
                    // Types 64 and 56 both defer their adapter update by 500 ms through
                    // recyclerView.postDelayed, so the runnable runs later on the UI thread with
                    // whatever adapter is current at that time.
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adapter.modifyMyAnswerPosition(bookId);
                        }
                    }, 500l);
                }
                break;
            case 56:
                if (event.getData() != null && event.getData() instanceof String) {
                    final String bookId = (String) event.getData();
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adapter.modifyMyAnswerDownload(bookId);
                        }
                    }, 500l);
                }
                break;
        }
    }
}
