/*
 * Shows a centered dialog whose action icon, when tapped, spins and asks SignInManager for the
 * sign-in gift (type 1, with the dialog's tag), with the inner Listener receiving the reply. A
 * success reply shows the gift through the sign-gift manager or toasts its name, then broadcasts
 * event 81 and closes. An error opens the sign-gift page instead. A params callback opens a route
 * and subscribes the dialog to event 80, so a later true event repeats the request. The listener
 * reference and the event-80 subscription are released on dismiss.
 */
package com.baidu.wenku.usercenter.signin.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.eventcomponent.EventHandler;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformbusinesscomponent.listener.SimpleCallbackListener;
import com.baidu.wenku.uniformbusinesscomponent.model.SignGiftActionModel;
import com.baidu.wenku.usercenter.R;
import com.baidu.wenku.usercenter.signin.action.SignInManager;

import component.toolkit.utils.ToastUtils;

import java.util.Map;

public class ShareGiftDialog extends Dialog implements EventHandler {
    public Context mContext;
    /**
     * A value of -1 means no window animation; it has to be set before show(), because onCreate
     * reads it when the dialog is first shown.
     */
    public int mAnimId = -1;
    public ImageView actionView;
    public ImageView closeView;
    public String tag;
    public ObjectAnimator rotateAnimator = null;
    /**
     * Created in the constructor and set to null by both dismiss() and the dismiss listener, so
     * any request issued after closing is passed null.
     */
    public Listener listener;
    /**
     * Forwarded unchanged to showSignGiftWithTitle on a successful reply.
     */
    public String source = "sign_dialog";

    public ShareGiftDialog(Context context) {
        this(context, 0);
    }

    public ShareGiftDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        listener = new Listener();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        if (mAnimId != -1) {
            window.setWindowAnimations(mAnimId);
        }
        setContentView(R.layout.sign_share_success);
        actionView = (ImageView) findViewById(R.id.iv_action);
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The isRunning check keeps repeated taps from restarting the spin from zero, but
                // every tap still sends a new gift request.
                if (rotateAnimator != null && !rotateAnimator.isRunning()) {
                    //启动旋转动画
                    rotateAnimator.start();
                }
                //调用领取礼物接口
                SignInManager.getInstance().requestSignGift(1, tag, listener);
            }
        });
        //设置动画
        rotateAnimator = ObjectAnimator.ofFloat(actionView, "rotationY", 0.0F, -360.0F);
        // One full -360 degree turn every 6000 ms, which is 60 degrees per second at the linear
        // pace set below.
        rotateAnimator.setDuration(6000);
        //无限循环
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        //每次从头开始
        rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
        //匀速旋转
        rotateAnimator.setInterpolator(new LinearInterpolator());
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Stops the endless animation when the dialog goes away; its repeat count is
                // infinite, so it would not stop by itself.
                if (rotateAnimator != null && rotateAnimator.isRunning()) {
                    rotateAnimator.end();
                }
                listener = null;
            }
        });
        closeView = (ImageView) findViewById(R.id.iv_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void setAnimId(int mAnimId) {
        this.mAnimId = mAnimId;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        listener = null;
        // The event-80 subscription is added only in Listener.setParams, and this is the only
        // place it is removed.
        EventDispatcher.getInstance().removeEventHandler(80, this);
        super.dismiss();
    }

    @Override
    public void onEvent(Event event) {
        // Only a type-80 event carrying Boolean true triggers a retry; false, or data of any other
        // type, is ignored.
        if (event.getType() == 80 && event.getData() instanceof Boolean) {
            boolean isWebResume = (boolean) event.getData();
            if (isWebResume) {
                if (rotateAnimator != null && !rotateAnimator.isRunning()) {
                    //启动旋转动画
                    rotateAnimator.start();
                }
                //调用领取礼物接口
                SignInManager.getInstance().requestSignGift(1, tag, listener);
            }
        }
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Builds the dialog with the common style and scale animation, applying tag and source before
     * show() so that onCreate and later requests see them.
     */
    public static void showDialog(Context context, String tag, String source) {
        ShareGiftDialog mDialog = new ShareGiftDialog(context, R.style.custom_common_dialog);
        mDialog.setAnimId(R.style.dialog_scale);
        mDialog.setTag(tag);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setSource(source);
        mDialog.show();
    }

    /**
     * An inner class, so every callback reads the outer dialog's mContext, source and
     * rotateAnimator and can call its dismiss().
     */
    class Listener extends SimpleCallbackListener {

        @Override
        public void onSuccess(int type, Object data) {
            SignGiftActionModel.Data data1 = (SignGiftActionModel.Data) data;
            if (data1.res == 1) {
                if (data1 != null && data1.num != null) {
                    String num = data1.num;
                }
                // Returning here also skips the event-81 broadcast and the dismiss below.
                if (mContext instanceof Activity && ((Activity) mContext).isDestroyed()) {
                    return;
                }
                BusinessServiceHub.getInstance().getSignGiftManager().showSignGiftWithTitle(mContext, data1, source);
            } else {
                String msg = data1.name;
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.t(msg);
                }
            }
            // Sent after both the granted branch and the toast branch, with data 1.
            EventDispatcher.getInstance().sendEvent(new Event(81, 1));
            dismiss();
        }

        @Override
        public void onEvent2(int type, Object data) {
            // The only failure path that closes the dialog without broadcasting event 81.
            ToastUtils.t("网络异常，请稍后再试");
            dismiss();
        }

        @Override
        public void onError(int type, Object data) {
            // As in onSuccess, returning here when the Activity is destroyed skips the page, the
            // event and the dismiss.
            if (mContext instanceof Activity && ((Activity) mContext).isDestroyed()) {
                return;
            }
            BusinessServiceHub.getInstance().getSignGiftManager().openSignGiftPage(mContext);
            EventDispatcher.getInstance().sendEvent(new Event(81, 1));
            dismiss();

        }

        @Override
        public void setParams(Map<String, Object> params) {
            if (mContext instanceof Activity && ((Activity) mContext).isDestroyed()) {
                return;
            }
            // Stops the spin while the routed page is open; onEvent starts it again on return.
            if (rotateAnimator != null && rotateAnimator.isRunning()) {
                rotateAnimator.end();
            }
            //返回后由 onEvent 重新领取
            EventDispatcher.getInstance().addEventHandler(80, ShareGiftDialog.this);
            BusinessServiceHub.getInstance().getWenkuRouter().openWithMap(mContext, params);
        }
    }
}
