/*
 * Sets up logging: builds a pretty-print format with thread info and two stack-method lines, and
 * registers an Android adapter that logs only when isDebug is true. It then logs the given message
 * at info level through Logger.
 */
package component.toolkit.utils.logger;

import android.text.TextUtils;

import component.toolkit.utils.logger.adapter.AndroidLogAdapter;
import component.toolkit.utils.logger.strategy.PrettyFormatStrategy;

/**
 * 日志记录器管理器
 */

public class LoggerManager {

    private LoggerManager() {

    }

    /**
     * 初始化日志记录器
     *
     * @param isDebug 是否输出日志
     * @param tag 日志标签，为空时使用默认标签
     * @param message 初始化成功提示
     */
    public static void initialize(boolean isDebug, String tag, String message) {
        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(true)
                .methodCount(2)
                .methodOffset(0)
                .tag(TextUtils.isEmpty(tag) ? "CTD_LOGGER" : tag)
                .build();

        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy) {
            @Override
            public boolean isLoggable(int priority) {
                // Priority is ignored, so isDebug alone switches every level on or off.
                return isDebug;
            }
        });
        showLoggerInitSuccessMsg(message);
    }

    /**
     * 显示日志初始化成功消息
     *
     * @param message 初始化成功提示
     */
    public static void showLoggerInitSuccessMsg(String message) {
        Logger.i(message);
    }
}
