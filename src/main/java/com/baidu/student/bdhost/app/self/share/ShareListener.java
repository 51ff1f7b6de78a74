package com.baidu.student.bdhost.app.self.share;

/**
 * Result of one share: onSuccess once the request is handed to the target app, onFailed with an
 * error code otherwise (2: content the handler can't send, 1: no target chosen).
 */
public interface ShareListener {
    void onSuccess();

    void onFailed(int code);
}
