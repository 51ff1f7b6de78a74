/*
 * Callback with a single success method receiving a result of generic type T.
 */
package com.baidu.wenku.uniformcomponent.listener;

public interface CorpusHistoryListener<T> {
    void onSuccess(T data);
}
