/*
 * Adjusts the app bar's coordinator behavior so flings stop when they should. A non-touch nested
 * scroll is halted once the bar's top-and-bottom offset is 0. A touch-down aborts the behavior's
 * running fling scroller before the normal intercept handling runs. The scroller sits in a private
 * superclass field, so it is fetched by reflection at a fixed depth above the runtime class. Any
 * reflection failure just skips the abort.
 */
package com.baidu.wenku.base.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.reflect.Field;

public class AppBarLaBehavior extends AppBarLayout.Behavior {
    public AppBarLaBehavior() {
        super();
    }

    public AppBarLaBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * An offset of 0 means the bar has no vertical shift. A fling that arrives then is stopped on
     * the target, and the superclass still handles this event.
     */
    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int dx, int dy,
                                  int[] consumed, int type) {
        // 当flinging时，停止滑动
        if (type == ViewCompat.TYPE_NON_TOUCH && getTopAndBottomOffset() == 0) {
            // 停止滑动
            ViewCompat.stopNestedScroll(target, type);
        }
        super.onNestedPreScroll(coordinatorLayout, abl, target, dx, dy, consumed, type);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        // 按下时停止正在进行的惯性滚动
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // The scroller is not visible in the parent behaviors, so it is read by reflection; null
            // means nothing is aborted.
            Object scroller = getSuperPrivateField(this, "scroller");
            if (scroller != null) {
                // The type check keeps an unexpected field value from causing a
                // ClassCastException.
                if (scroller instanceof OverScroller) {
                    ((OverScroller) scroller).abortAnimation();
                }
            }
        }
        // The intercept decision itself is left to the superclass. The abort only keeps a new
        // touch from competing with a fling still in progress.
        return super.onInterceptTouchEvent(parent, child, ev);
    }

    /**
     * 反射获取super的私有变量
     */
    private Object getSuperPrivateField(Object owner, String fieldName) {
        Object result = null;
        try {
            // Searches HeaderBehavior, three levels above the runtime class; any failure is logged
            // and yields null.
            Class<?> superClass = owner.getClass().getSuperclass().getSuperclass().getSuperclass();
            Field field = superClass.getDeclaredField(fieldName);
            field.setAccessible(true);
            // Reads the value from this instance. A field that exists but holds null also yields
            // null.
            result = field.get(owner);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
