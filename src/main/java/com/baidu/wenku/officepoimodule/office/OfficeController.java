package com.baidu.wenku.officepoimodule.office;

/**
 * Description: office页面的解析状态，解析开始到加载完成或解析失败之间为处理中
 **/
public class OfficeController {
    private static OfficeController instance;
    private volatile boolean processing;

    public static synchronized OfficeController getInstance() {
        if (instance == null) {
            instance = new OfficeController();
        }
        return instance;
    }

    public void onLoadStart() {
        processing = true;
    }

    public void onLoadFinished() {
        processing = false;
    }

    public void onAnalysisError() {
        processing = false;
    }

    public boolean isProcessing() {
        return processing;
    }

    public void destroy() {
        processing = false;
        synchronized (OfficeController.class) {
            instance = null;
        }
    }
}
