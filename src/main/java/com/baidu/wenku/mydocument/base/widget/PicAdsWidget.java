/*
 * Shows a picture ad in a RelativeLayout and handles taps on its image and close button. show
 * accepts a non-alert ad, loads its image, and makes the widget visible only once the bitmap
 * arrives, sizing the image to the bitmap's aspect ratio; hide collapses everything. The stored ad
 * and the page type set through setFromType are shared with onClick, which either opens an .apk
 * address or records a statistics event for that page.
 */
package com.baidu.wenku.mydocument.base.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.wenku.adscomponent.model.ads.AdsInfoParser;
import com.baidu.wenku.adscomponent.model.ads.BaseAd;
import com.baidu.wenku.adscomponent.model.ads.PicAd;
import com.baidu.wenku.base.view.widget.WKButton;
import com.baidu.wenku.imageloadservicecomponent.ScaledBitmapImageViewTarget;
import com.baidu.wenku.imageloadservicecomponent.widget.WKImageView;
import com.baidu.wenku.mtjservicecomponent.StatisticsApi;
import com.baidu.wenku.mydocument.R;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.bumptech.glide.request.transition.Transition;

public class PicAdsWidget extends RelativeLayout implements View.OnClickListener {

    public WKImageView adImage;
    public WKButton closeButton;
    public PicAd adsInfo;
    public Context mContext;

    /**
     * The page the widget is shown on, used only to pick the click statistics event; the default 0
     * matches no constant and is counted as an unknown page.
     */
    public int fromType = 0;
    public static final int FROM_PAGE_MY_WENKU = 1;
    public static final int FROM_PAGE_SETTING = 2;
    public static final int FROM_PAGE_YUEDU = 3;

    public PicAdsWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        View layout = LayoutInflater.from(context).inflate(R.layout.md_widget_pic_ads, this, true);
        adImage = layout.findViewById(R.id.iv_ads);
        closeButton = layout.findViewById(R.id.btn_close);
        adImage.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public void show(BaseAd ad) {
        // Null and ALERT ads are ignored; any other ad must be a PicAd or the cast throws
        // ClassCastException.
        if (ad != null && ad.adsType != AdsInfoParser.AdsType.ALERT) {
            adsInfo = (PicAd) ad;
            // An ad with no jumpUrl is dropped before it is marked shown; jumpUrl is also the
            // address the image is loaded from.
            if (TextUtils.isEmpty(adsInfo.jumpUrl))
                return;
            adsInfo.shown = true;
            if (adsInfo.adsPosition == AdsInfoParser.AdsPosition.READER) {
                closeButton.setVisibility(View.VISIBLE);
            }
            adImage.show(adsInfo.jumpUrl, new ScaledBitmapImageViewTarget(adImage) {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                    if (adImage != null) {
                        PicAdsWidget.this.setVisibility(View.VISIBLE);
                        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) adImage.getLayoutParams();
                        // Keeps the bitmap's aspect ratio at the view's current width, multiplying
                        // before the integer division: width 720 with a 600x300 bitmap gives
                        // 720*300/600 = 360.
                        param.height = adImage.getWidth() * resource.getHeight() / resource.getWidth();
                        adImage.setLayoutParams(param);
                    }
                    super.onResourceReady(resource, glideAnimation);
                }
            });
        }
    }

    public void hide() {
        adImage.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);
        PicAdsWidget.this.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_close) {
            hide();
            StatisticsApi.onEventByResId("yuedu_promot", R.string.stat_myyuedu_close_promot);
        } else if (id == R.id.iv_ads) {
            // Only a non-empty apkUrl makes the image react; taps on ads without one are ignored.
            if (adsInfo != null && !TextUtils.isEmpty(adsInfo.apkUrl)) {
                // Addresses ending in .apk are handed to the system with ACTION_VIEW; any
                // exception, such as no activity being able to handle the intent, is logged
                // instead of thrown.
                if (adsInfo.apkUrl.endsWith(".apk")) {
                    Uri uri;
                    Intent intent;
                    try {
                        uri = Uri.parse(adsInfo.apkUrl);
                        intent = new Intent(Intent.ACTION_VIEW, uri);
                        mContext.startActivity(intent);
                    } catch (Exception e) {
                        LogUtils2.e(e.getMessage());
                    }
                } else {
                    // Other addresses open nothing here; the tap is only counted under the event
                    // chosen by fromType.
                    switch (fromType) {
                        case FROM_PAGE_MY_WENKU:
                            StatisticsApi.onEventByResId("yuedu_promot", R.string.stat_myyuedu_promot);
                            break;
                        case FROM_PAGE_SETTING:
                            StatisticsApi.onEventByResId("yuedu_promot", R.string.stat_setting_promot);
                            break;
                        case FROM_PAGE_YUEDU:
                            StatisticsApi.onEventByResId("yuedu_promot", R.string.stat_myyuedu_click_promot);
                            break;
                        default:
                            StatisticsApi.onEventByResId("yuedu_promot", R.string.stat_unknow_page);
                            break;
                    }
                }
            }
        }
    }
}
