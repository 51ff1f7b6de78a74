/*
 * Shows a sign-in dialog that renders a SignInModel.DataEntity in a SignContentView, listens on
 * EventDispatcher for event types 78, 79 and 80, and lets the user share the sign-in result. If
 * setSignData sets pendingReveal before the dialog is created, onCreate hides the root view,
 * registers for event 80 and opens the router with the data's spamData. A later event 80 carrying
 * true sends the sign-in request, and its reply either shows the result through applySignData or
 * reports a failure and closes the dialog. Closing with the close icon also records the current
 * day and may open a daily-learning SignClockInDialog. Share buttons download an icon before
 * building a channel-specific ShareInfo.
 */
package com.baidu.wenku.usercenter.signin.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.eventcomponent.EventHandler;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.BaseStringCallback;
import com.baidu.wenku.shareservicecomponent.listener.ShareStateCallback;
import com.baidu.wenku.shareservicecomponent.share.ShareInfo;
import com.baidu.wenku.shareservicecomponent.share.ShareManager;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformbusinesscomponent.SignGiftManager;
import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;
import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.baidu.wenku.usercenter.R;
import com.baidu.wenku.usercenter.entity.DayLearningWindowModel;
import com.baidu.wenku.usercenter.entity.SignInModel;
import com.baidu.wenku.usercenter.signin.action.SignInManager;

import component.toolkit.utils.DateUtils;
import component.toolkit.utils.SPUtils;
import component.toolkit.utils.toast.WenkuToast;

import java.io.File;

/**
 * 签到对话框
 */
public class PersonalSignDialog extends Dialog implements View.OnClickListener, EventHandler {

    public static final String IMAGE_URL = ReaderSettings.wenkuStDir + File.separator + "share.png";
    /**
     * Static final, so the date part is computed once when the class loads and stays fixed for the
     * life of the process.
     */
    public static final String PERSONAL_SIGN_KEY = "personal_sign_key" + DateUtils.getDateFormatStr(-1L);
    // 任务触发
    public static final int INITIATIVE_TYPE_MISSION = 0;
    // 用户主动点击
    public static final int INITIATIVE_TYPE_USER = 1;
    // 自动签到回调接口
    public SignGiftManager.CountListener autoSignCallback;

    /**
     * Each constructor adds one, and dismiss resets it to zero instead of subtracting one, so it
     * counts dialogs created since the last dismiss of any instance.
     */
    public static int sDialogCount = 0;
    /**
     * Passed as the first argument of requestSignIn when event 80 triggers a sign-in.
     */
    public String signSource = "default";
    public Context mContext;
    public View mRootView;
    public Animation enterAnimation;
    public SignInModel.DataEntity signData;
    public SignContentView signContentView;
    public int signType = INITIATIVE_TYPE_MISSION;
    // 为true时先隐藏内容，签到成功后再显示
    public boolean pendingReveal = false;

    public PersonalSignDialog(Context context) {
        super(context);
        mContext = context;
        sDialogCount++;
    }

    /**
     * The int third argument is neither stored nor read.
     */
    public PersonalSignDialog(Context context, int theme, int unused, String signEnterType) {
        super(context, theme);
        mContext = context;
        signSource = signEnterType;
        sDialogCount++;
    }

    public PersonalSignDialog(Context context, int theme, String signEnterType) {
        super(context, theme);
        mContext = context;
        signSource = signEnterType;
        sDialogCount++;
    }

    public void setAutoSignCallback(SignGiftManager.CountListener autoSignCallback) {
        this.autoSignCallback = autoSignCallback;
    }

    /**
     * Must run before the dialog is created, because initView and onCreate read pendingReveal only
     * once. For example, type 3000 or 212361 with non-null data sets the flag to true. Any other
     * type, or null data, leaves the flag as it was rather than clearing it.
     */
    public void setSignData(int type, SignInModel.DataEntity data) {
        signType = type;
        signData = data;
        if (signData != null && (signType == 212361 || signType == 3000)) {
            pendingReveal = true;
        }
    }

    /**
     * Null data is ignored. Clearing pendingReveal here also stops the sign-in reply handler from
     * dismissing, so a successful reply that carries data keeps the dialog open and makes it
     * visible.
     */
    private void applySignData(SignInModel.DataEntity data) {
        if (data == null) {
            return;
        }
        signData = data;
        pendingReveal = false;
        if (mRootView != null) {
            mRootView.setAlpha(1f);
        }
        if (signContentView != null) {
            signContentView.setData(signData);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_dialog);
        initView();
        initAnimation();
        initListener();
        startRootAnimation();
        // These handlers are removed in dismiss. Handler 80 is added only in the pending case, but
        // dismiss removes it every time.
        EventDispatcher.getInstance().addEventHandler(78, this);
        EventDispatcher.getInstance().addEventHandler(79, this);
        if (pendingReveal) {
            // Posted so that it runs after onCreate returns and the window is set up. signData is
            // non-null here, because setSignData sets pendingReveal only for non-null data.
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    EventDispatcher.getInstance().addEventHandler(80, PersonalSignDialog.this);
                    BusinessServiceHub.getInstance().getWenkuRouter().openWithMap(mContext, signData.spamData);
                }
            });
        }
    }

    private void startRootAnimation() {
        mRootView.startAnimation(enterAnimation);
    }

    private void initListener() {
        // This callback is cleared again in dismiss.
        ShareManager.getInstance().setCallback(new ShareStateCallback() {
            @Override
            public void onShareSuccess(int type) {
                WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.share_success);
            }

            @Override
            public void onFail() {
            }
        });
    }

    private void initView() {
        mRootView = findViewById(R.id.root_linear_layout);
        signContentView = (SignContentView) findViewById(R.id.v_sign_content);
        // Share positions 1 to 4 map to channel indexes 0 to 3, and any other position does
        // nothing.
        signContentView.setShareClickListener(new SignShareView.ShareClickListener() {
            @Override
            public void onShareClicked(int position, int id) {
                if (1 == position) {
                    loadShareIcon(0);
                } else if (2 == position) {
                    loadShareIcon(1);
                } else if (3 == position) {
                    loadShareIcon(2);
                } else if (4 == position) {
                    loadShareIcon(3);
                }
            }
        }, 1);
        findViewById(R.id.iv_close).setOnClickListener(this);
        if (getWindow() != null) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        // Covers data supplied before show. Data that arrives after the sign-in goes through
        // applySignData instead.
        if (signData != null) {
            signContentView.setData(signData);
        }
        // Alpha 0 keeps the window in place but invisible, and the enter animation still runs on
        // it, until applySignData sets alpha back to 1.
        if (pendingReveal) {
            mRootView.setAlpha(0);
        } else {
            mRootView.setAlpha(1f);
        }
    }

    private void initAnimation() {
        enterAnimation = AnimationUtils.loadAnimation(mContext, R.anim.signin_dialog_in);
    }

    @Override
    public void onClick(View v) {
        // Only this close path records the day and asks for the learning window. Dismissing
        // through events or sign-in replies does not.
        if (v.getId() == R.id.iv_close) {
            dismiss();
            recordDailySign();
        }
    }

    @Override
    public void dismiss() {
        try {
            EventDispatcher.getInstance().removeEventHandler(78, this);
            EventDispatcher.getInstance().removeEventHandler(79, this);
            EventDispatcher.getInstance().removeEventHandler(80, this);
            ShareManager.getInstance().clearCallback();
            super.dismiss();
        } catch (Throwable t) {

        }
        sDialogCount = 0;
    }

    /**
     * 每天首次关闭时记录当天，并请求每日学习弹窗
     */
    private void recordDailySign() {
        // The stored value is a count of whole UTC days since the epoch. For example,
        // 1,700,000,000,000 ms divided by 86,400,000 gives 19675 after integer division. If the
        // stored value is 19675 or more, nothing happens.
        long localSignTime = SPUtils.getInstance("signCenter").getLong("SIGN_CENTER_FOR_DAY_LEARNING", 0);
        long recordDay = System.currentTimeMillis() / (1000 * 60 * 60 * 24);
        if (localSignTime >= recordDay) {
            return;
        }
        // Written before the request, so a failed or empty learning-window reply is not retried on
        // the same day.
        SPUtils.getInstance("signCenter").putLongRes("SIGN_CENTER_FOR_DAY_LEARNING", recordDay);
        SignInManager.getInstance().requestLearningWindow(new ParamsBaseListener() {
            @Override
            public void onSuccess(int errorNo, Object data) {
                if (data instanceof DayLearningWindowModel) {
                    DayLearningWindowModel model = (DayLearningWindowModel) data;
                    // The clock-in dialog opens only when the model has data with a non-empty day.
                    // Errors are silently ignored.
                    if (model.mData != null && !TextUtils.isEmpty(model.mData.day)) {
                        SignClockInDialog clockInDialog = new SignClockInDialog(mContext);
                        clockInDialog.setData(model);
                        clockInDialog.show();
                    }
                }
            }

            @Override
            public void onError(int errorNo, Object data) {
            }
        });
    }

    @Override
    public void onEvent(Event event) {
        if (event == null) {
            return;
        }
        if (event.getType() == 78) {
            // Moves giftPackStatus from 1 to 2 and leaves every other status unchanged.
            if (signData != null && signData.giftBean != null && signData.giftBean.giftPackStatus == 1) {
                signData.giftBean.giftPackStatus = 2;
            }
        } else if (event.getType() == 79) {
            if (signData != null && signData.giftBean != null) {
                int frame = signData.giftBean.giftPackStatus;
            }
        } else if (event.getType() == 80) {
            // The sign-in goes ahead only when the event data is Boolean true. Null, false or a
            // non-Boolean value falls through to the failure toast and dismiss.
            if (event.getData() instanceof Boolean && (Boolean) event.getData()) {
                // The progress dialog is attached to the current top activity rather than to this
                // dialog's context.
                Activity top = BusinessServiceHub.getInstance().getWenkuBusinessManager().getCurrentActivity();
                final ProgressDialog progressDialog = ProgressDialog
                        .show(top, null, "正在签到...", false);
                SignInManager.getInstance().requestSignIn(signSource,
                        INITIATIVE_TYPE_USER, "", "",
                        new ParamsBaseListener() {
                            @Override
                            public void onSuccess(int errorNo, Object object) {
                                // Maps the reply code to the callback count. Code 0 applies the
                                // data and reports 0. Code 2000 applies the data and reports 1.
                                // Codes 1, 1000 and any unlisted code show a toast and report 2.
                                // Code 212361 shows a toast but does not call the callback.
                                switch (errorNo) {
                                    case 0:
                                        if (object instanceof SignInModel.DataEntity) {
                                            applySignData((SignInModel.DataEntity) object);
                                        }
                                        if (null != autoSignCallback) {
                                            autoSignCallback.onCount(0);
                                        }
                                        break;
                                    case 1:
                                        WenkuToast.showShort(ServiceLocator
                                                .getInstance().getAppService()
                                                .getAppContext(), ServiceLocator.getInstance().getAppService()
                                                .getAppContext()
                                                .getString(R.string
                                                        .sign_in_failed));
                                        if (null != autoSignCallback) {
                                            autoSignCallback.onCount(2);
                                        }
                                        break;
                                    case 1000:
                                        WenkuToast.showShort(ServiceLocator
                                                .getInstance().getAppService()
                                                .getAppContext(), ServiceLocator.getInstance().getAppService()
                                                .getAppContext()
                                                .getString(R.string
                                                        .sign_in_failed_not_login));
                                        if (null != autoSignCallback) {
                                            autoSignCallback.onCount(2);
                                        }
                                        break;
                                    case 2000:
                                        if (object instanceof SignInModel.DataEntity) {
                                            applySignData((SignInModel.DataEntity) object);
                                        }
                                        if (null != autoSignCallback) {
                                            autoSignCallback.onCount(1);
                                        }
                                        break;
                                    case 212361:
                                        WenkuToast.showShort(mContext, "签到失败,请稍后重试:" + errorNo);
                                        break;
                                    default:
                                        WenkuToast.showShort(mContext, "签到失败,请稍后重试:" + errorNo);
                                        if (null != autoSignCallback) {
                                            autoSignCallback.onCount(2);
                                        }
                                        break;
                                }
                                // Reached after every case. The dialog closes only if
                                // pendingReveal is still true, which means applySignData did not
                                // run with data.
                                progressDialog.dismiss();
                                if (pendingReveal) {
                                    dismiss();
                                }
                            }

                            @Override
                            public void onError(int errorNo, Object object) {
                                WenkuToast.showShort(mContext, "签到失败，请稍后重试:" + errorNo);
                                progressDialog.dismiss();
                                if (pendingReveal) {
                                    dismiss();
                                }
                                if (null != autoSignCallback) {
                                    autoSignCallback.onCount(2);
                                }
                            }
                        }, mContext);
            } else {
                WenkuToast.showShort(mContext, "签到失败，请稍后重试");
                dismiss();
            }
        }
    }

    /**
     * On download success, the local file path becomes the share's extraText. On failure, an empty
     * string is passed instead, so the share still goes ahead without the icon.
     */
    private void loadShareIcon(final int index) {
        HttpRequestManager.getInstance().downloadFileAsync(
                "https://static.example/share/share_icon.png",
                ReaderSettings.wenkuStDir, "share_icon.png", false, new BaseStringCallback() {
                    @Override
                    public void onSuccess(String iconPath) {
                        shareSign(index, "签到成功", "在文库APP签到，立得文库豆", "https://a.app.qq.com/o/simple.jsp?pkgname=com.baidu.wenku", "https://static.example/share/share_icon.png", iconPath);
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        super.onFailure(i, s);
                        shareSign(index, "签到成功", "在文库APP签到，立得文库豆", "https://a.app.qq.com/o/simple.jsp?pkgname=com.baidu.wenku", "https://static.example/share/share_icon.png", "");
                    }
                }
        );
    }

    /**
     * Index 0 uses share type 0 and index 1 uses share type 1; both set extraText to the icon path
     * and differ in ShareInfo.shareType. Indexes 2 and 3 use share types 2 and 3 and set imageUrl
     * instead of extraText. shareFlag is always 1 and shareSource is always 11.
     */
    private void shareSign(int index, String title, String desc, String url, String imageUrl, String iconUrl) {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.shareFlag = 1;
        shareInfo.shareSource = 11;
        int shareType = 1;
        if (index == 0) {
            shareType = 0;
            shareInfo.title = title;
            shareInfo.targetUrl = url;
            shareInfo.extraText = iconUrl;
            shareInfo.summary = desc;
            shareInfo.shareType = 1;
        } else if (index == 1) {
            shareInfo.title = title;
            shareInfo.targetUrl = url;
            shareInfo.extraText = iconUrl;
            shareInfo.summary = desc;
            shareInfo.shareType = 0;
        } else if (index == 2) {
            shareType = 2;
            shareInfo.title = title;
            shareInfo.targetUrl = url;
            shareInfo.imageUrl = imageUrl;
            shareInfo.summary = desc;
            shareInfo.shareType = 1;
        } else {
            shareType = 3;
            shareInfo.title = title;
            shareInfo.targetUrl = url;
            shareInfo.imageUrl = imageUrl;
            shareInfo.summary = desc;
            shareInfo.shareType = 1;
        }
        // Casts mContext to Activity, so the dialog must have been created with an Activity
        // context, or this call throws ClassCastException.
        ShareManager.getInstance().share(shareType, shareInfo, (Activity) mContext);
    }

}
