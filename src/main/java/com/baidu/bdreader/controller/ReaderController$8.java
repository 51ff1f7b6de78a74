/*
 * Listens for share results in the reader. A successful share posts a toast task to the UI thread,
 * since Android toasts must be shown there. A failed share does nothing, and the result code is
 * ignored.
 */
package com.baidu.bdreader.controller;

import com.baidu.wenku.shareservicecomponent.listener.ShareStateCallback;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;

public class ReaderController$8 implements ShareStateCallback {
    public final ReaderController controller;
    public ReaderController$8(ReaderController controller) {
        this.controller = controller;
    }

    @Override // com.baidu.wenku.shareservicecomponent.listener.ShareStateCallback
    public void onShareSuccess(int resultCode) {
        TaskExecutor2.runTaskOnUiThread(new ReaderController$8$1(this));
    }

    @Override // com.baidu.wenku.shareservicecomponent.listener.ShareStateCallback
    public void onFail() {
    }
}
