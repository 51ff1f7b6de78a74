/*
 * Implements SignGiftManager for the sign-in flow by turning SignInManager responses and JSON
 * payloads into dialogs, toasts and counts. checkSignGift requests a sign-in and branches on the
 * returned status. Statuses that succeed open PersonalSignDialog, either every time or, when
 * isEarnUi is set, at most once per day key stored under "autoSign" in the "signCenter"
 * preferences. Failures show a toast and report 2 to the CountListener. submitSignGift parses a
 * payload into SignInBean, shows a success or lack dialog and may log a CtjManager event, and the
 * remaining overrides each open a single dialog class.
 */
package com.baidu.wenku.usercenter.signin.action;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.uniformbusinesscomponent.SignGiftManager;
import com.baidu.wenku.uniformbusinesscomponent.listener.SimpleCallbackListener;
import com.baidu.wenku.uniformbusinesscomponent.model.SignGiftActionModel;
import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.baidu.wenku.usercenter.R;
import com.baidu.wenku.usercenter.entity.SignInBean;
import com.baidu.wenku.usercenter.entity.SignInModel;
import com.baidu.wenku.usercenter.signin.view.PersonalSignDialog;
import com.baidu.wenku.usercenter.signin.view.RedTipDialog;
import com.baidu.wenku.usercenter.signin.view.ShareContinueFailDialog;
import com.baidu.wenku.usercenter.signin.view.ShareContinueSuccessDialog;
import com.baidu.wenku.usercenter.signin.view.ShareGiftFailDialog;
import com.baidu.wenku.usercenter.signin.view.ShareGiftSuccessDialog;
import com.baidu.wenku.usercenter.signin.view.SignGiftLackDialog;
import com.baidu.wenku.usercenter.signin.view.SignRuleDialog;
import com.baidu.wenku.usercenter.signin.view.SignSuccessDialog;

import component.toolkit.utils.SPUtils;
import component.toolkit.utils.toast.WenkuToast;

import java.util.Calendar;
import java.util.Map;

public class SignInActionHandler implements SignGiftManager {
    @Override
    public void requestSignGift(final Context context, final SignGiftCallback callback) {
        // Adapts SignInManager's listener to the caller's SignGiftCallback: onSuccess and onError
        // map to onSuccess and onFail, params pass straight through to onData, and onEvent2 is
        // ignored. A null callback turns every branch into a no-op.
        SignInManager.getInstance().requestBeanGet(context, new SimpleCallbackListener() {
            @Override
            public void onEvent2(int status, Object object) {
            }

            @Override
            public void onSuccess(int status, Object object) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int status, Object object) {
                if (callback != null) {
                    callback.onFail();
                }
            }

            @Override
            public void setParams(Map<String, Object> params) {
                if (callback != null) {
                    callback.onData(params);
                }
            }
        });
    }

    /**
     * Counts sent to listener are 0 for status 0, 1 for status 2000, and 2 for status 1, 1000, any
     * other status or onError. For status 212361 no count is sent here; the listener is handed to
     * the dialog through setAutoSignCallback instead.
     */
    @Override
    public void checkSignGift(final Context context, boolean isEarnUi, String from, int dayCount, final CountListener listener) {
        SignInManager.getInstance().requestSignIn(from, dayCount, null, null, new ParamsBaseListener() {
            @Override
            public void onSuccess(int status, Object data) {
                switch (status) {
                    case 0:
                        // Status 0 with null data or data that is not a DataEntity does nothing at
                        // all, not even a count; the same holds for statuses 2000 and 212361.
                        if (data != null && data instanceof SignInModel.DataEntity) {
                            if (listener != null) {
                                listener.onCount(0);
                            }
                            if (!isEarnUi) {
                                showSignDialog(context, status, (SignInModel.DataEntity) data, from);
                            } else {
                                handleAutoSign(context, status, data, from);
                            }
                        }
                        break;
                    case 2000:
                        if (data != null && data instanceof SignInModel.DataEntity) {
                            if (listener != null) {
                                listener.onCount(1);
                            }
                            if (!isEarnUi) {
                                showSignDialog(context, status, (SignInModel.DataEntity) data, from);
                            } else {
                                handleAutoSign(context, status, data, from);
                            }
                        }
                        break;
                    // Only this path passes dayCount on to the dialog constructor; the status 0
                    // and 2000 paths build the dialog without it.
                    case 212361:
                        if (data != null && data instanceof SignInModel.DataEntity) {
                            if (!isEarnUi) {
                                showSignDialogWithCallback(context, dayCount, from, status, data, listener);
                            } else {
                                handleAutoSignWithCallback(context, dayCount, from, status, data, listener);
                            }
                        }
                        break;
                    case 1:
                        WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(),
                                ServiceLocator.getInstance().getAppService().getAppContext()
                                        .getString(R.string.sign_in_failed));
                        if (listener != null) {
                            listener.onCount(2);
                        }
                        break;
                    case 1000: // 签到失败-未登录
                        WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(),
                                ServiceLocator.getInstance().getAppService().getAppContext()
                                        .getString(R.string.sign_need_login));
                        if (listener != null) {
                            listener.onCount(2);
                        }
                        break;
                    default:
                        WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(),
                                ServiceLocator.getInstance().getAppService().getAppContext()
                                        .getString(R.string.sign_in_failed));
                        if (listener != null) {
                            listener.onCount(2);
                        }
                        break;
                }
            }

            // A failed request is handled exactly like status 1: the sign_in_failed toast and a
            // count of 2.
            @Override
            public void onError(int status, Object data) {
                WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(),
                        ServiceLocator.getInstance().getAppService().getAppContext()
                                .getString(R.string.sign_in_failed));
                if (listener != null) {
                    listener.onCount(2);
                }
            }
        },context);
    }

    /**
     * Returns silently when the Activity is destroyed or finishing, because a dialog cannot be
     * shown on it, or when o is null. A missing mItemInfo or item status 0 shows nothing; status 3
     * shows the lack dialog and every other nonzero status the success dialog. Only statuses 1 and
     * 2 also log a CtjManager event, and status 1 adds the message title and fromurl.
     */
    @Override
    public void submitSignGift(Context context, JSONObject o, String from, String cmd) {
        if (context instanceof Activity && (((Activity) context).isDestroyed() || ((Activity) context).isFinishing())) {
            return;
        }

        if (o == null) {
            return;
        }

        // Serialises o back to a JSON string so fastjson can bind it to SignInBean's fields.
        SignInBean signInBean = JSON.parseObject(o.toJSONString(), SignInBean.class);
        if (signInBean.mItemInfo != null && signInBean.mItemInfo.status != 0) {
            if (signInBean.mItemInfo.status == 3) {
                SignGiftLackDialog giftLackDialog = new SignGiftLackDialog(context, signInBean.mItemInfo);
                giftLackDialog.setCanceledOnTouchOutside(false);
                giftLackDialog.show();
            } else {
                SignSuccessDialog dialog = new SignSuccessDialog(context, signInBean.mItemInfo);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }

            if (signInBean.mItemInfo.status == 1) {
                CtjManager.getInstance().addAct("50224",
                        "act_id", "50224",
                        "uid", ServiceLocator.getInstance().getAccountService().getUid(),
                        "currentDay", signInBean.mItemInfo.currentDay,
                        "messageTitle", signInBean.mItemInfo.messageTitle,
                        "fromurl", signInBean.mItemInfo.fromurl);
            } else if (signInBean.mItemInfo.status == 2) {
                CtjManager.getInstance().addAct("50221",
                        "act_id", "50221",
                        "uid", ServiceLocator.getInstance().getAccountService().getUid(),
                        "currentDay", signInBean.mItemInfo.currentDay);
            }
        }
    }

    @Override
    public void showSignGiftDialog(Context context) {
        new SignRuleDialog(context).show();
    }

    @Override
    public void reportSignGift(Context context, String content, String middleText, String rightText, String prizes, String goTo) {
        RedTipDialog.showDialog(context, content, middleText, rightText, prizes, goTo);
    }

    @Override
    public void showSignGiftWithTitle(Context context, SignGiftActionModel.Data item, String from) {
        ShareGiftSuccessDialog.showDialog(context, item, from);
    }

    @Override
    public void showSignGift(Context context, SignGiftActionModel.Data item) {
        ShareContinueSuccessDialog.showDialog(context, item);
    }

    /**
     * Whatever the method name suggests, this only shows ShareGiftFailDialog.
     */
    @Override
    public void openSignGiftPage(Context context) {
        ShareGiftFailDialog.showDialog(context);
    }

    @Override
    public void closeSignGiftPage(Context context) {
        // Likewise only shows ShareContinueFailDialog; nothing else is closed.
        ShareContinueFailDialog.showDialog(context);
    }

    /**
     * Builds the day marker that is compared with the stored "autoSign" value. It is the decimal
     * string of the current year plus the zero-based Calendar month plus the day of the month, all
     * read from the device's default calendar.
     */
    private String getTodayKey() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        return "" + (year + month + day);

    }

    // 每天只自动弹出一次签到弹窗
    private void handleAutoSign(Context context, int status, Object data, String from) {
        // The key is written only after a dialog is requested. The first call ever, when the key
        // is empty, and the first call on which the computed key differs each show one dialog;
        // later calls with an equal key show nothing. The cast assumes the caller has already
        // checked that data is a DataEntity.
        String autoSign = SPUtils.getInstance("signCenter").getString("autoSign", "");
        if (TextUtils.isEmpty(autoSign)) {
            showSignDialog(context, status, (SignInModel.DataEntity) data, from);
            String key = getTodayKey();
            SPUtils.getInstance("signCenter").putStringRes("autoSign", key);
        } else if (!autoSign.equals(getTodayKey())) {
            showSignDialog(context, status, (SignInModel.DataEntity) data, from);
            SPUtils.getInstance("signCenter").putStringRes("autoSign", getTodayKey());
        }
    }

    /**
     * Uses the same once-per-key gate as handleAutoSign but opens the callback variant, so the
     * dialog reports the count. When the gate blocks, the listener gets no count for this check.
     */
    private void handleAutoSignWithCallback(Context context, int dayCount, String from, int status, Object data, CountListener listener) {
        String autoSign = SPUtils.getInstance("signCenter").getString("autoSign", "");
        if (TextUtils.isEmpty(autoSign)) {
            showSignDialogWithCallback(context, dayCount, from, status, data, listener);
            String key = getTodayKey();
            SPUtils.getInstance("signCenter").putStringRes("autoSign", key);
        } else if (!autoSign.equals(getTodayKey())) {
            showSignDialogWithCallback(context, dayCount, from, status, data, listener);
            SPUtils.getInstance("signCenter").putStringRes("autoSign", getTodayKey());
        }
    }

    /**
     * params is the source tag that is logged and passed to the dialog. A new dialog is built only
     * while PersonalSignDialog.sDialogCount is zero. An Activity that is finishing but not yet
     * destroyed still passes this guard.
     */
    private void showSignDialog(Context context, int status, SignInModel.DataEntity data, String params) {
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        LogUtils2.d("------------------------------fromSource:" + params);
        if (PersonalSignDialog.sDialogCount == 0) {
            PersonalSignDialog personalSignDialog = new PersonalSignDialog(context, R.style.SignInDialog, params);
            personalSignDialog.setSignData(status, data);
            personalSignDialog.show();
        }
    }

    /**
     * Unlike showSignDialog, there is no sDialogCount check here. data is cast inside this method,
     * so callers must pass a DataEntity.
     */
    private void showSignDialogWithCallback(Context context, int dayCount, String from, int status, Object data, CountListener countListener) {
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        PersonalSignDialog personalSignDialog = new PersonalSignDialog(context, R.style.SignInDialog, dayCount, from);
        personalSignDialog.setSignData(status, (SignInModel.DataEntity) data);
        personalSignDialog.setAutoSignCallback(countListener);
        personalSignDialog.show();
    }
}
