/*
 * Shows an offer to give a voucher, with a give button, a close button and a seconds countdown,
 * and reports the user's choice through a GiveVoucherWidgetListener. The layout is chosen once
 * during construction. A plain layout is used unless a GoodsImage with an image URL was passed, in
 * which case a layout with a loaded background image and colors taken from GoodsImage fields is
 * used. When the countdown runs out, onCancel is called, the same callback the close button fires.
 * The listener can be set after construction because each click reads it at that moment.
 */
package com.baidu.wenku.paymentmodule.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.wenku.imageloadservicecomponent.GlideImageLoader;
import com.baidu.wenku.paymentmodule.R;
import com.baidu.wenku.paymentmodule.model.bean.GoodsImage;
import com.baidu.wenku.paymentmodule.view.listener.GiveVoucherWidgetListener;

public class GiveVoucherWidget extends FrameLayout {
    public GiveVoucherWidgetListener listener;
    public CountDownTimer mCountDownTimer;
    public TextView voucherCountText;
    public GoodsImage voucherInfo;

    public GiveVoucherWidget(Context context) {
        super(context);
        initView(context);
    }

    public GiveVoucherWidget(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    public GiveVoucherWidget(Context context, GoodsImage goodsImage) {
        super(context);
        // The field is set before initView, since initView reads it to choose the layout.
        this.voucherInfo = goodsImage;
        initView(context);
    }

    private void initView(Context context) {
        View view;
        LayoutInflater from = LayoutInflater.from(context);
        // A null GoodsImage or an empty image URL selects the plain layout, and no colors or image
        // are applied.
        if (this.voucherInfo == null || TextUtils.isEmpty(this.voucherInfo.imgUrl)) {
            view = from.inflate(R.layout.payment_send_voucher, this, true);
        } else {
            view = from.inflate(R.layout.payment_send_voucher_new, this, true);
            TextView textView = (TextView) view.findViewById(R.id.tv_countdown);
            TextView textView2 = (TextView) view.findViewById(R.id.tv_last);
            // When set, thumbnailUrl must hold a color string such as "#FF8800", since
            // Color.parseColor throws on anything else.
            if (!TextUtils.isEmpty(this.voucherInfo.thumbnailUrl)) {
                textView.setTextColor(Color.parseColor(this.voucherInfo.thumbnailUrl));
                textView2.setTextColor(Color.parseColor(this.voucherInfo.thumbnailUrl));
            }
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_voucher_bg);
            if (!TextUtils.isEmpty(this.voucherInfo.imgUrl)) {
                // The image loads asynchronously into the background view, with 0 passed as the
                // placeholder resource.
                GlideImageLoader.getInstance().loadImageWithResPlaceholder(context, this.voucherInfo.imgUrl, 0, imageView);
            }
        }
        View findViewById = view.findViewById(R.id.payment_give_voucher_btn_click);
        this.voucherCountText = (TextView) view.findViewById(R.id.tv_num);
        // previewUrl is parsed as a color the same way in both layouts, so a non-empty value that
        // is not a color string throws here.
        if (this.voucherInfo != null && !TextUtils.isEmpty(this.voucherInfo.previewUrl)) {
            this.voucherCountText.setTextColor(Color.parseColor(this.voucherInfo.previewUrl));
        }
        findViewById.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view2) {
                if (GiveVoucherWidget.this.listener != null) {
                    GiveVoucherWidget.this.listener.onGiveClick();
                }
            }
        });
        view.findViewById(R.id.payment_give_voucher_close).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view2) {
                if (GiveVoucherWidget.this.listener != null) {
                    GiveVoucherWidget.this.listener.onCancel();
                }
            }
        });
    }

    public void setGiveVoucherWidgetListener(GiveVoucherWidgetListener giveVoucherWidgetListener) {
        this.listener = giveVoucherWidgetListener;
    }

    public void startCountDown() {
        // The timer is built once and kept for reuse until stopCountDown clears it.
        if (this.mCountDownTimer == null) {
            // 30 second countdown, ticking once per second; cancels when it runs out
            this.mCountDownTimer = new CountDownTimer(30000, 1000L) {
                @Override // android.os.CountDownTimer
                public void onTick(long j) {
                    if (GiveVoucherWidget.this.voucherCountText != null) {
                        // j is milliseconds left, and integer division drops the fraction, so
                        // 29,400 ms shows "29".
                        GiveVoucherWidget.this.voucherCountText.setText((j / 1000) + "");
                    }
                }

                @Override // android.os.CountDownTimer
                public void onFinish() {
                    if (GiveVoucherWidget.this.listener != null) {
                        GiveVoucherWidget.this.listener.onCancel();
                    }
                }
            };
        }
        // Cancelling before start makes a repeated call restart the count from the full 30 seconds
        // instead of running a second schedule alongside the first.
        this.mCountDownTimer.cancel();
        this.mCountDownTimer.start();
    }

    public void stopCountDown() {
        if (this.mCountDownTimer != null) {
            this.mCountDownTimer.cancel();
            // Clearing the field makes the next startCountDown build a new timer.
            this.mCountDownTimer = null;
        }
    }
}
