/*
 * Shows a full-width, transparent dialog about an expiring VIP membership, built from a
 * CommonDialogEntity.DataEntity. onCreate inflates the layout, attaches one shared click listener
 * to both buttons, then calls bindContents. bindContents takes the first content entry, stores its
 * cmd as the click route and loads its image into the background view in the background. Only a
 * successful load runs refreshView on the UI thread, which fills in the description and the
 * countdown. A failed load or missing data dismisses the dialog.
 */
package com.baidu.wenku.uniformcomponent.ui.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.wenku.uniformcomponent.R;
import com.baidu.wenku.uniformcomponent.model.CommonDialogEntity;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.List;

public class VipExpireDialog extends AlertDialog {
    public CommonDialogEntity.DataEntity dataEntity;
    public ImageView picBg;
    public View openVipBtn;
    public View closeBtn;
    public String mClickRouter;
    public Activity mActivity;
    public TextView expireTimeText;
    public TextView expireDecText;

    public VipExpireDialog(Activity activity, CommonDialogEntity.DataEntity data) {
        super(activity, R.style.TransparentDialog);
        dataEntity = data;
        mActivity = activity;
    }

    /**
     * Leaves mActivity null, and refreshView, onError and the open-button route all read
     * mActivity.
     */
    public VipExpireDialog(Context context, int themeResId, CommonDialogEntity.DataEntity data) {
        super(context, themeResId);
        dataEntity = data;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog spans the screen width and wraps its height. The transparent window
        // background leaves only the layout's own drawing visible.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_vip_expired);
        picBg = (ImageView) findViewById(R.id.dialog_pic_bg);
        openVipBtn = findViewById(R.id.btn_open_vip);
        closeBtn = findViewById(R.id.close_btn);
        expireTimeText = (TextView) findViewById(R.id.tv_vip_expired_time);
        expireDecText = (TextView) findViewById(R.id.tv_vip_expired_dec);

        openVipBtn.setOnClickListener(mOnClickListener);
        closeBtn.setOnClickListener(mOnClickListener);
        bindContents();
    }

    public View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            int viewId = view.getId();
            if (viewId == R.id.close_btn) {//关闭
                dismiss();
            } else if (viewId == R.id.btn_open_vip) {//开通vip
                // Routing happens only when the bg_img entry supplied a non-empty cmd. Both
                // branches then dismiss.
                if (TextUtils.isEmpty(mClickRouter) == false) {
                    ServiceLocator.getInstance().getAppService().route(mActivity, mClickRouter);
                }
                dismiss();
            }
        }
    };

    private void bindContents() {
        // Missing data closes the dialog as soon as show() has completed.
        if (dataEntity == null || dataEntity.contents == null || dataEntity.mExpireVip == null) {
            getWindow().getDecorView().post(new Runnable() {

                @Override
                public void run() {
                    dismiss();
                }
            });
            return;
        }
        List<CommonDialogEntity.DataEntity.ContentsEntity> contentsEntityList = dataEntity.contents;
        if (contentsEntityList.size() > 0) {
            CommonDialogEntity.DataEntity.ContentsEntity contentsEntity = contentsEntityList.get(0);
            // Only a first entry keyed "bg_img" is used. An empty list or any other key leaves the
            // layout's default content showing, with no route and no countdown.
            if (!TextUtils.isEmpty(contentsEntity.key) && "bg_img".equals(contentsEntity.key)) {
                mClickRouter = contentsEntity.cmd;
                ServiceLocator.getInstance().getImageLoadService().loadImage(picBg, contentsEntity.content, new ResultCallback() {

                    @Override
                    public void onSuccess(int code, Object oj) {
                        // The views are updated inside a task posted to the UI thread, so the
                        // update does not depend on which thread the image loader calls back on.
                        TaskExecutor2.runTaskOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                refreshView();
                            }
                        });
                    }

                    @Override
                    public void onError(int code, Object oj) {
                        TaskExecutor2.runTaskOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // The dismiss is skipped when no activity was given or the
                                // activity is already finishing.
                                if (mActivity != null && !mActivity.isFinishing()) {
                                    dismiss();
                                }
                            }
                        });
                    }
                });
            }
        }
    }

    private void refreshView() {
        try {
            int discountNum = dataEntity.mExpireVip.ticketNum;
            long expiredTime = dataEntity.mExpireVip.limitTime;
            // limitTime is read as seconds. For example, 90061 gives day 1 and a remainder of
            // 3661, so hour 1. Minute takes 90061 minus 25 whole hours (90000), leaving 61, so
            // minute 1. The long division already truncates before Math.floor runs.
            int day = (int) Math.floor(expiredTime / (24 * 60 * 60));
            int hour = (int) Math.floor((expiredTime - (day * 24 * 60 * 60)) / 3600);
            int minute = (int) Math.floor((expiredTime - ((int) Math.floor(expiredTime / 3600) * 60 * 60)) / 60);
            // The format string receives the ticket count and the literal "30", and both are then
            // highlighted.
            String expireDec = String.format(mActivity.getString(R.string.vip_expire_dialog_dec), discountNum + "", "30");
            expireDecText.setVisibility(View.VISIBLE);
            setHighlightedText(expireDecText, expireDec, discountNum + "", "30");

            //设置过期时间
            StringBuilder strBuilder = new StringBuilder();
            if (day > 0) {
                strBuilder.append(day + "天");
            }
            // Hours and minutes are zero-padded to two digits, and the day part appears only when
            // it is positive. For example, 3661 seconds gives "01小时01分钟后结束".
            String h = String.format("%02d", hour) + "小时";
            String m = String.format("%02d", minute) + "分钟";
            strBuilder.append(h).append(m).append("后结束");

            expireTimeText.setText(strBuilder.toString());
        } catch (Exception e) {
            // Any exception here, such as a null mActivity, closes the dialog instead of leaving
            // partial text.
            e.printStackTrace();
            dismiss();
        }
    }

    /**
     * 描述:将指定文字标红.
     */
    private void setHighlightedText(TextView tv, String tvstring, String highlightStr, String extraStr) {
        // Only the first occurrence of each string is colored, so the ticket count must not appear
        // earlier in the text. If either string is missing, indexOf returns -1 and setSpan throws,
        // which refreshView catches and turns into a dismiss.
        int to = tvstring.indexOf(highlightStr);
        int form = to + highlightStr.length();

        SpannableStringBuilder spannableString = new SpannableStringBuilder(tvstring);
        if (!"".equals(extraStr) && extraStr != null) {
            int extraTo = tvstring.indexOf(extraStr);
            int extraForm = extraTo + extraStr.length();
            // With SPAN_EXCLUSIVE_INCLUSIVE, text inserted right after the span's end takes the
            // red color, but text inserted before its start does not.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#E31810")), extraTo, extraForm, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#E31810")), to, form, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv.setText(spannableString);
    }
}
