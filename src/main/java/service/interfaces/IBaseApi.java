package service.interfaces;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.util.Map;

/**
 * 网页基础能力接口：公共参数、cookie、登录状态与请求拦截，由应用注册的实现类完成
 * （见 ServiceTransfer.SERVICE_IMPL_BASEAPI）
 */
public interface IBaseApi {

    Map<String, String> getCommonCookiesMap();

    String getCommonParamsJsonString(boolean z);

    Map<String, String> getCommonParamsMap();

    String getLoginStatusJsonString();

    WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest);

    WebResourceResponse shouldInterceptRequest(WebView webView, String url);

    String getAppFullParamsJsonString();

    String getDeviceParamsJsonString();

    String getSignCuidJsonString();

    String parseRequestParams(Map<String, String> map);

    void setSignature(String url, Map map);
}
