package com.baidu.kc.mvvm.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.baidu.kc.mvvm.base.ToolbarViewModel;

/**
 * Base binding for layout_toolbar, the title bar that the module screens include. It holds the
 * views, and the subclass implements setToolbarViewModel.
 */
public abstract class LayoutToolbarBinding extends ViewDataBinding {
    @NonNull
    public ImageView ivBack;
    @NonNull
    public ImageView ivRightIcon;
    @NonNull
    public View statusBarPlaceholder;
    @NonNull
    public Toolbar toolbar;
    @NonNull
    public TextView tvRightText;
    @NonNull
    public TextView tvTitle;
    @Bindable
    public ToolbarViewModel mToolbarViewModel;

    public LayoutToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivBack,
                                ImageView ivRightIcon, View statusBarPlaceholder, Toolbar toolbar,
                                TextView tvRightText, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.ivRightIcon = ivRightIcon;
        this.statusBarPlaceholder = statusBarPlaceholder;
        this.toolbar = toolbar;
        this.tvRightText = tvRightText;
        this.tvTitle = tvTitle;
    }

    public abstract void setToolbarViewModel(@Nullable ToolbarViewModel toolbarViewModel);
}
