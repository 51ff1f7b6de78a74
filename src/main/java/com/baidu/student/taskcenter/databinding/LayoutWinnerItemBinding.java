/*
 * Declares the typed binding for a winner row layout: it holds the date text view, the row
 * container and the icon view, plus the WinnerViewModel slot. It also offers static factories that
 * inflate the layout or wrap an already inflated view. Each factory hands the layout resource id
 * to the data binding library, which builds the concrete binding, and setViewModel is left to that
 * concrete class.
 */
package com.baidu.student.taskcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.baidu.student.taskcenter.R;
import com.baidu.student.taskcenter.viewmodel.WinnerViewModel;

public abstract class LayoutWinnerItemBinding extends ViewDataBinding {

    /**
     * Each view field is set once in the constructor from the views found in the layout.
     */
    @NonNull
    public TextView dateTv;
    @NonNull
    public ConstraintLayout itemLayout;
    @NonNull
    public ImageFilterView signItemIcon;

    @Bindable
    public WinnerViewModel mViewModel;

    /**
     * _localFieldCount tells the base class how many observable fields this binding may watch at
     * once.
     */
    public LayoutWinnerItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView dateTv
        , ConstraintLayout itemLayout
        , ImageFilterView signItemIcon
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dateTv = dateTv;
        this.itemLayout = itemLayout;
        this.signItemIcon = signItemIcon;
    }
    public abstract void setViewModel(@Nullable WinnerViewModel ViewModel);

    @Nullable
    public WinnerViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static LayoutWinnerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static LayoutWinnerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return androidx.databinding.ViewDataBinding.<LayoutWinnerItemBinding>inflateInternal(inflater, R.layout.layout_winner_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutWinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static LayoutWinnerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return androidx.databinding.ViewDataBinding.<LayoutWinnerItemBinding>inflateInternal(inflater, R.layout.layout_winner_item, null, false, bindingComponent);
    }
    @NonNull
    public static LayoutWinnerItemBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static LayoutWinnerItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (LayoutWinnerItemBinding)bind(bindingComponent, view, R.layout.layout_winner_item);
    }
}
