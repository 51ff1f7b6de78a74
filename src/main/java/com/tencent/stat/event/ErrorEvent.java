/*
 * Error event that carries stack trace text and an error code, written as "er" and "ea". One
 * constructor renders a Throwable to text with its frames capped; the other takes ready-made text
 * and cuts it to a length limit. setTimestamp lets callers replace the creation time set by the
 * base constructor.
 */
package com.tencent.stat.event;

import android.content.Context;

import com.tencent.stat.StatConfig;
import com.tencent.stat.common.StatUtils;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorEvent extends BaseEvent {

    public String stackTrace;
    public int errorCode;
    public int maxStackDepth = 100;
    
    /**
     * When throwable is null nothing is set here, so stackTrace stays null and errorCode stays 0,
     * whatever code was passed.
     */
    public ErrorEvent(Context context, int sessionIndex, int errorCode, Throwable throwable) {
        super(context, sessionIndex);
        if(null != throwable) {
            // The given throwable becomes the cause of a new Throwable, so the text shows the
            // wrapper's trace followed by a "Caused by" section for the original.
            Throwable e = new Throwable(throwable);
            try {
                // Keep only the first maxStackDepth frames
                StackTraceElement[] strArr = e.getStackTrace();
                if(strArr != null && strArr.length > this.maxStackDepth) {
                    StackTraceElement[] elementArr = new StackTraceElement[this.maxStackDepth];
                    for(int i = 0; i < this.maxStackDepth; ++i) {
                        elementArr[i] = strArr[i];
                    }
                    e.setStackTrace(elementArr);
                }
            } catch(Throwable thr) {
                // A failure while trimming frames is only printed, and the untrimmed trace is
                // still rendered below.
                thr.printStackTrace();
            }

            StringWriter stringWriter = new StringWriter();
            PrintWriter writer = new PrintWriter(stringWriter);
            e.printStackTrace(writer);
            this.stackTrace = stringWriter.toString();
            this.errorCode = errorCode;
            writer.close();
        }
    }

    public ErrorEvent(Context context, int sessionIndex, String stackTrace, int errorCode, int maxReportEventLength) {
        super(context, sessionIndex);
        if(null != stackTrace) {
            // A limit of zero or less falls back to StatConfig's maximum. Example: with a limit of
            // 100, a 150-character trace keeps its first 100 characters, and a 90-character trace
            // is kept whole.
            if(maxReportEventLength <= 0) {
                maxReportEventLength = StatConfig.getMaxReportEventLength();
            }
            if(stackTrace.length() <= maxReportEventLength) {
                this.stackTrace = stackTrace;
            } else {
                this.stackTrace = stackTrace.substring(0, maxReportEventLength);
            }
        }
        this.errorCode = errorCode;
    }

    @Override
    public EventType getType() {
        return EventType.ERROR;
    }
    
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public boolean fillJson(JSONObject json)
            throws JSONException {

        StatUtils.jsonPut(json, "er", this.stackTrace);
        json.put("ea", this.errorCode);
        return true;
    }

}
