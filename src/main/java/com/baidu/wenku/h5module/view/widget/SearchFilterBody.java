/*
 * Shows a five-entry document-type filter whose entries are text views. A tap stores the entry's
 * label in selectedType, reports that label and an integer type to the registered listener, logs a
 * statistics event, and then restyles the entries so only the tapped one is highlighted. Show and
 * hide animate the view's layout height between 0 and 270 dp over 300 ms, ending visible or gone.
 * resetBodyState restores the default look, with the all entry highlighted.
 */
package com.baidu.wenku.h5module.view.widget;

import android.animation.Animator;
import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.h5module.R;
import com.baidu.wenku.mtjservicecomponent.StatisticsApi;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

public class SearchFilterBody extends LinearLayout {
    /**
     * Integer type codes used by the click handler, for the listener and for siftStatistics; the
     * values are not contiguous, with PDF at 7.
     */
    public static final int TYPE_FROMSERVER_ALL = 0;
    public static final int TYPE_FROMSERVER_DOC = 1;
    public static final int TYPE_FROMSERVER_XLS = 2;
    public static final int TYPE_FROMSERVER_PPT = 3;
    public static final int TYPE_FROMSERVER_PDF = 7;

    public Context mContext;
    public WKTextView allTextView;
    public WKTextView wordTextView;
    public WKTextView pptTextView;
    public WKTextView pdfTextView;
    public WKTextView excelTextView;

    /**
     * Label text of the last tapped entry, read back by applySelectedStyle; it is null until the
     * first tap.
     */
    public String selectedType;

    /**
     * Must be set through setListener before any entry can be tapped, because onClick calls it
     * without a null check.
     */
    public SearchFilterBodyListener listener;

    /**
     * Pixel sizes read from the 18sp and 15sp dimension resources; they are later applied with
     * COMPLEX_UNIT_PX so the sp scaling is not applied twice.
     */
    public int selectedTextSize;
    public int normalTextSize;

    public SearchFilterBody(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public SearchFilterBody(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    private void initView() {
        // Inflating with attachToRoot true makes the layout's views children of this LinearLayout,
        // so the findViewById calls below can find them.
        LayoutInflater.from(mContext).inflate(R.layout.search_filter_body, this, true);

        selectedTextSize = ServiceLocator.getInstance().getAppService().getAppContext().getResources().getDimensionPixelSize(R.dimen.wk_font_18sp);
        normalTextSize = ServiceLocator.getInstance().getAppService().getAppContext().getResources().getDimensionPixelSize(R.dimen.wk_font_15sp);
        allTextView = (WKTextView) findViewById(R.id.search_filter_all_text);
        wordTextView = (WKTextView) findViewById(R.id.search_filter_word_text);
        pptTextView = (WKTextView) findViewById(R.id.search_filter_ppt_text);
        pdfTextView = (WKTextView) findViewById(R.id.search_filter_pdf_text);
        excelTextView = (WKTextView) findViewById(R.id.search_filter_excel_text);

        // All five entries share one listener, which tells them apart by view id. The field
        // initializer has already run at this point, because instance initializers run right after
        // super() and before the constructor body calls initView.
        allTextView.setOnClickListener(mOnClickListener);
        wordTextView.setOnClickListener(mOnClickListener);
        pptTextView.setOnClickListener(mOnClickListener);
        pdfTextView.setOnClickListener(mOnClickListener);
        excelTextView.setOnClickListener(mOnClickListener);
    }

    public void setListener(SearchFilterBodyListener listener) {
        this.listener = listener;
    }

    /**
     * Default style: the all entry gets the highlight background, colour and large size, and the
     * other four get the plain style. applySelectedStyle also calls this first and then clears the
     * all entry.
     */
    public void resetBodyState() {
        allTextView.setBackgroundColor(getResources().getColor(R.color.color_f7f7f7));
        allTextView.setTextColor(getResources().getColor(R.color.color_44c89e));
        allTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
        wordTextView.setBackgroundColor(getResources().getColor(R.color.white));
        wordTextView.setTextColor(getResources().getColor(R.color.color_222222));
        wordTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
        pptTextView.setBackgroundColor(getResources().getColor(R.color.white));
        pptTextView.setTextColor(getResources().getColor(R.color.color_222222));
        pptTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
        pdfTextView.setBackgroundColor(getResources().getColor(R.color.white));
        pdfTextView.setTextColor(getResources().getColor(R.color.color_222222));
        pdfTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
        excelTextView.setBackgroundColor(getResources().getColor(R.color.white));
        excelTextView.setTextColor(getResources().getColor(R.color.color_222222));
        excelTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
    }

    /**
     * Grows the view's height from 0 to 270 dp over 300 ms.
     */
    public void showSearchFilterBody() {
        final int displayHeight = DeviceInfoUtils.dp2px(
                ServiceLocator.getInstance().getAppService().getAppContext(), 270);
        // Animates 0..100 rather than the height itself; each frame maps the value to a fraction
        // and then to pixels.
        ValueAnimator animator = ValueAnimator.ofInt(0, 100);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Animated values 0..100 become a fraction of 270 dp, the height that hide starts
                // from. For example, 30 gives 0.3, so the height is 0.3 × displayHeight.
                float fraction = (int) animation.getAnimatedValue() / (float) 100;
                IntEvaluator ie = new IntEvaluator();
                // IntEvaluator returns start + fraction × (end − start), so the height rises from
                // 0 to displayHeight. The view must already have layout params, that is, be
                // attached to a parent, or this dereference fails.
                getLayoutParams().height = ie.evaluate(fraction, 0, displayHeight);
                requestLayout();
            }
        });

        animator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                // Made visible on the first frame so the growing height can be seen from a
                // starting height near 0.
                setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Visibility is set again when the animation ends. A cancelled animation leaves it
                // visible, because onAnimationCancel does nothing.
                setVisibility(VISIBLE);
                requestLayout();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });

        animator.setDuration(300);
        animator.setTarget(this);
        animator.start();

    }

    public void hideSearchFilterBody() {

        final int finalHeight = DeviceInfoUtils.dp2px(
                ServiceLocator.getInstance().getAppService().getAppContext(), 270);

        // Same 0..100 driver as show, but the evaluator runs from the full height down to 0.
        ValueAnimator animator = ValueAnimator.ofInt(0, 100);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (int) animation.getAnimatedValue() / (float) 100;
                IntEvaluator ie = new IntEvaluator();
                // For example, a value of 30 gives a fraction of 0.3, so the height is finalHeight
                // − 0.3 × finalHeight, which is 70% of 270 dp.
                getLayoutParams().height = ie.evaluate(fraction, finalHeight, 0);
                requestLayout();
            }
        });

        animator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Gone is set only at the end, so the panel stays visible while it shrinks. A
                // cancelled animation leaves it visible at its partial height.
                setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });

        animator.setDuration(300);
        animator.setTarget(this);
        animator.start();
    }


    public View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Branches match each of the five entry ids set up in initView; a different id skips
            // all of them but still restyles.
            int i = v.getId();
            if (i == R.id.search_filter_all_text) {
                selectedType = allTextView.getText().toString();
                listener.onFilterSelected(selectedType, TYPE_FROMSERVER_ALL);
                siftStatistics(TYPE_FROMSERVER_ALL);
            } else if (i == R.id.search_filter_word_text) {
                selectedType = wordTextView.getText().toString();
                listener.onFilterSelected(selectedType, TYPE_FROMSERVER_DOC);
                siftStatistics(TYPE_FROMSERVER_DOC);
            } else if (i == R.id.search_filter_ppt_text) {
                selectedType = pptTextView.getText().toString();
                listener.onFilterSelected(selectedType, TYPE_FROMSERVER_PPT);
                siftStatistics(TYPE_FROMSERVER_PPT);
            } else if (i == R.id.search_filter_pdf_text) {
                selectedType = pdfTextView.getText().toString();
                // PDF is passed to the listener with type 2
                listener.onFilterSelected(selectedType, TYPE_FROMSERVER_XLS);
                siftStatistics(TYPE_FROMSERVER_PDF);
            } else if (i == R.id.search_filter_excel_text) {
                selectedType = excelTextView.getText().toString();
                // Excel reports type index 4, a value with no named constant here.
                listener.onFilterSelected(selectedType, 4);
                siftStatistics(TYPE_FROMSERVER_XLS);
            }

            // Runs after the listener call, so restyling happens even if the listener changes
            // state.
            applySelectedStyle();
        }
    };

    // Highlights the entry whose label matches selectedType.
    private void applySelectedStyle() {
        // resetBodyState highlights the all entry, so the next three lines set it back to plain;
        // all five entries then start unhighlighted before one is chosen.
        resetBodyState();
        allTextView.setBackgroundColor(getResources().getColor(R.color.white));
        allTextView.setTextColor(getResources().getColor(R.color.color_222222));
        allTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
        // Maps the label to a view slot: 0 all, 1 Word, 2 PPT, 3 PDF, 4 Excel. These slots are not
        // the TYPE constants. A label that matches no case leaves -1, and then every entry stays
        // plain.
        int i = -1;
        switch (selectedType) {
            case "\u5168\u90e8":
                i = 0;
                break;
            case "Word":
                i = 1;
                break;
            case "Excel":
                i = 4;
                break;
            case "PPT":
                i = 2;
                break;
            case "PDF":
                i = 3;
                break;
        }
        // Applies the same highlight background, colour and selected size that resetBodyState
        // gives the all entry, but to the chosen slot only.
        switch (i) {
            case 0:
                allTextView.setBackgroundColor(getResources().getColor(R.color.color_f7f7f7));
                allTextView.setTextColor(getResources().getColor(R.color.color_44c89e));
                allTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
                break;
            case 1:
                wordTextView.setBackgroundColor(getResources().getColor(R.color.color_f7f7f7));
                wordTextView.setTextColor(getResources().getColor(R.color.color_44c89e));
                wordTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
                break;
            case 2:
                pptTextView.setBackgroundColor(getResources().getColor(R.color.color_f7f7f7));
                pptTextView.setTextColor(getResources().getColor(R.color.color_44c89e));
                pptTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
                break;
            case 3:
                pdfTextView.setBackgroundColor(getResources().getColor(R.color.color_f7f7f7));
                pdfTextView.setTextColor(getResources().getColor(R.color.color_44c89e));
                pdfTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
                break;
            case 4:
                excelTextView.setBackgroundColor(getResources().getColor(R.color.color_f7f7f7));
                excelTextView.setTextColor(getResources().getColor(R.color.color_44c89e));
                excelTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
                break;

        }


    }

    /**
     * Called once per tap from the click handler, after the listener has been notified; it records
     * one fixed event through StatisticsApi.
     */
    public void siftStatistics(int type) {
        StatisticsApi.onEventByResId("search_sift_click", R.string.stat_search_sift_click);
    }

    /**
     * Receives the tapped entry's label text and the integer type chosen for it in onClick.
     */
    public interface SearchFilterBodyListener {
        void onFilterSelected(String type, int typeIndex);
    }
}
