/*
 * A Scroller that ignores the duration callers pass to startScroll and always uses its own
 * scrollDuration. attachToPager installs it into a ViewPager's private mScroller field via
 * reflection, so the pager's page animations take that duration.
 */
package com.baidu.bdlayout.ui.widget.bookviewpage;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class PageScroller extends Scroller {
    /**
     * Milliseconds; it stays at 300 until setScrollDuration is called, and a value of 0 makes a
     * scroll end at once.
     */
    public int scrollDuration = 300;

    public PageScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setScrollDuration(int period) {
        this.scrollDuration = period;
    }

    // The requested duration is replaced by the configured one
    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, scrollDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, scrollDuration);
    }

    public void attachToPager(ViewPager viewPager) {
        try {
            Field scroller = ViewPager.class.getDeclaredField("mScroller"); // 通过反射，修改ViewPager中的一个私有属性mScroller
            scroller.setAccessible(true);// 设置私有属性是允许被访问的
            scroller.set(viewPager, this);// 修改私有属性
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
