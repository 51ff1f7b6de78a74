// Stand-in for the statistics upload behind UBCManager: events go to the log and are not uploaded;
// no cloud config arrives, so no event has an upload type.
package com.baidu.ubc;

import android.util.Log;

public class UBCServiceImpl implements UBCManager {

    private static final String TAG = "UBC";

    @Override
    public void onEvent(String ubcId, String content) {
        Log.d(TAG, "onEvent " + ubcId + ": " + content);
    }

    @Override
    public String getUploadType(String ubcId) {
        return null;
    }
}
