/*
 * Declares the callbacks a knowledge-picture recognition screen implements: setting up the preview
 * surface from a bitmap and its size, ending an animation, showing the preview, and reporting
 * recognition outcomes. Success can carry orientation, entity boxes, image size, a highlight flag
 * and related items; other callbacks cover failure (with or without a similar-knowledge flag), no
 * knowledge and similar knowledge.
 */
package com.baidu.wenku.newscanmodule.knowledgepic.view.contract;

import android.graphics.Bitmap;

import com.baidu.wenku.newscanmodule.bean.ArEntBean;
import com.baidu.wenku.newscanmodule.bean.EntBinList;

import java.util.List;

public interface ArKnowledgeView {
    /**
     * surfaceView初始化
     */
    void initSurfaceParams(Bitmap bitmap, int width, int height);

    /**
     * 结束动画
     */
    void endAnim();

    /**
     * 识别成功 触发高亮
     */
    void onRecongnitionSuccess(int direct, List<ArEntBean> entBean, int width, int height, boolean needHightLight, List<EntBinList.EntBin> entBin);

    /**
     * 识别失败
     * hasSimilarKnowledge 是否是类似知识点图片
     */
    void onRecongnitionFail(boolean hasSimilarKnowledge);

    /**
     * 识别成功但无知识点
     */
    void onRecongnitionSuccessNoKnowledge();

    /**
     * 识别成功，有类似知识点
     */
    void onRecongnitionSuccessSimilarKnowledge(List<EntBinList.EntBin> entBin);

    /**
     * 显示预览图
     */
    void showPreview();
    /**
     * 识别失败
     */
    void onRecongnitionFail();
}
