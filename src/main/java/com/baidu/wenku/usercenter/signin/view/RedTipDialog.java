/*
 * A centred dialog with a title, an optional sub-message and two buttons. Callers store the title,
 * content, button texts and a router string through setters. onCreate, which runs on the first
 * show, inflates the layout and copies those values into the views, so they must be set before
 * showing. The left button only dismisses. The right button passes the router string to the
 * business manager's checkDocPermission and then dismisses. showDialog builds, fills and shows one
 * in a single call.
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
import android.widget.TextView;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.usercenter.R;

/**
 * 提示弹窗
 */
public class RedTipDialog extends Dialog {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * -1 means no window animation. onCreate reads this value, so setAnimId must be called before
     * the first show.
     */
    public int mAnimId = -1;
    public Context mContext;
    public TextView messageText;
    public TextView messageSubText;
    public TextView leftText;
    public TextView rightText;

    public String title;
    public String content;
    public String leftMsg;
    public String rightMsg;
    public String rightRouter;


    public RedTipDialog(Context context, int dialogStyle) {
        super(context, dialogStyle);
        mContext = context;
    }

    public RedTipDialog(Context context) {
        // A theme of 0 makes Dialog use the context's default dialog theme.
        this(context, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if ($ic != null && $ic.invokeL(1048577, this, savedInstanceState) != null) {
            return;
        }
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);

        if (mAnimId != -1) {
            window.setWindowAnimations(mAnimId);
        }
        // The window behind the dialog is dimmed to 0.85, close to fully dark.
        getWindow().setDimAmount(0.85f);
        setContentView(R.layout.layout_red_tip_dialog);

        messageText = (TextView) findViewById(R.id.message_text);
        messageSubText = (TextView) findViewById(R.id.message_sub_text);
        leftText = (TextView) findViewById(R.id.left_text);
        rightText = (TextView) findViewById(R.id.right_text);

        // The title is set even when null. The sub-message becomes visible only for non-empty
        // content; otherwise it keeps the visibility the layout gives it.
        messageText.setText(title);
        if (!TextUtils.isEmpty(content)) {
            messageSubText.setVisibility(View.VISIBLE);
            messageSubText.setText(content);
        }
        // For empty or null button texts, the labels from the layout stay in place.
        if (!TextUtils.isEmpty(leftMsg)) {
            leftText.setText(leftMsg);
        }
        if (!TextUtils.isEmpty(rightMsg)) {
            rightText.setText(rightMsg);
        }

        leftText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RedTipDialog.this.dismiss();
            }
        });
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mContext is cast to Activity, so this throws ClassCastException when the dialog
                // was built from a non-Activity context.
                BusinessServiceHub.getInstance().getWenkuBusinessManager().checkDocPermission((Activity) mContext, rightRouter);
                RedTipDialog.this.dismiss();
            }
        });

    }

    public void setAnimId(int animId) {
        if ($ic != null && $ic.invokeI(1048578, this, animId) != null) {
            return;
        }
        mAnimId = animId;
    }


    @Override
    public void dismiss() {
        if ($ic != null && $ic.invokeV(1048576, this) != null) {
            return;
        }
        super.dismiss();
    }

    /**
     * This overload takes a String, so callers passing a String reach it instead of
     * Dialog.setTitle(CharSequence). It only stores the text for messageText and does not change
     * the window title.
     */
    public void setTitle(String titleString) {
        if ($ic != null && $ic.invokeL(1048583, this, titleString) != null) {
            return;
        }
        title = titleString;
    }

    /**
     * Empty or null content leaves the sub-message with the visibility the layout gives it.
     */
    public void setContent(String contentString) {
        if ($ic != null && $ic.invokeL(1048579, this, contentString) != null) {
            return;
        }
        content = contentString;
    }

    public void setLeftMsg(String leftString) {
        if ($ic != null && $ic.invokeL(1048580, this, leftString) != null) {
            return;
        }
        leftMsg = leftString;
    }

    public void setRightMsg(String rightString) {
        if ($ic != null && $ic.invokeL(1048581, this, rightString) != null) {
            return;
        }
        rightMsg = rightString;
    }

    /**
     * The string is only handed to checkDocPermission when the right button is tapped.
     */
    public void setRightRouter(String routerString) {
        if ($ic != null && $ic.invokeL(1048582, this, routerString) != null) {
            return;
        }
        rightRouter = routerString;
    }

    /**
     * The setters run before show because onCreate reads them on the first show. Touching outside
     * the dialog cancels it without running either button's action.
     */
    public static void showDialog(Context context, String title, String content, String leftMsg, String rightMsg, String rightRouter) {
        if ($ic != null && $ic.invokeCommon(65540, null, new Object[]{context, title, content, leftMsg, rightMsg, rightRouter}) != null) {
            return;
        }
        RedTipDialog redTipDialog = new RedTipDialog(context, R.style.custom_common_dialog);
        redTipDialog.setCanceledOnTouchOutside(true);
        redTipDialog.setTitle(title);
        redTipDialog.setContent(content);
        redTipDialog.setLeftMsg(leftMsg);
        redTipDialog.setRightMsg(rightMsg);
        redTipDialog.setRightRouter(rightRouter);
        redTipDialog.show();
    }
}
