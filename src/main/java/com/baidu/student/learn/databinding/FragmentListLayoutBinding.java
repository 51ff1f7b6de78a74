/*
 * Declares the views of the fragment_list_layout screen and the LearnTabListViewModel variable
 * bound to it, and offers static factories that inflate that layout or bind an already-inflated
 * view. Each factory first offers its call to the Titan interceptor in $ic and returns its result
 * when that is non-null. Otherwise it falls through to ViewDataBinding with
 * R.layout.fragment_list_layout. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(), so every path ends in inflateInternal or bind with the
 * same layout id.
 */
package com.baidu.student.learn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.kc.mvvm.widget.PageStateView;
import com.baidu.student.learn.R;
import com.baidu.student.learn.viewmodel.LearnTabListViewModel;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public abstract class FragmentListLayoutBinding extends ViewDataBinding {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Read back by getViewModel. This class never assigns it, so it stays null until a subclass's
     * setViewModel stores a value.
     */
    @Bindable
    public LearnTabListViewModel mViewModel;
    public LinearLayout recommendLayout;
    public RecyclerView recommendRecyclerView;
    public TextView recommendTitle;
    public RecyclerView recyclerView;
    public View recyclerViewMask;
    public PageStateView stateView;
    public NestedScrollView stateViewLayout;

    public abstract void setViewModel(LearnTabListViewModel learnTabListViewModel);

    /**
     * i is the number of observable fields the subclass will watch and goes straight to
     * ViewDataBinding. The view arguments are kept as public fields unless the interceptor takes
     * over the body.
     */
    public FragmentListLayoutBinding(Object obj, View view, int i, LinearLayout recommendLayout, RecyclerView recommendRecyclerView, TextView recommendTitle, RecyclerView recyclerView, View recyclerViewMask, PageStateView stateView, NestedScrollView stateViewLayout) {
        super(obj, view, i);
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            context.initArgs = new Object[]{obj, view, Integer.valueOf(i), recommendLayout, recommendRecyclerView, recommendTitle, recyclerView, recyclerViewMask, stateView, stateViewLayout};
            interceptable.invokeUnInit(65536, context);
            // When the interceptor sets bit 1 of flag, its init body replaces the field
            // assignments below, and the return skips them.
            if ((context.flag & 1) != 0) {
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.recommendLayout = recommendLayout;
        this.recommendRecyclerView = recommendRecyclerView;
        this.recommendTitle = recommendTitle;
        this.recyclerView = recyclerView;
        this.recyclerViewMask = recyclerViewMask;
        this.stateView = stateView;
        this.stateViewLayout = stateViewLayout;
    }

    public LearnTabListViewModel getViewModel() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeV = interceptable.invokeV(1048576, this)) == null) {
            return this.mViewModel;
        }
        return (LearnTabListViewModel) invokeV.objValue;
    }

    /**
     * z says whether the inflated root is attached to viewGroup, as with LayoutInflater.inflate;
     * this overload supplies the default component.
     */
    public static FragmentListLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        InterceptResult invokeLLZ;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeLLZ = interceptable.invokeLLZ(65540, null, layoutInflater, viewGroup, z)) == null) ? inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent()) : (FragmentListLayoutBinding) invokeLLZ.objValue;
    }

    @Deprecated
    public static FragmentListLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, Object obj) {
        InterceptResult invokeCommon;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeCommon = interceptable.invokeCommon(65541, null, new Object[]{layoutInflater, viewGroup, Boolean.valueOf(z), obj})) == null) ? (FragmentListLayoutBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_list_layout, viewGroup, z, obj) : (FragmentListLayoutBinding) invokeCommon.objValue;
    }

    /**
     * Inflates without a parent; the default component is filled in by the next overload.
     */
    public static FragmentListLayoutBinding inflate(LayoutInflater layoutInflater) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeL = interceptable.invokeL(65539, null, layoutInflater)) == null) ? inflate(layoutInflater, DataBindingUtil.getDefaultComponent()) : (FragmentListLayoutBinding) invokeL.objValue;
    }

    @Deprecated
    public static FragmentListLayoutBinding inflate(LayoutInflater layoutInflater, Object obj) {
        InterceptResult invokeLL;
        Interceptable interceptable = $ic;
        // With a null parent and attach false, layout attributes on the root are not turned into
        // layout parameters, so the caller sets them when adding the view.
        return (interceptable == null || (invokeLL = interceptable.invokeLL(65542, null, layoutInflater, obj)) == null) ? (FragmentListLayoutBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_list_layout, null, false, obj) : (FragmentListLayoutBinding) invokeLL.objValue;
    }

    /**
     * Wraps a view already inflated from fragment_list_layout, using the default component.
     */
    public static FragmentListLayoutBinding bind(View view) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeL = interceptable.invokeL(65537, null, view)) == null) ? bind(view, DataBindingUtil.getDefaultComponent()) : (FragmentListLayoutBinding) invokeL.objValue;
    }

    @Deprecated
    public static FragmentListLayoutBinding bind(View view, Object obj) {
        InterceptResult invokeLL;
        Interceptable interceptable = $ic;
        // Delegates to ViewDataBinding.bind with this layout id, which returns the binding created
        // for that layout.
        return (interceptable == null || (invokeLL = interceptable.invokeLL(65538, null, view, obj)) == null) ? (FragmentListLayoutBinding) bind(obj, view, R.layout.fragment_list_layout) : (FragmentListLayoutBinding) invokeLL.objValue;
    }
}
