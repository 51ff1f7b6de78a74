package com.baidu.searchbox.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.FrameLayout;

/**
 * 创建角标：带文字的角标与红点
 */
public class BadgeViewFactory {

    /** 红点直径（dp） */
    private static final int DOT_SIZE_DP = 6;

    /**
     * @param leftMargin 角标在目标中的横向位置（px）
     */
    public static BadgeView createBadge(Context context, int leftMargin) {
        BadgeView badge = new BadgeView(context);
        badge.setTextSize(10);
        badge.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
        params.leftMargin = leftMargin;
        badge.setLayoutParams(params);
        return badge;
    }

    public static BadgeView createDotBadge(Context context) {
        BadgeView badge = new BadgeView(context);
        int size = (int) (DOT_SIZE_DP * context.getResources().getDisplayMetrics().density);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        badge.setBackground(dot);
        badge.setLayoutParams(new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
        return badge;
    }
}
