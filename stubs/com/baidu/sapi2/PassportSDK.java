// Stand-in for the passport sign-in SDK (com.baidu.sapi2): no passport server is reached.
// The account centre is a plain local page (com.baidu.sapi2.activity.AccountCenterActivity: the
// account's name and uid, and a change of avatar through the app's image-crop callbacks); the
// other pages of the passport server are not shown: every login they would run answers failure.
package com.baidu.sapi2;

import android.app.Activity;
import android.content.Intent;

import com.baidu.sapi2.activity.AccountCenterActivity;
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
    private AccountCenterCallback accountCenterCallback;

    public static PassportSDK getInstance() {
        return INSTANCE;
    }

    public void setImageCropCallback(ImageCropCallback callback) {
        this.imageCropCallback = callback;
    }

    public void setActivityResultCallback(ActivityResultCallback callback) {
        this.activityResultCallback = callback;
    }

    public ImageCropCallback getImageCropCallback() {
        return imageCropCallback;
    }

    public ActivityResultCallback getActivityResultCallback() {
        return activityResultCallback;
    }

    public AccountCenterCallback getAccountCenterCallback() {
        return accountCenterCallback;
    }

    /** Opens the account centre of the signed-in session; without one (or without init) it finishes at once. */
    public void loadAccountCenter(AccountCenterCallback callback, AccountCenterDTO dto) {
        SapiConfiguration configuration = SapiAccountManager.getInstance().getSapiConfiguration();
        SapiAccount session = SapiAccountManager.getInstance().getSession();
        if (configuration == null || session == null || dto == null || !session.bduss.equals(dto.bduss)) {
            callback.onFinish(new AccountCenterResult());
            return;
        }
        this.accountCenterCallback = callback;
        Intent intent = new Intent(configuration.context, AccountCenterActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        configuration.context.startActivity(intent);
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
