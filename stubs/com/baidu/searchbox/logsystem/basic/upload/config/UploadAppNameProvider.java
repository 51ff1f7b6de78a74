// Stand-in for the maker's log upload settings (com.baidu.searchbox.logsystem.basic.upload.config):
// the host's app name for uploaded logs.
package com.baidu.searchbox.logsystem.basic.upload.config;

public interface UploadAppNameProvider {
    String getAppName();
}
