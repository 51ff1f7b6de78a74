/*
 * Turns a local image into translated text areas for the scan view. loadImage decodes and scales
 * the image on a background task, shows a copy on the preview surface, then compresses it and
 * passes it to recognizeBitmap for OCR. Recognized words go to translateOcrResult, which groups
 * them into areas, requests translation of their texts and gives the filled areas to the view on
 * the UI thread. The last successful areas are kept in translateAreas, which getTranslatedText and
 * getOriginalText read. Failures go to postRecognitionFail, but an offline network ends the
 * animation with endAnim(false) and no failure callback.
 */
package com.baidu.wenku.newscanmodule.translate.presenter;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.wenku.newscanmodule.thread.ThreadHelper;
import com.baidu.wenku.newscanmodule.image.BitmapUtils;
import com.baidu.wenku.newscanmodule.image.ToastHelper;
import com.baidu.wenku.newscanmodule.bean.OcrBasicBean;
import com.baidu.wenku.newscanmodule.bean.TranslateAreaBean;
import com.baidu.wenku.newscanmodule.translate.detail.TranslateDetailModel;
import com.baidu.wenku.newscanmodule.translate.layout.TranslateService;
import com.baidu.wenku.newscanmodule.translate.view.callback.TranslateView;
import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;
import com.baidu.wenku.uniformcomponent.model.bean.TranslateTextBean;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 翻译功能处理Presenter
 * 
 * @ClassName: TranslatePresenter 
 * @Description: 翻译功能处理控制层
 */
public class TranslatePresenter {
    // 识别接口
    private TranslateView view;
    // 请求OCR结果或翻译结果的处理model
    private TranslateDetailModel model;
    // 图片翻译出的结果bean
    private ArrayList<TranslateAreaBean> translateAreas;

    /**
     * Target size for fitAndPad. The width is read once in the constructor from the app context.
     * The height is filled in by loadImage from the activity's window, because the constructor has
     * no activity.
     */
    private int screenWidth = 0;
    private int screenHeight = 0;
    
    /**
     * @Description: 构造方法
     */
    public TranslatePresenter(TranslateView view) {
        this.view = view;
        model = new TranslateDetailModel();

        screenWidth = DeviceInfoUtils.getScreenWidth(ServiceLocator.getInstance().getAppService().getAppContext());
    }

    /**
     * @Description: 设置识别回调接口
     * @param view 识别接口callback
     * @return void 返回类型 
     */
    public void setView(TranslateView view) {
        this.view = view;
    }

    /*
     * @Description:从本地加载图片，scanType为1时按1524加载，否则按1024加载，
     *                                      经过处理后会显示在预览图片上，同时将处理过的图片传递给识别接口进行自动识别
     * @param activity上下文
     * @param imagePath图片本地路径
     * @param scanType扫描类型
     * return void 返回类型 
     */
    public void loadImage(Activity activity, final String imagePath, final int scanType) {

        // Without an activity the window height can't be measured, so this returns without telling
        // the view anything.
        if (activity == null) {
            return;
        }

        // An empty path is reported to the view as a recognition failure through the UI thread.
        if (TextUtils.isEmpty(imagePath)) {
            postRecognitionFail();
            return;
        }

        // The height is measured only on the first load; later loads reuse it.
        if (screenHeight == 0) {
            screenHeight = DeviceInfoUtils.getWindowHeight(activity);
        }

        // Decoding, scaling and compression run off the UI thread. Any Throwable inside becomes a
        // recognition failure instead of crashing the task.
        TaskExecutor2.executeTask(new Runnable() {

            @Override
            public void run() {
                try {
                    File file = new File(imagePath);
                    if (file.exists()) {
                        // A scanType of 1 uses the larger limit 1524; every other value uses 1024.
                        // The chosen value is passed as the limit to loadBitmapWithLimit.
                        final int compressSize = (scanType == 1 ? 1524 : 1024);

                        // 1.从本地加载图片
                        final Bitmap bitmap = BitmapUtils.loadBitmapWithLimit(imagePath, compressSize);
                        if (bitmap != null) {
                            // 2.按屏幕宽高处理图片
                            final Bitmap tranBitmap = BitmapUtils.fitAndPad(bitmap, screenWidth, screenHeight);

                            // 3.显示图片在预览界面
                            final Bitmap surfaceBitmap = BitmapUtils.copyBitmap(tranBitmap);
                            // The dimensions are read here, on the background thread, so the UI
                            // runnable gets plain ints along with the bitmap.
                            final int width = surfaceBitmap.getWidth();
                            final int height = surfaceBitmap.getHeight();
                            // The view is only touched on the UI thread and may be null, because
                            // setView accepts any value.
                            ThreadHelper.runTaskOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    if (view != null) {
                                        view.initSurfaceParams(surfaceBitmap, width, height);
                                    }
                                }
                            });

                            // 4.开始识别
                            // 压缩图片
                            final Bitmap reTranBitmap = BitmapUtils.compressBitmap(tranBitmap, 680, 300.0);

                            // The compressed bitmap's own width and height are passed along. These
                            // are the sizes that reach onSuccessTranslate, not the preview sizes.
                            recognizeBitmap(2, reTranBitmap, reTranBitmap.getWidth(), reTranBitmap.getHeight());
                        } else {
                            postRecognitionFail();
                        }
                    } else {
                        postRecognitionFail();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    postRecognitionFail();
                }
            }
        });

    }

    /**
     * 图片进行OCR识别
     *
     */
    public void recognizeBitmap(final int type, final Bitmap bitmap, final int width, final int height) {
        // The network is checked before the request. When offline, the user gets a toast and
        // endAnim(false); onRecongnitionFail is not called.
        if (!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
            ToastHelper.getInstance().showToast("网络异常，请稍后尝试");
            ThreadHelper.runTaskOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (view != null) {
                        view.endAnim(false);
                    }
                }
            });
            return;
        }

        // The request type passed to the model is always the constant 2. The type argument is only
        // forwarded to translateOcrResult.
        model.translateBitmap(bitmap, 2, new ParamsBaseListener() {
            @Override
            public void onSuccess(int tag, Object object) {

                if (object != null) {
                    try {
                        // The response text is parsed into an OcrBasicBean. A parse failure is
                        // caught below and reported as onError(-1, "").
                        OcrBasicBean ocrBasicBean = (OcrBasicBean) JSON.parseObject(object.toString(), OcrBasicBean.class);
                        if (ocrBasicBean != null) {
                            // Only a non-empty word list goes on to translation.
                            if (ocrBasicBean.mWordsResult != null && ocrBasicBean.mWordsResult.size() > 0) {
                                translateOcrResult(type, ocrBasicBean, width, height);
                            } else {
                                // 识别失败
                                if (TextUtils.isEmpty(ocrBasicBean.mErrorMsg)) {
                                    postRecognitionFail();
                                }

                                if (ocrBasicBean != null && !TextUtils.isEmpty(ocrBasicBean.mErrorMsg)) {
                                    ToastHelper.getInstance().showToast("" + ocrBasicBean.mErrorMsg);
                                    onError(ocrBasicBean.mErrorCode, ocrBasicBean.mErrorMsg);
                                }
                            }
                        } else {
                            // A null bean, a parse exception and a null response all go through
                            // this listener's onError, which posts the failure.
                            onError(-1, "");
                        }
                    } catch (Throwable e) {
                        onError(-1, "");
                    }
                } else {
                    onError(-1, "");
                }
            }

            @Override
            public void onError(int tag, Object object) {
                // 识别失败
                postRecognitionFail();
            }
        });
    }

    /*
    * @Description:经过OCR的返回的结果，进行数据处理
    * @param ocrBasicBean 返回结构json串请求转换成bean
    * @param width, height图片的宽和高
    * return void 返回类型 
    */
    public void translateOcrResult(final int type, final OcrBasicBean ocrBasicBean, final int width, final int height) {
        // The network is checked again because translation is a separate request, which may come
        // later than OCR.
        if (!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
            ToastHelper.getInstance().showToast("网络异常，请稍后尝试");
            ThreadHelper.runTaskOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (view != null) {
                        view.endAnim(false);
                    }
                }
            });
            return;
        }

        try {
            // 1.组装需要翻译的文字
            final ArrayList<TranslateAreaBean> areas = TranslateService.getInstance().buildAreas(ocrBasicBean);

            ArrayList<String> query = TranslateService.getInstance().combineTexts(
                    ocrBasicBean.mDirection, areas);

            // When combineTexts returns null, no request is sent and the view gets no callback.
            if (query != null) {
                // 2.请求翻译接口
                model.translateTexts(query, new ParamsBaseListener() {

                    @Override
                    public void onSuccess(int tag, Object object) {
                        try {
                            // The expected reply has the shape {status:{code,msg},
                            // data:{result:[...]}}. A missing status object or non-JSON text
                            // throws below and is caught.
                            JSONObject jsonObject = (JSONObject) JSONObject.parseObject(object.toString());
                            // 3.解析翻译结果
                            JSONObject statusJson = jsonObject.getJSONObject("status");
                            int errorCode = statusJson.getIntValue("code");

                            // A non-zero status code is passed with its msg to onError, which
                            // posts a recognition failure.
                            if (errorCode == 0) {
                                JSONObject dataJson = jsonObject.getJSONObject("data");
                                if (dataJson != null) {
                                    JSONArray resultJson = dataJson.getJSONArray("result");
                                    if (resultJson != null) {
                                        // Each result entry becomes a TranslateTextBean.
                                        // fillDstText writes these into the matching areas.
                                        List<TranslateTextBean> mTextsList = JSON.parseArray(resultJson.toString(), TranslateTextBean.class);
                                        if (mTextsList != null) {
                                            TranslateService.getInstance().fillDstText(areas, mTextsList);
                                        } else {
                                            ToastHelper.getInstance().showToast("返回值不合法");
                                            onError(-1, "返回值不合法");
                                            return;
                                        }
                                    } else {
                                        ToastHelper.getInstance().showToast("返回值不合法");
                                        onError(-1, "返回值不合法");
                                        return;
                                    }
                                } else {
                                    ToastHelper.getInstance().showToast("返回值不合法");
                                    onError(-1, "返回值不合法");
                                    return;
                                }
                            } else {
                                onError(errorCode, statusJson.getString("msg"));
                                return;
                            }
                        } catch (Throwable e) {
                            // Any exception while parsing or filling the areas ends in onError(-1,
                            // null) and stops before the success post.
                            e.printStackTrace();
                            onError(-1, null);
                            return;
                        }

                        // This point is reached only after fillDstText has run, because every
                        // invalid branch above returns early.
                        ThreadHelper.runTaskOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // The field is assigned on the UI thread, just before the view is
                                // told, so the text getters see the areas the view was given.
                                translateAreas = areas;

                                if (view != null) {
                                    // Success ends the animation with the no-argument endAnim,
                                    // unlike the offline paths, which call endAnim(false).
                                    view.endAnim();
                                    view.onSuccessTranslate(ocrBasicBean.mDirection, translateAreas, width, height);
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(int tag, Object object) {
                        postRecognitionFail();
                    }
                });

            }
        } catch (Throwable e) {
            e.printStackTrace();

            postRecognitionFail();
        }

    }

    /*
     * @Description:获取翻译内容
     * @return String 内容
    */
    public String getTranslatedText() {
        // This joins the translated texts of the last successful translation. Before any success,
        // translateAreas is still null.
        return TranslateService.getInstance().joinDstTexts(translateAreas);
    }

    /*
     * * @Description:获取原文内容
     *
     * @return String 内容
     */
    public String getOriginalText() {
        // This stays an empty string when joinOriginalText throws, for example before any areas
        // have been stored.
        String result = "";
        try {
            result = TranslateService.getInstance().joinOriginalText(translateAreas);
        } catch (Throwable e) {

        }

        return result;
    }

    /*
     * @Description:复制指定内容到剪贴板
     * @param text到剪贴板的内容
     * @return void 返回类型 
    */
    public void copyToClipboard(Activity activity, String text) {
        if (activity != null && !TextUtils.isEmpty(text)) {
            // Versions above HONEYCOMB use android.content.ClipboardManager; older ones use the
            // legacy android.text class. Both copy the trimmed text.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(text.trim());
            } else {
                android.text.ClipboardManager cmb = (android.text.ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(text.trim());
            }
        }
    }

    /*
     * @Description: 取消网络请求
     * @return void 返回类型 
    */
    public void reset() {
        // This only asks the model to cancel its requests. The stored translateAreas and the view
        // are left unchanged.
        model.cancelTranslate();
    }

    /**
     * The failure is posted to the UI thread so the background task and network callbacks can call
     * this method. The view ends its animation first, then gets the failure callback.
     */
    private void postRecognitionFail() {
        ThreadHelper.runTaskOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (view != null) {
                    view.endAnim();
                    view.onRecongnitionFail();
                }
            }
        });
    }

}
