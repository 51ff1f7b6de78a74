/*
 * Runnable that starts an async download of val$imageUrl into ReaderSettings.wenkuStDir under the
 * name "skin_share". CommonHadesH5Activity$17$1 handles the result.
 */
package com.baidu.wenku.h5module.hades.view.activity;

import android.widget.Toast;

import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;

import component.toolkit.utils.toast.ToastCompat;

public class CommonHadesH5Activity$17 implements Runnable {
    public final CommonHadesH5Activity this$0;
    public final String val$imageUrl;

    public CommonHadesH5Activity$17(CommonHadesH5Activity activity, String imageUrl) {
        this.this$0 = activity;
        this.val$imageUrl = imageUrl;
    }

    @Override
    public void run() {
        try {
            HttpRequestManager.getInstance().downloadFileAsync(this.val$imageUrl, ReaderSettings.wenkuStDir, "skin_share", false, new CommonHadesH5Activity$17$1(this));
        } catch (Throwable e) {
            // Only a throw while starting the request lands here. Download failures arrive through
            // the callback's onFailure instead, which also tells the page the share was cancelled.
            ToastCompat.makeText(this.this$0, "分享失败，请重试", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }

    }
}
