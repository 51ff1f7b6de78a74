/*
 * Declares the abstract binding for the time tag list item layout, which holds a single title view
 * reference and the bound LearnItemViewModel. Subclasses provide setViewModel, which is how data
 * reaches the title. The static inflate and bind overloads that take no component use
 * DataBindingUtil's default component and forward to the overloads that take one, which work
 * against layout_list_item_time_tag.
 */
package com.baidu.student.learn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.baidu.student.learn.R;
import com.baidu.student.learn.viewmodel.LearnItemViewModel;
import com.baidu.wenku.base.view.widget.WKTextView;

/**
 * LayoutListItemTimeTagBinding: DataBinding 绑定类，封装布局中所有 View 引用，
 * 并持有绑定到布局的 ViewModel。
 */
public abstract class LayoutListItemTimeTagBinding extends ViewDataBinding {
    /**
     * 时间分组标题文本。
     */
    public WKTextView tvTitle;

    /**
     * 当前绑定的 ViewModel。
     */
    @Bindable
    public LearnItemViewModel mViewModel;

    /**
     * DataBinding 构造函数。
     *
     * @param _bindingComponent DataBinding 组件引用。
     * @param _root             根视图。
     * @param _localFieldCount  局部字段数量。
     * @param tvTitle           时间分组标题文本。
     */
    public LayoutListItemTimeTagBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                        WKTextView tvTitle) {
        // The local field count goes to ViewDataBinding to size its observed-field slots. This
        // layout keeps only the title view reference.
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTitle = tvTitle;
    }

    /**
     * 设置 ViewModel，建立数据与布局的绑定关系。
     */
    public abstract void setViewModel(LearnItemViewModel viewModel);

    /**
     * 获取当前绑定的 ViewModel。
     */
    public LearnItemViewModel getViewModel() {
        // Returns null until a subclass's setViewModel stores a view model.
        return mViewModel;
    }

    /**
     * 加载布局并创建绑定对象。
     */
    public static LayoutListItemTimeTagBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, the root only lends layout parameters, and the caller must add
        // getRoot() to a parent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * 加载布局并创建绑定对象。
     */
    @Deprecated
    public static LayoutListItemTimeTagBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        // Inflates layout_list_item_time_tag. The generic result of inflateInternal comes back as
        // this class without a cast.
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_list_item_time_tag, root, attachToRoot, component);
    }

    /**
     * 加载布局并创建绑定对象。
     */
    public static LayoutListItemTimeTagBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, for callers that attach the root view later.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * 加载布局并创建绑定对象。
     */
    @Deprecated
    public static LayoutListItemTimeTagBinding inflate(LayoutInflater inflater,
            Object component) {
        // A null parent and attachToRoot false mean the root is never attached here and has no
        // container layout parameters yet.
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_list_item_time_tag, null, false, component);
    }

    /**
     * 将布局文件绑定到已有的 View 树上，并查找其中的子 View 引用。
     */
    public static LayoutListItemTimeTagBinding bind(View view) {
        // Meant for a view tree already inflated from layout_list_item_time_tag, using the default
        // component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * 将布局文件绑定到已有的 View 树上，并查找其中的子 View 引用。
     */
    @Deprecated
    public static LayoutListItemTimeTagBinding bind(View view, Object
            component) {
        // The cast relies on the view having been inflated from layout_list_item_time_tag, whose
        // id is passed to ViewDataBinding.bind.
        return (LayoutListItemTimeTagBinding) bind(component, view, R.layout.layout_list_item_time_tag);
    }
}
