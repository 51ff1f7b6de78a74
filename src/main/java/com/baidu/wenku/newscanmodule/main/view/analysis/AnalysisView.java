/*
 * Declares the callbacks an analysis screen implements: outcomes of image and album analysis,
 * steps for finding documents and entries, and a reset of its state.
 */
package com.baidu.wenku.newscanmodule.main.view.analysis;

import android.graphics.Bitmap;

import com.baidu.wenku.newscanmodule.bean.ArKnowledgePicBean;
import com.baidu.wenku.newscanmodule.bean.EntBinList;

import java.util.ArrayList;

/**
 * @ClassName AnalysisView
 * @Description 分析view
 */
public interface AnalysisView {
    void analyzeMessageSucceed(Bitmap cameraBitmap);

    void gotoWordDetailPage(ArrayList<EntBinList.EntBin> binWords);

    void onFindDocSucFromAlbum();

    void onFindDocFailFromAlbum();

    void analyzeMessageFailed();

    void getKnowledgeFrame();

    void findDocOnPic();

    void findEntOnDoc(ArKnowledgePicBean arKnowledgePic, EntBinList bin_list);

    void resetAllStatus ();

    /**
     * The only member that returns a value, giving the implementer's current zoom level to the
     * caller.
     */
    int getCurrentZoom();
}
