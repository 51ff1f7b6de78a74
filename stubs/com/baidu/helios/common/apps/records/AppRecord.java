// Stand-in for the maker's device-id SDK app record (com.baidu.helios.common.apps.records): one
// installed app, by package name.
package com.baidu.helios.common.apps.records;

public class AppRecord {
    public String packageName;
}
