// Stand-in for the passport sign-in SDK (com.baidu.sapi2): no passport server is reached.
// Pages of the passport server are not shown: every login it would run answers failure.
package com.baidu.sapi2;

import android.app.Activity;

import com.baidu.sapi2.callback.AccountCenterCallback;
import com.baidu.sapi2.callback.ActivityResultCallback;
import com.baidu.sapi2.callback.ImageCropCallback;
import com.baidu.sapi2.callback.OneKeyLoginCallback;
import com.baidu.sapi2.callback.QrLoginCallback;
import com.baidu.sapi2.dto.AccountCenterDTO;
import com.baidu.sapi2.result.AccountCenterResult;
import com.baidu.sapi2.result.OneKeyLoginResult;
import com.baidu.sapi2.result.QrLoginResult;
import com.baidu.sapi2.share.ShareStorage;
import com.baidu.sapi2.shell.listener.WebAuthListener;
import com.baidu.sapi2.shell.result.WebAuthResult;

public class PassportSDK {
    private static final PassportSDK INSTANCE = new PassportSDK();

    private ImageCropCallback imageCropCallback;
    private ActivityResultCallback activityResultCallback;

    public static PassportSDK getInstance() {
        return INSTANCE;
    }

    public void setImageCropCallback(ImageCropCallback callback) {
        this.imageCropCallback = callback;
    }

    public void setActivityResultCallback(ActivityResultCallback callback) {
        this.activityResultCallback = callback;
    }

    public void loadAccountCenter(AccountCenterCallback callback, AccountCenterDTO dto) {
        callback.onFinish(new AccountCenterResult());
    }

    public void invokeV2ShareLogin(Activity activity, WebAuthListener listener, ShareStorage.StorageModel model) {
        listener.onFailure(new WebAuthResult());
    }

    public void loadOneKeyLogin(Activity activity, OneKeyLoginCallback callback) {
        callback.onFail(new OneKeyLoginResult());
    }

    public void loadQrLogin(QrLoginCallback callback, String schema) {
        callback.onFinish(new QrLoginResult());
    }
}
