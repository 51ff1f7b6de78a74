/*
 * Declares the typed view handles and static factories for the doc recommendation list item
 * layout, leaving the binding of a RecommendItemViewModel to a subclass that implements
 * setViewModel. Every factory either inflates that layout through ViewDataBinding.inflateInternal
 * or binds an already inflated view. Each overload without a component argument passes
 * DataBindingUtil.getDefaultComponent().
 */
package com.baidu.student.learn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutLearnRecommendListItemDocBinding extends ViewDataBinding {

    /**
     * root supplies the layout parameters for the inflated view, and attachToRoot decides whether
     * the view is also added to root.
     */
    public static LayoutLearnRecommendListItemDocBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static LayoutLearnRecommendListItemDocBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (LayoutLearnRecommendListItemDocBinding)ViewDataBinding.inflateInternal(inflater, com.baidu.student.learn.R.layout.layout_learn_recommend_list_item_doc, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent and attachToRoot false, so the returned root view is attached to
     * nothing and the caller must add it.
     */
    @NonNull
    public static LayoutLearnRecommendListItemDocBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static LayoutLearnRecommendListItemDocBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (LayoutLearnRecommendListItemDocBinding)ViewDataBinding.inflateInternal(inflater, com.baidu.student.learn.R.layout.layout_learn_recommend_list_item_doc, null, false, component);
    }
    /**
     * For a view already inflated from layout_learn_recommend_list_item_doc; the view is bound by
     * that layout id and the result is cast to this type.
     */
    public static LayoutLearnRecommendListItemDocBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutLearnRecommendListItemDocBinding bind(@NonNull View view, @Nullable Object component) {
        return (LayoutLearnRecommendListItemDocBinding)bind(component, view, com.baidu.student.learn.R.layout.layout_learn_recommend_list_item_doc);
    }
    /**
     * _localFieldCount is the number of observable slots the subclass watches. The five view
     * handles are stored as given and must be non-null.
     */
    public LayoutLearnRecommendListItemDocBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull View bgView
        , @NonNull View icDocType
        , @NonNull androidx.constraintlayout.widget.ConstraintLayout rootContainer
        , @NonNull com.baidu.wenku.base.view.widget.WKTextView tvTitleDoc
        , @NonNull com.baidu.wenku.base.view.widget.WKTextView tvViewCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bgView = bgView;
        this.icDocType = icDocType;
        this.rootContainer = rootContainer;
        this.tvTitleDoc = tvTitleDoc;
        this.tvViewCount = tvViewCount;
    }
    public abstract void setViewModel(@Nullable com.baidu.student.learn.viewmodel.RecommendItemViewModel ViewModel);
    /**
     * Returns null until setViewModel has been called with a view model, and returns whatever was
     * last set after that.
     */
    @Nullable
    public com.baidu.student.learn.viewmodel.RecommendItemViewModel getViewModel() {
        return mViewModel;
    }
    // variables
    @Bindable
    public com.baidu.student.learn.viewmodel.RecommendItemViewModel mViewModel;
    @NonNull
    public View bgView;
    @NonNull
    public View icDocType;
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout rootContainer;
    @NonNull
    public com.baidu.wenku.base.view.widget.WKTextView tvTitleDoc;
    @NonNull
    public com.baidu.wenku.base.view.widget.WKTextView tvViewCount;
}
