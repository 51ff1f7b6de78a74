package component.exceptioncatcher.manager;

/**
 * 主动抛出以退出主线程的异常拦截循环
 */
public class LocalRuntimeException extends RuntimeException {
  public LocalRuntimeException(String message) {
    super(message);
  }
}
