/*
 * Holds typed references to the four views of the layout_header_item layout and to the bound
 * TaskEntryViewModel, with static inflate and bind factories that produce instances. setViewModel
 * is abstract and left to a subclass, while getViewModel reads mViewModel. As with the other
 * binding, the constructor and every method first offer the call to the static $ic Interceptable
 * and return its non-null result in place of the normal body.
 */
package com.baidu.student.taskcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.baidu.student.taskcenter.R;
import com.baidu.student.taskcenter.viewmodel.TaskEntryViewModel;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public abstract class LayoutHeaderItemBinding extends ViewDataBinding {
  public static Interceptable $ic;
  public transient FieldHolder $fh;
  @NonNull
  public View btnItem;

  @NonNull
  public ConstraintLayout itemLayout;

  @NonNull
  public TextView numberView;

  @NonNull
  public ImageView unitView;

  /**
   * Not assigned anywhere in this class; getViewModel returns null until it is set from elsewhere.
   */
  @Bindable
  public TaskEntryViewModel mViewModel;

  /**
   * Stores the four located views; unlike the task center binding there is no included binding to
   * register.
   */
  public LayoutHeaderItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View btnItem, ConstraintLayout itemLayout, TextView numberView, ImageView unitView) {
    super(_bindingComponent, _root, _localFieldCount);
    Interceptable interceptable = $ic;
    if (interceptable != null) {
      InitContext context = TitanRuntime.newInitContext();
      context.initArgs = new Object[]{_bindingComponent, _root,
      Integer.valueOf(_localFieldCount), btnItem, itemLayout, numberView, unitView};
      interceptable.invokeUnInit(65536, context);
      int flag = context.flag;
      // When the interceptor raises bit 1 of context.flag it runs the body itself and the return
      // skips the four field assignments, leaving them null.
      if ((flag & 1) != 0) {
        context.thisArg = this;
        interceptable.invokeInitBody(65536, context);
        return;
      }
    }
    this.btnItem = btnItem;
    this.itemLayout = itemLayout;
    this.numberView = numberView;
    this.unitView = unitView;
  }

  /**
   * Abstract, so a concrete subclass decides how the model is stored and which bindings are
   * refreshed.
   */
  public abstract void setViewModel(@Nullable TaskEntryViewModel viewModel);

  @Nullable
  public TaskEntryViewModel getViewModel() {
    InterceptResult invokeV;
    Interceptable interceptable = $ic;
    if (interceptable != null && (invokeV = interceptable.invokeV(1048576, this)) != null) {
      return (TaskEntryViewModel) invokeV.objValue;
    }
    return this.mViewModel;
  }

  @NonNull
  public static LayoutHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    InterceptResult invokeLLZ;
    Interceptable interceptable = $ic;
    if (interceptable != null && (invokeLLZ =
        interceptable.invokeLLZ(65540, null, inflater, root, attachToRoot)) != null) {
      return (LayoutHeaderItemBinding) invokeLLZ.objValue;
    }
    // Fills in DataBindingUtil's default component and delegates to the four-argument overload
    // below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    InterceptResult invokeCommon;
    Interceptable interceptable = $ic;
    if (interceptable != null && (invokeCommon =
        interceptable.invokeCommon(65541, null, new Object[] {inflater, root, Boolean.valueOf(attachToRoot),
        component})) != null) {
      return (LayoutHeaderItemBinding) invokeCommon.objValue;
    }
    // Inflates R.layout.layout_header_item into root, attaching only when attachToRoot is true,
    // then casts the result to this type.
    return (LayoutHeaderItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_header_item, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    InterceptResult invokeL;
    Interceptable interceptable = $ic;
    if (interceptable != null && (invokeL = interceptable.invokeL(65539, null, inflater)) != null) {
      return (LayoutHeaderItemBinding) invokeL.objValue;
    }
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    InterceptResult invokeLL;
    Interceptable interceptable = $ic;
    if (interceptable != null && (invokeLL =
        interceptable.invokeLL(65542, null, inflater, component)) != null) {
      return (LayoutHeaderItemBinding) invokeLL.objValue;
    }
    // A null root with attachToRoot false leaves the view detached, and its root layout parameters
    // are not resolved against any parent.
    return (LayoutHeaderItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_header_item, null, false, component);
  }

  @NonNull
  public static LayoutHeaderItemBinding bind(@NonNull View view) {
    InterceptResult invokeL;
    Interceptable interceptable = $ic;
    if (interceptable != null && (invokeL = interceptable.invokeL(65537, null, view)) != null) {
      return (LayoutHeaderItemBinding) invokeL.objValue;
    }
    // Binds an already inflated view instead of inflating, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutHeaderItemBinding bind(@NonNull View view, @Nullable Object component) {
    InterceptResult invokeLL;
    Interceptable interceptable = $ic;
    if (interceptable != null && (invokeLL =
        interceptable.invokeLL(65538, null, view, component)) != null) {
      return (LayoutHeaderItemBinding) invokeLL.objValue;
    }
    // Passing R.layout.layout_header_item tells ViewDataBinding which layout the view came from; a
    // view from another layout does not produce this binding type.
    return (LayoutHeaderItemBinding) bind(component, view, R.layout.layout_header_item);
  }
}
