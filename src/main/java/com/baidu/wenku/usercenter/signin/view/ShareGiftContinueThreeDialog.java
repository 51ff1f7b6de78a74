/*
 * Shows a tappable dialog that asks SignInManager for gift type 2 with the given tag, and handles
 * the result in the inner Listener. Through setParams the request can open a routed page with
 * params. It also registers the dialog for event type 80, and a true payload on that event repeats
 * the request. A result with res 1 sends event 78 and shows the gift. Other results show name as a
 * toast. Every answer closes the dialog. dismiss unregisters, drops the listener and sends event
 * 79 unless confirmed is set.
 */
package com.baidu.wenku.usercenter.signin.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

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

public class ShareGiftContinueThreeDialog extends Dialog implements EventHandler {

    private Context mContext;

    private RelativeLayout mRootRl;

    /**
     * Created once per dialog and set to null in dismiss, so any request made after that passes a
     * null listener.
     */
    private Listener requestListener;

    private String tag;
    private int mAnimId = -1;
    /**
     * Decides whether dismiss sends event 79. It is true after a tap or a true event 80, and reset
     * to false when setParams routes away.
     */
    private boolean confirmed = false;

    public ShareGiftContinueThreeDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        requestListener = new Listener();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        if (mAnimId != -1) {
            window.setWindowAnimations(mAnimId);
        }
        getWindow().setDimAmount(0.85f);
        setContentView(R.layout.sign_continue_gift_three);

        mRootRl = (RelativeLayout) findViewById(R.id.rl_root);
        // The whole root layout is the tap target.
        mRootRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before requesting, so a dismiss triggered by the response does not send
                // event 79.
                confirmed = true;
                SignInManager.getInstance().requestSignGift(2, tag, requestListener);
            }
        });
    }

    public void setAnimId(int animId) {
        mAnimId = animId;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public void dismiss() {
        requestListener = null;
        EventDispatcher.getInstance().removeEventHandler(80, this);
        if (isShowing()) {
            if (mContext != null && mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
                super.dismiss();
            }
        }

        // Dialog.cancel, used by the outside touch, also routes here. So event 79 goes out on any
        // close without confirmation, even when super.dismiss was skipped.
        if (!confirmed) {
            EventDispatcher.getInstance().sendEvent(new Event(79, 1));
        }
    }

    @Override
    public void onEvent(Event event) {
        if (event.getType() == 80) {
            // Only a Boolean true repeats the request. False or any other payload is ignored.
            if (event.getData() instanceof Boolean && (boolean) event.getData()) {
                confirmed = true;
                SignInManager.getInstance().requestSignGift(2, tag, requestListener);
            }
        }
    }

    public static void showDialog(Context context, String tag) {
        // A destroyed Activity gets no dialog. Other context types still get one.
        if (context instanceof Activity) {
            if (((Activity)context).isDestroyed()) {
                return;
            }
        }
        ShareGiftContinueThreeDialog dialog = new ShareGiftContinueThreeDialog(context, R.style.custom_common_dialog);
        dialog.setAnimId(R.style.dialog_scale);
        dialog.setTag(tag);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    class Listener extends SimpleCallbackListener {
        @Override
        public void setParams(Map<String, Object> params) {
            // The user leaves for the routed page, so the dialog counts as unconfirmed until event
            // 80 reports true. Registration happens here rather than in onCreate.
            confirmed = false;
            EventDispatcher.getInstance().addEventHandler(80, ShareGiftContinueThreeDialog.this);
            BusinessServiceHub.getInstance().getWenkuRouter().openWithMap(mContext, params);
        }

        @Override
        public void onSuccess(int type, Object data) {
            SignGiftActionModel.Data result = (SignGiftActionModel.Data) data;
            // res 1 is the granted case. It notifies with event 78 and hands the result to the
            // sign-gift manager to display.
            if (result.res == 1) {
                if (result != null && result.num != null) {
                    String num = result.num;
                }
                EventDispatcher.getInstance().sendEvent(new Event(78, 1));
                BusinessServiceHub.getInstance().getSignGiftManager().showSignGift(mContext, result);
            } else {
                // On other results, name is shown as a toast when not empty.
                String name = result.name;
                if (!TextUtils.isEmpty(name)) {
                    ToastUtils.t(name);
                }
            }

            // Every success callback closes the dialog, whatever res was.
            ShareGiftContinueThreeDialog.this.dismiss();
        }

        @Override
        public void onEvent2(int type, Object data) {
            // onEvent2 reports a network error toast and closes.
            ToastUtils.t("网络异常，请稍后再试");
            ShareGiftContinueThreeDialog.this.dismiss();
        }

        @Override
        public void onError(int type, Object data) {
            // onError sends event 78, closes the sign-gift page and then this dialog.
            EventDispatcher.getInstance().sendEvent(new Event(78, 1));
            BusinessServiceHub.getInstance().getSignGiftManager().closeSignGiftPage(mContext);
            ShareGiftContinueThreeDialog.this.dismiss();
        }
    }
}
