package com.baidu.wenku.uniformcomponent.utils.statusbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/**
 * 沉浸式状态栏: 先设置颜色和文字深浅, 再 apply 到页面. 内容铺到状态栏下面, 标题栏由
 * StatusBarUtil.setTitleBar 让出位置.
 */
public class StatusBarManager {

    /** 状态栏颜色, 默认透明 */
    private int mColor = Color.TRANSPARENT;

    private boolean mDarkFont;

    /** 不能显示深色文字时盖上的黑色透明度 */
    private float mAlpha;

    public StatusBarManager statusBarDarkFont(boolean isDarkFont, float alpha) {
        mDarkFont = isDarkFont;
        mAlpha = alpha;
        return this;
    }

    public StatusBarManager statusBarColor(Context context, int colorId) {
        mColor = ContextCompat.getColor(context, colorId);
        return this;
    }

    public void apply(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        int flags = decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        int color = mColor;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (mDarkFont) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
        } else if (mDarkFont) {
            // 白色文字在浅色状态栏上看不清, 盖一层黑色
            color = blendBlack(color, mAlpha);
        }
        decorView.setSystemUiVisibility(flags);
        window.setStatusBarColor(color);
    }

    /** color 上叠加透明度为 alpha 的黑色 */
    private static int blendBlack(int color, float alpha) {
        float a = Math.max(0f, Math.min(1f, alpha));
        int outAlpha = Math.round(Color.alpha(color) + (255 - Color.alpha(color)) * a);
        return Color.argb(outAlpha,
                Math.round(Color.red(color) * (1 - a)),
                Math.round(Color.green(color) * (1 - a)),
                Math.round(Color.blue(color) * (1 - a)));
    }
}
