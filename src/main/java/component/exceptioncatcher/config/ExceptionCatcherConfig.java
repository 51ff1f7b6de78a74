package component.exceptioncatcher.config;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * 异常拦截配置: "switch" 为 1 时开启; "versions" 不为空时只在列出的版本上开启;
 * "interceptAll" 为 1 时拦截全部异常, 否则只拦截 "exceptions" 中列出的异常类名.
 */
public class ExceptionCatcherConfig {
  private boolean enabled;
  private boolean interceptAll;
  private JSONArray versions;
  private JSONArray exceptions;

  /**
   * A missing, empty or broken config gives a disabled one.
   */
  public static ExceptionCatcherConfig parse(String json) {
    ExceptionCatcherConfig config = new ExceptionCatcherConfig();
    if (TextUtils.isEmpty(json)) {
      return config;
    }
    try {
      JSONObject object = JSON.parseObject(json);
      if (object != null) {
        config.enabled = object.getIntValue("switch") == 1;
        config.interceptAll = object.getIntValue("interceptAll") == 1;
        config.versions = object.getJSONArray("versions");
        config.exceptions = object.getJSONArray("exceptions");
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return config;
  }

  public boolean isCanCatcher(Context context) {
    if (!enabled) {
      return false;
    }
    if (versions == null || versions.isEmpty()) {
      return true;
    }
    try {
      String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
      return versionName != null && versions.contains(versionName);
    } catch (Exception e) {
      return false;
    }
  }

  public boolean isInterceptAll() {
    return interceptAll;
  }

  /**
   * True when the throwable or one of its causes is of a listed class.
   */
  public boolean isInterceptException(Throwable e) {
    if (exceptions == null) {
      return false;
    }
    for (Throwable t = e; t != null; t = t.getCause() == t ? null : t.getCause()) {
      if (exceptions.contains(t.getClass().getName())) {
        return true;
      }
    }
    return false;
  }
}
