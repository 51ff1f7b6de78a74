/*
 * A bottom-gravity reader overlay that loads product info for a URL and shows it as a promotional
 * footer. On an HTTP 200 reply with status code 0, requestJDmallInfo fills in the image, brand,
 * name and goodsUrl. It then fades the wide footer in and posts hideFooterRunnable ten seconds
 * later; that runnable shrinks the wide footer and scales in a round compact version. The close
 * buttons slide their layout off to the left and clear the global jdMallEnabled flag, which makes
 * later requests return at once. The other clickable parts open goodsUrl through the scheme
 * router. Pending handler callbacks are dropped on detach.
 */
package com.baidu.wenku.bdreader.menu;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.bdreader.base.request.JDMallInfoRequest;
import com.baidu.wenku.imageloadservicecomponent.GlideImageLoader;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.readermodule.R;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformcomponent.utils.ViewClickUtils;
import com.baidu.xray.agent.instrument.XrayTraceInstrument;
import java.net.HttpURLConnection;

/**
 * 阅读器内京东View
 */

public class BDReaderJDView extends RelativeLayout {

    private TextView mallContentText;
    private TextView mallBrandText;
    private View footerMallLayout;
    private ImageView mallImageView;

    private View mallCloseButton;
    private View mallGoButton;

    private View mallCloseRoundButton;
    private ImageView mallImageRoundView;
    private View footerMallLayoutRight;

    /**
     * This is set only from a successful response; while it is null or empty, the go, image and
     * footer clicks do nothing.
     */
    private String goodsUrl;

    /**
     * This handler is bound to the main looper, so the delayed hide runs on the UI thread, where
     * views may be changed.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            XrayTraceInstrument.enterViewOnClick(this, v);
            int id = v.getId();
            if (id == R.id.mall_close) {
                slideOutView(footerMallLayout);
            } else if (id == R.id.mall_close_round) {
                slideOutView(footerMallLayoutRight);
            } else if (id == R.id.mall_go || id == R.id.mall_image_round_view
                    || id == R.id.ll_footer_mall_layout_top) {
                // This guard makes clicks before any product has loaded, or after a response
                // without goodsUrl, a no-op.
                if (!TextUtils.isEmpty(goodsUrl)) {
                    // goodsUrl is encoded and appended as the url query value.
                    String url = "bdwkst://student/operation?type=5&url=" + Uri.encode(goodsUrl);
                    BusinessServiceHub.getInstance().getSchemeRouter().openScheme((Activity) getContext(), url);
                }
            }
            XrayTraceInstrument.exitViewOnClick();
        }
    };

    private Runnable hideFooterRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtils2.d("-------------------hel-------执行消息");
            // The footer is hidden only when the context is an Activity that is not finishing; any
            // other context skips the animation.
            if (getContext() instanceof Activity) {
                if (((Activity) getContext()).isFinishing()) {
                    return;
                }
            } else {
                return;
            }
            animateOutFooter();
        }
    };

    public BDReaderJDView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        // Bottom gravity keeps the footer content at the bottom of this layout.
        setGravity(Gravity.BOTTOM);
    }

    private void slideOutView(final View view) {
        // Clearing this shared flag makes every later requestJDmallInfo call return early, so a
        // closed footer is not fetched again.
        WKConfig.getInstance().jdMallEnabled = false;
        int width = view.getMeasuredWidth();
        // The view is moved left by its own measured width, so it ends just past the left edge.
        // For example, a width of 300 gives translationX -300, over 800 ms.
        view.animate().translationX(-width).setDuration(800).setUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float result = (float) animation.getAnimatedValue();

                // The animated value is the fraction of the run, from 0 to 1, so 1.0 marks the end
                // frame, when the view is removed from layout.
                if (result == 1.0f) {
                    view.setVisibility(GONE);
                }
            }
        }).start();
        // The click handling is removed at once, not at the end of the animation, so the view
        // cannot be tapped while it slides out.
        view.setOnClickListener(null);
        view.setClickable(false);
    }

    private void animateOutFooter() {
        // If the footer was already closed or never shown, there is nothing to shrink.
        if(footerMallLayout.getVisibility() != VISIBLE) {
            return;
        }
        int height = footerMallLayout.getHeight();
        // Both pivots come from the height. For example, a height of 100 gives a pivot of (15,
        // 60), so the footer shrinks toward a point near its left side.
        footerMallLayout.setPivotX(height * 0.15f);
        footerMallLayout.setPivotY(height * 0.6f);

        footerMallLayout.animate().scaleX(0.0f).scaleY(0.0f).setDuration(500).setUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float result = (float) animation.getAnimatedValue();

                // When the shrink ends, the wide footer is removed and the round layout is shown,
                // starting at scale 0 and growing to full size about its centre over 300 ms.
                if (result == 1.0f) {
                    footerMallLayout.setVisibility(GONE);
                    footerMallLayout.setOnClickListener(null);
                    footerMallLayoutRight.setVisibility(VISIBLE);
                    footerMallLayoutRight.setScaleY(0.0f);
                    footerMallLayoutRight.setScaleX(0.0f);
                    footerMallLayoutRight.setPivotX(footerMallLayoutRight.getWidth()/2);
                    footerMallLayoutRight.setPivotY(footerMallLayoutRight.getHeight()/2);
                    footerMallLayoutRight.animate().scaleX(1.0f).scaleY(1.0f).setDuration(300).start();
                }
            }
        }).start();
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated with this view as its parent, so the lookups below search the
        // inflated children.
        inflater.inflate(R.layout.bdreader_menu_jd_view, this);
        footerMallLayout = findViewById(R.id.ll_footer_mall_layout_top);
        mallContentText = findViewById(R.id.mall_content_tv);
        mallBrandText = findViewById(R.id.mall_brand_tv);
        mallImageView = findViewById(R.id.mall_image_view);
        mallCloseButton = findViewById(R.id.mall_close);
        mallGoButton = findViewById(R.id.mall_go);
        mallCloseButton.setOnClickListener(clickListener);
        mallGoButton.setOnClickListener(clickListener);
        // The close button gets a larger touch area.
        ViewClickUtils.expandClickArea(mallCloseButton);

        mallCloseRoundButton = findViewById(R.id.mall_close_round);
        mallImageRoundView = findViewById(R.id.mall_image_round_view);
        footerMallLayoutRight = findViewById(R.id.ll_footer_mall_layout_top_r);
        mallImageRoundView.setOnClickListener(clickListener);
        mallCloseRoundButton.setOnClickListener(clickListener);
        // The wide footer itself is clickable and opens the product, in the same way as the go
        // button.
        footerMallLayout.setOnClickListener(clickListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null) {
            // Passing null removes every pending callback, including hideFooterRunnable, so the
            // hide animation cannot run after the view leaves the window.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 获取京东商品信息
     */
    public void requestJDmallInfo(String url) {
        // The request is skipped once a close button has turned the flag off.
        if(!WKConfig.getInstance().jdMallEnabled) {
            return;
        }
        JDMallInfoRequest jdGoodsRequest = new JDMallInfoRequest(url);
        HttpRequestManager.getInstance().getAsync(jdGoodsRequest.buildRequestUrl(), jdGoodsRequest.buildRequestParams(), (CodedCallback) new CodedCallback() {
            @Override
            public void onSuccess(final int statusCode, final String response) {
                // Any status other than 200 is ignored, and the view stays as it was.
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    try {
                        LogUtils2.d("------------------requestJDmallInfo------请求京东商城成功---------------");
                        JSONObject jsonObject = JSON.parseObject(response);
                        JSONObject statusObj = jsonObject.getJSONObject("status");
                        // Only a status object with code 0 fills the view; a missing status or any
                        // other code leaves it unchanged.
                        if (statusObj != null && statusObj.getIntValue("code") == 0) {

                            JSONObject dataObj = jsonObject.getJSONObject("data");

                            if(dataObj.containsKey("goodsCoverImg")) {
                                String imageUrl = dataObj.getString("goodsCoverImg");
                                if (!TextUtils.isEmpty(imageUrl)) {
                                    // The same image is loaded into both the wide and the round
                                    // layouts, so either one shows the product after the swap.
                                    GlideImageLoader.getInstance().loadImage(getContext(), imageUrl, mallImageView, false);
                                    GlideImageLoader.getInstance().loadImage(getContext(), imageUrl, mallImageRoundView, false);
                                }
                            }

                            if(dataObj.containsKey("brandName")) {
                                String brandName = dataObj.getString("brandName");
                                if (!TextUtils.isEmpty(brandName)) {
                                    mallBrandText.setText(brandName);
                                }
                            }

                            if(dataObj.containsKey("goodsName")) {
                                String goodsName = dataObj.getString("goodsName");
                                if(!TextUtils.isEmpty(goodsName)) {
                                    mallContentText.setText(goodsName);
                                }
                            }

                            if(dataObj.containsKey("goodsUrl")) {
                                goodsUrl = dataObj.getString("goodsUrl");
                            }

                            // The footer is made visible at alpha 0 and then faded to full opacity
                            // over 1000 ms.
                            footerMallLayout.setVisibility(View.VISIBLE);
                            footerMallLayout.setAlpha(0);
                            footerMallLayout.animate().alpha(1.0f).setDuration(1000).start();

                            // 10 * 1000 gives 10 000 ms, so the footer shrinks to the round form
                            // ten seconds after it appears.
                            handler.postDelayed(hideFooterRunnable, 10 * 1000);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Failures are ignored, and the view is left unchanged.
            @Override
            public void onFailure(int statusCode, String des) {

            }
        });
    }

}
