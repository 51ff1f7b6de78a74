/*
 * Runs a tab that lists the user's saved answers in a horizontal strip and a paged list of popular
 * answers below it, inside a NestedScrollLayout with a filter bar, a rotating line of other users'
 * searches and a search box. Views are found only after the ViewStub is inflated in
 * onLazyInitView, and AnswerMainPresenter then loads data and reports back through the
 * AnswerCallback methods (getMyAnswer, getHotAnswer, getOthersSearch, addAnswerToMyList).
 * EventDispatcher events and login callbacks change the shared myAnswerList, removedAnswers and
 * needRefresh state. The needRefresh flag makes onResume reload the saved answers. onDestroy
 * unregisters the six event types and the login listener and releases the presenter.
 */
package com.baidu.wenku.findanswer.main.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.baidu.wenku.base.listener.OnBackEventListener;
import com.baidu.wenku.base.view.widget.WKEditText;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.eventcomponent.EventHandler;
import com.baidu.wenku.findanswer.R;
import com.baidu.wenku.findanswer.base.view.AnswerEmptyView;
import com.baidu.wenku.findanswer.base.view.FindAnswerFooterView;
import com.baidu.wenku.findanswer.entity.AnswerClasifyData;
import com.baidu.wenku.findanswer.entity.AnswerHotNewAnswerData;
import com.baidu.wenku.findanswer.entity.AnswerOthersSearchEntity;
import com.baidu.wenku.findanswer.entity.AnswerSearchItemEntity;
import com.baidu.wenku.findanswer.filter.manager.FindAnswerFilterShowManager;
import com.baidu.wenku.findanswer.filter.model.entity.FilterPackageItem;
import com.baidu.wenku.findanswer.filter.view.FindAnswerFilterLayout;
import com.baidu.wenku.findanswer.filter.view.FindAnswerFilterView;
import com.baidu.wenku.findanswer.main.adapter.HotAnswerAdapter;
import com.baidu.wenku.findanswer.main.adapter.MyAnswerAdapter;
import com.baidu.wenku.findanswer.main.data.AnswerMainPresenter;
import com.baidu.wenku.findanswer.main.fragment.presenter.AnswerToolsView;
import com.baidu.wenku.findanswer.main.protocol.AnswerCallback;
import com.baidu.wenku.findanswer.main.protocol.OnItemClickListener;
import com.baidu.wenku.findanswer.main.widget.NestedScrollLayout;
import com.baidu.wenku.findanswer.main.widget.ScrollHelper;
import com.baidu.wenku.findanswer.myanswer.view.activity.AllMyAnswerActivity;
import com.baidu.wenku.findanswer.pubhelp.UserPublishHelpActivity;
import com.baidu.wenku.findanswer.upload.view.AnswerUploadActivity;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.listener.ILoginListener;
import com.baidu.wenku.uniformcomponent.service.PermissionsChecker;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.ui.fragment.BaseFragment;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformcomponent.utils.SystemUtil;
import com.baidu.wenku.uniformcomponent.utils.ViewClickUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 大家的解析主tab
 */
public class FindAnswerFragment extends BaseFragment implements View.OnClickListener, OnBackEventListener, EventHandler, AnswerCallback,
        NestedScrollLayout.OnScrollListener, ILoginListener {
    /**
     * Message "what" code used by switchHandler to advance the rotating search text; removed in
     * getOthersSearch before a restart and in onDestroy.
     */
    private static final int SWITCHTTER = 1000;//文字切换
    /**
     * Delay in milliseconds between two rotations of the others-search text.
     */
    private static final int SWITCH_TIME = 3000;//文字切换

    private LinearLayout statusBarLayout;
    private View backButton;
    private WKEditText searchEditText;
    // hot new answers
    private IRecyclerView bottomRecyclerView;
    private FindAnswerFooterView footerView;
    private HotAnswerAdapter hotAnswerAdapter;
    private NestedScrollLayout scrollLayout;
    private ViewStub mViewStub;
    private FindAnswerFilterView filterView;
    private AnswerEmptyView emptyView;
    private View onlineSearchHeader;
    // answer presenter
    private AnswerMainPresenter answerPresenter;
    private AnswerToolsView fragmentPresenter;
    /**
     * Category key passed to both adapters, the filter manager, the tools view and every presenter
     * load call, and added to the intent that opens the full saved-answer list.
     */
    private String section = "university";
    /**
     * 顶部Banner栏
     */
    private View topViewPagerLayout;
    private View myAnswerLayout;
    //我的答案布局以及list
    private View myAnswerContainer;
    private RecyclerView myAnswerRecycleView;
    private View goToAllAnswerView;
    private View recycleViewLayout;
    private MyAnswerAdapter myAnswerAdapter;
    /**
     * Set when an entity is inserted into a previously empty myAnswerList, so onTabChange can tell
     * that a one-item list holds only that local insert and should be reloaded from the server.
     */
    private boolean myAnswerEmpty;
    /**
     * Local copy of the saved answers. The adapter never receives it directly; it always gets the
     * list returned by answerPresenter.buildMyAnswerList.
     */
    private List<AnswerSearchItemEntity> myAnswerList = new ArrayList<>();
    /**
     * Height offset in pixels: 57dp by default, or 0 when the fragment is opened with from_page
     * "findAnswerfragment" (see getExtraData).
     */
    private int topOffset;
    // refresh when resume
    private boolean needRefresh;
    private String fromPage;
    // 选中的collect item
    private AnswerSearchItemEntity selectedAnswer;
    //其余搜索
    private View othersSearchContainer;
    private TextSwitcher othersSearchSwitcher;
    /**
     * Next index into othersSearchList to display; it is already past the entry on screen, which
     * is why onClick subtracts one.
     */
    private int switchDelay = 1000;
    /**
     * Entries shown by othersSearchSwitcher; refilled by getOthersSearch.
     */
    private List<AnswerOthersSearchEntity> othersSearchList = new ArrayList<>();

    private int othersSearchIndex = 0;
    //无限轮播
    private Handler switchHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SWITCHTTER) {
                othersSearchSwitcher.setText(othersSearchList.get(othersSearchIndex % othersSearchList.size()).title);
                othersSearchIndex++;
                switchHandler.sendEmptyMessageDelayed(SWITCHTTER, SWITCH_TIME);
            }
        }
    };

    /**
     * Answers just removed by notifyMoreMyAnswer; getMyAnswer strips them from the next server
     * result once and then clears the list, because a reload started right after a bulk removal
     * may still return them.
     */
    private List<AnswerSearchItemEntity> removedAnswers = new ArrayList<>();

    /**
     * 我的答案列表item点击事件
     */
    private OnItemClickListener myAnswerItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position, Object entity) {
            if (entity == null) {
                return;
            }
            if (entity instanceof AnswerSearchItemEntity) {
                AnswerSearchItemEntity itemEntity = (AnswerSearchItemEntity) entity;
                LogUtils2.d("mymyanswer", "我的答案和热门上新点击 answerid:" + itemEntity.answerId);
                if ("my_answer_add_item_tag".equals(itemEntity.answerId)) {
                    //添加更多答案item
                    LogUtils2.d("mymyanswer", "-----我的答案---添加更多 5895");
                    startTopAnimation();
                } else if ("guide_answer_item_tag".equals(itemEntity.answerId)) {
                    LogUtils2.d("mymyanswer", "-----我的答案-----向导");
                } else if ("hot_new_answer_all_item_tag".equals(itemEntity.answerId)) {
                    LogUtils2.d("mymyanswer", "-----热门上新---item 更多 6062");
                } else {
                    if ("my_answer".equals(itemEntity.mHotOrMyAnswerType)) {
                        LogUtils2.d("mymyanswer", "-----我的答案 item点击 answerid:" + itemEntity.answerId);
                        CtjManager.getInstance().addAct("my_answer_item_click", "act_id", 50013);
                    } else if ("hot_new_answer".equals(itemEntity.mHotOrMyAnswerType)) {
                        LogUtils2.d("mymyanswer", "-----热门上新 item点击 answerid:" + itemEntity.answerId);
                    }
                    // 打开某个答案详情
                    needRefresh = false;
                    BusinessServiceHub.getInstance().getPageNavigator()
                            .showTab(mContext, itemEntity.answerId,
                                    2);
                }
            }
        }

        @Override
        public void addOrRemove(int adapterPosition, Object entity) {
        }
    };

    /**
     * Handles the popular-answer list: a tap opens the answer detail, and addOrRemove asks the
     * presenter to save the tapped answer.
     */
    private OnItemClickListener hotAnswerItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position, Object mAnswerList) {
            if (mAnswerList != null && mAnswerList instanceof AnswerSearchItemEntity) {
                CtjManager.getInstance().addAct("answer_home_item_click", "act_id", 50017);
                // 打开某个答案详情
                BusinessServiceHub.getInstance().getPageNavigator()
                        .showTab(mContext, ((AnswerSearchItemEntity) mAnswerList).answerId, 2);
            }
        }

        @Override
        public void addOrRemove(int adapterPosition, Object object) {
            if (object != null && object instanceof AnswerSearchItemEntity) {
                // Kept so that onLoginSuccess with source 36 can retry saving this answer after a
                // login; addAnswerToMyList clears it on success.
                selectedAnswer = (AnswerSearchItemEntity) object;
                if (answerPresenter != null) {
                    answerPresenter.collectAnswer(mContext, selectedAnswer);
                }
            }
        }
    };

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_find_answer_layout_stub;
    }

    /**
     * Computes topOffset from the 57dp default, then zeroes it only when the arguments carry
     * from_page "findAnswerfragment"; null arguments keep the default.
     */
    @Override
    public void getExtraData(Bundle args) {
        super.getExtraData(args);
        topOffset = DeviceInfoUtils.dp2px(ServiceLocator.getInstance().getAppService().getAppContext(), 57f);
        if (args != null) {
            fromPage = args.getString("from_page");
            if ("findAnswerfragment".equals(fromPage)) {
                topOffset = 0;
            }
        }
    }

    /**
     * Only the ViewStub is located here; lazyInit defers inflation and the rest of the view setup
     * to onLazyInitView.
     */
    @Override
    public void initViews() {
        super.initViews();
        mViewStub = mContainer.findViewById(R.id.find_answer_stub);
        lazyInit();
    }

    /**
     * Builds the whole UI after the stub is inflated. The order matters: views must be found
     * before initHotAnswerList, initFilterView and initSearchView use them. The presenter must
     * exist before the tools view binds to it and before refreshAnswers and loadUniversityAnswers
     * run. Any exception is only printed, which leaves the later fields unset; several methods
     * below null-check the presenter and views for that reason.
     */
    @Override
    public void onLazyInitView() {
        super.onLazyInitView();
        try {
            // Must run first; every findViewById below targets views that exist only after the
            // stub is inflated.
            mViewStub.inflate();

            fragmentPresenter = new AnswerToolsView(mContext);
            fragmentPresenter.setCategory(section);
            searchEditText = mContainer.findViewById(R.id.h5_search_edit_text);
            statusBarLayout = mContainer.findViewById(R.id.search_h5_status_bar);
            scrollLayout = mContainer.findViewById(R.id.scrollableLayout);
            myAnswerRecycleView = mContainer.findViewById(R.id.findanswer_top_listview);
            myAnswerLayout = mContainer.findViewById(R.id.my_answer_layout);
            myAnswerContainer = mContainer.findViewById(R.id.ll_my_answer_container);
            bottomRecyclerView = mContainer.findViewById(R.id.findanswer_bottom_listview);
            filterView = mContainer.findViewById(R.id.find_answer_main_filter_select);
            topViewPagerLayout = mContainer.findViewById(R.id.find_answer_top_viewpager_layout);
            goToAllAnswerView = mContainer.findViewById(R.id.find_answer_top_goto_all_my_answer);
            onlineSearchHeader = mContainer.findViewById(R.id.online_search_header);
            backButton = mContainer.findViewById(R.id.iv_back);
            backButton.setOnClickListener(this);
            scrollLayout.setOnScrollListener(this);
            goToAllAnswerView.setOnClickListener(this);
            recycleViewLayout = mContainer.findViewById(R.id.recycle_view_layout);
            myAnswerAdapter = new MyAnswerAdapter(mContext, "my_answer");
            myAnswerAdapter.registerSection(section);
            // Anonymous manager that reports it cannot scroll vertically, so the horizontal strip
            // does not take vertical gestures from the surrounding NestedScrollLayout.
            final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            myAnswerRecycleView.setLayoutManager(layoutManager);
            myAnswerAdapter.setOnItemClickListener(myAnswerItemClickListener);
            myAnswerRecycleView.setAdapter(myAnswerAdapter);

            initHotAnswerList();
            initFilterView();
            initSearchView();
            BusinessServiceHub.getInstance().getWenkuBusinessManager().addLoginListener(this);
            answerPresenter = new AnswerMainPresenter(mContext);
            answerPresenter.setView(this);
            // The tools view shares the saved-answer click handler, so its marker tags behave the
            // same as in the strip.
            fragmentPresenter.setOnItemClickListener(myAnswerItemClickListener);
            fragmentPresenter.bindViews(mContainer, answerPresenter);

            answerPresenter.refreshAnswers(section);
            ViewClickUtils.setPressedAlpha(goToAllAnswerView);

            // Six event types are registered; onDestroy removes the same six. 54 marks an answer
            // saved, 55 removes saved answers, 56 marks a download done, 59 scrolls the top area,
            // 64 moves an answer to the front and 102 reports download progress.
            EventDispatcher.getInstance().addEventHandler(54, this);
            EventDispatcher.getInstance().addEventHandler(59, this);
            EventDispatcher.getInstance().addEventHandler(55, this);
            EventDispatcher.getInstance().addEventHandler(102, this);
            EventDispatcher.getInstance().addEventHandler(64, this);
            EventDispatcher.getInstance().addEventHandler(56, this);

            othersSearchContainer = mContainer.findViewById(R.id.others_search_container);
            othersSearchContainer.setOnClickListener(this);
            // Hidden at setup; getOthersSearch also sets it GONE in both of its branches.
            othersSearchContainer.setVisibility(View.GONE);
            othersSearchSwitcher = mContainer.findViewById(R.id.others_search_lists);
            // Each text view made by the factory is single-line and truncated at the end, so long
            // search titles do not change the switcher height.
            othersSearchSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
                @Override
                public View makeView() {
                    TextView textView = new WKTextView(mContext);
                    textView.setSingleLine(true);
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                    textView.setTextColor(getResources().getColor(R.color.black));
                    return textView;
                }
            });
            othersSearchSwitcher.setInAnimation(mContext, R.anim.text_switcher_enter);
            othersSearchSwitcher.setOutAnimation(mContext, R.anim.text_switcher_leave);
            answerPresenter.loadUniversityAnswers();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the popular list with the error state and disables paging so the footer cannot
     * trigger loads while nothing is shown.
     */
    private void showErrorView() {
        emptyView.showErrorView();

        bottomRecyclerView.setLoadMoreEnabled(false);
        bottomRecyclerView.setVisibility(View.GONE);
        footerView.setVisibility(View.GONE);
    }

    /**
     * Resets both the outer scroll container and the inner list to the top; does nothing before
     * the lazy views exist.
     */
    public void scrollToOriginal() {
        if (bottomRecyclerView != null && scrollLayout != null) {
            scrollLayout.smoothScrolltoOriginal();
            bottomRecyclerView.smoothScrollToPosition(0);
        }
    }

    /**
     * Logs a page view, then reloads the saved answers when the list is empty, or when it holds
     * exactly one item that was added locally to an empty list (myAnswerEmpty). Does nothing
     * before the presenter exists.
     */
    public void onTabChange() {
        trackPageShow("onTabChange");
        if (answerPresenter == null) {
            return;
        }
        if (myAnswerList != null && ((myAnswerEmpty == true && myAnswerList.size() == 1) || (myAnswerList.size() == 0))) {
            answerPresenter.loadMyAnswers(section);
        }
    }

    /**
     * Logs only while the fragment is visible to the user, so onResume of a hidden tab is not
     * counted.
     */
    private void trackPageShow(String type) {
        if (getUserVisibleHint()) {
            LogUtils2.d("addAnswer", "--------------111--------------show:" + type);
            CtjManager.getInstance().addAct("find_answer_main_show", "act_id", 50001, "type", type);
        }
    }

    /**
     * Hides the saved-answer container when the local list is empty and shows it otherwise.
     */
    private void updateMyAnswerVisibility() {
        if (myAnswerList != null) {
            if (myAnswerList.isEmpty()) {
                myAnswerContainer.setVisibility(View.GONE);
            } else {
                myAnswerContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 点击搜索框
     */
    public void initSearchView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusBarLayout.setVisibility(View.VISIBLE);
            int statusHeight = SystemUtil.getStatusBarHeight(getContext());
            ViewGroup.LayoutParams params = statusBarLayout.getLayoutParams();
            params.height = statusHeight;
            statusBarLayout.setLayoutParams(params);
        }
        searchEditText.setOnClickListener(this);
    }

    /**
     * Sets up the paged popular-answer list with a load-more footer, and registers it as the
     * scrollable child that the NestedScrollLayout helper hands nested scrolling to.
     */
    private void initHotAnswerList() {
        bottomRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        hotAnswerAdapter = new HotAnswerAdapter(mContext);
        hotAnswerAdapter.registerSection(section);
        // init footer view
        footerView = new FindAnswerFooterView(getContext());
        footerView.setFromType(1);
        bottomRecyclerView.setLoadMoreFooterView(footerView);
        bottomRecyclerView.setLoadMoreEnabled(true);
        hotAnswerAdapter.setOnItemClickListener(hotAnswerItemClickListener);
        bottomRecyclerView.setIAdapter(hotAnswerAdapter);
        // remove item change animation(item will flick when loading and refreshing)
        ((SimpleItemAnimator) bottomRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        bottomRecyclerView.setFocusable(false);
        scrollLayout.getHelper().setViewProvider(new ScrollHelper.ViewProvider() {
            @Override
            public View getScrollableView() {
                return bottomRecyclerView;
            }
        });

        bottomRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Requests the next page only when the list already has items and no load is
                // running; the footer's refreshing state stops repeated triggers from sending
                // duplicate requests.
                if (hotAnswerAdapter.getItemCount() > 0 && bottomRecyclerView != null && footerView != null && !footerView.isRefreshing()) {
                    footerView.onStart();
                    // The presenter is created after this listener is set, but it is only read
                    // when a load-more fires, after setup has finished.
                    answerPresenter.loadHotAnswers(false);
                }
            }
        });

        //无网络或服务器出错 emptyview 布局
        emptyView = mContainer.findViewById(R.id.search_result_empty);
        emptyView.setOnEmptyBtnClickListener(new AnswerEmptyView.OnEmptyBtnClickListener() {
            @Override
            public void onErrorClick() {
                // The error view's retry reloads every answer section for the current category.
                if (answerPresenter != null && mContext != null) {
                    answerPresenter.refreshAnswers(section);
                }
            }

            @Override
            public void onBtnClick() {
                UserPublishHelpActivity.start(mContext);
            }
        });
    }

    @Override
    public void getMyAnswer(List<AnswerSearchItemEntity> datas) {
        if (datas != null) {
            if (removedAnswers != null && removedAnswers.size() > 0) {
                //重新构造的数据，可能包含刚刚移出的答案
                for (AnswerSearchItemEntity entity : removedAnswers) {
                    // Uses equals on the entity, so a match depends on how AnswerSearchItemEntity
                    // defines equality.
                    if (datas.contains(entity)) {
                        datas.remove(entity);
                    }
                }
                removedAnswers.clear();
            }
            myAnswerEmpty = false;
            needRefresh = false;
            myAnswerList.clear();
            myAnswerList.addAll(datas);
        } else {
            myAnswerList.clear();
            LogUtils2.d("addAnswer", "获取我的解析数据失败");
        }
        updateMyAnswerVisibility();
        List<AnswerSearchItemEntity> dataList = answerPresenter.buildMyAnswerList(myAnswerList);
        myAnswerAdapter.refreshData(dataList);
    }

    /**
     * @param shouldRefresh 是否需要刷新整个RecyclerView
     */
    @Override
    public void getHotAnswer(List<AnswerSearchItemEntity> datas, boolean shouldRefresh) {
        footerView.onComplete();
        if (shouldRefresh) {
            if (datas != null) {
                if (datas.size() == 0) {
                    footerView.setVisibility(View.GONE);
                    emptyView.showSearchEmptyView();
                    bottomRecyclerView.setLoadMoreEnabled(false);
                    bottomRecyclerView.setVisibility(View.INVISIBLE);
                    hotAnswerAdapter.clear();
                } else {
                    bottomRecyclerView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    // Compares the size of this result with the presenter total; paging stops once
                    // the result reaches or passes the total.
                    if (datas.size() >= answerPresenter.getTotal()) {
                        footerView.showNoMoreData(true);
                        bottomRecyclerView.setLoadMoreEnabled(false);
                    } else {
                        answerPresenter.nextPage();
                        footerView.setVisibility(View.VISIBLE);
                        bottomRecyclerView.setLoadMoreEnabled(true);
                    }
                    hotAnswerAdapter.refreshData(datas, true);
                }
            } else {
                hotAnswerAdapter.clear();
                showErrorView();
            }
        } else {
            handleHotAnswers(datas);
        }
    }

    /**
     * Handles a non-replacing result: an empty page or one reaching the total ends paging. A null
     * result shows the footer error but leaves paging on, so a later scroll can retry. The adapter
     * is given the data, even null, with refresh false.
     */
    private void handleHotAnswers(List<AnswerSearchItemEntity> datas) {
        if (datas != null) {
            if (datas.size() == 0) {
                footerView.showNoMoreData(true);
                bottomRecyclerView.setLoadMoreEnabled(false);
            } else {
                if (datas.size() >= answerPresenter.getTotal()) {
                    footerView.showNoMoreData(true);
                    bottomRecyclerView.setLoadMoreEnabled(false);
                } else {
                    footerView.setVisibility(View.VISIBLE);
                    answerPresenter.nextPage();
                    bottomRecyclerView.setLoadMoreEnabled(true);
                }
            }
        } else {
            footerView.onError();
            bottomRecyclerView.setLoadMoreEnabled(true);
        }
        hotAnswerAdapter.refreshData(datas, false);
    }

    @Override
    public void addAnswerToMyList(boolean isSuccess, AnswerSearchItemEntity entity) {
        if (isSuccess) {
            WenkuToast.showShort(getActivity(), getString(R.string.add_answer_success));
            selectedAnswer = null;
            // 更新收藏起来的item的收藏状态
            hotAnswerAdapter.setItemCollect(true, entity);
            updateMyAnswer(entity);
        } else {
            WenkuToast.showShort(getActivity(), getString(R.string.add_answer_fail));
            hotAnswerAdapter.setItemCollect(false, entity);
        }
    }

    @Override
    public void updateSaveGrade() {
        filterView.refrushSaveGrade();
    }

    @Override
    public void updateToolsBannerData(final AnswerClasifyData.FromData fromData) {
        topViewPagerLayout.post(new Runnable() {
            @Override
            public void run() {
                if (fragmentPresenter != null) {
                    fragmentPresenter.updateToolsBannerData(fromData);
                }
            }
        });
    }

    public void updateHotNewAnswerData(AnswerHotNewAnswerData.AnswerHotNewAnswerEntity entity) {
        if (fragmentPresenter != null) {
            fragmentPresenter.updateHotNewAnswerData(entity);
        }
    }

    /**
     * Removes every saved answer with this id. The index is decremented after each removal so the
     * element that moves into that slot is also checked. When the list becomes empty, a server
     * reload is requested before and after the adapter refresh.
     */
    public void updateMyAnswer(String aid) {
        if (TextUtils.isEmpty(aid) || myAnswerList == null || answerPresenter == null) {
            return;
        }
        for (int size = 0; size < myAnswerList.size(); size++) {
            AnswerSearchItemEntity item = myAnswerList.get(size);
            if (item != null && item.answerId != null && item.answerId.equals(aid)) {
                myAnswerList.remove(item);
                size--;
                needRefresh = false;
                LogUtils2.d("addAnswer", "------------通知-移出我的答案成功--updateMyAnswer");
            }
        }
        if (myAnswerList.size() == 0) {
            LogUtils2.d("addAnswer", "------------单个删除，从新请求接口---");
            answerPresenter.loadMyAnswers(section);
        }
        List<AnswerSearchItemEntity> dataList = answerPresenter.buildMyAnswerList(myAnswerList);
        myAnswerAdapter.refreshData(dataList);
        if (myAnswerList.size() == 0) {
            LogUtils2.d("addAnswer", "------------单个删除，从新请求接口---");
            answerPresenter.loadMyAnswers(section);
        }
        updateMyAnswerVisibility();
    }

    /**
     * Inserts a newly saved answer at the front unless an equal entity is already listed.
     * myAnswerEmpty records whether the list was empty before the insert, which onTabChange reads
     * later.
     */
    public void updateMyAnswer(AnswerSearchItemEntity entity) {
        if (entity == null || myAnswerList == null || answerPresenter == null) {
            return;
        }
        LogUtils2.d("addAnswer", "------------通知-updateMyAnswer---item");
        if (myAnswerAdapter != null) {
            if (!myAnswerList.contains(entity)) {
                if (myAnswerList.size() == 0) {
                    LogUtils2.d("addAnswer", "-----------添加数量为零 -通知-updateMyAnswer---item");
                    myAnswerEmpty = true;
                } else {
                    myAnswerEmpty = false;
                }
                myAnswerList.add(0, entity);
                List<AnswerSearchItemEntity> dataList = answerPresenter.buildMyAnswerList(myAnswerList);
                myAnswerAdapter.refreshData(dataList);
                updateMyAnswerVisibility();
            }
        }
    }

    /**
     * Removes every saved answer whose id is in aids and records the removed items in
     * removedAnswers for getMyAnswer to filter. If nothing is left, the reload is delayed 300 ms
     * on myAnswerLayout; otherwise the adapter is refreshed from the local list.
     */
    public void notifyMoreMyAnswer(List<String> aids) {
        if (myAnswerList == null || answerPresenter == null || myAnswerLayout == null || aids == null || myAnswerAdapter == null) {
            return;
        }
        removedAnswers.clear();
        LogUtils2.d("addAnswer", "------------通知-移出我的答案成功" + aids.size());
        int size;
        for (String id : aids) {
            // The shared index is reset for each id and stepped back after each removal, so
            // elements shifted into the removed slot are not skipped.
            for (size = 0; size < myAnswerList.size(); size++) {
                AnswerSearchItemEntity item = myAnswerList.get(size);
                if (item != null && item.answerId != null && item.answerId.equals(id)) {
                    myAnswerList.remove(item);
                    removedAnswers.add(item);
                    size--;
                }
            }
        }
        if (myAnswerList.size() == 0) {
            myAnswerLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtils2.d("addAnswer", "------------从新请求接口---");
                    answerPresenter.loadMyAnswers(section);
                }
            }, 300);
        } else {
            List<AnswerSearchItemEntity> dataList = answerPresenter.buildMyAnswerList(myAnswerList);
            myAnswerAdapter.refreshData(dataList);
        }
        updateMyAnswerVisibility();
    }

    /**
     * Moves the first answer with this id to the front and scrolls the strip to the start; when
     * the id is not in the local list, the saved answers are reloaded from the server instead.
     */
    public void modifyMyAnswerPosition(String aid) {
        if (TextUtils.isEmpty(aid) || myAnswerList == null || answerPresenter == null || myAnswerLayout == null || myAnswerAdapter == null) {
            return;
        }
        boolean exist = false;
        for (int size = 0; size < myAnswerList.size(); size++) {
            AnswerSearchItemEntity item = myAnswerList.get(size);
            if (item != null && item.answerId != null && item.answerId.equals(aid)) {
                myAnswerList.remove(item);
                myAnswerList.add(0, item);
                exist = true;
                break;
            }
        }
        if (!exist) {
            answerPresenter.loadMyAnswers(section);
            LogUtils2.d("addAnswer", "------------通知--改变我的答案位置=----本地存在，请求网络数据--1");
            return;
        }
        LogUtils2.d("addAnswer", "------------通知--改变我的答案位置=----本地存在--1");
        List<AnswerSearchItemEntity> dataList = answerPresenter.buildMyAnswerList(myAnswerList);
        myAnswerAdapter.refreshData(dataList);
        myAnswerRecycleView.smoothScrollToPosition(0);
    }

    /**
     * Marks only the first matching answer as downloaded and refreshes just that adapter position;
     * no match leaves the list unchanged.
     */
    public void modifyMyAnswerDownload(String aid) {
        if (TextUtils.isEmpty(aid) || myAnswerList == null || answerPresenter == null || myAnswerLayout == null) {
            return;
        }
        LogUtils2.d("addAnswer", "------------通知--改变我的答案的下载状态=--2----1");
        if (myAnswerAdapter != null) {
            for (int size = 0; size < myAnswerList.size(); size++) {
                AnswerSearchItemEntity item = myAnswerList.get(size);
                if (item != null && item.answerId != null && item.answerId.equals(aid)) {
                    item.isDownload = true;
                    myAnswerAdapter.refreshItemData(size);
                    return;
                }
            }
        }
    }

    private void openAllMyAnswer() {
        CtjManager.getInstance().addAct("my_answer_all_btn_click", "act_id", 50012);
        Intent intent = new Intent(mContext, AllMyAnswerActivity.class);
        intent.putExtra("section", section);
        mContext.startActivity(intent);
    }

    /**
     * Asks the NestedScrollLayout to animate relative to the top banner; the filter tap, the add
     * tag and event 59 all use this.
     */
    private void startTopAnimation() {
        scrollLayout.startAnimator(topViewPagerLayout);
    }

    /**
     * needRefresh is set by event 54 and cleared by clicks, detail navigation and getMyAnswer, so
     * the saved answers are reloaded here only after an answer was saved elsewhere.
     */
    @Override
    public void onResume() {
        super.onResume();
        trackPageShow("onResume");
        if (needRefresh) {
            LogUtils2.d("addAnswer", "---------onresume请求我的答案接口");
            answerPresenter.loadMyAnswers(section);
        }
    }

    /**
     * Returns true, consuming the back press, only when it closes an open filter panel.
     */
    @Override
    public boolean onBackPressEvent() {
        if (FindAnswerFilterShowManager.getInstance().isShowing()) {
            FindAnswerFilterShowManager.getInstance().dismissFilter();
            return true;
        }
        return false;
    }

    @Override
    public void onLoginSuccess(int source) {
        if (answerPresenter != null && myAnswerLayout != null) {
            answerPresenter.wrapContentHeight(myAnswerLayout);
            answerPresenter.refreshAnswers(section);
        }
        if (source == 36 && selectedAnswer != null) {
            if (answerPresenter != null) {
                answerPresenter.collectAnswer(mContext, selectedAnswer);
            }
        }
        if (source == 41) {
            // 登录成功后发起上传答案请求
            AnswerUploadActivity.startAnserUploadPage(getActivity());
        }
        if (source == 72) {
            openNoticeWebPage();
        }
    }

    @Override
    public void onLoginFailed() {
    }

    @Override
    public void onLogoutSuccess() {
        if (answerPresenter != null && myAnswerLayout != null) {
            answerPresenter.wrapContentHeight(myAnswerLayout);
            answerPresenter.refreshAnswers(section);
        }
    }

    @Override
    public void onDestroyView() {
        // Closes an open filter panel before the view goes away.
        onBackPressEvent();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Stops the rotation loop so the handler stops posting SWITCHTTER messages after the
        // fragment is destroyed.
        switchHandler.removeMessages(SWITCHTTER);
        BusinessServiceHub.getInstance().getWenkuBusinessManager().removeLoginListener(this);
        EventDispatcher.getInstance().removeEventHandler(102, this);
        EventDispatcher.getInstance().removeEventHandler(54, this);
        EventDispatcher.getInstance().removeEventHandler(55, this);
        EventDispatcher.getInstance().removeEventHandler(59, this);
        EventDispatcher.getInstance().removeEventHandler(64, this);
        EventDispatcher.getInstance().removeEventHandler(56, this);
        // Released and nulled last; later callbacks test answerPresenter for null.
        if (answerPresenter != null) {
            answerPresenter.release();
            answerPresenter = null;
        }
        super.onDestroy();
    }

    /**
     * 初始化筛选栏
     */
    private void initFilterView() {
        filterView.setOnItemClickListener(filterClickListener);
        FindAnswerFilterShowManager.getInstance().setOnItemClickListener(filterClickListener);
        FindAnswerFilterShowManager.getInstance().setOnDismissListener(new FindAnswerFilterShowManager.OnDissMissListener() {
            @Override
            public void onDismissed(int mask) {
                filterView.finishStatus();
            }
        });
        // 设置初始section
        if (!TextUtils.isEmpty(section)) {
            FindAnswerFilterShowManager.getInstance().setCategory(section);
        }

        // 把首次show的标示值改掉
        markSectionSelectShown();
    }

    /**
     * Sets the first-time flag for the section selector once; later calls find it already true and
     * do not write.
     */
    private void markSectionSelectShown() {
        if (!SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getBoolean("first_show_section_select", false)) {
            SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).commitBoolean("first_show_section_select", true);
        }
    }

    private FindAnswerFilterView.ClickListener filterClickListener = new FindAnswerFilterView.ClickListener() {

        @Override
        public void onClear(int type) {
            switch (type) {
                case 2:
                    FilterPackageItem.Info info = FindAnswerFilterShowManager.getInstance()
                            .getSubjectInfo();
                    if (info != null && !"0".equals(info.id)) {
                        filterView.setSubjectText(info.name);
                    } else {
                        filterView.setSubjectText("科目");
                    }
                    break;
                case 3:
                case 4:
                    FilterPackageItem.Info versionInfo1 = FindAnswerFilterShowManager.getInstance()
                            .getVersionInfo();
                    if (versionInfo1 != null && !"0".equals(versionInfo1.id)) {
                        filterView.setVersionText(versionInfo1.name);
                    } else {
                        FilterPackageItem.Info volumeInfo1 = FindAnswerFilterShowManager.getInstance()
                                .getVolumeInfo();
                        if (volumeInfo1 != null && !"0".equals(volumeInfo1.id)) {
                            filterView.setVersionText(volumeInfo1.name);
                        } else {
                            filterView.setVersionText("版本");
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * 点击筛选项回调方法
         */
        @Override
        public void onSelect(int type) {
            startTopAnimation();
            int position = 0;
            if (type == 1) {
                position = 0;
            } else if (type == 2) {
                position = 1;
            } else if (type == 4) {
                position = 2;
            }

            // Gives the filter manager the scroll animation length, so opening the panel can be
            // matched to the top animation started above.
            FindAnswerFilterShowManager.getInstance()
                    .setPageFrom("FindAnswerFragment", scrollLayout.getAnimatorTime());
            // The panel height passed to showFilter is the list area's current measured height.
            int h = recycleViewLayout.getMeasuredHeight();

            FindAnswerFilterShowManager.getInstance()
                    .showFilter(mContext, onlineSearchHeader, position, filterSelectListener, h);

            if (position == 0) {
                ServiceLocator.getInstance().getStatisticsService().addAct("my_answer_tutor_college_click", "act_id", 50014);
            } else if (position == 1) {
                ServiceLocator.getInstance().getStatisticsService().addAct("my_answer_tutor_subject_click", "act_id", 50015);
            } else if (position == 2) {
                ServiceLocator.getInstance().getStatisticsService().addAct("my_answer_tutor_version_click", "act_id", 50016);
            }
        }

        @Override
        public void onUnselect(int mask) {
            FindAnswerFilterShowManager.getInstance().dismissFilter();
            FindAnswerFilterShowManager.getInstance().setOnSelectListener(null);
        }
    };

    /**
     * After a filter choice it saves the grade, closes the panel, scrolls the popular list to the
     * top and reloads it with the refresh flag set.
     */
    private FindAnswerFilterLayout.OnSelectListener filterSelectListener = new FindAnswerFilterLayout.OnSelectListener() {

        @Override
        public void onSelect(int type) {
            selectFilter(type);
            FindAnswerFilterShowManager.getInstance().saveGradeInfo();
            filterView.finishStatus();
            FindAnswerFilterShowManager.getInstance().dismissFilter();
            FindAnswerFilterShowManager.getInstance().setOnSelectListener(null);
            bottomRecyclerView.smoothScrollToPosition(0);
            answerPresenter.loadHotAnswers(true);
        }

    };

    private void selectFilter(int type) {
    }

    @Override
    public void onClick(View view) {
        needRefresh = false;
        int id = view.getId();
        if (id == R.id.find_answer_top_goto_all_my_answer) {
            openAllMyAnswer();
        } else if (id == R.id.h5_search_edit_text) {
            BusinessServiceHub.getInstance().getPageNavigator().showDialog(getActivity(), "");
            ServiceLocator.getInstance().getStatisticsService().addAct("answer_search_view_click", "act_id", 50002);
        } else if (id == R.id.others_search_container) {
            if (othersSearchList != null && othersSearchList.size() > 0) {
                //当前显示的条目
                int index = (othersSearchIndex - 1) % othersSearchList.size();
                if (index < othersSearchList.size() && !othersSearchList.get(index).answerId.isEmpty()) {
                    BusinessServiceHub.getInstance().getPageNavigator()
                            .showTab(mContext, othersSearchList.get(index).answerId,
                                    2);
                    CtjManager.getInstance().addAct("50092");
                }
            }
        } else if (id == R.id.online_search_header_sign_view) {
            CtjManager.getInstance().addAct("50213", "act_id", "50213", "type", ServiceLocator.getInstance().getAccountService().getUid());
            // A logged-out user goes to login with source 72, which onLoginSuccess maps back to
            // openNoticeWebPage.
            if (ServiceLocator.getInstance().getAccountService().isLogin()) {
                openNoticeWebPage();
            } else {
                BusinessServiceHub.getInstance().getWenkuBusinessManager()
                        .openLoginForResult(getActivity(), 72);
            }
        } else if (id == R.id.iv_back) {
            // Event 123 is sent with no data for the back button.
            EventDispatcher.getInstance().sendEvent(new Event(123, null));
        }
    }

    /**
     * Appends canNotice=1 or canNotice=0 to the sign-in URL, depending on whether notifications
     * are enabled, and opens it in the app's web view with a blank title and the header options
     * given.
     */
    private void openNoticeWebPage() {
        StringBuilder url = new StringBuilder();
        url.append(ApiUrls.Urls.stSignUrl);
        if (PermissionsChecker.getInstance().isNotificationEnabled(getActivity())) {
            url.append("?canNotice=1");
        } else {
            url.append("?canNotice=0");
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("title", " ");
        params.put("url", url.toString());
        params.put("naviClear", "1");
        params.put("showWhiteTxt", "1");
        params.put("headerType", "112");
        BusinessServiceHub.getInstance().getWenkuRouter().openWebView(getActivity(), params, url.toString());
    }

    @Override
    public void onEvent(Event event) {
        switch (event.getType()) {
            case 54: {
                if (hotAnswerAdapter != null && event.getData() != null && event.getData() instanceof String) {
                    String id = (String) event.getData();
                    hotAnswerAdapter.setItemCollect(id);
                    LogUtils2.d("addAnswer", "------------------添加答案通知");
                    // Makes the next onResume reload the saved answers from the server.
                    needRefresh = true;
                }
                break;
            }

            case 55: {
                if (hotAnswerAdapter != null && event.getData() != null && event.getData() instanceof List) {
                    List<String> ids = (List<String>) event.getData();
                    if (ids != null && ids.size() > 0) {
                        needRefresh = false;
                        LogUtils2.d("addAnswer", "------------------删除答案通知 size:" + ids.size());
                        // A single id takes the single-item removal path, and several ids take the
                        // bulk path, which also fills removedAnswers.
                        if (ids.size() == 1) {
                            hotAnswerAdapter.setItemUnCollect(ids.get(0).toString());
                            updateMyAnswer(ids.get(0).toString());
                        } else {
                            hotAnswerAdapter.setItemMoreUnCollect(ids);
                            notifyMoreMyAnswer(ids);
                        }

                    }
                }
                break;
            }
            case 59: {
                mContainer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startTopAnimation();
                    }
                }, 500);
                break;
            }
            case 102: {
                //下载进度，回传过来是bundle，包含答案id
                LogUtils2.d("addAnswer", "------------------更新adapter的进度");
                if (event.getData() != null && event.getData() instanceof Bundle) {
                    Bundle dataBundle = (Bundle) event.getData();
                    float process = dataBundle.getFloat("process");
                    String aid = dataBundle.getString("answerId");
                    // The fraction is turned into a whole percentage; for example 0.456 becomes
                    // "46%" because %.0f rounds 45.6.
                    String formatProcess = String.format("%.0f", process * 100) + "%";
                    myAnswerAdapter.updateProcess(aid, formatProcess);
                    hotAnswerAdapter.updateProcess(aid, formatProcess);
                    LogUtils2.d("addAnswer", "------------------更新adapter的进度f:" + formatProcess);
                }
                break;
            }

            case 64: {
                LogUtils2.d("-------------------改变图书顺序");
                if (event.getData() != null && event.getData() instanceof String) {
                    String aid = (String) event.getData();
                    mContainer.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            modifyMyAnswerPosition(aid);
                        }
                    }, 500);
                }

                break;
            }
            case 56: {
                if (event.getData() != null && event.getData() instanceof String) {
                    String aid = (String) event.getData();
                    mContainer.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            modifyMyAnswerDownload(aid);
                        }
                    }, 500);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void getOthersSearch(List<AnswerOthersSearchEntity> list) {
        if (list != null && list.size() > 0) {//有数据的话
            if (othersSearchContainer != null && othersSearchSwitcher != null) {
                othersSearchContainer.setVisibility(View.GONE);
                othersSearchList.clear();
                othersSearchList.addAll(list);
                switchHandler.removeMessages(SWITCHTTER);
                if (othersSearchList.size() == 1) {
                    othersSearchSwitcher.setText(othersSearchList.get(0).title);
                    othersSearchIndex++;
                } else {

                    switchHandler.sendEmptyMessage(SWITCHTTER);
                }
            }
        } else {
            if (othersSearchContainer != null) {
                othersSearchContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onScroll(int dy, int progress) {

    }

    /**
     * Forwards the tag to the tools view; does nothing before lazy setup has created it.
     */
    public void highLightToolView(String tag) {
        if (fragmentPresenter != null) {
            fragmentPresenter.highLightToolView(tag);
        }
    }
}
