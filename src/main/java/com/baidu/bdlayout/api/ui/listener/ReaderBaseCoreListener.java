package com.baidu.bdlayout.api.ui.listener;

import com.baidu.bdlayout.api.core.CoreListener;

import java.util.Hashtable;

/**
 * Layout-core callbacks that the thesis reader's activity (BDLwActivity) registers: the search
 * layer goes away, and extra data of an operation is handed on to be drawn.
 */
public interface ReaderBaseCoreListener extends CoreListener {
    void removeSearchLayer();

    void getExtraDataProcess(Hashtable<Object, Object> hash, String refreshPage, String operationName);
}
