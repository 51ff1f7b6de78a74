/*
 * Applies a style chosen by the web page. Style "1" tints the close button white and lays content
 * under the status bar. Any other value tints it black and also requests dark status bar icons.
 * The status bar flags are changed only on Android M and later.
 */
package com.baidu.sapi2.activity;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.baidu.sapi2.SapiJsCallBacks;

/**
 * 切换状态栏代码
 */
public class SwitchStyleCallback implements SapiJsCallBacks.SwitchStyleForCloseBtnAndStatusBarCallBack {
    private final BaseActivity activity;
    /**
     * May be null; then only the status bar is changed.
     */
    private final ImageView view;

    public SwitchStyleCallback(BaseActivity activity, ImageView imageView) {
        this.activity = activity;
        this.view = imageView;
    }

    /**
     * 切换关闭按钮颜色和状态栏样式
     */
    @Override
    public void switchStyle(String style) {
        // Exact match only, so "01" or " 1" take the black branch. A null style throws
        // NullPointerException here.
        if (style.equals("1")) {
            if (view != null) {
                view.setColorFilter(Color.WHITE);
            }
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR needs API 23, which is why both branches check for
            // M.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Window window = activity.getWindow();
                // Returning here leaves the tint already applied.
                if (window == null) {
                    return;
                }
                View decor = window.getDecorView();
                // setSystemUiVisibility replaces every flag, so this call also clears a light
                // status bar set earlier.
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            }
        } else {
            if (view != null) {
                view.setColorFilter(Color.BLACK);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Window window = activity.getWindow();
                if (window == null) {
                    return;
                }
                View decor = window.getDecorView();
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
    }

}
