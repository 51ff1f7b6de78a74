/*
 * Shows a small ad card in a corner of a video player. The card is aligned to the left or right
 * edge, and its bottom margin is set by the caller. update binds a VideoAdModel to the card and
 * places it, then either slides it in over one second or shows it at once. dismiss hides the card
 * the same two ways. setShowingState is the one place that switches visibility and writes
 * isShowing and showTime back onto the model, so the model only counts as showing once the card is
 * fully on screen. The close button and the card body both report clicks to mClickListener.
 */
package com.baidu.searchbox.feed.video.view;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.android.util.devices.DeviceUtils;
import com.baidu.searchbox.feed.FeedAppContext;
import com.baidu.searchbox.feed.ad.util.AdStateHolder;
import com.baidu.searchbox.feed.core.R;
import com.baidu.searchbox.feed.video.model.VideoAdModel;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.concurrent.TimeUnit;

public class VideoCornerAdView extends RelativeLayout {
    /**
     * When true, a null item or missing content layout throws a NullPointerException; otherwise
     * the method just returns.
     */
    public static boolean DEBUG = FeedAppContext.GLOBAL_DEBUG;

    public VideoCornerAdView(Context paramContext) {
        super(paramContext);
        init();
    }

    public VideoCornerAdView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        init();
    }

    public VideoCornerAdView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        init();
    }

    public SimpleDraweeView image;
    public TextView mTitle;
    public TextView nameView;
    public RelativeLayout contentLayout;
    public ImageView closeButton;
    /**
     * This is read only when update runs, so assign it before calling update; setting it later has
     * no effect until the next update.
     */
    public View.OnClickListener mClickListener;
    /**
     * Holds the running slide so that a new slide or cancelAnimation can stop it first.
     */
    public TranslateAnimation slideAnimation;
    /**
     * Kept in dp and converted to pixels each time it is applied.
     */
    public float bottomMargin;

    /**
     * Both the whole view and the card start INVISIBLE, so nothing appears until update or a
     * finished slide-in calls setShowingState.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.feed_ad_video_corner, this, true);

        contentLayout = (RelativeLayout) findViewById(R.id.video_ad_corner_content);
        image = (SimpleDraweeView) findViewById(R.id.video_ad_corner_img);
        mTitle = (TextView) findViewById(R.id.video_ad_corner_title);
        nameView = (TextView) findViewById(R.id.video_ad_corner_name);
        closeButton = (ImageView) findViewById(R.id.video_ad_corner_close);
        contentLayout.setVisibility(View.INVISIBLE);

        updateNightColors();
        setVisibility(View.INVISIBLE);
    }

    /**
     * Rebinds every field on each call, so it also works on a recycled view that showed another
     * ad. The tag is set to the item so click handlers can get the model back with getTag.
     */
    public void update(VideoAdModel item, boolean isPlaying, float bottomMargin) {
        if (item == null) {
            if (DEBUG) {
                throw new NullPointerException("item is null!");
            }
            return;
        }
        setVisibility(View.VISIBLE);

        setTag(item);
        image.getHierarchy().setPlaceholderImage(getResources().getDrawable(R.drawable.ad_video_corner_img_default),
                ScalingUtils.ScaleType.FIT_CENTER);
        image.setImageURI(Uri.parse(item.image));
        mTitle.setText(item.title);
        String userName = ellipsizeWithAdLabel(nameView, item.userName);
        nameView.setText(userName);
        LayoutParams layoutParams = (LayoutParams) contentLayout.getLayoutParams();
        int dp_15 = DeviceUtils.DeviceDensityUtils.dp2px(FeedAppContext.getAppContext(), 15);
        // Each branch clears the opposite alignment rule, because a reused view that still had
        // both rules would stretch the card across the parent. removeRule only exists from API 17,
        // so older devices clear the rule with addRule(rule, 0).
        if (item.isShowOnLeft()) {
            layoutParams.addRule(ALIGN_PARENT_LEFT);
            if (DeviceUtils.OsVersionInfo.hasJellyBeanMR1()) {
                layoutParams.removeRule(ALIGN_PARENT_RIGHT);
            } else {
                layoutParams.addRule(ALIGN_PARENT_RIGHT, 0);
            }
            layoutParams.leftMargin = dp_15;
            layoutParams.rightMargin = 0;
        } else {
            layoutParams.addRule(ALIGN_PARENT_RIGHT);
            if (DeviceUtils.OsVersionInfo.hasJellyBeanMR1()) {
                layoutParams.removeRule(ALIGN_PARENT_LEFT);
            } else {
                layoutParams.addRule(ALIGN_PARENT_LEFT, 0);
            }
            layoutParams.rightMargin = dp_15;
            layoutParams.leftMargin = 0;
        }
        this.bottomMargin = bottomMargin;
        // Example: a bottomMargin of 40 becomes 40 dp converted to pixels for this device's
        // density.
        layoutParams.bottomMargin = DeviceUtils.DeviceDensityUtils.dp2px(getContext(), this.bottomMargin);
        contentLayout.setLayoutParams(layoutParams);

        // When the video is playing, the card slides in, and the model is marked showing only when
        // the slide ends. Otherwise it is marked showing at once.
        if (isPlaying) {
            startSlideAnimation(true, item);
        } else {
            setShowingState(item, true);
        }
        // Enlarges the close button's touch area beyond its drawn bounds.
        AdStateHolder.expandTouchArea(closeButton, 5.0f);

        closeButton.setOnClickListener(mClickListener);
        contentLayout.setOnClickListener(mClickListener);
    }

    /**
     * Requires init to have run; a hidden card is made INVISIBLE, not GONE, so the layout keeps
     * its space.
     */
    public void dismiss(VideoAdModel item, boolean needAnimate) {
        if (contentLayout == null) {
            if (DEBUG) {
                throw new NullPointerException("mContent is null!");
            }
            return;
        }
        if (needAnimate) {
            startSlideAnimation(false, item);
        } else {
            setShowingState(item,false);
        }
    }

    /**
     * isDay is not used; the colors are simply read again from resources.
     */
    public void onNightModeChanged(boolean isDay) {
        updateNightColors();
    }

    private void updateNightColors() {
        if (contentLayout == null) {
            if (DEBUG) {
                throw new NullPointerException("mContent is null!");
            }
            return;
        }

        closeButton.invalidate();

        image.setBackgroundColor(getResources().getColor(R.color.video_ad_corner_img_bg));
        image.getHierarchy().setPlaceholderImage(getResources().getDrawable(R.drawable.ad_video_corner_img_default),
                ScalingUtils.ScaleType.FIT_CENTER);
        image.invalidate();

        contentLayout.setBackgroundColor(getResources().getColor(R.color.black_70));
        mTitle.setTextColor(getResources().getColor(R.color.video_ad_text_color));
        nameView.setTextColor(getResources().getColor(R.color.feed_title_txt_color_cr));
    }

    /**
     * The offset is 172 dp. A card on the right gets a positive offset and a card on the left a
     * negative one, so it always slides in from, or out toward, its own edge. For example, showing
     * on the right runs from x=+172dp to 0.
     */
    private void startSlideAnimation(boolean isShow, final VideoAdModel item) {
        if (this.slideAnimation != null) {
            slideAnimation.cancel();
            slideAnimation = null;
        }

        float offset = DeviceUtils.DeviceDensityUtils.dp2px(FeedAppContext.getAppContext(), 172);

        // Slide in from / out to the side the corner ad is aligned to
        if (item.isShowOnLeft()) {
            offset = -offset;
        }

        if (isShow) {
            slideAnimation = new TranslateAnimation(offset, 0, 0, 0);
            slideAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    setShowingState(item, true);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } else {
            slideAnimation = new TranslateAnimation(0, offset, 0, 0);
            slideAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    setShowingState(item, false);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
        // One second, which is 1000 ms.
        slideAnimation.setDuration(TimeUnit.SECONDS.toMillis(1));
        // Keeps the end transform, so a slid-out card stays off screen until setShowingState hides
        // it.
        slideAnimation.setFillAfter(true);
        contentLayout.startAnimation(slideAnimation);
    }

    /**
     * Does nothing when no slide is running.
     */
    public void cancelAnimation() {
        if (slideAnimation == null) {
            return;
        }
        slideAnimation.cancel();
        slideAnimation = null;
    }

    /**
     * Returns quietly when either argument is null, so the model is left unchanged. showTime is
     * stamped in wall-clock milliseconds on every show.
     */
    private void setShowingState(VideoAdModel item, boolean isShow) {
        if (contentLayout == null || item == null) {
            return;
        }
        if (isShow) {
            setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.VISIBLE);
            item.showTime = System.currentTimeMillis();
            item.isShowing = true;
        } else {
            setVisibility(View.INVISIBLE);
            contentLayout.setVisibility(View.INVISIBLE);
            item.isShowing = false;
        }
    }

    // Cuts the name so that it fits the available width together with the ad label
    private String ellipsizeWithAdLabel(final TextView nameView, String userName) {
        Paint paint = nameView.getPaint();

        int maxAvailableWidth = getResources().getDimensionPixelOffset(R.dimen.dimens_80dp);
        String adLabel = "...  广告";
        float contentWidth = paint.measureText(adLabel);
        final char[] chars = userName.toCharArray();
        for (int i = 0; i != chars.length; ++i) {
            float charWidth = paint.measureText(chars, i, 1);
            if (maxAvailableWidth - contentWidth < charWidth) {
                return userName.subSequence(0, i) + adLabel;
            }
            contentWidth += charWidth;
        }

        return userName + "  广告";
    }

    /**
     * The dp value is stored even when there is no layout to apply it to yet.
     */
    public void updateBottomMargin(float bottomMarginInDp) {
        bottomMargin = bottomMarginInDp;

        if (contentLayout == null || contentLayout.getLayoutParams() == null) {
            return;
        }

        LayoutParams layoutParams = (LayoutParams) contentLayout.getLayoutParams();
        layoutParams.bottomMargin = DeviceUtils.DeviceDensityUtils
                .dp2px(getContext(), bottomMarginInDp);
        contentLayout.setLayoutParams(layoutParams);
    }
}
