// Stand-in for the maker's Titan hotfix loader (com.baidu.titan.sdk.loader): no patch is ever
// installed, so there is nothing to load.
package com.baidu.titan.sdk.loader;

public class LoaderManager {
    private static final LoaderManager INSTANCE = new LoaderManager();

    public static LoaderManager getInstance() {
        return INSTANCE;
    }

    public void load() {
    }
}
