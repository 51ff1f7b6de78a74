/*
 * Declares the typed binding for the layout_recommend_list_item_doc layout, exposing six views
 * (bgView, icDocType, rootContainer and three WKTextView fields) and holding the bound
 * RecommendItemViewModel in mViewModel. Every inflate and bind overload resolves to the data
 * binding library with this layout id, filling in the default component when none is given.
 * setViewModel is abstract, so how a new view model is stored and scheduled for binding is left to
 * the concrete subclass.
 */
package com.baidu.student.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.baidu.student.main.R;
import com.baidu.student.main.viewmodel.RecommendItemViewModel;
import com.baidu.wenku.base.view.widget.WKTextView;

public abstract class LayoutRecommendListItemDocBinding extends ViewDataBinding {

    public View bgView;
    public View icDocType;
    public ConstraintLayout rootContainer;
    public WKTextView tvTestPaperTag;
    public WKTextView tvTitleDoc;
    public WKTextView tvViewCount;

    @Bindable
    public RecommendItemViewModel mViewModel;

    /**
     * Stores the views the subclass has already found; _localFieldCount sizes its table of
     * observable registrations.
     */
    public LayoutRecommendListItemDocBinding(Object _bindingComponent, View _root, int _localFieldCount
            , View bgView, View icDocType, ConstraintLayout rootContainer, WKTextView tvTestPaperTag, WKTextView tvTitleDoc, WKTextView tvViewCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bgView = bgView;
        this.icDocType = icDocType;
        this.rootContainer = rootContainer;
        this.tvTestPaperTag = tvTestPaperTag;
        this.tvTitleDoc = tvTitleDoc;
        this.tvViewCount = tvViewCount;
    }

    public abstract void setViewModel(RecommendItemViewModel viewModel);

    /**
     * Returns the field as the subclass sets it, so it is null until a view model is set.
     */
    public RecommendItemViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Delegates with the default component; with attachToRoot true the new tree is added to root.
     */
    public static LayoutRecommendListItemDocBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutRecommendListItemDocBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutRecommendListItemDocBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
                                                            Object component) {
        return ViewDataBinding.<LayoutRecommendListItemDocBinding>inflateInternal(inflater, R.layout.layout_recommend_list_item_doc, root,
                attachToRoot, component);
    }

    @Deprecated
    public static LayoutRecommendListItemDocBinding inflate(LayoutInflater inflater, Object component) {
        // Passes a null parent and false, so the view is returned detached and gets no layout
        // parameters from a container.
        return ViewDataBinding.<LayoutRecommendListItemDocBinding>inflateInternal(inflater, R.layout.layout_recommend_list_item_doc, null,
                false, component);
    }

    public static LayoutRecommendListItemDocBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutRecommendListItemDocBinding bind(View view, Object component) {
        // Wraps an existing view inflated from this layout instead of creating one, casting the
        // library's result to this type.
        return (LayoutRecommendListItemDocBinding)bind(component, view, R.layout.layout_recommend_list_item_doc);
    }
}
