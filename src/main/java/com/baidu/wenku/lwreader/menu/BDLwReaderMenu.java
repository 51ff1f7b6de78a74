/*
 * Provides the reader's overlay panel: a RelativeLayout that inflates a header menu, a footer menu
 * and a mask view, and sizes the header to cover the status bar plus a title bar. Settings such as
 * source type, night mode, collected state and clickability are passed on to the footer menu.
 * setFrom and refreshSourceDocBtn may be called from any thread; off the main thread they post
 * their footer update to a main-looper Handler. touchOnMenu tests a touch point against both
 * menus' on-screen bounds, and showMask fades the mask's background colour between transparent and
 * translucent black.
 */
package com.baidu.wenku.lwreader.menu;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.bdlayout.file.ScreenUtils2;
import com.baidu.wenku.bdreader.WenkuBookQueue;
import com.baidu.wenku.bdreader.menu.manager.BDReaderMenuManager;
import com.baidu.wenku.mtjservicecomponent.StatisticsApi;
import com.baidu.wenku.readermodule.R;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

/**
 * wenku文档阅读器面板
 */
public class BDLwReaderMenu extends RelativeLayout {

    /**
     * Source-type codes held in from; show() refreshes footer progress only for FROM_NORMAL, and
     * setFrom hands the value to the footer menu.
     */
    public static final int FROM_IMPORT_FILE = 3;
    public static final int FROM_NORMAL = 0;
    // 云文档
    public static final int FROM_OPEN_CLOUD_DOC = 5;
    // 来源文档
    public static final int FROM_OPEN_SOURCE_DOC = 4;
    public static final int FROM_PDF = 1;
    // 新版ppt文档
    public static final int FROM_PPT_NEWVERSION = 2;

    /**
     * Bound in init from the inflated layout, so lw_bdreader_menu must define these ids.
     */
    public BDReaderLwHeaderMenu headerMenu;
    public BDReaderLwFooterMenu footerMenu;

    /**
     * Holds the running mask fade so showMask can cancel it before starting the opposite fade.
     */
    public ValueAnimator colorAnimator;

    /**
     * Starts at 0, which equals FROM_NORMAL until setFrom is called.
     */
    public int from;

    /**
     * Scratch rect reused by every hit test and fully overwritten each time.
     */
    public Rect mChangeImageBackgroundRect;

    public Context mContent;

    public View mMaskView;

    // 按钮的上下菜单是否显示
    public boolean isHeaderFooterMenuShow = true;
    // 进度选择菜单是否显示
    public boolean isProgressMenuShow = true;

    /**
     * Records the target state of the last showMask call, set before the fade finishes; repeated
     * requests for the same state are ignored.
     */
    public boolean isMaskShown = false;

    /**
     * Bound to the main looper so posted runnables touch views on the UI thread.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());

    public BDLwReaderMenu(Context context) {
        super(context);
        init(context);
    }

    public BDLwReaderMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContent = context;
        // Passing this as root attaches the inflated children to this layout, so the findViewById
        // calls below find them.
        LayoutInflater.from(context).inflate(R.layout.lw_bdreader_menu, this);
        headerMenu = findViewById(R.id.lw_header_menu);
        footerMenu = findViewById(R.id.lw_footer_menu);
        mMaskView = findViewById(R.id.menu_mask);
        int statusBarHeight = ScreenUtils2.getStatusBarHeight(ServiceLocator.getInstance().getAppService().getAppContext());
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) headerMenu.getLayoutParams();
        // Header height is status bar plus title height; for example, 24 px + 48.0 px gives 72.
        // The int cast drops any fraction.
        layoutParams.height = (int)(statusBarHeight + getResources().getDimension(R.dimen.common_title_height));
        headerMenu.showNotchView();
    }

    public void setFrom(final int from) {
        this.from = from;
        // this.from is set at once, but off the main thread the footer receives the value only
        // when the posted runnable runs.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            footerMenu.setFrom(from);
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    footerMenu.setFrom(from);
                }
            });
        }
    }

    /**
     * 检测触摸事件点是否在上下菜单内
     */
    public boolean touchOnMenu(MotionEvent event) {
        boolean headerMenuTouched = isInChangeImageZone(headerMenu, event.getX(), event.getY());
        boolean footerMenuTouched = isInChangeImageZone(footerMenu, event.getX(), event.getY());
        // Both hit tests always run, but the result is false whenever isHeaderFooterMenuShow is
        // false.
        return isHeaderFooterMenuShow && (headerMenuTouched || footerMenuTouched);

    }

    private boolean isInChangeImageZone(View view, float x, float y) {
        if (mChangeImageBackgroundRect == null) {
            mChangeImageBackgroundRect = new Rect();
        }
        // getDrawingRect supplies the size (right = scrollX + width). Left and top are then
        // replaced by the screen position and the size is shifted by the same offset. For example,
        // a 1080x200 view at (0, 1800) with no scroll gives (0, 1800, 1080, 2000).
        view.getDrawingRect(mChangeImageBackgroundRect);
        int[] locations = new int[2];
        view.getLocationOnScreen(locations);
        mChangeImageBackgroundRect.left = locations[0];
        mChangeImageBackgroundRect.top = locations[1];
        mChangeImageBackgroundRect.right = mChangeImageBackgroundRect.right + locations[0];
        mChangeImageBackgroundRect.bottom = mChangeImageBackgroundRect.bottom + locations[1];

        // Rect.contains includes the left and top edges but not the right and bottom ones.
        return mChangeImageBackgroundRect.contains((int) x, (int) y);
    }

    /**
     * 更新菜单上的按钮
     */
    public void refreshSourceDocBtn(final int flag) {
        // Uses the same thread dispatch as setFrom.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            footerMenu.onFooterMenuRefresh(flag);
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    footerMenu.onFooterMenuRefresh(flag);
                }
            });
        }
    }

    /**
     * 判断按钮menu是否显示
     */
    public boolean isHeaderFooterMenuShow() {
        return isHeaderFooterMenuShow;
    }

    public void onActivityResume() {
    }

    public boolean isShow() {
        // Only VISIBLE counts; INVISIBLE and GONE both give false.
        return getVisibility() == View.VISIBLE;
    }

    public void show() {
        setVisibility(View.VISIBLE);
        showProgressMenu(true);
        if (from == FROM_NORMAL) {
            // Asks the shared menu manager to refresh footer progress, only for normal documents.
            BDReaderMenuManager.getInstance().toRefreshMenuFooterProgress();
        }
        // Logs the title-bar show event under the "xreader" key.
        StatisticsApi.onEventByResId("xreader", R.string.stat_show_titlebar);
    }

    public void hide(boolean withAnimation) {
        if (getVisibility() == View.GONE) {
            return;
        }
    }

    /**
     * 是否是夜间模式
     *
     * @param isNight true：夜间模式 false：非夜间模式
     */
    public void setNight(boolean isNight) {
        footerMenu.setNightModel(isNight);

    }

    public void setHaveCollectedButton(boolean haveCollected) {
        footerMenu.setHaveCollectedButton(haveCollected);
    }

    public void showMask(boolean isShown) {
        // Returning early keeps a repeated call from restarting the fade already in progress.
        if (isShown == isMaskShown) {
            return;
        }
        if (colorAnimator != null) {
            // Cancelling the previous fade stops its updates from overwriting the mask colour set
            // by the new fade.
            colorAnimator.cancel();
        }
        if (isShown) {
            isMaskShown = true;
            // Fades from transparent to black with alpha 0x99. ArgbEvaluator blends each channel,
            // so at the halfway point alpha is about 0x4C.
            colorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), Color.parseColor("#00000000"),
                    Color.parseColor("#99000000"));
        } else {
            isMaskShown = false;
            colorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), Color.parseColor("#99000000"),
                    Color.parseColor("#00000000"));
        }
        colorAnimator.cancel();
        // Both directions take 350 ms.
        colorAnimator.setDuration(350);
        colorAnimator.removeAllListeners();
        colorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // ArgbEvaluator produces a boxed ARGB int, which is unboxed here and applied as
                // the mask colour.
                int value = (Integer) animation.getAnimatedValue();
                mMaskView.setBackgroundColor(value);
            }
        });
        colorAnimator.start();
    }

    public static void sendSourceCLick(String from, int type) {
        sendPDSourceCLick();

    }

    public static void downSourceCLick(String from, int type) {
        downPDSourceCLick();
    }

    public static void downPDSourceCLick() {
        // The current book comes from the shared queue and may be null, hence the check.
        WenkuBook book = WenkuBookQueue.getInstance().getCurrentBook();
        if (book != null && !book.isProDoc()) {
        }
    }

    public static void sendPDSourceCLick() {
        WenkuBook book = WenkuBookQueue.getInstance().getCurrentBook();
        if (book != null && !book.isProDoc()) {
        }
    }

    public void setFooterMenuProgressText(String progress) {
    }

    public void setReadProgress(float progress, boolean isDrm) {
    }

    private void showProgressMenu(boolean animation) {
    }

    public int[] getFooterMenuWidthAndHeight() {
        // Returns {width, height}. The result is {0, 0} when the footer is absent, and is also
        // zero before the footer has been laid out.
        int[] w = new int[2];
        w[0] = 0;
        w[1] = 0;
        if (footerMenu != null) {
            w[0] = footerMenu.getWidth();
            w[1] = footerMenu.getHeight();
        }
        return w;
    }

    public void setFooterMenuVisibility(int visibility) {
        if (footerMenu != null) {
            // Takes a View visibility constant: VISIBLE, INVISIBLE or GONE.
            footerMenu.setVisibility(visibility);
        }
    }

    public void setProgressMenuVisibility(int visibility) {
    }

    public void setFromType(int from) {
    }

    // 按钮是否可以点击
    public void setMenuClickable(boolean clickable) {
        if (headerMenu != null) {
            // The flag is inverted: making buttons unclickable marks the footer's data as
            // corrupted.
            footerMenu.setDataCorrupted(!clickable);
        }
    }

    public void setTopScrollPosition(int screenH) {
        if (headerMenu != null) {
            // Passes the screen height to the header menu.
            headerMenu.setScrollPosition(screenH);
        }

    }

}
