/*
 * Drives a pull-to-refresh header through the RefreshTrigger callbacks: onStart records the header
 * height, onMove compares the pull distance with that height to pick the prompt text and flip the
 * arrow, onRefresh swaps the arrow for the progress bar, and onComplete and onReset hide both and
 * clear the flip flag. The arrowRotated field is state shared across these calls, so each flip
 * animation starts only once per crossing of the threshold.
 */
package com.baidu.student.passnote.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.irecyclerview.RefreshTrigger;
import com.baidu.student.passnote.R;

public class PassNoteRefreshHeaderView extends RelativeLayout implements RefreshTrigger {
    public TextView refreshText;//提示文字
    public ImageView arrowImage;//箭头
    public ProgressBar progressBar;
    /**
     * Pull threshold in pixels, set in onStart and read by onMove; it stays 0 until onStart runs,
     * so before then any positive pull counts as past it.
     */
    public int mHeight;
    public Animation rotateUpAnim;//向上动画
    public Animation rotateDownAnim;//向下动画
    /**
     * Tracks whether the up animation was the last one started, so repeated onMove calls on the
     * same side of the threshold do not restart it.
     */
    public boolean arrowRotated = false;//是否反转


    public PassNoteRefreshHeaderView(Context context) {
        this(context, null);
    }

    public PassNoteRefreshHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PassNoteRefreshHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View headerView = inflate(context, R.layout.layout_pass_note_header_view, this);
        refreshText = (TextView) headerView.findViewById(R.id.tvRefresh);
        arrowImage = (ImageView) headerView.findViewById(R.id.ivArrow);
        progressBar = (ProgressBar) headerView.findViewById(R.id.progressbar);

        rotateUpAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_up);
        rotateDownAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_down);
    }



    @Override
    public void onStart(boolean automatic, int headerViewHeight, int finalHeight) {
        mHeight = headerViewHeight;
        progressBar.setIndeterminate(false);
    }

    @Override
    public void onMove(boolean isComplete, boolean automatic, int moved) {
        // Moves reported after completion leave the view as onComplete set it.
        if (!isComplete) {
            arrowImage.setVisibility(VISIBLE);
            progressBar.setVisibility(INVISIBLE);
            // Example: with mHeight 120, moved 150 starts rotateUpAnim once and sets the flag, a
            // later moved 100 starts rotateDownAnim and clears it, and further moves such as 90
            // change only the text.
            if (moved <= mHeight) {
                if (arrowRotated) {
                    arrowImage.clearAnimation();
                    arrowImage.startAnimation(rotateDownAnim);
                    arrowRotated = false;
                }
                refreshText.setText("下拉接纸条");
            } else {
                refreshText.setText("松手接纸条");
                if (!arrowRotated) {
                    arrowImage.clearAnimation();
                    arrowImage.startAnimation(rotateUpAnim);
                    arrowRotated = true;
                }
            }
        }

    }

    @Override
    public void onRefresh() {
        arrowImage.clearAnimation();
        arrowImage.setVisibility(INVISIBLE);
        progressBar.setVisibility(VISIBLE);
        refreshText.setText("纸条飞翔ing");
    }

    @Override
    public void onComplete() {
        // Clearing the flag means the next pull starts unflipped, and its first crossing plays the
        // up animation.
        arrowRotated = false;
        arrowImage.clearAnimation();
        arrowImage.setVisibility(INVISIBLE);
        progressBar.setVisibility(INVISIBLE);


    }

    @Override
    public void onReset() {
        arrowRotated = false;
        arrowImage.clearAnimation();
        arrowImage.setVisibility(INVISIBLE);
        progressBar.setVisibility(INVISIBLE);
    }

    @Override
    public void onRelease() {

    }



}
