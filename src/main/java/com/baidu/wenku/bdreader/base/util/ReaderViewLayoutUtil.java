/*
 * Moves a view horizontally or vertically. It uses View.setX/setY when
 * ScreenUtils2.newClipboardApi is true, and otherwise rewrites the view's RelativeLayout margin.
 */
package com.baidu.wenku.bdreader.base.util;

import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.bdlayout.file.ScreenUtils2;

public class ReaderViewLayoutUtil {
    public static void setX(View view, float f) {
        if (ScreenUtils2.newClipboardApi) {
            view.setX(f);
            return;
        }
        try {
            // The position is truncated to whole pixels. For a view without RelativeLayout params,
            // the cast or assignment throws and the move is silently skipped.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
            params.leftMargin = (int) f;
            view.setLayoutParams(params);
        } catch (Exception e) {
        }
    }

    public static void setY(View view, float f) {
        if (ScreenUtils2.newClipboardApi) {
            view.setY(f);
            return;
        }
        try {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
            params.topMargin = (int) f;
            view.setLayoutParams(params);
        } catch (Exception e) {
        }
    }
}
