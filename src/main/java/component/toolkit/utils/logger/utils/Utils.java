package component.toolkit.utils.logger.utils;

/**
 * 日志工具方法
 */
public final class Utils {

    private Utils() {
    }

    public static <T> T checkNotNull(T obj) {
        if (obj == null) {
            throw new NullPointerException();
        }
        return obj;
    }
}
