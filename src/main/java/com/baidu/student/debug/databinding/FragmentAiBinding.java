/*
 * Declares the typed binding for the fragment_ai layout. It holds public references to the four
 * buttons, the two text boxes, the saved-message list, the tip text and the included toolbar
 * binding, plus the bindable view model. Every inflate and bind factory ends in the data binding
 * library's inflateInternal or bind, using R.layout.fragment_ai. The overloads without a component
 * fill in DataBindingUtil.getDefaultComponent(). The concrete subclass supplies setViewModel and
 * the binding logic. Each method first offers the call to the static $ic interceptor and returns
 * the interceptor's result when it gives one.
 */
package com.baidu.student.debug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.kc.mvvm.databinding.LayoutToolbarBinding;
import com.baidu.student.debug.R;
import com.baidu.student.debug.viewmodel.DebugAiViewModel;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public abstract class FragmentAiBinding extends ViewDataBinding {
  public static Interceptable $ic;
  public transient FieldHolder $fh;
  /**
   * Assigned by setViewModel in the subclass, which also marks it dirty and requests a rebind.
   */
  @Bindable
  public DebugAiViewModel mViewModel;
  public Button cleanBtn;
  public EditText contentEt;
  public EditText countEt;
  public Button resetAiTip;
  public Button resetNewDay;
  public Button saveBtn;
  public RecyclerView savedMsg;
  public TextView tipTv;
  /**
   * Binding of the included toolbar layout; its views and state live in that child binding.
   */
  public LayoutToolbarBinding title;

  public FragmentAiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button cleanBtn, EditText contentEt, EditText countEt, Button resetAiTip, Button resetNewDay,
      Button saveBtn, RecyclerView savedMsg, TextView tipTv,
      LayoutToolbarBinding title) {
    super(_bindingComponent, _root, _localFieldCount);
    // A runtime patch may take over the rest of the constructor.
    Interceptable interceptable = $ic;
    if (interceptable != null) {
      InitContext initContext = TitanRuntime.newInitContext();
      initContext.initArgs = new Object[]{_bindingComponent, _root, Integer.valueOf(_localFieldCount), cleanBtn, contentEt, countEt, resetAiTip, resetNewDay, saveBtn, savedMsg, tipTv, title};
      interceptable.invokeUnInit(65536, initContext);
      // Bit 1 of the flag means the interceptor ran the body, so every view field below stays
      // unset.
      if ((initContext.flag & 1) != 0) {
        initContext.thisArg = this;
        interceptable.invokeInitBody(65536, initContext);
        return;
      }
    }
    this.cleanBtn = cleanBtn;
    this.contentEt = contentEt;
    this.countEt = countEt;
    this.resetAiTip = resetAiTip;
    this.resetNewDay = resetNewDay;
    this.saveBtn = saveBtn;
    this.savedMsg = savedMsg;
    this.tipTv = tipTv;
    this.title = title;
    // Registers the toolbar as a child binding of this one. The subclass still forwards
    // invalidation, pending checks, lifecycle owner and binding passes to the toolbar explicitly.
    setContainedBinding(this.title);
  }

  public abstract void setViewModel(DebugAiViewModel vm);

  public DebugAiViewModel getViewModel() {
    InterceptResult invokeV;
    Interceptable interceptable = $ic;
    // Returns the interceptor's object when it gives a non-null result. Otherwise returns the
    // stored field, which is null until a view model has been set.
    return (interceptable == null || (invokeV = interceptable.invokeV(1048576, this)) == null) ? mViewModel : (DebugAiViewModel) invokeV.objValue;
  }

  public static FragmentAiBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    InterceptResult invokeLLZ;
    Interceptable interceptable = $ic;
    // Supplies the default component, then goes through the four-argument overload.
    return (interceptable == null || (invokeLLZ = interceptable.invokeLLZ(65540, null, inflater, root, attachToRoot)) == null) ? inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent()) : (FragmentAiBinding) invokeLLZ.objValue;
  }

  @Deprecated
  public static FragmentAiBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    InterceptResult invokeCommon;
    Interceptable interceptable = $ic;
    // Follows the usual LayoutInflater rule. With attachToRoot true the inflated view is added to
    // root; with false, root only supplies layout parameters.
    return (interceptable == null || (invokeCommon = interceptable.invokeCommon(65541, null, new Object[]{inflater, root, Boolean.valueOf(attachToRoot), component})) == null) ? (FragmentAiBinding) ViewDataBinding.<FragmentAiBinding>inflateInternal(inflater, R.layout.fragment_ai, root, attachToRoot, component) : (FragmentAiBinding) invokeCommon.objValue;
  }

  public static FragmentAiBinding inflate(LayoutInflater inflater) {
    InterceptResult invokeL;
    Interceptable interceptable = $ic;
    return (interceptable == null || (invokeL = interceptable.invokeL(65539, null, inflater)) == null) ? inflate(inflater, DataBindingUtil.getDefaultComponent()) : (FragmentAiBinding) invokeL.objValue;
  }

  @Deprecated
  public static FragmentAiBinding inflate(LayoutInflater inflater, Object component) {
    InterceptResult invokeLL;
    Interceptable interceptable = $ic;
    // Inflates with no parent and no attachment, leaving the caller to place the returned root
    // view.
    return (interceptable == null || (invokeLL = interceptable.invokeLL(65542, null, inflater, component)) == null) ? (FragmentAiBinding) ViewDataBinding.<FragmentAiBinding>inflateInternal(inflater, R.layout.fragment_ai, null, false, component) : (FragmentAiBinding) invokeLL.objValue;
  }

  public static FragmentAiBinding bind(View view) {
    InterceptResult invokeL;
    Interceptable interceptable = $ic;
    // Wraps a view that is already inflated, going through bind(view, component) with the default
    // component.
    return (interceptable == null || (invokeL = interceptable.invokeL(65537, null, view)) == null) ? bind(view, DataBindingUtil.getDefaultComponent()) : (FragmentAiBinding) invokeL.objValue;
  }

  @Deprecated
  public static FragmentAiBinding bind(View view, Object component) {
    InterceptResult invokeLL;
    Interceptable interceptable = $ic;
    // Delegates to the library's bind with the fragment_ai layout id, so the view must come from
    // that layout.
    return (interceptable == null || (invokeLL = interceptable.invokeLL(65538, null, view, component)) == null) ? (FragmentAiBinding) bind(component, view, R.layout.fragment_ai) : (FragmentAiBinding) invokeLL.objValue;
  }
}
