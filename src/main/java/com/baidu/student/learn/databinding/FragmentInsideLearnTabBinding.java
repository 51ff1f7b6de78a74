/*
 * Typed handle for the fragment_inside_learn_tab layout that exposes its tab strip and ViewPager2
 * as fields and carries the LearnTabViewModel variable. Every static factory ends in
 * ViewDataBinding's inflateInternal or bind with this layout id and casts the result to this type.
 * Overloads without a component fill in DataBindingUtil's default component. A concrete subclass
 * supplies setViewModel.
 */
package com.baidu.student.learn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.baidu.student.learn.R;
import com.baidu.student.learn.viewmodel.LearnTabViewModel;
import com.google.android.material.tabs.TabLayout;

public abstract class FragmentInsideLearnTabBinding extends ViewDataBinding {
    @NonNull
    public TabLayout tabLayout;
    @NonNull
    public ViewPager2 viewPager;
    /**
     * Written only by the subclass's setViewModel; it stays null until that is called.
     */
    @Bindable
    public LearnTabViewModel mViewModel;

    /**
     * The views arrive already resolved by the subclass, and _localFieldCount tells
     * ViewDataBinding how many observable fields it must track.
     */
    public FragmentInsideLearnTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                         TabLayout tabLayout, ViewPager2 viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    public abstract void setViewModel(@Nullable LearnTabViewModel viewModel);

    @Nullable
    public LearnTabViewModel getViewModel() {
        // Returns the stored reference as-is, so callers must handle null before a view model is
        // set.
        return mViewModel;
    }

    @NonNull
    public static FragmentInsideLearnTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout params and the view is returned
        // unattached.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @UiThread
    @Deprecated
    @NonNull
    public static FragmentInsideLearnTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast relies on this layout id mapping to this binding class; a mismatched id fails
        // with ClassCastException.
        return (FragmentInsideLearnTabBinding) inflateInternal(inflater, R.layout.fragment_inside_learn_tab, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentInsideLearnTabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @UiThread
    @Deprecated
    @NonNull
    public static FragmentInsideLearnTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so no parent layout params are applied to the root view.
        return (FragmentInsideLearnTabBinding) inflateInternal(inflater, R.layout.fragment_inside_learn_tab, null, false, component);
    }

    public static FragmentInsideLearnTabBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @SuppressWarnings("unchecked")
    public static FragmentInsideLearnTabBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated fragment_inside_learn_tab layout for the cast
        // to hold.
        return (FragmentInsideLearnTabBinding)bind(component, view, R.layout.fragment_inside_learn_tab);
    }
}
