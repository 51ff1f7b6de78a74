package com.baidu.student.bdhost.app.self.share;

/**
 * Sends prepared share content to one target app.
 */
public interface ShareHandler {
    void doShare(ShareContent shareContent, ShareListener shareListener);
}
