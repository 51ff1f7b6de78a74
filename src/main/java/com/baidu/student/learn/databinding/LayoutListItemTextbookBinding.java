/*
 * Declares the abstract binding for the textbook list item layout. It keeps public references to
 * the root container, timeline, count text, cover image and title views, along with the bound
 * LearnItemViewModel. Subclasses implement setViewModel, which is how data reaches those views.
 * The static inflate and bind methods are the entry points. The overloads that take no component
 * look up DataBindingUtil's default component and forward to the overloads that take one, which
 * inflate or bind the layout_list_item_textbook resource.
 */
package com.baidu.student.learn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.baidu.student.learn.R;
import com.baidu.student.learn.viewmodel.LearnItemViewModel;
import com.baidu.student.learn.widget.TimelineView;
import com.baidu.wenku.base.view.widget.WKTextView;

/**
 * LayoutListItemTextbookBinding: DataBinding 绑定类，封装布局中所有 View 引用，
 * 并持有绑定到布局的 ViewModel。
 */
public abstract class LayoutListItemTextbookBinding extends ViewDataBinding {
    /**
     * 教材列表项根容器。
     */
    public ConstraintLayout rootContainer;
    /**
     * 列表项左侧时间轴视图。
     */
    public TimelineView timeLine;
    /**
     * 教材学习次数文本。
     */
    public WKTextView tvCount;
    /**
     * 教材封面图。
     */
    public ImageFilterView tvImg;
    /**
     * 教材标题文本。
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
     * @param rootContainer     教材列表项根容器。
     * @param timeLine          列表项左侧时间轴视图。
     * @param tvCount           教材学习次数文本。
     * @param tvImg             教材封面图。
     * @param tvTitle           教材标题文本。
     */
    public LayoutListItemTextbookBinding(Object _bindingComponent, View _root,
                                         int _localFieldCount, ConstraintLayout rootContainer,
                                         TimelineView timeLine, WKTextView tvCount,
                                         ImageFilterView tvImg, WKTextView tvTitle) {
        // The local field count goes to ViewDataBinding, which uses it to size its slots for
        // observed fields. The five view fields are assigned after the super call, exactly as
        // passed.
        super(_bindingComponent, _root, _localFieldCount);
        this.rootContainer = rootContainer;
        this.timeLine = timeLine;
        this.tvCount = tvCount;
        this.tvImg = tvImg;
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
        // Returns whatever a subclass's setViewModel last stored, and null until a view model has
        // been set.
        return mViewModel;
    }

    /**
     * 加载布局并创建绑定对象。
     */
    public static LayoutListItemTextbookBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is false, root only supplies layout parameters, and the caller must
        // add getRoot() to a parent itself.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * 加载布局并创建绑定对象。
     */
    @Deprecated
    public static LayoutListItemTextbookBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Inflates layout_list_item_textbook and returns its binding. The generic return type of
        // inflateInternal lets the result come back as this class without a cast.
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_list_item_textbook, root, attachToRoot, component);
    }

    /**
     * 加载布局并创建绑定对象。
     */
    public static LayoutListItemTextbookBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so the root view has no container layout parameters until the
        // caller adds it somewhere.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * 加载布局并创建绑定对象。
     */
    @Deprecated
    public static LayoutListItemTextbookBinding inflate(LayoutInflater inflater, Object component) {
        // A null parent and attachToRoot false mean the root view is never attached by this call.
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_list_item_textbook, null, false, component);
    }

    /**
     * 将布局文件绑定到已有的 View 树上，并查找其中的子 View 引用。
     */
    public static LayoutListItemTextbookBinding bind(View view) {
        // Meant for a view tree already inflated from layout_list_item_textbook, using the default
        // component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * 将布局文件绑定到已有的 View 树上，并查找其中的子 View 引用。
     */
    @Deprecated
    public static LayoutListItemTextbookBinding bind(View view, Object component) {
        // The cast relies on the view having been inflated from layout_list_item_textbook, whose
        // id is passed along to ViewDataBinding.bind.
        return (LayoutListItemTextbookBinding) bind(component, view, R.layout.layout_list_item_textbook);
    }
}
