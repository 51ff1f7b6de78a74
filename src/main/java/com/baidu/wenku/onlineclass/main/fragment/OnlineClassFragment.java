/*
 * Runs the online-class tab: a ViewStub is inflated on first lazy init, then a horizontal "my
 * classes" strip, a paged hot list with load-more footer, a filter bar, a search header, a sign-in
 * view and a rotating "others searched" ticker are wired up. An AnswerPresenter does all loading
 * and reports back through the AnswerCallback methods (getMyAnswer, getHotAnswer, getOthersSearch,
 * addAnswerToMyList and the banner updates). EventDispatcher events 99, 100, 101, 64, 56 and 116
 * keep the lists in step with changes made on other pages; they are registered in onLazyInitView
 * and removed in onDestroy. The needRefresh flag links those events to onResume, which reloads the
 * user's list only when it is set. Most view fields stay null until onLazyInitView finishes, so
 * the public update methods check for null first.
 */
package com.baidu.wenku.onlineclass.main.fragment;

import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.onlineclass.search.view.OnlineClassSearchActivity;
import android.app.Activity;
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
import com.baidu.wenku.findanswer.main.adapter.HotAnswerAdapter;
import com.baidu.wenku.findanswer.main.adapter.MyAnswerAdapter;
import com.baidu.wenku.findanswer.main.protocol.AnswerCallback;
import com.baidu.wenku.findanswer.main.protocol.OnItemClickListener;
import com.baidu.wenku.findanswer.main.widget.NestedScrollLayout;
import com.baidu.wenku.findanswer.main.widget.ScrollHelper;
import com.baidu.wenku.findanswer.pubhelp.UserPublishHelpActivity;
import com.baidu.wenku.findanswer.upload.view.AnswerUploadActivity;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.onlineclass.filter.manager.OnlineClassFilterShowManager;
import com.baidu.wenku.onlineclass.filter.model.entity.FilterPackageItem;
import com.baidu.wenku.onlineclass.filter.view.FindAnswerFilterLayout;
import com.baidu.wenku.onlineclass.filter.view.FindAnswerFilterView;
import com.baidu.wenku.onlineclass.main.answer.AnswerPresenter;
import com.baidu.wenku.onlineclass.main.fragment.answer.ToolsBannerController;
import com.baidu.wenku.onlineclass.myonlineclass.MyOlClassActivity;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.listener.ILoginListener;
import com.baidu.wenku.uniformcomponent.service.PermissionsChecker;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.ui.fragment.BaseFragment;
import com.baidu.wenku.uniformcomponent.ui.widget.SignView;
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
 * 网课
 */
public class OnlineClassFragment extends BaseFragment
        implements View.OnClickListener, OnBackEventListener, EventHandler,
        AnswerCallback, NestedScrollLayout.OnScrollListener, ILoginListener {
    /**
     * Header link that opens MyOlClassActivity through onClick.
     */
    private View gotoAllMyAnswerView;
    private TextView mTitleView;

    private RecyclerView myAnswerRecycleView;
    private MyAnswerAdapter myAnswerAdapter;

    private HotAnswerAdapter hotAnswerAdapter;
    private IRecyclerView bottomRecyclerView;
    private FindAnswerFooterView footerView;
    private AnswerEmptyView emptyView;

    /**
     * Local copy of the user's own classes, without the trailing "add more" item;
     * presenter.withAddItem builds the list the adapter actually shows from it.
     */
    private List<AnswerSearchItemEntity> myAnswers = new ArrayList<AnswerSearchItemEntity>();
    private View myAnswerContainer;
    private View recycleViewLayout;

    private FindAnswerFilterView filterView;
    private NestedScrollLayout scrollLayout;
    private View topViewPagerLayout;
    /**
     * Set to true by the "added" event (99) so that onResume reloads the user's list. Cleared by
     * any click, by a successful load and by local removals, so returning from a page this
     * fragment opened does not reload.
     */
    private boolean needRefresh;

    private SignView signView;

    private View searchHeader;
    private WKEditText searchEditText;
    private LinearLayout statusBarLayout;
    /**
     * Category key passed to both adapters, the tools banner, the filter manager and every
     * presenter load in this class.
     */
    private String section = "wangke";

    private String fromPage;
    private ToolsBannerController toolsView;
    /**
     * Set in getExtraData: 57dp converted to pixels, or 0 when the fragment is opened from
     * findOnlineClassFragment.
     */
    private int headerOffset;
    private View backButton;

    private ViewStub mViewStub;

    private View othersSearchContainer;
    private TextSwitcher othersSearchSwitcher;
    private View myAnswerLayout;
    private int switchInterval = 1000;
    /**
     * Titles for the ticker. othersSearchIndex counts how many titles have been shown so far, and
     * the current title is index modulo size.
     */
    private List<AnswerOthersSearchEntity> othersSearchList = new ArrayList<>();
    private int othersSearchIndex = 0;
    /**
     * Message 1000 shows the next ticker title, advances the counter and posts itself again after
     * 3000 ms. The loop runs until onDestroy removes all of this handler's messages.
     */
    private Handler othersHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1000:
                    // Example: with 3 titles and othersSearchIndex 4, 4 % 3 = 1, so the second
                    // title is shown and the counter moves on to 5.
                    othersSearchSwitcher.setText(othersSearchList.get(othersSearchIndex % othersSearchList.size()).title);
                    othersSearchIndex++;
                    othersHandler.sendEmptyMessageDelayed(1000, 3000);
                    break;

            }
        }
    };

    private AnswerPresenter presenter;
    /**
     * Items removed by a multi-delete event. The next getMyAnswer response is filtered against
     * this list, so a reload that still returns those items does not show them again.
     */
    private List<AnswerSearchItemEntity> removedAnswers = new ArrayList<>();
    /**
     * Hot-list item whose collect request is pending. It is kept so that onLoginSuccess with
     * request code 36 can retry the collect, and it is cleared when addAnswerToMyList succeeds.
     */
    private AnswerSearchItemEntity selectedItem;
    /**
     * True when an item was added locally to an empty list. onTabChange treats a one-item list in
     * that state as local only and reloads it from the server.
     */
    private boolean addedToEmpty;
    /**
     * Shared by the my-classes strip and the tools banner. Sentinel answerIds mark the synthetic
     * "add more", guide and "hot new, all" items; any other id opens the class catalog.
     */
    private OnItemClickListener myAnswerClickListener = new OnItemClickListener() {

        @Override
        public void onItemClick(View view, int position, Object item) {

            if (item == null) {
                return;
            }

            if (item instanceof AnswerSearchItemEntity) {
                AnswerSearchItemEntity data = (AnswerSearchItemEntity) item;
                LogUtils2.d("mymyanswer", "我的答案和热门上新点击 answerid:" + data.answerId);
                if ("my_answer_add_item_tag".equals(data.answerId)) {  //添加更多的item
                    LogUtils2.d("mymyanswer", "-----我的答案---添加更多 5895");
                    // The "add more" item does not navigate; it only plays the top collapse
                    // animation.
                    playTopAnimation();

                } else if ("guide_answer_item_tag".equals(data.answerId)) {  //向导item
                    LogUtils2.d("mymyanswer", "-----我的答案-----向导");
                } else if ("hot_new_answer_all_item_tag".equals(data.answerId)) {//热门上新的添加更多
                    LogUtils2.d("mymyanswer", "-----热门上新---item 更多 6062");
                } else {
                    if ("my_answer".equals(data.mHotOrMyAnswerType)) {
                        LogUtils2.d("mymyanswer", "-----我的答案 item点击 answerid:" + data.answerId);
                        CtjManager.getInstance().addAct("50054", "act_id",
                                "50054", "answerId", data.answerId);
                    } else if ("hot_new_answer".equals(data.mHotOrMyAnswerType)) {
                        LogUtils2.d("mymyanswer", "-----热门上新 item点击 answerid:" + data.answerId);
                    }
                    // A click that leaves the page must not trigger a reload in onResume when the
                    // user comes back.
                    needRefresh = false;
                    BusinessServiceHub.getInstance().getPageNavigator().openOnlineCatalog(mContext, data.answerId, 2);
                }
            }
        }

        @Override
        public void addOrRemove(int id, Object object) {
        }
    };

    /**
     * Clicks on the bottom hot list open the catalog; addOrRemove is the collect button on a row.
     */
    private OnItemClickListener hotAnswerClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position, Object item) {
            if (item == null) {
                return;
            }

            if (item instanceof AnswerSearchItemEntity) {
                AnswerSearchItemEntity data = (AnswerSearchItemEntity) item;

                CtjManager.getInstance().addAct(
                        "50058",
                        "act_id", "50058", "answerId", data.answerId);
                BusinessServiceHub.getInstance().getPageNavigator().openOnlineCatalog(mContext, data.answerId, 2);

            }
        }

        @Override
        public void addOrRemove(int id, Object object) {
            if (object != null && object instanceof AnswerSearchItemEntity) {
                CtjManager.getInstance().addAct("50059");
                // Stored before calling the presenter so a login-gated collect can be retried
                // after login (request code 36).
                selectedItem = (AnswerSearchItemEntity) object;
                if (presenter != null) {
                    presenter.collectAnswer(mContext, selectedItem);
                }

            }
        }
    };

    /**
     * Handles taps on the filter bar and updates its labels when the filter manager reports a
     * change.
     */
    private FindAnswerFilterView.ClickListener filterClickListener = new FindAnswerFilterView.ClickListener() {

        @Override
        public void onItemSelected(int position) { //筛选框选中
            playTopAnimation();
            // Maps button positions to popup tabs: position 1 -> 0, position 2 -> 1, any other
            // value -> 0. Example: tapping the second button (position 2) opens tab 1.
            int index = position == 1 ? 0 : (position == 2 ? 1 : 0); //按钮位置数据显示是0，改成显示位置的数据
            OnlineClassFilterShowManager.getInstance().setPageFrom("FindAnswerFragment", scrollLayout.getAnimatorTime());
            // The measured height of the list area is passed to the popup so it can size itself to
            // that area.
            int height = recycleViewLayout.getMeasuredHeight();
            OnlineClassFilterShowManager.getInstance().showFilter(mContext, searchHeader, index, filterSelectListener, height);
            if (index == 0) {
                ServiceLocator.getInstance().getStatisticsService().addAct("my_answer_tutor_college_click", "act_id",
                        Integer.valueOf(50014));
            } else if (index == 1) {
                ServiceLocator.getInstance().getStatisticsService().addAct("my_answer_tutor_subject_click", "act_id",
                        Integer.valueOf(50015));
            } else if (index == 2) {
                ServiceLocator.getInstance().getStatisticsService().addAct("my_answer_tutor_version_click", "act_id",
                        Integer.valueOf(50016));
            }
        }

        @Override
        public void onItemDeselected(int position) {
            OnlineClassFilterShowManager.getInstance().dismissFilter();
            OnlineClassFilterShowManager.getInstance().setOnSelectListener(null);
        }

        // An Info id of "0", or no Info at all, means nothing is selected, so the default label is
        // shown instead of the chosen name.
        @Override
        public void onFilterChanged(int position) {
            switch (position) {
                case 1:
                    FilterPackageItem.Info info = OnlineClassFilterShowManager.getInstance().getGradeInfo();
                    if (info != null && !"0".equals(info.id)) {
                        filterView.setGradeText(info.name);
                    } else {
                        filterView.setGradeText("平台");
                    }
                    break;
                case 2:
                    FilterPackageItem.Info subInfo = OnlineClassFilterShowManager.getInstance().getSubjectInfo();
                    if (subInfo != null && !"0".equals(subInfo.id)) {
                        filterView.setSubjectText(subInfo.name);
                    } else {
                        filterView.setSubjectText("科目");
                    }
                    break;
            }
        }
    };
    /**
     * Runs when an entry in the popup's second-level list is picked. It saves the grade, resets
     * the bar, closes the popup, scrolls the hot list to the top and reloads it from the first
     * page.
     */
    private FindAnswerFilterLayout.OnSelectListener filterSelectListener = new FindAnswerFilterLayout.OnSelectListener() {
        @Override
        public void onSelect(int index) {  //筛选框二级列表选中
            applyFilterIndex(index);
            OnlineClassFilterShowManager.getInstance().saveSelectedGrade();
            filterView.finishStatus();
            OnlineClassFilterShowManager.getInstance().dismissFilter();
            OnlineClassFilterShowManager.getInstance().setOnSelectListener(null);
            bottomRecyclerView.smoothScrollToPosition(0);
            // true asks for a refresh rather than the next page; the result arrives in
            // getHotAnswer with isRefresh set.
            presenter.loadAnswerList(true);
        }
    };

    public OnlineClassFragment() {
    }

    @Override
    public int getLayoutResourceId() {
        // Only the stub is in the initial layout; the real content is inflated in onLazyInitView.
        return R.layout.fragment_online_class_layout_stub;
    }

    @Override
    public void getExtraData(Bundle bundle) {
        super.getExtraData(bundle);
        // Default header offset is 57dp; it drops to 0 when the bundle's from_page is
        // findOnlineClassFragment.
        headerOffset = DeviceInfoUtils.dp2px(ServiceLocator.getInstance().getAppService().getAppContext(), 57f);
        if (bundle != null) {
            fromPage = bundle.getString("from_page");
            if ("findOnlineClassFragment".equals(fromPage)) {
                headerOffset = 0;
            }
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        // The stub is looked up here so onLazyInitView can inflate it later.
        mViewStub = mContainer.findViewById(R.id.online_class_stub);
        lazyInit();
    }

    @Override
    public void onLazyInitView() {
        super.onLazyInitView();
        // Any exception during setup is printed and the remaining steps are skipped, which can
        // leave later fields null; the null checks in the public methods cover that case.
        try {
            // Inflation must happen before the lookups below, because those views only exist in
            // the stub's layout.
            mViewStub.inflate();
            toolsView = new ToolsBannerController(mContext);
            toolsView.setCategory(section);
            searchEditText = (WKEditText) mContainer.findViewById(R.id.h5_search_edit_text);
            statusBarLayout = (LinearLayout) mContainer.findViewById(R.id.search_h5_status_bar);
            scrollLayout = (NestedScrollLayout) mContainer.findViewById(R.id.scrollableLayout);
            myAnswerRecycleView = (RecyclerView) mContainer.findViewById(R.id.findanswer_top_listview);
            myAnswerLayout = mContainer.findViewById(R.id.my_answer_layout);
            myAnswerContainer = mContainer.findViewById(R.id.ll_my_answer_container);
            bottomRecyclerView = (IRecyclerView) mContainer.findViewById(R.id.findanswer_bottom_listview);
            filterView = (FindAnswerFilterView) mContainer.findViewById(R.id.find_answer_main_filter_select);
            topViewPagerLayout = mContainer.findViewById(R.id.find_answer_top_viewpager_layout);
            gotoAllMyAnswerView = mContainer.findViewById(R.id.find_answer_top_goto_all_my_answer);
            mTitleView = (TextView) mContainer.findViewById(R.id.my_answer_title);
            searchHeader = mContainer.findViewById(R.id.online_search_header);
            signView = (SignView) mContainer.findViewById(R.id.online_search_header_sign_view);
            signView.setOnClickListener(this);
            backButton = mContainer.findViewById(R.id.iv_back);
            backButton.setOnClickListener(this);
            // The sign view is shown only when the config flag signinEnabled is "1" or "2".
            signView.setVisibility(TextUtils.equals("1", WKConfig.getInstance().signinEnabled) || TextUtils.equals("2", WKConfig.getInstance().signinEnabled)
                    ? View.VISIBLE : View.GONE);
            if (signView.getVisibility() == View.VISIBLE) {
                CtjManager.getInstance().addAct("50212", "act_id", "50212",
                        "type", ServiceLocator.getInstance().getAccountService().getUid());
            }

            scrollLayout.setOnScrollListener(this);
            gotoAllMyAnswerView.setOnClickListener(this);

            recycleViewLayout = mContainer.findViewById(R.id.recycle_view_layout);

            mTitleView.setText("我的网课");
            myAnswerAdapter = new MyAnswerAdapter(mContext, "my_answer");
            myAnswerAdapter.registerSection(section);
            // This layout manager refuses vertical scrolling, so the horizontal strip never takes
            // vertical drags away from NestedScrollLayout.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            myAnswerRecycleView.setLayoutManager(linearLayoutManager);
            myAnswerAdapter.setOnItemClickListener(myAnswerClickListener);
            myAnswerRecycleView.setAdapter(myAnswerAdapter);
            // initHotAnswerList depends on scrollLayout and bottomRecyclerView found above. Its
            // listeners read presenter only when they fire, so creating presenter after it is
            // fine.
            initHotAnswerList();
            initFilterView();
            initSearchView();
            refreshSignState();
            BusinessServiceHub.getInstance().getWenkuBusinessManager().addLoginListener(this);
            // The presenter must exist before toolsView.initViews, which receives it, and before
            // loadData starts the first requests.
            presenter = new AnswerPresenter(mContext);
            presenter.setView(this);
            toolsView.setOnItemClickListener(myAnswerClickListener);
            toolsView.initViews(mContainer, presenter);
            presenter.loadData(section);
            ViewClickUtils.setPressedAlpha(gotoAllMyAnswerView);
            // Each registration here has a matching removeEventHandler in onDestroy; onEvent
            // dispatches on the same type numbers.
            EventDispatcher.getInstance().addEventHandler(99, this);
            EventDispatcher.getInstance().addEventHandler(100, this);
            EventDispatcher.getInstance().addEventHandler(101, this);
            EventDispatcher.getInstance().addEventHandler(64, this);
            EventDispatcher.getInstance().addEventHandler(56, this);
            EventDispatcher.getInstance().addEventHandler(116, this);
            CtjManager.getInstance().addAct("50049");

            othersSearchContainer = mContainer.findViewById(R.id.others_search_container);
            othersSearchContainer.setOnClickListener(this);
            // Stays hidden until getOthersSearch receives data.
            othersSearchContainer.setVisibility(View.GONE);
            othersSearchSwitcher = (TextSwitcher) mContainer.findViewById(R.id.others_search_lists);
            // Each ticker line is a single-line TextView, ellipsized at the end, so long titles do
            // not change the row height.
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
            // The result comes back through getOthersSearch.
            presenter.loadOthersSearch();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sign animation is disabled while the request is in flight and enabled again on success. A
     * response of "1" means the user has not signed yet.
     */
    private void refreshSignState() {
        if (signView == null) {
            return;
        }
        signView.setCanPlayAnim(false);
        BusinessServiceHub.getInstance().getWenkuServiceApi().requestSignState(new CodedCallback() {
            @Override
            public void onSuccess(int status, String s) {
                boolean isUnSign = TextUtils.equals(s, "1");
                signView.setCanPlayAnim(true);
                signView.showSignViewByState(isUnSign);
            }
        });
    }

    /**
     * Replaces the list and footer with the error state and disables paging. The empty view's
     * error button then calls loadData again.
     */
    private void showErrorView() {
        emptyView.showErrorView();
        bottomRecyclerView.setLoadMoreEnabled(false);
        bottomRecyclerView.setVisibility(View.GONE);
        footerView.setVisibility(View.GONE);
    }

    public void scrollToOriginal() {
        if (bottomRecyclerView != null && scrollLayout != null) {
            scrollLayout.smoothScrolltoOriginal();
            bottomRecyclerView.smoothScrollToPosition(0);
        }
    }

    /**
     * Because && binds tighter than ||, this reloads when the list is empty, or when it holds a
     * single item added locally to an empty list. Example: addedToEmpty true with 1 item ->
     * reload; addedToEmpty false with 1 item -> no reload.
     */
    public void onTabChange() {
        reportPageShow("onTabChange");
        if (presenter == null) {
            return;
        }

        if (myAnswers != null) {
            if (addedToEmpty && myAnswers.size() == 1 || myAnswers.size() == 0) {
                presenter.loadMyAnswers(section);
            }
        }
    }

    private void reportPageShow(String type) {
        // Statistics are only sent while the fragment is visible to the user.
        if (getUserVisibleHint()) {
            LogUtils2.d("addOnline", "--------------111--------------show:" + type);
            CtjManager.getInstance().addAct("find_answer_main_show", "act_id", Integer.valueOf(50001), "type", type);
        }
    }


    private void updateMyAnswerVisibility() {
        if (myAnswers != null) {
            // The whole my-classes container is hidden when the list has no real items; the
            // synthetic add item does not count.
            if (myAnswers.isEmpty()) {
                myAnswerContainer.setVisibility(View.GONE);
            } else {
                myAnswerContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    public void initSearchView() {
        // On KitKat and later, the spacer view is resized to the status bar height so the header
        // sits below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusBarLayout.setVisibility(View.VISIBLE);
            int status = SystemUtil.getStatusBarHeight(getContext());
            ViewGroup.LayoutParams layoutParams = statusBarLayout.getLayoutParams();
            layoutParams.height = status;
            statusBarLayout.setLayoutParams(layoutParams);
        }
        searchEditText.setOnClickListener(this);
    }

    /**
     * Sets up the paged bottom list, its footer and the empty/error view. It also tells
     * NestedScrollLayout which child scrolls.
     */
    private void initHotAnswerList() {

        bottomRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        hotAnswerAdapter = new HotAnswerAdapter(mContext);
        hotAnswerAdapter.registerSection(section);

        footerView = new FindAnswerFooterView(getContext());
        footerView.setFromType(1);

        bottomRecyclerView.setLoadMoreFooterView(footerView);
        bottomRecyclerView.setLoadMoreEnabled(true);

        hotAnswerAdapter.setOnItemClickListener(hotAnswerClickListener);
        bottomRecyclerView.setIAdapter(hotAnswerAdapter);

        ((SimpleItemAnimator) bottomRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        bottomRecyclerView.setFocusable(false);

        // NestedScrollLayout hands vertical scrolling to this list once the header has collapsed.
        scrollLayout.getHelper().setViewProvider(new ScrollHelper.ViewProvider() {
            @Override
            public View getScrollableView() {
                return bottomRecyclerView;
            }
        });

        bottomRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load more only starts when the list already has items and the footer is not
                // already loading, so a second trigger during a request does not send a duplicate
                // page request.
                if (hotAnswerAdapter.getItemCount() > 0 && bottomRecyclerView != null && footerView != null) {
                    if (!footerView.isRefreshing()) {
                        footerView.onStart();
                        // false means "next page"; the result arrives in getHotAnswer with
                        // isRefresh false and goes through appendHotAnswers.
                        presenter.loadAnswerList(false);
                    }
                }
            }
        });

        emptyView = (AnswerEmptyView) mContainer.findViewById(R.id.search_result_empty);
        emptyView.setOnEmptyBtnClickListener(new AnswerEmptyView.OnEmptyBtnClickListener() {
            @Override
            public void onBtnClick() {
                UserPublishHelpActivity.start(mContext);
            }

            @Override
            public void onErrorClick() {
                if (presenter != null && mContext != null) {
                    presenter.loadData(section);
                }
            }
        });
    }


    /**
     * A null list means the request failed: the local list is cleared and the container hidden.
     * Otherwise, ids recorded by notifyMoreMyAnswer are dropped from the response before it
     * replaces the local list, and the record is then cleared.
     */
    @Override
    public void getMyAnswer(List<AnswerSearchItemEntity> myAnswerData) {
        if (myAnswerData != null) {
            if (removedAnswers != null && removedAnswers.size() > 0) {
                for (AnswerSearchItemEntity entity : removedAnswers) {
                    if (myAnswerData.contains(entity)) {
                        myAnswerData.remove(entity);
                    }
                }
                removedAnswers.clear();
            }

            // A server response is authoritative, so the local-only and pending-refresh flags are
            // reset.
            addedToEmpty = false;
            needRefresh = false;
            myAnswers.clear();
            myAnswers.addAll(myAnswerData);
        } else {
            myAnswers.clear();
            LogUtils2.d("addOnline", "获取我的解析数据失败");
        }
        updateMyAnswerVisibility();
        // The adapter always gets the list with the add item appended, even when the list is
        // empty.
        List<AnswerSearchItemEntity> tempData = presenter.withAddItem(myAnswers);
        myAnswerAdapter.refreshData(tempData);
        CtjManager.getInstance().addAct("50053");
    }


    @Override
    public void getHotAnswer(List<AnswerSearchItemEntity> searchItemEntities, boolean isRefresh) {
        // The footer's loading state is ended first, whatever the outcome.
        footerView.onComplete();
        if (isRefresh) {
            if (searchItemEntities != null) {
                // A refresh returning zero items shows the online-class empty view and clears the
                // list.
                if (searchItemEntities.size() == 0) {
                    footerView.setVisibility(View.GONE);
                    emptyView.showSearchOnlineClassEmptyView();
                    bottomRecyclerView.setLoadMoreEnabled(false);
                    bottomRecyclerView.setVisibility(View.INVISIBLE);
                    hotAnswerAdapter.clear();
                } else {
                    bottomRecyclerView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    // Paging check: when the returned count reaches presenter.getTotal(), paging
                    // stops. Otherwise nextPage advances the presenter before the next load-more.
                    // Example: total 30 and 10 returned -> nextPage runs and load more is enabled.
                    if (searchItemEntities.size() >= presenter.getTotal()) {
                        footerView.showNoMoreData(false);
                        bottomRecyclerView.setLoadMoreEnabled(false);
                    } else {
                        presenter.nextPage();
                        footerView.setVisibility(View.VISIBLE);
                        bottomRecyclerView.setLoadMoreEnabled(true);
                    }
                    hotAnswerAdapter.refreshData(searchItemEntities, true);

                }
            } else {
                // A null list on refresh means failure, so the error view replaces the list.
                hotAnswerAdapter.clear();
                showErrorView();
            }

        } else {
            appendHotAnswers(searchItemEntities);
        }
    }

    /**
     * Handles a load-more page. A null page means failure: the footer shows an error and load more
     * stays enabled so scrolling can retry.
     */
    private void appendHotAnswers(List<AnswerSearchItemEntity> answerSearchItemEntities) {
        if (answerSearchItemEntities != null) {
            if (answerSearchItemEntities.size() == 0) {
                footerView.showNoMoreData(false);
                bottomRecyclerView.setLoadMoreEnabled(false);
            } else if (answerSearchItemEntities.size() >= presenter.getTotal()) {
                footerView.showNoMoreData(false);
                bottomRecyclerView.setLoadMoreEnabled(false);
            } else {
                footerView.setVisibility(View.VISIBLE);
                presenter.nextPage();
                bottomRecyclerView.setLoadMoreEnabled(true);
            }

        } else {
            footerView.onError();
            bottomRecyclerView.setLoadMoreEnabled(true);
        }
        // Called in every branch, with false so the adapter appends instead of replacing.
        hotAnswerAdapter.refreshData(answerSearchItemEntities, false);

    }

    @Override
    public void addAnswerToMyList(boolean isSuccess, AnswerSearchItemEntity entity) {
        if (isSuccess) {
            WenkuToast.showShort(getActivity(), getString(R.string.add_online_class_success));
            selectedItem = null;
            hotAnswerAdapter.setItemCollect(true, entity);
            updateMyAnswer(entity);
        } else {
            WenkuToast.showShort(getActivity(), getString(R.string.add_online_class_fail));
            hotAnswerAdapter.setItemCollect(false, entity);
        }
    }


    @Override
    public void updateSaveGrade() {
        filterView.refrushSaveGrade();
    }

    @Override
    public void updateToolsBannerData(AnswerClasifyData.FromData mData) {
        // Posting to the view queues the banner update on the main thread, after any pending
        // layout.
        topViewPagerLayout.post(new Runnable() {

            @Override
            public void run() {
                if (toolsView != null) {
                    toolsView.updateToolsBannerData(mData);
                }
            }
        });

    }

    public void updateHotNewAnswerData(AnswerHotNewAnswerData.AnswerHotNewAnswerEntity data) {
        if (toolsView != null) {
            toolsView.updateHotNewAnswerData(data);
        }
    }

    /**
     * Removes every local item whose answerId matches. If the list ends up empty the server list
     * is requested again; otherwise the strip is rebuilt from what remains.
     */
    public void updateMyAnswer(String answerId) {
        if (!TextUtils.isEmpty(answerId) && myAnswers != null && presenter != null) {


            for (int i = 0; i < myAnswers.size(); i++) {
                AnswerSearchItemEntity item = myAnswers.get(i);
                if (item != null && item.answerId != null && item.answerId.equals(answerId)) {
                    myAnswers.remove(item);
                    needRefresh = false;
                    LogUtils2.d("addOnline", "------------通知-移出我的答案成功--updateMyAnswer");
                }
            }
            if (myAnswers.size() == 0) {
                LogUtils2.d("addOnline", "------------单个删除，从新请求接口---");
                presenter.loadMyAnswers(section);
            }
            List<AnswerSearchItemEntity> tempData = presenter.withAddItem(myAnswers);
            myAnswerAdapter.refreshData(tempData);
            if (myAnswers.size() == 0) {
                LogUtils2.d("addOnline", "------------单个删除，从新请求接口---");
                presenter.loadMyAnswers(section);
            }
            updateMyAnswerVisibility();
        }

    }

    /**
     * Inserts a newly collected item at the front unless the list already contains it (by equals).
     * Inserting into an empty list sets addedToEmpty so onTabChange knows the list is local only.
     */
    public void updateMyAnswer(AnswerSearchItemEntity itemEntity) {

        if (itemEntity != null && myAnswers != null && presenter != null) {
            LogUtils2.d("addOnline", "------------通知-updateMyAnswer---item");
            if (myAnswerAdapter != null && !myAnswers.contains(itemEntity)) {

                if (myAnswers.size() == 0) {
                    LogUtils2.d("addOnline", "-----------添加数量为零 -通知-updateMyAnswer---item");
                    addedToEmpty = true;
                } else {
                    addedToEmpty = false;
                }

                myAnswers.add(0, itemEntity);
                List<AnswerSearchItemEntity> tempData = presenter.withAddItem(myAnswers);
                myAnswerAdapter.refreshData(tempData);
                updateMyAnswerVisibility();
            }

        }

    }

    /**
     * Handles a multi-delete: each matching item is removed and recorded in removedAnswers so a
     * later server response can be filtered. If nothing is left, the list is reloaded after 300
     * ms; otherwise the strip is rebuilt from what remains.
     */
    public void notifyMoreMyAnswer(List<String> answerIdList) {
        if (myAnswers != null && presenter != null && myAnswerLayout != null && answerIdList != null
                && myAnswerAdapter != null) {
            // Only the latest multi-delete is tracked; earlier records are discarded here.
            removedAnswers.clear();
            LogUtils2.d("addOnline", "------------通知-移出我的答案成功" + answerIdList.size());

            for (String answerId : answerIdList) {
                for (int i = 0; i < myAnswers.size(); i++) {
                    AnswerSearchItemEntity item = myAnswers.get(i);
                    if (item != null && item.answerId != null && item.answerId.equals(answerId)) {
                        myAnswers.remove(item);
                        removedAnswers.add(item);
                    }
                }
            }

            if (myAnswers.size() == 0) {
                myAnswerLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils2.d("addOnline", "------------从新请求接口---");
                        presenter.loadMyAnswers(section);
                    }
                }, 300);
            } else {
                List<AnswerSearchItemEntity> tempData = presenter.withAddItem(myAnswers);
                myAnswerAdapter.refreshData(tempData);
            }
            updateMyAnswerVisibility();
        }
    }

    /**
     * Moves the item with this id to the front of the strip and scrolls the strip back to the
     * start. If no local item matches, the list is reloaded from the server.
     */
    public void modifyMyAnswerPosition(String answerId) {
        if (!TextUtils.isEmpty(answerId) && myAnswers != null && presenter != null && myAnswerLayout != null && myAnswerAdapter != null) {
            boolean hasRemoved = false;
            for (int i = 0; i < myAnswers.size(); i++) {
                AnswerSearchItemEntity item = myAnswers.get(i);
                if (item != null && item.answerId != null && item.answerId.equals(answerId)) {
                    myAnswers.remove(item);
                    myAnswers.add(0, item);
                    hasRemoved = true;
                    break;
                }
            }
            if (!hasRemoved) {
                presenter.loadMyAnswers(section);
                LogUtils2.d("addOnline", "------------通知--改变我的答案位置=----本地存在，请求网络数据--" + 1);
            } else {
                LogUtils2.d("addOnline", "------------通知--改变我的答案位置=----本地存在--" + 1);
                List<AnswerSearchItemEntity> tempData = presenter.withAddItem(myAnswers);
                myAnswerAdapter.refreshData(tempData);
                myAnswerRecycleView.smoothScrollToPosition(0);
            }

        }
    }

    /**
     * Marks the matching item as downloaded and refreshes only that row. It stops at the first
     * match.
     */
    public void modifyMyAnswerDownload(String answerId) {
        if (!TextUtils.isEmpty(answerId) && myAnswers != null && presenter != null && myAnswerLayout != null) {
            LogUtils2.d("addOnline", "------------通知--改变我的答案的下载状态=--2----" + 1);
            if (myAnswerAdapter != null) {
                for (int i = 0; i < myAnswers.size(); i++) {
                    AnswerSearchItemEntity item = myAnswers.get(i);
                    if (item != null && item.answerId != null && item.answerId.equals(answerId)) {
                        item.isDownload = true;
                        myAnswerAdapter.refreshItemData(i);
                        break;
                    }
                }
            }
        }
    }

    private void openMyOlClass() {

        CtjManager.getInstance().addAct("50055");
        Intent it = new Intent(mContext, MyOlClassActivity.class);
        it.putExtra("section", section);
        // Starting an Activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK on Android.
        if (!(mContext instanceof Activity)) {
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(it);

    }

    /**
     * Collapses or expands the top banner area through NestedScrollLayout's animator.
     */
    private void playTopAnimation() {
        scrollLayout.startAnimator(topViewPagerLayout);
    }

    @Override
    public void onResume() {
        super.onResume();
        reportPageShow("onResume");
        // Reloads only after an event 99 arrived and no click or local update cleared the flag in
        // the meantime.
        if (needRefresh) {
            LogUtils2.d("addOnline", "---------onresume请求我的答案接口");
            presenter.loadMyAnswers(section);
        }
    }

    @Override
    public void onVisiable() {
        super.onVisiable();
        refreshSignState();
    }

    /**
     * Consumes the back press only while the filter popup is showing, and closes it.
     */
    @Override
    public boolean onBackPressEvent() {
        if (OnlineClassFilterShowManager.getInstance().isPopupShowing()) {
            OnlineClassFilterShowManager.getInstance().dismissFilter();
            return true;

        }

        return false;
    }

    /**
     * Any login refreshes the sign state and reloads all data. Request codes then resume the
     * action that needed login: 36 retries the pending collect, 41 opens upload, and 71 opens the
     * sign notice page.
     */
    @Override
    public void onLoginSuccess(int requestCode) {
        refreshSignState();
        if (presenter != null && myAnswerLayout != null) {
            presenter.wrapContentHeight(myAnswerLayout);
            presenter.loadData(section);
        }

        if (requestCode == 36 && selectedItem != null) {
            if (presenter != null) {
                presenter.collectAnswer(mContext, selectedItem);
            }
        }
        if (requestCode == 41) {
            AnswerUploadActivity.startAnserUploadPage(getActivity());
        }
        if (requestCode == 71) {
            openNoticePage();
        }
    }

    @Override
    public void onLoginFailed() {

    }

    @Override
    public void onLogoutSuccess() {
        if (presenter != null && myAnswerLayout != null) {
            presenter.wrapContentHeight(myAnswerLayout);
            presenter.loadData(section);
        }
    }

    @Override
    public void onDestroyView() {
        // Closes the filter popup before the view is torn down.
        onBackPressEvent();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        BusinessServiceHub.getInstance().getWenkuBusinessManager().removeLoginListener(this);
        EventDispatcher.getInstance().removeEventHandler(
                99, this);
        EventDispatcher.getInstance().removeEventHandler(
                100, this);
        EventDispatcher.getInstance().removeEventHandler(
                101, this);
        EventDispatcher.getInstance().removeEventHandler(
                64, this);
        EventDispatcher.getInstance().removeEventHandler(
                56, this);
        EventDispatcher.getInstance().removeEventHandler(
                116, this);
        othersHandler.removeCallbacksAndMessages(null);

        super.onDestroy();
    }

    /**
     * The same click listener goes to the bar and to the shared filter manager, so changes made in
     * the popup update the bar labels. Dismissing the popup resets the bar's state.
     */
    private void initFilterView() {
        filterView.setOnItemClickListener(filterClickListener);
        OnlineClassFilterShowManager.getInstance().setOnItemClickListener(filterClickListener);
        OnlineClassFilterShowManager.getInstance().setDismissListener(new OnlineClassFilterShowManager.OnDissMissListener() {
            @Override
            public void onDismiss(int index) {
                filterView.finishStatus();
            }
        });

        if (!TextUtils.isEmpty(section)) {
            OnlineClassFilterShowManager.getInstance().setCategory(section);

        }

        markFirstShowSection();
    }

    /**
     * Records once, in shared preferences, that the section selector has been shown.
     */
    private void markFirstShowSection() {
        boolean flag = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getBoolean("first_show_section_select", false);
        if (!flag) {
            SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).putBoolean("first_show_section_select", true);
        }
    }

    @Override
    public void onClick(View v) {
        // Any click clears needRefresh, since each branch either navigates away or does not need a
        // reload.
        needRefresh = false;
        int id = v.getId();
        if (id == R.id.find_answer_top_goto_all_my_answer) {
            openMyOlClass();
        } else if (id == R.id.h5_search_edit_text) {
            startActivity(new Intent(getActivity(), OnlineClassSearchActivity.class).putExtra(OnlineClassSearchActivity.FROM, 1).putExtra(OnlineClassSearchActivity.KEYWORD, ""));
            CtjManager.getInstance().addAct("50050");
        } else if (id == R.id.others_search_container) {
            if (othersSearchList != null && othersSearchList.size() > 0) {
                // The counter was advanced after the last title was shown, so the title on screen
                // is at index minus one. Example: 3 titles and counter 4 -> (4 - 1) % 3 = 0, the
                // first title.
                int index = (othersSearchIndex - 1) % othersSearchList.size();
                if (index < othersSearchList.size() && !othersSearchList.get(index).answerId.isEmpty()) {
                    BusinessServiceHub.getInstance().getPageNavigator().openOnlineCatalog(mContext, othersSearchList.get(index).answerId, 2);
                    CtjManager.getInstance().addAct("50093");
                }
            }
        } else if (id == R.id.online_search_header_sign_view) {
            CtjManager.getInstance().addAct("50213", "act_id", "50213",
                    "type", ServiceLocator.getInstance().getAccountService().getUid());
            // A logged-out user goes to login with request code 71, and onLoginSuccess then opens
            // the notice page.
            if (ServiceLocator.getInstance().getAccountService().isLogin()) {
                openNoticePage();
            } else {
                BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult(getActivity(), 71);
            }

        } else if (id == R.id.iv_back) {
            // Event 123 is sent with no data in response to the back button.
            EventDispatcher.getInstance().sendEvent(new Event(123, null));
        }
    }

    /**
     * Builds the sign page URL, adding canNotice=1 or 0 depending on whether notifications are
     * enabled, and opens it through the router with header options.
     */
    private void openNoticePage() {
        StringBuilder builder = new StringBuilder();
        builder.append(ApiUrls.Urls.stSignUrl);
        if (PermissionsChecker.getInstance().isNotificationEnabled(getActivity())) {
            builder.append("?canNotice=1");
        } else {
            builder.append("?canNotice=0");
        }
        Map<String, String> headerParams = new HashMap<>();
        headerParams.put("title", " ");
        headerParams.put("url", builder.toString());
        headerParams.put("naviClear", "1");
        headerParams.put("showWhiteTxt", "1");
        headerParams.put("headerType", "112");
        BusinessServiceHub.getInstance().getWenkuRouter().openWithStrings(getActivity(), headerParams);
    }

    /**
     * Keeps both lists in sync with changes made elsewhere. Types 64, 56 and 101 are handled after
     * a 500 ms delay.
     */
    @Override
    public void onEvent(final Event event) {
        switch (event.getType()) {
            case 99:
                // 添加答案
                if (hotAnswerAdapter != null) {
                    if (event.getData() != null && event.getData() instanceof String) {
                        String ansId = (String) event.getData();
                        hotAnswerAdapter.setItemCollect(ansId);
                        LogUtils2.d("addOnline", "------------------添加答案通知");
                        // The row is marked collected here, but the user's list is only reloaded
                        // when onResume sees this flag.
                        needRefresh = true;
                    }
                }
                break;
            case 100:
                // 删除答案
                if (hotAnswerAdapter != null) {
                    if (event.getData() != null && event.getData() instanceof List) {
                        List<String> changeIdList = (List<String>) event.getData();
                        if (changeIdList != null && changeIdList.size() > 0) {
                            needRefresh = false;
                            LogUtils2.d("addOnline", "------------------删除答案通知 size:" + changeIdList.size());
                            // A single removed id goes through the single-item path. Several ids
                            // go through notifyMoreMyAnswer, which also records them for filtering
                            // the next response.
                            if (changeIdList.size() == 1) {
                                hotAnswerAdapter.setItemUnCollect(changeIdList.get(0).toString());
                                updateMyAnswer(changeIdList.get(0).toString());
                            } else {
                                hotAnswerAdapter.setItemMoreUnCollect(changeIdList);
                                notifyMoreMyAnswer(changeIdList);
                            }
                        }
                    }
                }
                break;
            case 64:
                LogUtils2.d("-------------------改变图书顺序");
                // 改变位置
                if (event.getData() != null && event.getData() instanceof String) {
                    final String changeId = (String) event.getData();
                    // Delayed by 500 ms before moving the item to the front of the strip.
                    mContainer.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            modifyMyAnswerPosition(changeId);
                        }
                    }, 500);

                }
                break;
            case 56:
                if (event.getData() != null && event.getData() instanceof String) {
                    final String changeId = (String) event.getData();
                    mContainer.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            modifyMyAnswerDownload(changeId);
                        }
                    }, 500);
                }
                break;
            case 101:

                mContainer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        playTopAnimation();
                    }
                }, 500);
                break;
            // Sign state changed elsewhere; the sign view is queried again.
            case 116:
                refreshSignState();
                break;
        }
    }

    @Override
    public void getOthersSearch(List<AnswerOthersSearchEntity> data) {
        if (data != null && data.size() > 0) {
            if (othersSearchContainer != null && othersSearchSwitcher != null) {
                othersSearchContainer.setVisibility(View.GONE);
                othersSearchList.clear();
                othersSearchList.addAll(data);
                if (othersSearchList.size() == 1) {
                    othersSearchSwitcher.setText(othersSearchList.get(0).title);
                    othersSearchIndex += 1;
                } else {
                    othersHandler.sendEmptyMessage(1000);
                }
            }
        } else {
            if (othersSearchContainer != null)
                othersSearchContainer.setVisibility(View.GONE);
        }
    }

    public void highLightToolView(String answerClassUrl) {
        if (toolsView != null) {
            toolsView.highLightToolView(answerClassUrl);
        }
    }

    @Override
    public void onScroll(int h, int offset) {

    }

    private void applyFilterIndex(int index) {

    }

}
