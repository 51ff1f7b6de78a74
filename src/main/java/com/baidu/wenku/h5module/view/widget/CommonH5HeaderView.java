/*
 * Implements a collapsible header for an H5 web page that shrinks from a tall card layout to a
 * compact title bar as the page scrolls. After setCardMode, a one-shot layout callback records the
 * full and minimum heights and builds the fortune "plus" animation. onScrollChanged and
 * releaseHeaderView then drive the header height through its layout params, and onMeasure and
 * onLayout turn the collapsed amount into card offset, card and title alpha, and a background
 * color blend. Button and title clicks are routed by view id to a HeaderBtnListener.
 */
package com.baidu.wenku.h5module.view.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.aspsine.irecyclerview.SimpleAnimatorListener;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.h5module.R;
import com.baidu.wenku.h5servicecomponent.component.WKHWebView;
import com.baidu.wenku.imageloadservicecomponent.widget.WKImageView;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.SystemUtil;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

public class CommonH5HeaderView extends FrameLayout implements WKHWebView.OnScrollChangedCallback {
    /**
     * Full header height, taken from the measured height in setCardMode's layout callback; it
     * stays 0 until that callback runs.
     */
    public int headerMaxHeight = 0;

    /**
     * Collapsed height: the title bar dimension plus statusHeight, so the bar still clears the top
     * padding.
     */
    public int headerMinHeight = 0;

    /**
     * Snap threshold for releaseHeaderView, halfway between the two heights; for example, max 600
     * and min 200 give 400.
     */
    private int midHeight = 0;

    /**
     * Height from the last layout, read during measure, so height updates that would not change
     * anything can be skipped.
     */
    private int layoutHeight = 0;

    /**
     * Status bar height used as top padding; it stays 0 below KitKat.
     */
    private int statusHeight = 0;

    /**
     * How far the header has collapsed, as headerMaxHeight minus the current measured height; 0
     * means fully expanded.
     */
    private int scrollOffset = 0;

    /**
     * Set only in setCardMode's layout callback; the measure and layout hooks treat a nonzero
     * value as the sign that card mode is ready.
     */
    private int cardRightEdge;

    /**
     * Collapse distance (max minus min), used as the divisor for the fade and color fractions in
     * onLayout.
     */
    private int scrollRange = 0;

    private int currentHeight = 0;

    /**
     * Padding in pixels (15dp vertical, 21dp horizontal) that setReadMode places around the back
     * and right icons.
     */
    private int verticalPadding;

    private int horizontalPadding;

    private RelativeLayout cardLayout;

    private WKTextView titleText;

    private WKTextView rightTitleText;

    private WKTextView headerTitleText;

    private WKTextView fortuneText;

    private WKTextView fortunePlusText;

    private WKImageView backButton;

    private WKImageView rightButton;

    private View separatorLine;

    /**
     * The two ends of the background blend in onLayout, from white when expanded to a light grey
     * when collapsed.
     */
    private int startColor;

    private int endColor;

    private ArgbEvaluator argbEvaluator = new ArgbEvaluator();

    // 高度动画
    private ValueAnimator heightAnimator;

    /**
     * Receiver for header clicks; while it is null, clicks are ignored.
     */
    private HeaderBtnListener btnListener;

    public CommonH5HeaderView(Context context) {
        super(context);
        initView();
    }

    public CommonH5HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CommonH5HeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflates the header layout into this frame and binds the child views. On KitKat and later it
     * pads the top by the status bar height so the contents sit below the bar. Every clickable
     * child shares one dispatching listener.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_common_h5_header, this);
        cardLayout = findViewById(R.id.common_h5_card);
        titleText = findViewById(R.id.online_h5_title_text);
        separatorLine = findViewById(R.id.online_h5_header_line);
        backButton = findViewById(R.id.online_h5_title_back_button);
        rightButton = findViewById(R.id.online_h5_right_btn);
        rightTitleText = findViewById(R.id.online_h5_right_title);
        headerTitleText = findViewById(R.id.common_h5_header_title);
        fortuneText = findViewById(R.id.common_h5_header_image_text);
        fortunePlusText = findViewById(R.id.common_h5_header_image_text_plus);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusHeight = SystemUtil.getStatusBarHeight(ServiceLocator.getInstance().getAppService().getAppContext());
            setPadding(0, statusHeight, 0, 0);
        }
        fortuneText.setOnClickListener(mOnClickListener);
        backButton.setOnClickListener(mOnClickListener);
        rightButton.setOnClickListener(mOnClickListener);
        rightTitleText.setOnClickListener(mOnClickListener);
        titleText.setOnClickListener(mOnClickListener);
        startColor = Color.parseColor("#ffffff");
        endColor = Color.parseColor("#fbfbfb");
        setBackgroundColor(getResources().getColor(R.color.white));
        horizontalPadding = DeviceInfoUtils.dp2px(ServiceLocator.getInstance().getAppService().getAppContext(), 21.0f);
        verticalPadding = DeviceInfoUtils.dp2px(ServiceLocator.getInstance().getAppService().getAppContext(), 15.0f);
    }

    /**
     * Switches to the expanded card look with the compact title hidden. Heights and child
     * positions are only known after layout, so they are read in a global layout listener that
     * removes itself and runs once; removeGlobalOnLayoutListener is the pre-Jelly Bean name for
     * the same call.
     */
    public void setCardMode() {
        cardLayout.setVisibility(VISIBLE);
        titleText.setAlpha(0);
        separatorLine.setVisibility(INVISIBLE);
        setBackgroundColor(getResources().getColor(R.color.white));
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                cardRightEdge = cardLayout.getRight();
                headerMaxHeight = getMeasuredHeight();
                // 标题的最小高度
                headerMinHeight = getResources().getDimensionPixelSize(R.dimen.common_title_height) + statusHeight;
                // 标题栏预设的高度分割点
                midHeight = (headerMaxHeight + headerMinHeight) / 2;
                // 背景颜色过渡滚动总距离
                scrollRange = headerMaxHeight - headerMinHeight;

                int fortuneOffsetYTop = 10;
                int fortuneOffsetYBottom = 35;
                int fortuneOffsetXLeft = 0;
                int fortuneOffsetXRight = 10;
                int textMoveDuration = 400;
                // Vertical distance from the plus label down to the fortune label, minus 10 px. If
                // this is not positive, the slide falls back to 35 px.
                int totalOffsetY = fortuneText.getTop() - fortunePlusText.getTop() - fortuneOffsetYTop;
                // Both translate animators run from 0 to 0, so they hold the plus label at its
                // rest position while it fades in.
                plusTranslateXAnimator =  ObjectAnimator.ofFloat(fortunePlusText, "translationX", fortuneOffsetXLeft, fortuneOffsetXLeft);
                plusTranslateYAnimator = ObjectAnimator.ofFloat(fortunePlusText, "translationY", fortuneOffsetXLeft, fortuneOffsetXLeft);
                plusFadeInAnimator = ObjectAnimator.ofFloat(fortunePlusText, "alpha", 0f, 1f);
                plusFadeOutAnimator = ObjectAnimator.ofFloat(fortunePlusText, "alpha", 1f, 0f);
                fortuneShiftAnimator = ObjectAnimator.ofFloat(fortunePlusText, "translationX", fortuneOffsetXLeft, -fortuneOffsetXRight);
                fortuneSlideAnimator = ObjectAnimator.ofFloat(fortunePlusText, "translationY", fortuneOffsetXLeft, totalOffsetY > fortuneOffsetXLeft ? totalOffsetY : fortuneOffsetYBottom);
                animSet = new AnimatorSet();
                // The fade-out, the 10 px left shift and the downward slide run together, but only
                // after the fade-in and both hold animators have ended. With 400 ms each, a full
                // run lasts 800 ms.
                animSet.play(plusFadeOutAnimator)
                        .with(fortuneShiftAnimator)
                        .with(fortuneSlideAnimator)
                        .after(plusFadeInAnimator)
                        .after(plusTranslateXAnimator)
                        .after(plusTranslateYAnimator);
                animSet.setDuration(textMoveDuration).setInterpolator(new DecelerateInterpolator());
            }
        });
    }

    /**
     * In card mode, onLayout repaints the background on every layout pass, so this color can be
     * replaced there.
     */
    public void setNightMode(boolean isNightMode) {
        if (isNightMode) {
            setBackgroundColor(getResources().getColor(R.color.color_1D1D1F));
            separatorLine.setBackgroundColor(getResources().getColor(R.color.separate_line_night_color));
        } else {
            setBackgroundColor(getResources().getColor(R.color.color_F7F8F2));
            separatorLine.setBackgroundColor(getResources().getColor(R.color.separate_line_color));
        }
    }

    /**
     * Shows the right icon and gives both icons the same padding, which enlarges their tappable
     * area.
     */
    public void setReadMode(int resId) {
        rightButton.setVisibility(VISIBLE);
        rightButton.setImageResource(resId);
        rightButton.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        backButton.setImageResource(R.drawable.h5_reader_back);
        backButton.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        titleText.setTextColor(getResources().getColor(R.color.color_4e4e4e));
        titleText.setTextSize(16);
    }

    /**
     * The flag picks bold or normal text for both title views together.
     */
    public void setBtnListener(HeaderBtnListener btnListener, boolean normal) {
        this.btnListener = btnListener;
        if (normal) {
            titleText.setBoldText();
            headerTitleText.setBoldText();
        } else {
            titleText.setNormalText();
            headerTitleText.setNormalText();
        }
    }

    /**
     * Snaps the header to whichever end is nearer, cancelling any running snap first so two
     * animators do not fight over the height. Duration in ms equals the pixels left to travel.
     * With max 600, min 200 and mid 400, a height of 450 animates to 600 in 150 ms, while a height
     * of exactly 400 goes to 200 in 200 ms. The heights come from setCardMode's callback.
     */
    public void releaseHeaderView() {
        if (heightAnimator != null && heightAnimator.isRunning()) {
            heightAnimator.cancel();
        }
        int toValue;
        int duration;
        if (currentHeight > midHeight) {
            toValue = headerMaxHeight;
            duration = toValue - currentHeight;
        } else {
            toValue = headerMinHeight;
            duration = currentHeight - toValue;
        }
        heightAnimator = ValueAnimator.ofInt(currentHeight, toValue);
        heightAnimator.addUpdateListener(heightUpdateListener);
        heightAnimator.setDuration(duration);
        heightAnimator.start();
    }

    /**
     * Keeps the compact title and the card heading showing the same text.
     */
    public void setTitleText(String title) {
        titleText.setText(title);
        headerTitleText.setText(title);
    }

    public String getRightTitleText() {
        return rightTitleText.getText().toString().trim();
    }

    public WKTextView[] getTitleTextView() {
        return new WKTextView[]{titleText, headerTitleText};
    }

    public WKTextView getFortuneTextView() {
        return fortuneText;
    }

    /**
     * Fills the fortune format string with the given integer.
     */
    public void setFortuneText(int fortune) {
        if(fortuneText != null) {
            fortuneText.setText(String.format(getResources().getString(R.string.mission_incentive_fortune), fortune));
        }
    }

    /**
     * A null or empty hint hides the right text instead of showing blank space.
     */
    public void setRightTitleText(String hint) {
        if (TextUtils.isEmpty(hint)) {
            rightTitleText.setVisibility(GONE);
        } else {
            rightTitleText.setText(hint);
            rightTitleText.setVisibility(VISIBLE);
        }
    }

    public void setRightTitleText(String hint, int colorId) {
        if (TextUtils.isEmpty(hint)) {
            rightTitleText.setVisibility(GONE);
        } else {
            rightTitleText.setText(hint);
            rightTitleText.setTextColor(getResources().getColor(colorId));
            rightTitleText.setVisibility(VISIBLE);
        }
    }

    /**
     * -1 is the sentinel that hides the right icon.
     */
    public void setRightBtnRes(int resId) {
        if (resId == -1) {
            rightButton.setVisibility(GONE);
        } else {
            rightButton.setVisibility(VISIBLE);
            rightButton.setImageResource(resId);
        }
    }

    /**
     * Shows a "plus" label and replays the animation, then writes oriValue + plus into the fortune
     * text when the animation ends. Cancelling a running set calls onAnimationEnd on the old
     * listener before it is removed, so an interrupted run still writes its own total first.
     * Before setCardMode's callback, animSet is null, so only the label appears and the fortune
     * text is left unchanged.
     */
    public void plusAnimate(int plus, final int oriValue) {
        if(fortunePlusText != null) {
            fortunePlusText.setText(String.format(getResources().getString(R.string.mission_incentive_fortune_plus), plus));
            fortunePlusText.setVisibility(VISIBLE);
            final int plusValue = plus;
            if (animSet != null) {
                if (animSet.isRunning()) {
                    animSet.cancel();
                }
                animSet.removeAllListeners();
                animSet.addListener(new SimpleAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        setFortuneText(oriValue + plusValue);
                    }
                });
                animSet.start();
            }
        }
    }

    /**
     * Dispatches by view id to the matching callback; a click from any other id does nothing.
     */
    private OnClickListener mOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (btnListener == null) {
                return;
            }
            if (id == R.id.online_h5_title_back_button) {
                btnListener.onBackClick();
            } else if (id == R.id.online_h5_right_btn) {
                btnListener.onRightBtnClick();
            } else if (id == R.id.online_h5_right_title) {
                btnListener.onRightTextClick();
            } else if (id == R.id.common_h5_header_image_text) {
                btnListener.onImageTextClick();
            } else if (id == R.id.online_h5_title_text) {
                btnListener.onTitleClick();
            }
        }
    };

    /**
     * Built in setCardMode's layout callback and reused by plusAnimate; null until then.
     */
    private AnimatorSet animSet;
    private ObjectAnimator plusFadeInAnimator;
    private ObjectAnimator plusFadeOutAnimator;
    private ObjectAnimator fortuneShiftAnimator;
    private ObjectAnimator fortuneSlideAnimator;
    private ObjectAnimator plusTranslateYAnimator;
    private ObjectAnimator plusTranslateXAnimator;

    /**
     * Records the measured height for releaseHeaderView. getHeight here still holds the size from
     * the previous layout, which is what the height-update code compares against. scrollOffset is
     * only recomputed once card mode is ready.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        currentHeight = getMeasuredHeight();
        layoutHeight = getHeight();
        if (currentHeight != 0 && cardRightEdge != 0 && cardLayout != null) {
            scrollOffset = headerMaxHeight - currentHeight;
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (cardRightEdge != 0 && cardLayout != null) {
            // x runs at twice the rate of collapse: it drives the color blend over the first half
            // of scrollRange and, past 1, the title fade-in over the second half. With a range of
            // 400, an offset of 100 gives a half blend with the title hidden. An offset of 300
            // gives x = 1.5, so the blend is full and the title alpha is 0.5.
            float x = scrollOffset * 2 * 1000.0f / scrollRange / 1000.0f;
            // The card fades 1.25 times faster than the collapse, so with a range of 400 its alpha
            // reaches 0 at an offset of 320.
            float y = scrollOffset * 1.25f * 1000.0f / scrollRange / 1000.0f;
            float resultX = 0;
            if (x > 1) {
                resultX = x - 1;
                x = 1;
            }
            float resultY = -y + 1;
            int color = (Integer) argbEvaluator.evaluate(x, startColor, endColor);
            // Negative top padding pulls the card contents up by the collapsed amount, keeping
            // them aligned as the header shrinks.
            cardLayout.setPadding(0, -scrollOffset, 0, 0);
            cardLayout.setAlpha(resultY);
            titleText.setAlpha(resultX);
            setBackgroundColor(color);
        }
    }

    /**
     * Maps web view scroll to header height, clamped to [min, max]; for example, max 600 with
     * scrollY 150 gives 450. The separator line shows only when fully collapsed. The cast requires
     * the parent to supply RelativeLayout.LayoutParams.
     */
    @Override
    public void onScrollChanged(int scrollX, int scrollY) {
        int height = headerMaxHeight - scrollY;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        if (height >= headerMaxHeight) {
            params.height = headerMaxHeight;
            setLayoutParams(params);
            separatorLine.setVisibility(INVISIBLE);
        } else if (height <= headerMinHeight) {
            params.height = headerMinHeight;
            setLayoutParams(params);
            separatorLine.setVisibility(VISIBLE);
        } else {
            // Skips setLayoutParams when the height is unchanged, avoiding a layout request for
            // every scroll event.
            if (height != layoutHeight) {
                params.height = height;
                setLayoutParams(params);
                separatorLine.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * Applies each animated height from releaseHeaderView with the same clamping and separator
     * rules as onScrollChanged. Frames are skipped while the view has no layout params.
     */
    private ValueAnimator.AnimatorUpdateListener heightUpdateListener = new ValueAnimator.AnimatorUpdateListener() {

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            int height = (int) animation.getAnimatedValue();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
            if (params == null || getContext() == null) {
                return;
            }
            if (height >= headerMaxHeight) {
                params.height = headerMaxHeight;
                setLayoutParams(params);
                separatorLine.setVisibility(INVISIBLE);
            } else if (height <= headerMinHeight) {
                params.height = headerMinHeight;
                setLayoutParams(params);
                separatorLine.setVisibility(VISIBLE);
            } else {
                if (height != layoutHeight) {
                    params.height = height;
                    setLayoutParams(params);
                    separatorLine.setVisibility(INVISIBLE);
                }
            }
        }
    };


    /**
     * Callbacks for the header's clickable views, one per view, each chosen by view id in the
     * shared click listener.
     */
    public interface HeaderBtnListener {

        void onTitleClick();

        void onBackClick();

        void onImageTextClick();

        void onRightTextClick();

        void onRightBtnClick();
    }
}
