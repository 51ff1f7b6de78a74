/*
 * Shows a short-lived banner near the bottom of an activity's window that reports reading progress
 * as "index/max" or as a completed label, and then fades it out. The static entry point checks the
 * activity, builds the view and posts a task to the decor view; that task attaches the view, sets
 * its text and starts a slide-up fade-in. When the fade-in ends, a 3-second timer starts the
 * fade-out, and a click can start it sooner. The shared isDismissing flag lets only the first of
 * these two triggers run dismiss, which hides the view and detaches it. Each method first offers
 * the call to the static $ic interceptor and skips its own body when that returns a result.
 */
package com.baidu.wenku.bdreader.ui;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.baidu.bdlayout.file.ScreenUtils2;
import com.baidu.bdlayout.ui.widget.YueduText;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.readermodule.R;

public class FinishReadOneArticleToastView extends RelativeLayout implements View.OnClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public YueduText messageView;
    public YueduText countView;
    /**
     * Distance in pixels that the fade-in slides up from, set once in initView as 36dp converted
     * by ScreenUtils2.dipToPx.
     */
    public int translationDistance;
    /**
     * Set by whichever comes first, the click or the auto-dismiss timer, and never cleared, so
     * dismiss runs at most once per instance.
     */
    public boolean isDismissing;

    public FinishReadOneArticleToastView(Context context) {
        super(context);
        initView(context);
    }

    public FinishReadOneArticleToastView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FinishReadOneArticleToastView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        Interceptable interceptable = $ic;
        // A non-null interceptor result means the call was handled elsewhere, so no layout is
        // inflated and the view fields stay null.
        if (interceptable != null && interceptable.invokeL(65552, this, context) != null) {
            return;
        }
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this view makes the inflated children its own, which lets the findViewById
        // calls below find them.
        inflater.inflate(R.layout.view_finish_read_one_article_toast, /* root = */ this, true);
        messageView = (YueduText) findViewById(R.id.tv_message);
        countView = (YueduText) findViewById(R.id.tv_count);
        translationDistance = (int) ScreenUtils2.dipToPx(context, 36.0F);
        isDismissing = false;
        // Starts invisible so nothing is drawn between being added to the window and show() making
        // it visible at alpha 0.
        setVisibility(INVISIBLE);
        setOnClickListener(this);
    }

    public static void checkIfShowFinishReadArticleToast(final Activity activity,
                                                         boolean isSingleBook,
                                                         final int progressIndex,
                                                         final int maxCount,
                                                         final String message) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(65547, null, new Object[]{activity, isSingleBook, Integer.valueOf(progressIndex), Integer.valueOf(maxCount), message}) == null) {
            // Nothing is shown when isSingleBook is false, or when the activity is missing,
            // finishing or destroyed.
            if (activity == null || activity.isFinishing() || activity.isDestroyed() || !isSingleBook) {
                return;
            }
            final FinishReadOneArticleToastView view = new FinishReadOneArticleToastView(activity);
            final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            // The FrameLayout check is needed because the layout params below rely on FrameLayout
            // gravity to pin the banner to the bottom.
            if (!(decorView instanceof FrameLayout)) {
                return;
            }
            //将View添加到decorView中
            final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.BOTTOM;
            params.bottomMargin = (int) ScreenUtils2.dipToPx(activity, 96.0F);

            // Posting defers the attach to a later pass on the UI thread, and the activity may
            // finish before then, so run() checks it again before adding.
            decorView.post(new Runnable() {
                @Override
                public void run() {
                    if (!isActivityAlive(activity)) {
                        return;
                    }
                    decorView.addView(view, params);
                    // Text is set before show() so the fade-in already shows the final content;
                    // the chaining works because updateProgress returns this.
                    view.updateProgress(progressIndex, maxCount, message).show();
                }
            });
        }
    }

    public static boolean isActivityAlive(Activity activity) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeL = interceptable.invokeL(65543, null, activity);
            if (invokeL != null) {
                return invokeL.booleanValue;
            }
        }
        // An activity counts as alive only when it is non-null, not finishing and not destroyed.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    private void postAutoDismiss() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65539, this) == null) {
            // The timer starts only when the fade-in has ended, so the banner stays fully shown
            // for 3 seconds before it fades.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isDismissing) {
                        return;
                    }
                    isDismissing = true;
                    // Any exception thrown while starting the fade-out is printed and not
                    // rethrown, so it does not escape the posted runnable.
                    try {
                        dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, /* delayMillis = */ 3000L);
        }
    }

    private FinishReadOneArticleToastView updateProgress(int index, int max, String bookTitle) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeIIL = interceptable.invokeIIL(65551, this, index, max, bookTitle);
            if (invokeIIL != null) {
                return (FinishReadOneArticleToastView) invokeIIL.objValue;
            }
        }
        // If either text view was not found, no text is set, but the view is still returned so the
        // caller can go on to show().
        if (messageView != null && countView != null) {
            // An empty or null title keeps the message text that came from the layout.
            if (!TextUtils.isEmpty(bookTitle)) {
                messageView.setText(bookTitle);
            }
            // For example, index 3 and max 10 show "3/10"; index 10 with max 10, or any index
            // above max, shows the completed label.
            if (index < max) {
                countView.setText(index + "/" + max);
            } else {
                countView.setText("已完成");
            }
        }
        return this;
    }

    private void show() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65553, this) == null) {
            // The animator runs from 0 to 1 over the platform default duration, and the listeners
            // turn that fraction into alpha and offset.
            ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Alpha is set to 0 before the view becomes visible, so no frame is drawn at
                    // full opacity.
                    setAlpha(0.0F);
                    setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    FinishReadOneArticleToastView.this.postAutoDismiss();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float f = animation.getAnimatedFraction();
                    FinishReadOneArticleToastView.this.setAlpha(f);
                    // The offset shrinks as the fraction grows: at 0 the view sits
                    // translationDistance pixels below its place, at 0.5 half of that, and at 1 it
                    // is in place.
                    FinishReadOneArticleToastView.this.setTranslationY((1.0F - f) * FinishReadOneArticleToastView.this.translationDistance);
                }
            });
            animator.start();
        }
    }

    private void dismiss() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65549, this) == null) {
            ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // The fade-out always starts from full opacity, whatever alpha the view had
                    // before.
                    setAlpha(1.0F);
                    setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The view is hidden first and then removed from its parent, if it still has
                    // one, which takes it out of the decor view for good.
                    setVisibility(INVISIBLE);
                    if (getParent() != null) {
                        ViewGroup parent = (ViewGroup) getParent();
                        parent.removeView(FinishReadOneArticleToastView.this);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float f = animation.getAnimatedFraction();
                    // Only alpha changes here, going from 1 to 0; the view keeps its position.
                    FinishReadOneArticleToastView.this.setAlpha(1.0F - f);
                }
            });
            animator.start();
        }
    }

    @Override
    public void onClick(View v) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, v) == null) {
            // This shares the guard with the auto-dismiss timer, so a click after the fade-out has
            // begun does nothing.
            if (isDismissing) {
                return;
            }
            isDismissing = true;
            dismiss();
        }
    }
}
