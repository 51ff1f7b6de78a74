// Stand-in for the plugin host's plugin record (com.baidu.searchbox.aps.base): what the plugin
// centre reads of an installed, downloaded or remote plugin.
package com.baidu.searchbox.aps.base;

public class PluginInfo {
    public String packageName;
    public String name;
    public String iconUrl;
    public String command;
    public boolean enable;
    public boolean visible;
    public boolean removed;

    public String getPackageName() {
        return packageName;
    }

    @Override
    public String toString() {
        return "PluginInfo{packageName=" + packageName + ", name=" + name + ", enable=" + enable
                + ", visible=" + visible + ", removed=" + removed + "}";
    }
}
