package component.toolkit.utils.logger.adapter;

/**
 * 日志输出适配器，决定是否输出以及输出到哪里
 */
public interface ILogAdapter {

    /**
     * @param priority android.util.Log 的级别
     * @return 是否输出
     */
    boolean isLoggable(int priority);

    void log(int priority, String tag, String message);
}
