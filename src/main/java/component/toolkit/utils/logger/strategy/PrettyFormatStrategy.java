package component.toolkit.utils.logger.strategy;

import android.text.TextUtils;
import android.util.Log;

/**
 * 日志格式：可选的线程信息、调用栈（methodCount 层，跳过 methodOffset 层），然后是逐行的消息
 */
public class PrettyFormatStrategy {

    private final boolean showThreadInfo;
    private final int methodCount;
    private final int methodOffset;
    private final String tag;

    private PrettyFormatStrategy(Builder builder) {
        showThreadInfo = builder.showThreadInfo;
        methodCount = builder.methodCount;
        methodOffset = builder.methodOffset;
        tag = builder.tag;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public void log(int priority, String onceOnlyTag, String message) {
        String logTag = TextUtils.isEmpty(onceOnlyTag) ? tag : tag + "-" + onceOnlyTag;
        if (showThreadInfo) {
            Log.println(priority, logTag, "Thread: " + Thread.currentThread().getName());
        }
        if (methodCount > 0) {
            StackTraceElement[] trace = Thread.currentThread().getStackTrace();
            int start = stackOffset(trace) + methodOffset;
            for (int i = start; i < trace.length && i < start + methodCount; i++) {
                StackTraceElement e = trace[i];
                Log.println(priority, logTag, e.getClassName() + "." + e.getMethodName()
                        + " (" + e.getFileName() + ":" + e.getLineNumber() + ")");
            }
        }
        String text = message == null ? "null" : message;
        for (String line : text.split("\n")) {
            Log.println(priority, logTag, line);
        }
    }

    /**
     * The first frame outside the logger package is the caller's.
     */
    private static int stackOffset(StackTraceElement[] trace) {
        for (int i = 0; i < trace.length; i++) {
            String name = trace[i].getClassName();
            if (!name.startsWith("component.toolkit.utils.logger.")
                    && !name.equals(Thread.class.getName())
                    && !name.startsWith("dalvik.") && !name.startsWith("java.lang.Thread")) {
                return i;
            }
        }
        return trace.length;
    }

    public static class Builder {
        boolean showThreadInfo = true;
        int methodCount = 2;
        int methodOffset = 0;
        String tag = "CTD_LOGGER";

        private Builder() {
        }

        public Builder showThreadInfo(boolean val) {
            showThreadInfo = val;
            return this;
        }

        public Builder methodCount(int val) {
            methodCount = val;
            return this;
        }

        public Builder methodOffset(int val) {
            methodOffset = val;
            return this;
        }

        public Builder tag(String val) {
            tag = val;
            return this;
        }

        public PrettyFormatStrategy build() {
            return new PrettyFormatStrategy(this);
        }
    }
}
