/*
 * Shows an invite-gift popup with an invite code, two share buttons, a close button and a tappable
 * background, and logs an event code when shown and on each tap. The constructor stores the share
 * texts, code and dialog type. onCreate binds the views, makes this dialog the single click
 * listener, logs the show event and, when a popup config exists, loads its image with Glide into
 * the background layout. onClick routes by view id to sharing, dismissing or opening the config's
 * router URL, each followed by a type-specific event.
 */
package com.baidu.wenku.h5module.view.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.h5module.R;
import com.baidu.wenku.h5module.manager.InviteGiftConfigManager;
import com.baidu.wenku.imageloadservicecomponent.widget.WKImageView;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.model.bean.XPageConfDataBean;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.ViewTarget;

public class InviteGiftDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private RelativeLayout backgroundLayout;
    private WKTextView inviteCodeText;
    private WKImageView friendShareButton;
    private WKImageView momentsShareButton;
    private WKImageView closeButton;
    private XPageConfDataBean.InviteGiftPackPopupConfig popupConfig;
    private String inviteCode;
    private String shareContent;
    private String shareTitle;
    public static boolean inviteGiftShowed = false;
    /**
     * Selects which event codes are logged: 0 and 1 each have their own set, and any other value
     * logs nothing while the dialog still works.
     */
    private int dialogType;

    /**
     * The context must be an Activity for sharing, routing and dismissal to work, since onClick
     * casts it and dismiss checks it.
     */
    public InviteGiftDialog(@NonNull Context context, String shareTitle, String shareContent, String inviteCode, int dialogType) {
        super(context, R.style.TransparentDialog);
        this.context = context;
        this.inviteCode = inviteCode;
        this.shareContent = shareContent;
        this.shareTitle = shareTitle;
        this.dialogType = dialogType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_invite_gift);
        backgroundLayout = (RelativeLayout) findViewById(R.id.invite_gift_bg);
        inviteCodeText = (WKTextView) findViewById(R.id.invite_gift_code);
        friendShareButton = (WKImageView) findViewById(R.id.invite_gift_haoyou);
        momentsShareButton = (WKImageView) findViewById(R.id.invite_gift_penyou);
        closeButton = (WKImageView) findViewById(R.id.invite_gift_close);
        inviteCodeText.setText(inviteCode);
        inviteCodeText.setBoldText();
        // One listener serves all four views; onClick tells them apart by id.
        backgroundLayout.setOnClickListener(this);
        friendShareButton.setOnClickListener(this);
        momentsShareButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        if (dialogType == 0) {
            CtjManager.getInstance()
                    .addAct("50119");
        } else if (dialogType == 1) {
            CtjManager.getInstance()
                    .addAct("50116");
        }
        // The config may be null, in which case the background keeps its layout default and a
        // background tap only dismisses.
        popupConfig = InviteGiftConfigManager.getInstance().getInviteGiftConfig(context);
        if (popupConfig != null) {
            Glide.with(context)
                    .load(popupConfig.imageUrl)
                    .into(
                            new ViewTarget(backgroundLayout) {
                                @Override
                                public void onResourceReady(Object resource, Transition transition) {
                                    // The raw target type hands over an Object, and the cast
                                    // assumes the loaded resource is a Drawable.
                                    applyBackground((Drawable) resource, transition);
                                }

                                public void applyBackground(Drawable drawable, Transition<? super Drawable> transition) {
                                    // getCurrent returns the drawable currently shown, which for a
                                    // state or level container is its active child and otherwise
                                    // the drawable itself.
                                    view.setBackground(drawable.getCurrent());
                                }
                            });
        }
    }

    @Override
    public void onClick(View view) {
        // Any exception from sharing, routing or the Activity casts is caught and ignored, so a
        // tap never crashes the host.
        try {
            if (view.getId() == R.id.invite_gift_close) {
                // This goes through the dismiss override below, so it may do nothing if the
                // Activity is finishing, but the event is logged either way.
                dismiss();
                if (dialogType == 0) {
                    CtjManager.getInstance()
                            .addAct("50123");
                } else if (dialogType == 1) {
                    CtjManager.getInstance()
                            .addAct("50122");
                }
            } else if (view.getId() == R.id.invite_gift_haoyou) {
                // Shares through the first channel string with the stored title, content and
                // invite code, and the dialog is not dismissed here.
                BusinessServiceHub.getInstance()
                        .getWenkuBusinessManager()
                        .shareDocument(
                                (Activity) context,
                                "微信",
                                shareTitle,
                                shareContent,
                                inviteCode);
                if (dialogType == 0) {
                    CtjManager.getInstance()
                            .addAct("50121");
                } else if (dialogType == 1) {
                    CtjManager.getInstance()
                            .addAct("50118");
                }
            } else if (view.getId() == R.id.invite_gift_penyou) {
                // Same share call with the second channel string, and both share buttons log the
                // same event code for a given type.
                BusinessServiceHub.getInstance()
                        .getWenkuBusinessManager()
                        .shareDocument(
                                (Activity) context,
                                "朋友圈",
                                shareTitle,
                                shareContent,
                                inviteCode);
                if (dialogType == 0) {
                    CtjManager.getInstance()
                            .addAct("50121");
                } else if (dialogType == 1) {
                    CtjManager.getInstance()
                            .addAct("50118");
                }
            } else if (view.getId() == R.id.invite_gift_bg) {
                // Dismisses before routing, so the router URL opens after the popup is gone, and
                // without a config only the dismissal and event happen.
                dismiss();
                if (popupConfig != null) {
                    BusinessServiceHub.getInstance()
                            .getWenkuBusinessManager()
                            .checkDocPermission((Activity) context, popupConfig.routerUrl);
                }
                if (dialogType == 0) {
                    CtjManager.getInstance()
                            .addAct("50120");
                } else if (dialogType == 1) {
                    CtjManager.getInstance()
                            .addAct("50117");
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void dismiss() {
        // Only dismiss while the hosting activity is still alive
        if (isShowing() && context != null && context instanceof Activity && !((Activity) context).isFinishing()) {
            super.dismiss();
        }
    }

}
