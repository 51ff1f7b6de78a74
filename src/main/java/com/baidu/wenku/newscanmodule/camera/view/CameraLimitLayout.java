/*
 * Shows a camera tip overlay that turns with a given angle. The constructor inflates a layout into
 * this RelativeLayout and looks up its two tip groups once. rotate then animates the tips from one
 * angle to another over 300 ms. When an animation ends, the target angle decides which pair of
 * views is visible: one pair for exactly 90 or 270 degrees, the other for any other angle. The
 * isRunning flag is shared by rotate and the animator callbacks, so that a rotation requested
 * mid-animation is ignored.
 */
package com.baidu.wenku.newscanmodule.camera.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.wenku.newscanmodule.R;

public class CameraLimitLayout extends RelativeLayout {
    public transient /* synthetic */ FieldHolder $fh;
    /**
     * Set by rotate and by the animator callbacks; while it is true, rotate does nothing.
     */
    public boolean isRunning;
    public Context mContext;
    public ImageView ivCameraLimit;
    public ImageView ivCameraLimit2;
    public RelativeLayout layoutCameraTip;
    public RelativeLayout layoutCameraTip2;

    public CameraLimitLayout(Context context) {
        this(context, (AttributeSet) null);
    }

    public CameraLimitLayout(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    /**
     * All constructors end here. The layout must be inflated before initView, because the lookups
     * search the inflated children.
     */
    public CameraLimitLayout(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        this.isRunning = false;
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.layout_camera_tip, this);
        initView();
    }

    private void initView() {
        this.ivCameraLimit = (ImageView) findViewById(R.id.iv_camera_limit);
        this.ivCameraLimit2 = (ImageView) findViewById(R.id.iv_camera_limit2);
        this.layoutCameraTip = (RelativeLayout) findViewById(R.id.layout_camera_tip);
        this.layoutCameraTip2 = (RelativeLayout) findViewById(R.id.layout_camera_tip2);
    }

    /**
     * Starts three parallel animations with the same angles and duration. Calls made while
     * isRunning is true are dropped, not queued.
     */
    public void rotate(final float fromAngle, final float toAngle) {
        if (!this.isRunning) {
            this.isRunning = true;
            animateRotation(this.layoutCameraTip, fromAngle, toAngle);
            animateRotation(this.layoutCameraTip2, fromAngle, toAngle);
            animateRotation(this.ivCameraLimit, fromAngle, toAngle);
        }
    }

    /**
     * Animates the view's rotation property linearly from fromAngle to toAngle. The listener
     * clears isRunning and switches the tip set when the animation ends.
     */
    private void animateRotation(View view, final float fromAngle, final float toAngle) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", new float[]{fromAngle, toAngle});
        animator.setDuration(300L);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new Animator.AnimatorListener() {
            public transient /* synthetic */ FieldHolder $fh;

            public void onAnimationStart(Animator animation) {
                CameraLimitLayout.this.isRunning = true;
            }

            public void onAnimationEnd(Animator animation) {
                CameraLimitLayout.this.isRunning = false;
                CameraLimitLayout.this.switchTipByAngle(fromAngle, toAngle);
            }

            public void onAnimationCancel(Animator animation) {
            }

            public void onAnimationRepeat(Animator animation) {
            }

            public void onAnimationStart(Animator animation, boolean isReverse) {
                CameraLimitLayout.this.isRunning = true;
            }

            // Does the same work as the one-argument overload, so the result does not depend on
            // which end callback the platform invokes.
            public void onAnimationEnd(Animator animation, boolean isReverse) {
                CameraLimitLayout.this.isRunning = false;
                CameraLimitLayout.this.switchTipByAngle(fromAngle, toAngle);
            }
        });
        animator.start();
    }

    /**
     * Uses exact float equality. For example, rotate(0, 90) ends with ivCameraLimit2 and
     * layoutCameraTip2 shown, while rotate(90, 0) or a target of -90 shows the first pair. Each
     * animator calls this on end, setting the same state each time.
     */
    private void switchTipByAngle(float fromAngle, float toAngle) {
        if (toAngle == 90.0f || toAngle == 270.0f) {
            this.ivCameraLimit.setVisibility(View.GONE);
            this.layoutCameraTip.setVisibility(View.GONE);
            this.ivCameraLimit2.setVisibility(View.VISIBLE);
            this.layoutCameraTip2.setVisibility(View.VISIBLE);
        } else {
            this.ivCameraLimit2.setVisibility(View.GONE);
            this.layoutCameraTip2.setVisibility(View.GONE);
            this.ivCameraLimit.setVisibility(View.VISIBLE);
            this.layoutCameraTip.setVisibility(View.VISIBLE);
        }
    }
}
