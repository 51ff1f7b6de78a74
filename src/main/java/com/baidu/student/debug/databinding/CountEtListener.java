/*
 * Copies edits in the count text box back into the view model's countData field. The binding
 * attaches it as the change listener of that box's text watcher, so it fires after every edit and
 * the model holds the box's current string.
 */
package com.baidu.student.debug.databinding;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.baidu.student.debug.viewmodel.DebugAiViewModel;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class CountEtListener implements InverseBindingListener {
  public static Interceptable $ic;
  public transient FieldHolder $fh;
  public FragmentAiBindingImpl binding;

  public CountEtListener(FragmentAiBindingImpl binding) {
    Interceptable interceptable = $ic;
    if (interceptable != null) {
      InitContext initContext = TitanRuntime.newInitContext();
      initContext.initArgs = new Object[]{binding};
      interceptable.invokeUnInit(65536, initContext);
      // Bit 1 of the flag means the interceptor ran the body, so binding stays unassigned.
      if ((initContext.flag & 1) != 0) {
        initContext.thisArg = this;
        interceptable.invokeInitBody(65536, initContext);
        return;
      }
    }
    this.binding = binding;
  }

  @Override // androidx.databinding.InverseBindingListener
  public void onChange() {
    Interceptable interceptable = $ic;
    // The default body runs only when there is no interceptor or the interceptor returns null. The
    // text is dropped if the binding has no view model yet, or if countData is null.
    if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
      String countEtgetTextString = TextViewBindingAdapter.getTextString(this.binding.countEt);
      DebugAiViewModel viewModel1 = this.binding.mViewModel;
      if (viewModel1 != null) {
        ObservableField<String> countData = viewModel1.getCountData();
        if (countData != null) {
          countData.set(countEtgetTextString);
        }
      }
    }
  }
}
