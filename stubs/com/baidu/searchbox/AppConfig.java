// Stand-in for the maker's host build settings (com.baidu.searchbox.AppConfig): a release build.
package com.baidu.searchbox;

public class AppConfig {
    public static final boolean GLOBAL_DEBUG = false;
}
