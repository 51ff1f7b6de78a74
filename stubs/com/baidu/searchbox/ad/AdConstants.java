// Stands in for the maker's ad SDK constants (com.baidu.searchbox.ad.AdConstants): its debug switch
// follows the app's debug configuration.
package com.baidu.searchbox.ad;

import com.baidu.searchbox.config.AppConfig;

public class AdConstants {
    public static final boolean DEBUG = AppConfig.isDebug();
}
