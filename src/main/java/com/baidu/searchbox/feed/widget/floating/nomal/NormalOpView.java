/*
 * Shows a floating operation image with an optional close button and a tip panel, all driven by a
 * NormalOpInfo. bindData stores the info and redraws the view, and night-mode changes while the
 * view is attached redraw it from the same stored info. Tapping the image toggles the tip content
 * under the "pic" tag. Tapping close hides the view and reports the close through
 * FloatingOpActions.
 */
package com.baidu.searchbox.feed.widget.floating.nomal;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.baidu.searchbox.feed.core.R;
import com.baidu.searchbox.feed.template.FeedDraweeView;
import com.baidu.searchbox.feed.util.FeedUtils;
import com.baidu.searchbox.feed.widget.floating.action.FloatingOpActions;
import com.baidu.searchbox.feed.widget.floating.base.FloatingOperationView;
import com.baidu.searchbox.feed.widget.floating.base.OperationTipView;
import com.baidu.searchbox.skin.NightModeHelper;
import com.baidu.searchbox.skin.callback.NightModeChangeListener;
import com.baidu.searchbox.widget.touch.TouchAreaExpander;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;

/**
 * ClassName : NormalOpView
 *
 * @PackageName : com.baidu.searchbox.feed.widget.floating.nomal
 */

public class NormalOpView extends FloatingOperationView {

    /**
     * Set by initView. updateUI returns early while this or the close button is null.
     */
    public FeedDraweeView imageView;
    public ImageView closeButton;
    /**
     * The last bound info. It is null until bindData is called, and updateUI does nothing until
     * then.
     */
    public NormalOpInfo opData;

    public NormalOpView(Context context) {
        super(context);
        // initView looks up children with findViewById, so the layout must already be inflated
        // when super(context) returns. initListener then uses the views it found.
        initView();
        initListener();
    }

    private void initView() {

        imageView = (FeedDraweeView) findViewById(R.id.op_normal_img);
        closeButton = (ImageView) findViewById(R.id.op_normal_close);
        // The close button's tap area is enlarged by this padding inside this view, so the small
        // icon is easier to hit.
        int buttonPadding = getResources().getDimensionPixelSize(R.dimen.dimens_5dp);
        TouchAreaExpander.expandTouchArea(this, closeButton, buttonPadding);
    }

    private void initListener() {
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleContent("pic");
            }
        });
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides this view first, then reports the close to FloatingOpActions, once for
                // this instance and once in general.
                NormalOpView.this.setVisibility(View.GONE);
                FloatingOpActions.handleViewClosed(NormalOpView.this);
                FloatingOpActions.handleClosed();
            }
        });
    }

    @Override
    public void initInflate(LayoutInflater inflater) {
        inflater.inflate(R.layout.landing_page_op_normal_view, this);
    }

    @Override
    public void initTipView() {
        mTipView = (OperationTipView) findViewById(R.id.op_tip_view);
    }

    /**
     * 绑定数据
     *
     * @param opData NormalOpInfo
     */
    public void bindData(NormalOpInfo opData) {
        this.opData = opData;
        updateUI();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The subscription is keyed by this view and is removed in onDetachedFromWindow, so the
        // view redraws on theme changes only while it is attached.
        NightModeHelper.subscribeNightModeChangedEvent(this, new NightModeChangeListener() {
            @Override
            public void onNightModeChanged(boolean bIsNightMode) {
                updateUI();
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        NightModeHelper.unsubscribeNightModeChangedEvent(this);
    }

    @Override
    public void onDestroy() {

    }

    private void updateUI() {
        // Guards against a night-mode event arriving before bindData, or against views that were
        // not found.
        if (opData == null || closeButton == null || imageView == null) {
            return;
        }
        Resources resources = getResources();
        // The close background is read again on every redraw, so a night-mode change replaces it
        // as well.
        Drawable closeBg = resources.getDrawable(R.drawable.landing_op_float_close);
        closeButton.setBackground(closeBg);
        if (opData.showClose) {
            closeButton.setVisibility(View.VISIBLE);
        } else {
            closeButton.setVisibility(View.GONE);
        }
        // A GIF needs a Fresco controller with autoplay so the animation starts by itself. Other
        // images go through loadImage.
        if (opData.isGif) {
            Uri gifUri = FeedUtils.getUri(opData.imageUrl);
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setUri(gifUri).setAutoPlayAnimations(true).build();
            imageView.setPlaceHolderWithSelfFlag().setController(controller);
        } else {
            imageView.setPlaceHolderWithSelfFlag().loadImage(opData.imageUrl, null);
        }
        bindTipContent();
    }

    private void bindTipContent() {
        if (opData == null || mTipView == null) {
            return;
        }
        mTipView.updateUI(opData.tipTitle, opData.tipContent, opData.btnText);
        // The "pic" tag matches the one in the image click handler. No stage number is passed
        // here.
        mTipView.bindTipData("pic", opData.tipData, null);
    }

}
