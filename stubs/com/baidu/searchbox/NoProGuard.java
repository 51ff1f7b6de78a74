// Stand-in for the maker's keep marker (com.baidu.searchbox.NoProGuard): tells a shrinker to keep names.
package com.baidu.searchbox;

public interface NoProGuard {
}
