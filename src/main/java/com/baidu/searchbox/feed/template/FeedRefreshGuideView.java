/*
 * A full-screen overlay that plays a hand animation to show users how to refresh, then removes
 * itself. show attaches the view to the given parent and starts one animation cycle. Each time the
 * animation set ends, a listener either replays it or calls hide. hide, reached by a tap or after
 * the last cycle, reports how the guide was closed, resets the counter and the hand's position,
 * and detaches the view. isGuideShowing guards both entry points and the listener, so repeated
 * calls do nothing.
 */
package com.baidu.searchbox.feed.template;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.pyramid.runtime.service.ServiceLocator;
import com.baidu.searchbox.feed.core.R;
import com.baidu.ubc.UBCManager;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedRefreshGuideView extends RelativeLayout implements View.OnClickListener {

    public ImageView handImageView;
    public int handMoveDistance;

    public AnimatorSet mAnimatorSet;
    /**
     * Tracks whether the guide is attached; isShown returns this value instead of the usual
     * visibility check.
     */
    public boolean isGuideShowing = false;
    /**
     * Counts cycles in the current showing. show sets it to 1 and each finished cycle adds one.
     */
    public int mCount = 0;

    public FeedRefreshGuideView(Context context) {
        this(context, null);
    }

    public FeedRefreshGuideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedRefreshGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }


    private void init() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.feed_refresh_guide_view, this);

        handImageView = (ImageView) root.findViewById(R.id.feed_refresh_guide_img_hand);
        handMoveDistance = getResources().getDimensionPixelSize(R.dimen.feed_refresh_guide_hand_move_y);
        setBackgroundColor(getContext().getResources().getColor(R.color.feed_refresh_guide_bg_color));
        // Being clickable lets the overlay take every tap over its area, and any tap dismisses it.
        setClickable(true);
        setOnClickListener(this);

        initAnimation();

    }

    private void removeFromParent() {
        // The parent must be a FrameLayout, or this cast fails.
        FrameLayout parent = (FrameLayout) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }

    private void addToParent(View inParent) {
        FrameLayout parent = (FrameLayout) inParent;
        if (parent != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            parent.addView(this, params);
        }
    }


    @Override
    public void onClick(View v) {
        hide();

    }

    @Override
    public boolean isShown() {
        return isGuideShowing;
    }

    /**
     * Does nothing if the guide is already showing. Otherwise it attaches, starts the first cycle
     * and sets mCount from 0 to 1.
     */
    public void show(View inParent) {
        if (!isGuideShowing) {
            addToParent(inParent);
            isGuideShowing = true;
            setVisibility(VISIBLE);
            mAnimatorSet.start();
            mCount++;
        }
    }

    public void hide() {
        if (isGuideShowing) {
            // If mCount is above 2, the guide ran its last cycle and closed itself, so "show" is
            // reported. A tap during cycle 1 or 2 reports "click".
            if (mCount > 2) {
                reportEvent("show");
            } else {
                reportEvent("click");
            }
            // The flag is cleared before end(), because end() fires onAnimationEnd. That listener
            // then sees false and does not start the set again or call hide a second time.
            isGuideShowing = false;
            mAnimatorSet.end();
            setVisibility(GONE);
            mCount = 0;
            // Resetting the hand here makes the next show start from the top.
            handImageView.setTranslationY(0);
            removeFromParent();

        }
    }


    private void initAnimation() {
        mAnimatorSet = new AnimatorSet();

        ObjectAnimator animatorAlphaIn = ObjectAnimator.ofFloat(handImageView, "alpha", 0, 1);
        animatorAlphaIn.setDuration(300);

        // Has only an end value, so each run starts from the hand's current translationY. For that
        // reason the listener and hide reset it to 0.
        ObjectAnimator animatorTransY = ObjectAnimator.ofFloat(handImageView, "translationY", handMoveDistance);
        animatorTransY.setDuration(1000);

        ObjectAnimator animatorAlphaOut = ObjectAnimator.ofFloat(handImageView, "alpha", 1, 0);
        animatorAlphaOut.setDuration(300);

        // Plays the steps in order: fade in for 300 ms, move down for 1000 ms, fade out for 300
        // ms, so one cycle lasts 1600 ms.
        mAnimatorSet.play(animatorAlphaIn).before(animatorTransY);
        mAnimatorSet.play(animatorAlphaOut).after(animatorTransY);

        mAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Replay the guide a few times while it is shown, then dismiss it
                if (isGuideShowing) {
                    // Trace: after show, mCount is 1. The first end makes it 2 and replays. The
                    // second end makes it 3, and hide runs and reports "show".
                    mCount++;
                    if (mCount <= 2) {
                        handImageView.setTranslationY(0);
                        mAnimatorSet.start();
                    } else {
                        hide();
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Builds a JSON object that marks the guide's source and outcome, then sends it to the UBC
     * service under a fixed event id. A JSON error is only printed.
     */
    private void reportEvent(String value) {
        try {
            JSONObject object = new JSONObject();
            object.put("from", "feed");
            object.put("type", "install_guide");
            object.put("page", "feed");
            object.put("value", value);
            ((UBCManager) ServiceLocator.getService(UBCManager.SERVICE_REFERENCE)).onEvent("597", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }


}
