/*
 * Pull-down layer that hosts a web page fragment under a tip text, an up button and a cover view,
 * and reacts to drag distance and to state changes routed through LayerLayout. A caller first
 * passes a host fragment and a URL to rigisterShowUrl, which installs the web fragment whose web
 * view and root are then exposed for scrolling and scaling. onPull fades the tip and reports
 * progress to the state listener. Reaching EXPEND hides the tip and the cover and slides the up
 * button in, while RESET restores them. The shared arrived flag stops onPull from showing the tip
 * again once expanded.
 */
package com.baidu.wenku.mt.main.view.pullextend;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.h5module.hades.view.fragment.CommonHadesH5Fragment;
import com.baidu.wenku.mt.R;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

import component.toolkit.utils.CommonFunctionUtils;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;

public class BotLayerView extends LayerLayout {
    public View upView;
    /**
     * Drag distance of 100dp in pixels below which the tip stays hidden; three times this value is
     * also the range over which the fades run.
     */
    public int hintOffset;
    /**
     * Extra drag past hintOffset, 60dp in pixels, at which the tip switches from the pull text to
     * the release text.
     */
    public float releaseOffset;
    /**
     * Height in pixels the layer is sized to; it starts as the screen height and restListSize
     * replaces it.
     */
    public float listHeight;
    public CommonHadesH5Fragment webFragment;
    public TextView topTipText;
    /**
     * True from EXPEND until the next reset; while it is set, onPull leaves the tip hidden.
     */
    public boolean arrived;
    public View containerCover;

    public BotLayerView(Context context) {
        super(context);
        hintOffset = DeviceInfoUtils.dp2px(100f);
        releaseOffset = DeviceInfoUtils.dp2px(60f);
        arrived = false;
        init();
    }

    public BotLayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        hintOffset = DeviceInfoUtils.dp2px(100f);
        releaseOffset = DeviceInfoUtils.dp2px(60f);
        arrived = false;
        init();
    }

    private void init() {
        listHeight = getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    public void restListSize(int listSize) {
        super.restListSize(listSize);
        this.listHeight = (float) listSize;
        // The size is applied on the next global layout rather than at once, and the listener
        // removes itself so it runs once per call; this relies on layout params being present by
        // that pass.
        final ViewTreeObserver observer = getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewGroup.LayoutParams lp = getLayoutParams();
                lp.height = (int) listHeight;
                BotLayerView.this.setLayoutParams(lp);
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @Override
    public void bindView(View content) {
        topTipText = (TextView) findViewById(R.id.bot_layer_top_tip_tv);
        upView = findViewById(R.id.bot_layer_up_view);
        containerCover = findViewById(R.id.bot_layer_container_cover);
        upView.setOnClickListener(this::onUpViewClick);
    }

    private void onUpViewClick(View view) {
        clickReset();
    }

    /**
     * Replaces whatever is in the layer container of the host's child fragment manager with a new
     * web fragment for path, and does nothing if the host is not added. Each call creates a new
     * fragment, so the getters below return the latest one. commitAllowingStateLoss lets the
     * commit run after state is saved, at the cost of the change possibly being lost on restore.
     */
    public void rigisterShowUrl(Fragment fragment, String path) {
        if (!fragment.isAdded()) return;
        FragmentManager childManager = fragment.getChildFragmentManager();
        FragmentTransaction transaction = childManager.beginTransaction();
        webFragment = new CommonHadesH5Fragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", path);
        bundle.putString("from_type", "MainPullView");
        CommonFunctionUtils.parseUrl(bundle, "url");
        webFragment.setArguments(bundle);
        transaction.replace(R.id.bot_layer_container, webFragment, "FRAGMENT_TAG");
        transaction.commitAllowingStateLoss();
    }

    @Override
    public View getFgChildScrollView() {
        // Null until rigisterShowUrl has run.
        if (webFragment != null) {
            return webFragment.getWebView();
        }
        return null;
    }

    @Override
    public View getFgViewRoot() {
        if (webFragment != null) {
            return webFragment.getViewRoot();
        }
        return null;
    }

    @Override
    public View getUpView() {
        return upView;
    }

    @Override
    public void scaleViewRoot(float posProgress) {
        if (webFragment == null || webFragment.getViewRoot() == null) return;
        webFragment.getViewRoot().setScaleX(posProgress);
        webFragment.getViewRoot().setScaleY(posProgress);
    }

    @Override
    public View createLoadingView(Context context, AttributeSet attrs) {
        return LayoutInflater.from(context).inflate(R.layout.bot_layer_layout, null);
    }

    @Override
    public int getContentHeight() {
        // 160dp in pixels, the hint distance plus the release distance.
        return (int) (releaseOffset + hintOffset);
    }

    @Override
    public int getListSize() {
        return (int) listHeight;
    }

    @Override
    public void onReset() {
        arrived = false;
        if (topTipText != null) {
            topTipText.setVisibility(VISIBLE);
            topTipText.setAlpha(1.0f);
        }
        if (containerCover != null) {
            containerCover.setVisibility(VISIBLE);
        }
        if (webFragment != null) {
            webFragment.scrollToTop();
        }
        if (upView != null) {
            upView.setVisibility(GONE);
        }
        if (mStateLayout != null) {
            mStateLayout.onState(State.RESET);
        }
    }

    @Override
    public void onArrivedListHeight() {
        CtjManager.getInstance().addAct("50417");
        arrived = true;
        if (topTipText != null) {
            topTipText.setVisibility(INVISIBLE);
        }
        if (upView != null) {
            upView.setAlpha(1.0f);
        }
        if (containerCover != null) {
            containerCover.setVisibility(GONE);
        }
        if (mStateLayout != null) {
            mStateLayout.onState(State.EXPEND);
            // The up view only slides in when a state listener is set.
            showUpView();
        }
    }

    private void showUpView() {
        if (upView == null) {
            return;
        }
        // Visible means it was already shown since the last reset, so the slide is not restarted.
        if (upView.getVisibility() == View.VISIBLE) {
            return;
        }
        upView.setVisibility(View.VISIBLE);
        // Slides from one own height below its place up into place over 200 ms.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        translateAnimation.setDuration(200);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                upView.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        upView.startAnimation(translateAnimation);
    }

    @Override
    public void onPull(int heightOfCurrent) {
        LogUtils2.d("-------------onPull---offset:" + heightOfCurrent);
        if (topTipText == null) return;

        // Fades the tip in over three hint distances, e.g. 150dp of drag gives alpha 0.5; past
        // 300dp the last value set is kept.
        float alphaProgress = (Math.abs(heightOfCurrent)) / (float) (hintOffset * 3);
        if (alphaProgress <= 1) {
            topTipText.setAlpha(alphaProgress);
        }

        // Below the hint distance the listener gets scale 0 together with the raw height.
        if (heightOfCurrent < hintOffset) {
            topTipText.setVisibility(INVISIBLE);
            if (mStateLayout != null) {
                mStateLayout.onPull(0, heightOfCurrent);
            }
            return;
        }
        // Beyond it, e.g. a 130dp drag gives pureOffset 30dp, reported with the full height of
        // 130dp.
        int pureOffset = heightOfCurrent - hintOffset;
        if (mStateLayout != null) {
            mStateLayout.onPull(pureOffset, pureOffset + hintOffset);
        }
        // Once expanded, the alpha set above stays and the text is left unchanged.
        if (arrived) return;
        topTipText.setVisibility(VISIBLE);

        // pureOffset is never negative here; 30dp / 60dp = 0.5 shows the pull text at alpha 0.5,
        // while 70dp gives more than 1 and shows the release text fully opaque.
        float posProgress = Math.abs(pureOffset) / releaseOffset;
        if (posProgress <= 1) {
            topTipText.setText("下拉展开");
            topTipText.setAlpha(posProgress);
        } else {
            topTipText.setText("松手进入");
            topTipText.setAlpha(1);
        }
    }

    @Override
    public void onUpPull(int pureHeight) {
        // Clamped to 0..1 over three hint distances, e.g. 150dp gives 0.5, so the up view is half
        // transparent and the cover is half opaque.
        float progress = pureHeight / (float) (hintOffset * 3);
        if (progress > 1) {
            progress = 1;
        }
        if (progress < 0) {
            progress = 0;
        }
        if (upView != null) {
            upView.setAlpha(1 - progress);
        }
        // At full progress the cover keeps its last visibility and alpha.
        if (progress < 1) {
            if (containerCover != null) {
                containerCover.setVisibility(VISIBLE);
                containerCover.setAlpha(progress);
            }
        }
    }

    @Override
    public void clickReset() {
        if (mResetLayout != null) {
            mResetLayout.onResetClicked();
        }
        if (upView != null) {
            upView.setAlpha(0);
        }
    }

}
