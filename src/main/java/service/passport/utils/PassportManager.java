/*
 * Wraps the account SDK for the app: it runs the quick-login dialog, three saved-credential logins
 * (history, shared account, phone one-key), QR login, the account center with avatar cropping,
 * logout, and session reads. A single shared instance holds mutable state: the cached quick-login
 * candidate, the pending crop result, two reusable SDK callbacks and the one-key guide flag. Every
 * successful login path ends in completeLogin, which refreshes the session token in the HTTP
 * layer, informs the app and statistics services, broadcasts through PassportLoginManager and then
 * calls the caller's listener. loginWithSavedInfo only acts after loadQuickLoginInfo has filled
 * the cache through its history, then shared-account, then phone fallback chain.
 */
package service.passport.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.sapi2.PassportSDK;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.callback.AccountCenterCallback;
import com.baidu.sapi2.callback.ActivityResultCallback;
import com.baidu.sapi2.callback.GetUserInfoCallback;
import com.baidu.sapi2.callback.ImageCropCallback;
import com.baidu.sapi2.callback.OneKeyLoginCallback;
import com.baidu.sapi2.callback.QrLoginCallback;
import com.baidu.sapi2.callback.ShareModelResultCallback;
import com.baidu.sapi2.callback.inner.LoginHistoryCallback;
import com.baidu.sapi2.common.LoginHistoryModel;
import com.baidu.sapi2.dto.AccountCenterDTO;
import com.baidu.sapi2.result.AccountCenterResult;
import com.baidu.sapi2.result.OneKeyLoginResult;
import com.baidu.sapi2.result.QrLoginResult;
import com.baidu.sapi2.share.ShareStorage;
import com.baidu.sapi2.shell.listener.WebAuthListener;
import com.baidu.sapi2.shell.result.WebAuthResult;
import com.baidu.sapi2.views.logindialog.QuickLoginDialog;
import com.baidu.sapi2.views.logindialog.bean.QuickLoginResult;
import com.baidu.sapi2.views.logindialog.callback.QuickLoginDialogCallback;
import com.baidu.sapi2.views.logindialog.enums.ColorType;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.ubc.databinding.EventTracker;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.listener.ILoginListener;
import com.baidu.wenku.uniformservicecomponent.ActionCallBack;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.io.Serializable;
import java.util.List;

import service.passport.activity.ImageCropActivity;

public class PassportManager {
    /**
     * Candidate found by the fallback chain; once set, loadQuickLoginInfo returns it without
     * querying the SDK again, and it is only assigned inside the three query methods.
     */
    public QuickLoginInfo mQuickLoginInfo;
    /**
     * Set when the SDK asks for a crop and consumed by the activity-result callback; a second crop
     * request before a result overwrites it.
     */
    public ImageCropCallback.ImageCropResult mImageCropResult;
    /**
     * Called by notifyWebAuthSuccess; its actionType and loginListener are public fields assigned
     * from outside these methods.
     */
    public LoginWebAuthListener mWebAuthListener;
    /**
     * One callback object is reused for every quick-login dialog, so its listener and action type
     * are shared between dialogs.
     */
    public QuickLoginListener mQuickLoginListener;
    /**
     * Raised by the one-key guide callback so the following onSuccess skips completing the login.
     */
    public boolean mGuideProcessing;

    /**
     * Dialog callback that turns the SDK's success, failure and dismiss events into this class's
     * static notifications, using the action type and listener stored before the dialog is shown.
     */
    private static class QuickLoginListener extends QuickLoginDialogCallback {
        public ILoginListener loginListener;
        public int actionType;

        public void setActionType(int actionType) {
            this.actionType = actionType;
        }

        public void setLoginListener(ILoginListener loginListener) {
            this.loginListener = loginListener;
        }

        @Override
        public void onPreShowDialog(ColorType colorType, LinearLayout linearLayout, TextView textView) {
            super.onPreShowDialog(colorType, linearLayout, textView);
            // Runs after the superclass has prepared the views so the fixed prompt text replaces
            // whatever the dialog set.
            textView.setText("登录百度账号，体验更多功能");
        }

        @Override
        public void onLoginSuccess(QuickLoginResult quickLoginResult) {
            PassportManager.completeLogin(actionType, loginListener);
            EventTracker.INSTANCE.createEvent("half", "event", "Login_succeeded").onEvent("6192");
        }

        @Override
        public void onLoginFailure(QuickLoginResult quickLoginResult) {
            PassportManager.notifyLoginFailed(loginListener);
            EventTracker.INSTANCE.createEvent("half", "event", "Login_failed").onEvent("6192");
        }

        @Override
        public void onDismiss() {
            super.onDismiss();
            // Dismissal goes through notifyLogoutSuccess, which reports a login start to
            // PassportLoginManager and calls onLoginStart on the stored listener.
            PassportManager.notifyLogoutSuccess(loginListener);
        }
    }

    /**
     * Web-auth callback that completes or fails a login using externally assigned actionType and
     * loginListener.
     */
    private static class LoginWebAuthListener extends WebAuthListener {
        public ILoginListener loginListener;
        public int actionType;

        @Override
        public void beforeSuccess(SapiAccount sapiAccount) {
        }

        @Override
        public void onSuccess(WebAuthResult webAuthResult) {
            PassportManager.completeLogin(actionType, loginListener);
        }

        @Override
        public void onFailure(WebAuthResult webAuthResult) {
            PassportManager.notifyLoginFailed(loginListener);
            // After a failure the action type becomes -1, so a later onSuccess reports -1 unless
            // the field is assigned again.
            actionType = -1;
        }
    }

    /**
     * Holder idiom: INSTANCE is created when the holder class is first initialised, which the JVM
     * performs once even with concurrent callers.
     */
    private static class SingletonHolder {
        public static final PassportManager INSTANCE = new PassportManager();

        public static PassportManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * The constructor is public, but completeLogin and loadQrLogin2 always act on the singleton,
     * not on the instance that owns a callback.
     */
    public PassportManager() {
        mWebAuthListener = new LoginWebAuthListener();
        mQuickLoginListener = new QuickLoginListener();
        mGuideProcessing = false;
    }

    public static PassportManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * The token is pushed to the HTTP layer first so any request made by the app service's onLogin
     * already carries the new session.
     */
    public void onLogin() {
        updateBduss();
        ServiceLocator.getInstance().getAppService().onLogin();
        ServiceLocator.getInstance().getStatisticsService().setUid(getUid());
    }

    public void updateBduss() {
        // Copies the current session token into the HTTP layer; getBduss yields "" when the SDK
        // read throws.
        HttpRequestManager.getInstance().setBduss(getBduss());
    }

    public void init() {
        updateBduss();
    }

    /**
     * Requires an active session: the session account is dereferenced directly to copy its token
     * into the account-center request.
     */
    public void openAccountCenter() {
        SapiAccount sapiAccount = SapiAccountManager.getInstance().getSession();
        AccountCenterDTO accountCenterDTO = new AccountCenterDTO();
        accountCenterDTO.bduss = sapiAccount.bduss;

        PassportSDK passportSDK = PassportSDK.getInstance();
        // Registered on the SDK each time the account center opens, replacing any earlier crop
        // callback.
        passportSDK.setImageCropCallback(new ImageCropCallback() {
            @Override
            public void onImageCrop(Context context, Uri uri, int width, int height, ImageCropResult cropResult) {
                mImageCropResult = cropResult;
                startImageCrop(context, uri);
            }
        });
        passportSDK.setActivityResultCallback(new ActivityResultCallback() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                // 9993 is the request code startImageCrop uses, so only results from that crop
                // screen are handled here.
                if (requestCode == 9993) {
                    if (resultCode == Activity.RESULT_OK) {
                        // The cropped image comes back as a byte array extra and is converted by a
                        // library call before being handed to the SDK; with RESULT_OK but no
                        // bytes, nothing is delivered.
                        byte[] bytes = data.getByteArrayExtra(ImageCropActivity.EXTRA_IMAGE);
                        if (bytes != null) {
                            if (mImageCropResult != null) {
                                mImageCropResult.onImageResult(com.baidu.pass.a.b.R(bytes));
                            }
                        }
                    } else {
                        // Any result other than RESULT_OK, such as a cancel, answers the SDK with
                        // null so it stops waiting for an image.
                        if (mImageCropResult != null) {
                            mImageCropResult.onImageResult(null);
                        }
                    }
                }
            }
        });
        passportSDK.loadAccountCenter(new AccountCenterCallback() {
            @Override
            public void onFinish(AccountCenterResult result) {
            }

            @Override
            public void onJumpTo(String url) {
                super.onJumpTo(url);

                // Links from the account center open in the app's own browser with the application
                // context and a blank title.
                BusinessServiceHub.getInstance().getWenkuRouter().openBrowser(ServiceLocator.getInstance().getAppService().getAppContext(), " ", url);
            }

            @Override
            public void onSocialBind(String type) {
                ServiceLocator.getInstance().getAuthService().bindSocialAccount(ServiceLocator.getInstance().getAppService().getAppContext(), type);
            }

            @Override
            public void onBdussChange() {
                super.onBdussChange();

                // Keeps the HTTP layer's token in step when the account center changes the
                // session, e.g. after a password change.
                updateBduss();
            }
        }, accountCenterDTO);
    }

    public void startQuickLogin(Activity activity, ILoginListener loginListener) {
        // Plain quick login uses action type -1 with the caller's listener.
        showQuickLoginDialog(activity, loginListener, -1);
    }

    public void startQuickLoginByType(Activity activity, int type) {
        // Passing a null listener keeps whichever listener an earlier dialog stored in the shared
        // callback.
        showQuickLoginDialog(activity, null, type);
    }

    /**
     * Listener state is updated before the activity check, so even when no dialog is shown the
     * shared callback keeps the new action type.
     */
    public void showQuickLoginDialog(Activity activity, ILoginListener loginListener, int actionType) {
        mQuickLoginListener.setActionType(actionType);
        if (loginListener != null) {
            mQuickLoginListener.setLoginListener(loginListener);
        }
        // Showing a dialog on a finishing or destroyed activity would throw, so in that case
        // nothing is shown.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            QuickLoginDialog quickLoginDialog = new QuickLoginDialog.Builder(activity)
                    .setColorType(ColorType.LIGHT)
                    .setDialogCallback(mQuickLoginListener).build();
            quickLoginDialog.show();
        }
    }

    public QuickLoginInfo getQuickLoginInfo() {
        return mQuickLoginInfo;
    }

    /**
     * Logs in with a model chosen by the caller, always with action type 98 and no listener; an
     * unknown type or a null model for the chosen type does nothing.
     */
    public void loginByType(Activity activity, int type, LoginHistoryModel historyModel, ShareStorage.StorageModel storageModel, OneKeyLoginResult oneKeyLoginResult) {
        switch (type) {
            case QuickLoginInfo.QUICK_LOGIN_TYPE_HISTORY:
                if (historyModel != null) {
                    loginWithHistory(historyModel, null, 98);
                }
                break;
            case QuickLoginInfo.QUICK_LOGIN_TYPE_SHARE:
                if (storageModel != null) {
                    loginWithShareModel(activity, storageModel, null, 98);
                }
                break;
            case QuickLoginInfo.QUICK_LOGIN_TYPE_PHONE_NUMBER:
                if (oneKeyLoginResult != null) {
                    loginWithOneKey(activity, oneKeyLoginResult, null, 98);
                }
                break;
        }
    }

    /**
     * Uses the cached candidate from loadQuickLoginInfo; with no cache, an unknown type or a
     * missing model, nothing happens and the listener is never called.
     */
    public void loginWithSavedInfo(Activity activity, ILoginListener loginListener, int actionType) {
        if (mQuickLoginInfo != null) {
            switch (mQuickLoginInfo.type) {
                case QuickLoginInfo.QUICK_LOGIN_TYPE_HISTORY:
                    if (mQuickLoginInfo.historyModel != null) {
                        loginWithHistory(mQuickLoginInfo.historyModel, loginListener, actionType);
                    }
                    break;
                case QuickLoginInfo.QUICK_LOGIN_TYPE_SHARE:
                    if (mQuickLoginInfo.storageModel != null) {
                        loginWithShareModel(activity, mQuickLoginInfo.storageModel, loginListener, actionType);
                    }
                    break;
                case QuickLoginInfo.QUICK_LOGIN_TYPE_PHONE_NUMBER:
                    if (mQuickLoginInfo.oneKeyLoginResult != null) {
                        loginWithOneKey(activity, mQuickLoginInfo.oneKeyLoginResult, loginListener, actionType);
                    }
                    break;
            }
        }
    }

    public void loadQuickLoginInfo(QuickLoginInfoListener listener) {
        // Without a cache the answer arrives later from SDK callbacks; with one, the listener is
        // called synchronously.
        if (mQuickLoginInfo == null) {
            queryLoginHistory(listener);
        } else {
            listener.quickLoginInfo(mQuickLoginInfo);
        }
    }

    /**
     * First step of the fallback chain: for example, an empty history and no shared accounts leads
     * to the phone one-key check.
     */
    private void queryLoginHistory(final QuickLoginInfoListener listener) {
        // 1.账户历史记录
        SapiAccountManager.getInstance().checkAvailableLoginHistory(new LoginHistoryCallback() {
            @Override
            public void onSuccess(List<LoginHistoryModel> history) {
                if (history != null && history.size() > 0) {
                    // Only the first history entry is offered; e.g. displayname "" and username
                    // "abc" shows "abc".
                    LoginHistoryModel historyModel = history.get(0);
                    if (historyModel != null) {
                        QuickLoginInfo quickLoginInfo = new QuickLoginInfo();
                        quickLoginInfo.userName = historyModel.displayname;
                        if (TextUtils.isEmpty(quickLoginInfo.userName)) {
                            quickLoginInfo.userName = historyModel.username;
                        }
                        quickLoginInfo.portrait = historyModel.portrait;
                        quickLoginInfo.des = "最近登录账号，可一键登录";
                        quickLoginInfo.type = QuickLoginInfo.QUICK_LOGIN_TYPE_HISTORY;
                        quickLoginInfo.historyModel = historyModel;

                        mQuickLoginInfo = quickLoginInfo;
                        // A null first entry in a non-empty list neither caches anything nor calls
                        // the listener.
                        listener.quickLoginInfo(mQuickLoginInfo);
                    }
                } else {
                    queryShareAccounts(listener);
                }
            }

            @Override
            public void onFailure() {
                // An SDK failure falls through to the next source exactly like an empty history.
                queryShareAccounts(listener);
            }
        });
    }

    /**
     * Second step: offers the first shared account from another app, otherwise continues to the
     * phone one-key check.
     */
    private void queryShareAccounts(final QuickLoginInfoListener listener) {
        // 2.分享账户
        SapiAccountManager.getInstance().getShareModels(1500L, new ShareModelResultCallback() {
            @Override
            public void onSuccess(List<ShareStorage.StorageModel> storageModels) {
                if (storageModels != null && storageModels.size() > 0) {
                    ShareStorage.StorageModel storageModel = storageModels.get(0);
                    if (storageModel != null) {
                        QuickLoginInfo quickLoginInfo = new QuickLoginInfo();
                        quickLoginInfo.userName = storageModel.displayname;
                        quickLoginInfo.portrait = storageModel.url;
                        // The description starts with the app name taken from the storage model.
                        quickLoginInfo.des = storageModel.app + "账号登录中，可直接登录";
                        quickLoginInfo.type = QuickLoginInfo.QUICK_LOGIN_TYPE_SHARE;
                        quickLoginInfo.storageModel = storageModel;

                        mQuickLoginInfo = quickLoginInfo;
                        listener.quickLoginInfo(mQuickLoginInfo);
                    }
                } else {
                    queryOneKeyLogin(listener);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                queryOneKeyLogin(listener);
            }
        });
    }

    private void queryOneKeyLogin(final QuickLoginInfoListener listener) {
        // 3.手机号码
        SapiAccountManager.getInstance().getOneKeyLoginIsAvailable(new OneKeyLoginCallback() {
            @Override
            public void available(final OneKeyLoginResult result) {
                // A null or disabled result ends the chain with null and leaves the cache empty,
                // so the next load retries all three sources.
                if (result == null || !result.enable) {
                    listener.quickLoginInfo(null);
                } else {
                    if (result != null) {
                        QuickLoginInfo quickLoginInfo = new QuickLoginInfo();
                        // The shown user name is the encrypted phone number from the SDK, and
                        // there is no portrait.
                        quickLoginInfo.userName = result.encryptPhoneNum;
                        quickLoginInfo.portrait = "";
                        quickLoginInfo.des = "本机号码关联账号，可直接登录";
                        quickLoginInfo.type = QuickLoginInfo.QUICK_LOGIN_TYPE_PHONE_NUMBER;
                        quickLoginInfo.oneKeyLoginResult = result;

                        mQuickLoginInfo = quickLoginInfo;
                        listener.quickLoginInfo(mQuickLoginInfo);
                    }
                }
            }

            @Override
            public void unAvailable(final OneKeyLoginResult result) {
                // Unavailability also ends the chain with a null candidate.
                listener.quickLoginInfo(null);
            }
        });
    }

    /**
     * Routes an externally reported web-auth success through the shared listener with a null
     * result, completing login with that listener's stored fields.
     */
    public void notifyWebAuthSuccess() {
        if (mWebAuthListener != null) {
            mWebAuthListener.onSuccess(null);
        }
    }

    private void loginWithHistory(final LoginHistoryModel historyModel, final ILoginListener listener, final int actionType) {
        SapiAccountManager.getInstance().loadHistoryActionLoginFromNa(historyModel, new LoginHistoryCallback() {
            @Override
            public void onLoginSuccess(SapiAccount sapiAccount) {
                // The account returned from history is validated into the SDK session before the
                // app is told login succeeded.
                SapiAccountManager.getInstance().validate(sapiAccount);

                completeLogin(actionType, listener);

                EventTracker.INSTANCE.createEvent("mine", "event", "Login_succeeded").onEvent("6192");
            }

            @Override
            public void onLoginFailure() {
                notifyLoginFailed(listener);

                EventTracker.INSTANCE.createEvent("mine", "event", "Login_failed").onEvent("6192");
            }
        });
    }

    /**
     * Shared-account login runs the SDK's share flow on the given activity; success and failure
     * feed the same static notifications as the other paths.
     */
    private void loginWithShareModel(Activity activity, final ShareStorage.StorageModel storageModel, final ILoginListener listener, final int actionType) {
        PassportSDK.getInstance().invokeV2ShareLogin(activity, new WebAuthListener() {
            @Override
            public void onSuccess(WebAuthResult result) {
                completeLogin(actionType, listener);

                EventTracker.INSTANCE.createEvent("mine", "event", "Login_succeeded").onEvent("6192");
            }

            @Override
            public void onFailure(WebAuthResult result) {
                notifyLoginFailed(listener);

                EventTracker.INSTANCE.createEvent("mine", "event", "Login_failed").onEvent("6192");
            }
        }, storageModel);
    }

    private void loginWithOneKey(Activity activity, OneKeyLoginResult oneKeyLoginResult, final ILoginListener listener, final int actionType) {
        // Cleared at the start so a guide flag left by an earlier flow cannot suppress this one's
        // success.
        mGuideProcessing = false;
        PassportSDK.getInstance().loadOneKeyLogin(
                activity
                , new OneKeyLoginCallback() {
            @Override
            public void onSuccess(final OneKeyLoginResult result) {
                // If onGuideProcess fired before onSuccess, this success neither completes login
                // nor is tracked; the flag is then lowered, so a later success completes normally.
                if (!mGuideProcessing) {
                    completeLogin(actionType, listener);

                    EventTracker.INSTANCE.createEvent("mine", "event", "Login_succeeded").onEvent("6192");
                }
                mGuideProcessing = false;
            }

            @Override
            public void onFail(final OneKeyLoginResult result) {
                notifyLoginFailed(listener);

                EventTracker.INSTANCE.createEvent("mine", "event", "Login_failed").onEvent("6192");
            }

            @Override
            public void onGuideProcess(final OneKeyLoginResult result) {
                mGuideProcessing = true;
            }
        }
        );
    }

    /**
     * Order matters: session refresh, user-info reset, broadcast, then the caller's listener, so
     * listeners see a fully updated session.
     */
    public static void completeLogin(int actionType, ILoginListener listener) {
        getInstance().onLogin();
        resetUserInfo();
        PassportLoginManager.notifyLoginSuccess(actionType);
        if (listener != null) {
            listener.onLoginSuccess(actionType);
        }
    }

    /**
     * Resetting user info is done by calling enterEditMode on the service API.
     */
    public static void resetUserInfo() {
        BusinessServiceHub.getInstance().getWenkuServiceApi().enterEditMode();
    }

    /**
     * The broadcast to PassportLoginManager happens even when no listener was supplied.
     */
    public static void notifyLoginFailed(ILoginListener listener) {
        PassportLoginManager.notifyFailed();
        if (listener != null) {
            listener.onLoginFailed();
        }
    }

    /**
     * Reports a login start, not a logout, to PassportLoginManager and to the listener.
     */
    public static void notifyLogoutSuccess(ILoginListener listener) {
        PassportLoginManager.notifyLoginStarted();
        if (listener != null) {
            listener.onLoginStart();
        }
    }

    /**
     * Returns "" if the SDK call throws; otherwise whatever the session holds.
     */
    public String getUid() {
        String uid = "";
        try {
            uid = SapiAccountManager.getInstance().getSession("uid");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uid;
    }

    public boolean isLogin() {
        boolean isLogin = false;
        try {
            isLogin = SapiAccountManager.getInstance().isLogin();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isLogin;
    }

    /**
     * Same pattern as getUid: an exception yields "" instead of propagating.
     */
    public String getBduss() {
        String bduss = "";
        try {
            bduss = SapiAccountManager.getInstance().getSession(
                    "bduss");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bduss;
    }

    public String getName() {
        // Unlike the other session reads, an exception here is not caught.
        String name = SapiAccountManager.getInstance().getSession("displayname");
        return name;
    }

    public void fetchUserInfo(GetUserInfoCallback callback) {
        // Fetches user info with the current token, which may be "" when the session read fails.
        SapiAccountManager.getInstance().getAccountService().getUserInfo(callback, getBduss());
    }

    /**
     * The HTTP token is cleared first so no request made during the rest of logout carries the old
     * session; WebView cookies go next, then the SDK session, then listeners and the optional
     * account service.
     */
    public void logout4() {
        HttpRequestManager.getInstance().setBduss(null);

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        SapiAccountManager.getInstance().logout();
        PassportLoginManager.notifyLogoutSuccess();
        if (BusinessServiceHub.getInstance().getAccountService() != null) {
            BusinessServiceHub.getInstance().getAccountService().logOut();
        }
    }

    public interface QuickLoginInfoListener {
        void quickLoginInfo(QuickLoginInfo quickLoginInfo);
    }

    /**
     * Candidate shown by the quick-login UI; type stays -1 until a query fills it, and the query
     * methods set only the model field matching the type.
     */
    public static class QuickLoginInfo implements Serializable {
        public static final long serialVersionUID = 7287024481275472865L;

        public static final int QUICK_LOGIN_TYPE_HISTORY = 0;
        public static final int QUICK_LOGIN_TYPE_SHARE = 1;
        public static final int QUICK_LOGIN_TYPE_PHONE_NUMBER = 2;

        public String userName;
        public String portrait;
        public String des;
        public int type = -1;
        public LoginHistoryModel historyModel;
        public ShareStorage.StorageModel storageModel;
        public OneKeyLoginResult oneKeyLoginResult;
    }

    /**
     * Already logged in: the QR login runs at once; otherwise it runs after a successful quick
     * login, and that listener stays stored in the shared dialog callback.
     */
    public void loginForQrLogin(final Activity activity, final String vcode) {
        if (isLogin()) {
            loadQrLogin2(vcode);
        } else {
            startQuickLogin(activity, new ILoginListener() {

                @Override
                public void onLoginFailed() {
                }

                @Override
                public void onLoginSuccess(int actionType) {
                    loadQrLogin2(vcode);
                }

                @Override
                public void onLogoutSuccess() {
                }
            });
        }
    }

    private void loadQrLogin2(final String vcode) {
        PassportSDK.getInstance().loadQrLogin(new QrLoginCallback() {

            @Override
            public void onFinish(QrLoginResult qrLoginResult) {
                // Only a result reporting a changed login status refreshes the session and
                // broadcasts success with action type 5.
                if (qrLoginResult != null) {
                    if (qrLoginResult.loginStatusChange) {
                        PassportManager.getInstance().onLogin();
                        PassportLoginManager.notifyLoginSuccess(5);
                    }
                }
            }

            @Override
            public void onLocalLogin(WebAuthResult result) {
            }
        }, vcode);
    }

    /**
     * The context must be an Activity because of the cast; the crop result returns through the
     * activity-result callback registered in openAccountCenter under request code 9993.
     */
    private void startImageCrop(Context context, Uri uri) {
        Intent intent = new Intent(context, ImageCropActivity.class);
        intent.putExtra("extra_business_from", 1);
        intent.setData(uri);
        ((Activity) context).startActivityForResult(intent, 9993);
    }
}
