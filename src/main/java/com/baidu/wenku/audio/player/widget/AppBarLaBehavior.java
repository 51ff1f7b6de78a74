package com.baidu.wenku.audio.player.widget;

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
    }

    public AppBarLaBehavior(Context context, AttributeSet set) {
        super(context, set);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        // 惯性滚动时若偏移已为0，则停止嵌套滚动
        if (type == ViewCompat.TYPE_NON_TOUCH && getTopAndBottomOffset() == 0) {
            ViewCompat.stopNestedScroll(target, type);
        }

        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
    }


    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        // On touch down, any fling the base behavior is still running is stopped, so the new touch
        // starts from a still bar.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // scroller is declared in a base class (HeaderBehavior). If the lookup fails, null
            // comes back and the abort is skipped.
            Object scroller = getSuperField(this, "scroller");

            if (scroller != null) {
                if (scroller instanceof OverScroller) {
                    ((OverScroller) scroller).abortAnimation();
                }
            }
        }

        return super.onInterceptTouchEvent(parent, child, ev);
    }

    /**
     * 获取对象祖先类中声明的私有字段值
     * @param object 目标对象
     * @param name  字段名
     * @return      字段值，获取失败时为 null
     */
    private Object getSuperField(Object object, String name) {
        Object value = null;

        try {
            // Walks up from the runtime class's superclass until a class declaring the field is
            // found. Any reflection error is printed and yields null.
            Class<?> clazz = object.getClass().getSuperclass();
            Field field = null;
            while (field == null) {
                try {
                    field = clazz.getDeclaredField(name);
                } catch (NoSuchFieldException e) {
                    clazz = clazz.getSuperclass();
                    if (clazz == null) {
                        throw e;
                    }
                }
            }
            field.setAccessible(true);
            value = field.get(object);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }
}
