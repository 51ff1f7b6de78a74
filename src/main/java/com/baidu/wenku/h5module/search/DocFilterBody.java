/*
 * A search filter panel that lets the user pick one of six document types, shown as text views
 * inflated from a layout. A click records the clicked view's label, passes it with a number to a
 * SearchFilterBodyListener, then clears every view and selects one again by matching that label
 * text. The panel starts with the all view selected. showSearchFilterBody and hideSearchFilterBody
 * animate the panel's height between 0 and 270 dp over 300 ms and switch its visibility.
 * setListener must be called before the first click.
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

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.h5module.R;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

public class DocFilterBody extends LinearLayout {
    /**
     * Besides being docType values, these constants are the keys that updateSelectedFilter uses to
     * choose which view to highlight.
     */
    private static final int TYPE_FROMSERVER_ALL = 0;
    /**
     * 从服务端请求数据时中的docType来判定筛选条件
     */
    private static final int TYPE_FROMSERVER_DOC = 1;
    /**
     * 从服务端请求数据时中的docType来判定筛选条件
     */
    private static final int TYPE_FROMSERVER_XLS = 2;
    /**
     * 从服务端请求数据时中的docType来判定筛选条件
     */
    private static final int TYPE_FROMSERVER_PPT = 3;
    /**
     * 从服务端请求数据时中的docType来判定筛选条件
     */
    private static final int TYPE_FROMSERVER_PDF = 7;
    private static final int TYPE_FROMSERVER_TXT = 10;

    /**
     * Both constructors set this before calling initView, because initView inflates with it.
     */
    private Context mContext;

    private WKTextView allTextView;
    private WKTextView wordTextView;
    private WKTextView pptTextView;
    private WKTextView pdfTextView;
    private WKTextView excelTextView;
    private WKTextView txtTextView;

    /**
     * Label text of the last clicked view, read back by updateSelectedFilter. It is null until the
     * first click, and updateSelectedFilter only runs after a click has set it.
     */
    private String selectedFilter;

    /**
     * listener for filter results
     */
    private SearchFilterBodyListener listener;

    private int bigTextSize;
    private int smallTextSize;

    public DocFilterBody(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public DocFilterBody(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    private void initView() {
        // Passing this as the root attaches the layout's children to this LinearLayout, which is
        // why the findViewById calls below can find them.
        LayoutInflater.from(mContext).inflate(R.layout.doc_filter_body, this);
        // These sizes are read through the application context from ServiceLocator, not through
        // mContext.
        bigTextSize = ServiceLocator.getInstance().getAppService().getAppContext().
                getResources().getDimensionPixelSize(R.dimen.wk_font_18sp);
        smallTextSize = ServiceLocator.getInstance().getAppService().getAppContext().
                getResources().getDimensionPixelSize(R.dimen.wk_font_15sp);
        allTextView = (WKTextView) findViewById(R.id.search_filter_all_text);
        wordTextView = (WKTextView) findViewById(R.id.search_filter_word_text);
        pptTextView = (WKTextView) findViewById(R.id.search_filter_ppt_text);
        pdfTextView = (WKTextView) findViewById(R.id.search_filter_pdf_text);
        excelTextView = (WKTextView) findViewById(R.id.search_filter_excel_text);
        txtTextView = (WKTextView) findViewById(R.id.search_filter_txt_text);

        // All six views share one listener, which tells them apart by view id.
        allTextView.setOnClickListener(mOnClickListener);
        wordTextView.setOnClickListener(mOnClickListener);
        pptTextView.setOnClickListener(mOnClickListener);
        pdfTextView.setOnClickListener(mOnClickListener);
        excelTextView.setOnClickListener(mOnClickListener);
        txtTextView.setOnClickListener(mOnClickListener);

        // This is the starting selection. It is set directly, so the listener is not told about
        // it.
        allTextView.setSelected(true);
    }

    /**
     * Field initializers run after super() and before the rest of the constructor body, so this is
     * already set when initView registers it on the views.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each branch stores the view's label, reports it with the number written in that
            // branch, and passes a type constant to siftStatistics.
            int id = v.getId();
            if (id == R.id.search_filter_all_text) {
                selectedFilter = allTextView.getText().toString();
                listener.onFilterSelected(selectedFilter, TYPE_FROMSERVER_ALL);
                siftStatistics(TYPE_FROMSERVER_ALL);
            } else if (id == R.id.search_filter_word_text) {
                selectedFilter = wordTextView.getText().toString();
                listener.onFilterSelected(selectedFilter, TYPE_FROMSERVER_DOC);
                siftStatistics(TYPE_FROMSERVER_DOC);
            } else if (id == R.id.search_filter_ppt_text) {
                selectedFilter = pptTextView.getText().toString();
                listener.onFilterSelected(selectedFilter, TYPE_FROMSERVER_PPT);
                siftStatistics(TYPE_FROMSERVER_PPT);
            } else if (id == R.id.search_filter_pdf_text) {
                selectedFilter = pdfTextView.getText().toString();
                listener.onFilterSelected(selectedFilter, TYPE_FROMSERVER_XLS);
                siftStatistics(TYPE_FROMSERVER_PDF);
            } else if (id == R.id.search_filter_excel_text) {
                selectedFilter = excelTextView.getText().toString();
                listener.onFilterSelected(selectedFilter, 4);
                siftStatistics(TYPE_FROMSERVER_XLS);
            } else if (id == R.id.search_filter_txt_text) {
                selectedFilter = txtTextView.getText().toString();
                listener.onFilterSelected(selectedFilter, 5);
                siftStatistics(TYPE_FROMSERVER_TXT);
            }
            // This runs after every branch, so the highlight is rebuilt from selectedFilter on
            // each click.
            updateSelectedFilter();
        }
    };

    public void setListener(SearchFilterBodyListener listener) {
        this.listener = listener;
    }

    /**
     * Clears the selection on all six views. When called alone it leaves none selected until the
     * next click.
     */
    public void resetBodyState() {
        allTextView.setSelected(false);
        wordTextView.setSelected(false);
        pptTextView.setSelected(false);
        pdfTextView.setSelected(false);
        excelTextView.setSelected(false);
        txtTextView.setSelected(false);
    }

    /**
     * Grows the height from 0 to 270 dp, the height that hide starts from, over 300 ms. The view
     * must already have layout params, which it gets from its parent.
     */
    public void showSearchFilterBody() {
        // The 270 dp is converted to pixels on each call, using the application context.
        final int screenHeight = DeviceInfoUtils.dp2px(ServiceLocator.getInstance().getAppService().getAppContext(), 270);
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 100);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentValue = (Integer) animation.getAnimatedValue();
                // The animated value is 0..100, so the fraction is 0..1. For example, at 50 the
                // height becomes the pixel value of 135 dp.
                float fraction = currentValue / 100f;
                IntEvaluator intEvaluator = new IntEvaluator();
                getLayoutParams().height = intEvaluator.evaluate(fraction, 0, screenHeight);
                requestLayout();
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // At this point the height is still near 0, so making the view visible does not
                // show it at full size.
                setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Visibility is set again when the animation ends. A cancel does not run this.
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
        valueAnimator.setDuration(300);
        valueAnimator.setTarget(this);
        // Each call builds and starts its own animator and keeps no reference to it, so an
        // animator that is running can't be cancelled from this class.
        valueAnimator.start();
    }

    public void hideSearchFilterBody() {
        // This is the same 270 dp that show grows to, so the collapse starts from the fully open
        // height. Like show, it needs the view to have layout params already.
        final int screenHeight = DeviceInfoUtils.dp2px(ServiceLocator.getInstance().getAppService().getAppContext(),270);
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 100);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentValue = (Integer) animation.getAnimatedValue();
                float fraction = currentValue / 100f;
                IntEvaluator intEvaluator = new IntEvaluator();
                // The start and end are the reverse of show. For example, if 270 dp is 810 px, a
                // value of 25 gives (int)(810 + 0.25 × −810) = 607.
                getLayoutParams().height = intEvaluator.evaluate(fraction, screenHeight, 0);
                requestLayout();
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The view is set to GONE only after the height reaches 0. A cancelled animation
                // never calls this, so the view stays visible at whatever height it had reached.
                setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.setDuration(300);
        valueAnimator.setTarget(this);
        valueAnimator.start();
    }

    /**
     * Turns the stored label into a type constant, then turns that constant into the view to
     * select. The two switches are linked only through these constants, so they must be edited
     * together.
     */
    private void updateSelectedFilter() {
        resetBodyState();
        int type = -1;
        // A switch on a String compares with equals, so each label shown in the layout must match
        // a case exactly. A label that matches none leaves type at −1.
        switch (selectedFilter) {
            case "全部":
                type = TYPE_FROMSERVER_ALL;
                break;
            case "Word":
                type = TYPE_FROMSERVER_DOC;
                break;
            case "PPT":
                type = TYPE_FROMSERVER_XLS;
                break;
            case "PDF":
                type = TYPE_FROMSERVER_PPT;
                break;
            case "Excel":
                type = TYPE_FROMSERVER_PDF;
                break;
            case "TXT":
                type = TYPE_FROMSERVER_TXT;
                break;
        }
        // A type of −1 has no case here, so after resetBodyState no view is left selected.
        switch (type) {
            case TYPE_FROMSERVER_ALL:
                allTextView.setSelected(true);
                break;
            case TYPE_FROMSERVER_DOC:
                wordTextView.setSelected(true);
                break;
            case TYPE_FROMSERVER_XLS:
                pptTextView.setSelected(true);
                break;
            case TYPE_FROMSERVER_PPT:
                pdfTextView.setSelected(true);
                break;
            case TYPE_FROMSERVER_PDF:
                excelTextView.setSelected(true);
                break;
            case TYPE_FROMSERVER_TXT:
                txtTextView.setSelected(true);
                break;
        }
    }

    public void siftStatistics(int type) {
    }
}
