// Stand-in for the maker's client-update SDK (com.baidu.clientupdate.appinfo): the update a server
// offers (status "1" means a new version).
package com.baidu.clientupdate.appinfo;

public class ClientUpdateInfo {
    public String mStatus;
    public String mVername;
    public String mChangelog;
    public String mIsForceUpdate;
    public String mApkMd5;
    public String mSize;
}
