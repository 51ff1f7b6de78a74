/*
 * Holds typed references to the views of the layout_detail_item layout, a zoomable PhotoView and
 * its ConstraintLayout container, and to the ImageItemViewModel bound to them. Every inflate and
 * bind overload passes this layout id to the data-binding runtime and casts the result to this
 * type. The concrete subclass implements setViewModel.
 */
package com.baidu.student.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.baidu.student.notes.R;
import com.baidu.student.notes.viewmodel.ImageItemViewModel;
import com.github.chrisbanes.photoview.PhotoView;

public abstract class LayoutDetailItemBinding extends ViewDataBinding {
    @NonNull
    public final PhotoView detailImg;
    @NonNull
    public final ConstraintLayout itemLayout;
    /**
     * Set through the abstract setViewModel. getViewModel returns it unchanged, so it may be null
     * before a model is set.
     */
    @Bindable
    public ImageItemViewModel mViewModel;

    public LayoutDetailItemBinding(Object _bindingComponent, View _root, int _localFieldCount, PhotoView detailImg, ConstraintLayout itemLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.detailImg = detailImg;
        this.itemLayout = itemLayout;
    }

    public abstract void setViewModel(@Nullable ImageItemViewModel viewModel);

    @Nullable
    public ImageItemViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Uses the default binding component. When attachToRoot is false, root only supplies layout
     * parameters and the caller adds the view itself.
     */
    @NonNull
    public static LayoutDetailItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutDetailItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (LayoutDetailItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_detail_item, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates without a parent, so the root has no parent layout parameters. Unlike the
     * non-deprecated overloads, the caller supplies the component explicitly instead of using the
     * default one.
     */
    @NonNull
    @Deprecated
    public static LayoutDetailItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (LayoutDetailItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_detail_item, null, false, component);
    }

    public static LayoutDetailItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Expects a view already inflated from layout_detail_item and wraps it without inflating
     * again.
     */
    @Deprecated
    public static LayoutDetailItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (LayoutDetailItemBinding) bind(component, view, R.layout.layout_detail_item);
    }
}
