/*
 * Abstract floating widget that fades a tip view in and out over 300 ms and can slide itself to
 * the nearer side edge. Subclasses build their content in initInflate and initTipView, both run
 * from the constructor. showTip and hideTip set tipShown at once, and the fade listeners set it
 * again; each new fade first ends the previous animatorSet. toggleContent flips the tip and arms
 * autoDismissTimer, whose finish hides it, while autoShowToast3s posts a show and a hide with
 * delays of 500 and 4000. destroy drops pending posts, the timer and the fade before calling
 * onDestroy.
 */
package com.baidu.searchbox.feed.widget.floating.base;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;

import com.baidu.android.util.concurrent.ThreadUtils;
import com.baidu.searchbox.feed.FeedAppContext;
import com.baidu.searchbox.feed.widget.floating.action.FloatingOpActions;

public abstract class FloatingOperationView extends RelativeLayout {

    /**
     * Gap kept from the side edge when moveToEdge snaps the view. It is computed once at class
     * load, with a null context.
     */
    public static int MARGIN_EDGE = com.baidu.android.util.devices.screen.ScreenUtils.dp2px(null, 17.0f);

    public OperationTipView mTipView;
    public MoveAnimator mMoveAnimator;
    public int mScreenWidth;
    public int mScreenHeight;
    public int mStatusBarHeight;

    public long lastClickTime;
    /**
     * showTip and hideTip flip this before their fade starts, so a repeated call returns early.
     */
    public boolean tipShown = false;
    public ObjectAnimator alphaAnimator = new ObjectAnimator();
    public AnimatorSet animatorSet;
    public AccelerateInterpolator fadeInterpolator = new AccelerateInterpolator();
    /**
     * These are kept as fields so removeCallbacks can match the very instances that
     * autoShowToast3s posts.
     */
    public Runnable hideRunnable = new HideTipRunnable(this);
    public Runnable showRunnable = new ShowTipRunnable(this);
    public UniversalCountDownTimer autoDismissTimer = new UniversalCountDownTimer(3000, 1000)
            .setStatusListener(new AutoDismissListener(this));

    /**
     * Static bridges that let the package's listener and runnable classes reach the private
     * showTip and hideTip; setTipShown returns the value it stored.
     */
    public static void hideTipView(FloatingOperationView view) {
        view.hideTip();
    }

    public static boolean setTipShown(FloatingOperationView view, boolean shown) {
        view.tipShown = shown;
        return shown;
    }

    public static void showTipView(FloatingOperationView view) {
        view.showTip();
    }

    public FloatingOperationView(Context context) {
        this(context, null);
    }

    public FloatingOperationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingOperationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The hooks run before the subclass constructor body, so subclass field initialisers have
        // not run yet.
        init();
    }

    private void init() {
        initInflate(LayoutInflater.from(getContext()));

        initTipView();

        mMoveAnimator = new MoveAnimator();

        mStatusBarHeight = com.baidu.android.util.devices.screen.ScreenUtils.getStatusBarHeight();

        // During construction getWidth is still 0, so mScreenWidth is the full display width until
        // updateSize is called again after layout.
        updateSize();
    }

    public void destroy() {
        ThreadUtils.getMainHandler().removeCallbacks(showRunnable);
        ThreadUtils.getMainHandler().removeCallbacks(hideRunnable);
        if (autoDismissTimer != null) {
            autoDismissTimer.cancel();
        }
        cancelAnimation();
        onDestroy();
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public boolean isOnClickEvent() {
        // True when under 150 ms have passed since lastClickTime: a stamp of 1000 checked at 1120
        // gives true, at 1150 gives false.
        return System.currentTimeMillis() - lastClickTime < 150L;
    }

    public void updateSize() {
        // Largest x for the view's left side: display width minus its own width, e.g. 1080 - 150 =
        // 930.
        mScreenWidth = com.baidu.android.util.devices.screen.ScreenUtils
                .getDisplayWidth(FeedAppContext.getAppContext()) - getWidth();
        mScreenHeight = com.baidu.android.util.devices.screen.ScreenUtils
                .getDisplayHeight(FeedAppContext.getAppContext());
    }

    public void moveToEdge() {
        // mScreenWidth already excludes the view width, so both targets leave the same MARGIN_EDGE
        // gap.
        float targetX = isNearestLeft() ? MARGIN_EDGE : mScreenWidth - MARGIN_EDGE;
        mMoveAnimator.start(targetX, getY());
    }

    public boolean isNearestLeft() {
        int middle = mScreenWidth / 2;
        return getX() < middle;
    }

    private void move(float deltaX, float deltaY) {
        setX(getX() + deltaX);
        setY(getY() + deltaY);
    }

    public void toggleContent(String trace) {
        if (mTipView == null) {
            return;
        }
        if (autoDismissTimer != null) {
            autoDismissTimer.cancel();
        }
        // Drops a pending auto-hide so it cannot close a tip that this call opens.
        ThreadUtils.getMainHandler().removeCallbacks(hideRunnable);
        if (tipShown) {
            hideTip();
        } else {
            showTip();
            FloatingOpActions.report(trace, "click_display");
            if (autoDismissTimer != null) {
                autoDismissTimer.start();
            }
        }
    }

    private void showTip() {
        if (tipShown) {
            return;
        }
        // Ending a running fade-out fires its end listener, which clears tipShown. The flag must
        // be set after that.
        cancelAnimation();
        tipShown = true;
        alphaAnimator.setTarget(mTipView);
        alphaAnimator.setFloatValues(0.0F, 1.0F);
        alphaAnimator.setPropertyName("alpha");
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(alphaAnimator);
        animatorSet.setDuration(300);
        animatorSet.setInterpolator(fadeInterpolator);
        animatorSet.addListener(new FadeInListener(this));
        animatorSet.start();
    }

    private void hideTip() {
        if (!tipShown) {
            return;
        }
        cancelAnimation();
        tipShown = false;
        alphaAnimator.setTarget(mTipView);
        alphaAnimator.setFloatValues(1.0F, 0.0F);
        alphaAnimator.setPropertyName("alpha");
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(alphaAnimator);
        animatorSet.setDuration(300);
        animatorSet.setInterpolator(fadeInterpolator);
        animatorSet.addListener(new FadeOutListener(this));
        animatorSet.start();
    }

    private void cancelAnimation() {
        if (animatorSet != null) {
            // end, not cancel, jumps the fade to its final alpha and runs its end listener.
            animatorSet.end();
        }
    }

    public void autoShowToast3s() {
        if (mTipView == null) {
            return;
        }
        if (autoDismissTimer != null) {
            autoDismissTimer.cancel();
        }
        FloatingOpActions.report("timer", "auto_display");
        ThreadUtils.runOnUiThread(showRunnable, 500);
        // toggleContent removes only this hide post; a pending show post still runs.
        ThreadUtils.runOnUiThread(hideRunnable, 4000);
    }

    /**
     * Hides at once with no animation. A fade that is still running is not ended, so its listener
     * may still change visibility and tipShown later.
     */
    public void goneToastView() {
        if (mTipView != null) {
            tipShown = false;
            mTipView.setVisibility(GONE);
        }
    }

    /**
     * Eases the view toward a target by re-posting itself on the main thread, covering part of the
     * remaining distance each run for up to 400 ms.
     */
    protected class MoveAnimator implements Runnable {

        public Handler handler = new Handler(Looper.getMainLooper());

        public float targetX;

        public float targetY;

        public long startTime;

        /**
         * 从当前位置滑动到指定位置
         */
        public void start(float x, float y) {
            this.targetX = x;
            this.targetY = y;
            startTime = System.currentTimeMillis();
            handler.post(this);
        }

        @Override
        public void run() {
            if (getRootView() == null || getRootView().getParent() == null) {
                return;
            }

            // Progress t rises to 1 over 400 ms, and each run covers t of the remaining gap: at
            // 200 ms it covers half of it, and t = 1 lands exactly on the target.
            float toX = Math.min(1.0F, (System.currentTimeMillis() - startTime) / 400.0F);
            float deltaX = (targetX - getX()) * toX;
            float deltaY = (targetY - getY()) * toX;
            move(deltaX, deltaY);
            if (toX < 1.0F) {
                handler.post(this);
                return;
            }
        }
    }

    /**
     * 初始化
     */
    public abstract void initInflate(LayoutInflater inflater);

    /**
     * 初始化提示的内容
     */
    public abstract void initTipView();

    public abstract void onDestroy();

}
