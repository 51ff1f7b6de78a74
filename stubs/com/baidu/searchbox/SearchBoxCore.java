// Stand-in for the host app's core SDK entry (com.baidu.searchbox.SearchBoxCore): there is no host
// app to start, so init does nothing.
package com.baidu.searchbox;

public class SearchBoxCore {
    public static void init() {
    }
}
