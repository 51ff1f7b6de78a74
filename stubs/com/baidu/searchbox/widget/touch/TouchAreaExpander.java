// Stand-in for the maker's widget library touch helper (com.baidu.searchbox.widget.touch): widens
// the area in which a child view takes touches, by a touch delegate on its parent. A parent keeps
// one delegate per child, so several children can be widened.
package com.baidu.searchbox.widget.touch;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

public class TouchAreaExpander {
    public static void expandTouchArea(View parent, View child, int size) {
        expandTouchArea(parent, child, size, size, size, size);
    }

    public static void expandTouchArea(final View parent, final View child,
            final int left, final int top, final int right, final int bottom) {
        if (parent == null || child == null) {
            return;
        }
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect rect = new Rect();
                child.getHitRect(rect);
                rect.left -= left;
                rect.top -= top;
                rect.right += right;
                rect.bottom += bottom;
                MultiTouchDelegate multi;
                if (parent.getTouchDelegate() instanceof MultiTouchDelegate) {
                    multi = (MultiTouchDelegate) parent.getTouchDelegate();
                } else {
                    multi = new MultiTouchDelegate(parent);
                    parent.setTouchDelegate(multi);
                }
                multi.put(child, new TouchDelegate(rect, child));
            }
        });
    }

    /** Hands a touch to the first child delegate that takes it. */
    static final class MultiTouchDelegate extends TouchDelegate {
        private final Map<View, TouchDelegate> mDelegates = new LinkedHashMap<>();
        private TouchDelegate mCurrent;

        MultiTouchDelegate(View parent) {
            super(new Rect(), parent);
        }

        void put(View child, TouchDelegate delegate) {
            mDelegates.put(child, delegate);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                mCurrent = null;
                for (TouchDelegate delegate : mDelegates.values()) {
                    if (delegate.onTouchEvent(event)) {
                        mCurrent = delegate;
                        return true;
                    }
                }
                return false;
            }
            boolean handled = mCurrent != null && mCurrent.onTouchEvent(event);
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mCurrent = null;
            }
            return handled;
        }
    }
}
