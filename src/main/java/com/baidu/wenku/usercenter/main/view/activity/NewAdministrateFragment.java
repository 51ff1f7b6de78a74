/*
 * Builds and drives a user-center screen whose layout is inflated late from a ViewStub, then binds
 * click targets, a UserCenterPresenter and a MyWenkuPresenter, and registers for login callbacks
 * and dispatcher events. Actions that need an account call the presenter's login with a request
 * code, and onLoginAction later resumes the action that matches that code. A floating overlay
 * window is kept in step with a toggle switch, FloatPermissionHelper and the system draw-over-apps
 * permission, and syncFloatSwitch reconciles all three on each refreshUserState. The public static
 * accessors let the listener and task classes built with this fragment reach its members. Methods
 * that run before inflation or after onDestroyView rely on null checks of mPresenter, topView and
 * floatPermissionHelper.
 */
package com.baidu.wenku.usercenter.main.view.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.RequiresApi;

import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.ClickUtils;
import com.baidu.wenku.uniformcomponent.utils.DisplayUtils;
import component.toolkit.utils.logger.Logger;
import com.baidu.wenku.uniformbusinesscomponent.AccountManager;
import com.baidu.wenku.usercenter.main.lambdas.UserCenterPresenter;
import com.baidu.wenku.usercenter.main.view.activity.FloatBtnClickListener;
import com.baidu.wenku.usercenter.main.view.activity.FloatSwitchListener;
import com.baidu.wenku.usercenter.main.view.activity.FloatTouchListener;
import com.baidu.wenku.usercenter.main.view.activity.InitViewsTask;
import com.baidu.wenku.usercenter.main.view.activity.MyWenkuListener;
import com.baidu.wenku.usercenter.main.view.activity.PermissionDialogListener;
import com.baidu.wenku.usercenter.main.view.activity.PermissionResultCallback;
import com.baidu.wenku.usercenter.main.view.activity.PermissionTipListener;
import com.baidu.wenku.usercenter.main.view.activity.FloatPermissionDelayTask;
import com.baidu.wenku.usercenter.main.view.activity.UserInfoPostTask;
import com.baidu.wenku.usercenter.main.view.activity.WkTaskCallback;
import com.baidu.wenku.usercenter.main.view.contract.UserCenterView;
import com.baidu.wenku.usercenter.main.view.widget.FloatPermissionHelper;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.mtjservicecomponent.StatisticsApi;
import com.baidu.wenku.mydocument.main.presenter.MyWenkuPresenter;
import com.baidu.wenku.mydocument.main.view.WenkuCenterView;
import service.passport.utils.PassportLoginManager;

import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.base.view.widget.MessageDialog;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.eventcomponent.EventHandler;
import com.baidu.wenku.mydocument.main.view.MyWenkuView;
import com.baidu.wenku.uniformcomponent.listener.ILoginListener;
import com.baidu.wenku.uniformcomponent.model.bean.XPageConfDataBean;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseFragmentActivity;
import com.baidu.wenku.uniformcomponent.ui.fragment.BaseFragment;
import com.baidu.wenku.usercenter.R;
import com.baidu.wenku.usercenter.about.view.AboutActivity;
import com.baidu.wenku.usercenter.entity.SignInModel;
import com.baidu.wenku.usercenter.entity.UserInfoData;
import com.baidu.wenku.usercenter.main.model.implementation.UserInfoModel;
import com.baidu.wenku.usercenter.main.view.widget.FloatView;
import com.baidu.wenku.usercenter.main.view.widget.UserCenterTopView;
import com.baidu.wenku.usercenter.signin.view.PersonalSignDialog;

import component.toolkit.utils.App;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import component.toolkit.utils.ScreenUtils;
import component.toolkit.utils.toast.WenkuToast;

import java.util.List;

/**
 * Acts as the view for both presenters, a user-info and login listener, the click handler for
 * every bound entry, and a handler for dispatcher events 34, 103 and 116.
 */
public class NewAdministrateFragment extends BaseFragment implements
        WenkuCenterView, UserCenterView, UserInfoModel.UserInfoListener,
        ILoginListener, View.OnClickListener, EventHandler {
    /**
     * Request code for the overlay settings screen; onActivityResult does not handle it, so a
     * return from that screen is picked up on resume through awaitingOverlayPermission and
     * syncFloatSwitch.
     */
    private static final int REQUEST_CODE_DRAW_OVERLAYS = 10002;
    /**
     * onActivityResult treats this code as the float permission result and hands it to
     * FloatPermissionHelper.onPermissionResult.
     */
    private static final int REQUEST_CODE_FLOAT_PERMISSION = 10001;
    /**
     * -1 means no stored request; onLoginAction passes a stored value to handleLoginResult for
     * login push types 10 to 12 and then resets it to -1.
     */
    public int pendingRequestCode = -1;
    public LinearLayout statusBarLayout;
    public UserCenterTopView topView;
    public RelativeLayout invitationCodeLayout;
    public RelativeLayout accountOrderLayout;
    public ImageView headImage;
    public ScrollView scrollView;
    public RelativeLayout accountCardLayout;
    public View passNoteLayout;
    public RelativeLayout accountPrizeLayout;
    public RelativeLayout accountScienceLayout;
    public RelativeLayout styleChangeLayout;
    public String sourceTag;
    public View newUserTipLayout;
    public TextView newUserTipText;
    public TextView newUserTipSubText;
    public View newUserTipDot;
    public MyWenkuView myWenkuView;
    public MyWenkuPresenter myWenkuPresenter;
    /**
     * Passed through unchanged to MyWenkuPresenter.handleLoginResult together with
     * pendingRequestCode.
     */
    public boolean loginSuccessFlag = false;
    /**
     * Cleared in onPageEnter only once scrollView exists, that is, after inflateViews has run.
     */
    public boolean isFirstEnter = true;
    /**
     * Bound to the main looper so setUserInfo can post its view updates to the UI thread whatever
     * thread it is called on.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());
    public UserCenterPresenter mPresenter;
    public ToggleButton floatViewSwitch;
    public TextView floatViewHint;
    public FloatView floatView;
    public FloatPermissionHelper floatPermissionHelper;
    public ViewStub administrateStub;
    public MessageDialog permissionDialog;
    /**
     * Set from the four VIP flags in setUserInfo, and read back from the stored "is_vip" value in
     * refreshUserState; handleVipClick branches on it.
     */
    public boolean mIsVip;
    /**
     * Set when login finishes with code 21; updateUserCenter replays handleVipClick while it is
     * set, and handleVipClick clears it first so the replay happens once.
     */
    public boolean pendingVipPurchase = false;
    public boolean pendingRefreshFlag = false;
    /**
     * Tab key handed to refreshPersonalTab, either directly or after login with code 15.
     */
    public String personalTab = "personal";
    /**
     * True while the overlay settings screen is open; refreshUserState passes it to
     * syncFloatSwitch so a permission granted there also enables the float, and onActivityResult
     * and onDestroyView clear it.
     */
    public boolean awaitingOverlayPermission = false;
    /**
     * Passed as needSyncData to refreshPersonalData; onHidden and onPageEnter reset it to false.
     */
    public boolean refreshPending;
    /**
     * Remembers whether the last permission dialog came from the first-install guide;
     * addFloatWindow then runs the float task once the window is attached.
     */
    public boolean pendingWkTask = false;

    /**
     * The static methods below only forward to one instance member, so helper classes constructed
     * with this fragment can read fields, call methods and set flags; the setters return the value
     * they store.
     */
    public static void callRefreshUserState(NewAdministrateFragment fragment) {
        fragment.refreshUserState();
    }

    public static UserCenterTopView getTopView(NewAdministrateFragment fragment) {
        return fragment.topView;
    }

    public static BaseFragmentActivity accessContext(NewAdministrateFragment fragment) {
        return fragment.mContext;
    }

    public static boolean callHasOverlayPermission(NewAdministrateFragment fragment) {
        return fragment.hasOverlayPermission();
    }

    public static FloatPermissionHelper getFloatPermissionHelper(NewAdministrateFragment fragment) {
        return fragment.floatPermissionHelper;
    }

    public static void callRegisterPermissionCallback(NewAdministrateFragment fragment) {
        fragment.registerPermissionCallback();
    }

    public static void callAddFloatWindow(NewAdministrateFragment fragment) {
        fragment.addFloatWindow();
    }

    public static void callShowPermissionTipDialog(NewAdministrateFragment fragment) {
        fragment.showPermissionTipDialog();
    }

    public static void callRemoveFloatWindow(NewAdministrateFragment fragment) {
        fragment.removeFloatWindow();
    }

    public static ToggleButton getFloatViewSwitch(NewAdministrateFragment fragment) {
        return fragment.floatViewSwitch;
    }

    public static void callShowPermissionDialog(NewAdministrateFragment fragment) {
        fragment.showPermissionDialog();
    }

    public static void callRequestOverlayPermission(NewAdministrateFragment fragment) {
        fragment.requestOverlayPermission();
    }

    public static void callToggleFloatWindow(NewAdministrateFragment fragment) {
        fragment.toggleFloatWindow();
    }

    public static BaseFragmentActivity accessActivity(NewAdministrateFragment fragment) {
        return fragment.mContext;
    }

    public static MyWenkuPresenter getMyWenkuPresenter(NewAdministrateFragment fragment) {
        return fragment.myWenkuPresenter;
    }

    public static void callOpenWenkuBeanPage(NewAdministrateFragment fragment) {
        fragment.openWenkuBeanPage();
    }

    public static BaseFragmentActivity accessHost(NewAdministrateFragment fragment) {
        return fragment.mContext;
    }

    public static boolean setPendingRefreshFlag(NewAdministrateFragment fragment, boolean flag) {
        fragment.pendingRefreshFlag = flag;
        return flag;
    }

    public static boolean setLoginSuccessFlag(NewAdministrateFragment fragment, boolean loginSuccessFlag) {
        fragment.loginSuccessFlag = loginSuccessFlag;
        return loginSuccessFlag;
    }

    public static void callUpdateUserCenter(NewAdministrateFragment fragment, boolean isVip, boolean isBaseVip,
            boolean isVoice, UserInfoData.UserInfoEntity entity) {
        fragment.updateUserCenter(isVip, isBaseVip, isVoice, entity);
    }

    public static int setPendingRequestCode(NewAdministrateFragment fragment, int pendingRequestCode) {
        fragment.pendingRequestCode = pendingRequestCode;
        return pendingRequestCode;
    }

    /**
     * When logged out, login with code 22 makes onLoginAction call this method again, and then the
     * logged-in branch opens the account card.
     */
    public final void openWealthPage() {
        if (mPresenter != null) {
            if (mPresenter.isLogin()) {
                mPresenter.openAccountCard(getActivity());
            } else {
                mPresenter.login(this, mContext, 22);
            }
        }
    }

    /**
     * Login code 20 makes onLoginAction open the ticket page directly after login.
     */
    public final void openTicketPage() {
        if (mPresenter != null) {
            if (mPresenter.isLogin()) {
                mPresenter.openTicketPage(getActivity());
            } else {
                mPresenter.login(this, mContext, 20);
            }
        }
    }

    /**
     * onLoginAction has no branch for code 19, so after login it only refreshes user data and the
     * top view.
     */
    public final void goToLogin() {
        if (mPresenter != null) {
            if (mPresenter.isLogin()) {
                mPresenter.openUserProfile(getActivity());
            } else {
                mPresenter.login(this, mContext, 19);
            }
        }
    }

    /**
     * The top-view item is found by its title and passed to the presenter, and the badge on that
     * same title is then cleared; this path does not check mPresenter for null.
     */
    public final void openInviteGiftPage() {
        CtjManager.getInstance().addAct("50079");
        mPresenter.openInviteGift(mContext, topView.getItemByTitle("邀请有礼"));
        topView.hideItemBadge("邀请有礼");
    }

    /**
     * A logged-out user only gets a toast here and is not sent to login.
     */
    public final void openSpringCard() {
        if (!mPresenter.isLogin()) {
            WenkuToast.showShort(getActivity(), getString(R.string.invitation_code_toast));
        } else {
            CtjManager.getInstance().addAct("50149");
            mPresenter.openYouthCard(mContext, topView.getItemByTitle("百度青春卡"));
            topView.hideItemBadge("百度青春卡");
        }
    }

    /**
     * Clearing pendingVipPurchase first means the replay from updateUserCenter runs at most once;
     * the isAdded check skips work for a detached fragment. A non-VIP user goes to openVipRenewal
     * and a VIP user goes to openVipPurchase.
     */
    public final void handleVipClick() {
        pendingVipPurchase = false;
        if (isAdded()) {
            if (!mIsVip) {
                openVipRenewal();
                onVipInactive();
            } else {
                openVipPurchase();
                onVipActivated();
            }
        }
    }

    /**
     * Opens without a login check and then clears the badge on the same title used by
     * openVipPurchase.
     */
    public final void openVipRenewal() {
        if (mPresenter != null) {
            mPresenter.openVipRenewal(getActivity());
            topView.hideItemBadge("续费VIP");
        }
    }

    /**
     * Login code 21 only sets pendingVipPurchase in onLoginAction, so this page opens later from
     * updateUserCenter, after the top view has the fresh VIP state.
     */
    public final void openVipPurchase() {
        if (mPresenter != null) {
            if (mPresenter.isLogin()) {
                mPresenter.openVipPurchase(getActivity(), topView.getItemByTitle("续费VIP"));
                topView.hideItemBadge("续费VIP");
            } else {
                mPresenter.login(this, mContext, 21);
            }
        }
    }

    public final void openSettings() {
        if (mPresenter != null) {
            mPresenter.openSettings(getActivity());
        }
    }

    /**
     * Login code 48 makes onLoginAction open the bean detail page after login.
     */
    public final void openWenkuBeanPage() {
        if (mPresenter != null) {
            if (!mPresenter.isLogin()) {
                mPresenter.login(this, mContext, 48);
            } else {
                mPresenter.openBeanDetail(mContext);
            }
        }
    }

    /**
     * Event 116 reaches this fragment's onEvent when it is registered, which refreshes the top
     * view before the sign-in page opens.
     */
    public final void showSignInDialog() {
        EventDispatcher.getInstance().sendEvent(new Event(116, ""));
        mPresenter.openSignIn(getActivity());
    }

    /**
     * Task "5" is sent to the task service, and its result goes to WkTaskCallback, which holds
     * this fragment.
     */
    public final void runFloatWkTask() {
        Log.d("dev_debug", "float doWKTask");
        BusinessServiceHub.getInstance().getTaskService().doTask("5", "", new WkTaskCallback(this));
    }

    public final void onVipActivated() {
    }

    public final void onVipInactive() {
    }

    /**
     * Colours the text between the first and last double quote. For example, in Tap "Float" now,
     * open is 5 and close is 10, so only Float is coloured. Without any quote, indexOf gives -1
     * and open becomes 0, which still passes the check, but close is -1, so the method returns an
     * empty string.
     */
    public final CharSequence buildFloatHintText() {
        String text = getString(R.string.open_float_window_hint);
        if (text == null) {
            return "";
        }
        int open = text.indexOf("\"") + 1;
        int close = text.lastIndexOf("\"");
        if (open >= 0 && close >= 0) {
            SpannableString ss = new SpannableString(text);
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#2867FF")), open, close, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return ss;
        } else {
            return "";
        }
    }

    /**
       * 是否已授予开启FloatWindows权限
       */
    public final boolean hasOverlayPermission() {
        // Returns false below API 23, so on those systems the switch is never shown as checked.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(getContext());
    }

    /**
     * On API 26 and up the intent carries no package URI, so the general overlay settings list
     * opens. On API 23 to 25 the app's own page opens, and only when permission is missing. Below
     * 23 the switch is reset. Any exception, such as no activity for the intent, is only logged.
     */
    public final void requestOverlayPermission() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION), REQUEST_CODE_DRAW_OVERLAYS);
                // Set after the launch so that on resume syncFloatSwitch(true) can finish enabling
                // the float once permission is granted.
                awaitingOverlayPermission = true;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(getActivity())) {
                    // 已经获得允许开启FLoatWindows的权限
                } else {
                    //设置允许 APP 打开悬浮窗
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                    intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivityForResult(intent, REQUEST_CODE_DRAW_OVERLAYS);
                    awaitingOverlayPermission = true;
                }
            } else {
                // SDK < 23
                floatViewSwitch.setChecked(false);
                WenkuToast.show("系统不支持");
            }
        } catch (Exception e) {
            Logger.d(e.toString());
        }
    }

    /**
     * Does nothing before inflateViews creates the helper or after onDestroyView clears it; the
     * helper's result is routed to PermissionResultCallback, and exceptions are dropped.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public final void registerPermissionCallback() {
        if (floatPermissionHelper == null) {
            return;
        }
        try {
            floatPermissionHelper.requestPermission(new PermissionResultCallback(this));
        } catch (Exception e) {
        }
    }

    /**
     * Acts as a flip: an enabled float is disabled at once, and a disabled one goes through the
     * permission request instead of being enabled directly.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public final void toggleFloatWindow() {
        if (floatPermissionHelper == null) {
            return;
        }
        if (floatPermissionHelper.isFloatEnabled()) {
            floatPermissionHelper.disableFloat();
        } else {
            registerPermissionCallback();
        }
    }

    /**
     * Lazily creates one FloatView and reuses it, so its attached flag stays accurate across add
     * and remove calls.
     */
    public final FloatView getFloatView() {
        if (floatView == null) {
            floatView = new FloatView(getActivity());
        }

        return floatView;
    }

    /**
     * Builds overlay params each call and rebinds the touch and button listeners.
     * TYPE_APPLICATION_OVERLAY is required from API 26, and older systems use TYPE_SYSTEM_ALERT.
     * FLAG_NOT_FOCUSABLE leaves key input to the window behind.
     */
    public final void addFloatWindow() {
        WindowManager wm = getWindowManager();
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // 设置window type
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        params.format = PixelFormat.RGBA_8888;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // 设置窗口初始停靠位置
        params.gravity = Gravity.START | Gravity.TOP;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        final FloatView floatView = getFloatView();
        // Places the ball one 40 dp width from the right edge; on a 1080 px wide screen at density
        // 3, x is 1080 - 120 = 960, and y is a fixed 1080 px.
        params.x = ScreenUtils.getScreenWidthPx() - DeviceInfoUtils.dp2px(40.0F);
        params.y = 1080;
        floatView.layoutParams = params;
        floatView.setListener(new FloatTouchListener(this, params, floatView, wm));
        floatView.setBtnClickListener(new FloatBtnClickListener(this));
        if (wm != null) {
            try {
                // The attached flag stops a second addView of the same view, which the window
                // manager rejects; BadTokenException, for instance when the overlay cannot be
                // shown, is caught and printed.
                if (!floatView.getHasOnAttachedWindow()) {
                    wm.addView(floatView, params);
                    floatView.setHasOnAttachedWindow(true);
                    // Runs the float task only when the permission dialog came from the
                    // first-install guide, and only on a fresh attach.
                    if (pendingWkTask) {
                       runFloatWkTask();
                    }
                }
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * getFloatView creates a view if none exists, and removeView runs only if that view was
     * attached, so calling this while nothing is shown is harmless.
     */
    public final void removeFloatWindow() {
        WindowManager wm = getWindowManager();
        if (wm != null) {
            FloatView floatView = getFloatView();
            if (floatView != null) {
                if (floatView.getHasOnAttachedWindow()) {
                    wm.removeView(floatView);
                    floatView.setHasOnAttachedWindow(false);
                }
            }
        }
    }

    /**
     * Kept in a field so syncFloatSwitch can detach it while setting the switch by code and attach
     * the same instance again.
     */
    public final CompoundButton.OnCheckedChangeListener floatSwitchListener
            = new FloatSwitchListener(this);

    /**
     * Order matters: the helper is created before the switch reads it, newUserTipDot is found
     * before updateNewUserGift uses it, and mPresenter is created after the views it drives. An
     * exception stops the rest and is only printed, so later fields stay null; the event and login
     * registrations here are undone in onDestroyView.
     */
    public void inflateViews() {

        try {
            floatPermissionHelper = new FloatPermissionHelper();
            administrateStub.inflate();
            statusBarLayout = mContainer.findViewById(R.id.administrate_status_bar);
            scrollView = mContainer.findViewById(R.id.sv_root);

            topView = mContainer.findViewById(R.id.user_center_view);
            headImage = mContainer.findViewById(R.id.user_center_head_iv);
            accountCardLayout = mContainer.findViewById(R.id.account_card_layout);
            accountPrizeLayout = mContainer.findViewById(R.id.account_prize);
            passNoteLayout = mContainer.findViewById(R.id.pass_note_rel);
            accountScienceLayout = mContainer.findViewById(R.id.account_science);
            styleChangeLayout = mContainer.findViewById(R.id.style_change);
            invitationCodeLayout = mContainer.findViewById(R.id.invitation_code_layout);
            accountOrderLayout = mContainer.findViewById(R.id.account_order_layout);
            newUserTipLayout = mContainer.findViewById(R.id.new_user_tip_layout);
            newUserTipText = mContainer.findViewById(R.id.new_user_tip_text);
            newUserTipSubText = mContainer.findViewById(R.id.new_user_tip_sub_text);
            newUserTipDot = mContainer.findViewById(R.id.new_user_tip_dot);
            updateNewUserGift();
            myWenkuView = mContainer.findViewById(R.id.my_wenku_view);

            floatViewSwitch = mContainer.findViewById(R.id.account_float_view_layout_switch);
            // The initial state needs both the system permission and the helper's own enabled
            // flag; the listener is attached afterwards so this setChecked does not trigger it.
            floatViewSwitch.setChecked(hasOverlayPermission() && floatPermissionHelper.isFloatEnabled());
            floatViewSwitch.setOnCheckedChangeListener(floatSwitchListener);

            floatViewHint = mContainer.findViewById(R.id.account_float_view_layout_hint);

            floatViewHint.setText(buildFloatHintText());

            // The science entry is shown only when the config switch equals 1.
            accountScienceLayout.setVisibility(WKConfig.getInstance().scienceEntrySwitch == 1 ? View.VISIBLE : View.GONE);

            myWenkuPresenter = new MyWenkuPresenter(this);
            // listener is assigned by a field initializer, so it already exists when this line
            // runs.
            myWenkuView.setListener(listener);
            if (myWenkuPresenter.isLogin()) {
                //更新个人页我的文库数据
                myWenkuPresenter.loadMyWenkuData();
            } else {
                //设置个人首页未登录的flag
                myWenkuPresenter.setMyWenkuCount(0);
            }

            // 更新个人页my文库开关状态
            myWenkuPresenter.loadSwitchState();
            accountCardLayout.setOnClickListener(this);
            passNoteLayout.setOnClickListener(this);
            accountPrizeLayout.setOnClickListener(this);
            accountOrderLayout.setOnClickListener(this);
            invitationCodeLayout.setOnClickListener(this);
            newUserTipLayout.setOnClickListener(this);
            accountScienceLayout.setOnClickListener(this);
            styleChangeLayout.setOnClickListener(this);
            // Binding the container and registering this fragment as the item click listener lets
            // top-view items reach onClick.
            topView.bindContainer(mContainer);
            initTopViewListeners();
            scrollView.setHorizontalFadingEdgeEnabled(false);
            topView.setItemOnclickListener(this);
            // Once mPresenter is non-null, the null-guarded methods in this class start working.
            mPresenter = new UserCenterPresenter(this, getContext());
            mPresenter.init();
            // From API 19 the placeholder bar is shown and resized to the status bar height.
            if (Build.VERSION.SDK_INT >= 19) {
                statusBarLayout.setVisibility(View.VISIBLE);
                int height = DisplayUtils.getStatusBarHeight(getContext());
                ViewGroup.LayoutParams params = statusBarLayout.getLayoutParams();
                params.height = height;
                statusBarLayout.setLayoutParams(params);
            }
            PassportLoginManager.addListener(this);
            EventDispatcher.getInstance().addEventHandler(34, this);
            EventDispatcher.getInstance().addEventHandler(103, this);
            EventDispatcher.getInstance().addEventHandler(116, this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The stored flag defaults to true, so on the first call ever the guide dialog opens with the
     * float task pending, and the flag is then saved as false so it does not open again.
     */
    public final void showFirstInstallGuide() {
        if (SharedPreferenceCache.getInstance().getBoolean("key_first_install", true)) {
            // 显示悬浮球授权弹窗
            showFloatPermissionDialog(true);
            SharedPreferenceCache.getInstance().putBoolean("key_first_install", false);
        }
    }

    public MyWenkuView.MyWenkuViewListener listener = new MyWenkuListener(this);

    /**
     * Builds a new non-cancelable dialog each call and stores it for showPermissionDialog. With
     * showWk it is shown 500 ms later through the decor view and FloatPermissionDelayTask; without
     * an activity it is never shown. Without showWk it is shown at once.
     */
    public void showFloatPermissionDialog(boolean showWk) {
        if (mContext == null) return;
        pendingWkTask = showWk;
        permissionDialog = new MessageDialog(mContext);
        permissionDialog.setCancelable(false);
        permissionDialog.setMessage(getString(R.string.open_float_window_dialog_message));
        permissionDialog.setPositiveText("打开");
        permissionDialog.setNegativeText("稍后再说");
        permissionDialog.setListener(new PermissionDialogListener(this));
        if (showWk) {
            // 延迟0.5s弹出
            Activity mainActivity = getActivity();
            if (mainActivity != null) {
                mainActivity.getWindow().getDecorView().postDelayed(new FloatPermissionDelayTask(this), 500L);
            }
        } else {
            showPermissionDialog();
        }
    }

    /**
     * Any exception from building or showing the tip dialog is dropped, so a failed tip shows
     * nothing.
     */
    public final void showPermissionTipDialog() {
        try {
            MessageDialog tipDialog = new MessageDialog(getContext());
            tipDialog.setMessage("开启浮窗权限，立刻解锁高效搜题体验");
            tipDialog.setListener(new PermissionTipListener(this));
            tipDialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Skips showing when the activity is gone or finishing, or when showFloatPermissionDialog has
     * not yet built a dialog.
     */
    public final void showPermissionDialog() {
        Activity mainActivity = getActivity();
        if (mainActivity != null && !mainActivity.isFinishing() && permissionDialog != null) {
            permissionDialog.show();
        }
    }

    public final void initTopViewListeners() {}

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_administrate_new_stub;
    }

    /**
     * Returns early until inflateViews has created the presenter; needSyncData is passed straight
     * to requestUserInfo, and the library counts are refreshed afterwards.
     */
    @Override
    public void refreshPersonalData(boolean needSyncData) {
        if (mPresenter == null) {
            return;
        }

        mPresenter.prepareUserInfo();
        mPresenter.requestUserInfo(this, needSyncData);

        // 未登录,默认展示的是空,而不是上一次的用户头像
        if (!mPresenter.isLogin()) {
            if (headImage != null) {
                headImage.setImageResource(R.drawable.user_center_default_bg);
            }
        }
        refreshWenkuData();
    }
    @Override
    public void refreshTopView() {
        topView.refreshCards();
    }

    /**
     * For a logged-out user the three counts and the library count are zeroed instead of loaded;
     * the switch state is loaded in both cases.
     */
    public final void refreshWenkuData() {
        if (myWenkuPresenter != null) {
            if (myWenkuPresenter.isLogin()) {
                myWenkuPresenter.loadMyWenkuData();
            } else {
                //设置个人页未登陆的flag
                if (myWenkuView != null) {
                    myWenkuView.setCounts(0, 0, 0);
                }
                myWenkuPresenter.setMyWenkuCount(0);
            }
            myWenkuPresenter.loadSwitchState();
        }
    }

    /**
     * Only the stub is found here; the heavy inflation is deferred 500 ms on the UI thread through
     * InitViewsTask, so fields bound in inflateViews stay null until then.
     */
    @Override
    public void initViews() {
        super.initViews();
        Logger.d("启动速度", "-----NewAdministrateFragment-------获取viewstub对象-------------");
        administrateStub = mContainer.findViewById(R.id.activity_administrate_stub);
        TaskExecutor2.scheduleTaskOnUiThread(new InitViewsTask(this), 500L);
    }

    /**
     * Empty names are ignored, so the last shown nickname stays.
     */
    @Override
    public void setNickname(String nickname) {
        if (topView != null && !TextUtils.isEmpty(nickname)) {
            topView.setNickname(nickname);
        }
    }

    /**
     * Resumes the action that started login, matched by request code. For example, tapping the
     * ticket entry while logged out calls login with 20, and this method then opens the ticket
     * page. The first chain needs both mPresenter and mContext, and ends by refreshing user data
     * and the top view.
     */
    @Override
    public void onLoginAction(int pushType) {
        if (mPresenter != null && mContext != null) {
            if (pushType == 15) {
                mPresenter.refreshPersonalTab(1, personalTab);
            } else if (pushType == 20) {
                mPresenter.openTicketPage(mContext);
            } else if (pushType == 21) {
                pendingVipPurchase = true;
            } else if (pushType == 22) {
                openWealthPage();
            } else if (pushType == 23) {
                mPresenter.openOrders(this, mContext);
            } else if (pushType == 16) {
                mPresenter.openBeanCenter(this, mContext, sourceTag);
            } else if (pushType == 24) {
                mPresenter.openAccountPage(mContext);
            } else if (pushType == 48) {
                mPresenter.openBeanDetail(mContext);
            } else if (pushType == 49) {
                mPresenter.openWalletPage(mContext);
            } else if (pushType == 51) {
                mPresenter.openServicePage(this, mContext);
            } else if (pushType == 68) {
                mPresenter.openInviteGift(mContext, topView.getItemByTitle("邀请有礼"));
            } else if (pushType == 17) {
                BusinessServiceHub.getInstance().getUserService().openNewUserGift(getActivity());
            } else if (pushType == 85) {
                mPresenter.openPrizePage(this, mContext);
            }
            mPresenter.refreshUserData();
            refreshTopViewData();
        }
        // Runs whether or not the presenter exists; a stored request code is consumed only when
        // myWenkuPresenter is present.
        if (pushType == 10 || pushType == 11 || pushType == 12) {
            StatisticsApi.onEventByResId("my_wenku_login_success",
                    com.baidu.wenku.mydocument.R.string.stat_my_wenku_login_success);
            if (pendingRequestCode != -1) {
                if (myWenkuPresenter != null) {
                    myWenkuPresenter.handleLoginResult(loginSuccessFlag, mContext, pendingRequestCode);
                    pendingRequestCode = -1;
                }
            }
        } else if (pushType == 54) {
            myWenkuPresenter.openVipCenter(this, mContext, 54);
        }
        // Code 73 matches the login started from the sign-in entry in onClick.
        if (pushType == 73) {
            Log.d("dev_debug", "goto签到页面");
            showSignInDialog();
        }

        // Runs for every push type, including ones no branch matched.
        refreshWenkuData();
    }

    @Override
    public void onFragmentSelected() {
        super.onFragmentSelected();
    }

    /**
     * Fast repeated clicks are dropped. stringId stays -1 except on the avatar and about entries,
     * and only those send a settings statistic at the end.
     */
    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }

        int stringId = -1;

        if (v.getId() == R.id.account_not_login_layout) {
            goToLogin();

        } else if (v.getId() == R.id.lv_news_center) {
            if (mPresenter != null) {
                mPresenter.openNewsCenter(getActivity());
            }

        } else if (v.getId() == R.id.account_card_layout) {
            openWealthPage();

        } else if (v.getId() == R.id.pass_note_rel) {
            BusinessServiceHub.getInstance().getVipService().openPassNote(mContext);

        } else if (v.getId() == R.id.account_ticket_layout) {
            openTicketPage();

        } else if (v.getId() == R.id.account_order_layout) {
            if (mPresenter != null) {
                mPresenter.openOrders(this, mContext);
            }

        } else if (v.getId() == R.id.login_textview) {
            goToLogin();

        } else if (v.getId() == R.id.account_av) {
            goToLogin();
            stringId = R.string.stat_setting_login;

        } else if (v.getId() == R.id.about_layout) {
            Intent intent = new Intent();
            intent.setClass(mContext, AboutActivity.class);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            stringId = R.string.stat_setting_about;
        } else if (v.getId() == R.id.user_setting_iv) {
            openSettings();
        } else if (v.getId() == R.id.account_wk_beans_layout) {
            if(mPresenter != null){
                if (v.getId() == R.id.account_wk_beans_layout) {
                    // sourceTag is kept in a field because onLoginAction code 16 passes the same
                    // value to openBeanCenter.
                    sourceTag = "personal_wenkudou";
                } else {
                    sourceTag = "personal_qiandao";
                }
                mPresenter.openBeanCenter(this, mContext, sourceTag);
            }
        } else if (v.getId() == R.id.invitation_code_layout) {
            if (mPresenter != null) {
                if (!mPresenter.isLogin()) {
                    WenkuToast.showShort(getActivity(), getString(R.string.invitation_code_toast));
                } else {
                    CtjManager.getInstance().addAct("50080");
                    mPresenter.openInvitationCode(mContext);
                }
            }
        }else if (v.getId() == R.id.new_user_tip_layout){
            // Saving false makes updateNewUserGift hide the dot from now on; a logged-out user
            // logs in with code 17, and onLoginAction then opens the gift page.
            SharedPreferenceCache.getInstance(AccountManager.getInstance().getAppProvider().getAppContext()).putBoolean(
                    "new_user_gift",false);
            newUserTipDot.setVisibility(View.GONE);
            CtjManager.getInstance().addAct("50086");
            if (mPresenter != null) {
                if (!mPresenter.isLogin()) {
                    mPresenter.login(this, mContext,17);
                } else {
                    BusinessServiceHub.getInstance().getUserService().openNewUserGift(getActivity());
                }
            }
        } else if (v.getId() == 10002) {
            openSpringCard();
        } else if(v.getId() == 10003){
            openInviteGiftPage();
        }else if(v.getId() == 10001){
            handleVipClick();
        } else if(v.getId() ==  R.id.user_setting_sign_view){
            // This entry checks login through AccountManager instead of the presenter, so it works
            // even when mPresenter is null.
            CtjManager.getInstance().addAct("50218","act_id", "50218","type",
                    AccountManager.getInstance().getUserProvider().getUid());
            if (AccountManager.getInstance().getUserProvider().isLogin()){
                showSignInDialog();
            }else {
                BusinessServiceHub.getInstance().getUserService().login(getActivity(), 73);
            }

        }else if (v.getId() == R.id.account_prize) {
            mPresenter.openPrizePage(this, mContext);
        } else if (v.getId() == R.id.account_science) {
            mPresenter.openSciencePage(getActivity());
        } else if (v.getId() == R.id.style_change) {
            mPresenter.openStyleChange(getActivity());
        }

        if (-1 != stringId) {
            StatisticsApi.onEventByResId("setting_action", stringId);
        }
    }

    /**
     * Undoes the registrations made in inflateViews and detaches the view from the presenter.
     * Clearing floatPermissionHelper makes the float methods return early until views are inflated
     * again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        PassportLoginManager.removeListener(this);
        EventDispatcher.getInstance().removeEventHandler(34, this);
        EventDispatcher.getInstance().removeEventHandler(103, this);
        EventDispatcher.getInstance().removeEventHandler(116, this);

        if (mPresenter != null) {
            mPresenter.setView((UserCenterView) null);
        }
        awaitingOverlayPermission = false;
        floatPermissionHelper = null;
    }

    @Override
    public void onError(int errorCode, String msg) {
        // Only these two error codes trigger a reload; other errors are ignored.
        if (errorCode == 200001 || errorCode == 212302) {
            reloadData();
        }
    }

    /**
     * The account refresh runs only for a logged-in user, while user, sign and card data refresh
     * in every case; the scroll then returns to the top.
     */
    public final void reloadData() {
        if (mPresenter != null) {
            if (mPresenter.isLogin()) {
                mPresenter.refreshAccount();
            }
            mPresenter.refreshUserData();
            mPresenter.refreshSignData();
            mPresenter.refreshCardData();
            if (scrollView != null) {
                scrollView.smoothScrollTo(0, 0);
            }
        }
    }

    @Override
    public void onEvent(Event event) {
        // 103 hides the new-user tip unless gift mode is 1, 34 reloads personal data without sync,
        // and 116 refreshes the top view.
        switch (event.getType()) {
            case 103:
                if (WKConfig.getInstance().newUserGiftMode != 1) {
                    if (newUserTipLayout != null) {
                        newUserTipLayout.setVisibility(View.GONE);
                    }
                }
                break;
            case 34:
                refreshPersonalData(false);
                break;
            case 116:
                refreshTopViewData();
                break;
            default:
                break;
        }
    }

    @Override
    public void onHidden() {
        super.onHidden();
        // Resets the flag so the next refresh does not request a data sync.
        refreshPending = false;
    }

    @Override
    public void onPause() {
        // Pairs with CtjManager.onResume, which is called from refreshUserState.
        CtjManager.getInstance().onPause(mContext);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Nothing is refreshed before inflation, and only a fragment that is added and visible
        // refreshes; this is also where a return from the overlay settings screen is noticed.
        if(mPresenter == null) return;

        if (isAdded() && getUserVisibleHint()) {
            refreshUserState();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Without the helper or the switch the result is ignored completely, even for other
        // request codes, and super is not called.
        if(floatPermissionHelper == null || floatViewSwitch == null) {
            return;
        }
        if (requestCode == REQUEST_CODE_FLOAT_PERMISSION) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // RESULT_OK hands the grant to the helper and shows the window; any other result
                // disables the float and unchecks the switch. awaitingOverlayPermission is cleared
                // for this code whatever the outcome.
                if (resultCode == Activity.RESULT_OK) {
                    floatPermissionHelper.onPermissionResult(resultCode, data);
                    addFloatWindow();
                    floatViewSwitch.setChecked(true);
                } else {
                    WenkuToast.show("授权失败");
                    floatPermissionHelper.setFloatEnabled(false);
                    floatViewSwitch.setChecked(false);
                }
            } else {
                floatViewSwitch.setChecked(false);
                WenkuToast.show("系统暂不支持");
            }
            awaitingOverlayPermission = false;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 刷新用户中心界面数据
     */
    public final void refreshUserState() {
        // Personal data is refreshed first; it returns early on its own when the presenter is
        // missing.
        refreshPersonalData(refreshPending);
        // Reads the VIP state stored by setUserInfo, defaulting to false, so handleVipClick works
        // before fresh user info arrives.
        mIsVip = SharedPreferenceCache.getInstance(AccountManager.getInstance().getAppProvider().getAppContext()).getBoolean("is_vip", false);
        if (mPresenter == null) {
            return;
        }
        // Shows cached wealth and ticket values, "0" when none are stored, before the network
        // refresh replaces them.
        final String wealth = mPresenter.getStoredString("user_wealth", "0");
        final String ticket = mPresenter.getStoredString("user_ticket", "0");
        topView.setFortOrTicket(wealth, ticket);
        mPresenter.refreshUserData();
        mPresenter.refreshTopCards();
        CtjManager.getInstance().onResume(mContext);
        // Passing the settings flag lets a permission granted on the settings screen finish
        // enabling the float.
        syncFloatSwitch(awaitingOverlayPermission);
        refreshTopViewData();
    }

    public void refreshTopViewData() {
        if (topView != null) {
            topView.refreshData();
        }
    }

    /**
     * Cases: no permission means the switch is unchecked and the window removed. Permission with
     * the float disabled and a return from settings re-requests through the helper. Permission
     * with the float enabled and the switch checked adds the window, which is skipped if it is
     * already attached. Exceptions are dropped.
     */
    public final void syncFloatSwitch(boolean isFromSettings) {
        try {
            if (floatPermissionHelper == null) {
                return;
            }
            // 同步开关状态时先移除监听，避免触发开关回调
            floatViewSwitch.setOnCheckedChangeListener(null);
            floatViewSwitch.setChecked(hasOverlayPermission() && floatPermissionHelper.isFloatEnabled());
            if (!hasOverlayPermission()) {
                removeFloatWindow();
            } else {
                if (!floatPermissionHelper.isFloatEnabled() && isFromSettings) {
                    registerPermissionCallback();
                }
                if (floatPermissionHelper.isFloatEnabled() && floatViewSwitch.isChecked()) {
                    addFloatWindow();
                }
            }
            floatViewSwitch.setOnCheckedChangeListener(floatSwitchListener);
        } catch (Exception e) {
        }
    }

    @Override
    public void onUserInfo(UserInfoData.UserInfoEntity entity) {
        // A null entity leaves the tip as it is.
        if (entity == null)
            return;
        updateNewUserTip(entity);
    }

    /**
     * Later rules override earlier ones. The message shows or hides the tip, gift mode 1 forces it
     * visible, and a non-empty override forces it hidden. For example, gift mode 1 with an empty
     * message and override "x" ends up hidden. Exceptions are dropped, so a call before inflation
     * does nothing.
     */
    public final void updateNewUserTip(UserInfoData.UserInfoEntity entity){
        try {
            // Copies the new-user flag into the shared config, where other readers of WKConfig see
            // it.
            WKConfig.getInstance().isNewUser = entity.isNewUser;
            Logger.d("新用户标签","------entity.isNewUser:"+entity.isNewUser);

            invitationCodeLayout.setVisibility(WKConfig.getInstance().invitationCodeSwitch == 1 ? View.VISIBLE : View.GONE);

            boolean isNewUserGift = (WKConfig.getInstance().newUserGiftMode == 1);
            newUserTipText.setText(isNewUserGift ? getResources().getText(R.string.new_user_day_gift):getResources().getText(R.string.new_user_tip_title));
            newUserTipSubText.setTextColor(isNewUserGift ? getResources().getColor(R.color.color_F8591A):getResources().getColor(R.color.color_b8b8b8));
            if (!TextUtils.isEmpty(entity.newUserCenterMsg)){
                CtjManager.getInstance().addAct("50085","act_id","50085",
                        "isnew",entity.isNewUser, "isLogin", AccountManager.getInstance().getUserProvider().isLogin());
                newUserTipLayout.setVisibility(View.VISIBLE);
                newUserTipSubText.setText(entity.newUserCenterMsg);
            }else {
                newUserTipLayout.setVisibility(View.GONE);
            }
            if (isNewUserGift){
                newUserTipLayout.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(WKConfig.getInstance().newUserTipOverride)){
                newUserTipLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }


    @Override
    public void onStatusChanged(boolean isConnected, String type) {

    }

        @Override
    public void onMessageReceived(String message) {

    }

    /**
     * A detached fragment is skipped; otherwise the VIP state goes to the top view, and a purchase
     * left pending by login code 21 is replayed.
     */
    public final void updateUserCenter(boolean isVip, boolean isBaseVip, boolean isVoice, UserInfoData.UserInfoEntity entity){
        if(!isAdded()) {
            return;
        }
        topView.updateVipState(isVip, isBaseVip, isVoice, entity);
        if(pendingVipPurchase){
            handleVipClick();
        }

    }

    /**
     * The dot shows only while the stored flag is still true, meaning the tip has not been tapped,
     * and gift mode is not 1.
     */
    public final void updateNewUserGift() {
        boolean isNewGift = SharedPreferenceCache.getInstance(AccountManager.getInstance().getAppProvider().getAppContext()).getBoolean("new_user_gift",true);
        if (isNewGift) {
            newUserTipDot.setVisibility(WKConfig.getInstance().newUserGiftMode == 1 ? View.GONE : View.VISIBLE);
        } else {
            newUserTipDot.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUserName(String userName) {
        topView.setUserName(userName);
    }

    @Override
    public void setAccountStatus(boolean isVip, String timeStatus) {

        // The time status is formatted into the uc_account string by the presenter before it
        // reaches the top view.
        topView.setAccountStatus(isVip, mPresenter.getString(R.string.uc_account, timeStatus));
    }

    /**
     * The tab is stored first so that, if login is needed, onLoginAction code 15 refreshes the
     * same tab afterwards.
     */
    public void setPersonalTab(String personalTab) {
        this.personalTab = personalTab;
        if (this.mPresenter != null) {
            if (!this.mPresenter.isLogin()) {
                this.mPresenter.login(this, this.mContext, 15);
            } else {
                this.mPresenter.refreshPersonalTab(1, personalTab);
            }

        }
    }

    /**
     * The null checks in these view callbacks cover calls that arrive before inflateViews has
     * bound the views.
     */
    @Override
    public void setHeaderCards(List<XPageConfDataBean.UserCenterHeaderCardItem> headerCardList) {
        if (topView != null) {
            topView.setHeaderCards(headerCardList);
        }
    }

    @Override
    public void setOrderStatus(int orderStatus, int passXsFlag) {
        if(myWenkuView != null){
            myWenkuView.setOrderStatus(orderStatus, passXsFlag);
        }
    }

    @Override
    public void setWenkuCounts(int favCount, int readCount, int myDataCount) {
        if(myWenkuView != null){
            myWenkuView.setCounts(favCount, readCount, myDataCount);
        }
    }

    @Override
    public void setMyWenkuCount(int myWenkuCount) {
        if(myWenkuView != null){
            myWenkuView.setMyWenkuCount(myWenkuCount);
        }
    }

    @Override
    public void showSignInResult(int code, Object responseEntity, String requestType) {
        PersonalSignDialog dialog = new PersonalSignDialog(mContext, R.style.SignInDialog,
                requestType);
        // The caller must pass a SignInModel.DataEntity, otherwise the cast throws
        // ClassCastException.
        dialog.setData(code, (SignInModel.DataEntity) responseEntity);
        dialog.show();
    }

    @Override
    public void onEmptyCallback() {

    }

    @Override
    public void onUserChanged() {
        reloadData();
    }

    /**
     * Uses the application context's window manager, so the float window is an overlay rather than
     * part of the activity's window.
     */
    public final WindowManager getWindowManager() {
        return (WindowManager) App.getInstance().app.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    }

    @Override
    public void setUserInfo(final String ticketCount, final String wenKuCurrency, final String displayInfo,
                            final boolean isNewVip, final boolean isBaseVip, final boolean isEduVip,
                            final boolean isJiaoYuVip, final String passAuth, final String voiceEndTime,
                            final String voice, final boolean isTicketExpire, final UserInfoData.UserInfoEntity entity) {
        // Skipped before inflation, so nothing is stored then.
        if(mPresenter == null) return;

        SharedPreferenceCache.getInstance(AccountManager.getInstance().getAppProvider().getAppContext()).putString("user_ticket", ticketCount);
        Logger.d("userinfo", "存储vip");
        // Any one VIP flag makes the user a VIP; for example, only isEduVip true still gives true,
        // and this value is saved as "is_vip" for refreshUserState.
        mIsVip = (isNewVip || isBaseVip || isEduVip || isJiaoYuVip);
        SharedPreferenceCache.getInstance(AccountManager.getInstance().getAppProvider().getAppContext()).putBoolean("is_vip", mIsVip);
        SharedPreferenceCache.getInstance(AccountManager.getInstance().getAppProvider().getAppContext()).putBoolean("is_vip_load_sucess", true);
        Logger.d("userinfo", "个人中心的userinfo获取");
        // Values stored through the presenter here are the ones refreshUserState reads back with
        // getStoredString.
        mPresenter.putString("user_wealth", wenKuCurrency);
        mPresenter.putString("user_ticket", ticketCount);
        mPresenter.putBoolean("user_new_vip", isNewVip);
        mPresenter.putBoolean("user_base_vip", isBaseVip);
        mPresenter.putBoolean("user_edu_vip", isEduVip);
        mPresenter.putBoolean("user_jiaoyu_vip", isJiaoYuVip);
        mPresenter.putString("user_pass_auth", passAuth);
        // View updates are posted to the main-looper handler, not applied here.
        mHandler.post(new UserInfoPostTask(this, wenKuCurrency, ticketCount, displayInfo, isBaseVip, isNewVip, isEduVip, isJiaoYuVip, entity));
    }

    /**
     * Does nothing for a detached fragment; otherwise it scrolls to the top and reloads only the
     * library data.
     */
    @Override
    public void scrollToTopAndRefresh() {
        if (!isAdded()) {
            return;
        }
        if (scrollView != null) {
            scrollView.smoothScrollTo(0, 0);
        }
        refreshWenkuData();
    }

    /**
     * refreshPending is forced to false before refreshing, so entering the page never requests a
     * sync; the first-install guide is checked on every entry but opens only once.
     */
    public void onPageEnter() {
        if (isFirstEnter) {
            if(scrollView!=null) {
                isFirstEnter = false;
            }
        }
        refreshPending = false;
        refreshPersonalData(refreshPending);
        showFirstInstallGuide();
        CtjManager.getInstance().addAct("50357","act_id","50357","type","0");
    }


}
