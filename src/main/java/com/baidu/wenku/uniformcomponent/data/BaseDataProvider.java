/*
 * Keeps a list of data-change listeners and sends change events out to them. The Context argument
 * is accepted but not kept.
 */
package com.baidu.wenku.uniformcomponent.data;

import android.content.Context;

import com.baidu.wenku.uniformcomponent.listener.OnDBChangedListener;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

import java.util.ArrayList;

public class BaseDataProvider {
    public ArrayList<OnDBChangedListener> mListeners;

    public BaseDataProvider(Context context) {
        mListeners = new ArrayList<>();
    }

    public void notifyListeners(boolean dataChanged, int dataType,
            Object object) {
        // Notifications run under this provider's lock, so the listener callbacks execute while it
        // is held.
        synchronized (this) {
            LogUtils2.d("AbstractDataProvider", "notifyListener");
            // Nothing is sent when dataChanged is false, and null entries in the list are skipped.
            if (dataChanged) {
                for (OnDBChangedListener onDataChangedListener : mListeners) {
                    if (onDataChangedListener != null) {
                        onDataChangedListener.onDataChanged(
                                dataType,
                                object);
                    }
                }
            }
        }
    }
}
