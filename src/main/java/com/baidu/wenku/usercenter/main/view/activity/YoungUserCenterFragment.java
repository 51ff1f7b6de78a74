/*
 * Renders a user-centre tab in three stages. The real layout sits in a ViewStub that is inflated
 * 500 ms after initViews; that step wires clicks, creates the presenter and registers for
 * dispatcher and passport events. Page config then arrives through initXpageData, which fills the
 * header-card route map, the entry grid, the push tip and the banners. User data arrives through
 * onUserInfo, which caches VIP flags in shared preferences and the presenter, then updates the top
 * view on the main looper. Actions that need an account call loginForResult with a numeric code,
 * and onLoginSuccess maps each code back to its action. The bagItems list is shared by the grid
 * adapter, the event handler and the new-user tip logic.
 */
package com.baidu.wenku.usercenter.main.view.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.eventcomponent.EventHandler;
import com.baidu.wenku.mtjservicecomponent.StatisticsApi;
import com.baidu.wenku.mydocument.main.presenter.MyDocNavigator;
import com.baidu.wenku.mydocument.main.view.MyDocView;
import com.baidu.wenku.ubc.databinding.EventTracker;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.listener.DefaultLoginListener;
import com.baidu.wenku.uniformcomponent.listener.ILoginListener;
import com.baidu.wenku.uniformcomponent.model.HomeLearnCardEntity;
import com.baidu.wenku.uniformcomponent.model.sula.MainTabXpageYoungEntity;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.ui.fragment.BaseFragment;
import com.baidu.wenku.uniformcomponent.ui.widget.WKBannerView;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformcomponent.utils.SystemUtil;
import com.baidu.wenku.uniformcomponent.utils.ViewClickUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.baidu.wenku.usercenter.R;
import com.baidu.wenku.usercenter.entity.SignInModel;
import com.baidu.wenku.usercenter.entity.UserInfoData;
import com.baidu.wenku.usercenter.entity.YoungXPageConfigEntity;
import com.baidu.wenku.usercenter.main.adapter.UserCenterBannerPagerAdapter;
import com.baidu.wenku.usercenter.main.lambdas.UserCenterPresenter;
import com.baidu.wenku.usercenter.main.model.implementation.UserInfoModel;
import com.baidu.wenku.usercenter.main.view.contract.UserCenterView;
import com.baidu.wenku.usercenter.main.view.widget.MainLearnCardView;
import com.baidu.wenku.usercenter.main.view.widget.MyBagAdapter;
import com.baidu.wenku.usercenter.main.view.widget.UserCenterVipRightDialog;
import com.baidu.wenku.usercenter.main.view.widget.YoungUserCenterTopView;
import com.baidu.wenku.usercenter.signin.action.SignInManager;
import com.baidu.wenku.usercenter.signin.view.PersonalSignDialog;

import component.toolkit.utils.toast.WenkuToast;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Pair;

import service.passport.utils.PassportLoginManager;
import service.passport.utils.PassportManager;

/**
 * Acts as its own click, dispatcher-event, passport-login and user-info listener. Most callbacks
 * return early while presenter is null, which is the case until the delayed inflation has run.
 */
public class YoungUserCenterFragment extends BaseFragment implements View.OnClickListener,
        EventHandler, MyDocView, ILoginListener, UserInfoModel.UserInfoListener, UserCenterView {

    public YoungUserCenterTopView topView;
    public RecyclerView bagListView;
    public MainLearnCardView learnCardView;
    public LinearLayout learnCardContainer;
    public View settingView;
    public View pushTipLayout;
    public TextView pushTipTitle;
    public TextView pushTipButton;
    public View pushTipClose;
    public WKBannerView bannerView;
    public UserCenterVipRightDialog vipRightDialog;

    public WKTextView wenkuBagText;

    public LinearLayout statusBarView;
    public ScrollView rootScrollView;

    public MyDocNavigator myDocPresenter;

    public UserCenterPresenter presenter;
    public MyBagAdapter bagAdapter;
    /**
     * A value of -1 means no document open is waiting. onLoginSuccess consumes it for login codes
     * 10 to 12 and then resets it to -1, so the open happens once.
     */
    public int pendingRequestCode = -1;
    public boolean pendingRequestFlag = false;

    /**
     * Cleared by the first onTabChange that finds rootScrollView already built.
     */
    public boolean isFirstTabShow = true;
    /**
     * Seeded from the cached "is_vip" preference in refreshData and overwritten by onUserInfo. It
     * chooses between the introduce and renew paths in handleVipClick and sets the logged status
     * in handleClickCardSendLog.
     */
    public boolean mIsVip;

    /**
     * Passed to refreshUserInfo by refreshData. onTabChange resets it to false.
     */
    public boolean forceRefresh;

    public ViewStub mViewStub;
    /**
     * Bound to the main looper, so the UI work posted by onUserInfo runs on the UI thread
     * whichever thread delivered the data.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Set when login code 21 succeeds. The next showVipInfo then runs handleVipClick, which clears
     * the flag so the check fires only once.
     */
    public boolean pendingVipCheck = false;

    public boolean isVipRefreshing = false;

    public boolean isExpireVip;
    /**
     * Replaced by signIn(source) before any login prompt. onLoginSuccess reuses it for code 15, so
     * a sign-in started before login keeps its source.
     */
    public String signInSource = "personal";
    /**
     * Set just before openSignCenter and read again when login code 16 succeeds.
     */
    public String sourceTag;

    public View newsRedPoint;
    public View newsCenterView;

    /**
     * Backs the grid adapter; after each add or remove the same list is handed back through
     * setData. The copy-on-write list lets index scans run while entries are added or removed.
     */
    public CopyOnWriteArrayList<YoungXPageConfigEntity.UserCenterBagItem> bagItems = new CopyOnWriteArrayList<>();
    public CopyOnWriteArrayList<YoungXPageConfigEntity.UserCenterBagItem> bagItemsBackup = new CopyOnWriteArrayList<>();

    /**
     * These ids are compared with UserCenterBagItem.itemID. The ID_TTYL entry is added and removed
     * at runtime rather than only coming from config.
     */
    public static final String ID_WORD_BOOK = "wordBook";
    public static final String ID_KEKE = "kekerukou";
    public static final String ID_TTYL = "ttyl";

    /**
     * True from onTabChange until onTabUnSelected; only while it is true does onResume log a page
     * view.
     */
    public boolean isSelectedTab = false;
    /**
     * Compared with WKConfig.newUserDayGiftSwitch; any other value counts as the switch being off.
     */
    public static final int SWITCH_OPEN = 1;

    // 头部卡片标题到配置项的映射
    public Map<String, YoungXPageConfigEntity.UserCenterHeaderCardItem> headerCardMap = new ArrayMap<>();

    /**
     * Allows only one loadQuickLoginInfo request at a time. Both result callbacks clear it, even
     * when the info is null.
     */
    public boolean isQuickLoginPending = false;
    /**
     * Starts at -1 (unknown), then holds 1 for logged in and 0 for logged out. isLogin uses it to
     * detect a change from 1 to 0.
     */
    public int lastLoginState = -1;

    /**
     * Clears the map first so titles dropped from a new config no longer resolve. Items are keyed
     * by title, so a later item with the same title replaces an earlier one. onRouteUrlGet reads
     * this map.
     */
    private void buildHeaderCardMap(YoungXPageConfigEntity entity) {
        headerCardMap.clear();

        if (entity.userCentereadCard == null || entity.userCentereadCard.items == null) {
            return;
        }

        for (YoungXPageConfigEntity.UserCenterHeaderCardItem item : entity.userCentereadCard.items) {
            headerCardMap.put(item.title, item);
        }
    }

    /**
     * Routes grid clicks by itemID. The ID_TTYL branch clears the "new_user_gift" preference and,
     * when logged out, logs in with code 17, which onLoginSuccess maps to the same dialog. The
     * word-book branch launches either directly or from the login listener. Any other item goes
     * through checkDocPermission only when its routeUrl is non-empty.
     */
    public MyBagAdapter.OnBagItemClickListener bagItemClickListener = new MyBagAdapter.OnBagItemClickListener() {
        @Override
        public void onBagItemClick(YoungXPageConfigEntity.UserCenterBagItem item) {
            if (item == null) {
                return;
            }

            if (ID_TTYL.equals(item.itemID)) {
                SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).applyBoolean("new_user_gift", false);
                CtjManager.getInstance().addAct("50086");
                if (presenter != null) {
                    if (!presenter.isLogin()) {
                        presenter.loginForResult(YoungUserCenterFragment.this, mContext, 17);
                    } else {
                        BusinessServiceHub.getInstance().getWenkuBusinessManager().showCommonDialog(getActivity());
                    }
                }
            } else if (ID_WORD_BOOK.equals(item.itemID)) {
                if (!ServiceLocator.getInstance().getAccountService().isLogin()) {
                    BusinessServiceHub.getInstance().getWenkuBusinessManager().loginWithListener(mContext, new DefaultLoginListener() {
                        @Override
                        public void onLoginSuccess(int loginCode) {
                            BusinessServiceHub.getInstance().getReaderLauncher().startRememberMainWithFlag(mContext, 1);
                        }
                    });
                } else {
                    BusinessServiceHub.getInstance().getReaderLauncher().startRememberMainWithFlag(mContext, 1);
                }
                CtjManager.getInstance().addAct("50473");
            } else if (!TextUtils.isEmpty(item.routeUrl)) {
                BusinessServiceHub.getInstance().getWenkuBusinessManager().checkDocPermission(mContext, item.routeUrl);
            }

            // Runs for every non-null item whichever branch ran, including an item with no route
            // that did nothing.
            CtjManager.getInstance().addAct("50356", "act_id", "50356", "type", item.title);

            // URLEncoder.encode declares a checked encoding exception and throws on a null title.
            // The catch keeps either case from breaking the click; only the tracking event is
            // lost.
            try {
                EventTracker.instance.createEvent(
                        "tools",
                        "clk",
                        null
                ).addExtras(new Pair<String, Object>("tabName", URLEncoder.encode(item.title, "utf-8")))
                        .onEvent("6173");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void initViews() {
        super.initViews();

        // Only the stub is found here. Every other view field stays null until delayInitViews
        // runs.
        mViewStub = mContainer.findViewById(R.id.fragment_young_usercenter_stub);

        TaskExecutor2.scheduleTaskOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The fragment may have been detached during the 500 ms wait. In that case nothing
                // is inflated and presenter stays null, so later lifecycle callbacks return early.
                if (!isAdded()) {
                    return;
                }
                delayInitViews();

                refreshData();
            }
        }, 500);
    }

    /**
     * Must run only once, because ViewStub.inflate throws once the stub has left its parent. The
     * whole body sits in one try, so an exception part way leaves the later fields and
     * registrations unset.
     */
    public void delayInitViews() {
        try {
            mViewStub.inflate();

            statusBarView = mContainer.findViewById(R.id.administrate_status_bar);
            rootScrollView = mContainer.findViewById(R.id.sv_root);
            topView = mContainer.findViewById(R.id.user_center_view_y);
            learnCardContainer = mContainer.findViewById(R.id.learn_card_view);
            bagListView = mContainer.findViewById(R.id.bag_list_view);
            wenkuBagText = mContainer.findViewById(R.id.young_wenku_bag_text);

            newsCenterView = mContainer.findViewById(R.id.lv_news_center);
            newsCenterView.setOnClickListener(this);
            newsRedPoint = mContainer.findViewById(R.id.tv_news_red_point);

            settingView = mContainer.findViewById(R.id.user_setting_iv);
            settingView.setOnClickListener(this);

            pushTipLayout = mContainer.findViewById(R.id.push_tip_layout);
            pushTipTitle = mContainer.findViewById(R.id.push_tip_title);
            pushTipButton = mContainer.findViewById(R.id.push_tip_btn);
            pushTipClose = mContainer.findViewById(R.id.push_tip_close);
            pushTipButton.setOnClickListener(this);
            pushTipClose.setOnClickListener(this);

            // Looked up through mContext instead of mContainer, so the search covers mContext's
            // view hierarchy rather than only this fragment's inflated layout.
            bannerView = mContext.findViewById(R.id.view_pager_banner);
            myDocPresenter = new MyDocNavigator(this);
            onInitDone();
            rootScrollView.setHorizontalFadingEdgeEnabled(false);

            topView.setItemOnclickListener(this);
            topView.setOnClickListener(this);

            // After this line the presenter-guarded paths (onResume, refreshData, click handlers)
            // become live. Page config is rendered when initXpageData is called on this
            // UserCenterView.
            presenter = new UserCenterPresenter(this, getContext());
            presenter.loadPageConfig();

            // The spacer is sized to the reported status bar height. On releases below KITKAT it
            // keeps the visibility and height set by the layout.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                statusBarView.setVisibility(View.VISIBLE);
                int statusBarHeight = SystemUtil.getStatusBarHeight(getContext());
                ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
                layoutParams.height = statusBarHeight;
                statusBarView.setLayoutParams(layoutParams);
            }
            // These registrations pair with the removals in onDestroy and unregisterEvents.
            PassportLoginManager.addListener(this);
            EventDispatcher.getInstance().addEventHandler(34, this);
            EventDispatcher.getInstance().addEventHandler(103, this);
            EventDispatcher.getInstance().addEventHandler(149, this);

            initLearnCard();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the carousel when the config, its banner block or its item list is missing or empty.
     * Cycling is enabled only when there are at least two items. The view event is logged only
     * when the banner is shown.
     */
    private void renderBanner(YoungXPageConfigEntity entity) {
        if (entity == null || entity.subjectBanner == null || entity.subjectBanner.items == null
                || entity.subjectBanner.items.size() == 0) {
            bannerView.setVisibility(View.GONE);
        } else {
            List<YoungXPageConfigEntity.BannerItem> list = entity.subjectBanner.items;
            UserCenterBannerPagerAdapter adapter = new UserCenterBannerPagerAdapter(
                    getActivity(),
                    list);

            if (list.size() > 1) {
                bannerView.setCycle(true);
            }

            bannerView.setViewPagerAdapter(adapter);
            bannerView.setVisibility(View.VISIBLE);
            // The first argument is the ratio handed to configCarouselView. Looping stays off when
            // there is a single item, because setCycle was not called.
            bannerView.configCarouselView(4.285714f, false);

            EventTracker
                    .instance
                    .createEvent("personalCenter", "view", "individual_banner")
                    .onEvent("6395");
        }

        // Runs for every call, including when the subject banner was hidden, so the index banner
        // does not depend on it.
        renderIndexBanner(entity);
    }

    /**
     * Sends nothing when the image URL is empty. Otherwise it forwards imgUrl, router and isGif to
     * other dispatcher listeners in a map carried by event 173.
     */
    private void renderIndexBanner(YoungXPageConfigEntity entity) {
        if (entity == null || entity.indexBanner == null || TextUtils.isEmpty(entity.indexBanner.imgUrl)) {
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("imgUrl", entity.indexBanner.imgUrl);
        map.put("router", entity.indexBanner.router);
        map.put("isGif", entity.indexBanner.isGif);

        EventDispatcher.getInstance().sendEvent(new Event(173, map));
    }

    @Override
    public void onResume() {
        super.onResume();
        // A null presenter means the delayed inflation has not run yet, so there is nothing to
        // refresh.
        if (presenter == null) {
            return;
        }
        // Refreshes only while the fragment is attached and its visibility hint is true. The
        // page-view log below depends on isSelectedTab instead.
        if (isAdded() && getUserVisibleHint()) {
            refreshData();

        }
        if (isSelectedTab) {
            EventTracker
                    .instance
                    .createEvent("personalCenter", "view", "page")
                    .onEvent("6310");
        }
    }

    /**
     * Reads the cached VIP flag straight after requesting user info. Until onUserInfo answers,
     * click logic therefore sees the last known VIP state.
     */
    private void refreshData() {
        refreshUserInfo(forceRefresh);
        mIsVip = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getBoolean("is_vip", false);

        if (presenter == null) {
            return;
        }

        presenter.updateLoginView();

        CtjManager.getInstance().onResume(mContext);

        updatePushTipVisibility();
    }

    @Override
    public void onClick(View view) {

        // Drops taps that ViewClickUtils.isFastClickShort reports as too quick, before any branch
        // runs.
        if (ViewClickUtils.isFastClickShort()) {
            return;
        }

        // Stays -1 unless one of the user-card branches sets it. The statistics call at the end
        // fires only when it has been set.
        int stat_setting_login = -1;
        int vid = view.getId();

        if (vid == R.id.lv_news_center) {
            goNewsCenter();
        } else if (vid == R.id.account_card_layout) {
            handleAccountCardClick();
        } else if (vid == R.id.pass_note_rel) {
            BusinessServiceHub.getInstance().getTabFragmentRouter().refreshPage(mContext);
        } else if (vid == R.id.ticket_text_view || vid == R.id.ticket_name) {
            handleTicketClick();
        } else if (vid == R.id.account_order_layout) {
            if (presenter != null) {
                presenter.openOrders(this, mContext);
            }
        } else if (vid == R.id.user_setting_iv) {
            // 设置
            handleSettingClick();
            EventTracker
                    .instance
                    .createEvent("personalCenter", "clk", "setting")
                    .onEvent("6310");
        } else if (vid == R.id.account_wk_beans_layout) {
            if (presenter == null) {
                return;
            }

            if (vid == R.id.account_wk_beans_layout) {
                sourceTag = "personal_wenkudou";
            } else {
                sourceTag = "personal_qiandao";
            }

            // The same sourceTag is reused if this path needs login and returns through code 16.
            presenter.openSignCenter(this, mContext, sourceTag);

        } else if (vid == R.id.invitation_code_layout) {
            if (presenter == null) {
                return;
            }

            // Logged-out users get a toast here instead of a login prompt.
            if (!presenter.isLogin()) {
                WenkuToast.showShort(getActivity(), getString(R.string.invitation_code_toast));
            } else {

                // 埋点
                CtjManager.getInstance().addAct("50080");
                presenter.openInviteCode(this, mContext);
            }
        } else if (vid == R.id.new_user_tip_layout) {

            // 无操作

        } else if (vid == R.id.user_center_view_y) {
            // Login code 98 is passed through to loginForResult when the user is logged out.
            handleUserInfoClickFn(98);
            stat_setting_login = R.string.stat_setting_login;

            EventTracker
                    .instance
                    .createEvent("mine", "clk", "other")
                    .onEvent("6192");

        } else if (vid == R.id.account_user_card) {
            // Login code 96 leads back to handleVipClick once login succeeds.
            handleUserInfoClickFn(96);
            stat_setting_login = R.string.stat_setting_login;
        } else if (vid == R.id.account_prize) {
            presenter.openReward(this, mContext);
        } else if (vid == R.id.account_science) {
            presenter.openScienceExchange(getActivity());
        } else if (vid == R.id.save_money_des) {
            // The dialog exists only after showVipInfo has completed at least once. Before that
            // this tap does nothing.
            if (vipRightDialog != null) {
                vipRightDialog.show();

                EventTracker
                        .instance
                        .createEvent("personalCenter", "clk", "save")
                        .onEvent("6310");
            }
        } else if (vid == R.id.push_tip_btn) {
            if (presenter != null) {
                presenter.enablePush();
                pushTipLayout.setVisibility(View.GONE);
            }
        } else if (vid == R.id.push_tip_close) {
            if (presenter != null) {
                presenter.closePushTip();
                pushTipLayout.setVisibility(View.GONE);
            }
        } else if (vid == R.id.quick_login_btn) {
            if (topView != null) {
                // On success the user info is refreshed without forcing and the login task is
                // checked. If quick login fails and the user is still logged out, it falls back to
                // the normal login with code 96, which continues into the VIP flow.
                topView.quickLogin(new ILoginListener() {
                    @Override
                    public void onLoginSuccess(int code) {
                        if (getActivity() != null
                                && !getActivity().isFinishing()
                                && !getActivity().isDestroyed()) {
                            refreshUserInfo(false);
                            presenter.checkLoginTask();
                        }
                    }

                    @Override
                    public void onLoginFailed() {
                        if (!presenter.isLogin()) {
                            presenter.loginForResult(YoungUserCenterFragment.this, mContext, 96);
                        }
                    }

                    @Override
                    public void onLogoutSuccess() {
                    }
                });
            }
        } else if (vid == R.id.task_center_btn) {
            // Reads a JSON header cached under "key_home_sign_btn_router" and opens its click
            // router. An empty cache or an empty router does nothing, and parse errors are caught.
            Activity activity = getActivity();
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                try {
                    String json = SharedPreferenceCache.getDefaultInstance().getString("key_home_sign_btn_router", "");
                    if (!TextUtils.isEmpty(json)) {
                        MainTabXpageYoungEntity.Header header = JSON.parseObject(json
                                , MainTabXpageYoungEntity.Header.class);
                        if (header != null && !TextUtils.isEmpty(header.mClickRouter)) {
                            BusinessServiceHub.getInstance().getWenkuBusinessManager().checkDocPermission(activity, header.mClickRouter);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (-1 != stat_setting_login) {
            StatisticsApi.onEventByResId("setting_action", stat_setting_login);
        }
    }

    /**
     * Checks in a fixed order: not logged in, then VIP, then expired VIP, then the rest. For
     * example, a logged-in user with mIsVip false and isExpireVip true logs "exceedVip".
     */
    public void handleClickCardSendLog() {
        String status;
        if (!presenter.isLogin()) {
            status = "notLogged";
        } else if (mIsVip) {
            status = "Vip";
        } else if (isExpireVip) {
            status = "exceedVip";
        } else {
            status = "notVip";
        }
        EventTracker
                .instance
                .createEvent("personalCenter", "clk", "toCashier")
                .addExtras(new Pair<String, Object>("status", status))
                .onEvent("6310");
    }

    /**
     * When logged out it logs in with code 97, which onLoginSuccess maps to openAccountManage. The
     * message click is logged in both cases.
     */
    public void goNewsCenter() {
        if (!presenter.isLogin()) {
            presenter.loginForResult(this, mContext, 97);
        } else {
            if (presenter != null) {
                presenter.openAccountManage(getActivity());
            }
        }
        EventTracker
                .instance
                .createEvent("personalCenter", "clk", "message")
                .onEvent("6310");
    }

    /**
     * messageType is the login result code used when the user is logged out. The cashier click log
     * is sent on both the login and the VIP paths.
     */
    public void handleUserInfoClickFn(int messageType) {

        if (presenter != null) {
            if (!presenter.isLogin()) {
                presenter.loginForResult(this, mContext, messageType);
            } else {
                handleVipClick();
                CtjManager.getInstance().addAct("50348", "act_id", "50348", "type",
                        "续费VIP");
            }

            handleClickCardSendLog();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (vipRightDialog != null) {
            // Hides the dialog when the fragment pauses, so it does not stay on screen while
            // another page is open.
            vipRightDialog.hide();
        }
    }

    /**
     * Login code 20 makes onLoginSuccess open the coupon page afterwards.
     */
    private void handleTicketClick() {
        if (presenter != null) {
            if (!presenter.isLogin()) {
                presenter.loginForResult(this, mContext, 20);
            } else {
                presenter.openCoupon(getActivity());
            }
        }
    }

    private void handleSettingClick() {
        if (presenter != null) {
            presenter.openSettings(getActivity());
        }
    }

    /**
     * Handles the three types registered in delayInitViews: 34 refreshes user info without
     * forcing, 103 may drop the ID_TTYL entry, and 149 reloads the learning cards.
     */
    @Override
    public void onEvent(Event event) {
        switch (event.getType()) {
            case 34:
                refreshUserInfo(false);
                break;
            case 103:
                // bagAdapter is null until the config has built the grid. The entry is removed
                // only when the day-gift switch is not open and the entry is present.
                if (bagAdapter != null && WKConfig.getInstance().newUserDayGiftSwitch != SWITCH_OPEN
                        && hasBagItem(ID_TTYL)) {
                    removeBagItem(ID_TTYL);
                    bagAdapter.setData(bagItems);
                }
                break;
            case 149:
                loadLearnCards();
                break;
            default:
                break;
        }
    }

    /**
     * The field is replaced only while mContext is non-null. A View can have only one parent, so
     * the card is detached from any earlier parent before it is added. A null card hides the
     * container.
     */
    private void setLearnCard(MainLearnCardView learnCardView) {
        if (mContext != null) {
            this.learnCardView = learnCardView;
        }
        if (this.learnCardView != null) {
            learnCardContainer.removeAllViews();
            if (this.learnCardView.getParent() != null) {
                ((ViewGroup) this.learnCardView.getParent()).removeView(this.learnCardView);
            }
            learnCardContainer.addView(this.learnCardView);
            learnCardContainer.setVisibility(View.VISIBLE);
        } else {
            learnCardContainer.setVisibility(View.GONE);
        }
    }

    /**
     * createLearnCardView returns null when the activity is finishing or gone. In that case no
     * card is attached and no data is loaded.
     */
    private void initLearnCard() {
        //构造一次显示卡片的UI结构
        MainLearnCardView learnCardView = createLearnCardView();
        if (learnCardView != null) {
            learnCardView.setTitle("继续学习");
            setLearnCard(learnCardView);
            loadLearnCards();
        }
    }

    /**
     * Fetches type 20 cards off the UI thread, then posts the result back. The learnCardView field
     * is read when the posted task runs, so the data is dropped if no card exists then.
     */
    private void loadLearnCards() {
        //装载卡片数据
        TaskExecutor2.executeTask(new Runnable() {
            @Override
            public void run() {
                List<HomeLearnCardEntity> data = BusinessServiceHub.getInstance().getWenkuBusinessManager().getLearnCardsByType(20);

                TaskExecutor2.runTaskOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (learnCardView != null) {
                            learnCardView.setData(data);
                        }
                    }
                });
            }
        });
    }

    /**
     * The card gets 12dp side margins, a 10dp top margin and 21dp of top padding only, on a
     * rounded white background drawable.
     */
    private MainLearnCardView createLearnCardView() {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return null;
        }
        MainLearnCardView view = new MainLearnCardView(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = DeviceInfoUtils.dp2px(12.0f);
        params.rightMargin = DeviceInfoUtils.dp2px(12.0f);
        params.topMargin = DeviceInfoUtils.dp2px(10.0f);
        view.setLayoutParams(params);
        view.setBackgroundResource(R.drawable.shape_rect_ffffff_10);
        view.setPadding(DeviceInfoUtils.dp2px(0.0f), DeviceInfoUtils.dp2px(21.0f), DeviceInfoUtils.dp2px(0.0f), DeviceInfoUtils.dp2px(0.0f));
        return view;
    }

    /**
     * Removes exactly the three event types added in delayInitViews.
     */
    private void unregisterEvents() {
        EventDispatcher.getInstance().removeEventHandler(34, this);
        EventDispatcher.getInstance().removeEventHandler(103, this);
        EventDispatcher.getInstance().removeEventHandler(149, this);
    }

    @Override
    public void onDestroy() {
        // Handlers and the passport listener are removed before super.onDestroy, so no event
        // reaches a destroyed fragment through these registrations.
        unregisterEvents();
        PassportLoginManager.removeListener(this);
        super.onDestroy();
    }

    @Override
    public int getLayoutResourceId() {
        // Returns the stub layout. The visible content is inflated later from the ViewStub inside
        // it.
        return R.layout.fragment_young_usercenter_stub;
    }

    @Override
    public void changeNewsCenterRedPoint(boolean isShow) {
        // The red point can be null before the stub is inflated, and the activity may be finishing
        // when the callback arrives. Either case makes this a no-op.
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed() && newsRedPoint != null)
            newsRedPoint.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initXpageData(YoungXPageConfigEntity entity) {
        // Everything is skipped unless the bag item list is present, so the push tip and banners
        // are not rendered for a config without it. The header map is built first so route lookups
        // use this config.
        if (entity != null && entity.mybag != null && entity.mybag.items != null) {
            buildHeaderCardMap(entity);
            setupBagList(entity);
            renderPushTip(entity);
            renderBanner(entity);
        }
    }

    /**
     * Only non-empty texts replace the layout defaults. Whether the tip is visible is decided
     * separately by updatePushTipVisibility.
     */
    private void renderPushTip(YoungXPageConfigEntity entity) {
        if (entity == null || entity.pushTipWidget == null) {
            return;
        }

        if (!TextUtils.isEmpty(entity.pushTipWidget.title)) {
            pushTipTitle.setText(entity.pushTipWidget.title);
        }
        if (!TextUtils.isEmpty(entity.pushTipWidget.btn)) {
            pushTipButton.setText(entity.pushTipWidget.btn);
        }
    }

    /**
     * Keeps config order and adds only items whose platform is "0" or "1" and whose version range
     * matches. The grid has four columns. A new adapter is created over bagItems and given the
     * shared click listener.
     */
    private void setupBagList(YoungXPageConfigEntity entity) {
        for (int i = 0; i < entity.mybag.items.size(); i++) {
            YoungXPageConfigEntity.UserCenterBagItem item = entity.mybag.items.get(i);
            // 只保留平台匹配且版本在范围内的入口
            if (("0".equals(item.platform) || "1".equals(item.platform)) && isVersionMatched(item)) {
                bagItems.add(item);
            }
        }

        if (entity != null && entity.mybag != null && entity.mybag.title != null) {
            wenkuBagText.setText(entity.mybag.title);
        }

        GridLayoutManager manager = new GridLayoutManager(mContext, 4);
        bagListView.setLayoutManager(manager);
        bagAdapter = new MyBagAdapter(mContext, bagItems);
        bagAdapter.setItemClickListener(bagItemClickListener);
        bagListView.setAdapter(bagAdapter);

        EventTracker
                .instance
                .createEvent("tools", "view", null)
                .onEvent("6173");
    }

    /**
     * Both bounds are inclusive, and an empty bound counts as open, with compareVersion's sign
     * read the way compareTo is. For example, app 5.2.0 with begin 5.0.0 and end 5.2.0 passes,
     * while app 5.3.0 fails the end check because the comparison is positive.
     */
    private boolean isVersionMatched(YoungXPageConfigEntity.UserCenterBagItem item) {
        String appVersionName = DeviceInfoUtils.getAppVersionName(ServiceLocator.getInstance().getAppService().getAppContext());
        if (!TextUtils.isEmpty(item.androidBeginVersion)
                && DeviceInfoUtils.compareVersion(appVersionName, item.androidBeginVersion) < 0) {
            return false;
        }
        return TextUtils.isEmpty(item.androidEndVersion)
                || DeviceInfoUtils.compareVersion(appVersionName, item.androidEndVersion) <= 0;
    }

    @Override
    public void onUserInfo(String ticket, String wealth, String signState, boolean newVip, boolean baseVip, boolean eduVip, boolean isVip,
                           String passAuth, String passJyAuth, String maLineQr,
                           boolean isFullScreenAll, UserInfoData.UserInfoEntity userEntity) {
        if (presenter == null) {
            return;
        }
        // The ticket is cached here and also handed to the presenter below.
        SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).applyString("user_ticket", ticket);

        LogUtils2.d("userinfo", "存储vip");
        this.mIsVip = isVip;
        // Counts as expired only when the entity carries expire info with isExpireVip set.
        isExpireVip = (userEntity.mExpireVipInfo != null && userEntity.mExpireVipInfo.isExpireVip);

        // 设置埋点VIP状态
        EventTracker.instance.setVipState(mIsVip);
        // refreshData reads this cached flag back the next time it runs.
        SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).applyBoolean("is_vip", isVip);

        // 用户vip信息获取成功
        SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).applyBoolean("is_vip_load_sucess", true);

        LogUtils2.d("userinfo", "个人中心的userinfo获取");

        presenter.putString("user_wealth", wealth);
        presenter.putString("user_ticket", ticket);
        presenter.putBoolean("user_new_vip", newVip);
        presenter.putBoolean("user_base_vip", baseVip);
        presenter.putBoolean("user_edu_vip", eduVip);
        presenter.putBoolean("user_jiaoyu_vip", isVip);
        presenter.putString("user_pass_auth", passAuth);

        // The cache and presenter writes above happen on the calling thread. The view updates are
        // posted to the main looper.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Runs even when the fragment has been detached. The dispatcher event and the view
                // updates below require isAdded.
                BusinessServiceHub.getInstance().getWenkuBusinessManager().notifyUserInfoChanged(null);

                if (isAdded()) {
                    int deltaNumber = 0;
                    // Sends event 53 carrying a delta of 0.
                    Event event = new Event(53, deltaNumber);
                    EventDispatcher.getInstance().sendEvent(event);

                    // Only a sign state of exactly "1" marks today as signed and sets
                    // isVipRefreshing.
                    if ("1".equals(signState)) {
                        isVipRefreshing = true;

                        SignInManager.getInstance().markSignedToday("is_signin_today");
                    } else {
                        isVipRefreshing = false;
                    }

                    // The top view's first VIP flag is true when either baseVip or newVip is set;
                    // eduVip and isVip are passed on separately.
                    boolean vipState = baseVip || newVip;
                    showVipInfo(vipState, eduVip, isVip, userEntity);
                }
            }
        });
    }

    private void showVipInfo(boolean vipState, boolean eduVip, boolean isVip, UserInfoData.UserInfoEntity userEntity) {
        // The old dialog is dropped first. If the fragment is no longer added, the field stays
        // null and the save-money tap does nothing.
        vipRightDialog = null;
        if (!isAdded()) {
            return;
        }

        if (userEntity != null && !TextUtils.isEmpty(userEntity.mUserImg)) {
            topView.loadUserImage(userEntity.mUserImg);
        }

        topView.showVipView(vipState, eduVip, isVip, userEntity);

        // Resumes a VIP action that was waiting on login code 21, now that fresh VIP data is
        // known.
        if (pendingVipCheck) {
            handleVipClick();
        }

        // 提前初始化UserCenterVipRightDialog数据
        vipRightDialog = new UserCenterVipRightDialog(getActivity(), userEntity);
    }

    private void handleVipClick() {
        // Cleared before branching, so a pending check runs only once even when the fragment is
        // detached.
        pendingVipCheck = false;

        if (isAdded()) {
            if (!mIsVip) {
                goToVipIntroduce();
            } else {
                handleRenewVip();
            }
        }
    }

    /**
     * The renewal route comes from the header card whose title matches the string literal. If no
     * card matches, an empty string is passed on.
     */
    private void handleRenewVip() {
        if (presenter == null) {
            return;
        }

        if (!presenter.isLogin()) {
            // Login code 21 only sets pendingVipCheck. The renewal then continues from showVipInfo
            // once user info has reloaded.
            presenter.loginForResult(this, mContext, 21);
        } else {
            presenter.openAccountLink(getActivity(), onRouteUrlGet("续费VIP"));
        }
    }

    private void goToVipIntroduce() {
        if (presenter != null) {
            presenter.goToVipIntroduce(getActivity());
        }
    }

    @Override
    public void onUserInfoEntity(UserInfoData.UserInfoEntity data) {
        if (data == null) {
            return;
        }

        updateNewUserTip(data);
        if (presenter != null) {
            // The red point flag is true only when hasNewMsg equals 1.
            presenter.loadNewsRedPoint(data.hasNewMsg == 1);
        }
    }

    /**
     * Builds an ID_TTYL entry whose title and icon depend on the day-gift switch. A non-empty
     * message adds it if it is absent, and an empty message removes it. An open switch then adds
     * it again. For example, with the switch open and an empty message, the entry is removed and
     * re-added, so setData runs twice.
     */
    private void updateNewUserTip(UserInfoData.UserInfoEntity data) {
        try {

            WKConfig.getInstance().isNewUser = data.isNewUser;
            boolean isDayGift = WKConfig.getInstance().newUserDayGiftSwitch == SWITCH_OPEN;

            YoungXPageConfigEntity.UserCenterBagItem item = new YoungXPageConfigEntity.UserCenterBagItem();
            item.title = isDayGift ? getResources().getString(R.string.new_user_day_gift) : getResources().getString(R.string.new_user_tip_title);
            item.iconUrl = isDayGift ? "https://static.example/icons/day-gift.png" : "https://static.example/icons/new-user-tip.png";
            item.itemID = ID_TTYL;

            if (!TextUtils.isEmpty(data.newUserCenterMsg)) {
                CtjManager.getInstance().addAct("50085", "act_id", "50085", "isnew", data.isNewUser, "isLogin",
                        ServiceLocator.getInstance().getAccountService().isLogin());
                // hasBagItem keeps the entry from appearing twice when user info arrives more than
                // once.
                if (!hasBagItem(ID_TTYL)) {
                    bagItems.add(item);
                    bagAdapter.setData(bagItems);
                }
            } else {
                if (hasBagItem(ID_TTYL)) {
                    removeBagItem(ID_TTYL);
                    bagAdapter.setData(bagItems);
                }
            }

            // 开关打开时展示天天有礼入口
            if (isDayGift && !hasBagItem(ID_TTYL)) {
                bagItems.add(item);
                bagAdapter.setData(bagItems);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A linear scan. Entries with an empty itemID never match.
     */
    private boolean hasBagItem(String tabId) {
        for (int i = 0; i < bagItems.size(); i++) {
            String id = bagItems.get(i).itemID;
            if (!TextUtils.isEmpty(id) && tabId.equals(id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Walks backwards so that removing an index does not shift entries that are still to be
     * checked. Every entry with the id is removed, not only the first.
     */
    private void removeBagItem(String tabId) {
        for (int i = bagItems.size() - 1; i >= 0; i--) {
            String id = bagItems.get(i).itemID;
            if (!TextUtils.isEmpty(id) && tabId.equals(id)) {
                bagItems.remove(i);
            }
        }
    }


    @Override
    public void signInFailedNotLogin() {
        resetUserCenter();
    }

    @Override
    public void onError(int backCode, String errMsg) {
        // Only these two back codes reset the page. Other errors are ignored here.
        if (backCode == 212302 || backCode == 200001) {
            resetUserCenter();
        }
    }

    /**
     * Looks up a header card by its exact title from the last config. It returns an empty string
     * when the title is not configured.
     */
    private String onRouteUrlGet(String mainTitle) {
        if (headerCardMap != null) {
            YoungXPageConfigEntity.UserCenterHeaderCardItem item = headerCardMap.get(mainTitle);
            if (item != null) {
                return item.routerUrl;
            }
        }

        return "";
    }

    private void updatePushTipVisibility() {
        if (presenter != null) {
            boolean isShow = presenter.shouldShowPushTip();
            pushTipLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    private void onInitDone() {
    }

    /**
     * Logs out only when a session exists, then refreshes the login view, clears the bind and auth
     * state and scrolls back to the top.
     */
    private void resetUserCenter() {
        if (presenter != null) {
            if (presenter.isLogin()) {
                presenter.logout();
            }
            presenter.updateLoginView();

            presenter.clearBindStatus();
            presenter.resetPassAuth();

            if (rootScrollView != null) {
                rootScrollView.smoothScrollTo(0, 0);
            }
        }
    }

    @Override
    public void isLogin(boolean isLogin, String name) {
        // Relies on topView, which exists only after delayInitViews has run.
        topView.loginChanged(isLogin, presenter.getString(R.string.uc_account, name));
        // Requests quick-login info only on a change from logged in to logged out. The initial -1
        // means the first report never triggers it. For example, states 1 then 0 trigger a
        // request, but -1 then 0 do not.
        if (!isLogin && !isQuickLoginPending && lastLoginState == 1) {
            isQuickLoginPending = true;
            PassportManager.getInstance().loadQuickLoginInfo(this::onQuickLoginInfo);
        }
        lastLoginState = isLogin ? 1 : 0;
    }

    private void onQuickLoginInfo(PassportManager.QuickLoginInfo info) {
        // Cleared before the null check, so a later change can request again even if this answer
        // was empty.
        isQuickLoginPending = false;
        if (info == null) {
            return;
        }
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed() ) {
            return;
        }
        if (topView == null) return;
        topView.setQuickLoginInfo(info);
    }

    @Override
    public void onIncome(String amount) {

    }

    @Override
    public void onLoginSuccess(int code) {
        // This chain needs both presenter and mContext. The chain after it runs independently for
        // the same code.
        if (presenter != null && mContext != null) {
            if (code == 15) {
                presenter.signIn(1, signInSource);
            } else if (code == 20) {
                presenter.openCoupon(mContext);
            } else if (code == 21) {
                pendingVipCheck = true;
            } else if (code == 22) {
                handleAccountCardClick();
            } else if (code == 23) {
                presenter.openOrders(this, mContext);
            } else if (code == 16) {
                presenter.openSignCenter(this, mContext, sourceTag);
            } else if (code == 24) {
                presenter.openFocusAuthors(mContext);
            } else if (code == 48) {
                presenter.openAnswerUpload(mContext);
            } else if (code == 49) {
                presenter.openIncome(mContext);
            } else if (code == 51) {
                presenter.openBeans(this, mContext);
            } else if (code == 68) {
                presenter.openAccountPage(mContext, onRouteUrlGet("邀请有礼"));
            } else if (code == 17) {
                BusinessServiceHub.getInstance().getWenkuBusinessManager().showCommonDialog(getActivity());
            } else if (code == 85) {
                presenter.openReward(this, mContext);
            }

            presenter.updateLoginView();
        }

        // Codes 10 to 12 open the waiting document once, and the code is reset only when
        // myDocPresenter exists.
        if (code == 10 || code == 11 || code == 12) {
            if (pendingRequestCode != -1) {
                if (myDocPresenter != null) {
                    myDocPresenter.openCommonDoc(pendingRequestFlag, mContext, pendingRequestCode);
                    pendingRequestCode = -1;
                }
            }
        } else if (code == 54) {
            if (myDocPresenter != null) {
                myDocPresenter.openDocList(this, mContext, 54);
            }
        } else if (code == 10) {
            if (myDocPresenter != null) {
                myDocPresenter.openYoungMyDoc(this, mContext, code);
            }
        } else if (code == 86) {
            myDocPresenter.openYoungMyDoc(this, mContext, code);
        } else if (code == 96) {
            handleVipClick();
        } else if (code == 97) {
            if (presenter != null) {
                presenter.openAccountManage(getActivity());
            }
        }
    }

    /**
     * When logged out it logs in with code 22, which runs this same method again after login.
     */
    private void handleAccountCardClick() {
        if (presenter != null) {
            if (presenter.isLogin()) {
                presenter.openCardPackage(getActivity());
            } else {
                presenter.loginForResult(
                        this,
                        mContext,
                        22
                );
            }
        }
    }

    public void signIn(String source) {
        // Stored before the login check, so a sign-in that waits on login code 15 uses this
        // source.
        this.signInSource = source;

        if (presenter != null) {
            if (!presenter.isLogin()) {
                presenter.loginForResult(
                        this,
                        mContext,
                        15);
            } else {
                presenter.signIn(1, source);
            }
        }
    }

    @Override
    public void onLoginFailed() {

    }

    @Override
    public void onLogoutSuccess() {
        if (isAdded()) {
            if (rootScrollView != null) {
                rootScrollView.smoothScrollTo(0, 0);
            }
        }
    }

    public void setImage(String iconUrl) {
    }

    public void updateNaUploadNumber(int beans) {
    }

    public void updateOfflineNumber(int num, int onwings) {

    }

    public void updateUserNumber(int wealth, int tickets, int battleTicket) {
    }

    public void onTabChange() {
        if (isFirstTabShow && rootScrollView != null) {
            isFirstTabShow = false;
        }
        // A tab switch never forces a refresh; it refreshes user info with force set to false.
        forceRefresh = false;

        refreshUserInfo(false);
        // Starts a quick-login lookup only when logged out and no request is already pending.
        if (!PassportManager.getInstance().isLogin() && !isQuickLoginPending) {
            isQuickLoginPending = true;
            PassportManager.getInstance().loadQuickLoginInfo(this::applyQuickLoginInfo);
        }
        // The constant 1 is sent as the string "1".
        int deltaNumber = 1;

        CtjManager.getInstance().addAct("50357", "act_id", "50357", "type", String.valueOf(deltaNumber));

        isSelectedTab = true;

        // 埋点-个人中心页面
        EventTracker
                .instance
                .createEvent("personalCenter", "view", "page")
                .onEvent("6310");
    }

    private void applyQuickLoginInfo(PassportManager.QuickLoginInfo info) {
        // Mirrors onQuickLoginInfo: the pending flag is cleared first, and the info is applied
        // only while the activity is alive and topView exists.
        isQuickLoginPending = false;
        Activity activity = getActivity();
        if (info != null && activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            if (topView != null) {
                topView.setQuickLoginInfo(info);
            }
        }
    }

    public void onTabUnSelected() {
        isSelectedTab = false;
    }

    @Override
    public void showSignDialog(int sign, Object data, String method) {
        PersonalSignDialog dialog = new PersonalSignDialog(mContext, R.style.SignInDialog, method);
        // The data is cast to SignInModel.DataEntity, so any other type throws ClassCastException
        // before the dialog is shown.
        dialog.setSignData(sign, (SignInModel.DataEntity) data);
        dialog.show();
    }

    @Override
    public void refreshUserInfo(boolean force) {
        //刷新当前页面数据
        if (presenter == null) {
            return;
        }

        // The force flag is passed straight to the presenter together with this listener.
        presenter.loadUserInfo(this, force);
    }
}
