/*
 * Builds the picture used when sharing a sign-in. The constructors inflate a layout and keep
 * references to its parts. setData loads a background image from a URL and writes today's date and
 * weekday, taken from DateTimeUtil, into two text views. It returns the view itself so the call
 * can be chained after construction.
 */
package com.baidu.wenku.usercenter.signin.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.imageloadservicecomponent.widget.WKImageView;
import com.baidu.wenku.uniformcomponent.model.DayOfWeekNormalizer;
import com.baidu.wenku.uniformcomponent.utils.DateTimeUtil;
import com.baidu.wenku.usercenter.R;

public class SignImageShareView extends RelativeLayout implements View.OnClickListener {
    public View everySignRoot;
    public RectAngleLayout everySignContainer;
    public WKImageView checkBgImage;
    public WKTextView yearView;
    public WKTextView weeklyView;
    public ImageView shareIcon;
    public ImageView shareImage;


    public SignImageShareView(Context context) {
        super(context);
        initView(context);
    }

    public SignImageShareView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignImageShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_sign_image_share, this, true);
        everySignRoot = findViewById(R.id.every_sign_root);
        everySignContainer = (RectAngleLayout) findViewById(R.id.container_every_sign);
        checkBgImage = (WKImageView) findViewById(R.id.iv_sign_check_bg);
        yearView = (WKTextView) findViewById(R.id.tv_year);
        weeklyView = (WKTextView) findViewById(R.id.tv_weekly);
        shareIcon = (ImageView) findViewById(R.id.iv_share_icon);
        shareImage = (ImageView) findViewById(R.id.iv_share);
    }

    /**
     * A null or empty URL leaves the whole view unchanged, including the date texts.
     */
    public SignImageShareView setData(String checkBgUrl) {
        if (TextUtils.isEmpty(checkBgUrl))
            return this;

        // Each null check skips a part whose view was not found in the inflated layout.
        if (checkBgImage != null)
            checkBgImage.showWithCoverId(checkBgUrl, 5);

        if (yearView != null && weeklyView != null) {
            DayOfWeekNormalizer weekDate = DateTimeUtil.getCurrentWeekDate();
            // If DateTimeUtil returns null, both date views keep their current text.
            if (weekDate != null) {
                // The day comes before the month and the text ends with a dot; day 5 and month 8
                // give "5/8.".
                yearView.setText(weekDate.day + "/" + weekDate.month + ".");
                weeklyView.setText(weekDate.weekday);
            }
        }

        return this;
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}
