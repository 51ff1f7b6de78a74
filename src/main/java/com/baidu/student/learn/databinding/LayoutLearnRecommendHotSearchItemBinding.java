/*
 * Base type for the binding of the recommend hot search item layout: it holds the layout's two
 * text views and the bound RecommendItemViewModel and declares the abstract setter that a concrete
 * subclass implements. The static inflate and bind methods all end in
 * ViewDataBinding.inflateInternal or bind with layout_learn_recommend_hot_search_item and cast the
 * result to this type. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.baidu.student.learn.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.baidu.student.learn.R;
import com.baidu.student.learn.viewmodel.RecommendItemViewModel;
import com.baidu.wenku.base.view.widget.WKTextView;

public abstract class LayoutLearnRecommendHotSearchItemBinding extends ViewDataBinding {

    public WKTextView tvBubbleHotSearchYoung;
    public WKTextView tvHotSearchYoung;

    @Bindable
    public RecommendItemViewModel mViewModel;

    /**
     * The two text views come from the layout already mapped by the caller; _localFieldCount tells
     * the superclass how many observables the subclass may watch.
     */
    public LayoutLearnRecommendHotSearchItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , WKTextView tvBubbleHotSearchYoung
        , WKTextView tvHotSearchYoung
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvBubbleHotSearchYoung = tvBubbleHotSearchYoung;
        this.tvHotSearchYoung = tvHotSearchYoung;
    }
    public abstract void setViewModel(RecommendItemViewModel viewModel);
    public RecommendItemViewModel getViewModel() {
        return mViewModel;
    }
    public static LayoutLearnRecommendHotSearchItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
	// component is a DataBindingComponent passed as Object
	@Deprecated
    public static LayoutLearnRecommendHotSearchItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object component) {
        return ((LayoutLearnRecommendHotSearchItemBinding)ViewDataBinding.<LayoutLearnRecommendHotSearchItemBinding>inflateInternal(inflater, R.layout.layout_learn_recommend_hot_search_item, root, attachToRoot, component));
    }
	@Deprecated
    public static LayoutLearnRecommendHotSearchItemBinding inflate(android.view.LayoutInflater inflater, Object component) {
        // Passes a null parent and false, so the returned root view is not attached to any
        // ViewGroup.
        return ((LayoutLearnRecommendHotSearchItemBinding)ViewDataBinding.<LayoutLearnRecommendHotSearchItemBinding>inflateInternal(inflater, R.layout.layout_learn_recommend_hot_search_item, null, false, component));
    }
	public static LayoutLearnRecommendHotSearchItemBinding inflate(android.view.LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	public static LayoutLearnRecommendHotSearchItemBinding bind(View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static LayoutLearnRecommendHotSearchItemBinding bind(View view, Object component) {
		// Binds to a view that is already inflated, looking it up against this layout resource and
		// casting the result to this type.
		return (LayoutLearnRecommendHotSearchItemBinding)bind(component, view, R.layout.layout_learn_recommend_hot_search_item);
	}
}
