/*
 * Declares the data-binding holder for the AI message list item layout, keeping the inflated title
 * text view and the bound DebugAiItemViewModel. The short inflate and bind overloads fill in
 * DataBindingUtil's default component and delegate to the overloads that take a component. Those
 * overloads call ViewDataBinding's inflateInternal or bind with the layout_ai_msg_list_item
 * resource. Every method first consults the static $ic interceptable, and when it returns a
 * non-null result that value is returned instead of running the body.
 */
package com.baidu.student.debug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.baidu.student.debug.R;
import com.baidu.student.debug.viewmodel.DebugAiItemViewModel;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.base.view.widget.WKTextView;

public abstract class LayoutAiMsgListItemBinding extends ViewDataBinding {
  /**
   * Static hook checked at the top of each method; while it is null every method runs its own
   * body.
   */
  public static Interceptable $ic;
  public transient FieldHolder $fh;

  @NonNull
  public WKTextView tvTitle;

  /**
   * Holds the model last passed to setViewModel; getViewModel returns it unless the hook answers
   * first.
   */
  @Bindable
  public DebugAiItemViewModel mViewModel;

  /**
   * _localFieldCount goes to ViewDataBinding, which sizes its observer slots from it, so it must
   * cover every observable the subclass registers.
   */
  public LayoutAiMsgListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WKTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
  }

  /**
   * Implemented by LayoutAiMsgListItemBindingImpl, which also marks the model dirty and schedules
   * a rebind.
   */
  public abstract void setViewModel(@Nullable DebugAiItemViewModel viewModel);

  @Nullable
  public DebugAiItemViewModel getViewModel() {
    Interceptable interceptable = $ic;
    if (interceptable != null) {
      InterceptResult result = interceptable.invokeV(1048576, this);
      if (result != null) {
        return (DebugAiItemViewModel) result.objValue;
      }
    }
    return mViewModel;
  }

  @NonNull
  public static LayoutAiMsgListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    Interceptable interceptable = $ic;
    if (interceptable != null) {
      // A non-null hook result short-circuits; otherwise the four-argument overload runs, and its
      // own hook check comes first.
      InterceptResult result = interceptable.invokeLLZ(65540, null, inflater, root, attachToRoot);
      if (result != null) {
        return (LayoutAiMsgListItemBinding) result.objValue;
      }
    }
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutAiMsgListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    Interceptable interceptable = $ic;
    if (interceptable != null) {
      InterceptResult result = interceptable.invokeCommon(65541, null, new Object[]{inflater, root, attachToRoot, component});
      if (result != null) {
        return (LayoutAiMsgListItemBinding) result.objValue;
      }
    }
    // When root is non-null and attachToRoot is true, the inflated item is added to root, but the
    // binding is returned either way.
    return ViewDataBinding.<LayoutAiMsgListItemBinding>inflateInternal(inflater, R.layout.layout_ai_msg_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutAiMsgListItemBinding inflate(@NonNull LayoutInflater inflater) {
    Interceptable interceptable = $ic;
    if (interceptable != null) {
      InterceptResult result = interceptable.invokeL(65539, null, inflater);
      if (result != null) {
        return (LayoutAiMsgListItemBinding) result.objValue;
      }
    }
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutAiMsgListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    Interceptable interceptable = $ic;
    if (interceptable != null) {
      InterceptResult result = interceptable.invokeLL(65542, null, inflater, component);
      if (result != null) {
        return (LayoutAiMsgListItemBinding) result.objValue;
      }
    }
    // Inflates with no parent and without attaching, so the item starts detached from any view
    // group.
    return ViewDataBinding.<LayoutAiMsgListItemBinding>inflateInternal(inflater, R.layout.layout_ai_msg_list_item, null, false, component);
  }

  public static LayoutAiMsgListItemBinding bind(@NonNull View view) {
    Interceptable interceptable = $ic;
    if (interceptable != null) {
      InterceptResult result = interceptable.invokeL(65537, null, view);
      if (result != null) {
        return (LayoutAiMsgListItemBinding) result.objValue;
      }
    }
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutAiMsgListItemBinding bind(@NonNull View view, @Nullable Object component) {
    Interceptable interceptable = $ic;
    if (interceptable != null) {
      InterceptResult result = interceptable.invokeLL(65538, null, view, component);
      if (result != null) {
        return (LayoutAiMsgListItemBinding) result.objValue;
      }
    }
    // Looks up or creates the binding for a view already inflated from layout_ai_msg_list_item;
    // the cast relies on that layout mapping to this class.
    return (LayoutAiMsgListItemBinding)bind(component, view, R.layout.layout_ai_msg_list_item);
  }
}
