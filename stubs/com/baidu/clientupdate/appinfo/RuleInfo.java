// Stand-in for the maker's client-update SDK (com.baidu.clientupdate.appinfo): the server's prompt
// rules for an update.
package com.baidu.clientupdate.appinfo;

public class RuleInfo {
}
