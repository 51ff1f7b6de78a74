/*
 * Keeps one process-wide catcher that stops uncaught throwables from ending the app, but only if
 * install finds catching allowed in the loaded config. On the main thread it posts a task that
 * keeps re-running Looper.loop inside a try; for other threads it replaces the default uncaught
 * handler. Both paths route a throwable the same way: intercept-all or a config match goes to the
 * listener, anything else goes to the handler that was set before. uninstall restores that handler
 * and posts a throw that ends the main-thread loop.
 */
package component.exceptioncatcher.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.wenku.uniformservicecomponent.ResultCallback;

import java.lang.Thread.UncaughtExceptionHandler;

import component.exceptioncatcher.config.ConfigLoader;
import component.exceptioncatcher.config.ExceptionCatcherConfig;

/**
 * Front-End Exception Catcher (Loop & Catch).
 */
public final class ExceptionCatcherManager {
  /**
   * volatile because the background fetch callback reassigns it while the handlers on other
   * threads read it.
   */
  private volatile ExceptionCatcherConfig config;
  private boolean installed;
  private boolean catcherEnabled;
  private ExceptionListener listener;
  /**
   * Both catch paths read this. It is assigned just after the main-thread task is posted, and that
   * task runs only when the main looper next handles messages.
   */
  private UncaughtExceptionHandler previousHandler;

  /**
   * Return instance.
   * @return instance
   */
  public static ExceptionCatcherManager getInstance() {
    return SingletonHolder.getInstance();
  }

  private ExceptionCatcherManager() {
    installed = false;
    catcherEnabled = false;
  }

  /**
   * Install supervisor.
   *
   * @param context appContext
   * @param listener exceptionListener
   */
  public void install(Context context, ExceptionListener listener) {
    synchronized (this) {
      if (installed) {
        return;
      }
      installed = true;
      try {
        // 首次同步加载，确保初始状态生效
        config = ConfigLoader.getInstance().loadConfig(context);
        // Copied to a final local so the anonymous handlers can use it. Their copy is fixed at
        // install, so a later config refresh never changes whether catching is on.
        final boolean catcherEnabled = config.isCanCatcher(context);
        this.catcherEnabled = catcherEnabled;
        if (catcherEnabled) {
          this.listener = listener;
          // 自定义主线程的异常拦截循环
          final Handler mainLooperHandler = new Handler(Looper.getMainLooper());
          mainLooperHandler.post(new Runnable() {
            @Override
            public void run() {

              // Each throwable that escapes a dispatched message lands in the catch, and the loop
              // then starts Looper.loop again. This keeps the main thread handling messages
              // instead of dying.
              while (true) {
                try {
                  // 主循环启动
                  Looper.loop();
                } catch (Throwable e) {
                  // exceptionCatcher保护：如果是主动抛出的异常则退出循环
                  if (e instanceof LocalRuntimeException) {
                    break;
                  }
                  // 如果未开启开关则交给上一Handler处理
                  if (!catcherEnabled) {
                    if (previousHandler != null) {
                      previousHandler.uncaughtException(Looper.getMainLooper().getThread(), e);
                    }
                    continue;
                  }
                  // 全都允许拦截
                  if (config.isInterceptAll()) {
                    if (ExceptionCatcherManager.this.listener != null) {
                      ExceptionCatcherManager.this.listener.onExceptionCaught(Looper.getMainLooper().getThread(), e);
                    }
                    continue;
                  }
                  // 不在黑名单： 交给上一Handler处理
                  if (!config.isInterceptException(e)) {
                    if (previousHandler != null) {
                      previousHandler.uncaughtException(Looper.getMainLooper().getThread(), e);
                    }
                    continue;
                  }
                  // 处于黑名单： 触发自定义逻辑
                  if (ExceptionCatcherManager.this.listener != null) {
                    ExceptionCatcherManager.this.listener.onExceptionCaught(Looper.getMainLooper().getThread(), e);
                  }
                }
              }
            }
          });

          // 自定义子线程的异常拦截循环
          previousHandler = Thread.getDefaultUncaughtExceptionHandler();
          Thread.setDefaultUncaughtExceptionHandler(new UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
              // 如果未开启开关则交给上一Handler处理
              if (!catcherEnabled) {
                if (previousHandler != null) {
                  previousHandler.uncaughtException(thread, e);
                }
                return;
              }
              // 全都允许拦截
              if (config.isInterceptAll()) {
                if (ExceptionCatcherManager.this.listener != null) {
                  ExceptionCatcherManager.this.listener.onExceptionCaught(thread, e);
                }
                return;
              }
              // 不在黑名单： 交给上一Handler处理
              if (!config.isInterceptException(e)) {
                if (previousHandler != null) {
                  previousHandler.uncaughtException(thread, e);
                }
                return;
              }
              // 处于黑名单： 触发自定义逻辑
              if (ExceptionCatcherManager.this.listener != null) {
                ExceptionCatcherManager.this.listener.onExceptionCaught(thread, e);
              }
            }
          });
        }

        // 后台异步刷新
        ConfigLoader.getInstance().fetchConfig(context, new ResultCallback() {
          @Override
          public void onSuccess(int code, Object object) {
            config = ConfigLoader.getInstance().loadConfig(context);
          }

          @Override
          public void onError(int code, Object object) {
          }
        });
      } catch (Throwable e) {
        // 保护，不要影响宿主运行
      }
    }
  }

  public void uninstall() {
    synchronized (this) {
      if (!installed) {
        return;
      }
      // Cleared before the enabled check, so install can run again even when catching was never
      // turned on.
      installed = false;
      try {
        if (!catcherEnabled) {
          return;
        }
        listener = null;
        Thread.setDefaultUncaughtExceptionHandler(previousHandler);
        // 关闭主线程拦截
        new Handler(Looper.getMainLooper()).post(new Runnable() {
          @Override
          public void run() {
            // This reads the field set by install. The throw ends the loop started there through
            // the LocalRuntimeException check.
            if (catcherEnabled) {
              throw new LocalRuntimeException("Quit Cockroach.....");
            }
          }
        });
      } catch (Throwable e) {
        // 保护，不要影响宿主运行
      }
    }
  }

  /**
   * 异常回调监听器
   */
  public interface ExceptionListener {
    /**
     * onExceptionCaught.
     *
     * @param thread thread
     * @param throwable throwable
     */
    void onExceptionCaught(Thread thread, Throwable throwable);
  }

  /**
   * Holder class: the instance is created when getInstance first touches this class, and class
   * initialization makes that creation thread-safe.
   */
  private static class SingletonHolder {
    private static final ExceptionCatcherManager instance =
        new ExceptionCatcherManager();

    static ExceptionCatcherManager getInstance() {
      return instance;
    }
  }
}
