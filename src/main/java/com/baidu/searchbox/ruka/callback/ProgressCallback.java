/*
 * Contract for a receiver of integer progress updates that reports readiness.
 */
package com.baidu.searchbox.ruka.callback;

public interface ProgressCallback {
    void onProgress(int i);

    boolean isReady();
}
