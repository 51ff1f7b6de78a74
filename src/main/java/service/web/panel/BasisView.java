package service.web.panel;

import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;

/**
 * WebView，所有类型WebView公共部分
 */
public interface BasisView {

    /**
     * 扩展Js Bridge接口
     *
     * @param handler
     * @param action
     * @param bSync
     * @param args
     * @return
     */
    String onExtraBridge(String handler, String action, boolean bSync, String method, String args, JSONObject params);

    /**
     * JSBridge回调
     *
     * @param method js回调函数名称
     * @param result js回调参数
     */
    void onJsCallback(String method, String result, String pageId);

    /**
     * Set the web title
     *
     * @param title 标题
     */
    void setTitle(String title);

    /**
     * 打开h5微信支付
     *
     * @param url       支付链接
     * @param hasExtra  链接是否携带参数
     */
    void openH5WxPay(String url,boolean hasExtra);

    /**
     * @param tabtext  标识 按钮类别
     * @param str      按钮文字
     * @param rightLoc 按钮位置
     */
    void showTitleRightButtons(String tabtext, String str, JSONObject rightLoc);

    void showLoading(boolean bShow);

    void showLoadFail(boolean bShow);

    void closeView();

    void doShare(String url, String title, String detail, String imageUrl);

    void exeRoute(String path, String args, String callback);

    void onRefreshFinish();

    void enableRefresh();

    void showLoginDialog();

    <T> void putArg(String key, T value);

    void removeArg(String key);

    <T> T getArg(String key, T defaultValue);

    Object getTarget();

    WebView getWebView();

    void tryLogin();

    /**
     *
     * @param url 图片url
     * @param leftOffset 和被点击view左边的距离(dp)
     * @param topOffset 和被点击view顶部的距离(dp)
     * @param width 被点击view的宽度(dp)
     * @param height 被点击view的高度(dp)
     */
    void openPicture(String url,int leftOffset,int topOffset,int width,int height);

}
