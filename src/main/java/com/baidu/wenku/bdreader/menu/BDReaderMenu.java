/*
 * Builds the reader's menu overlay by inflating one layout and holding on to its child panels:
 * header, footer, setting, more, progress, side, listen and divert menus, plus a dimming mask,
 * ads, listen-download, VIP-tip and pay views. Each sliding or fading panel has a boolean that
 * records its target state and an animator that a later call can reverse while it is still
 * running. The setting and more panels also drive a color animation on the mask. showMenuDialog
 * switches the whole overlay between show() and hide(). Bookmark and catalog actions from the side
 * menu pass through an inner listener that either forwards them to ReaderMenuManager's listener or
 * routes them by the `from` document kind. Work that touches child views from other threads is
 * posted to a main-thread handler.
 */
package com.baidu.wenku.bdreader.menu;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import com.baidu.bdlayout.api.LayoutFacade;
import com.baidu.bdlayout.file.ScreenUtils2;
import com.baidu.bdlayout.layout.entity.WKBookmark;
import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.wenku.adscomponent.reader.view.ReaderAdsLayout;
import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.bdreader.ReaderMenuManager;
import com.baidu.wenku.bdreader.WenkuBookQueue;
import com.baidu.wenku.bdreader.callback.BDReaderCallback;
import com.baidu.wenku.bdreader.contentsearch.dialog.ContentSearchDialog;
import com.baidu.wenku.bdreader.contentsearch.listener.SearchViewListener;
import com.baidu.wenku.bdreader.menu.manager.BDReaderMenuManager;
import com.baidu.wenku.bdreader.plugin.ui.pdf.PDFActivity;
import com.baidu.wenku.bdreader.ui.widget.ListenDownloadView;
import com.baidu.wenku.bdreader.ui.widget.OpSkinView;
import com.baidu.wenku.bdreader.ui.widget.paydialog.PayDialogView;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.eventcomponent.EventHandler;
import com.baidu.wenku.mtjservicecomponent.StatisticsApi;
import com.baidu.wenku.readermodule.R;
import com.baidu.wenku.ubc.databinding.EventTracker;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformbusinesscomponent.listener.BDReaderMenuInterface;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.model.bean.BookMark;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.ui.widget.FloatingOperationView;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.List;

/**
 * 文档阅读器菜单界面
 */
public class BDReaderMenu extends RelativeLayout implements SearchViewListener {
    /**
     * Duration in milliseconds used by every panel animator and by the mask color animator, so all
     * slides, fades and the dimming finish together.
     */
    public static final int ANIMATION_DURATION = 350;
    /**
     * Document-kind codes stored in `from` and passed to the child menus. checkBookmark and the
     * bookmark callbacks switch on them. Codes 4 and 5 have no branch of their own in those
     * switches, so checkBookmark returns false for them.
     */
    public static final int FROM_NORMAL = 0;//普通的文档
    public static final int FROM_PDF = 1;//pdf格式文档
    public static final int FROM_PPT_NEWVERSION = 2;//新版的ppt
    public static final int FROM_IMPORT_FILE = 3;//导入的文件
    public static final int FROM_OPEN_SOURCE_DOC = 4;// 来自打开原文之前
    public static final int FROM_OPEN_CLOUD_DOC = 5;//来自打开云盘文档
    public BDReaderHeaderMenu mHeaderMenu;//头部菜单
    public BDReaderFooterMenu mFooterMenu;//foot菜单
    public BDReaderSettingMenu mSettingMenu;//设置
    public BDReaderMoreMenuNew mMoreMenu;//更多
    public BDReaderProgressMenu mProgressMenu;//进度
    public BDReaderSideMenu mSideMenu;
    public BDReaderListenMenu mListenMenu;

    public BDReaderDivertMenu mDivertMenu;

    public PayDialogView mPayDialogView;
    public View mMaskView;
    /**
     * Each flag holds the state a panel is heading to. It is set when an animation starts or is
     * reversed, not when it ends, and the show methods compare against it to ignore repeated
     * requests. isProgressMenuShow starts true, so showProgressMenu(true) does nothing until a
     * hide has run.
     */
    public boolean isHeaderFooterMenuShow = false;
    public boolean isProgressMenuShow = true;
    public boolean isSettingMenuShow = false;
    public boolean isMoreMenuShow = false;
    public boolean isListenMenuShow = false;
    public boolean isMaskShown = false;
    /**
     * Animators are kept between calls so that a request arriving mid-animation can reverse the
     * running one instead of jumping to the start value of a new one.
     */
    public ObjectAnimator progressAnimator;
    public ObjectAnimator settingAnimator;
    public ObjectAnimator moreAnimator;
    public ValueAnimator colorAnimator;
    public ObjectAnimator listenAnimator;

    public int from;
    /**
     * Scratch rectangle for hit tests, created on first use in isInChangeImageZone and overwritten
     * on every call, so hit tests must stay on the UI thread.
     */
    public Rect mChangeImageBackgroundRect;
    public ContentSearchPopView mWordSearchView;
    public ContentSearchDialog mContentSearchDialog;
    public ReaderAdsLayout readerAdsLayout;
    public VipExpiredTipsView mVipExpireView;
    public ListenDownloadView mListenDownloadView;
    public OpSkinView mOpSkinView;
    public Context mContent;

    /**
     * Created in init and handed to the side menu. checkBookmark calls it directly, so it must
     * exist before any bookmark check.
     */
    public BDReaderMenuInterface.IBookMarkCatalogListener mOnBookMarkCatalogListener;

    /**
     * Runs only from the two-argument constructor. It hides the ads layout, but leaves it
     * untouched while ReaderController2.isAnimating is true.
     */
    private void initAds() {
        if (readerAdsLayout == null || ReaderController2.isAnimating) {
            return;
        }
        // 首先全部隐藏
        readerAdsLayout.setVisibility(View.GONE);
    }

    /**
     * Night mode swaps the ads background color resource and forwards the flag. Like initAds, it
     * is skipped entirely while ReaderController2.isAnimating is true.
     */
    private void setAdsNight(boolean isNight) {
        if (readerAdsLayout == null || ReaderController2.isAnimating) {
            return;
        }
        if (isNight) {
            readerAdsLayout.setBackground(R.color.bdreader_menu_footer_bg_night);
        } else {
            readerAdsLayout.setBackground(R.color.white);
        }
        readerAdsLayout.setIsNight(isNight);
    }

    /**
     * This constructor does not call initAds, so the ads layout keeps the visibility it was
     * inflated with.
     */
    public BDReaderMenu(Context context) {
        super(context);
        init(context);
    }

    public BDReaderMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        initAds();
    }

    /**
     * Every cast below assumes R.layout.bdreader_menu contains these ids with these view types. An
     * id that is absent leaves its field null, and later unguarded calls such as setNight or
     * setReadProgress then throw.
     */
    private void init(Context context) {
        mContent = context;
        LayoutInflater.from(context).inflate(R.layout.bdreader_menu, this);

        mHeaderMenu = (BDReaderHeaderMenu) findViewById(R.id.header_menu);
        mFooterMenu = (BDReaderFooterMenu) findViewById(R.id.footer_menu);
        mOpSkinView = (OpSkinView) findViewById(R.id.op_skin_view);
        mSettingMenu = (BDReaderSettingMenu) findViewById(R.id.setting_menu);
        mMoreMenu = (BDReaderMoreMenuNew) findViewById(R.id.more_menu);
        mProgressMenu = (BDReaderProgressMenu) findViewById(R.id.progress_menu);
        mSideMenu = (BDReaderSideMenu) findViewById(R.id.side_menu);
        mListenMenu = (BDReaderListenMenu) findViewById(R.id.listen_menu);
        mDivertMenu = (BDReaderDivertMenu) findViewById(R.id.divert_menu);
        mMaskView = findViewById(R.id.menu_mask);
        readerAdsLayout = (ReaderAdsLayout) findViewById(R.id.last_page_ads_layout);
        mListenDownloadView = (ListenDownloadView) findViewById(R.id.listen_download);
        mVipExpireView = (VipExpiredTipsView) findViewById(R.id.view_bottom_pop);
        mPayDialogView = (PayDialogView) findViewById(R.id.pay_dialog);
        mOpSkinView.setFromPage("BDBookActivity");
        initWordSearchView();

        // The header is made as tall as the status bar plus the title dimension so its content
        // sits below the status bar. For example, a 24 px status bar plus a 48 px title gives a 72
        // px header.
        int height = ScreenUtils2.getStatusBarHeight(ServiceLocator.getInstance().getAppService().getAppContext());
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mHeaderMenu.getLayoutParams();
        layoutParams.height = (int) (height + getResources().getDimension(R.dimen.common_title_height));
        mHeaderMenu.showNotchView();
        // The listener must be in place before checkBookmark runs, because that method calls it
        // without a null check.
        mOnBookMarkCatalogListener = new MyOnBookMarkCatalogListener();
        mSideMenu.setBookMarkCatalogListener(mOnBookMarkCatalogListener);
        // After a 1000 ms delay on the UI thread, the side menu becomes visible, the handler
        // registers for event 167, and the floating operation view is checked once. Field
        // initializers run before this constructor body, so mOnEventListener and mHandler already
        // exist here.
        TaskExecutor2.scheduleTaskOnUiThread(new Runnable() {
            @Override
            public void run() {
                mSideMenu.setVisibility(VISIBLE);
                EventDispatcher.getInstance().addEventHandler(167, mOnEventListener);
                showOperationViewIfNeed();
            }
        }, 1000);
    }

    /**
     * Ignores every event unless the context is an Activity that is neither finishing nor
     * destroyed. Type 167 re-runs showOperationViewIfNeed. Any exception is caught and printed so
     * it does not propagate into the dispatcher.
     */
    public EventHandler mOnEventListener = new EventHandler() {
        @Override
        public void onEvent(Event event) {
            try {
                if (getContext() instanceof Activity) {
                    Activity context = (Activity) getContext();
                    if (context == null || context.isFinishing() || context.isDestroyed()) {
                        return;
                    }
                } else {
                    return;
                }
                if (event == null) {
                    return;
                }
                switch (event.getType()) {
                    // 事件167：刷新浮层运营位
                    case 167:
                        showOperationViewIfNeed();
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Registers this view as the pop view's SearchViewListener, which lets it call showSearchView
     * and hideMask. The dialog is obtained once with the reader popup animation style.
     */
    private void initWordSearchView() {
        mWordSearchView = (ContentSearchPopView) findViewById(R.id.word_search_view);
        mWordSearchView.registerSearchCallBack(this);
        mContentSearchDialog = ContentSearchDialog.getDialog(getContext()).setAnimId(R.style.Reader_Popup_Menu);
    }

    public void onActivityResume() {
        if (mOpSkinView != null) {
            mOpSkinView.updateView();
        }
    }

    /**
     * Removes the same handler instance that the delayed task in init registered for event type
     * 167.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventDispatcher.getInstance().removeEventHandler(167, mOnEventListener);
    }

    /**
     * Scrolling up hides the progress and listen panels, and scrolling down brings them back.
     * Repeated calls are ignored through their state flags.
     */
    public void listScrollUp() {
        showProgressMenu(false);
        showListenMenu(false);
    }

    public void listScrollDown() {
        showProgressMenu(true);
        showListenMenu(true);
    }

    /**
     * A null callback means nothing happens and the panels stay as they are. A press on a visible
     * menu area reports onError(-1, -1). Any other press reports onSuccess(0, 0) and hides the
     * progress and listen panels.
     */
    public void onLongPressGesture(float x, float y, BDReaderCallback callback) {
        if (null == callback) {
            return;
        }
        if (touchOnMenu(x, y)) {
            // 长按位置在菜单上
            callback.onError(-1, -1);
        } else {
            callback.onSuccess(0, 0);
            showProgressMenu(false);
            showListenMenu(false);
        }
    }

    /**
     * The header, footer and vertical seek bar count whatever their visibility. The setting, more
     * and divert panels count only while VISIBLE. The result is false whenever
     * isHeaderFooterMenuShow is false.
     */
    private boolean touchOnMenu(float x, float y) {
        boolean isInHeader = isInChangeImageZone(mHeaderMenu, x, y);
        boolean isInFooter = isInChangeImageZone(mFooterMenu, x, y);
        boolean isInSeekBar = isInChangeImageZone(mProgressMenu.getSbProgressVertical(), x, y);
        boolean isInSetting = isInChangeImageZone(mSettingMenu, x, y)
                && mSettingMenu.getVisibility() == View.VISIBLE;
        boolean isInMore = isInChangeImageZone(mMoreMenu, x, y)
                && mMoreMenu.getVisibility() == View.VISIBLE;
        boolean isInBuyVip = isInChangeImageZone(mDivertMenu, x, y)
                && mDivertMenu.getVisibility() == View.VISIBLE;
        return isHeaderFooterMenuShow && (isInHeader || isInFooter || isInSeekBar || isInSetting || isInMore || isInBuyVip);
    }

    /**
     * Same test as the private overload, using the event's getX/getY as the point.
     */
    public boolean touchOnMenu(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        boolean isInHeader = isInChangeImageZone(mHeaderMenu, x, y);
        boolean isInFooter = isInChangeImageZone(mFooterMenu, x, y);
        boolean isInSeekBar = isInChangeImageZone(mProgressMenu.getSbProgressVertical(), x, y);
        boolean isInSetting = isInChangeImageZone(mSettingMenu, x, y)
                && mSettingMenu.getVisibility() == View.VISIBLE;
        boolean isInMore = isInChangeImageZone(mMoreMenu, x, y)
                && mMoreMenu.getVisibility() == View.VISIBLE;
        boolean isInBuyVip = isInChangeImageZone(mDivertMenu, x, y)
                && mDivertMenu.getVisibility() == View.VISIBLE;
        return isHeaderFooterMenuShow && (isInHeader || isInFooter || isInSeekBar || isInSetting || isInMore || isInBuyVip);
    }

    /**
     * getDrawingRect supplies the size. Its left/top are replaced by the view's screen position
     * and its right/bottom are shifted by it, so the point is tested in screen coordinates.
     * Example: a view at screen (0, 1800) with drawing rect (0, 0, 1080, 240) becomes (0, 1800,
     * 1080, 2040), and the point (500, 1900) is inside.
     */
    private boolean isInChangeImageZone(View aView, float x, float y) {
        if (mChangeImageBackgroundRect == null) {
            mChangeImageBackgroundRect = new Rect();
        }
        aView.getDrawingRect(mChangeImageBackgroundRect);

        final int[] location = new int[2];
        aView.getLocationOnScreen(location);
        mChangeImageBackgroundRect.left = location[0];
        mChangeImageBackgroundRect.top = location[1];
        mChangeImageBackgroundRect.right += location[0];
        mChangeImageBackgroundRect.bottom += location[1];

        return mChangeImageBackgroundRect.contains((int) x, (int) y);
    }

    /**
     * The checks run in order. A visible, idle download view is hidden and the event still goes to
     * super. Otherwise an open more or setting panel is closed and the event is consumed.
     * Otherwise an open speed bar is hidden and the event is consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mListenDownloadView != null && mListenDownloadView.getVisibility() == View.VISIBLE
                && !mListenDownloadView.getDownloadState()) {
            mListenDownloadView.hide();
        } else if (isMoreMenuShow || isSettingMenuShow) {
            showSettingMenu(false);
            showMoreMenu(false, 0);
            return true;
        } else if (mListenMenu != null && mListenMenu.isListenSpeedBarShow()) {
            mListenMenu.showSpeedBar(false);
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * The code is stored at once. The seven child menus are then updated directly when already on
     * the main thread, or through mHandler otherwise. A caller on another thread may therefore see
     * the old value in the children until the posted task runs.
     */
    public void setFrom(final int from) {
        this.from = from;
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            mHeaderMenu.setFrom(from);
            mFooterMenu.setFrom(from);
            mMoreMenu.setFrom(from);
            mSettingMenu.setFrom(from);
            mProgressMenu.setFrom(from);
            mVipExpireView.setFrom(from);
            mDivertMenu.setFrom(from);
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mHeaderMenu.setFrom(from);
                    mFooterMenu.setFrom(from);
                    mMoreMenu.setFrom(from);
                    mSettingMenu.setFrom(from);
                    mProgressMenu.setFrom(from);
                    mVipExpireView.setFrom(from);
                    mDivertMenu.setFrom(from);
                }
            });
        }
    }

    /**
     * Refreshes the footer and re-runs the more menu's show hook, using the same main-thread check
     * and posting as setFrom.
     */
    public void refreshSourceDocBtn() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            mFooterMenu.onFooterMenuRefresh();
            mMoreMenu.onMoreMenuShow(true);
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mFooterMenu.onFooterMenuRefresh();
                    mMoreMenu.onMoreMenuShow(true);
                }
            });
        }
    }

    /**
     * Unlike setFrom, this runs on the caller's thread without posting.
     */
    public void setFromType(int type) {
        mFooterMenu.setFromType(type);
        mMoreMenu.setFromType(type);
        mSettingMenu.setFromType(type);
    }

    public boolean isHeaderFooterMenuShow() {
        return isHeaderFooterMenuShow;
    }

    /**
     * Bound to the main looper so posted runnables always touch views on the UI thread.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());

    public void closeSideMenu(boolean animated) {
        if (mSideMenu != null) {
            mSideMenu.close(animated);
        }
    }

    /**
     * A missing side menu counts as closed.
     */
    public boolean isSideMenuClosed() {
        return mSideMenu == null || mSideMenu.isHaveClosed;
    }

    public void setProgressMenuVisibility(int aVisibility) {
        if (mProgressMenu != null) {
            mProgressMenu.setVisibility(aVisibility);
        }
    }

    // 设置底部菜单可见性
    public void setFooterMenuVisibility(int aVisibility) {
        if (mFooterMenu != null) {
            mFooterMenu.setVisibility(aVisibility);
        }
    }

    // 设置菜单可点击性
    public void setMenuClickable(boolean isClickable) {
        // Only mHeaderMenu is null-checked, yet footer and progress are used too. The inverted
        // flag goes to setDataCorrupted. showMoreMenu and showSettingMenu pass !isShow, so these
        // bars stop responding while either panel is open.
        if (mHeaderMenu != null) {
            mHeaderMenu.setDataCorrupted(!isClickable);
            mFooterMenu.setDataCorrupted(!isClickable);
            mProgressMenu.setDataCorrupted(!isClickable);
        }
    }

    /**
     * Returns {0, 0} when the footer is missing, and also before layout, since getWidth/getHeight
     * are still 0 then.
     */
    public int[] getFooterMenuWidthAndHeight() {
        int[] wh = new int[]{0, 0};
        if (mFooterMenu != null) {
            wh[0] = mFooterMenu.getWidth();
            wh[1] = mFooterMenu.getHeight();
        }
        return wh;
    }

    /**
     * Refreshes the more menu's bookmark button from checkBookmark before showing, so it matches
     * the current page.
     */
    public void showMenuDialog() {
        if (isHeaderFooterMenuShow) {
            // 隐藏一切菜单:包括菜单工具栏，设置栏，和更多栏
            hide(true);
        } else {
            if (checkBookmark()) {
                setBookmark(true);
            } else {
                setBookmark(false);
            }
            // 显示菜单
            show();
        }
    }

    /**
     * Reads the view's real visibility, which can differ from isHeaderFooterMenuShow while panels
     * animate.
     */
    public boolean isShow() {
        return getVisibility() == VISIBLE;
    }

    public void setBookmark(boolean hasBookmark) {
        if (mMoreMenu != null) {
            mMoreMenu.setAddBookmark(hasBookmark, true);
        }
    }

    /**
     * The flag is set before the progress and listen panels are shown, and the setting panel is
     * forced closed. The footer progress is refreshed only for FROM_NORMAL documents.
     */
    public void show() {
        setVisibility(VISIBLE);
        isHeaderFooterMenuShow = true;
        showProgressMenu(true);
        showListenMenu(true);
        showSettingMenu(false);
        if (from == FROM_NORMAL) {
            BDReaderMenuManager.getInstance().toRefreshMenuFooterProgress();
        }
        StatisticsApi.onEventByResId("xreader", R.string.stat_show_titlebar);
    }

    /**
     * Slides the submenus out, resets the bottom button state and hides this view until the next
     * show. A view that is already GONE is skipped.
     */
    public void hide(boolean animate) {
        if (getVisibility() == GONE) {
            return;
        }
        // The bookmark button is refreshed only when the side menu exists.
        if (mSideMenu != null) {
            mSideMenu.closeView(animate);
            if (checkBookmark()) {
                setBookmark(true);
            } else {
                setBookmark(false);
            }
        }
        // 重置底部按钮选中状态
        if (mProgressMenu != null) {
            mProgressMenu.hideBtnState(true);
        }
        // All four panels are asked to close, and the flag is cleared, before this view becomes
        // GONE.
        showProgressMenu(false);
        showListenMenu(false);
        showSettingMenu(false);
        showMoreMenu(false, 0);
        isHeaderFooterMenuShow = false;
        setVisibility(GONE);
    }

    public void setReadHintProgessText(String aContent) {
        mProgressMenu.setHintProgressText(aContent);
    }

    public void setReadHintNameText(String aContent) {
        mProgressMenu.setHintNameText(aContent);
    }

    public void setReadProgressText(String aContent) {
        mProgressMenu.setProgressText(aContent);
    }

    public void setReadProgress(final float aPercent, final boolean pageReBegin) {
        mProgressMenu.setProgress(aPercent, pageReBegin);
    }

    /**
     * 切换夜间模型
     */
    public void setNight(boolean isNight) {
        // No null checks: this requires every child found in init to exist.
        mHeaderMenu.setNightModel(isNight);
        mSettingMenu.setNightModel(isNight);
        mFooterMenu.setNightModel(isNight);
        mMoreMenu.setNightModel(isNight);
        mProgressMenu.setNightModel(isNight);
        mSideMenu.setNightModel(isNight);
        mListenMenu.setNightModel(isNight);
        mListenDownloadView.setNightModel(isNight);
        setAdsNight(isNight);
    }

    /**
     * 打开侧边书签目录
     */
    final void toViewBookmark() {
        if (mSideMenu == null) {
            return;
        }
        // Bringing the side menu to the front makes it draw above the other children before it
        // toggles open or closed.
        mSideMenu.bringToFront();
        mSideMenu.openOrCloseView();
        StatisticsApi.onEventByResId("xreader", R.string.stat_show_sliding);
    }

    final void shareDocCLick() {
    }

    public static void sendSourceCLick(String docId, int doctype) {
        sendPDSourceCLick();
    }

    public static void downSourceCLick(String docId, int doctype) {
        downPDSourceCLick();
    }

    public static void downPDSourceCLick() {
        WenkuBook mDoc = WenkuBookQueue.getInstance().getCurrentBook();
        if (mDoc != null) {
            if (!mDoc.isProDoc()) {
            }
        }
    }

    public static void sendPDSourceCLick() {
        WenkuBook mDoc = WenkuBookQueue.getInstance().getCurrentBook();
        if (mDoc != null) {
            if (!mDoc.isProDoc()) {
            }
        }
    }

    final void toContentSearch() {
    }

    /**
     * 设置收藏按钮
     */
    public void setHaveCollectedButton(boolean isHaveCollected) {
        mFooterMenu.setHaveCollectedButton(isHaveCollected);
    }

    /**
     * 设置离线缓存按钮
     */
    public void setCachingButton(boolean isCaching) {
        mMoreMenu.setCachingButton(isCaching, true);
    }

    public void setFooterMenuProgressText(String progressText) {
    }


    /**
     * Called by the word-search pop view through SearchViewListener.
     */
    @Override
    public void showSearchView() {
        mContentSearchDialog.show();
    }

    @Override
    public void hideMask() {
        // Dismisses only a dialog that is showing. Despite the name, mMaskView is not touched.
        if (mContentSearchDialog != null && mContentSearchDialog.isShowing()) {
            mContentSearchDialog.dismiss();
        }
    }

    public void showShortPopView() {
        if (mWordSearchView != null) {
            mWordSearchView.showShortPopView();
        }
    }

    /**
     * Normal and imported documents are checked only once layout is ready: the bookmark on the
     * current screen index and the previous one go to the listener. Otherwise the break falls
     * through to return false.
     */
    public boolean checkBookmark() {
        switch (from) { //区分是哪种格式
            case FROM_IMPORT_FILE:
            case FROM_NORMAL:
                if (LayoutFacade.getInstance().getCoreStore().isLayoutReady()) {
                    WKBookmark mCurrentBookmark = LayoutFacade.getInstance().getCoreStore().layoutRenderer.getBookmark(ReaderController2.mScreenIndex, false);
                    WKBookmark mTempBookmark = LayoutFacade.getInstance().getCoreStore().layoutRenderer.getPrevBookmark(ReaderController2.mScreenIndex);
                    return mOnBookMarkCatalogListener.onCheckBookmark(mCurrentBookmark, mTempBookmark);
                }
                break;
            // Assumes the context is a PDFActivity whenever `from` is FROM_PDF. Any other context
            // makes this cast throw ClassCastException.
            case FROM_PDF:
                return ((PDFActivity) getContext()).checkBookMarkexists();

            case FROM_PPT_NEWVERSION:
                return mOnBookMarkCatalogListener.onCheckBookmark(null, null);
            default:
                break;
        }
        return false;

    }

    /**
     * Only a vertical progress bar is faded, through its alpha. A request that matches
     * isProgressMenuShow returns early.
     */
    private void showProgressMenu(boolean showProgressMenu) {
        if (mProgressMenu == null || !mProgressMenu.isVerticalProgress()) {
            return;
        }
        if (showProgressMenu) {
            if (isProgressMenuShow) {
                return;
            }
            // Reversing a running fade turns it around from the current alpha. For example, a hide
            // at alpha 0.4 during a fade-in runs back down to 0 instead of restarting from 1.
            if (progressAnimator != null && progressAnimator.isRunning()) {
                progressAnimator.reverse();
                isProgressMenuShow = true;
                return;
            }

            progressAnimator = ObjectAnimator.ofFloat(mProgressMenu, "alpha", 0f, 1.0f);
            isProgressMenuShow = true;
        } else {
            if (!isProgressMenuShow) {
                return;
            }
            if (progressAnimator != null && progressAnimator.isRunning()) {
                progressAnimator.reverse();
                isProgressMenuShow = false;
                return;
            }
            progressAnimator = ObjectAnimator.ofFloat(mProgressMenu, "alpha", 1.0f, 0f);
            isProgressMenuShow = false;
        }
        progressAnimator.setDuration(ANIMATION_DURATION);
        progressAnimator.start();
    }


    /**
     * Does nothing when the mask is already in the requested state. Otherwise the previous color
     * animator is cancelled and a new one is built.
     */
    public void showMask(boolean isShow) {
        if (isShow == isMaskShown) {
            return;
        }
        if (colorAnimator != null) {
            colorAnimator.cancel();
        }
        // Showing animates from fully transparent to black with alpha 0x99, and hiding runs the
        // reverse. A new animator always starts from its endpoint, so an interrupted fade jumps
        // back to that endpoint color.
        if (isShow) {
            isMaskShown = true;
            colorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), Color.parseColor("#00000000"), Color.parseColor("#99000000"));
        } else {
            isMaskShown = false;
            colorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), Color.parseColor("#99000000"), Color.parseColor("#00000000"));
        }
        colorAnimator.cancel();
        colorAnimator.setDuration(ANIMATION_DURATION);
        colorAnimator.removeAllListeners();
        colorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (Integer) valueAnimator.getAnimatedValue();
                mMaskView.setBackgroundColor(value);
            }
        });
        colorAnimator.start();
    }

    /**
     * Slides the more panel vertically and disables the header, footer and progress bars while it
     * is open. nextMove selects an action that runs once the panel has finished sliding out.
     */
    public void showMoreMenu(final boolean isShow, final int nextMove) {
        if (mMoreMenu == null) {
            return;
        }
        setMenuClickable(!isShow);
        if (isShow) {
            if (isMoreMenuShow) {
                return;
            }
            // Reversal happens only when both the slide and the mask color animations are running.
            // In that case the mask flag and the mask are not recomputed.
            if (moreAnimator != null && moreAnimator.isRunning() && (colorAnimator != null && colorAnimator.isRunning())) {
                colorAnimator.reverse();
                moreAnimator.reverse();
                isMoreMenuShow = true;
                return;
            }
            mMoreMenu.onMoreMenuShow(true);
            // The slide starts one panel height below the resting position. For example, a 600 px
            // tall panel enters from translationY 600 down to 0.
            moreAnimator = ObjectAnimator.ofFloat(mMoreMenu, "translationY", mMoreMenu.getHeight(), 0);
            isMoreMenuShow = true;
        } else {
            if (!isMoreMenuShow) {
                return;
            }
            if (moreAnimator != null && moreAnimator.isRunning() && (colorAnimator != null && colorAnimator.isRunning())) {
                colorAnimator.reverse();
                moreAnimator.reverse();
                isMoreMenuShow = false;
                return;
            }
            mMoreMenu.onMoreMenuShow(false);
            moreAnimator = ObjectAnimator.ofFloat(mMoreMenu, "translationY", 0, mMoreMenu.getHeight());
            isMoreMenuShow = false;
        }
        // The panel is made VISIBLE before starting so the first slide can be seen.
        if (mMoreMenu.getVisibility() != VISIBLE) {
            mMoreMenu.setVisibility(VISIBLE);
        }
        moreAnimator.setDuration(ANIMATION_DURATION);
        moreAnimator.removeAllListeners();
        // Listeners are cleared first so only the nextMove from the latest call runs when the
        // animation ends.
        moreAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Actions run only after a hide has finished. Code 5 opens the side menu, 3 shares
                // and logs, 6 opens the setting panel, and 9 clears the mask and calls
                // toContentSearch. Any other code does nothing.
                if (isMoreMenuShow) {
                    return;
                }
                // 更多菜单收起后执行下一步操作
                switch (nextMove) {
                    case 5:
                        toViewBookmark();
                        break;
                    case 3:
                        BDReaderMenuManager.getInstance().toShareDoc(getContext());
                        StatisticsApi.onEventByResId("xreader", R.string.stat_share_click);
                        shareDocCLick();
                        break;
                    case 6:
                        showSettingMenu(true);
                        break;
                    case 9:
                        showMask(false);
                        toContentSearch();
                        break;
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        moreAnimator.start();
        // The mask follows the panel only for nextMove 0, 6, 5 or 4. With 6, the mask clears now
        // and showSettingMenu(true) dims it again once the slide ends.
        if (nextMove == 0 || nextMove == 6 || nextMove == 5 || nextMove == 4) {
            showMask(isShow);
        }
    }

    public boolean isMoreMenuShow() {
        return isMoreMenuShow;
    }

    /**
     * Uses the same slide, reverse and flag pattern as showMoreMenu. The mask follows isShow,
     * except when a running animation is reversed, which returns before showMask.
     */
    public void showSettingMenu(boolean isShow) {
        if (mSettingMenu == null) {
            return;
        }
        setMenuClickable(!isShow);
        if (isShow) {
            if (isSettingMenuShow) {
                return;
            }
            if (settingAnimator != null && settingAnimator.isRunning()) {
                settingAnimator.reverse();
                isSettingMenuShow = true;
                return;
            }
            // Theme buttons refresh on each new open. PDF uses refreshThemeBtnStatus4P, normal,
            // PPT and imported documents use refreshThemeBtnStatus, and other codes refresh
            // nothing.
            if (from == FROM_NORMAL) {
                mSettingMenu.refreshThemeBtnStatus();
            } else if (from == FROM_PDF) {
                mSettingMenu.refreshThemeBtnStatus4P();
            } else if (from == FROM_PPT_NEWVERSION) {
                mSettingMenu.refreshThemeBtnStatus();
            } else if (from == FROM_IMPORT_FILE) {
                mSettingMenu.refreshThemeBtnStatus();
            }

            // Logged only when the panel actually starts opening, not on a reversal or a repeated
            // call.
            StatisticsApi.onEventByResId("read_page_setting_click", R.string.stat_read_page_setting_click);
            settingAnimator = ObjectAnimator.ofFloat(mSettingMenu, "translationY", mSettingMenu.getHeight(), 0);
            isSettingMenuShow = true;
        } else {
            if (!isSettingMenuShow) {
                return;
            }
            if (settingAnimator != null && settingAnimator.isRunning()) {
                settingAnimator.reverse();
                isSettingMenuShow = false;
                return;
            }
            settingAnimator = ObjectAnimator.ofFloat(mSettingMenu, "translationY", 0, mSettingMenu.getHeight());
            isSettingMenuShow = false;
        }
        if (mSettingMenu.getVisibility() != VISIBLE) {
            mSettingMenu.setVisibility(VISIBLE);
        }
        settingAnimator.setDuration(ANIMATION_DURATION);
        settingAnimator.start();
        showMask(isShow);
    }

    /**
     * Forwards isSpeech to the header and listen menus. The listen panel is hidden whenever
     * isCanListen is true, and otherwise follows isSpeech.
     */
    public void setSpeecable(boolean isSpeech, boolean isCanListen) {
        if (mHeaderMenu != null) {
            mHeaderMenu.setSpeecable(isSpeech);
        }
        if (null != mListenMenu) {
            mListenMenu.setSpeecable(isSpeech);
        }
        if (isCanListen) {
            showListenMenu(false);
        } else {
            showListenMenu(isSpeech);
        }
    }

    /**
     * inResManager is passed only when showing. A missing download view makes both cases no-ops.
     */
    public void showListenDownload(boolean isShow, boolean inResManager) {
        if (null != mListenDownloadView) {
            if (isShow) {
                mListenDownloadView.show(inResManager);
            } else {
                mListenDownloadView.hide();
            }
        }
    }

    /**
     * Slides the listen panel sideways. Opening it also requires BDReaderMenuManager to report
     * inSpeech, otherwise the call returns without changing the flag.
     */
    public void showListenMenu(boolean isShow) {
        if (null != mListenMenu) {
            if (isShow) {
                if (isListenMenuShow) return;
                // An INVISIBLE panel is made VISIBLE so the slide can be seen. A GONE panel is
                // left as it is.
                if (!BDReaderMenuManager.getInstance().inSpeech()) {
                    return;
                }
                if (mListenMenu.getVisibility() == INVISIBLE) {
                    mListenMenu.setVisibility(VISIBLE);
                }

                isListenMenuShow = true;
                if (null != listenAnimator && listenAnimator.isRunning()) {
                    listenAnimator.reverse();
                    return;
                }

                // The off-screen offset is the panel width plus 21 dp. For example, a 150 px panel
                // at density 3 gets 150 + 63 = 213 px, which moves it past the edge with its
                // margin.
                float distance = mListenMenu.getWidth() + DeviceInfoUtils.dp2px(getContext(), 21f);
                listenAnimator = ObjectAnimator.ofFloat(mListenMenu, "translationX", distance, 0f);
                listenAnimator.setDuration(ANIMATION_DURATION);
                listenAnimator.start();
            } else {
                if (!isListenMenuShow) return;
                isListenMenuShow = false;
                if (mListenMenu.getVisibility() == INVISIBLE) {
                    mListenMenu.setVisibility(VISIBLE);
                }

                if (null != listenAnimator && listenAnimator.isRunning()) {
                    listenAnimator.reverse();
                    return;
                }

                float translationX = mListenMenu.getTranslationX();
                float distance = mListenMenu.getWidth() + DeviceInfoUtils.dp2px(getContext(), 21f);
                listenAnimator = ObjectAnimator.ofFloat(mListenMenu, "translationX", 0, distance);
                listenAnimator.setDuration(ANIMATION_DURATION);
                listenAnimator.start();
            }
        }
    }

    /**
     * Data is applied only when showing. Hiding reuses whatever data was set last.
     */
    public void showPayDialog(boolean show, Bundle data) {
        if (show) {
            mPayDialogView.setData(data);
        }
        mPayDialogView.show(show);
    }

    /**
     * View.isShown is true only if the dialog and all its ancestors are visible.
     */
    public boolean isPayDialogShown() {
        return mPayDialogView.isShown();
    }

    /**
     * Adapter between the side menu and ReaderMenuManager's listener. When that listener is
     * absent, catalog requests get onChaptersLoaded(null), bookmark lists are null, and checks
     * return false.
     */
    private class MyOnBookMarkCatalogListener implements BDReaderMenuInterface.IBookMarkCatalogListener {

        /**
         * Passing null to the callback when no listener exists still completes the caller's
         * request.
         */
        @Override
        public void updateCatalog(final BDReaderMenuInterface.ChapterCallback callback) {
            // 此处更新目录
            if (ReaderMenuManager.getInstance().getBookMarkCatalogListener() != null) {
                ReaderMenuManager.getInstance().getBookMarkCatalogListener().updateCatalog(callback);
            } else {
                if (callback != null) {
                    callback.onChaptersLoaded(null);
                }
            }
        }

        @Override
        public List<BookMark> updateBookMark() {
            // 此处更新书签
            if (ReaderMenuManager.getInstance().getBookMarkCatalogListener() != null) {
                return ReaderMenuManager.getInstance().getBookMarkCatalogListener().updateBookMark();
            } else {
                return null;
            }
        }

        /**
         * The menu hides without animation before the jump. Normal and imported documents go
         * through BDReaderMenuManager, with the imported path's exceptions caught. PDF passes
         * mPosition to the activity, and PPT forwards to the external listener.
         */
        @Override
        public void onBookPositionSelected(final BookMark bookMark) {
            hide(false);

            switch (from) { //区分是哪种格式
                case FROM_NORMAL:
                    BDReaderMenuManager.getInstance().onBookPositionSelected(bookMark);
                    break;
                case FROM_PDF:
                    ((PDFActivity) getContext()).onBookPositionSelected(bookMark.mPosition);
                    break;
                case FROM_PPT_NEWVERSION:
                    if (ReaderMenuManager.getInstance().getBookMarkCatalogListener() != null) {
                        ReaderMenuManager.getInstance().getBookMarkCatalogListener().onBookPositionSelected(bookMark);
                    }
                    break;
                case FROM_IMPORT_FILE:
                    try {
                        BDReaderMenuManager.getInstance().onBookPositionSelected(bookMark);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * Only normal documents use the catalog index. PDF and PPT jump by position, and other
         * kinds get only the hide.
         */
        @Override
        public void onCatalogSelected(BookMark bookMark, int catalogIndex) {
            // 此处处理目录点击的处理
            hide(false);

            switch (from) {
                case FROM_NORMAL:
                    BDReaderMenuManager.getInstance().onCatalogPositionSelected(bookMark, catalogIndex);
                    break;
                case FROM_PDF:
                    ((PDFActivity) getContext()).onBookPositionSelected(bookMark.mPosition);
                    break;
                case FROM_PPT_NEWVERSION:
                    if (ReaderMenuManager.getInstance().getBookMarkCatalogListener() != null) {
                        ReaderMenuManager.getInstance().getBookMarkCatalogListener().onBookPositionSelected(bookMark);
                    }
                    break;
            }
        }

        /**
         * After forwarding, the bookmark state is checked again. The button is cleared only when
         * no bookmark remains on the page and is never set to true here.
         */
        @Override
        public void onBookmarkDelete(BookMark bookmark) {
            // 删除书签
            if (ReaderMenuManager.getInstance().getBookMarkCatalogListener() != null) {
                ReaderMenuManager.getInstance().getBookMarkCatalogListener().onBookmarkDelete(bookmark);
            }
            if (!checkBookmark()) {
                setBookmark(false);
            }
        }

        /**
         * Only forwards the call. The menu's bookmark button is not reset here.
         */
        @Override
        public void onAllBookmarkDelete() {
            if (ReaderMenuManager.getInstance().getBookMarkCatalogListener() != null) {
                ReaderMenuManager.getInstance().getBookMarkCatalogListener().onAllBookmarkDelete();
            }
        }

        /**
         * The current and previous bookmarks come from checkBookmark, or are both null for PPT
         * documents.
         */
        @Override
        public boolean onCheckBookmark(WKBookmark currentBookmark, WKBookmark tempBookmark) {
            if (ReaderMenuManager.getInstance().getBookMarkCatalogListener() != null) {
                return ReaderMenuManager.getInstance().getBookMarkCatalogListener().onCheckBookmark(currentBookmark, tempBookmark);
            }
            return false;
        }
    }


    /**
     * Returns early when no floating image URL is configured or the Activity is finishing or
     * destroyed.
     */
    final void showOperationViewIfNeed() {
        if (TextUtils.isEmpty(WKConfig.getInstance().floatingImgUrl)) {
            return;
        }
        if (getContext() instanceof Activity) {
            Activity context = (Activity) getContext();
            if (context.isFinishing() || context.isDestroyed()) {
                return;
            }
        }
        View view = findViewById(R.id.floating_operation_view);
        // inflate() replaces the stub in the hierarchy, so later lookups of this id no longer find
        // a ViewStub. Repeated calls, such as those from event 167, therefore inflate and log only
        // once.
        if (view instanceof ViewStub) {
            ((ViewStub) view).inflate();
            // A view event is logged once, at inflation time.
            EventTracker.instance.createEvent("docDeatil", "view", "floatball").onEvent("6395");
            final FloatingOperationView floatingOperationView = (FloatingOperationView) findViewById(R.id.floating_root_view);
            if (floatingOperationView != null) {
                // The image URL, the hold URL and a click listener are passed to the floating
                // view.
                floatingOperationView.setData(WKConfig.getInstance().floatingImgUrl, WKConfig.getInstance().floatingHoldUrl, new FloatingOperationView.FloatingViewClickListener() {
                    @Override
                    public void onFloatingViewClick() {
                        // Routing happens only for a live Activity. Tracking failures are caught
                        // after routing so they cannot undo the navigation.
                        Context context = floatingOperationView.getContext();
                        if (context instanceof Activity) {
                            Activity activity = (Activity) context;
                            if (!activity.isFinishing() && !activity.isDestroyed()) {
                                ServiceLocator.getInstance().getAppService().route(activity, WKConfig.getInstance().floatingRouter);
                                try {
                                    CtjManager.getInstance().addAct("50594");
                                    EventTracker.instance.createEvent("docDeatil", "clk", "floatball").onEvent("6395");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });
            }
        }
    }
}
