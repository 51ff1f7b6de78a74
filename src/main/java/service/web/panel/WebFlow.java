package service.web.panel;

/**
 * 网页加载工作流，AgentWebView 把页面加载的各个阶段交给它
 */
public interface WebFlow {

    /**
     * 页面开始加载
     *
     * @param url 链接
     */
    void onLoadStart(String url);

    /**
     * 页面加载结束
     *
     * @param conformFailed 是否加载失败
     * @param url           链接
     */
    void onLoadFinish(boolean conformFailed, String url);

    /**
     * 加载进度变化
     *
     * @param newProgress 进度
     * @param url         链接
     */
    void onProgressChanged(int newProgress, String url);

    /**
     * 加载超时
     */
    void onTimeOut();
}
