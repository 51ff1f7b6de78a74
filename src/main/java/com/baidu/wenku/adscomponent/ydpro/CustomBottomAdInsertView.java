/*
 * Inflates a bottom ad layout into this view and fills it with a title and bitmap, choosing
 * between a compact image-with-description layout and a full-size image. The constructors inflate
 * the layout and attach the close icon's click listener. updateView applies its changes on the UI
 * thread. A tap on the close icon clears the view's own click listener and then hands off to the
 * base class through onAdClose. Page changes go to the base class and are also counted here.
 */
package com.baidu.wenku.adscomponent.ydpro;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.wenku.adscomponent.R;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

public class CustomBottomAdInsertView extends CustomBottomAdBaseView implements View.OnClickListener {
    private ImageView adImage;
    private View adDescContainer;
    private WKTextView titleText;
    private View contentContainer;
    private ImageView closeIcon;
    private int pageChangeCount = 0;

    public CustomBottomAdInsertView(Context context) {
        super(context);
        initView();
    }

    public CustomBottomAdInsertView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    /**
     * Without a context nothing is inflated, so every child field stays null. updateView guards
     * against this through adImage, and no close listener is attached.
     */
    public void initView() {
        if (null == getContext()) {
            return;
        }
        View.inflate(getContext(), R.layout.layout_bottom_ad, this);
        adImage = (ImageView) findViewById(R.id.iv_ad_image_view);
        adDescContainer = findViewById(R.id.iv_ad_desc_container);
        titleText = (WKTextView) findViewById(R.id.tv_ad_title_text);
        contentContainer = findViewById(R.id.reader_bottom_ad_content_container);
        closeIcon = (ImageView) findViewById(R.id.iv_close_ad_icon);
        setListener();
    }

    private void setListener() {
        closeIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Only the close icon registers this listener, so any other view is ignored.
        if (v.equals(closeIcon)) {
            closeAd();
        }
    }

    @Override
    public void updateView(final String title, final Bitmap bitmap, final boolean showAdDesc) {
        // Inflation was skipped, so no child view exists to update.
        if (null == adImage) {
            return;
        }
        // Posting to the image view runs the update on the UI thread. An empty or null title
        // leaves the previous title text in place.
        adImage.post(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(title)) {
                    titleText.setText(title);
                }
                adImage.setImageBitmap(bitmap);
                if (showAdDesc) {
                    // The image gets a fixed 90 by 60 dp size and shares the row with the visible
                    // description container.
                    adImage.setLayoutParams(new LinearLayout.LayoutParams(DeviceInfoUtils.dp2px(ServiceLocator.getInstance().getAppService().getAppContext(), 90.0f), DeviceInfoUtils.dp2px(ServiceLocator.getInstance().getAppService().getAppContext(), 60.0f)));
                    adDescContainer.setVisibility(View.VISIBLE);
                    closeIcon.setPadding(0, 0, 0, 0);
                    closeIcon.setImageResource(R.drawable.ic_reader_new_ad_close);
                } else {
                    // Without the description the image fills its
                    // container.
                    adImage.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                    adDescContainer.setVisibility(View.GONE);
                    // Each branch sets the padding explicitly because a later call may switch
                    // modes; the other branch resets it to zero.
                    int padding = DeviceInfoUtils.dp2px(ServiceLocator.getInstance().getAppService().getAppContext(), 7.0f);
                    closeIcon.setPadding(padding, padding, padding, padding);
                    closeIcon.setImageResource(R.drawable.ic_reader_new_ad_close);
                }
                // Both branches end with the content and close icon shown, so the ad becomes
                // visible after its first update.
                contentContainer.setVisibility(View.VISIBLE);
                closeIcon.setVisibility(View.VISIBLE);
                requestLayout();
            }
        });
    }

    @Override
    public void readerPageChanged() {
        super.readerPageChanged();
        // The count starts at zero, rises after the base class handles the change and is never
        // reset here.
        pageChangeCount++;
    }

    private void closeAd() {
        // Calling the superclass setter bypasses any override and stops later taps on the whole
        // view from acting on the closed ad.
        super.setOnClickListener(null);
        onAdClose();

    }


    @Override
    public void onDestroy() {
    }

    /**
     * Every callback of this Animator listener has an empty body.
     */
    class MyAnimListener implements Animator.AnimatorListener {

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {

        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }
}
