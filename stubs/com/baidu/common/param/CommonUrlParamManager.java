// Stands in for the host's common URL parameter library (com.baidu.common.param): it appends the
// host's device and version parameters; the host is absent, so a URL goes on unchanged.
package com.baidu.common.param;

public final class CommonUrlParamManager {
    private static final CommonUrlParamManager INSTANCE = new CommonUrlParamManager();

    public static CommonUrlParamManager getInstance() {
        return INSTANCE;
    }

    public String processUrl(String url) {
        return url;
    }
}
