package service.passport;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.utils.SapiUtils;
import com.baidu.wenku.uniformservicecomponent.AuthService;
import com.baidu.wenku.uniformservicecomponent.IPassportService;

import service.passport.utils.PassportManager;
import service.passport.utils.ZidHelper;

public class PassportServiceImpl implements IPassportService, AuthService {

    public PassportServiceImpl() {
    }

    /** Handles a QR login schema coming from the PC side; returns whether it was handled. */
    public boolean handleQrLogin(Activity activity, String qrSchema) {
        if (TextUtils.isEmpty(qrSchema) || !SapiUtils.isQrLoginSchema(qrSchema)) {
            return false;
        }
        // Only schemas whose "lp" parameter is "pc" are taken. Any other value returns false,
        // leaving the schema for the caller to handle.
        if (!"pc".equals(SapiUtils.parseQrLoginSchema(qrSchema).get("lp"))) {
            return false;
        }
        PassportManager.getInstance().loginForQrLogin(activity, qrSchema);
        return true;
    }

    /** Performs a web login when logged in but the BDUSS cookie is missing. */
    public void syncWebLogin(Context context) {
        String bduss = SapiUtils.getCookieBduss();
        // The web login runs only when a session exists but the BDUSS cookie is empty. It is
        // skipped when logged out or when the cookie is already present.
        if (PassportManager.getInstance().isLogin() && TextUtils.isEmpty(bduss)) {
            SapiAccountManager.getInstance().getAccountService().webLogin(context);
        }
    }

    public void updateBduss() {
        PassportManager.getInstance().updateBduss();
    }

    public void openAccountCenter() {
        PassportManager.getInstance().openAccountCenter();
    }

    public boolean isLogin() {
        return PassportManager.getInstance().isLogin();
    }

    public String getZid(Context mContext, int gatherLevel) {
        return ZidHelper.getZid(mContext, gatherLevel);
    }

    public String getBduss() {
        return PassportManager.getInstance().getBduss();
    }

    public String getUid() {
        return PassportManager.getInstance().getUid();
    }

    /**
     * Returns an empty string instead of propagating an exception from the name lookup.
     */
    public String getUserName() {
        String userName = "";
        try {
            return PassportManager.getInstance().getName();
        } catch (Exception e) {
            e.printStackTrace();
            return userName;
        }
    }

    /**
     * Sign-in stand-in: binding a social account needs the passport server, which is not reached
     * here, so the account stays unbound.
     */
    public void bindSocialAccount(Context context, String type) {
    }
}
