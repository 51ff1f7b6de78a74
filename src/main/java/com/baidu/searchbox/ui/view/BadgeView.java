package com.baidu.searchbox.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 角标：绑定到目标 View 时，把目标包进一个 FrameLayout，角标叠在其右上角；解绑时还原
 */
public class BadgeView extends TextView {

    private ViewGroup.LayoutParams mSavedLayoutParams;
    private FrameLayout mContainer;

    public BadgeView(Context context) {
        super(context);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindView(View target) {
        unbind();
        if (target == null || !(target.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        mSavedLayoutParams = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout container = new FrameLayout(getContext());
        container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ViewGroup.LayoutParams lp = getLayoutParams();
        FrameLayout.LayoutParams badgeParams = lp instanceof FrameLayout.LayoutParams ? (FrameLayout.LayoutParams) lp
                : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.Gravity.TOP | android.view.Gravity.END);
        container.addView(this, badgeParams);
        parent.addView(container, index, mSavedLayoutParams);
        mContainer = container;
    }

    /**
     * 未绑定时什么都不做
     */
    public void unbind() {
        if (mContainer == null || getParent() != mContainer) {
            return;
        }
        ViewGroup container = mContainer;
        mContainer = null;
        container.removeView(this);
        if (container.getChildCount() == 1 && container.getParent() instanceof ViewGroup) {
            View target = container.getChildAt(0);
            ViewGroup parent = (ViewGroup) container.getParent();
            int index = parent.indexOfChild(container);
            container.removeView(target);
            parent.removeView(container);
            parent.addView(target, index, mSavedLayoutParams);
        }
    }
}
