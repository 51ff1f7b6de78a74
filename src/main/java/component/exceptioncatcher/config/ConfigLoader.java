package component.exceptioncatcher.config;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.utils.SearchResultParser;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;

/**
 * 异常拦截配置: 本地缓存的读取, 以及从服务端拉取后写入缓存.
 */
public class ConfigLoader {
  private static final String KEY_CONFIG = "exception_catcher_config";

  public static ConfigLoader getInstance() {
    return SingletonHolder.instance;
  }

  private ConfigLoader() {
  }

  public ExceptionCatcherConfig loadConfig(Context context) {
    return ExceptionCatcherConfig.parse(SharedPreferenceCache.getInstance(context).getString(KEY_CONFIG, ""));
  }

  /**
   * On success the new config is cached and callback gets it as a string; the cache is kept when
   * the answer holds no config.
   */
  public void fetchConfig(final Context context, final ResultCallback callback) {
    final ExceptionCatcherConfigRequest request = new ExceptionCatcherConfigRequest();
    HttpRequestManager.getInstance().postJsonAsync(request.buildRequestUrl(), request.buildJsonParams(), new CodedCallback() {
      @Override
      public void onSuccess(int code, String content) {
        String data = SearchResultParser.parseSearchItemData(content, request.getSceneId());
        if (TextUtils.isEmpty(data)) {
          if (callback != null) {
            callback.onError(code, content);
          }
          return;
        }
        SharedPreferenceCache.getInstance(context).putString(KEY_CONFIG, data);
        if (callback != null) {
          callback.onSuccess(code, data);
        }
      }

      @Override
      public void onFailure(int code, String message) {
        if (callback != null) {
          callback.onError(code, message);
        }
      }
    });
  }

  private static class SingletonHolder {
    private static final ConfigLoader instance = new ConfigLoader();
  }
}
