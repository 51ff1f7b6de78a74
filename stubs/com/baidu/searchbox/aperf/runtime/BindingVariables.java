// Stand-in for the maker's performance runtime variables (com.baidu.searchbox.aperf.runtime):
// the session prefix is the id of the running process.
package com.baidu.searchbox.aperf.runtime;

public class BindingVariables {
    public static class Session {
        public static String getSessionPrefix() {
            return String.valueOf(android.os.Process.myPid());
        }
    }
}
