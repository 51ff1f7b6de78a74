// Stand-in for the maker's plugin framework (com.baidu.megapp.a): what a plugin's list activity
// calls back on its proxy screen.
package com.baidu.megapp.a;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;

import com.baidu.megapp.ma.ActivityTarget;

public interface ProxyHost3 {
    Activity getActivity();
    ActivityTarget getTarget();
    ComponentName proxyStartService(Intent intent);
    void proxyStopManagingCursor(Cursor cursor);
}
