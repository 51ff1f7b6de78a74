// Stand-in for the maker's mini-program library settings (com.baidu.swan.apps): a release build.
package com.baidu.swan.apps;

public class SwanAppLibConfig {
    public static final boolean DEBUG = false;
}
