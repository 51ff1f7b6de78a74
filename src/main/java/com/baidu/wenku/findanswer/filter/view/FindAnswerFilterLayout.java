/*
 * Shows a filter panel that slides in from the top over a translucent backdrop, holding one filter
 * list view plus a reset control and a confirm bar. Callers pass data and a change listener
 * through to the inner list view, and register select, reset and disappear listeners that onClick
 * dispatches by the tapped view's id. The handlerBtnShow flag, set together with the bar's
 * visibility, decides whether a backdrop tap reports a disappear or a select.
 */
package com.baidu.wenku.findanswer.filter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.findanswer.R;
import com.baidu.wenku.findanswer.filter.listener.FilterChangeListener;
import com.baidu.wenku.findanswer.filter.listener.FilterDisappearListener;
import com.baidu.wenku.findanswer.filter.listener.FilterResetListener;
import com.baidu.wenku.findanswer.filter.model.entity.FilterPackageItem;

public class FindAnswerFilterLayout extends FrameLayout implements View.OnClickListener {
    public Animation inAnimation;
    public RelativeLayout containerLayout;
    public FilterResetListener resetListener;
    public LinearLayout filterContainer;
    public WKTextView okButton;
    /**
     * Both onSelect calls in this class pass 4: one from the confirm button, one from the backdrop
     * tap.
     */
    public OnSelectListener selectListener;
    public FilterDisappearListener disappearListener;
    public View mView;
    public View translucenceView;
    public FindAnswerFilterItemView itemView;
    public TextView resetButton;
    /**
     * Set only by setHandlerBtnShowBtnShow; true makes a backdrop tap call onFilterDisappear,
     * false makes it call onSelect(4).
     */
    public boolean handlerBtnShow;

    public interface OnSelectListener {
        void onSelect(int i);
    }

    public void setDisappearListener(FilterDisappearListener filterDisappearListener) {
        this.disappearListener = filterDisappearListener;
    }

    public void setResetListener(FilterResetListener filterResetListener) {
        this.resetListener = filterResetListener;
    }

    public void setFilterChangeListener(FilterChangeListener filterChangeListener) {
        if (this.itemView != null) {
            // Forwarded to the item view, which keeps it and hands it to its adapter; nothing is
            // stored in this class.
            this.itemView.setFilterChangeListener(filterChangeListener);
        }
    }

    public FindAnswerFilterLayout(Context context) {
        super(context);
        init(context);
    }

    public FindAnswerFilterLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public FindAnswerFilterLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_find_answer_filter_layout, this);
        this.mView = findViewById(R.id.rel_content);
        this.inAnimation = AnimationUtils.loadAnimation(context, R.anim.find_filter_in_top);
        this.okButton = (WKTextView) findViewById(R.id.find_answer_filter_ok);
        this.containerLayout = (RelativeLayout) findViewById(R.id.find_answer_filter_rl_contain);
        this.translucenceView = findViewById(R.id.translucence_view);
        this.itemView = (FindAnswerFilterItemView) findViewById(R.id.find_answer_filter_item_select);
        this.resetButton = (TextView) findViewById(R.id.find_answer_filter_reset);
        this.filterContainer = (LinearLayout) findViewById(R.id.find_answer_filter_contain);
        this.okButton.setOnClickListener(this);
        this.resetButton.setOnClickListener(this);
        // The container gets this listener too, but onClick has no branch for its id, so taps on
        // it trigger none of the callbacks.
        this.containerLayout.setOnClickListener(this);
        this.translucenceView.setOnClickListener(this);
        // The slide-in animation is started once, during construction.
        this.mView.startAnimation(this.inAnimation);
    }

    public void setData(Context context, FilterPackageItem filterPackageItem) {
        // A null package is ignored, so the list keeps its previous data.
        if (filterPackageItem != null) {
            this.itemView.setData(filterPackageItem);
        }
    }

    public void setHandlerBtnShowBtnShow(boolean z) {
        this.handlerBtnShow = z;
        // Example: false hides the bar and makes a later backdrop tap report onSelect(4) rather
        // than onFilterDisappear.
        if (z) {
            showBtn(true);
        } else {
            showBtn(false);
        }
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.selectListener = onSelectListener;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.find_answer_filter_ok) {
            if (this.selectListener != null) {
                this.selectListener.onSelect(4);
            }
        } else if (id == R.id.translucence_view) {
            // With no disappear listener set, a backdrop tap does nothing, even when a select
            // listener is present.
            if (this.disappearListener != null) {
                if (this.handlerBtnShow) {
                    this.disappearListener.onFilterDisappear();
                } else if (this.selectListener != null) {
                    this.selectListener.onSelect(4);
                }
            }
        } else if (id == R.id.find_answer_filter_reset) {
            if (this.resetListener != null) {
                this.resetListener.onFilterReset();
            }
            // The refresh runs after the reset callback, so the list redraws whatever state the
            // listener left, and it runs even when no reset listener is set.
            this.itemView.notifyData();
        }
    }

    /**
     * Calling this directly changes only the bar, not handlerBtnShow, so backdrop taps keep the
     * behavior set by the last setHandlerBtnShowBtnShow call.
     */
    public void showBtn(boolean z) {
        if (z) {
            // GONE, so the hidden bar takes no space.
            this.filterContainer.setVisibility(View.VISIBLE);
        } else {
            this.filterContainer.setVisibility(View.GONE);
        }
    }
}
