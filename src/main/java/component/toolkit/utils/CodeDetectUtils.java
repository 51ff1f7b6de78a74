/*
 * Holds a fixed developer-mode flag and an empty strict-mode hook.
 */
package component.toolkit.utils;

public class CodeDetectUtils {
    public static final boolean DEVELOPER_MODE = false;

    /**
     * 严格模式检测
     */
    public static void strictMode() {
    }
}
