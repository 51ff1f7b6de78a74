/*
 * Declares the data-binding holder for the domain list item layout. It holds the root
 * ConstraintLayout, the title view, three text and URL view pairs (h5, jyH5, server) and the bound
 * DebugDomainItemViewModel. Inflate overloads without a component fill in DataBindingUtil's
 * default and delegate, ending in ViewDataBinding.inflateInternal with layout_domain_list_item.
 * The bind overloads follow the same pattern for a view that is already inflated. Each method
 * first asks the static $ic hook and returns its value when the result is non-null, while
 * setViewModel and the binding work are left to a subclass.
 */
package com.baidu.student.debug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.baidu.student.debug.R;
import com.baidu.student.debug.viewmodel.DebugDomainItemViewModel;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.base.view.widget.WKTextView;

public abstract class LayoutDomainListItemBinding extends ViewDataBinding {
  /**
   * Static hook; while it is null every method runs its own body.
   */
  public static Interceptable $ic;
  public transient FieldHolder $fh;

  @NonNull
  public TextView h5Text;

  @NonNull
  public TextView h5Url;

  @NonNull
  public TextView jyH5Text;

  @NonNull
  public TextView jyH5Url;

  @NonNull
  public ConstraintLayout rootContainer;

  @NonNull
  public TextView serverText;

  @NonNull
  public TextView serverUrl;

  @NonNull
  public WKTextView tvTitle;

  @Bindable
  public DebugDomainItemViewModel mViewModel;

  /**
   * Views arrive positionally, so the caller's argument order must match this parameter list or
   * views land in the wrong fields.
   */
  public LayoutDomainListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView h5Text, TextView h5Url, TextView jyH5Text, TextView jyH5Url,
      ConstraintLayout rootContainer, TextView serverText, TextView serverUrl, WKTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.h5Text = h5Text;
    this.h5Url = h5Url;
    this.jyH5Text = jyH5Text;
    this.jyH5Url = jyH5Url;
    this.rootContainer = rootContainer;
    this.serverText = serverText;
    this.serverUrl = serverUrl;
    this.tvTitle = tvTitle;
  }

  /**
   * Abstract here; the base class neither stores the model nor triggers a rebind.
   */
  public abstract void setViewModel(@Nullable DebugDomainItemViewModel viewModel);

  @Nullable
  public DebugDomainItemViewModel getViewModel() {
    Interceptable interceptable = $ic;
    if (interceptable != null) {
      // A non-null hook result replaces the stored model as the return value.
      InterceptResult result = interceptable.invokeV(1048576, this);
      if (result != null) {
        return (DebugDomainItemViewModel) result.objValue;
      }
    }
    return mViewModel;
  }

  @NonNull
  public static LayoutDomainListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    Interceptable interceptable = $ic;
    if (interceptable != null) {
      // A non-null hook result short-circuits; otherwise the four-argument overload runs, and it
      // checks the hook again.
      InterceptResult result = interceptable.invokeLLZ(65540, null, inflater, root, attachToRoot);
      if (result != null) {
        return (LayoutDomainListItemBinding) result.objValue;
      }
    }
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutDomainListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    Interceptable interceptable = $ic;
    if (interceptable != null) {
      InterceptResult result = interceptable.invokeCommon(65541, null, new Object[]{inflater, root, attachToRoot, component});
      if (result != null) {
        return (LayoutDomainListItemBinding) result.objValue;
      }
    }
    // When root is non-null and attachToRoot is true, the item is added to root, but the returned
    // object is still this layout's binding.
    return ViewDataBinding.<LayoutDomainListItemBinding>inflateInternal(inflater, R.layout.layout_domain_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutDomainListItemBinding inflate(@NonNull LayoutInflater inflater) {
    Interceptable interceptable = $ic;
    if (interceptable != null) {
      InterceptResult result = interceptable.invokeL(65539, null, inflater);
      if (result != null) {
        return (LayoutDomainListItemBinding) result.objValue;
      }
    }
    // Supplies the default component so this path and the explicit-component path end in the same
    // inflateInternal call.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutDomainListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    Interceptable interceptable = $ic;
    if (interceptable != null) {
      InterceptResult result = interceptable.invokeLL(65542, null, inflater, component);
      if (result != null) {
        return (LayoutDomainListItemBinding) result.objValue;
      }
    }
    // Passes no parent and no attach, so the item is created detached.
    return ViewDataBinding.<LayoutDomainListItemBinding>inflateInternal(inflater, R.layout.layout_domain_list_item, null, false, component);
  }

  public static LayoutDomainListItemBinding bind(@NonNull View view) {
    Interceptable interceptable = $ic;
    if (interceptable != null) {
      InterceptResult result = interceptable.invokeL(65537, null, view);
      if (result != null) {
        return (LayoutDomainListItemBinding) result.objValue;
      }
    }
    // Same default-component delegation as inflate, reaching the two-argument bind.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutDomainListItemBinding bind(@NonNull View view, @Nullable Object component) {
    Interceptable interceptable = $ic;
    if (interceptable != null) {
      InterceptResult result = interceptable.invokeLL(65538, null, view, component);
      if (result != null) {
        return (LayoutDomainListItemBinding) result.objValue;
      }
    }
    // Looks up or creates the binding for a view inflated from layout_domain_list_item; the cast
    // relies on that layout mapping to this class.
    return (LayoutDomainListItemBinding)bind(component, view, R.layout.layout_domain_list_item);
  }
}
