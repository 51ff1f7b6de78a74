/*
 * Abstract binding for the "see more" list item: it holds the inflated seeMore text view and the
 * bindable TabTypeViewModel, and leaves setViewModel to the generated implementation. Each static
 * inflate overload ends in ViewDataBinding.inflateInternal, and each bind overload ends in the
 * base bind, both for R.layout.layout_recommend_list_more_item. The overloads without a component
 * fill in DataBindingUtil's default component. Each method first asks the static $ic interceptor
 * and returns its object result instead when one comes back.
 */
package com.baidu.student.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.baidu.student.main.R;
import com.baidu.student.main.viewmodel.TabTypeViewModel;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;

public abstract class LayoutRecommendListMoreItemBinding extends ViewDataBinding {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Written by the implementation's setViewModel and read by getViewModel; marked bindable so
     * notifyPropertyChanged(BR.viewModel) can reach listeners.
     */
    @Bindable
    public TabTypeViewModel mViewModel;
    public TextView seeMore;

    /**
     * _localFieldCount tells the base class how many observable slots the implementation will
     * register; LayoutRecommendListMoreItemBindingImpl passes 0.
     */
    public LayoutRecommendListMoreItemBinding(Object _bindingComponent, View _root,
            int _localFieldCount, TextView seeMore) {
        super(_bindingComponent, _root, _localFieldCount);
        this.seeMore = seeMore;
    }

    /**
     * The implementation stores the model, sets its dirty bit and requests a rebind.
     */
    public abstract void setViewModel(TabTypeViewModel ViewModel);

    public TabTypeViewModel getViewModel() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048576, this);
            if (invokeV != null) {
                return (TabTypeViewModel) invokeV.objValue;
            }
        }
        return mViewModel;
    }

    /**
     * Inflates into root, attaching only when attachToRoot is true, and uses the default binding
     * component.
     */
    public static LayoutRecommendListMoreItemBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeLLZ = interceptable.invokeLLZ(65540, null, inflater, root, attachToRoot);
            if (invokeLLZ != null) {
                return (LayoutRecommendListMoreItemBinding) invokeLLZ.objValue;
            }
        }
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutRecommendListMoreItemBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeCommon = interceptable.invokeCommon(65541, null, new Object[] {inflater, root, Boolean.valueOf(attachToRoot), bindingComponent});
            if (invokeCommon != null) {
                return (LayoutRecommendListMoreItemBinding) invokeCommon.objValue;
            }
        }
        // inflateInternal inflates the layout and returns its binding, cast to this type.
        return (LayoutRecommendListMoreItemBinding)ViewDataBinding.<LayoutRecommendListMoreItemBinding>inflateInternal(inflater, R.layout.layout_recommend_list_more_item, root, attachToRoot, bindingComponent);
    }

    public static LayoutRecommendListMoreItemBinding inflate(LayoutInflater inflater) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeL = interceptable.invokeL(65539, null, inflater);
            if (invokeL != null) {
                return (LayoutRecommendListMoreItemBinding) invokeL.objValue;
            }
        }
        // Without a parent the layout is inflated detached, as the overload below shows by passing
        // null and false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutRecommendListMoreItemBinding inflate(LayoutInflater inflater,
            Object bindingComponent) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeLL = interceptable.invokeLL(65542, null, inflater, bindingComponent);
            if (invokeLL != null) {
                return (LayoutRecommendListMoreItemBinding) invokeLL.objValue;
            }
        }
        // Uses a null parent and false for attaching, so the caller must add the returned root
        // view itself.
        return (LayoutRecommendListMoreItemBinding)ViewDataBinding.<LayoutRecommendListMoreItemBinding>inflateInternal(inflater, R.layout.layout_recommend_list_more_item, null, false, bindingComponent);
    }

    /**
     * Binds an already inflated view of this layout instead of inflating a new one.
     */
    public static LayoutRecommendListMoreItemBinding bind(View view) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeL = interceptable.invokeL(65537, null, view);
            if (invokeL != null) {
                return (LayoutRecommendListMoreItemBinding) invokeL.objValue;
            }
        }
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutRecommendListMoreItemBinding bind(View view,
            Object bindingComponent) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeLL = interceptable.invokeLL(65538, null, view, bindingComponent);
            if (invokeLL != null) {
                return (LayoutRecommendListMoreItemBinding) invokeLL.objValue;
            }
        }
        // The layout id selects which generated binding the data binding runtime builds for the
        // view.
        return (LayoutRecommendListMoreItemBinding)bind(bindingComponent, view, R.layout.layout_recommend_list_more_item);
    }
}
