/*
 * Shows a dialog warning that a voucher is about to expire. onCreate inflates the layout, gives
 * both buttons one shared click listener, then loads a background image from the first content
 * entry of the supplied data. Only after that image loads does it fill in the price text, the
 * price image and a remaining-time line. If the data lacks contents or a voucher, the dialog
 * dismisses itself; if the image fails to load, it dismisses while the activity is still alive.
 * The open button routes to the URL taken from the background entry, then dismisses.
 */
package com.baidu.wenku.uniformcomponent.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.wenku.uniformcomponent.R;
import com.baidu.wenku.uniformcomponent.model.CommonDialogEntity;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

public class VoucherExpireDialog extends Dialog {
    public transient /* synthetic */ FieldHolder $fh;
    /**
     * Only the first constructor sets this. With the second constructor it stays null, so onError
     * never dismisses and routing receives a null activity.
     */
    public Activity mActivity;
    public TextView timeText;
    public TextView expiredDescText;
    public ImageView priceImage;
    public ImageView picBg;
    public View openVoucherBtn;
    public View closeBtn;
    public CommonDialogEntity.DataEntity dataEntity;
    /**
     * Set only when the first content entry has key "bg_img". Otherwise it stays null and the open
     * button just dismisses.
     */
    public String mRouterUrl;

    public VoucherExpireDialog(Activity activity, CommonDialogEntity.DataEntity data) {
        super(activity, R.style.TransparentDialog);
        this.dataEntity = data;
        mActivity = activity;
    }

    /**
     * Leaves mActivity null; see the note on that field.
     */
    public VoucherExpireDialog(Context context, int themeResId, CommonDialogEntity.DataEntity data) {
        super(context, themeResId);
        this.dataEntity = data;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_voucher_expired);
        picBg = (ImageView) findViewById(R.id.dialog_voucher_pic_bg);
        openVoucherBtn = findViewById(R.id.btn_open_voucher);
        closeBtn = findViewById(R.id.close_btn);
        timeText = (TextView) findViewById(R.id.tv_voucher_time);
        expiredDescText = (TextView) findViewById(R.id.tv_voucher_expired_dec);
        priceImage = (ImageView) findViewById(R.id.tv_voucher_price);
        openVoucherBtn.setOnClickListener(mOnClickListener);
        closeBtn.setOnClickListener(mOnClickListener);
        // Must run after the views are looked up, because it loads into picBg and its callbacks
        // update the text and image views.
        loadBackground();

    }

    private void loadBackground() {
        // A missing data object, contents list or voucher sends control to the else branch, which
        // closes the dialog.
        if (dataEntity != null && dataEntity.contents != null && dataEntity.voucher != null) {
            List<CommonDialogEntity.DataEntity.ContentsEntity> contentsEntities = dataEntity.contents;
            if (contentsEntities.size() > 0) {
                CommonDialogEntity.DataEntity.ContentsEntity bgContents = contentsEntities.get(0);
                // Only the first entry is checked. If its key is not "bg_img", nothing loads and
                // nothing dismisses, so the views keep their layout state.
                if (!TextUtils.isEmpty(bgContents.key)
                        && "bg_img".equals(bgContents.key)) {
                    mRouterUrl = bgContents.cmd;
                    ServiceLocator.getInstance().getImageLoadService()
                            .loadImage(picBg, bgContents.content, new ResultCallback() {
                                @Override
                                public void onSuccess(int status, Object uiResponse) {
                                    // The loader's callback thread is not fixed here, so view
                                    // updates are posted to the UI thread.
                                    TaskExecutor2.runTaskOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            refreshView();
                                        }
                                    });
                                }

                                @Override
                                public void onError(int errorCode, Object uiResponse) {
                                    TaskExecutor2.runTaskOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mActivity != null && !mActivity.isFinishing()) {
                                                dismiss();
                                            }
                                        }
                                    });
                                }
                            });
                }
            }
        } else {
            // The dismiss is posted to the decor view's queue rather than called directly, so it
            // runs after onCreate has returned.
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            });
        }
    }

    private void refreshView() {
        try {
            // 价格
            String price = dataEntity.voucher.price;
            // 剩余时间
            long remainTime = dataEntity.remainTime;
            // remainTime is treated as seconds, and integer division already truncates. For 90061:
            // days = 1; hours = (90061 - 86400) / 3600 = 1; minutes = (90061 - 25 * 3600) / 60 =
            // 1. The result is "剩余1天1小时1分".
            int days = (int) Math.floor(remainTime / (24 * 60 * 60));
            int hours = (int) Math.floor((remainTime - days * 24 * 60 * 60) / (60 * 60));
            // Minutes come from the whole hours in the total, not from days and hours, so the
            // result is the same leftover seconds divided by 60.
            int minutes = (int) Math.floor((remainTime - (int) Math.floor(remainTime / (60 * 60)) * 60 * 60) / 60);

            showPrice(price);

            StringBuilder sb = new StringBuilder();
            sb.append("剩余");
            // Holds the unit labels to colour. Each span is placed at the label's first occurrence
            // in timeStr, so the numbers keep the default colour.
            ArrayList<String> colorList = new ArrayList<>();
            colorList.add("剩余");
            // With zero days, the day part and its label are left out entirely, giving for example
            // "剩余3小时20分".
            if (days > 0) {
                sb.append(days);
                sb.append("天");
                colorList.add("天");
            }
            sb.append(hours).append("小时");
            colorList.add("小时");
            sb.append(minutes).append("分");
            colorList.add("分");

            String timeStr = sb.toString();

            SpannableStringBuilder style = new SpannableStringBuilder(timeStr);
            for (String tempStr : colorList) {
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#E698A1")),
                        timeStr.indexOf(tempStr), timeStr.indexOf(tempStr) + tempStr.length(),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            timeText.setVisibility(View.VISIBLE);
            timeText.setText(style);
        } catch (Exception e) {
            dismiss();
        }
    }

    /**
     * Field initialisers run before the constructor body, so this listener already exists when
     * onCreate attaches it.
     */
    public View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.close_btn) {
                dismiss();
            } else if (id == R.id.btn_open_voucher) {
                // Routes only for a non-empty URL, and dismisses in both cases.
                if (!TextUtils.isEmpty(mRouterUrl)) {
                    ServiceLocator.getInstance().getAppService().route(mActivity, mRouterUrl);
                }
                dismiss();
            }
        }
    };

    /**
     * The description text always shows the price. The image changes only for "3", "5", "10" or
     * "15"; any other value keeps the layout's default image.
     */
    private void showPrice(String price) {
        expiredDescText.setVisibility(View.VISIBLE);
        priceImage.setVisibility(View.VISIBLE);
        expiredDescText.setText("您有一张" + price + "元代金券即将过期");
        int priceId = 0;
        if ("3".equals(price)) {
            priceId = R.drawable.voucher_3;
        } else if ("5".equals(price)) {
            priceId = R.drawable.voucher_5;
        } else if ("10".equals(price)) {
            priceId = R.drawable.voucher_10;
        } else if ("15".equals(price)) {
            priceId = R.drawable.voucher_15;
        }
        if (priceId != 0) {
            priceImage.setImageResource(priceId);
        }
    }

}
