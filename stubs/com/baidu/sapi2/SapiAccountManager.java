// Stand-in for the passport sign-in SDK (com.baidu.sapi2): no passport server is reached.
// Nobody is signed in at start. The login dialog's signIn(name) keeps a local account (uid and
// session token made from the name, the name as display name) as the session until logout();
// history, shared and one-key logins are never available.
package com.baidu.sapi2;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.baidu.sapi2.callback.GetUserInfoCallback;
import com.baidu.sapi2.callback.GlobalCallback;
import com.baidu.sapi2.callback.OneKeyLoginCallback;
import com.baidu.sapi2.callback.ShareModelResultCallback;
import com.baidu.sapi2.callback.inner.LoginHistoryCallback;
import com.baidu.sapi2.common.LoginHistoryModel;
import com.baidu.sapi2.result.GetUserInfoResult;
import com.baidu.sapi2.result.OneKeyLoginResult;
import com.baidu.sapi2.utils.SapiUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SapiAccountManager {
    private static final SapiAccountManager INSTANCE = new SapiAccountManager();
    private static GlobalCallback globalCallback;

    private SapiConfiguration configuration;
    private SapiAccount session;
    private final SapiAccountService accountService = new SapiAccountService();

    public static SapiAccountManager getInstance() {
        return INSTANCE;
    }

    public static void setGlobalCallback(GlobalCallback callback) {
        globalCallback = callback;
    }

    public synchronized void init(SapiConfiguration configuration) {
        this.configuration = configuration;
    }

    /** The configuration of init; asks the app to init the SDK (onNeedInitPassSdk) while there is none. */
    public SapiConfiguration getSapiConfiguration() {
        if (configuration == null && globalCallback != null) {
            globalCallback.onNeedInitPassSdk();
        }
        return configuration;
    }

    public SapiAccountService getAccountService() {
        return accountService;
    }

    public synchronized boolean isLogin() {
        return session != null && !TextUtils.isEmpty(session.bduss);
    }

    public synchronized SapiAccount getSession() {
        return session;
    }

    /** One field of the current session ("uid", "bduss", "displayname", "username", "portrait"). */
    public synchronized String getSession(String key) {
        if (session == null || key == null) {
            return null;
        }
        switch (key) {
            case "uid":
                return session.uid;
            case "bduss":
                return session.bduss;
            case "displayname":
                return session.displayname;
            case "username":
                return session.username;
            case "portrait":
                return session.portrait;
            default:
                return null;
        }
    }

    /**
     * Makes the account the current session. The caller that signs in tells the app itself, so
     * the global callback (which the app takes as a web page's login) is not called.
     */
    public synchronized void validate(SapiAccount account) {
        session = account;
    }

    /**
     * Signs in the local account of the name: the same name always gives the same uid and session
     * token, so what the content server keeps under the token follows the account; the token ends
     * with the name's UTF-8 bytes in hex, from which the content server takes the account's name.
     */
    public SapiAccount signIn(String name) {
        byte[] digest;
        try {
            digest = MessageDigest.getInstance("SHA-256").digest(name.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        long uid = 0;
        StringBuilder token = new StringBuilder();
        for (int i = 0; i < digest.length; i++) {
            if (i < 6) {
                uid = (uid << 8) | (digest[i] & 0xFF);
            }
            token.append(String.format("%02x", digest[i] & 0xFF));
        }
        for (byte b : name.getBytes(StandardCharsets.UTF_8)) {
            token.append(String.format("%02x", b & 0xFF));
        }
        SapiAccount account = new SapiAccount();
        account.uid = String.valueOf(uid);
        account.bduss = token.toString();
        account.displayname = name;
        account.username = name;
        account.portrait = "";
        validate(account);
        return account;
    }

    public void logout() {
        SapiAccount account;
        synchronized (this) {
            account = session;
            session = null;
        }
        if (globalCallback != null) {
            globalCallback.onLoginStatusChange();
            globalCallback.onLogoutSuccess(account);
        }
    }

    public void checkAvailableLoginHistory(LoginHistoryCallback callback) {
        callback.onFailure();
    }

    public void loadHistoryActionLoginFromNa(LoginHistoryModel model, LoginHistoryCallback callback) {
        callback.onLoginFailure();
    }

    public void getShareModels(long timeoutMillis, ShareModelResultCallback callback) {
        callback.onFailure(-1, "no shared account");
    }

    public void getOneKeyLoginIsAvailable(OneKeyLoginCallback callback) {
        callback.unAvailable(new OneKeyLoginResult());
    }

    public class SapiAccountService {
        /** Puts the session's BDUSS into the web view cookies. */
        public void webLogin(Context context) {
            SapiAccount account = getSession();
            if (account == null || TextUtils.isEmpty(account.bduss)) {
                return;
            }
            CookieManager.getInstance().setCookie(SapiUtils.COOKIE_URL, "BDUSS=" + account.bduss + "; domain=.baidu.com; path=/");
        }

        /** Answers from the current session: the BDUSS must be the session's. */
        public void getUserInfo(GetUserInfoCallback callback, String bduss) {
            if (callback == null) {
                return;
            }
            callback.onStart();
            GetUserInfoResult result = new GetUserInfoResult();
            SapiAccount account = getSession();
            if (account == null || TextUtils.isEmpty(bduss) || !bduss.equals(account.bduss)) {
                result.setResultCode(400021);
                callback.onBdussExpired(result);
            } else {
                result.setResultCode(0);
                result.username = account.username;
                result.portrait = account.portrait;
                callback.onSuccess(result);
            }
            callback.onFinish();
        }
    }
}
