/*
 * Drives a home tab screen. It binds the header, the search box, the function-button pager and a
 * pull-down bottom layer, then hands loading to a MainTabYoungPresenter. The presenter calls back
 * through the MainTabYoungView methods with tab config, exam-setting text, recommendation sections
 * and learn cards. Recommendation results are merged into recommendData and laid out in
 * recommendContainer in ascending sort order, optionally grouped under a fold view, and each
 * scroll or fresh layout re-checks which sections are on screen to log exposures. Bus events
 * reaching onEvent are handled locally and, unless the fragment is detached, then passed on to the
 * presenter.
 */
package com.baidu.wenku.mt.main.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSON;
import com.baidu.wenku.adscomponent.manager.AdViewHelper;
import com.baidu.wenku.adscomponent.model.action.TabAdAction;
import com.baidu.wenku.adscomponent.model.bean.TabADEntity;
import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.base.listener.OnBackEventListener;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.eventcomponent.EventHandler;
import com.baidu.wenku.mt.R;
import com.baidu.wenku.mt.main.activity.SearchActivity;
import com.baidu.wenku.mt.main.entity.ExamSettingEntity;
import com.baidu.wenku.mt.main.entity.HomeRecommentEntity;
import com.baidu.wenku.mt.main.factory.MainRecommendViewFactory;
import com.baidu.wenku.mt.main.presenter.MainTabYoungPresenter;
import com.baidu.wenku.mt.main.view.FuncButtonViewPager;
import com.baidu.wenku.mt.main.view.MainLearnCardView;
import com.baidu.wenku.mt.main.view.MainRecommendAnswerView;
import com.baidu.wenku.mt.main.view.MainRecommendCourseView;
import com.baidu.wenku.mt.main.view.MainRecommendDocView;
import com.baidu.wenku.mt.main.view.MainRecommendFoldView;
import com.baidu.wenku.mt.main.view.MainRecommendKaoYanView;
import com.baidu.wenku.mt.main.view.MainWordPlanView;
import com.baidu.wenku.mt.main.view.RememberWordDialog;
import com.baidu.wenku.mt.main.view.RememberWordFoldDialog;
import com.baidu.wenku.mt.main.view.SearchTabPopupWindow;
import com.baidu.wenku.mt.main.view.pullextend.BotLayerView;
import com.baidu.wenku.mt.main.view.pullextend.ILayerLayout;
import com.baidu.wenku.mt.main.view.pullextend.LayerLayout;
import com.baidu.wenku.mt.main.view.pullextend.ScrollLayerLayout;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.rememberword.entity.MyPlanedEntity;
import com.baidu.wenku.ubc.databinding.EventTracker;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.model.BasicErrorModel;
import com.baidu.wenku.uniformcomponent.model.HomeLearnCardEntity;
import com.baidu.wenku.uniformcomponent.model.sula.MainTabXpageEntity;
import com.baidu.wenku.uniformcomponent.model.sula.MainTabXpageYoungEntity;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.ui.fragment.BaseFragment;
import com.baidu.wenku.uniformcomponent.ui.widget.CustomScrollView;
import com.baidu.wenku.uniformcomponent.ui.widget.WKBannerView;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformcomponent.utils.ViewClickUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MainTabFragmentYoung extends BaseFragment
        implements View.OnClickListener, OnBackEventListener, EventHandler, MainTabYoungView {
    public WKBannerView bannerView;
    public FuncButtonViewPager funcViewPager;
    public RelativeLayout container;
    public WKTextView titleText;
    public WKTextView searchTabText;
    public RelativeLayout searchInputContainer;
    public WKTextView searchHintText;
    public RelativeLayout bannerContainer;
    public ViewStub learnContinueStub;
    public ConstraintLayout continueTipLayout;
    public ImageView signArrowImage;
    public AnimatorSet signAnimatorSet;
    public MainWordPlanView wordPlanView;
    public MainRecommendDocView docView;
    public MainRecommendCourseView courseView;
    public MainRecommendAnswerView answerView;
    public MainLearnCardView learnCardView;
    public MainRecommendFoldView recommendFoldView;
    public MainRecommendKaoYanView kaoYanView;
    /**
     * Sections collected for the fold view when foldRecommend is set, kept in the same order as
     * the titles passed with them, because onFoldMoreClick looks a section up by its position in
     * this list.
     */
    public List<View> foldViews;
    public LinearLayout recommendContainer;
    public CustomScrollView scrollView;
    public MainTabYoungPresenter presenter;
    public SearchTabPopupWindow searchPopup;
    public TabBarListener tabBarListener;
    public ScrollLayerLayout scrollLayerLayout;
    public BotLayerView botLayerView;
    public ImageView topBgImage;
    public View topBgMask;
    public ImageView signToLeftTitleImage;
    public View signLayout;

    /**
     * Whether each section was visible at the previous exposure check. reportVisibleExposure logs
     * a section only when it is visible now while its flag is false, then copies the current
     * visibility back. kaoYanExposed is reset to false on every check.
     */
    public boolean docExposed;
    public boolean courseExposed;
    public boolean kaoYanExposed;
    public boolean wordPlanExposed;
    public boolean answerExposed;
    public boolean learnCardExposed;

    public String sessionTitle;
    public String pendingSubtitle;
    public String learnCardTitle;
    /**
     * Set by event 154 and consumed by updateWordPlanView, which shows the guide dialog on the
     * next recommendation result that carries a myplan and only then clears the flag.
     */
    public boolean wordPlanRefreshPending;
    /**
     * Accumulated recommendation data: the first result is kept whole and later ones replace only
     * the sections they carry, see mergeRecommendData.
     */
    public HomeRecommentEntity recommendData;
    public List<HomeLearnCardEntity> learnCardList;
    /**
     * Scratch rectangle shared by every getLocalVisibleRect call in reportVisibleExposure; only
     * the boolean results of those calls are used, so its contents are overwritten freely.
     */
    public Rect rect = new Rect();

    public LinearLayout examSettingLayout;
    public TextView examSettingText;
    public ImageView arrowDefaultImage;
    public ImageView arrowLightImage;
    public ImageView arrowDarkImage;
    public String examSettingRawText;
    public String signDayText;
    /**
     * Last exam-setting data applied. setExamSettingText reads it as the previous value and
     * overwrites it only at its very end.
     */
    public ExamSettingEntity.DataBean examSettingData;

    public int getShowType() {
        return 2;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_main_tab_young_pull;
    }

    @Override
    public void getExtraData(Bundle bundle) {
        super.getExtraData(bundle);
    }

    /**
     * Binds the views from mContainer and wires the clicks, then runs setup in a fixed order: the
     * bottom layer, the pager's activity, initData (which creates the presenter and registers for
     * events), the scroll listener and the tab ad. presenter stays null until initData has run.
     */
    @Override
    public void initViews() {
        super.initViews();

        container = mContainer.findViewById(R.id.container_main_tab_young);
        titleText = mContainer.findViewById(R.id.tv_title_main_tab_young);
        searchTabText = mContainer.findViewById(R.id.tv_tab_main_tab_young);
        searchInputContainer = mContainer.findViewById(R.id.container_input_main_tab_young);
        searchHintText = mContainer.findViewById(R.id.tv_hint_input_main_tab_young);
        bannerContainer = mContainer.findViewById(R.id.relative_banner_main_tab_young);
        funcViewPager = mContainer.findViewById(R.id.func_view_pager);
        bannerView = mContainer.findViewById(R.id.view_pager_banner);
        scrollView = mContainer.findViewById(R.id.custom_scroll_view);
        recommendContainer = mContainer.findViewById(R.id.linear_recommend_view);
        scrollLayerLayout = mContainer.findViewById(R.id.scroll_layer_layout);
        topBgImage = mContainer.findViewById(R.id.top_img_bg_iv);
        topBgMask = mContainer.findViewById(R.id.top_img_bg_mask_view);
        signToLeftTitleImage = mContainer.findViewById(R.id.iv_sign_to_left_title_iv);
        signLayout = mContainer.findViewById(R.id.iv_sign_main_tab_layout);

        learnContinueStub = mContainer.findViewById(R.id.stub_learn_continue_tip);
        examSettingLayout = mContainer.findViewById(R.id.ll_exam_setting_layout);
        examSettingText = mContainer.findViewById(R.id.tv_exam_setting);
        arrowDefaultImage = mContainer.findViewById(R.id.iv_arrow_exam_setting_default);
        arrowLightImage = mContainer.findViewById(R.id.iv_arrow_exam_setting_light);
        arrowDarkImage = mContainer.findViewById(R.id.iv_arrow_exam_setting_dark);

        // Only these three views get this fragment as click listener here; onClick also has
        // branches for other view ids.
        searchTabText.setOnClickListener(this);
        searchInputContainer.setOnClickListener(this);
        examSettingLayout.setOnClickListener(this);

        initBottomLayer();
        initFuncViewPager();
        initData();
        lazyInit();
        initScrollListener();
        loadTabAd();
    }

    /**
     * The hosting context is cast to TabBarListener, so a context that does not implement it
     * throws ClassCastException here. Expanding the bottom layer hides the host's tab bar,
     * resetting it shows the bar again, and pull progress is forwarded as total and current
     * distance so the host can follow the drag.
     */
    private void initBottomLayer() {
        botLayerView = mContainer.findViewById(R.id.pull_bottom_layer_view);

        scrollLayerLayout.setInterceptTouchEventEnabled(false);
        if (mContext != null) {
            tabBarListener = (TabBarListener) mContext;
        }

        botLayerView.setStateLayout(new LayerLayout.StateListener() {
            @Override
            public void onState(ILayerLayout.State state) {
                switch (state) {
                    case EXPEND:
                        if (tabBarListener != null) {
                            tabBarListener.setTabBarVisible(false);
                        }
                        break;
                    case RESET:
                        if (tabBarListener != null) {
                            tabBarListener.setTabBarVisible(true);
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPull(float totalDistance, float currentDistance) {
                if (tabBarListener != null) {
                    tabBarListener.onTabBarPull(totalDistance, currentDistance);
                }
            }
        });
    }

    private void initScrollListener() {
        // Each scroll change triggers a new exposure check; the scroll value itself is not used.
        scrollView.setScrollListener(scrollY -> onScrollChange(scrollY));
    }

    private void onScrollChange(int scrollY) {
        reportVisibleExposure();
    }

    /**
     * The popup needs the search box width, which is zero before the first layout, so it is built
     * in a global layout listener that removes itself on its first call and therefore runs once.
     * The presenter requests then go out in order: tab config, exam setting, event registration
     * and the main data request.
     */
    private void initData() {
        if (searchPopup == null) {
            searchInputContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    searchInputContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    if (getActivity() != null) {
                        searchPopup = new SearchTabPopupWindow(getActivity(),
                                searchInputContainer.getWidth(), "index");
                        // Dismissing the popup restores the down arrow that the tab click swapped
                        // for an up arrow; picking a tab updates the label and the popup's own
                        // selection.
                        searchPopup.setOnDismissListener(() -> showSearchTagDown());
                        searchPopup.setOnTabSelectListener(s -> setSearchTitle(s));
                    }
                }
            });
        }
        presenter = new MainTabYoungPresenter(this);
        presenter.requestTabConfig();
        presenter.requestExamSetting();
        presenter.registerEvents(this);
        presenter.requestData();
    }

    /**
     * Any failure to load or apply the drawable is logged and leaves the current icon in place.
     */
    private void showSearchTagDown() {
        try {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_search_tag_down);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            searchTabText.setCompoundDrawables(null, null, drawable, null);
        } catch (Exception e) {
            LogUtils2.e("异常：" + e);
        }
    }

    private void initFuncViewPager() {
        funcViewPager.setActivity(getActivity());
    }

    /**
     * Only the young-variant entity is used; null or any other MainTabXpageEntity subtype fails
     * the instanceof check and is ignored.
     */
    @Override
    public void onRequestSuccess(MainTabXpageEntity data) {
        if (!(data instanceof MainTabXpageYoungEntity)) {
            return;
        }
        updateFuncButtons((MainTabXpageYoungEntity) data);
    }

    /**
     * Does nothing while continueTipLayout is null. Showing the tip also starts the bouncing arrow
     * and logs a view act; hiding it cancels the animation.
     */
    private void setContinueTipVisible(boolean visible) {
        if (continueTipLayout != null) {
            continueTipLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
            setSignAnimation(visible);
            if (visible) {
                CtjManager.getInstance().addAct("50505");
            }
        }
    }

    /**
     * The preference flag defaults to true and is set to false right after a dialog is shown, so
     * the guide appears at most once while that preference keeps its value. It is skipped while
     * the fragment is not visible, which leaves the flag true for a later try. With foldWordPlan
     * off, the dialog's callback scrolls to the word plan section; with it on, the fold dialog is
     * built from recommendData's myplan and its callback scrolls to the top.
     */
    private void showRememberWordDialog(HomeRecommentEntity.DataBean.RecitewdBean.MyplanBean planedEntity) {
        if (planedEntity == null || planedEntity.list == null) {
            return;
        }
        if (mIsVisiable && SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext())
                .getBoolean("key_show_remember_word_guide", true)) {
            if (!WKConfig.getInstance().foldWordPlan) {
                new RememberWordDialog(getActivity(), planedEntity, () -> scrollToWordPlanDelayed()).show();
            } else {
                new RememberWordFoldDialog(mContext, recommendData.data.recitewd.myplan, () -> scrollToTop()).show();
            }
            SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext())
                    .putBoolean("key_show_remember_word_guide", false);
        }
    }

    /**
     * The scroll is posted to the scroll view's queue, so it runs after the dialog callback has
     * returned rather than inside it.
     */
    private void scrollToWordPlanDelayed() {
        scrollView.post(() -> scrollToWordPlan());
    }

    private void scrollToWordPlan() {
        if (wordPlanView != null) {
            scrollView.smoothScrollTo(0, wordPlanView.getTop());
        }
    }

    private void scrollToTop() {
        scrollView.smoothScrollTo(0, 0);
    }

    /**
     * A null or empty tool list is ignored, so the pager keeps its previous pages. Otherwise the
     * tools are split into pages of five and handed to the pager.
     */
    private void updateFuncButtons(MainTabXpageYoungEntity entity) {
        if (entity.commonFunction == null || entity.commonFunction.items == null || entity.commonFunction.items.size() <= 0) {
            return;
        }
        List<List<MainTabXpageEntity.ToolsEntity>> pageData = splitToolsIntoPages(entity.commonFunction.items);
        funcViewPager.updateData(pageData);
    }

    private List<List<MainTabXpageEntity.ToolsEntity>> splitToolsIntoPages(
            List<MainTabXpageEntity.ToolsEntity> tools) {
        List<List<MainTabXpageEntity.ToolsEntity>> result = new ArrayList<>();
        int itemsPerRow = 5;
        // Rows of five, rounded up for the remainder. For example, 7 tools give rowNum 2: the
        // first page holds tools 0 to 4 and the last page holds tools 5 and 6.
        int rowNum = (tools.size() + itemsPerRow - 1) / itemsPerRow;
        for (int i = 0; i < rowNum; i++) {
            List<MainTabXpageEntity.ToolsEntity> rowList = new ArrayList<>();
            // Only the last page can be short, so its loop runs to the end of the list. Every
            // earlier page takes exactly five items and cannot overrun, because such a page ends
            // at or before the last page's start.
            if (i == rowNum - 1) {
                for (int j = i * itemsPerRow; j < tools.size(); j++) {
                    rowList.add(tools.get(j));
                }
            } else {
                for (int j = i * itemsPerRow; j < i * itemsPerRow + itemsPerRow; j++) {
                    rowList.add(tools.get(j));
                }
            }
            result.add(rowList);
        }
        return result;
    }

    /**
     * An empty or null title shows a fixed fallback label, but the popup still receives the raw
     * value as its selected tab.
     */
    private void setSearchTitle(String title) {
        searchTabText.setText(TextUtils.isEmpty(title) ? "题目" : title);
        if (searchPopup != null) {
            searchPopup.setSelectedTab(title);
        }
    }

    /**
     * Logs a page view every time the fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        CtjManager.getInstance().addAct("50302");
        EventTracker.INSTANCE.createEvent("index", "view", null).onEvent("6155");
    }

    /**
     * Leaving the screen hides the continue-learning tip, which also stops its arrow animation.
     */
    @Override
    public void onPause() {
        super.onPause();
        setContinueTipVisible(false);
    }

    /**
     * Called on a tab switch: asks the presenter for a recommendation refresh and logs the same
     * view event as onResume.
     */
    public void onTabChange() {
        reportTabShown();
        EventTracker.INSTANCE.createEvent("index", "view", null).onEvent("6155");
    }

    /**
     * Events are unregistered before the presenter is released, and the field is then nulled, so
     * the null-checked helpers such as notifyLearnCardRefresh and reportTabShown do nothing
     * afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.unregisterEvents(this);
            presenter.release();
        }
        presenter = null;
    }

    @Override
    public void onClick(View v) {
        // Opens search with the current tab label, the hint text and the presenter's search
        // parameters, then stores today's date string under a preference key as the day of the
        // last search box click.
        if (v.getId() == R.id.container_input_main_tab_young) {
            SearchActivity.launchSearchInputActivity(getActivity(), 1, "",
                    searchTabText.getText().toString(),
                    searchHintText.getText().toString(), presenter.getSearchParams(), searchInputContainer);
            CtjManager.getInstance().addAct("50304");

            String today = DateUtils.Date2String(System.currentTimeMillis(), DateUtils.DATE_PATTERN.pattern2);
            SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext())
                    .putString("key_index_search_box_click", today);
        } else if (v.getId() == R.id.tv_tab_main_tab_young) {
            // Shows the tab popup under the search box and flips the tab's arrow icon to point up;
            // the popup's dismiss listener set in initData flips it back down.
            searchPopup.showAsDropDown(searchInputContainer);

            Drawable drawable = getResources().getDrawable(R.drawable.icon_search_tag_up);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            searchTabText.setCompoundDrawables(null, null, drawable, null);

            EventTracker.INSTANCE.createEvent("index", "view", null).onEvent("6166");
        } else if (v.getId() == R.id.top_img_bg_iv) {
            // A tap on the top background image starts the layer layout's pull refresh.
            scrollLayerLayout.doPullRefreshing(true, 0);
        } else if (v.getId() == R.id.constraint_learn_continue_tips) {
            // The scroll to the learn card is posted, and scrollToLearnCard hides the tip once it
            // scrolls.
            scrollView.post(() -> scrollToLearnCard());
            CtjManager.getInstance().addAct("50506");
        } else if (v.getId() == R.id.ll_exam_setting_layout) {
            // The click is logged before the fast double-click check, so a quick repeat tap is
            // still counted even when the check then skips opening the exam setting screen.
            CtjManager.getInstance().addAct("50542");
            EventTracker.INSTANCE.createEvent("target", "clk", null).onEvent("6158");
            if (ViewClickUtils.isFastDoubleClick()) {
                return;
            }
            BusinessServiceHub.getInstance().getNavigator().openExamSetting(mContext, false);
        }
    }

    private void scrollToLearnCard() {
        if (learnCardView != null) {
            scrollView.smoothScrollTo(0, learnCardView.getTop());
            setContinueTipVisible(false);
        }
    }

    /**
     * A back press collapses an expanded bottom layer and consumes the event; in every other case,
     * including before the layout is bound, the event is left to the host.
     */
    @Override
    public boolean onBackPressEvent() {
        if (scrollLayerLayout == null) {
            return false;
        }
        if (scrollLayerLayout.isExpend()) {
            scrollLayerLayout.reset();
            return true;
        }
        return false;
    }

    /**
     * Events are ignored once the fragment is detached. Each recognised type triggers a local
     * action, and every event that passes the detach check, including the types handled here, is
     * then handed to presenter.handleEvent as well.
     */
    @Override
    public void onEvent(Event event) {
        if (isDetached()) {
            return;
        }
        // Type 120 carries the new search tab title as a String; a null payload is skipped.
        if (event.getType() == 120) {
            if (event.getData() != null) {
                setSearchTitle((String) event.getData());
            }
        } else if (event.getType() == 149) {
            notifyLearnCardRefresh();
        } else if (event.getType() == 153) {
            // Posted, so the scroll runs from the scroll view's queue after this event has been
            // handled.
            scrollView.post(() -> scrollToWordPlanNow());
        } else if (event.getType() == 154) {
            // Only marks the flag. The guide dialog appears on the next recommendation result, see
            // updateWordPlanView.
            wordPlanRefreshPending = true;
        } else if (event.getType() == 155) {
            // Opens the first of the user's plans, and only when the word plan section exists and
            // the plan list is non-empty.
            if (recommendData != null && recommendData.data != null && recommendData.data.recitewd != null && wordPlanView != null) {
                if (recommendData.data.recitewd.myplan != null && recommendData.data.recitewd.myplan.list != null
                        && recommendData.data.recitewd.myplan.list.size() > 0) {
                    launchWordPlan(getActivity(), recommendData.data.recitewd.myplan.list.get(0));
                }
            }
        } else if (event.getType() == 157) {
            presenter.reloadLearnData();
        } else if (event.getType() == 161) {
            // Clears the refreshing state before requesting a fresh recommendation with the same
            // arguments that openDocMore uses.
            presenter.setRefreshing(false);
            presenter.requestRecommend(0, 1, 0, 0, 0, 1);
        } else if (event.getType() == 162 && event.getData() instanceof TabADEntity) {
            // reload this tab's ad when an ad of another position changed
            if (!"index".equals(((TabADEntity) event.getData()).logPosition)) {
                // loadTabAd tags its own entities with the position "index", so an event about
                // them does not start another load.
                loadTabAd();
            }
        }
        presenter.handleEvent(event);
    }

    private void scrollToWordPlanNow() {
        if (wordPlanView != null) {
            scrollView.smoothScrollTo(0, wordPlanView.getTop());
        }
    }

    /**
     * Does nothing without an activity, as is the case once the fragment is detached.
     */
    private void launchWordPlan(Activity context, MyPlanedEntity myPlanedEntity) {
        if (context == null) {
            return;
        }
        BusinessServiceHub.getInstance().getJumper().openWordPlan(context, myPlanedEntity.planId, myPlanedEntity.myplanId);
    }

    /**
     * Ignored until a learn card view exists, which updateRecommendViews creates when a result
     * includes continue-study data. The list and the current section title are stored and applied,
     * and the view is left hidden.
     */
    @Override
    public void setLearnData(List<HomeLearnCardEntity> cardEntityList) {
        if (learnCardView != null) {
            this.learnCardList = cardEntityList;
            learnCardView.setData(cardEntityList, learnCardTitle);
            learnCardView.setVisibility(View.GONE);
        }
    }

    /**
     * A null payload changes nothing. The title shows the sign-in day count when it is non-zero:
     * for example, signDay 3 builds the text from the fixed prefix, 3 and the fixed suffix, and
     * keeps it in signDayText. Server text, when present, is shown as the exam-setting label.
     */
    @Override
    public void setExamSettingText(ExamSettingEntity.DataBean examSettingData) {
        if (examSettingData == null) {
            return;
        }
        if (examSettingData.signDay != 0) {
            signDayText = "签到" + examSettingData.signDay + "天";
            titleText.setText(signDayText);
        } else {
            titleText.setText("签到");
        }
        if (!TextUtils.isEmpty(examSettingData.text)) {
            examSettingRawText = examSettingData.text;
            examSettingText.setText(examSettingRawText);
        } else {
            // Without server text, a logged-in user whose new data lacks a target, but whose
            // previous data had a target and a non-zero t, gets that target saved again through
            // the presenter, and the label is left as it was. Every other case shows the fixed
            // default label.
            if (ServiceLocator.getInstance().getAccountService().isLogin()) {
                if (TextUtils.isEmpty(examSettingData.target)) {
                    // fall back to the previously known target
                    if (this.examSettingData != null && !TextUtils.isEmpty(this.examSettingData.target) && this.examSettingData.t != 0) {
                        presenter.saveExamTarget(this.examSettingData.target, String.valueOf(this.examSettingData.t));
                    } else {
                        examSettingText.setText("学习目标");
                    }
                } else {
                    examSettingText.setText("学习目标");
                }
            } else {
                examSettingText.setText("学习目标");
            }
        }
        // Stored last, so the fallback above compares against the previous value and not this one.
        this.examSettingData = examSettingData;
    }

    /**
     * Views are rebuilt from the raw response first, then the response is merged, and the update
     * methods that follow fill the views from the merged recommendData rather than from this
     * response alone.
     */
    @Override
    public void onRecommendResult(HomeRecommentEntity recommend, boolean hasNet) {
        updateRecommendViews(recommend, hasNet);
        mergeRecommendData(recommend);
        updateWordPlanView();
        updateDocView();
        updateCourseView();
        updateAnswerView();
        updateKaoYanView();
    }

    /**
     * Records today's day of year, 1 to 366, under a preference key, logs the act and opens exam
     * setting with the flag set to true, where the manual click path passes false.
     */
    @Override
    public void autoJumpToExamSettingDetail() {
        int dayOfYear = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext())
                .putInt("key_autojump_examsetting_day", dayOfYear);
        CtjManager.getInstance().addAct("50569");
        BusinessServiceHub.getInstance().getNavigator().openExamSetting(mContext, true);
    }

    /**
     * A null response, or one without data, changes nothing. If nothing is stored yet, the
     * response is taken whole; otherwise each non-null section replaces the stored one and null
     * sections keep their earlier values, so a response carrying only course data updates the
     * course section alone.
     */
    private void mergeRecommendData(HomeRecommentEntity recommend) {
        if (recommend == null || recommend.data == null) {
            return;
        }
        if (this.recommendData == null || this.recommendData.data == null) {
            this.recommendData = recommend;
            return;
        }
        if (recommend.data.recitewd != null) {
            this.recommendData.data.recitewd = recommend.data.recitewd;
        }

        if (recommend.data.answer != null) {
            this.recommendData.data.answer = recommend.data.answer;
        }
        if (recommend.data.course != null) {
            this.recommendData.data.course = recommend.data.course;
        }
        if (recommend.data.doc != null) {
            this.recommendData.data.doc = recommend.data.doc;
        }
        if (recommend.data.information != null) {
            this.recommendData.data.information = recommend.data.information;
        }
        if (recommend.data.continueStudy != null) {
            this.recommendData.data.continueStudy = recommend.data.continueStudy;
        }
        if (recommend.data.kaoYan != null) {
            this.recommendData.data.kaoYan = recommend.data.kaoYan;
        }
    }

    /**
     * Nothing is built without data, without network or without an activity. A new view is created
     * for every section present in the response (the word plan only when foldWordPlan is off), and
     * each section's sort value is collected.
     */
    private void updateRecommendViews(HomeRecommentEntity recommend, boolean hasNet) {
        if (recommend == null || recommend.data == null || !hasNet) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        HomeRecommentEntity.DataBean.RecitewdBean recitewd = recommend.data.recitewd;
        HomeRecommentEntity.DataBean.InformationBean information = recommend.data.information;
        HomeRecommentEntity.DataBean.DocBean doc = recommend.data.doc;
        HomeRecommentEntity.DataBean.CourseBean course = recommend.data.course;
        HomeRecommentEntity.DataBean.AnswerBean answer = recommend.data.answer;
        HomeRecommentEntity.DataBean.ContinueStudyBean continueStudyEntity = recommend.data.continueStudy;
        HomeRecommentEntity.DataBean.KaoYanBean kaoYanEntity = recommend.data.kaoYan;

        List<Integer> mData = new ArrayList<>();
        if (recitewd != null && !WKConfig.getInstance().foldWordPlan) {
            wordPlanView = MainRecommendViewFactory.createWordPlanView(getActivity());
            mData.add(recitewd.sort);
        }

        if (doc != null) {
            docView = MainRecommendViewFactory.createDocView(getActivity());
            mData.add(doc.sort);
        }
        if (course != null) {
            courseView = MainRecommendViewFactory.createCourseView(getActivity());
            mData.add(course.sort);
        }
        if (answer != null) {
            answerView = MainRecommendViewFactory.createAnswerView(getActivity());

            mData.add(answer.sort);
        }
        if (continueStudyEntity != null) {
            learnCardView = MainRecommendViewFactory.createLearnCardView(getActivity());
            mData.add(continueStudyEntity.sort);
        }
        if (kaoYanEntity != null) {
            kaoYanView = MainRecommendViewFactory.createKaoYanView(getActivity());
            mData.add(kaoYanEntity.sort);
        }

        // order the sections by their sort value
        int sort;
        // Ascending bubble sort of the sort values. For example, {3, 1, 2} becomes {1, 2, 3}, so
        // the loop below adds the section whose sort is 1 first.
        for (int i = 0; i < mData.size() - 1; i++) {
            for (int j = 0; j < mData.size() - 1 - i; j++) {
                if (mData.get(j) > mData.get(j + 1)) {
                    sort = mData.get(j);
                    mData.set(j, mData.get(j + 1));
                    mData.set(j + 1, sort);
                }
            }
        }

        // The container is cleared only when at least one section was found, so a response without
        // known sections leaves the current layout. Otherwise it is rebuilt from this response's
        // sections alone.
        if (mData.size() > 0) {
            recommendContainer.removeAllViews();
        }

        // foldViews is created on first use and emptied on each rebuild, so it holds only the
        // sections of this pass.
        if (WKConfig.getInstance().foldRecommend) {
            if (foldViews == null) {
                foldViews = new ArrayList<>();
            }
            if (foldViews.size() > 0) {
                foldViews.clear();
            }
        }

        List<String> foldTitle = new ArrayList<>();

        for (int i = 0; i < mData.size(); i++) {
            if (!WKConfig.getInstance().foldWordPlan) {
                // Each section is removed before it is added, so a section matched again through
                // an equal sort value is moved to the end instead of being added a second time,
                // which would throw because a view can have only one parent.
                if (recitewd != null && mData.get(i) == recitewd.sort) {
                    recommendContainer.removeView(wordPlanView);
                    recommendContainer.addView(wordPlanView);
                }
            }
            if (doc != null && mData.get(i) == doc.sort) {
                recommendContainer.removeView(docView);
                if (!WKConfig.getInstance().foldRecommend) {
                    recommendContainer.addView(docView);
                } else {
                    foldViews.add(docView);
                    foldTitle.add(doc.title);
                }
            }
            if (course != null && mData.get(i) == course.sort) {
                recommendContainer.removeView(courseView);
                if (!WKConfig.getInstance().foldRecommend) {
                    recommendContainer.addView(courseView);
                } else {
                    foldViews.add(courseView);
                    foldTitle.add(course.title);
                }
            }
            if (answer != null && mData.get(i) == answer.sort) {
                recommendContainer.removeView(answerView);
                if (!WKConfig.getInstance().foldRecommend) {
                    recommendContainer.addView(answerView);
                } else {
                    foldViews.add(answerView);
                    foldTitle.add(answer.title);
                }
            }
            // The learn card goes into the container hidden, even in fold mode. Its title is saved
            // and the presenter is asked to refresh the cards, which arrive later through
            // setLearnData.
            if (continueStudyEntity != null && mData.get(i) == continueStudyEntity.sort) {
                recommendContainer.removeView(learnCardView);
                learnCardView.setVisibility(View.GONE);
                recommendContainer.addView(learnCardView);
                learnCardTitle = recommend.data.continueStudy.title;
                notifyLearnCardRefresh();
            }
            if (kaoYanEntity != null && mData.get(i) == kaoYanEntity.sort) {
                recommendContainer.removeView(kaoYanView);
                if (!WKConfig.getInstance().foldRecommend) {
                    recommendContainer.addView(kaoYanView);
                } else {
                    foldViews.add(kaoYanView);
                    foldTitle.add(kaoYanEntity.title);
                }
            }
        }
        // In fold mode the fold view is created once and reused. Each folded section switches to
        // its top-title style, the views and titles are passed in matching order, and the fold
        // view is placed at index 0 above every other section.
        if (WKConfig.getInstance().foldRecommend && foldViews.size() > 0) {
            if (recommendFoldView == null) {
                recommendFoldView = MainRecommendViewFactory.createFoldView(mContext);
            }
            if (recommendFoldView != null) {
                recommendContainer.removeView(recommendFoldView);
                if (docView != null) {
                    docView.setTopTitle(true);
                }
                if (courseView != null) {
                    courseView.setTopTitle(true);
                }
                if (answerView != null) {
                    answerView.setTopTitle(true);
                }
                if (kaoYanView != null) {
                    kaoYanView.setTopTitle(true);
                }
                recommendFoldView.setData(foldViews, foldTitle);
                recommendContainer.addView(recommendFoldView, 0);
                setupFoldListener();
            }
        }

        // After the next layout pass, when the new sections have been measured, an exposure check
        // runs once and the listener removes itself.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                reportVisibleExposure();
            }
        });
    }

    private void setupFoldListener() {
        if (recommendFoldView != null) {
            recommendFoldView.setOnMoreClickListener(index -> onFoldMoreClick(index));
        }
    }

    /**
     * index is a position in foldViews. A doc section opens the list and reloads, a course section
     * requests a recommendation refresh, and an answer section opens its own more page; any other
     * type does nothing.
     */
    private void onFoldMoreClick(int index) {
        if (foldViews != null && foldViews.size() > 0) {
            View v1 = foldViews.get(index);
            if (v1 != null) {
                if (v1 instanceof MainRecommendDocView) {
                    openDocMore();
                } else if (v1 instanceof MainRecommendCourseView) {
                    presenter.requestRecommend(0, 0, 1, 0, 0, 1);
                } else if (v1 instanceof MainRecommendAnswerView) {
                    ((MainRecommendAnswerView) v1).gotoAnswerMore();
                }
            }
        }
    }

    /**
     * Needs both word plan data and a view. A pending guide dialog is shown first when myplan is
     * present. With neither plan nor myplan the section is hidden; otherwise it is filled and
     * event 152 is sent.
     */
    private void updateWordPlanView() {
        if (recommendData == null || recommendData.data == null || recommendData.data.recitewd == null || wordPlanView == null) {
            return;
        }
        if (wordPlanRefreshPending && recommendData.data.recitewd.myplan != null) {
            showRememberWordDialog(recommendData.data.recitewd.myplan);
            wordPlanRefreshPending = false;
        }

        if (recommendData.data.recitewd.plan == null && recommendData.data.recitewd.myplan == null) {
            wordPlanView.setVisibility(View.GONE);
        } else {
            wordPlanView.setData(recommendData.data.recitewd);
            EventDispatcher.getInstance().sendEvent(new Event(152, null));
        }
    }

    /**
     * The course view's refresh callback requests a recommendation with the same arguments as the
     * course branch of onFoldMoreClick.
     */
    private void updateCourseView() {
        if (courseView != null) {
            courseView.setDataAndListener(recommendData, () -> refreshCourseData());
        }
    }

    private void refreshCourseData() {
        presenter.requestRecommend(0, 0, 1, 0, 0, 1);
    }

    /**
     * The doc view's callback goes to openDocMore, the same action as the doc branch of
     * onFoldMoreClick.
     */
    private void updateDocView() {
        if (docView != null) {
            docView.setDataAndListener(recommendData, () -> refreshDocData());
        }
    }

    private void refreshDocData() {
        openDocMore();
    }

    private void updateKaoYanView() {
        if (kaoYanView != null && recommendData != null && recommendData.data != null && recommendData.data.kaoYan != null) {
            kaoYanView.setData(recommendData.data.kaoYan);
        }
    }

    /**
     * Opens the document list and, with the same arguments as event 161, requests a fresh
     * recommendation.
     */
    private void openDocMore() {
        presenter.jumpToDocList(mContext);
        presenter.requestRecommend(0, 1, 0, 0, 0, 1);
    }

    private void updateAnswerView() {
        if (answerView != null) {
            answerView.setRecommendAnswerData(recommendData);
        }
    }

    /**
     * Does nothing once onDestroy has cleared presenter.
     */
    private void notifyLearnCardRefresh() {
        if (presenter != null) {
            presenter.refreshLearnCard();
        }
    }

    /**
     * Does nothing once onDestroy has cleared presenter; otherwise requests a recommendation
     * refresh when the tab is shown.
     */
    private void reportTabShown() {
        if (presenter != null) {
            presenter.requestRecommend(0, 0, 0, 0, 1, 1);
        }
    }

    /**
     * Each call checks which sections have any part on screen through getLocalVisibleRect, and
     * logs a section only on its change from hidden to visible. For example, the doc section logs
     * when it first appears, its flag drops to false when it is scrolled away, and it logs again
     * when it is scrolled back. The kaoyan section is not measured here.
     */
    private void reportVisibleExposure() {
        boolean docVisibleRectNow = false;
        if (docView != null) {
            docVisibleRectNow = docView.getLocalVisibleRect(rect);
        }

        boolean courseVisibleRectNow = false;
        if (courseView != null) {
            courseVisibleRectNow = courseView.getLocalVisibleRect(rect);
        }
        boolean wordPlanVisibleRectNow = false;
        if (wordPlanView != null) {
            wordPlanVisibleRectNow = wordPlanView.getLocalVisibleRect(rect);
        }

        boolean answerVisibleRectNow = false;
        if (answerView != null) {
            answerVisibleRectNow = answerView.getLocalVisibleRect(rect);
        }

        boolean learnCardVisibleRectNow = false;
        if (learnCardView != null) {
            learnCardVisibleRectNow = learnCardView.getLocalVisibleRect(rect);
        }

        // The doc section logs per-item acts through reportDocItems and, when there are at least
        // three items, one extra act carrying the first three doc ids.
        if (docVisibleRectNow && !docExposed) {
            if (recommendData != null && recommendData.data != null &&
                    recommendData.data.doc != null && recommendData.data.doc.list != null) {
                docExposed = true;
                reportDocItems(recommendData.data.doc.list);

                if (recommendData.data.doc.list.size() > 2) {
                    List<HomeRecommentEntity.DataBean.DocBean.ListBean> list = recommendData.data.doc.list;
                    CtjManager.getInstance().addAct("50387",
                            "act_id", "50387",
                            "docId0", list.get(0).docId,
                            "docId1", list.get(1).docId,
                            "docId2", list.get(2).docId);
                    LogUtils2.d("-----打点----文档");
                }
                EventTracker.INSTANCE.createEvent("recommendMaterials", "view", null).onEvent("6156");
            }
        }
        // The course section logs only with at least two items, sending the first two course ids.
        if (courseVisibleRectNow && !courseExposed) {
            if (recommendData != null && recommendData.data != null &&
                    recommendData.data.course != null && recommendData.data.course.list != null && recommendData.data.course.list.size() > 1) {
                courseExposed = true;
                CtjManager.getInstance().addAct("50393",
                        "act_id", "50393",
                        "courseId0", recommendData.data.course.list.get(0).courseId,
                        "courseId1", recommendData.data.course.list.get(1).courseId);
                LogUtils2.d("-----打点----课程");
            }
        }
        if (wordPlanVisibleRectNow && !wordPlanExposed) {
            if (recommendData != null && recommendData.data != null && recommendData.data.recitewd != null) {
                // plan takes precedence over myplan when both are present.
                if (recommendData.data.recitewd.plan != null) {
                    CtjManager.getInstance().addAct("50453");

                } else if (recommendData.data.recitewd.myplan != null) {
                    CtjManager.getInstance().addAct("50456");
                }
                LogUtils2.d("-----打点----背单词");
            }
        }
        if (answerVisibleRectNow && !answerExposed) {
            if (recommendData != null && recommendData.data != null && recommendData.data.answer != null) {
                CtjManager.getInstance().addAct("50415");
                EventTracker.INSTANCE.createEvent("recommendBook", "view", null).onEvent("6156");
                LogUtils2.d("-----打点----热门教材");
            }
        }
        if (learnCardVisibleRectNow && !learnCardExposed) {
            if (recommendData != null && recommendData.data != null && recommendData.data.continueStudy != null) {
                CtjManager.getInstance().addAct("50412");
                LogUtils2.d("-----打点----继续学习");
            }
        }
        // Copying the current visibility back is what lets a section log again after it leaves the
        // screen and comes back.
        docExposed = docVisibleRectNow;
        courseExposed = courseVisibleRectNow;
        kaoYanExposed = false;
        wordPlanExposed = wordPlanVisibleRectNow;
        answerExposed = answerVisibleRectNow;
        learnCardExposed = learnCardVisibleRectNow;
    }

    /**
     * Logs one act for each item whose showType matches one of three fixed labels. Items are
     * handled one by one, so two matching items log twice and other items log nothing.
     */
    private void reportDocItems(List<HomeRecommentEntity.DataBean.DocBean.ListBean> list) {
        for (HomeRecommentEntity.DataBean.DocBean.ListBean item : list) {
            if (TextUtils.equals(item.showType, "考研")) {
                CtjManager.getInstance().addAct("50620");
            } else if (TextUtils.equals(item.showType, "四级")) {
                CtjManager.getInstance().addAct("50622");
            } else if (TextUtils.equals(item.showType, "六级")) {
                CtjManager.getInstance().addAct("50624");
            }
        }
    }

    /**
     * Does nothing while signArrowImage is null. The animator is built once on first use and
     * reused: translationY goes from -10 to 10 and back to -10 pixels over 1000 ms, repeating
     * until it is cancelled.
     */
    private void setSignAnimation(boolean on) {
        if (signArrowImage == null) {
            return;
        }
        if (signAnimatorSet == null) {
            ObjectAnimator scanAnimator = ObjectAnimator.ofFloat(signArrowImage, "translationY", -10.0f, 10f, -10.0f);
            scanAnimator.setRepeatCount(ValueAnimator.INFINITE);
            signAnimatorSet = new AnimatorSet();
            signAnimatorSet.play(scanAnimator);
            signAnimatorSet.setDuration(1000);
        }
        if (on) {
            signAnimatorSet.start();
        } else {
            signAnimatorSet.cancel();
        }
    }

    /**
     * Requests ads for the index position asynchronously. Only a body with status code 0 is used:
     * its data array is parsed, each entity is tagged with position "index" and an empty query and
     * doc id, and the list is added as float ads over container. An empty array adds nothing, and
     * parse failures are printed and ignored.
     */
    private void loadTabAd() {
        TabAdAction action = new TabAdAction("index", "", "");
        HttpRequestManager.getInstance().getAsync(action.buildUrl(), action.buildMap(),
                new CodedCallback() {
                    @Override
                    public void onSuccess(int statusCode, String response) {
                        try {
                            BasicErrorModel errModel = JSON.parseObject(response, BasicErrorModel.class);
                            if (errModel.mStatus.mCode == 0) {
                                String jsonArray = JSON.parseObject(response).getString("data");
                                List<TabADEntity> array = JSON.parseArray(jsonArray, TabADEntity.class);
                                if (array != null && array.size() > 0) {
                                    for (TabADEntity entity : array) {
                                        entity.logPosition = "index";
                                        entity.logQuery = "";
                                        entity.logDocId = "";
                                    }
                                    AdViewHelper.addFloatAd(
                                            MainTabFragmentYoung.this.getContext(),
                                            MainTabFragmentYoung.this.container,
                                            array);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Implemented by the hosting context, see initBottomLayer. Tab bar visibility follows the
     * bottom layer's expand and reset states, and pull distances arrive during a drag.
     */
    public interface TabBarListener {
        void setTabBarVisible(boolean visible);

        void onTabBarPull(float totalDistance, float currentDistance);
    }
}
