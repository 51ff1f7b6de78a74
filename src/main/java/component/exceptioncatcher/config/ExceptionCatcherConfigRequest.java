/*
 * Supplies the parts of the exception-config request: an HTTPS URL made from the server base plus
 * a fixed path, and a JSON body built for the single fixed scene id that getSceneId also returns.
 */
package component.exceptioncatcher.config;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.utils.SearchResultParser;

public class ExceptionCatcherConfigRequest {
  private static final String SCENE_ID = "stAppExceptionConfig";

  /**
   * 构建最终 URL
   */
  public String buildRequestUrl() {
    // 配置接口域名一定要使用 https
    String requestUrl = ApiUrls.Urls.SERVER + "gsula/sula/syncmrecall";
    // String.replace swaps every "http:" in the URL, not just the leading one, but only when the
    // URL starts with it.
    if (requestUrl.startsWith("http:")) {
      requestUrl = requestUrl.replace("http:", "https:");
    }
    return requestUrl;
  }

  /**
   * 构建请求参数 JSON 字符串
   */
  public String buildJsonParams() {
    return SearchResultParser.buildSceneRequestBody(SCENE_ID);
  }

  /**
   * Scene Id
   */
  public String getSceneId() {
    return SCENE_ID;
  }
}
