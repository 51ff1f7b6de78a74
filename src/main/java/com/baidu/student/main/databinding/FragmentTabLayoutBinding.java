/*
 * Declares the typed binding for the fragment_tab_layout layout. Public fields expose the recycler
 * view, its mask, the page-state view, its group and its scroll container, and mViewModel holds
 * the bound MainTabListViewModel. Every inflate and bind overload ends in the data binding
 * library's inflateInternal or bind with this layout id, filling in the default component when
 * none is given. setViewModel is abstract, so the concrete subclass decides how a new view model
 * is stored and marked for rebinding.
 */
package com.baidu.student.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.kc.mvvm.widget.PageStateView;
import com.baidu.student.main.R;
import com.baidu.student.main.viewmodel.MainTabListViewModel;

public abstract class FragmentTabLayoutBinding extends ViewDataBinding {

    public RecyclerView recyclerView;
    public View recyclerViewMask;
    public PageStateView stateView;
    public Group stateViewGroup;
    public NestedScrollView stateViewLayout;

    @Bindable
    public MainTabListViewModel mViewModel;

    /**
     * Each field is assigned once from views the subclass has already located; _localFieldCount
     * sizes the library's table of observable registrations.
     */
    public FragmentTabLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RecyclerView recyclerView, View recyclerViewMask, PageStateView stateView, Group stateViewGroup, NestedScrollView stateViewLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.recyclerViewMask = recyclerViewMask;
        this.stateView = stateView;
        this.stateViewGroup = stateViewGroup;
        this.stateViewLayout = stateViewLayout;
    }

    public abstract void setViewModel(MainTabListViewModel viewModel);

    /**
     * Returns the field as the subclass's setViewModel stores it, so it is null until a view model
     * has been set.
     */
    public MainTabListViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Convenience form that delegates to the four-argument inflate with the default binding
     * component.
     */
    public static FragmentTabLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentTabLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToRoot true the inflated tree is added to root; with false, root only supplies
     * layout parameters.
     */
    @Deprecated
    public static FragmentTabLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
                                                   Object component) {
        return ViewDataBinding.<FragmentTabLayoutBinding>inflateInternal(inflater, R.layout.fragment_tab_layout, root,
                attachToRoot, component);
    }

    /**
     * Inflates with a null parent and false, so the view comes back detached and gets no layout
     * parameters from a container.
     */
    @Deprecated
    public static FragmentTabLayoutBinding inflate(LayoutInflater inflater, Object component) {
        return ViewDataBinding.<FragmentTabLayoutBinding>inflateInternal(inflater, R.layout.fragment_tab_layout, null,
                false, component);
    }

    public static FragmentTabLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps a view already inflated from this layout instead of creating one, casting the
     * library's result to this type.
     */
    @Deprecated
    public static FragmentTabLayoutBinding bind(View view, Object component) {
        return (FragmentTabLayoutBinding)bind(component, view, R.layout.fragment_tab_layout);
    }
}
