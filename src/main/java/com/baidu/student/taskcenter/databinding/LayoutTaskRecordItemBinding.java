/*
 * Declares the view fields and the static factories for the layout_task_record_item binding; a
 * concrete subclass supplies setViewModel and the binding logic. Each inflate and bind overload
 * without a component argument forwards to its component variant with DataBindingUtil's default
 * component. Those variants call ViewDataBinding.inflateInternal or bind with the layout resource
 * id and cast the result. Like the row binding, every method first asks the static interceptor $ic
 * and returns its result when there is one.
 */
package com.baidu.student.taskcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.baidu.student.taskcenter.R;
import com.baidu.student.taskcenter.viewmodel.TaskAwardViewModel;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;

/**
 * Fields hold the views that the subclass's constructor receives from the mapped bindings array;
 * they are public so callers can reach the views directly.
 */
public abstract class LayoutTaskRecordItemBinding extends ViewDataBinding {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public TextView awardTitle;
    public TextView awardType;
    public TextView dateTv;
    public View diverView;
    public Barrier endBarrier;
    public TextView exchangeBtn;
    public TextView finishTv;
    public ConstraintLayout itemLayout;
    /**
     * Read back through getViewModel; the subclass's setter is expected to store the model here.
     */
    @Bindable
    public TaskAwardViewModel mViewModel;

    /**
     * Implemented by the generated subclass, which also schedules the rebind.
     */
    public abstract void setViewModel(TaskAwardViewModel taskAwardViewModel);

    /**
     * The _localFieldCount argument is passed to ViewDataBinding, which sizes its observable-field
     * listener table from it.
     */
    public LayoutTaskRecordItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView awardTitle, TextView awardType, TextView dateTv, View diverView, Barrier endBarrier, TextView exchangeBtn, TextView finishTv, ConstraintLayout itemLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.awardTitle = awardTitle;
        this.awardType = awardType;
        this.dateTv = dateTv;
        this.diverView = diverView;
        this.endBarrier = endBarrier;
        this.exchangeBtn = exchangeBtn;
        this.finishTv = finishTv;
        this.itemLayout = itemLayout;
    }

    public TaskAwardViewModel getViewModel() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048576, this)) != null) {
            return (TaskAwardViewModel) invokeV.objValue;
        }
        return this.mViewModel;
    }

    /**
     * Inflates into root, attaching only when attachToRoot is true, and uses the default binding
     * component.
     */
    public static LayoutTaskRecordItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        InterceptResult invokeLLZ;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeLLZ = interceptable.invokeLLZ(65540, null, inflater, root, attachToRoot)) != null) {
            return (LayoutTaskRecordItemBinding) invokeLLZ.objValue;
        }
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutTaskRecordItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        InterceptResult invokeCommon;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeCommon = interceptable.invokeCommon(65541, null, new Object[]{inflater, root, Boolean.valueOf(attachToRoot), component})) != null) {
            return (LayoutTaskRecordItemBinding) invokeCommon.objValue;
        }
        // The cast holds only because layout_task_record_item maps to this binding type.
        return (LayoutTaskRecordItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_task_record_item, root, attachToRoot, component);
    }

    public static LayoutTaskRecordItemBinding inflate(LayoutInflater inflater) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(65539, null, inflater)) != null) {
            return (LayoutTaskRecordItemBinding) invokeL.objValue;
        }
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and never attaches, so the caller must add the root view itself.
     */
    @Deprecated
    public static LayoutTaskRecordItemBinding inflate(LayoutInflater inflater, Object component) {
        InterceptResult invokeLL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeLL = interceptable.invokeLL(65542, null, inflater, component)) != null) {
            return (LayoutTaskRecordItemBinding) invokeLL.objValue;
        }
        return (LayoutTaskRecordItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_task_record_item, null, false, component);
    }

    /**
     * Binds an already inflated view of this layout to a new binding with the default component.
     */
    public static LayoutTaskRecordItemBinding bind(View view) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(65537, null, view)) != null) {
            return (LayoutTaskRecordItemBinding) invokeL.objValue;
        }
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutTaskRecordItemBinding bind(View view, Object component) {
        InterceptResult invokeLL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeLL = interceptable.invokeLL(65538, null, view, component)) != null) {
            return (LayoutTaskRecordItemBinding) invokeLL.objValue;
        }
        // The layout id passed in tells the base bind which binding class to create for the view.
        return (LayoutTaskRecordItemBinding) bind(component, view, R.layout.layout_task_record_item);
    }
}
