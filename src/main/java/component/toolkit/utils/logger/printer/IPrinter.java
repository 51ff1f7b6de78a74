package component.toolkit.utils.logger.printer;

import component.toolkit.utils.logger.adapter.ILogAdapter;

/**
 * Logger 的打印实现
 */
public interface IPrinter {

    void addAdapter(ILogAdapter adapter);

    void clearLogAdapters();

    void d(String tag, String message, Object args);

    void i(String tag, String message, Object args);

    void w(String tag, String message, Object args);

    void e(String tag, String message, Object args);

    void e(String tag, String message, Throwable throwable);

    void json(String tag, String message, String json);

    void xml(String tag, String message, String xml);
}
