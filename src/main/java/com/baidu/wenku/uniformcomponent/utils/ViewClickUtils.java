package com.baidu.wenku.uniformcomponent.utils;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * 点击相关: 防止连续点击, 按下时半透明, 扩大点击区域.
 */
public class ViewClickUtils {
    /** isFastDoubleClick 的间隔 */
    private static final long DOUBLE_CLICK_INTERVAL = 500L;
    /** isFastClickShort 的间隔 */
    private static final long SHORT_CLICK_INTERVAL = 300L;
    private static final float PRESSED_ALPHA = 0.5f;
    /** expandClickArea 每边扩大的 dp */
    private static final int EXPAND_DP = 10;

    private static long sLastClickTime;
    private static final Map<String, Long> sLastClickTimes = new HashMap<>();

    private ViewClickUtils() {
    }

    /**
     * 距上一次被放行的点击不到 intervalMillis 毫秒时返回 true (这次不记录);
     * 否则记下这次的时间并返回 false. 同一时刻的再次检查 (一次点击经过的下一层) 放行.
     */
    public static synchronized boolean isWithinInterval(long intervalMillis) {
        long now = SystemClock.elapsedRealtime();
        long delta = now - sLastClickTime;
        if (sLastClickTime != 0 && delta > 0 && delta < intervalMillis) {
            return true;
        }
        sLastClickTime = now;
        return false;
    }

    public static boolean isClickWithin(long intervalMillis) {
        return isWithinInterval(intervalMillis);
    }

    public static boolean isFastDoubleClick() {
        return isWithinInterval(DOUBLE_CLICK_INTERVAL);
    }

    public static boolean isFastClickShort() {
        return isWithinInterval(SHORT_CLICK_INTERVAL);
    }

    /** 同 isWithinInterval, 但每个 tag 各记各的时间 */
    public static synchronized boolean isFastClick(long intervalMillis, String tag) {
        long now = SystemClock.elapsedRealtime();
        Long last = sLastClickTimes.get(tag);
        if (last != null && now - last > 0 && now - last < intervalMillis) {
            return true;
        }
        sLastClickTimes.put(tag, now);
        return false;
    }

    public static boolean isRepeatedClick(long intervalMillis, String tag) {
        return isFastClick(intervalMillis, tag);
    }

    /** 按下时 view 半透明, 抬起或取消时恢复 */
    public static void setPressedAlpha(View view) {
        setPressedAlphaOf(view, view);
    }

    /** 按下 touchView 时 target 半透明, 抬起或取消时恢复; 不消费触摸事件 */
    public static void setPressedAlphaOf(View touchView, final View target) {
        if (touchView == null || target == null) {
            return;
        }
        touchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        target.setAlpha(PRESSED_ALPHA);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        target.setAlpha(1.0f);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    public static void expandClickArea(View view) {
        expandTouchArea(view, EXPAND_DP);
    }

    /** 在父 View 上给 view 设一个每边大 extraDp 的点击区域 */
    public static void expandTouchArea(final View view, final int extraDp) {
        if (view == null || !(view.getParent() instanceof View)) {
            return;
        }
        final View parent = (View) view.getParent();
        parent.post(new Runnable() {
            @Override
            public void run() {
                int extra = (int) (extraDp * view.getResources().getDisplayMetrics().density + 0.5f);
                Rect rect = new Rect();
                view.getHitRect(rect);
                rect.left -= extra;
                rect.top -= extra;
                rect.right += extra;
                rect.bottom += extra;
                parent.setTouchDelegate(new TouchDelegate(rect, view));
            }
        });
    }
}
