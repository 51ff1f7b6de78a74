/*
 * Renders five filter chips and keeps the selected one in filterType, from 0 for tv_filter_all to
 * 4 for tv_filter_excel. A tap maps the chip's id to its index, ignores a tap on the chip already
 * selected, stores the new index, notifies the listener and restyles the chips. Restyling first
 * resets all five to the plain background, then gives the selected chip the selected background.
 */
package com.baidu.wenku.h5module.view.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.wenku.h5module.R;

/**
 * 搜索结果页 文件过滤
 */

public class SearchDocFilterView extends LinearLayout {

    public LinearLayout searchFilterLayout;
    public TextView tvFilterAll;
    public TextView tvFilterWord;
    public TextView tvFilterPdf;
    public TextView tvFilterPpt;
    public TextView tvFilterExcel;
    public Context mContext;
    /**
     * Defaults to 0, so the first chip is highlighted after initView; a value outside 0 to 4 set
     * through this public field leaves no chip highlighted.
     */
    public int filterType;

    public SearchDocFilterListener listener;

    public SearchDocFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public SearchDocFilterView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.search_doc_filter, this);
        searchFilterLayout = (LinearLayout) findViewById(R.id.search_filter);
        tvFilterAll = (TextView) findViewById(R.id.tv_filter_all);
        tvFilterWord = (TextView) findViewById(R.id.tv_filter_word);
        tvFilterPdf = (TextView) findViewById(R.id.tv_filter_pdf);
        tvFilterPpt = (TextView) findViewById(R.id.tv_filter_ppt);
        tvFilterExcel = (TextView) findViewById(R.id.tv_filter_excel);
        // All five chips share one listener, which tells them apart by view id.
        tvFilterAll.setOnClickListener(mOnClickListener);
        tvFilterWord.setOnClickListener(mOnClickListener);
        tvFilterPdf.setOnClickListener(mOnClickListener);
        tvFilterPpt.setOnClickListener(mOnClickListener);
        tvFilterExcel.setOnClickListener(mOnClickListener);
        updateSelectedStyle();
    }

    /**
     * Field initializers run after super() and before the constructor body, so this listener
     * already exists when initView attaches it.
     */
    public View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // An id matching none of the chips keeps 0 and counts as the first chip.
            int filter = 0;

            if (v.getId() == R.id.tv_filter_all) {
                filter = 0;
            } else if (v.getId() == R.id.tv_filter_word) {
                filter = 1;
            } else if (v.getId() == R.id.tv_filter_pdf) {
                filter = 2;
            } else if (v.getId() == R.id.tv_filter_ppt) {
                filter = 3;
            } else if (v.getId() == R.id.tv_filter_excel) {
                filter = 4;
            }

            // Example: filterType 2 and the chip at index 2 tapped again returns here without a
            // callback; then tapping tv_filter_ppt sets 3 and the listener receives 3.
            if (filter == filterType) {
                return;
            }

            filterType = filter;
            // The listener must be set before a chip tap changes the filter; if it throws,
            // updateSelectedStyle is skipped while filterType already holds the new value.
            listener.onFilterChanged(filterType);
            updateSelectedStyle();
        }
    };

    private void updateSelectedStyle() {
        resetBodyState();
        // The selected and plain text colors are the same resource, so the selected chip differs
        // only by this background.
        Drawable drawableSelect = getResources().getDrawable(R.drawable.shape_search_filter_bg_select_y);

        //选中后文字颜色
        int textColor = getResources().getColor(R.color.color_1f1f1f);
        // Values outside 0 to 4 match no case, so every chip keeps the plain style from
        // resetBodyState.
        switch (filterType) {
            case 0:
                tvFilterAll.setBackground(drawableSelect);
                tvFilterAll.setTextColor(textColor);
                break;
            case 1:
                tvFilterWord.setBackground(drawableSelect);
                tvFilterWord.setTextColor(textColor);
                break;
            case 2:
                tvFilterPdf.setBackground(drawableSelect);
                tvFilterPdf.setTextColor(textColor);
                break;
            case 3:
                tvFilterPpt.setBackground(drawableSelect);
                tvFilterPpt.setTextColor(textColor);
                break;
            case 4:
                tvFilterExcel.setBackground(drawableSelect);
                tvFilterExcel.setTextColor(textColor);
                break;
        }
    }

    /**
     * Public, so callers can clear the highlight, but filterType keeps its value and the next
     * updateSelectedStyle highlights that chip again.
     */
    public void resetBodyState() {
        //刷新状态
        tvFilterAll.setBackground(getResources().getDrawable(R.drawable.shape_search_filter_bg));
        tvFilterAll.setTextColor(getResources().getColor(R.color.color_1f1f1f));

        tvFilterWord.setBackground(getResources().getDrawable(R.drawable.shape_search_filter_bg));
        tvFilterWord.setTextColor(getResources().getColor(R.color.color_1f1f1f));

        tvFilterPdf.setBackground(getResources().getDrawable(R.drawable.shape_search_filter_bg));
        tvFilterPdf.setTextColor(getResources().getColor(R.color.color_1f1f1f));

        tvFilterPpt.setBackground(getResources().getDrawable(R.drawable.shape_search_filter_bg));
        tvFilterPpt.setTextColor(getResources().getColor(R.color.color_1f1f1f));

        tvFilterExcel.setBackground(getResources().getDrawable(R.drawable.shape_search_filter_bg));
        tvFilterExcel.setTextColor(getResources().getColor(R.color.color_1f1f1f));
    }

    public void setListener(SearchDocFilterListener listener) {
        this.listener = listener;
    }

    public interface SearchDocFilterListener {
        /**
         * Called only when the index actually changes, with the new value from 0 to 4.
         */
        void onFilterChanged(int filterType);
    }
}
