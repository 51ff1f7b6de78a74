/*
 * Holds typed references to the award record dialog's list, close button, state view and title,
 * plus its TaskAwardRecordListViewModel. Static factories inflate or bind
 * R.layout.dialog_award_record into this type. Each factory and getViewModel first ask the static
 * $ic interceptor and return its object when the result is non-null. Otherwise the overloads
 * without a component pass DataBindingUtil.getDefaultComponent() on, and the component-taking
 * overloads call ViewDataBinding's inflateInternal or bind with the layout id. The constructor
 * fixes the four views; the model is set through the abstract setViewModel and read back from
 * mViewModel.
 */
package com.baidu.student.taskcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.kc.mvvm.widget.PageStateView;
import com.baidu.student.taskcenter.R;
import com.baidu.student.taskcenter.viewmodel.TaskAwardRecordListViewModel;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;

public abstract class DialogAwardRecordBinding extends ViewDataBinding {
  /**
   * Checked at the start of getViewModel and of each static factory; while it is null, those
   * methods run their own bodies.
   */
  public static Interceptable $ic;

  public transient FieldHolder $fh;

  @NonNull
  public RecyclerView awardListRv;

  @NonNull
  public ImageView dialogCloseBtn;

  @NonNull
  public PageStateView stateView;

  @NonNull
  public TextView titleTv;

  @Bindable
  public TaskAwardRecordListViewModel mViewModel;

  /**
   * Stores the four views as given; _localFieldCount goes to ViewDataBinding and sets how many
   * observable fields this binding can track.
   */
  public DialogAwardRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView awardListRv, ImageView dialogCloseBtn, PageStateView stateView,
      TextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.awardListRv = awardListRv;
    this.dialogCloseBtn = dialogCloseBtn;
    this.stateView = stateView;
    this.titleTv = titleTv;
  }

  /**
   * Declared here with no body, so setting the model and scheduling a rebind depend on the
   * concrete binding; getViewModel only reads mViewModel.
   */
  public abstract void setViewModel(@Nullable TaskAwardRecordListViewModel viewModel);

  /**
   * Returns the interceptor's object when one answers, otherwise mViewModel, which stays null
   * until it is assigned.
   */
  @Nullable
  public TaskAwardRecordListViewModel getViewModel() {
    Interceptable interceptable = $ic;
    if (interceptable != null) {
      InterceptResult result = interceptable.invokeV(1048576, this);
      if (result != null) {
        return (TaskAwardRecordListViewModel) result.objValue;
      }
    }
    return mViewModel;
  }

  /**
   * With a non-null root and attachToRoot true, the inflated view is added to root, as with
   * LayoutInflater; this form forwards to the four-argument overload with the default component.
   */
  @NonNull
  public static DialogAwardRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    Interceptable interceptable = $ic;
    if (interceptable != null) {
      InterceptResult result = interceptable.invokeLLZ(65540, null, inflater, root, attachToRoot);
      if (result != null) {
        return (DialogAwardRecordBinding) result.objValue;
      }
    }
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAwardRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    Interceptable interceptable = $ic;
    if (interceptable != null) {
      InterceptResult result = interceptable.invokeCommon(65541, null,
          new Object[]{inflater, root, attachToRoot, component});
      if (result != null) {
        return (DialogAwardRecordBinding) result.objValue;
      }
    }
    // A null root with attachToRoot false gives a detached view tree whose root is the
    // dialog_award_record layout.
    return ViewDataBinding.<DialogAwardRecordBinding>inflateInternal(inflater, R.layout.dialog_award_record, root, attachToRoot, component);
  }

  @NonNull
  public static DialogAwardRecordBinding inflate(@NonNull LayoutInflater inflater) {
    Interceptable interceptable = $ic;
    if (interceptable != null) {
      InterceptResult result = interceptable.invokeL(65539, null, inflater);
      if (result != null) {
        return (DialogAwardRecordBinding) result.objValue;
      }
    }
    // Forwards with the default component; no parent is used, so a container applies no layout
    // params from the layout's root element.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAwardRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    Interceptable interceptable = $ic;
    if (interceptable != null) {
      InterceptResult result = interceptable.invokeLL(65542, null, inflater, component);
      if (result != null) {
        return (DialogAwardRecordBinding) result.objValue;
      }
    }
    // Inflates with a null parent and attachToRoot false, so the returned root view is not
    // attached anywhere.
    return ViewDataBinding.<DialogAwardRecordBinding>inflateInternal(inflater, R.layout.dialog_award_record, null, false, component);
  }

  /**
   * Wraps a view that is already inflated instead of inflating one; the view should be the root of
   * a dialog_award_record layout.
   */
  public static DialogAwardRecordBinding bind(@NonNull View view) {
    Interceptable interceptable = $ic;
    if (interceptable != null) {
      InterceptResult result = interceptable.invokeL(65537, null, view);
      if (result != null) {
        return (DialogAwardRecordBinding) result.objValue;
      }
    }
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogAwardRecordBinding bind(@NonNull View view, @Nullable Object component) {
    Interceptable interceptable = $ic;
    if (interceptable != null) {
      InterceptResult result = interceptable.invokeLL(65538, null, view, component);
      if (result != null) {
        return (DialogAwardRecordBinding) result.objValue;
      }
    }
    // Passes the layout id so ViewDataBinding can match the view to this layout; the returned
    // binding is then cast to this type.
    return (DialogAwardRecordBinding)bind(component, view, R.layout.dialog_award_record);
  }
}
