// Stand-in for the maker's browser kinds (com.baidu.browser): which browser a user agent is built for.
package com.baidu.browser;

public enum BrowserType {
    MAIN
}
