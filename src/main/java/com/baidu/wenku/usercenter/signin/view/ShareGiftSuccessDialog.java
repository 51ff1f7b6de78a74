/*
 * Shows a centered dialog that reports a gift earned by sharing, filling its count, name and
 * exchange-ratio line from a SignGiftActionModel.Data. It loads the action button image from a URL
 * kept in SharedPreferenceCache. Tapping that button reads a route from the same cache and passes
 * it to the business manager's checkDocPermission, then dismisses the dialog; the close icon only
 * dismisses. The static showDialog sets the theme, scale animation, outside-touch cancel and
 * source before calling show, and that order matters because onCreate reads mAnimId only once.
 */
package com.baidu.wenku.usercenter.signin.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.wenku.imageloadservicecomponent.GlideImageLoader;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformbusinesscomponent.model.SignGiftActionModel;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.baidu.wenku.usercenter.R;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import component.toolkit.utils.ToastUtils;

public class ShareGiftSuccessDialog extends Dialog {
    /**
     * Holds a window animation style resource, where -1 means no animation is applied; it must be
     * set before the first show because only onCreate reads it.
     */
    public int mAnimId = -1;
    public Context mContext;

    public ImageView actionIcon;

    public ImageView closeIcon;

    public TextView giftNumView, giftTypeView, giftDescView;

    public String source = "sign_dialog";

    public SignGiftActionModel.Data data;

    public ShareGiftSuccessDialog(Context context, int theme, SignGiftActionModel.Data data) {
        super(context, theme);
        this.mContext = context;
        this.data = data;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        if (mAnimId != -1) {
            window.setWindowAnimations(mAnimId);
        }
        setContentView(R.layout.sign_share_get_success);

        actionIcon = (ImageView) findViewById(R.id.iv_action);
        giftNumView = (TextView) findViewById(R.id.tv_gift_num);
        giftTypeView = (TextView) findViewById(R.id.tv_gift_type);
        giftDescView = (TextView) findViewById(R.id.tv_gift_desc);

        // With null data the three text views keep their layout defaults, and the description is
        // rewritten only when exchangeRatio is present.
        if (data != null) {
            giftNumView.setText(data.num);
            giftTypeView.setText(data.name);
            if (data.exchangeRatio != null) {
                // With exchangeRatio.bean 100 and ticket 1, the text says that gathering 100 of
                // data.name can be exchanged for 1 download ticket.
                giftDescView.setText("凑够" + data.exchangeRatio.bean + data.name + "可兑换" + data.exchangeRatio.ticket + "下载券");
            }
        }

        String url = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getString(
                "sign_lottery_success_button_image_url", "");

        // An empty cached URL leaves the layout's own image on actionIcon; otherwise the bitmap
        // arrives asynchronously through the SimpleTarget and replaces it.
        if (!TextUtils.isEmpty(url))
            GlideImageLoader.getInstance().loadBitmapIntoTarget(mContext, url, new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    actionIcon.setImageBitmap(resource);
                }
            });

        actionIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The route is read at click time rather than in onCreate, so a value cached after
                // the dialog opened is still picked up.
                String route = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext())
                        .getString("sign_lottery_success_button_route", "");
                if (!TextUtils.isEmpty(route)) {
                    // mContext is cast to Activity here, so the dialog must be built with an
                    // Activity context.
                    BusinessServiceHub.getInstance().getWenkuBusinessManager().checkDocPermission((Activity) mContext, route);
                } else {
                    ToastUtils.t("路由为空");
                }
                // The dialog dismisses whether or not a route was found.
                dismiss();
            }
        });

        closeIcon = (ImageView) findViewById(R.id.iv_close);
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setAnimId(int idRes) {
        this.mAnimId = idRes;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public static void showDialog(Context mContext, SignGiftActionModel.Data data, String source) {
        ShareGiftSuccessDialog dialog =
                new ShareGiftSuccessDialog(mContext, R.style.custom_common_dialog, data);
        dialog.setAnimId(R.style.dialog_scale);
        // A tap outside the window also dismisses the dialog, in addition to the close icon and
        // the action button.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setSource(source);
        dialog.show();
    }

}
