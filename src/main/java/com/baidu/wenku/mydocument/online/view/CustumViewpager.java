/*
 * Paging view that ignores any request to show page 3 and, while scrollEnabled is false, takes no
 * part in touch handling. Touches then pass to other views, so swiping between pages only works
 * once the flag is set to true.
 */
package com.baidu.wenku.mydocument.online.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustumViewpager extends ViewPager {

    /**
     * Starts false, so swiping is off until a caller enables it.
     */
    public boolean scrollEnabled = false;

    public CustumViewpager(Context context) {
        super(context);
    }

    public CustumViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentItem(int item) {
        // Page 3 is silently skipped and the current page stays shown; the two-argument overload
        // does the same.
        if (item == 3) {
            return;
        }
        super.setCurrentItem(item);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (item == 3) {
            return;
        }
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {  //左右滑动禁止
        if (!scrollEnabled) {
            return false;
        } else {
            return super.onTouchEvent(ev);
        }

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        if (!scrollEnabled) {
            return false;
        } else {
            return super.onInterceptTouchEvent(ev);
        }


    }
}
