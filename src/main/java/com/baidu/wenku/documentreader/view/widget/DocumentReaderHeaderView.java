/*
 * A collapsible header that shrinks from its first laid-out height to a title-bar height, fading a
 * card out and a hidden title in while its background blends between two near-white colors. The
 * host changes the height through layout params; onMeasure records the new height and derives a
 * scroll offset, and onLayout turns that offset into card padding, alphas and background color.
 * Bounds are captured once, after the first global layout, and offset work waits until cardRight
 * is non-zero. releaseHeaderView snaps a partly collapsed header to the nearer bound with an
 * animation.
 */
package com.baidu.wenku.documentreader.view.widget;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.documentreader.R;
import com.baidu.wenku.documentreader.view.activity.DocumentReaderActivity;
import com.baidu.wenku.imageloadservicecomponent.widget.WKImageView;
import com.baidu.wenku.uniformcomponent.utils.SystemUtil;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

public class DocumentReaderHeaderView extends FrameLayout {
    /**
     * Static hook checked at the top of each method: when it is set and its invoke call returns
     * non-null, the method body is skipped.
     */
    public static Interceptable $ic;
    public RelativeLayout card;
    public WKTextView invisibleTitle;
    public ValueAnimator animator;
    public int endColor;
    public int startColor;
    public ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    /**
     * Max, min and mid heights and scrollRange stay zero until the first global layout fills them
     * in.
     */
    public int headerMaxHeight = 0;
    public int headerMinHeight = 0;
    public int midHeight = 0;
    public int scrollOffset = 0;
    public int scrollRange = 0;
    /**
     * A non-zero value means bounds have been captured; onMeasure and onLayout skip their offset
     * work until then.
     */
    public int cardRight;
    public int currentHeight = 0;
    /**
     * Last laid-out height from getHeight, while currentHeight is the newer measured height.
     */
    public int fullHeight = 0;
    public int statusHeight = 0;
    public View.OnClickListener mOnClickListener = new View.OnClickListener() { // from class: com.baidu.wenku.documentreader.view.widget.DocumentReaderHeaderView.1
        public static Interceptable $ic;

        @Override // android.view.View.OnClickListener
        public void onClick(View v) {
            Interceptable interceptable = $ic;
            if (interceptable == null || interceptable.invokeL(1048576, this, v) == null) {
                // The tap only finishes the host when the context is an Activity; otherwise it
                // does nothing.
                if (DocumentReaderHeaderView.this.getContext() instanceof Activity) {
                    ((Activity) DocumentReaderHeaderView.this.getContext()).finish();
                }
            }
        }
    };
    public ValueAnimator.AnimatorUpdateListener animationUpdateListener = new ValueAnimator.AnimatorUpdateListener() { // from class: com.baidu.wenku.documentreader.view.widget.DocumentReaderHeaderView.2
        public static Interceptable $ic;

        @Override // android.animation.ValueAnimator.AnimatorUpdateListener
        public void onAnimationUpdate(ValueAnimator animation) {
            Interceptable interceptable = $ic;
            if (interceptable == null || interceptable.invokeL(1048576, this, animation) == null) {
                // Integer frame from the ofInt animator built in releaseHeaderView, running from
                // currentHeight to the chosen bound.
                int value = ((Integer) animation.getAnimatedValue()).intValue();
                // The cast requires a RelativeLayout parent; with no layout params, or a host
                // other than DocumentReaderActivity, the frame is ignored.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) DocumentReaderHeaderView.this.getLayoutParams();
                if (layoutParams != null && DocumentReaderHeaderView.this.getContext() != null
                        && DocumentReaderHeaderView.this.getContext() instanceof DocumentReaderActivity) {
                    DocumentReaderActivity context = (DocumentReaderActivity) DocumentReaderHeaderView.this.getContext();
                    // Frames past either bound are clamped to it; only the fully collapsed height
                    // shows the activity's head stroke.
                    if (value >= DocumentReaderHeaderView.this.headerMaxHeight) {
                        layoutParams.height = DocumentReaderHeaderView.this.headerMaxHeight;
                        context.showHeadStroke(false);
                        DocumentReaderHeaderView.this.setLayoutParams(layoutParams);
                    } else if (value <= DocumentReaderHeaderView.this.headerMinHeight) {
                        layoutParams.height = DocumentReaderHeaderView.this.headerMinHeight;
                        context.showHeadStroke(true);
                        DocumentReaderHeaderView.this.setLayoutParams(layoutParams);
                    } else if (value != DocumentReaderHeaderView.this.fullHeight) {
                        layoutParams.height = value;
                        context.showHeadStroke(false);
                        DocumentReaderHeaderView.this.setLayoutParams(layoutParams);
                    }
                }
            }
        }
    };

    public DocumentReaderHeaderView(Context context) {
        super(context);
        initView();
    }

    public DocumentReaderHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DocumentReaderHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65549, this) == null) {
            // Inflates the header layout directly into this frame, so the card and title are found
            // on this view.
            View contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_document_reader_header, this);
            this.card = (RelativeLayout) findViewById(R.id.document_reader_card);
            this.invisibleTitle = (WKTextView) findViewById(R.id.document_reader_header_invisible_title);
            WKImageView backBtn = (WKImageView) contentView.findViewById(R.id.document_reader_header_back);
            // Below KitKat statusHeight stays zero, so there is no top padding and headerMinHeight
            // excludes the status bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                int statusBarHeight = SystemUtil.getStatusBarHeight(ServiceLocator.getInstance().getAppService().getAppContext());
                this.statusHeight = statusBarHeight;
                setPadding(0, this.statusHeight, 0, 0);
            }
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() { // from class: com.baidu.wenku.documentreader.view.widget.DocumentReaderHeaderView.3
                public static Interceptable $ic;

                @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
                public void onGlobalLayout() {
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 == null || interceptable2.invokeV(1048576, this) == null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            // The listener removes itself, so bounds come only from the first
                            // layout, taken while the header is still at full height.
                            DocumentReaderHeaderView.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            DocumentReaderHeaderView.this.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                        DocumentReaderHeaderView.this.cardRight = DocumentReaderHeaderView.this.card.getRight();
                        DocumentReaderHeaderView.this.headerMaxHeight = DocumentReaderHeaderView.this.getMeasuredHeight();
                        // Example: measured height 400 and collapsed height 150 give midHeight 275
                        // and scrollRange 250.
                        DocumentReaderHeaderView.this.headerMinHeight = DocumentReaderHeaderView.this.getResources().getDimensionPixelSize(R.dimen.common_title_height) + DocumentReaderHeaderView.this.statusHeight;
                        DocumentReaderHeaderView.this.midHeight = (DocumentReaderHeaderView.this.headerMaxHeight + DocumentReaderHeaderView.this.headerMinHeight) / 2;
                        DocumentReaderHeaderView.this.scrollRange = DocumentReaderHeaderView.this.headerMaxHeight - DocumentReaderHeaderView.this.headerMinHeight;
                    }
                }
            });
            backBtn.setOnClickListener(this.mOnClickListener);
            // The background blends from pure white at full height to a slightly grey white once
            // the card has faded out.
            this.startColor = Color.parseColor("#ffffff");
            this.endColor = Color.parseColor("#fbfbfb");
            setBackgroundColor(getResources().getColor(R.color.white));
        }
    }

    public void releaseHeaderView() {
        int topMax;
        int moveY;
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048578, this) == null) {
            // A running snap is cancelled first, so two animators never write the height at once.
            if (this.animator != null && this.animator.isRunning()) {
                this.animator.cancel();
            }
            int i = this.currentHeight;
            // The header snaps to whichever bound is nearer; a height exactly at midHeight
            // collapses. Example with bounds 400/150: 300 goes to 400 over 100 ms, 200 goes to 150
            // over 50 ms.
            if (i > this.midHeight) {
                topMax = this.headerMaxHeight;
                moveY = topMax - i;
            } else {
                topMax = this.headerMinHeight;
                moveY = i - topMax;
            }
            this.animator = ValueAnimator.ofInt(this.currentHeight, topMax);
            this.animator.addUpdateListener(this.animationUpdateListener);
            // The duration in milliseconds equals the pixel distance, so each snap moves at the
            // same speed.
            this.animator.setDuration(moveY);
            this.animator.start();
        }
    }

    @Override // android.view.View
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeII(1048577, this, widthMeasureSpec, heightMeasureSpec) == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // Each measure pass captures the new height; the offset is how far the header has
            // collapsed, e.g. 400 - 300 = 100.
            this.currentHeight = getMeasuredHeight();
            this.fullHeight = getHeight();
            // Skipped until bounds have been captured, because headerMaxHeight is still zero
            // before that.
            if (this.currentHeight != 0 && this.cardRight != 0 && this.card != null) {
                this.scrollOffset = this.headerMaxHeight - this.currentHeight;
            }
        }
    }

    @Override // android.view.ViewGroup, android.view.View
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(1048576, this, new Object[]{Boolean.valueOf(changed), Integer.valueOf(l), Integer.valueOf(t), Integer.valueOf(r), Integer.valueOf(b)}) == null) {
            super.onLayout(changed, l, t, r, b);
            if (this.cardRight != 0 && this.card != null) {
                // The first half of the collapse fades the card out, the second half fades the title in
                float factor = this.scrollOffset * 2 * 1000.0f / this.scrollRange / 1000.0f;
                float titleAlpha = 0.0f;
                // Example with scrollRange 250: offset 100 gives factor 0.8, so card alpha 0.2 and
                // title alpha 0; offset 200 gives 1.6, so the title gets 0.6, factor is capped at
                // 1 and the card is fully transparent.
                if (factor > 1.0f) {
                    titleAlpha = factor - 1.0f;
                    factor = 1.0f;
                }
                float cardAlpha = -factor + 1.0f;
                // The same factor, capped at 1, drives the background color, reaching endColor
                // once the card has faded out.
                int evaluate = (Integer) this.argbEvaluator.evaluate(factor, Integer.valueOf(this.startColor), Integer.valueOf(this.endColor));
                // Negative top padding pulls the card's content up by the collapsed distance, so
                // it slides out as the header shrinks.
                this.card.setPadding(0, -this.scrollOffset, 0, 0);
                this.card.setAlpha(cardAlpha);
                this.invisibleTitle.setAlpha(titleAlpha);
                setBackgroundColor(evaluate);
            }
        }
    }
}
