/*
 * A course search filter panel with a free/paid price choice and a single "try" choice. Taps only
 * highlight views; pressing the confirm view turns the highlights into the priceType and
 * courseType fields and passes their sum to the listener. Reset clears both the highlights and the
 * fields. Show and hide animate the panel's layout height between zero and the display height, and
 * hiding first drops any highlights that were never confirmed.
 */
package com.baidu.wenku.h5module.search;

import android.animation.Animator;
import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.wenku.h5module.R;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

public class CourseFilterBody extends LinearLayout {
    public Context mContext;
    /**
     * Stays -1 until a confirm press stores a price; only a confirm press or a reset changes it,
     * and tapping views alone does not.
     */
    public int priceType = -1; // 价格（0：免费，1：收费）
    public int courseType = -1; // 课程类型（1：公开课与试听课）

    public View freeView; // 免费
    public View noFreeView; // 收费
    public View tryView; // 公开课与试听课
    public View resetView;
    public View sureView;

    public SearchFilterBodyListener listener;

    /**
     * One listener serves every clickable child and branches on the id of the view that was
     * tapped.
     */
    public View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            // Free and paid act as mutually exclusive toggles: tapping one flips its own state and
            // clears the other, so at most one price view is ever selected.
            if (viewId == R.id.course_free) { // 免费
                if (freeView.isSelected()) {
                    freeView.setSelected(false);
                } else {
                    freeView.setSelected(true);
                }
                noFreeView.setSelected(false);
            } else if (viewId == R.id.course_no_free) { // 收费
                freeView.setSelected(false);
                if (noFreeView.isSelected()) {
                    noFreeView.setSelected(false);
                } else {
                    noFreeView.setSelected(true);
                }
            } else if (viewId == R.id.course_try_tv) { // 公开课与试听课
                if (tryView.isSelected()) {
                    tryView.setSelected(false);
                } else {
                    tryView.setSelected(true);
                }
            } else if (viewId == R.id.course_no_try_tv) {
                tryView.setSelected(false);
            } else if (viewId == R.id.course_filter_reset_view) {
                resetBodyState();
            } else if (viewId == R.id.course_filter_sure_view) {
                // Only here do the view states become the stored fields; hideSearchFilterBody
                // relies on the fields to know what was confirmed.
                if (freeView.isSelected()) {
                    priceType = 0;
                } else if (noFreeView.isSelected()) {
                    priceType = 1;
                } else {
                    priceType = -1;
                }

                if (tryView.isSelected()) {
                    courseType = 1;
                } else {
                    courseType = -1;
                }
                // The listener receives the sum of the two codes: free with try gives 0+1=1, paid
                // without try gives 1+(-1)=0, and no selection gives -2. setListener must have
                // been called first, or this call throws a NullPointerException.
                listener.onFilterSelected(null, priceType + courseType);
            }
        }
    };

    public CourseFilterBody(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public CourseFilterBody(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    private void initView() {
        // Inflating with this view as the parent attaches the layout's children directly, so the
        // findViewById calls below find them.
        LayoutInflater.from(mContext).inflate(R.layout.course_filter_body, this);
        freeView = findViewById(R.id.course_free);
        noFreeView = findViewById(R.id.course_no_free);
        tryView = findViewById(R.id.course_try_tv);
        resetView = findViewById(R.id.course_filter_reset_view);
        sureView = findViewById(R.id.course_filter_sure_view);
        freeView.setOnClickListener(mOnClickListener);
        noFreeView.setOnClickListener(mOnClickListener);
        tryView.setOnClickListener(mOnClickListener);
        resetView.setOnClickListener(mOnClickListener);
        sureView.setOnClickListener(mOnClickListener);
    }

    public void setListener(SearchFilterBodyListener listener) {
        this.listener = listener;
    }

    /**
     * Grows the layout height from 0 to the full display height over 300 ms. The animated integer
     * runs from 0 to 100 and is divided by 100 to get a fraction, so a value of 40 on a 2000 px
     * display gives a height of 800. The view must already have layout params, because each frame
     * writes to them.
     */
    public void showSearchFilterBody() {
        final int displayHeight = DeviceInfoUtils.getDisplayHeight(ServiceLocator.getInstance().getAppService().getAppContext());
        ValueAnimator animator = ValueAnimator.ofInt(0, 100);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = ((Integer) animation.getAnimatedValue()).intValue() / 100f;
                IntEvaluator evaluator = new IntEvaluator();
                getLayoutParams().height = evaluator.evaluate(fraction, 0, displayHeight);
                requestLayout();
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The panel is made visible before it starts growing, so the expansion can be
                // seen.
                setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Visibility is set again when the expand animation has finished.
                setVisibility(VISIBLE);
                requestLayout();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.setDuration(300);
        animator.setTarget(this);
        animator.start();

    }

    public void hideSearchFilterBody() {
        // Price highlights are cleared only when no price was confirmed. Once a price is
        // confirmed, the views keep whatever state the user left them in.
        if (priceType == -1) {
            freeView.setSelected(false);
            noFreeView.setSelected(false);
        }

        if (courseType == -1) {
            tryView.setSelected(false);
        }

        /* 动画 */
        final int displayHeight = DeviceInfoUtils.getDisplayHeight(ServiceLocator.getInstance().getAppService().getAppContext());
        ValueAnimator animator = ValueAnimator.ofInt(0, 100);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = ((Integer) animation.getAnimatedValue()).intValue() / 100f;
                IntEvaluator evaluator = new IntEvaluator();
                // The panel collapses from the display height it was opened to. At a fraction
                // of 0.5 the height is half the display height.
                getLayoutParams().height = evaluator.evaluate(fraction, displayHeight, 0);
                requestLayout();
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The panel is set to GONE only after it has finished shrinking to zero height, so
                // the collapse stays visible.
                setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.setDuration(300);
        animator.setTarget(this);
        animator.start();
    }

    /**
     * Clears the view states and the stored codes without calling the listener, so the host learns
     * of the change only at the next confirm press.
     */
    public void resetBodyState() {
        freeView.setSelected(false);
        noFreeView.setSelected(false);
        tryView.setSelected(false);
        priceType = -1;
        courseType = -1;
    }

    /**
     * Returns the last confirmed price code, or -1 if none has been confirmed since creation or
     * the last reset.
     */
    public int getPriceType() {
        return priceType;
    }

    public int getCourseType() {
        return courseType;
    }

    public void siftStatistics(int param) {
    }
}
