/*
 * Copies edits in the content text box back into the view model's message field. This is the
 * view-to-model half of a two-way binding. The generated binding attaches it as the change
 * listener of that box's text watcher. On each change it reads the box's text and writes it into
 * msgData.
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

public class ContentEtListener implements InverseBindingListener {
  public static Interceptable $ic;
  public transient FieldHolder $fh;
  public FragmentAiBindingImpl binding;

  public ContentEtListener(FragmentAiBindingImpl binding) {
    Interceptable interceptable = $ic;
    if (interceptable != null) {
      InitContext initContext = TitanRuntime.newInitContext();
      initContext.initArgs = new Object[]{binding};
      interceptable.invokeUnInit(65536, initContext);
      // When an interceptor is installed and sets bit 1 of the context flag, the interceptor runs
      // the constructor body itself, so binding is not assigned here.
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
    // The default body runs only when there is no interceptor or the interceptor returns null. If
    // the binding has no view model yet, or msgData is null, the typed text is not stored
    // anywhere.
    if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
      String contentEtgetTextString = TextViewBindingAdapter.getTextString(this.binding.contentEt);
      DebugAiViewModel viewModel1 = this.binding.mViewModel;
      if (viewModel1 != null) {
        ObservableField<String> msgData = viewModel1.getMsgData();
        if (msgData != null) {
          msgData.set(contentEtgetTextString);
        }
      }
    }
  }
}
