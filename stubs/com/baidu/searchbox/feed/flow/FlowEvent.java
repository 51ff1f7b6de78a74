// Stands in for the feed framework's duration statistics (com.baidu.searchbox.feed.flow): a flow
// starts when made and ends with its value; nothing is uploaded, the value and duration go to the log.
package com.baidu.searchbox.feed.flow;

import android.os.SystemClock;
import android.util.Log;

public class FlowEvent {
    private final String mId;
    private final long mStart = SystemClock.elapsedRealtime();
    private String mValue;

    public FlowEvent(String id) {
        mId = id;
    }

    public void setValueWithDuration(String value) {
        mValue = value;
    }

    public void end() {
        Log.d("FlowEvent", mId + " " + (SystemClock.elapsedRealtime() - mStart) + "ms " + mValue);
    }
}
