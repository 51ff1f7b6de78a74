// Stand-in for the maker's log system debug switch (com.baidu.searchbox.logsystem.util): off.
package com.baidu.searchbox.logsystem.util;

public class DebugConfig {
    public static boolean sDebug = false;
}
