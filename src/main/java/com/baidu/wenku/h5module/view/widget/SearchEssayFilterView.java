/*
 * Drives a filter bar for essay search results, with four header cells (word count, download sort,
 * collect sort and format), two drop-down option lists and a backdrop view. Every click goes
 * through onClick, which updates the one shared FilterState and redraws the headers, then passes
 * that state to the listener. The constructors inflate the layout, wire the click handlers, load
 * the arrow icons and preselect the first word and format options. Download and collect sorting
 * exclude each other, and opening one drop-down closes the other.
 */
package com.baidu.wenku.h5module.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.h5module.R;
import com.baidu.wenku.ubc.databinding.EventTracker;

public class SearchEssayFilterView extends LinearLayout implements View.OnClickListener {
    /**
     * Header cells: each LinearLayout is the click target and the TextView beside it shows the
     * label, text color and trailing arrow icon.
     */
    public LinearLayout linearWordNum;
    public TextView tvWordNum;
    public LinearLayout linearDownloadNum;
    public TextView tvDownloadNum;
    public LinearLayout linearCollectNum;
    public TextView tvCollectNum;
    public LinearLayout linearType;
    public TextView tvType;

    /**
     * Drop-down lists whose children must all be WKTextView options, because the select methods
     * cast every child to that type.
     */
    public LinearLayout linearWordContainer;
    public TextView tvOneWord;
    public LinearLayout linearTypeContainer;
    public TextView tvOneType;

    /**
     * Backdrop shown while either drop-down is open; tapping it closes both.
     */
    public View viewHolder;

    /**
     * Bounds are set once in initData because setCompoundDrawables draws nothing for a drawable
     * without bounds. The same instances are shared by several headers at once.
     */
    public Drawable downDrawable;
    public Drawable downSelectDrawable;
    public Drawable upArrowDrawable;
    public Drawable defaultYDrawable;
    public Drawable defaultUpDrawable;
    public Drawable defaultDownDrawable;
    public int normalTextColor;
    public int selectedTextColor;
    /**
     * One mutable instance for the life of the view; the listener receives this object itself, so
     * it reflects later clicks too.
     */
    public FilterState filterState;
    public OnFilterChangedListener filterChangedListener;

    /**
     * Filter values read by the listener: wordIndex 1 to 5 in option order, download and collect
     * 0, 1 or 2, and docType as lowercase text or "all".
     */
    public static class FilterState {
        public int wordIndex;
        // 0 = default, 1 = up, 2 = down
        public int download;
        public int collect;
        public String docType;

        public FilterState() {
            // Index 1 is treated as the unfiltered state: the closed word header then shows its
            // generic label in the normal color.
            wordIndex = 1;
            download = 0;
            collect = 0;
            docType = "all";
        }

        /**
         * Matches the text against the five option string resources in order. A null context, null
         * text or text matching none of them leaves wordIndex unchanged.
         */
        public void setWordFromText(Context context, String text) {
            if (context == null) {
                return;
            }

            if (context.getString(R.string.words_one_essay_filter).equals(text)) {
                wordIndex = 1;
            } else if (context.getString(R.string.words_two_essay_filter).equals(text)) {
                wordIndex = 2;
            } else if (context.getString(R.string.words_three_essay_filter).equals(text)) {
                wordIndex = 3;
            } else if (context.getString(R.string.words_four_essay_filter).equals(text)) {
                wordIndex = 4;
            } else if (context.getString(R.string.words_five_essay_filter).equals(text)) {
                wordIndex = 5;
            }
        }

        /**
         * The fixed label literal maps to "all", and any other non-empty text is lowercased, so
         * "PDF" becomes "pdf". Null or empty text keeps the previous docType.
         */
        public void setDocTypeFromText(String text) {
            if ("不限格式".equals(text)) {
                docType = "all";
            } else if (!TextUtils.isEmpty(text)) {
                docType = text.toLowerCase();
            }
        }
    }

    /**
     * Called only after a user click changes a filter, never for the defaults chosen during
     * construction.
     */
    public interface OnFilterChangedListener {
        void onFilterChanged(FilterState state);
    }

    /**
     * The layout must be inflated into this view before any findViewById call, and initData runs
     * last because it selects options inside the containers found here.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.search_essay_filter, this);

        linearWordNum = findViewById(R.id.linear_word_num_essay_filter);
        tvWordNum = findViewById(R.id.tv_word_essay_filter);
        linearDownloadNum = findViewById(R.id.linear_download_num_essay_filter);
        tvDownloadNum = findViewById(R.id.tv_download_num_essay_filter);
        linearCollectNum = findViewById(R.id.linear_collect_num_essay_filter);
        tvCollectNum = findViewById(R.id.tv_collect_num_essay_filter);
        linearType = findViewById(R.id.linear_type_essay_filter);
        tvType = findViewById(R.id.tv_type_essay_filter);

        linearWordContainer = findViewById(R.id.linear_container_word_essay_filter);
        tvOneWord = findViewById(R.id.tv_one_word_essay_filter);
        linearTypeContainer = findViewById(R.id.linear_container_type_essay_filter);
        tvOneType = findViewById(R.id.tv_one_type_essay_filter);

        viewHolder = findViewById(R.id.view_holder_essay_filter);

        linearWordNum.setOnClickListener(this);
        linearDownloadNum.setOnClickListener(this);
        linearCollectNum.setOnClickListener(this);
        linearType.setOnClickListener(this);
        tvOneWord.setOnClickListener(this);
        tvOneType.setOnClickListener(this);
        viewHolder.setOnClickListener(this);

        // Options two to five are kept in no field; onClick recognizes them by ID alone.
        findViewById(R.id.tv_two_word_essay_filter).setOnClickListener(this);
        findViewById(R.id.tv_three_word_essay_filter).setOnClickListener(this);
        findViewById(R.id.tv_four_word_essay_filter).setOnClickListener(this);
        findViewById(R.id.tv_five_word_essay_filter).setOnClickListener(this);
        findViewById(R.id.tv_two_type_essay_filter).setOnClickListener(this);
        findViewById(R.id.tv_three_type_essay_filter).setOnClickListener(this);

        initData();
    }

    /**
     * Loads the drawables and colors, then sets the starting state that the headers and
     * FilterState must agree on.
     */
    private void initData() {
        int sortUpResId = R.drawable.icon_up_essay_filter;
        int sortDefaultUpResId = R.drawable.icon_to_default_essay_filter_up;
        int sortDefaultDownResId = R.drawable.icon_to_default_essay_filter_down;
        int sortDefaultYResId = R.drawable.icon_to_default_essay_filter_y;

        downDrawable = getResources().getDrawable(R.drawable.icon_down_essay_filter);
        downDrawable.setBounds(0, 0, downDrawable.getIntrinsicWidth(), downDrawable.getIntrinsicHeight());
        downSelectDrawable = getResources().getDrawable(R.drawable.icon_down_essay_filter_select);
        downSelectDrawable.setBounds(0, 0, downSelectDrawable.getIntrinsicWidth(), downSelectDrawable.getIntrinsicHeight());
        upArrowDrawable = getResources().getDrawable(sortUpResId);
        upArrowDrawable.setBounds(0, 0, upArrowDrawable.getIntrinsicWidth(), upArrowDrawable.getIntrinsicHeight());
        defaultYDrawable = getResources().getDrawable(sortDefaultYResId);
        defaultYDrawable.setBounds(0, 0, defaultYDrawable.getIntrinsicWidth(), defaultYDrawable.getIntrinsicHeight());
        defaultUpDrawable = getResources().getDrawable(sortDefaultUpResId);
        defaultUpDrawable.setBounds(0, 0, defaultUpDrawable.getIntrinsicWidth(), defaultUpDrawable.getIntrinsicHeight());
        defaultDownDrawable = getResources().getDrawable(sortDefaultDownResId);
        defaultDownDrawable.setBounds(0, 0, defaultDownDrawable.getIntrinsicWidth(), defaultDownDrawable.getIntrinsicHeight());

        normalTextColor = Color.parseColor("#FF1F1F1F");
        selectedTextColor = Color.parseColor("#FFF6C400");

        // Both sort headers start with the neutral icon, matching download = 0 and collect = 0 in
        // a new FilterState.
        tvDownloadNum.setCompoundDrawables(null, null, defaultYDrawable, null);
        tvCollectNum.setCompoundDrawables(null, null, defaultYDrawable, null);

        filterState = new FilterState();
        // This selects the first options and fills FilterState from their text. No listener exists
        // yet during construction, so nothing is notified.
        selectWordItem(tvOneWord);
        selectTypeItem(tvOneType);
    }

    public SearchEssayFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public SearchEssayFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SearchEssayFilterView(Context context) {
        super(context);
        initView(context);
    }

    @Override
    public void onClick(View view) {
        // Each branch closes or toggles the drop-downs first, so the headers are redrawn from the
        // state before the listener sees it.
        int viewId = view.getId();
        if (viewId == R.id.linear_word_num_essay_filter) {
            // The header's selected flag mirrors whether its drop-down is open, so a click opens a
            // closed list and closes an open one.
            toggleWordContainer(!tvWordNum.isSelected());
            CtjManager.getInstance().addAct("50250");
            EventTracker.INSTANCE.createEvent("paperSearch", "clk", "wordage").onEvent("6164");
        } else if (viewId == R.id.linear_download_num_essay_filter) {
            // Closes both lists, advances the download sort and resets collect to 0. For example,
            // with download 0 one click gives 2 (down icon), a second gives 1 (up icon) and a
            // third gives 2 again, while collect stays 0.
            hideAllContainers();
            updateDownloadSort(false);
            // This resets collect, so only one sort column is ever active after a sort click.
            updateCollectSort(true);
            notifyFilterChanged();
            CtjManager.getInstance().addAct("50251");
            EventTracker.INSTANCE.createEvent("paperSearch", "clk", "update").onEvent("6164");
        } else if (viewId == R.id.linear_collect_num_essay_filter) {
            // Mirror of the download branch: collect advances while download is reset to 0.
            hideAllContainers();
            updateCollectSort(false);
            updateDownloadSort(true);
            notifyFilterChanged();
            CtjManager.getInstance().addAct("50252");
            EventTracker.INSTANCE.createEvent("paperSearch", "clk", "collect").onEvent("6164");
        } else if (viewId == R.id.linear_type_essay_filter) {
            toggleTypeContainer(!tvType.isSelected());
            EventTracker.INSTANCE.createEvent("paperSearch", "clk", "format").onEvent("6164");
        } else if (viewId == R.id.view_holder_essay_filter) {
            hideAllContainers();
        } else if (viewId == R.id.tv_one_word_essay_filter || viewId == R.id.tv_two_word_essay_filter ||
                viewId == R.id.tv_three_word_essay_filter || viewId == R.id.tv_four_word_essay_filter ||
                viewId == R.id.tv_five_word_essay_filter) {
            // The option is selected before hideAllContainers so that FilterState already holds
            // the new value when the closing header reads it to choose its label.
            selectWordItem(view);
            hideAllContainers();
            notifyFilterChanged();
        } else if (viewId == R.id.tv_one_type_essay_filter || viewId == R.id.tv_two_type_essay_filter ||
                viewId == R.id.tv_three_type_essay_filter) {
            selectTypeItem(view);
            hideAllContainers();
            notifyFilterChanged();
        }
    }

    /**
     * Cycles through the sort states. A value of 0 or 1 becomes 2 (down) and 2 becomes 1 (up);
     * clicking the header itself never returns it to 0, only a click on the collect header does.
     */
    private void updateDownloadSort(boolean isReset) {
        if (isReset) {
            filterState.download = 0;
            tvDownloadNum.setCompoundDrawables(null, null, defaultYDrawable, null);
        } else {
            if (filterState.download == 2) {
                filterState.download = 1;
                tvDownloadNum.setCompoundDrawables(null, null, defaultUpDrawable, null);
            } else {
                filterState.download = 2;
                tvDownloadNum.setCompoundDrawables(null, null, defaultDownDrawable, null);
            }
        }
    }

    /**
     * Same cycle as updateDownloadSort, applied to the collect value and its header.
     */
    private void updateCollectSort(boolean isReset) {
        if (isReset) {
            filterState.collect = 0;
            tvCollectNum.setCompoundDrawables(null, null, defaultYDrawable, null);
        } else {
            if (filterState.collect == 2) {
                filterState.collect = 1;
                tvCollectNum.setCompoundDrawables(null, null, defaultUpDrawable, null);
            } else {
                filterState.collect = 2;
                tvCollectNum.setCompoundDrawables(null, null, defaultDownDrawable, null);
            }
        }
    }

    /**
     * Opens or closes the word list and redraws its header. When opening, the container becomes
     * visible before toggleTypeContainer(false) runs, so that call's backdrop check still sees an
     * open list and keeps the backdrop shown.
     */
    private void toggleWordContainer(boolean show) {
        if (show) {
            linearWordContainer.setVisibility(VISIBLE);
            tvWordNum.setTextColor(selectedTextColor);
            tvWordNum.setCompoundDrawables(null, null, upArrowDrawable, null);
            toggleTypeContainer(false);
        } else {
            linearWordContainer.setVisibility(GONE);
            // A closed header is drawn from wordIndex: index 1 gives the generic label with the
            // plain arrow, and 2 to 5 give that option's label, highlighted, with the selected
            // arrow. Any other index leaves the header as it was.
            if (filterState.wordIndex == 1) {
                tvWordNum.setText(getResources().getString(R.string.word_num_essay_filter));
                tvWordNum.setTextColor(normalTextColor);
                tvWordNum.setCompoundDrawables(null, null, downDrawable, null);
            } else if (filterState.wordIndex == 2) {
                tvWordNum.setText(getResources().getString(R.string.words_two_essay_filter));
                tvWordNum.setTextColor(selectedTextColor);
                tvWordNum.setCompoundDrawables(null, null, downSelectDrawable, null);
            } else if (filterState.wordIndex == 3) {
                tvWordNum.setText(getResources().getString(R.string.words_three_essay_filter));
                tvWordNum.setTextColor(selectedTextColor);
                tvWordNum.setCompoundDrawables(null, null, downSelectDrawable, null);
            } else if (filterState.wordIndex == 4) {
                tvWordNum.setText(getResources().getString(R.string.words_four_essay_filter));
                tvWordNum.setTextColor(selectedTextColor);
                tvWordNum.setCompoundDrawables(null, null, downSelectDrawable, null);
            } else if (filterState.wordIndex == 5) {
                tvWordNum.setText(getResources().getString(R.string.words_five_essay_filter));
                tvWordNum.setTextColor(selectedTextColor);
                tvWordNum.setCompoundDrawables(null, null, downSelectDrawable, null);
            }
        }
        // The selected flag is set last and is what onClick reads to decide whether to open or
        // close next time.
        tvWordNum.setSelected(show);
        updateHolderVisibility();
    }

    /**
     * Mirror of toggleWordContainer for the format list. Opening it closes the word list, whose
     * closing branch does not call back here.
     */
    private void toggleTypeContainer(boolean show) {
        if (show) {
            linearTypeContainer.setVisibility(VISIBLE);
            tvType.setTextColor(selectedTextColor);
            tvType.setCompoundDrawables(null, null, upArrowDrawable, null);
            toggleWordContainer(false);
        } else {
            linearTypeContainer.setVisibility(GONE);
            // Only "all", "word" and "pdf" change the header; any other docType leaves its text
            // and color as they were.
            if ("all".equals(filterState.docType)) {
                tvType.setText(getResources().getString(R.string.doc_type_essay_filter));
                tvType.setTextColor(normalTextColor);
                tvType.setCompoundDrawables(null, null, downDrawable, null);
            } else if ("word".equals(filterState.docType)) {
                tvType.setText(getResources().getString(R.string.type_two_essay_filter));
                tvType.setTextColor(selectedTextColor);
                tvType.setCompoundDrawables(null, null, downSelectDrawable, null);
            } else if ("pdf".equals(filterState.docType)) {
                tvType.setText(getResources().getString(R.string.type_three_essay_filter));
                tvType.setTextColor(selectedTextColor);
                tvType.setCompoundDrawables(null, null, downSelectDrawable, null);
            }
        }
        tvType.setSelected(show);
        updateHolderVisibility();
    }

    /**
     * Each toggle ends in updateHolderVisibility, so the backdrop is hidden after the second call.
     */
    private void hideAllContainers() {
        toggleWordContainer(false);
        toggleTypeContainer(false);
    }

    /**
     * Keeps the backdrop visible exactly while at least one drop-down is visible.
     */
    private void updateHolderVisibility() {
        if (linearWordContainer.getVisibility() == VISIBLE ||
                linearTypeContainer.getVisibility() == VISIBLE) {
            viewHolder.setVisibility(VISIBLE);
        } else {
            viewHolder.setVisibility(GONE);
        }
    }

    /**
     * Walks every option in the word list and compares IDs with the clicked view. The match is
     * bolded, highlighted and copied into FilterState from its displayed text, and every other
     * option is drawn plain. The clicked view must also be a WKTextView or the cast fails.
     */
    private void selectWordItem(View view) {
        WKTextView selectedView = (WKTextView) view;
        for (int i = 0; i < linearWordContainer.getChildCount(); i++) {
            WKTextView child = (WKTextView) linearWordContainer.getChildAt(i);
            if (selectedView.getId() == child.getId()) {
                child.setSelected(true);
                child.setBoldText();
                child.setTextColor(selectedTextColor);
                // The state comes from the option's text, so that text must equal one of the five
                // word string resources or wordIndex keeps its old value.
                filterState.setWordFromText(getContext(), child.getText().toString());
            } else {
                child.setSelected(false);
                child.setTextColor(normalTextColor);
                child.setNormalText();
            }
        }
    }

    /**
     * Same as selectWordItem for the format list, except the option text is turned into docType
     * through setDocTypeFromText.
     */
    private void selectTypeItem(View view) {
        WKTextView selectedView = (WKTextView) view;
        for (int i = 0; i < linearTypeContainer.getChildCount(); i++) {
            WKTextView child = (WKTextView) linearTypeContainer.getChildAt(i);
            if (selectedView.getId() == child.getId()) {
                child.setSelected(true);
                child.setBoldText();
                child.setTextColor(selectedTextColor);
                filterState.setDocTypeFromText(child.getText().toString());
            } else {
                child.setSelected(false);
                child.setTextColor(normalTextColor);
                child.setNormalText();
            }
        }
    }

    /**
     * Reads the field into a local once, so the null check and the call use the same listener.
     */
    private void notifyFilterChanged() {
        OnFilterChangedListener listener = this.filterChangedListener;
        if (listener != null) {
            listener.onFilterChanged(filterState);
        }
    }

    /**
     * Passing null turns off notifications; the state and headers still update on clicks.
     */
    public void setOnFilterChangedListener(OnFilterChangedListener listener) {
        this.filterChangedListener = listener;
    }
}
