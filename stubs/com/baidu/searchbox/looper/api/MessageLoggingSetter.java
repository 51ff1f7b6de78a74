// Stand-in for the maker's main-looper monitor hook (com.baidu.searchbox.looper.api): sets the
// printer that logs the main looper's messages.
package com.baidu.searchbox.looper.api;

import android.util.Printer;

public interface MessageLoggingSetter {
    void setMessageLogger(Printer printer);
}
