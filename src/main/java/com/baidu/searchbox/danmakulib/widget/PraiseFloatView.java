/*
 * Plays a one-shot praise effect over a danmaku: a layout with text, icon and count, plus a Lottie
 * explosion laid on top. show() places the layout at the given point, resets all views, binds the
 * Danmaku item and raises its praise count, then runs several animators together in one
 * AnimatorSet. When that set ends, dismiss() hides everything and hands the bound item and this
 * view to the DismissListener. Because each show() first resets state, one instance can be shown
 * again after it is dismissed.
 */
package com.baidu.searchbox.danmakulib.widget;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.android.util.devices.density.DeviceDensityUtils;
import com.baidu.searchbox.danmakulib.R;
import com.baidu.searchbox.danmakulib.danmaku.model.Danmaku;

/**
 * 点赞效果浮层单体View
 */
public class PraiseFloatView extends FrameLayout {

    private TextView textView;                  // 点赞对象
    private TextView countView;                 // 点赞数量
    private View rootView;                      // 根布局
    private ImageView iconView;                 // 点赞图标
    private LottieAnimationView lottieView;     // 爆炸

    /**
     * Rebuilt on every startAnimations call; its end callback is what drives dismiss().
     */
    private AnimatorSet animatorSet;            // 动画
    /**
     * Set by bindItem and passed to the listener on dismiss; it stays null until the first
     * successful show().
     */
    private Danmaku danmakuItem;                // 数据类
    private Context mContext;                   // 上下文

    private DismissListener dismissListener;    // 消失监听器

    public PraiseFloatView(Context context) {
        super(context);
        init(context);
    }

    public PraiseFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PraiseFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The layout is inflated first and the Lottie view is added after it, so as the later
     * FrameLayout child it draws above the layout, in a 104dp square converted to pixels.
     */
    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.bd_danmaku_praise_float_layout, this);
        rootView = findViewById(R.id.root);
        textView = (TextView) findViewById(R.id.text);
        iconView = (ImageView) findViewById(R.id.icon);
        countView = (TextView) findViewById(R.id.cnts);

        lottieView = new LottieAnimationView(mContext);
        addView(lottieView,
                DeviceDensityUtils.dp2px(mContext, 104f),
                DeviceDensityUtils.dp2px(mContext, 104f));
        lottieView.setAnimation("lottie/praise_explode_lottie.json");

        resetViewState();
    }

    /**
     * Returns every piece to its pre-praise look (white text, hidden count, unpraised icon,
     * transparent background, Lottie at frame 0) so the animators always start from the same
     * values.
     */
    private void resetViewState() {
        Drawable unPraiseDrawable = mContext.getResources().getDrawable(R.drawable.bd_danmaku_unpraised);

        textView.setTextColor(Color.WHITE);
        countView.setTextColor(Color.WHITE);
        countView.setVisibility(INVISIBLE);
        iconView.setImageDrawable(unPraiseDrawable);
        // The background animator fades this drawable from 0 to 255, so it must start fully
        // transparent.
        rootView.getBackground().setAlpha(0);
        lottieView.setProgress(0f);

        // 布局完成后将 Lottie 居中到点赞图标上
        iconView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                iconView.getViewTreeObserver().removeOnPreDrawListener(this);

                // Centre of the icon in this view's coordinates; e.g. root X 100, root left 0,
                // icon left 20, icon width 30 gives 100+0+20+15 = 135.
                int startX = (int) rootView.getX() + rootView.getLeft() + iconView.getLeft() + (iconView.getWidth() / 2);
                int startY = (int) rootView.getY() + rootView.getTop() + iconView.getTop() + (iconView.getHeight() / 2);

                // Shifts Lottie left by half its own width so its centre lands on startX; with
                // startX 135 and a 312px Lottie view, X becomes 135-156 = -21.
                lottieView.setX(startX - (lottieView.getWidth() / 2));
                lottieView.setY(startY - (lottieView.getHeight() / 2));
                // Returning true lets the current frame draw.
                return true;
            }
        });

        // Leaves everything hidden, so callers must call showViews() afterwards for anything to
        // appear.
        hideViews();
    }

    private void hideViews() {
        rootView.setVisibility(INVISIBLE);
        lottieView.setVisibility(INVISIBLE);
        setVisibility(INVISIBLE);
    }

    /**
     * Lottie is not made visible here; it appears only when its animator delivers its first frame
     * after the 200ms delay.
     */
    private void showViews() {
        rootView.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }

    /**
     * 消失监听器
     */
    public void setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    /**
     * 开始显示点赞
     */
    public void show(float x, float y, Danmaku item) {
        // With a null item nothing is shown and no dismiss callback fires.
        if (rootView != null && item != null) {
            rootView.setX(x);
            rootView.setY(y + DeviceDensityUtils.dp2px(mContext, 0.5f));

            // Order matters: the reset must come before binding and animating, or the old colours,
            // icon and count visibility would carry over.
            resetViewState();
            bindItem(item);
            showViews();
            startAnimations(item);
        }
    }

    /**
     * 隐藏点赞效果
     */
    public void dismiss() {
        // danmakuItem may be null here if dismiss() is called before any show().
        hideViews();
        if (dismissListener != null) {
            dismissListener.onDismiss(danmakuItem, this);
        }
    }

    /**
     * 绑定数据类
     */
    private void bindItem(Danmaku item) {
        danmakuItem = item;

        CharSequence text = item.mText;

        // 这些类型只显示文本的前段
        switch (danmakuItem.danmakuType) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                if (item.mText instanceof Spannable) {
                    text = ((Spannable) item.mText).subSequence(0, danmakuItem.prefixLength);
                }
                break;
        }

        textView.setText(text);
        // Changes the shared Danmaku in place, so the count persists across shows; a count of 4
        // becomes 5 and "5" is displayed.
        item.praiseCount++;
        countView.setText(item.praiseCount + "");
    }

    /**
     * 点赞动画
     */
    private void startAnimations(Danmaku danmaku) {
        // Only type 0 counts as a praise: its count stays hidden until its animator ends. Every
        // other type shows the count at once in white and later recolours it.
        boolean didPraise = danmaku.danmakuType == 0;

        Animator teAnimator = createTextColorAnimator();
        Animator iAnimator = createIconAnimator();
        Animator bAnimator = createBackgroundAlphaAnimator();
        Animator lAnimator = createLottieAnimator();

        animatorSet = new AnimatorSet();

        if (didPraise) {
            Animator cAnimator = createCountScaleAnimator();
            // All five start together. The set ends when the longest child finishes, e.g. the
            // 200ms delay plus 240ms of the background and Lottie animators, or the 440ms text
            // animator.
            animatorSet.playTogether(teAnimator, iAnimator, cAnimator, bAnimator, lAnimator);
        } else {
            Animator cAnimator = createCountColorAnimator();
            animatorSet.playTogether(teAnimator, iAnimator, cAnimator, bAnimator, lAnimator);
        }

        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // do nothing.
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Reaching the end of the set is what hides the view and notifies the listener.
                dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // do nothing.
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // do nothing.
            }
        });

        animatorSet.start();
    }

    /**
     * 文字染色
     */
    private Animator createTextColorAnimator() {
        if (textView == null) {
            return null;
        }

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            boolean colorApplied = false;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                // The flag makes the colour switch happen once, on the first frame past 0.18,
                // instead of on every later frame.
                if (!colorApplied && fraction > 0.18f) {
                    colorApplied = true;
                    textView.setTextColor(0xFFFF7475);
                }
            }
        });

        animator.setDuration(440);
        return animator;
    }

    /**
     * 图标放大
     */
    private Animator createIconAnimator() {
        if (iconView == null) {
            return null;
        }

        // The cast requires the animator resource's root element to be a set.
        AnimatorSet scaleAnimator = (AnimatorSet) AnimatorInflater
                .loadAnimator(mContext, R.animator.bd_danmaku_praise_scale);

        scaleAnimator.setTarget(iconView);

        final Drawable drawable = mContext.getResources().getDrawable(R.drawable.bd_danmaku_praised);

        ValueAnimator drawableAnimator = ValueAnimator.ofFloat(0f, 1f);

        drawableAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            boolean drawableApplied = false;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                // Swaps in the praised icon once, partway through the 280ms run, while the
                // inflated scale animation plays on the same icon.
                if (!drawableApplied && fraction >= 0.29f) {
                    drawableApplied = true;
                    iconView.setImageDrawable(drawable);
                }
            }
        });

        drawableAnimator.setDuration(280);

        AnimatorSet mergeSet = new AnimatorSet();
        mergeSet.playTogether(scaleAnimator, drawableAnimator);
        return mergeSet;
    }

    /**
     * 点赞数量在结束时染色并显示
     */
    private Animator createCountScaleAnimator() {
        if (countView == null) {
            return null;
        }

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                // Only the final frame reaches a fraction of 1, so the count stays hidden for the
                // full 360ms and then appears in red.
                if (fraction >= 1f) {
                    countView.setTextColor(0xFFFF7475);
                    countView.setVisibility(VISIBLE);
                }
            }
        });

        animator.setDuration(360);
        return animator;
    }

    /**
     * 点赞数量染色
     */
    private Animator createCountColorAnimator() {
        if (countView == null) {
            return null;
        }

        // Runs when the animator is created, not when it starts, so the count is visible in white
        // from the first frame.
        countView.setTextColor(Color.WHITE);
        countView.setVisibility(VISIBLE);

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            boolean colorApplied = false;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                if (!colorApplied && fraction > 0.18f) {
                    colorApplied = true;
                    countView.setTextColor(0xFFFF7475);
                }
            }
        });

        animator.setDuration(440);
        return animator;
    }

    /**
     * 背景渐显
     */
    private Animator createBackgroundAlphaAnimator() {
        if (rootView == null) {
            return null;
        }

        // The "alpha" property drives Drawable.setAlpha, going from 0 to 255 between 200ms and
        // 440ms.
        ObjectAnimator animator = ObjectAnimator.ofInt(rootView.getBackground(), "alpha", 0, 255);
        animator.setDuration(240);
        animator.setStartDelay(200);
        return animator;
    }

    /**
     * Lottie 爆炸
     */
    private Animator createLottieAnimator() {
        if (lottieView == null) {
            return null;
        }

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                if (lottieView.getVisibility() != VISIBLE) {
                    lottieView.setVisibility(VISIBLE);
                }

                // Lottie progress follows this animator's fraction, so the explosion plays fully
                // within these 240ms whatever the composition's own length.
                lottieView.setProgress(animation.getAnimatedFraction());
            }
        });

        animator.setDuration(240);
        animator.setStartDelay(200);
        return animator;
    }

    /**
     * Receives the bound item and the view that showed it.
     */
    public interface DismissListener {
        void onDismiss(Danmaku item, PraiseFloatView floatView);
    }
}
