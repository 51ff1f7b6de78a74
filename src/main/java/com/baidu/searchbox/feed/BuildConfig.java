package com.baidu.searchbox.feed;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.baidu.searchbox.feed.core";
}
