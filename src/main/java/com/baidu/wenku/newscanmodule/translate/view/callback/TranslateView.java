/*
 * Callback contract through which translation logic reports recognition results, failures, surface
 * sizing for a bitmap and the end of its animation back to the view.
 */
package com.baidu.wenku.newscanmodule.translate.view.callback;

import android.graphics.Bitmap;

import com.baidu.wenku.newscanmodule.bean.TranslateAreaBean;

import java.util.List;

public interface TranslateView {

    void onSuccessTranslate(int width, List<TranslateAreaBean> list, int width1, int height);

    void onRecongnitionFail();

    void initSurfaceParams(Bitmap newBitmapForSurface, int bitmapBaseHeightForOneScreen, int surfaceLayoutHeight);

    void endAnim();

    void endAnim(boolean success);
}
