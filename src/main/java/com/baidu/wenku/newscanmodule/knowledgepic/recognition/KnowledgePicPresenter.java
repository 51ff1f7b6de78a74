/*
 * Coordinates picture-based knowledge recognition between an ArKnowledgeView and a
 * KnowledgePicClient. recognizeFile loads the image in BitmapLoadTask, which calls
 * recognizeBitmap. Its BitmapRecognizeCallback calls recognizeText, and the resulting
 * TextRecognizeCallback hands the bins to SimilarSearchTask. The UI tasks posted along the way
 * read arView and write entBeans, picWidth, picHeight and direction. findEntAt later looks up the
 * stored entities by point.
 */
package com.baidu.wenku.newscanmodule.knowledgepic.recognition;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.baidu.wenku.newscanmodule.bean.ArEntBean;
import com.baidu.wenku.newscanmodule.bean.ArKnowledgePicBean;
import com.baidu.wenku.newscanmodule.bean.EntBinList;
import com.baidu.wenku.newscanmodule.image.ToastHelper;
import com.baidu.wenku.newscanmodule.knowledgepic.match.KnowledgePicMatcher;
import com.baidu.wenku.newscanmodule.knowledgepic.view.contract.ArKnowledgeView;
import com.baidu.wenku.newscanmodule.thread.ThreadHelper;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.List;
import java.util.Vector;

public class KnowledgePicPresenter {
    /**
     * Entities from the last recognition, with boxes in picture coordinates. Null until the first
     * result, it is then refilled by ResultUiTask or replaced by an empty Vector from
     * NoResultUiTask or SimilarResultUiTask.
     */
    public Vector<ArEntBean> entBeans;
    /**
     * Filled only through setEntBins, which creates the Vector on first use.
     */
    public Vector<EntBinList.EntBin> entBins;
    /**
     * May be null; every UI task checks it before calling the view, and setView can replace it.
     */
    public ArKnowledgeView arView;
    public int direction;
    public KnowledgePicClient client;
    /**
     * picHeight and picWidth, like direction, are written by SimilarSearchTask from the text
     * callback's size and the recognized bean's direction.
     */
    public int picHeight;
    public int picWidth;
    /**
     * Read once in the constructor; BitmapLoadTask uses it as the target width for fitAndPad.
     */
    public int screenWidth;

    /**
     * These static helpers let the task classes read or write the presenter's fields; each setter
     * returns the value it stored.
     */
    public static int getScreenWidth(KnowledgePicPresenter presenter) {
        return presenter.screenWidth;
    }

    public static int setPicWidth(KnowledgePicPresenter presenter, int picWidth) {
        presenter.picWidth = picWidth;
        return picWidth;
    }

    public static Vector setEntBeans(KnowledgePicPresenter presenter, Vector entBeans) {
        presenter.entBeans = entBeans;
        return entBeans;
    }

    /**
     * Gives BitmapRecognizeCallback access to the private recognizeText.
     */
    public static void startTextRecognition(KnowledgePicPresenter presenter, int mode, ArKnowledgePicBean arKnowledgePicBean, int width, int height) {
        presenter.recognizeText(mode, arKnowledgePicBean, width, height);
    }

    public static int setPicHeight(KnowledgePicPresenter presenter, int picHeight) {
        presenter.picHeight = picHeight;
        return picHeight;
    }

    public static Vector getEntBeans(KnowledgePicPresenter presenter) {
        return presenter.entBeans;
    }

    public static int setDirection(KnowledgePicPresenter presenter, int direction) {
        presenter.direction = direction;
        return direction;
    }

    public KnowledgePicPresenter(ArKnowledgeView arKnowledgeView) {
        this.entBeans = null;
        this.entBins = null;
        this.arView = arKnowledgeView;
        this.client = new KnowledgePicClient();
        // Width comes from the app context obtained through ServiceLocator, not from any activity.
        this.screenWidth = DeviceInfoUtils.getScreenWidth(ServiceLocator.getInstance().getAppService().getAppContext());
    }

    public void setView(ArKnowledgeView arKnowledgeView) {
        this.arView = arKnowledgeView;
    }

    /**
     * Does nothing for a null activity; otherwise hands BitmapLoadTask, with the activity's window
     * height, to TaskExecutor2.executeTask.
     */
    public void recognizeFile(Activity activity, String str) {
        if (activity == null) {
            return;
        }
        TaskExecutor2.executeTask(new BitmapLoadTask(this, str, DeviceInfoUtils.getWindowHeight(activity)));
    }

    /**
     * Without a network, the request is never sent: a toast is shown and the view gets
     * onRecongnitionFail(false). A null bitmap skips scaleCenter but is still handed to the
     * client. mode, width and height ride along in the callback into the text search.
     */
    public void recognizeBitmap(int mode, Bitmap bitmap, int width, int height) {
        if (!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
            ToastHelper.getInstance().showToast("网络异常，请稍后尝试");
            ThreadHelper.runTaskOnUiThread(new NetworkFailUiTask(this));
            return;
        }
        if (bitmap != null) {
            // The matcher is given the size of the bitmap sent to the client, which is the
            // compressed one when called from BitmapLoadTask.
            KnowledgePicMatcher.getInstance().scaleCenter(bitmap.getWidth(), bitmap.getHeight());
        }
        // The client always receives 2 as its second argument, whatever mode was passed in.
        this.client.recognizeBitmap(bitmap, 2, new BitmapRecognizeCallback(this, mode, width, height));
    }

    /**
     * Concatenates every non-empty word string from the bean, without separators, and sends the
     * result to the text search; for example, words "ab", null and "cd" give the query "abcd".
     */
    private void recognizeText(int mode, ArKnowledgePicBean arKnowledgePicBean, int width, int height) {
        if (!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
            ToastHelper.getInstance().showToast("网络异常，请稍后尝试");
            ThreadHelper.runTaskOnUiThread(new TextNetworkFailUiTask(this));
            return;
        }
        StringBuffer stringBuffer = new StringBuffer();
        if (arKnowledgePicBean != null && arKnowledgePicBean.mWordsResult != null && arKnowledgePicBean.mWordsResult.size() > 0) {
            for (int i4 = 0; i4 < arKnowledgePicBean.mWordsResult.size(); i4++) {
                ArKnowledgePicBean.WordsResultEntity wordsResultEntity = arKnowledgePicBean.mWordsResult.get(i4);
                if (wordsResultEntity != null && !TextUtils.isEmpty(wordsResultEntity.mWords)) {
                    stringBuffer.append(wordsResultEntity.mWords);
                }
            }
        }
        // With no text to search it returns here, and this path posts no UI task.
        if (TextUtils.isEmpty(stringBuffer.toString())) {
            return;
        }
        this.client.searchByText(stringBuffer.toString(), new TextRecognizeCallback(this, arKnowledgePicBean, width, height));
    }

    /**
     * Returns the first entity whose box strictly contains (x, y), or null if none does. Each box
     * is normalised first, so swapped edges still work. For example, left 100 and right 50 give
     * the x range 50 to 100, and a point exactly on an edge does not match.
     */
    public ArEntBean findEntAt(float x, float y) {
        Vector<ArEntBean> vector = this.entBeans;
        if (vector == null || vector.size() <= 0) {
            return null;
        }
        for (int i = 0; i < this.entBeans.size(); i++) {
            ArEntBean arEntBean = this.entBeans.get(i);
            if (arEntBean != null) {
                float left = arEntBean.leftPicPos < arEntBean.rightPicPos ? arEntBean.leftPicPos : arEntBean.rightPicPos;
                float right = arEntBean.rightPicPos < arEntBean.leftPicPos ? arEntBean.leftPicPos : arEntBean.rightPicPos;
                float top = arEntBean.topPicPos < arEntBean.bottomPicPos ? arEntBean.topPicPos : arEntBean.bottomPicPos;
                float bottom = arEntBean.bottomPicPos < arEntBean.topPicPos ? arEntBean.topPicPos : arEntBean.bottomPicPos;
                if (x > left && x < right && y > top && y < bottom) {
                    return arEntBean;
                }
            }
        }
        return null;
    }

    /**
     * Replaces the stored bins with the list's contents; the Vector is created on the first call
     * and reused after that.
     */
    public void setEntBins(List<EntBinList.EntBin> list) {
        if (this.entBins == null) {
            this.entBins = new Vector<>();
        }
        this.entBins.clear();
        this.entBins.addAll(list);
    }

    /**
     * Only cancels the client's pending requests; entBeans, entBins and the view stay as they are.
     */
    public void reset() {
        this.client.cancelRequests();
    }
}
