package component.toolkit.utils.logger.adapter;

import component.toolkit.utils.logger.strategy.PrettyFormatStrategy;
import component.toolkit.utils.logger.utils.Utils;

/**
 * 输出到 logcat 的适配器，格式交给 PrettyFormatStrategy
 */
public class AndroidLogAdapter implements ILogAdapter {

    private final PrettyFormatStrategy formatStrategy;

    public AndroidLogAdapter(PrettyFormatStrategy formatStrategy) {
        this.formatStrategy = Utils.checkNotNull(formatStrategy);
    }

    @Override
    public boolean isLoggable(int priority) {
        return true;
    }

    @Override
    public void log(int priority, String tag, String message) {
        formatStrategy.log(priority, tag, message);
    }
}
