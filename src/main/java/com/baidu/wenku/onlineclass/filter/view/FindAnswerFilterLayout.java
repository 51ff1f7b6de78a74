/*
 * Builds the filter panel that slides in over search results: construction inflates the layout,
 * wires one click handler for the OK button, reset text, panel body and translucent backdrop, and
 * immediately plays the top-in animation. Filter rows live in the nested FindAnswerFilterItemView,
 * to which setData and setFilterChangeListener delegate. Callers register select, disappear and
 * reset listeners. The handlerBtnShow flag set by setHandlerBtnShowBtnShow both shows or hides the
 * bottom button bar and decides whether a backdrop tap dismisses the panel or confirms the
 * selection.
 */
package com.baidu.wenku.onlineclass.filter.view;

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
import com.baidu.wenku.onlineclass.filter.listener.FilterChangeListener;
import com.baidu.wenku.onlineclass.filter.listener.FilterDisappearListener;
import com.baidu.wenku.onlineclass.filter.listener.FilterResetListener;
import com.baidu.wenku.onlineclass.filter.model.entity.FilterPackageItem;

/**
 * 搜索结果筛选
 */
public class FindAnswerFilterLayout extends FrameLayout implements View.OnClickListener {
    public RelativeLayout contentLayout;
    public View translucenceView;
    public FindAnswerFilterItemView itemView;
    public View mView;
    public Animation inAnimation;
    public OnSelectListener selectListener;
    public FilterDisappearListener disappearListener;
    public WKTextView okButton;
    public LinearLayout buttonContainer;
    public TextView resetView;
    public boolean handlerBtnShow;
    public FilterResetListener resetListener;

    public void setDisappearListener(FilterDisappearListener disappearListener) {
        this.disappearListener = disappearListener;
    }

    public void setResetListener(FilterResetListener resetListener) {
        this.resetListener = resetListener;
    }

    /**
     * Nothing happens if the layout has no item view with that id; otherwise the listener is
     * passed on to the item view's adapter.
     */
    public void setFilterChangeListener(FilterChangeListener filterChangeListener) {
        if (itemView != null) {
            itemView.setFilterChangeListener(filterChangeListener);
        }
    }

    public FindAnswerFilterLayout(Context context) {
        super(context);
        init(context);
    }

    public FindAnswerFilterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FindAnswerFilterLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.olclass_filter_layout, this);
        mView = findViewById(R.id.rel_content);
        inAnimation = AnimationUtils.loadAnimation(context, R.anim.find_filter_in_top);
        okButton = findViewById(R.id.find_answer_filter_ok);
        contentLayout = findViewById(R.id.find_answer_filter_rl_contain);
        translucenceView = findViewById(R.id.translucence_view);
        itemView = findViewById(R.id.find_answer_filter_item_select);
        resetView = findViewById(R.id.find_answer_filter_reset);
        buttonContainer = findViewById(R.id.find_answer_filter_contain);

        okButton.setOnClickListener(this);
        resetView.setOnClickListener(this);
        contentLayout.setOnClickListener(this);
        translucenceView.setOnClickListener(this);

        // The animation starts as soon as the view is built, so each new instance slides in once;
        // no other method here replays it.
        mView.startAnimation(inAnimation);
    }

    /**
     * 设置显示数据
     *
     * @param context         context
     * @param filterPackage   筛选
     */
    public void setData(Context context, FilterPackageItem filterPackage) {
        // A null package is ignored and the rows shown before stay as they were.
        if (filterPackage != null) {
            itemView.setData(filterPackage);
        }
    }

    /**
     * With true the bottom OK/reset bar is visible and a backdrop tap calls onDisappear; with
     * false the bar is gone and a backdrop tap confirms through onSelect(0).
     */
    public void setHandlerBtnShowBtnShow(boolean handlerBtnShow) {
        this.handlerBtnShow = handlerBtnShow;
        if (handlerBtnShow) {
            showBtn(true);
        } else {
            showBtn(false);
        }
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.selectListener = onSelectListener;
    }

    @Override
    public void onClick(View v) {
        // contentLayout is also routed here but matches no branch, so taps on the panel body are
        // absorbed by it and cause no action.
        int i = v.getId();
        if (i == R.id.find_answer_filter_ok) {
            //确定按钮
            if (selectListener != null) {
                selectListener.onSelect(0);
            }
        } else if (i == R.id.translucence_view) {
            // Both outcomes of a backdrop tap need a non-null disappearListener, even the onSelect
            // path; if it is unset the tap does nothing.
            if (disappearListener != null) {
                if (handlerBtnShow) {
                    disappearListener.onDisappear();
                } else {
                    if (selectListener != null) {
                        selectListener.onSelect(0);
                    }
                }
            }
        } else if (i == R.id.find_answer_filter_reset) {
            //重置按钮
            if (resetListener != null) {
                resetListener.onReset();
            }
            // Redraws the list after the reset listener has run, so any changes it made to the
            // filter data show at once.
            itemView.notifyData();
        }
    }

    /**
     * 是否显示底部按钮
     */
    public void showBtn(boolean show) {
        if (show) {
            buttonContainer.setVisibility(VISIBLE);
        } else {
            // GONE, unlike INVISIBLE, also frees the space the bar took in the layout.
            buttonContainer.setVisibility(GONE);
        }
    }

    /**
     * 选择监听
     */
    public interface OnSelectListener {

        /**
         * Every call in this class passes 0, so receivers get no row position from here.
         */
        public void onSelect(int position);
    }

}
