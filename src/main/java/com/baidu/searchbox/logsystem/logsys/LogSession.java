/*
 * Builds one process-wide session id when the class is first initialized: the binding prefix with
 * every "#" removed, then "#", then the current time in milliseconds. SessionKey parses and
 * formats that same "prefix#timestamp" form. Calling any static member, including the empty init,
 * triggers the static block.
 */
package com.baidu.searchbox.logsystem.logsys;

import android.text.TextUtils;

import com.baidu.searchbox.aperf.runtime.BindingVariables;

public class LogSession {

    // prefix + "#" + time of class initialization
    public static String sessionId = null;

    static {
        // Stripping "#" from the prefix keeps exactly one separator, so SessionKey.parse splits
        // the id into two parts.
        sessionId = BindingVariables.Session.getSessionPrefix().replaceAll("#", "") + "#" + System.currentTimeMillis();
    }

    public static final String getSessionId() {
        return sessionId;
    }

    public static void init(){
        // never remove. make sure sessionId has been initialized.
    }

    public static final class SessionKey {

        public String prefix;
        public long mTimeStamp;

        private SessionKey(String prefix, long timeStamp) {
            this.prefix = prefix;
            this.mTimeStamp = timeStamp;
        }

        /**
         * Returns null for empty input, anything other than two "#" parts, an empty prefix, or a
         * timestamp that is not a positive number. For example "a#b#5" gives three parts and
         * yields null, and "abc#0" yields null.
         */
        public static SessionKey parse(String sessionValue) {
            SessionKey key = null;
            if (sessionValue == null || TextUtils.isEmpty(sessionValue)) {
                return null;
            }
            String[] values = sessionValue.split("#");
            if (values != null && values.length == 2) {
                String prefix = values[0];
                if (!TextUtils.isEmpty(prefix)) {
                    long timeStamp = 0;
                    try {
                        // A NumberFormatException leaves timeStamp at 0, which the check below
                        // rejects.
                        timeStamp = Long.valueOf(values[1]);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    if (timeStamp > 0) {
                        key = new SessionKey(prefix, timeStamp);
                    }
                }
            }
            return key;
        }

        public static String format(SessionKey self) {
            // Returns null for a null key, an empty prefix or a negative timestamp.
            if (self == null || TextUtils.isEmpty(self.prefix) || self.mTimeStamp < 0) {
                return null;
            }
            // Prefix "a#b" with timestamp 42 becomes "ab#42", which parse reads back as prefix
            // "ab".
            return self.prefix.replaceAll("#", "") + "#" + self.mTimeStamp;
        }
    }
}
