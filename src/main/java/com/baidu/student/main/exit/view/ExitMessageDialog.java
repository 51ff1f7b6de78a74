/*
 * Builds a themed exit confirmation dialog whose setters only store values, which onCreate copies
 * into the inflated views once. Callers must set texts, width, flags, listener and configuration
 * before the dialog is first shown. One click listener routes the left, right and top-image taps
 * to a PositiveClickListener, or to its NegativeRouteListener subtype for the extra callbacks. An
 * optional promotional top image is shown only when the configuration allows it. Its per-dialog
 * show count and last-show time are kept in shared preferences under keys built from the dialog
 * id.
 */
package com.baidu.student.main.exit.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.baidu.student.main.R;
import com.baidu.student.main.exit.model.entity.ExitConfEntity;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.imageloadservicecomponent.widget.WKImageView;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.AppUtils;

/**
 * 生动化退出提示弹窗
 */
public class ExitMessageDialog extends Dialog {

    private String message;

    private String subMessage;

    private String positiveText;

    private String negativeText;

    private PositiveClickListener listener;

    private WKTextView messageText, messageSubText, leftText, rightText;

    private View layoutLeftText, layoutRightText;

    private int width;

    private RelativeLayout rootView;

    private RelativeLayout dialogMessageLayout;

    private WKImageView topImage;

    private ExitConfEntity confEntity;

    /**
     * Set by hideNegativeBtn. When true, onCreate hides the whole left button container, not just
     * its text.
     */
    private boolean negativeHidden = false;

    /**
     * Set to false by notCancelOutside. onCreate then calls setCancelable(false), which blocks
     * both outside touches and the back key.
     */
    private boolean cancelableOutside = true;

    public ExitMessageDialog(Context context) {
        // Uses the transparent dialog style; onCreate also clears the window background.
        super(context, R.style.TransparentDialog);

    }

    public ExitMessageDialog(Context context, int themeResId) {
        super(context, themeResId);

    }

    /**
     * 设置生动化 tip 数据
     *
     * @param confEntity
     */
    public void setConfEntity(ExitConfEntity confEntity) {
        this.confEntity = confEntity;
    }

    /**
     * Four-argument variant that also sets the HTML sub-message. The three-argument variant below
     * leaves any earlier sub-message unchanged.
     */
    public void setMessageText(String message, String subMessage, String negativeText, String positiveText) {
        this.message = message;
        this.subMessage = subMessage;
        this.negativeText = negativeText;
        this.positiveText = positiveText;
    }

    @Override
    public void dismiss() {
        // Any Throwable raised by the platform dismiss is swallowed, so dismissing a dialog whose
        // window is already gone does not crash. All click paths go through this.
        try {
            super.dismiss();
        } catch (Throwable t) {

        }

    }

    public void setMessageText(String message, String negativeText, String positiveText) {
        this.message = message;
        this.negativeText = negativeText;
        this.positiveText = positiveText;
    }

    /**
     * Width in dp, converted to pixels in onCreate. Zero or negative keeps the layout's own width.
     */
    public void setWidth(int width) {
        this.width = width;
    }

    public void setMessageText(String message) {
        this.message = message;
    }

    public void setPositiveText(String positiveText) {
        this.positiveText = positiveText;
    }

    /**
     * 隐藏取消按钮
     */
    public void hideNegativeBtn() {
        negativeHidden = true;
    }

    /**
     * 不能通过点击外面关闭弹窗
     */
    public void notCancelOutside() {
        cancelableOutside = false;
    }


    public void setListener(PositiveClickListener listener) {
        this.listener = listener;
    }


    public interface PositiveClickListener {
        void onPositiveClick();
    }

    public interface NegativeRouteListener extends PositiveClickListener{
        void onNegativeClick();

        void onRouteClick(String url);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and top-image ids come from a different R class than the other view ids; the
        // click listener compares against the same ids.
        setContentView(com.baidu.student.R.layout.layout_exit_message_dialog);
        rootView = (RelativeLayout) findViewById(R.id.message_layout_root);
        dialogMessageLayout = (RelativeLayout) findViewById(R.id.dialog_message);
        messageText = (WKTextView) findViewById(R.id.message_text);
        messageSubText = (WKTextView) findViewById(R.id.message_sub_text);
        leftText = (WKTextView) findViewById(R.id.left_text);
        rightText = (WKTextView) findViewById(R.id.right_text);
        layoutLeftText = findViewById(R.id.layout_left_text);
        layoutRightText = findViewById(R.id.layout_right_text);
        topImage = (WKImageView) findViewById(com.baidu.student.R.id.dialog_top_layout_image);


        layoutLeftText.setOnClickListener(mOnClickListener);
        layoutRightText.setOnClickListener(mOnClickListener);
        topImage.setOnClickListener(mOnClickListener);
        if (width > 0) {
            rootView.getLayoutParams().width = DeviceInfoUtils.dp2px(getContext(), width);
        }


        Window window = getWindow();
        if (window != null) {

            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }


        messageText.setText(message);
        // Empty or null button texts leave the labels defined in the layout.
        if (!TextUtils.isEmpty(negativeText)) {
            leftText.setText(negativeText);
        }
        if (!TextUtils.isEmpty(positiveText)) {
            rightText.setText(positiveText);
        }

        if (negativeHidden) {
            layoutLeftText.setVisibility(View.GONE);
        }
        RelativeLayout.LayoutParams messageLayoutParams = (RelativeLayout.LayoutParams) messageText.getLayoutParams();
        // With a sub-message, the message container wraps its content and the title is
        // horizontally centred with an 18dp top margin. The sub-message is rendered as HTML.
        // Without one, the title is centred in its container.
        if(!TextUtils.isEmpty(subMessage)) {
            ((RelativeLayout.LayoutParams) dialogMessageLayout.getLayoutParams()).height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            messageLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            messageLayoutParams.setMargins(0, DeviceInfoUtils.dp2px(ServiceLocator.getInstance().getAppService().getAppContext(), 18.0F), 0, 0);

            messageSubText.setVisibility(View.VISIBLE);
            messageSubText.setText(Html.fromHtml(subMessage));
        }else{

            messageLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        }

        if (!cancelableOutside) {
            setCancelable(false);
        }

        // 处理生动化弹窗
        if (confEntity != null && confEntity.commonConf != null && confEntity.commonConf.isShowDialog() && shouldShowDialog(confEntity.commonConf)) {

            int routeType = parseRouteType(confEntity.commonConf.dialogRouteUrl);
            // For route type 141, the image is hidden when the named package is installed, and
            // nothing is recorded. Such a show does not count toward the cap.
            boolean conditionFit = routeType == 141 && AppUtils.isApplicationAvilible(getContext(), "com.baidu.yuedu");
            if (conditionFit) {
                topImage.setVisibility(View.GONE);
                messageText.setPadding(DeviceInfoUtils.dp2px(getContext(), 9.0F),
                        DeviceInfoUtils.dp2px(getContext(), 20.0F),
                        DeviceInfoUtils.dp2px(getContext(), 9.0F),
                        DeviceInfoUtils.dp2px(getContext(), 25.0F));

            } else {


                // The stored count defaults to 1, so the first real show stores 2. With
                // dialogShowTimes = 2: the first check sees 1 and shows, then stores 2. The second
                // sees 2, which is not greater than 2, so it shows and stores 3. The third sees 3
                // and is refused.
                saveDialogTimes(confEntity.commonConf.dialogId, (int) (getDialogTimes(confEntity.commonConf.dialogId) + 1));
                // Stored in epoch seconds to match the comparison in shouldShowDialog.
                saveLastShowTime(confEntity.commonConf.dialogId, System.currentTimeMillis() / 1000);
                topImage.setVisibility(View.VISIBLE);
                topImage.show(confEntity.commonConf.dialogImageUrl);

            }

        } else {
            // Without the promotional image, the title gets symmetric 25dp top and bottom padding
            // instead of 20dp/25dp.
            topImage.setVisibility(View.GONE);
            messageText.setPadding(DeviceInfoUtils.dp2px(getContext(), 9.0F),
                    DeviceInfoUtils.dp2px(getContext(), 25.0F),
                    DeviceInfoUtils.dp2px(getContext(), 9.0F),
                    DeviceInfoUtils.dp2px(getContext(), 25.0F));
        }

    }


    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // The negative path dismisses first and then notifies. Only a NegativeRouteListener
            // receives it; a plain PositiveClickListener gets no callback.
            if (id == R.id.layout_left_text) {
                dismiss();
                if (listener != null && listener instanceof NegativeRouteListener) {
                    ((NegativeRouteListener) listener).onNegativeClick();
                }

            } else if (id == R.id.layout_right_text) {
                // The positive path notifies before dismissing, so the callback runs while the
                // dialog is still showing.
                if (listener != null) {
                    listener.onPositiveClick();
                }
                dismiss();
            } else if (id == com.baidu.student.R.id.dialog_top_layout_image) {
                // The route URL is handed over only when a NegativeRouteListener is set and the
                // URL is non-empty. The dialog is dismissed either way.
                if (listener != null && confEntity != null && confEntity.commonConf != null && !TextUtils.isEmpty(confEntity.commonConf.dialogRouteUrl)) {
                    parseRouteType(confEntity.commonConf.dialogRouteUrl);
                    if (listener instanceof NegativeRouteListener) {
                        ((NegativeRouteListener) listener).onRouteClick(confEntity.commonConf.dialogRouteUrl);
                    }
                }
                dismiss();
            }
        }
    };

    private int parseRouteType(String route) {
        int result;
        try {
            result = Integer.parseInt(Uri.parse(route).getQueryParameter("type"));
        } catch (Exception e) {
            result = -1;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Refuses when the stored count exceeds dialogShowTimes. Otherwise it allows only when
     * strictly more than dialogBetweenTime seconds have passed since the last show. A null entry
     * also returns false.
     */
    private boolean shouldShowDialog(ExitConfEntity.YeuduCommonConfEntity data) {

        if (data != null) {
            long times = getDialogTimes(data.dialogId);
            long lastTime = getLastShowTime(data.dialogId);
            if (times > data.dialogShowTimes) {
                return false;
            }
            // The last time defaults to 0, so a never-shown dialog passes for any realistic
            // interval. With an interval of 86400, a dialog shown at T is allowed again only after
            // T + 86400.
            if (System.currentTimeMillis() / 1000 - lastTime > data.dialogBetweenTime) {
                return true;
            }
        }
        return false;
    }


    private void saveDialogTimes(int dialogId, int time) {
        // The key is the fixed prefix plus the dialog id, so each dialog id has its own counter.
        SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).putFourthInt("show_yuedu_dialog_timesexit" + dialogId, time);
    }

    private void saveLastShowTime(int dialogId, long time) {
        SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).putFourthLong("show_yuedu_dialog_last_timeexit" + dialogId, time);
    }

    private long getDialogTimes(int dialogId) {
        // The stored int is widened to long for the comparison with dialogShowTimes. Its default
        // of 1 is what offsets the count.
        return SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getFourthInt("show_yuedu_dialog_timesexit" + dialogId, 1);
    }

    private long getLastShowTime(int dialogId) {
        return SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getFourthLong("show_yuedu_dialog_last_timeexit" + dialogId, 0L);

    }


}
