/*
 * Posted by BitmapLoadTask once the image is fitted and padded, before recognition is requested.
 * It hands the view the preview bitmap and its width and height, which the load task reads from
 * that bitmap. With no view attached it does nothing.
 */
package com.baidu.wenku.newscanmodule.knowledgepic.recognition;

import android.graphics.Bitmap;

import com.baidu.wenku.newscanmodule.knowledgepic.view.contract.ArKnowledgeView;

public class PreviewUiTask implements Runnable {
    public final Bitmap bitmap;
    public final BitmapLoadTask loadTask;
    public final int width;
    public final int height;

    public PreviewUiTask(BitmapLoadTask bitmapLoadTask, Bitmap bitmap, int i, int i2) {
        this.loadTask = bitmapLoadTask;
        this.bitmap = bitmap;
        this.width = i;
        this.height = i2;
    }

    @Override // java.lang.Runnable
    public void run() {
        ArKnowledgeView arKnowledgeView = this.loadTask.presenter.arView;
        if (arKnowledgeView != null) {
            arKnowledgeView.initSurfaceParams(this.bitmap, this.width, this.height);
        }
    }
}
