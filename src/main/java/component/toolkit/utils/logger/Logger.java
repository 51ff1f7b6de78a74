package component.toolkit.utils.logger;

import component.toolkit.utils.logger.adapter.ILogAdapter;
import component.toolkit.utils.logger.printer.IPrinter;
import component.toolkit.utils.logger.printer.LoggerPrinter;
import component.toolkit.utils.logger.utils.Utils;

/**
 * 日志记录
 */
public final class Logger {
    /**
     * Process-wide printer that every static method delegates to. Adapters are added to whichever
     * printer is current, so set the printer before adding adapters.
     */
    public static IPrinter printer = new LoggerPrinter();
    private Logger(){

    }

    public static void printer(IPrinter printer) {
        Logger.printer = Utils.checkNotNull(printer);
    }

    /**
     * Add a log adapter.
     *
     * @param adapter log adapter
     */
    public static void addLogAdapter(ILogAdapter adapter) {
        printer.addAdapter(Utils.checkNotNull(adapter));
    }

    /**
     * Remove all log adapters.
     */
    public static void clearLogAdapters() {
        printer.clearLogAdapters();
    }

    /**
     * General log writing function, logged at info level.
     *
     * @param priority tag passed to the printer
     * @param message message
     * @param args The object that needs to be printed
     */
    public static void log(String priority, String message, Object args) {
        // The priority argument is passed as the tag. This always logs at info level.
        i(priority, message, args);
    }

    /**
     * Logs at debug level with the default tag.
     *
     * @param object The object that needs to be printed
     */
    public static void d(Object object) {
        d(null, null, object);
    }

    public static void d(String message, Object args) {
        d(null, message, args);
    }

    public static void d(String tag, String message, Object args) {
        printer.d(tag, message, args);
    }

    /**
     * Logs at info level with the default tag.
     *
     * @param object The object that needs to be printed
     */
    public static void i(Object object) {
        // Passes null tag and message, leaving the default tag to the printer.
        i(null, null, object);
    }

    /**
     * Logs at info level with the default tag.
     *
     * @param message message
     * @param args The object that needs to be printed
     */
    public static void i(String message, Object args) {
        i(null, message, args);
    }

    public static void i(String tag, String message, Object args) {
        printer.i(tag, message, args);
    }

    /**
     * 记录警告
     *
     * @param object The object that needs to be printed
     */
    public static void w(Object object) {
        w(null, null, object);
    }

    /**
     * 记录警告
     *
     * @param message message
     * @param args The object that needs to be printed
     */
    public static void w(String message, Object args) {
        w(null, message, args);
    }

    public static void w(String tag, String message, Object args) {
        printer.w(tag, message, args);
    }

    /**
     * 记录错误
     *
     * @param object The object that needs to be printed
     */
    public static void e(Object object) {
        e(null, null, object);
    }

    /**
     * 记录错误
     *
     * @param message message
     * @param args The object that needs to be printed
     */
    public static void e(String message, Object args) {
        e(null, message, args);
    }

    public static void e(String tag, String message, Object args) {
        printer.e(tag, message, args);
    }

    /**
     * For an argument typed Throwable, overload resolution picks this over e(Object), so the
     * printer gets the throwable form.
     */
    public static void e(Throwable throwable) {
        e(null, null, throwable);
    }

    public static void e(String message, Throwable throwable) {
        e(null, message, throwable);
    }

    public static void e(String tag, String message, Throwable throwable) {
        printer.e(tag, message, throwable);
    }

    public static void json(String json) {
        // Tag and message are null, so the printer applies its defaults.
        json(null, null, json);
    }

    public static void json(String message, String json) {
        json(null, message, json);
    }

    public static void json(String tag, String message, String json) {
        printer.json(tag, message, json);
    }

    public static void xml(String xml) {
        xml(null, null, xml);
    }

    public static void xml(String message, String xml) {
        xml(null, message, xml);
    }

    public static void xml(String tag, String message, String xml) {
        printer.xml(tag, message, xml);
    }
}
