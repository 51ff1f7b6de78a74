/*
 * Builds the reader's overlay menu from one inflated layout, holding the header bar, side catalog
 * panel, settings panel and the bottom row of bookshelf, catalog, day/night and more buttons.
 * Clicks arrive in onClick and are either handled here (night toggle, width toggle of the settings
 * strip, switching to the settings panel) or forwarded to listeners the host registers through the
 * setters. show and hide fade the root and header in and out with ObjectAnimator, and fade the
 * bottom row items with ViewPropertyAnimator. State is kept in view properties: the text of
 * gotoBookShelfText, a Boolean tag on dayNightImage and a String tag on moreLayout. Those
 * listeners and init must be in place before the click paths run.
 */
package com.baidu.bdreader.ui.widget;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.bdlayout.callback.Callback2;
import com.baidu.bdreader.controller.ReaderController;
import com.baidu.bdreader.ui.BDReaderActivity;
import com.baidu.bdreader.ui.BDReaderMenuInterface;
import com.baidu.bdreader.ui.listener.IYueduListener;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.imageloadservicecomponent.GlideImageLoader;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.model.bean.BookEntity;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

import com.baidu.wenku.readermodule.R;

public class BDReaderMenu extends FrameLayout implements View.OnClickListener,
        BDReaderMenuInterface.OnMenuClickListener, BDReaderMenuInterface.OnSettingChangedListener,
        BDReaderMenuInterface.ReaderMenu {
    // 头部菜单控件
    public BDReaderHeaderMenu headerMenu;

    // 侧边菜单控件
    public BDReaderSideMenu sideMenu;

    // 设置菜单控件
    public BDReaderSettingMenu settingMenu;

    // 关闭图标
    public ImageView closeImage;

    // 分享图标
    public ImageView shareImage;

    // 字体设置图标
    public ImageView fontImage;

    // 加入书架详情图标
    public ImageView bookDetailImage;

    // 加入书架背景图标
    public ImageView bookBgImage;

    // 白天/夜间模式切换图标
    public ImageView dayNightImage;

    // 目录图标
    public ImageView catalogImage;

    // 更多选项图标
    public ImageView moreImage;

    // 加入书架文字
    public WKTextView gotoBookShelfText;

    // 蒙版
    public View mMaskView;

    // 加入书架区域
    public View bookShelfLayout;

    // 目录区域
    public View catalogLayout;

    // 白天/夜间模式切换区域
    public View moonLayout;

    // 更多选项区域
    public View moreLayout;

    // 设置菜单区域
    public View settingsLayout;

    // 蒙版是否显示
    public boolean isMaskShown = false;

    // 当前屏幕索引值
    public int mScreenIndex;

    // 菜单点击监听器
    public BDReaderMenuInterface.OnMenuClickListener menuClickListener;

    // 设置监听器
    public BDReaderMenuInterface.OnSettingChangedListener settingChangedListener;

    // 悦读界面监听器
    public IYueduListener yueduListener;

    // 阅读器菜单栏显示和隐藏监听器
    public BDReaderMenuInterface.onBDReaderMenuListener readerMenuListener;

    // 处理器
    public Handler mHandler = new Handler(Looper.getMainLooper());

    public BDReaderMenu(Context context) {
        super(context);
        init(context);
    }

    /**
     * 初始化相关view和控件
     */
    private void init(Context context) {
        // Inflates into this view itself, so every findViewById below searches this menu's own
        // children.
        LayoutInflater.from(context).inflate(R.layout.bdreader_pro_menu, this);
        setBackgroundColor(Color.parseColor("#1a000000"));
        headerMenu = (BDReaderHeaderMenu) findViewById(R.id.headermenu_bdreader_topmenu);
        sideMenu = (BDReaderSideMenu) findViewById(R.id.side_menu);
        settingMenu = (BDReaderSettingMenu) findViewById(R.id.setting_menu);
        closeImage = (ImageView) findViewById(R.id.iv_bdreader_setting_close);
        shareImage = (ImageView) findViewById(R.id.iv_bdreader_setting_share);
        fontImage = (ImageView) findViewById(R.id.iv_bdreader_setting_font);
        bookDetailImage = (ImageView) findViewById(R.id.iv_bdreader_menu_bookdetail);
        bookBgImage = (ImageView) findViewById(R.id.iv_bdreader_menu_bookbg);
        dayNightImage = (ImageView) findViewById(R.id.iv_bdreader_menu_dayNight);
        catalogImage = (ImageView) findViewById(R.id.iv_bdreader_menu_catalog);
        moreImage = (ImageView) findViewById(R.id.iv_bdreader_menu_more);
        mMaskView = findViewById(R.id.iv_bdreader_menu_mask);
        gotoBookShelfText = (WKTextView) findViewById(R.id.tv_bdreader_menu_gotoBookShelf);
        bookShelfLayout = findViewById(R.id.rl_bdreader_menu_bookshelf);
        catalogLayout = findViewById(R.id.ll_bdreader_menu_catalog);
        moonLayout = findViewById(R.id.ll_bdreader_menu_moon);
        moreLayout = findViewById(R.id.ll_bdreader_menu_more);
        settingsLayout = findViewById(R.id.ll_bdreader_menu_settings);

        bookShelfLayout.setOnClickListener(this);
        moonLayout.setOnClickListener(this);
        catalogLayout.setOnClickListener(this);
        moreLayout.setOnClickListener(this);
        // Seeds the String tag that onMoreClick reads to choose a direction; it must be set before
        // the first click on moreLayout or the close icon.
        moreLayout.setTag("VISIABLE");

        closeImage.setOnClickListener(this);
        shareImage.setOnClickListener(this);
        fontImage.setOnClickListener(this);
        settingMenu.setOnSettingChangedListener(this);

        // Picks the bookshelf button mode: a downloaded book shows the detail icon and the detail
        // label, otherwise the cover image and the add-to-shelf label; onClick later reads this
        // label back to decide what a tap does.
        BookEntity bookEntity = ReaderController.getInstance().getBookEntity();
        if (bookEntity != null) {
            boolean isContainBook = BusinessServiceHub.getInstance().getBookOperationService().isBookDownloaded(bookEntity.pmBookId);
            if (isContainBook) {
                bookBgImage.setVisibility(View.GONE);
                bookDetailImage.setVisibility(View.VISIBLE);
            } else {
                GlideImageLoader.getInstance().loadImage(ServiceLocator.getInstance().getAppService().getAppContext(), bookEntity.pmCoverImageUrl, bookBgImage, false);
            }
            gotoBookShelfText.setText(ServiceLocator.getInstance().getAppService().getAppContext().getString(isContainBook ? R.string.reader_goto_bookdetail : R.string.reader_add_bookshelf));
        }
        // Taps that land on no child with its own listener reach the root and close the whole
        // menu.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        if (BDReaderActivity.isHoleScreen) {
            if (sideMenu != null) {
                sideMenu.setScreenHoleStyle();
            }
        }
        // Starts hidden; the overridden setVisibility also hides headerMenu, which is why the
        // header lookup above has to come first.
        setVisibility(View.GONE);
    }

    /**
     * 获取当前侧边栏
     */
    public BDReaderSideMenu getSideMenu() {
        return sideMenu;
    }

    /**
     * 重置菜单状态
     */
    @Override
    public void resetMenuState(int screenIndex) {
        // Only records the index; no view is changed here.
        mScreenIndex = screenIndex;

    }

    /**
     * Dispatches by view id, or by reference for closeImage and shareImage; a view matching no
     * branch is ignored.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_bdreader_menu_bookshelf) {
            // The label is the state: if it already reads the detail string the book is on the
            // shelf and the tap opens the detail page instead of adding it again.
            if (ServiceLocator.getInstance().getAppService().getAppContext().getString(R.string.reader_goto_bookdetail).equals(gotoBookShelfText.getText())) {
                onGotoBookDetail();
                return;
            }
            onBookShelfClick(new Callback2() {
                @Override
                public void onSuccess(int taskId, Object result) {
                    WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.common_add_bookshelf_success);
                    // Android views may only be changed on the UI thread, so the icon swap, cover
                    // shrink-to-zero animation and label change are handed to runTaskOnUiThread;
                    // after this the label routes later taps to onGotoBookDetail.
                    TaskExecutor2.runTaskOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            bookDetailImage.setVisibility(View.VISIBLE);
                            bookBgImage.animate().scaleX(0.0f).scaleY(0.0f).alpha(0.0f).setDuration(500).setInterpolator(new AccelerateDecelerateInterpolator()).start();
                            gotoBookShelfText.setText(ServiceLocator.getInstance().getAppService().getAppContext().getString(R.string.reader_goto_bookdetail));
                        }
                    });
                }

                @Override
                public void onError(int taskId, Object error) {
                    WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), "操作失败");
                }
            });
        } else if (v.getId() == R.id.ll_bdreader_menu_moon) {
            // Parses the Boolean tag stored by setNight, so setNight must have run once before
            // this branch; the view switches to the opposite mode and then the listener is told.
            boolean isNight = Boolean.valueOf(dayNightImage.getTag().toString());
            setNight(!isNight);
            if (menuClickListener != null) {
                menuClickListener.onNightChanged(!isNight);
            }
        } else if (v.getId() == R.id.ll_bdreader_menu_more || v == closeImage) {
            onMoreClick();
        } else if (v.getId() == R.id.ll_bdreader_menu_catalog) {
            onDirClick();
        } else if (v.getId() == R.id.iv_bdreader_setting_font) {
            // Swaps to the font settings panel: the bottom row and header fade out and settingMenu
            // fades in on top.
            hideMenuItems();
            hideMenu(headerMenu);
            showMenu(settingMenu);
        } else if (v == shareImage) {
            onShareClick();
        }
    }

    @Override
    public void setHoleScreenBarHightPadding(int topPadding) {
        // Values of zero or below are ignored, leaving the header's current padding in place.
        if (topPadding > 0 && headerMenu != null) {
            headerMenu.setTopPadding(topPadding);
        }
    }

    @Override
    public int getScreenIndex() {
        return mScreenIndex;
    }

    @Override
    public void showMenuDialog() {
        // Toggles on the root's visibility; show receives null, so no shelf root view is revealed
        // from here.
        if (this.isShow()) {
            hide();
        } else {
            this.show(null);
        }
    }

    public void setIYueduListener(IYueduListener listener) {
        this.yueduListener = listener;
    }

    @Override
    public boolean isShow() {
        return this.getVisibility() == View.VISIBLE;
    }

    @Override
    public void showMask(boolean animation) {
        // The argument is the target state; asking for the state already held returns at once, so
        // repeated calls do not restart the fade.
        if (animation == isMaskShown) {
            return;
        }
        ValueAnimator van;
        if (animation) {
            isMaskShown = true;
            // ArgbEvaluator blends each channel, so over 350 ms the mask goes from fully
            // transparent black to the 0x99 alpha black, or the reverse when hiding.
            van = ValueAnimator.ofObject(new ArgbEvaluator(),
                    Color.parseColor("#00000000"), Color.parseColor("#99000000"));
        } else {
            isMaskShown = false;
            van = ValueAnimator.ofObject(new ArgbEvaluator(),
                    Color.parseColor("#99000000"), Color.parseColor("#00000000"));
        }

        van.setDuration(350);
        van.removeAllListeners();
        van.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int curValue = (Integer) animation.getAnimatedValue();
                mMaskView.setBackgroundColor(curValue);
            }
        });
        van.start();
    }

    @Override
    public void onFontSizeUpdate(int fontSize) {
        // Needs setOnSettingMenuListener to have been called; the value from settingMenu is passed
        // on unchanged.
        settingChangedListener.onFontSizeUpdate(fontSize);
    }

    @Override
    public void onBookShelfClick(Callback2 callback) {
        menuClickListener.onBookShelfClick(callback);
    }

    @Override
    public void onGotoBookDetail() {
        menuClickListener.onGotoBookDetail();
    }

    /**
     * A tag of "GONE" narrows the strip, anything else widens it; animateMoreMenu writes the tag
     * for the next tap once the width limit is reached.
     */
    public boolean onMoreClick() {
        if ("GONE".equals(moreLayout.getTag())) {
            animateMoreMenu(false);
        } else {
            animateMoreMenu(true);
        }
        return true;
    }

    // 逐帧调整设置区域宽度，收起到40dp或展开到140dp
    private void animateMoreMenu(boolean hide) {
        // Note the flag: false narrows the strip and ends by tagging "VISIABLE", true widens it
        // and ends by tagging "GONE".
        if (!hide) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) settingsLayout.getLayoutParams();
                    // Each pass shrinks the width by 30 px and re-posts itself until it is at or
                    // below the 40dp limit; for example a limit of 120 px and a start width of 420
                    // px takes ten passes and lands exactly on 120, while other sizes can stop up
                    // to 29 px under the limit.
                    if (params.width <= DeviceInfoUtils.dp2px(ServiceLocator.getInstance().getAppService().getAppContext(), 40.0f)) {
                        moreLayout.setTag("VISIABLE");
                        mHandler.removeCallbacks(this);
                        return;
                    }
                    params.width -= 30;
                    settingsLayout.setLayoutParams(params);
                    settingsLayout.requestLayout();
                    mHandler.post(this);

                }
            }, 100);
        } else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) settingsLayout.getLayoutParams();
                    // Mirror of the shrink branch: grows 30 px per pass until the width reaches or
                    // passes the 140dp limit, so it can overshoot by up to 29 px.
                    if (params.width >= DeviceInfoUtils.dp2px(ServiceLocator.getInstance().getAppService().getAppContext(), 140.0f)) {
                        moreLayout.setTag("GONE");
                        mHandler.removeCallbacks(this);
                        return;
                    }
                    params.width += 30;
                    settingsLayout.setLayoutParams(params);
                    settingsLayout.requestLayout();
                    mHandler.post(this);
                }
            }, 100);
        }
    }

    /**
     * 显示菜单栏
     */
    @Override
    public void show(final RelativeLayout bdshelfRootView) {
        // Runs the whole sequence through runTaskOnUiThread so callers off the main thread can use
        // it; the root becomes visible before it is faded in, and settingMenu is forced GONE so
        // the menu always reopens on the main bottom row.
        TaskExecutor2.runTaskOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (bdshelfRootView != null) {
                    bdshelfRootView.setVisibility(VISIBLE);
                }
                BDReaderMenu.this.setVisibility(View.VISIBLE);
                BDReaderMenu.this.showMenu(BDReaderMenu.this);
                if (yueduListener != null) {
                    yueduListener.bdreaderMenuShowOrHide(true);
                }
                showMenu(headerMenu);
                if (readerMenuListener != null) {
                    readerMenuListener.onShow();
                }
                settingMenu.setVisibility(View.GONE);
                showMenuItems();
            }
        });
    }

    /**
     * Fades every bottom row item to full alpha; visibility is set to VISIBLE at once by
     * animateViewAlpha rather than at the end of the fade.
     */
    private void showMenuItems() {
        animateViewAlpha(true,bookShelfLayout,1,500);
        animateViewAlpha(true,catalogLayout,1,500);
        animateViewAlpha(true,moonLayout,1,500);
        animateViewAlpha(true,moreLayout,1,500);
        animateViewAlpha(true,settingsLayout,1,500);
    }

    /**
     * Also starts narrowing the settings strip; that runnable is posted 100 ms later and sets the
     * moreLayout tag to "VISIABLE" once it reaches its limit, after the "GONE" written below.
     */
    private void hideMenuItems() {
        animateMoreMenu(false);
        animateViewAlpha(false,bookShelfLayout,0,500);
        animateViewAlpha(false,catalogLayout,0,500);
        animateViewAlpha(false,moonLayout,0,500);
        animateViewAlpha(false,moreLayout,0,500);
        animateViewAlpha(false,settingsLayout,0,500);
    }
    /**
     * The alpha argument is only 0 or 1 here; visibility is switched straight after start, not
     * when the fade ends. Each call also overwrites the moreLayout tag, so after a batch of calls
     * the tag follows the last one.
     */
    private void animateViewAlpha(final boolean show, View target, int alpha, int duration) {
        ViewPropertyAnimator animator = target.animate();
        animator.alpha(alpha);
        animator.setDuration(duration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
        if(alpha == 0) {
            moreLayout.setTag("GONE");
            target.setVisibility(View.GONE);
        } else {
            moreLayout.setTag("VISIABLE");
            target.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏菜单栏
     */
    @Override
    public void hide() {
        // Listeners are told before any animation starts; the try block catches exceptions from
        // the whole sequence and only prints them.
        try {
            if (yueduListener != null) {
                yueduListener.bdreaderMenuShowOrHide(false);
            }
            if (readerMenuListener != null) {
                readerMenuListener.onHide();
            }
            if (sideMenu != null) {
                sideMenu.closeView();
            }
            hideMenuItems();
            // Hiding the root sets it GONE when the fade ends, and the overridden setVisibility
            // then hides headerMenu as well.
            hideMenu(BDReaderMenu.this, View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏头部菜单栏
     */
    public void hideHeaderMenu() {
        hideMenu(headerMenu, View.GONE);
    }

    @Override
    public void openOrCloseView() {
        // Guarded because sideMenu comes from findViewById; other methods such as onDirClick use
        // it without this check.
        if (getSideMenu() != null) {
            getSideMenu().openOrCloseView();
        }
    }

    @Override
    public void setReaderMenuListener(BDReaderMenuInterface.onBDReaderMenuListener listener) {
        readerMenuListener = listener;
    }

    @Override
    public void setOnHeaderMenuListener(BDReaderMenuInterface.OnHeaderMenuClickListener listener) {
        headerMenu.setOnHeaderMenuClickListener(listener);
    }

    @Override
    public void setOnSettingMenuListener(BDReaderMenuInterface.OnSettingChangedListener listener) {
        settingChangedListener = listener;
    }

    @Override
    public void setOnMenuClickListener(BDReaderMenuInterface.OnMenuClickListener listener) {
        menuClickListener = listener;
    }

    @Override
    public void setOnSidelMenuListener(BDReaderMenuInterface.IBookMarkCatalogListener listener) {
        sideMenu.setBookMarkCatalogListener(listener);
    }

    @Override
    public void onDirClick() {
        // The side menu is raised above its siblings before it is toggled, so the catalog panel
        // draws on top of the bottom row and header.
        sideMenu.setFromNote();
        sideMenu.bringToFront();
        sideMenu.openOrCloseView();
        menuClickListener.onDirClick();
    }

    @Override
    public void onShareClick() {
        menuClickListener.onShareClick();
    }

    @Override
    public void onNightChanged(boolean isNight) {
        menuClickListener.onNightChanged(isNight);
    }

    @Override
    public void setNight(boolean isNight) {
        headerMenu.setNightModel(isNight);
        // Stores a Boolean that the moon click later parses back; the rest swaps every icon to its
        // night or day drawable and passes the mode to the three child menus.
        dayNightImage.setTag(isNight);
        moreImage.setImageResource(isNight ? R.drawable.ic_menu_more_night : R.drawable.ic_menu_more);
        dayNightImage.setImageResource(isNight ? R.drawable.ic_menu_sun : R.drawable.ic_menu_moon);
        catalogImage.setImageResource(isNight ? R.drawable.ic_menu_catalog_night : R.drawable.ic_menu_catalog);
        closeImage.setImageResource(isNight ? R.drawable.ic_menu_close_night : R.drawable.ic_menu_close);
        shareImage.setImageResource(isNight ? R.drawable.ic_menu_share_night : R.drawable.ic_menu_share);
        fontImage.setImageResource(isNight ? R.drawable.ic_menu_font_night : R.drawable.ic_menu_font);
        bookDetailImage.setImageResource(isNight ? R.drawable.ic_menu_bookdetail_night : R.drawable.ic_menu_bookdetail);
        settingMenu.setNightModel(isNight);
        headerMenu.setNightModel(isNight);
        sideMenu.setNightModel(isNight);
        // Resolves the label color from the app context's resources: a grey for night and white
        // for day.
        int textColor = isNight ? ServiceLocator.getInstance().getAppService().getAppContext().getResources().getColor(R.color.color_a8a8a8) : ServiceLocator.getInstance().getAppService().getAppContext().getResources().getColor(R.color.white);
        gotoBookShelfText.setTextColor(textColor);
    }

    @Override
    public void addMenuToContainer(RelativeLayout container) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Removing from the same container first lets the call be repeated without adding the view
        // twice.
        container.removeView(this);
        container.addView(this, lp);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void setVisibility(int visibility) {
        // Keeps headerMenu's visibility in step with the root whenever the root is shown or
        // hidden.
        super.setVisibility(visibility);
        headerMenu.setVisibility(visibility);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops any pending width-stepping runnables so they stop touching the views after the
        // menu leaves the window.
        mHandler.removeCallbacksAndMessages(null);
        yueduListener = null;
    }

    public void showMenu(View target) {
        showMenu(target, null, null);
    }

    public void showMenu(final View view, final Runnable beforeAnimation, final Runnable afterAnimation) {

        // Visibility is set before the fade so the view can be seen while alpha rises from 0 to 1
        // over 200 ms; bringToFront reorders it within its parent so it draws above its siblings.
        view.setVisibility(View.VISIBLE);
        final ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        animatorAlpha.setDuration(200);
        animatorAlpha.setInterpolator(new LinearInterpolator());
        view.bringToFront();
        animatorAlpha.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (beforeAnimation != null) {
                    beforeAnimation.run();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (afterAnimation != null) {
                    afterAnimation.run();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animatorAlpha.start();
    }

    public void hideMenu(View view) {
        hideMenu(view, View.GONE, null, null);
    }

    public void hideMenu(View view, int visibilityAfterHide) {
        hideMenu(view, visibilityAfterHide, null, null);
    }

    public void hideMenu(final View view, final int visibilityAfterHide,
                         final Runnable beforeAnimation, final Runnable afterAnimation) {
        // Unlike showMenu this runs through runTaskOnUiThread, so the fade may start later than
        // the call returns.
        TaskExecutor2.runTaskOnUiThread(new Runnable() {
            @Override
            public void run() {
                final ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
                animatorAlpha.setDuration(200);
                animatorAlpha.setInterpolator(new LinearInterpolator());
                animatorAlpha.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        if (beforeAnimation != null) {
                            beforeAnimation.run();
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // On a normal end alpha is pinned at 0 before the requested visibility is
                        // applied, so showMenu starts again from a fully faded view.
                        if (afterAnimation != null) {
                            afterAnimation.run();
                        }
                        view.setAlpha(0f);
                        view.setVisibility(visibilityAfterHide);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        // On cancel only the visibility is applied; alpha stays at whatever value
                        // the fade had reached.
                        view.setVisibility(visibilityAfterHide);
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                animatorAlpha.start();
            }
        });
    }

}
