/*
 * Holds typed references to the award dialog's views and its AwardDialogViewModel, and offers
 * static factories that inflate or bind the R.layout.dialog_award layout into this type. Each
 * factory and the view-model getter first ask the static $ic interceptor; when it is set and
 * returns a non-null result, that result's object is returned and the normal path is skipped.
 * Otherwise the overloads without a component argument pass DataBindingUtil.getDefaultComponent()
 * to the overloads that take one. Those hand the layout id to ViewDataBinding's inflateInternal or
 * bind. The view fields are filled once by the constructor, and the model is set through the
 * abstract setViewModel.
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

import com.baidu.student.taskcenter.R;
import com.baidu.student.taskcenter.viewmodel.AwardDialogViewModel;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;

public abstract class DialogAwardBinding extends ViewDataBinding {
  /**
   * Checked at the start of getViewModel and of each static factory; while it is null, those
   * methods run their own bodies.
   */
  public static Interceptable $ic;

  public transient FieldHolder $fh;

  @NonNull
  public TextView awardNumTv;

  @NonNull
  public TextView awardTipTv;

  @NonNull
  public TextView awardTypeTv;

  @NonNull
  public TextView congratulationsTv;

  @NonNull
  public TextView dialogBtn;

  @NonNull
  public ImageView dialogCloseBtn;

  @NonNull
  public ImageView headImgView;

  @Bindable
  public AwardDialogViewModel mViewModel;

  /**
   * Stores the seven views as given; _localFieldCount goes to ViewDataBinding, where it sets how
   * many observable fields this binding can track.
   */
  public DialogAwardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView awardNumTv, TextView awardTipTv, TextView awardTypeTv, TextView congratulationsTv,
      TextView dialogBtn, ImageView dialogCloseBtn, ImageView headImgView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.awardNumTv = awardNumTv;
    this.awardTipTv = awardTipTv;
    this.awardTypeTv = awardTypeTv;
    this.congratulationsTv = congratulationsTv;
    this.dialogBtn = dialogBtn;
    this.dialogCloseBtn = dialogCloseBtn;
    this.headImgView = headImgView;
  }

  /**
   * DialogAwardBindingImpl implements this by storing the model in mViewModel and scheduling a
   * rebind; getViewModel only reads that field back.
   */
  public abstract void setViewModel(@Nullable AwardDialogViewModel viewModel);

  /**
   * Returns the interceptor's object when one answers, otherwise mViewModel, which stays null
   * until it is assigned.
   */
  @Nullable
  public AwardDialogViewModel getViewModel() {
    Interceptable interceptable = $ic;
    if (interceptable != null) {
      InterceptResult result = interceptable.invokeV(1048576, this);
      if (result != null) {
        return (AwardDialogViewModel) result.objValue;
      }
    }
    return mViewModel;
  }

  /**
   * When root is non-null and attachToRoot is true, the inflated view is added to root, as with
   * LayoutInflater; this form only forwards to the four-argument overload with the default
   * component.
   */
  @NonNull
  public static DialogAwardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    Interceptable interceptable = $ic;
    if (interceptable != null) {
      InterceptResult result = interceptable.invokeLLZ(65540, null, inflater, root, attachToRoot);
      if (result != null) {
        return (DialogAwardBinding) result.objValue;
      }
    }
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAwardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    Interceptable interceptable = $ic;
    if (interceptable != null) {
      InterceptResult result = interceptable.invokeCommon(65541, null,
          new Object[]{inflater, root, attachToRoot, component});
      if (result != null) {
        return (DialogAwardBinding) result.objValue;
      }
    }
    // A null root with attachToRoot false gives a detached view tree whose root is the
    // dialog_award layout.
    return ViewDataBinding.<DialogAwardBinding>inflateInternal(inflater, R.layout.dialog_award, root, attachToRoot, component);
  }

  @NonNull
  public static DialogAwardBinding inflate(@NonNull LayoutInflater inflater) {
    Interceptable interceptable = $ic;
    if (interceptable != null) {
      InterceptResult result = interceptable.invokeL(65539, null, inflater);
      if (result != null) {
        return (DialogAwardBinding) result.objValue;
      }
    }
    // Forwards with the default component; no parent is used, so a container applies no layout
    // params from the layout's root element.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAwardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    Interceptable interceptable = $ic;
    if (interceptable != null) {
      InterceptResult result = interceptable.invokeLL(65542, null, inflater, component);
      if (result != null) {
        return (DialogAwardBinding) result.objValue;
      }
    }
    // Inflates with a null parent and attachToRoot false, so the returned root view is not
    // attached anywhere.
    return ViewDataBinding.<DialogAwardBinding>inflateInternal(inflater, R.layout.dialog_award, null, false, component);
  }

  /**
   * Wraps a view that is already inflated instead of inflating one; the view should be the root of
   * a dialog_award layout.
   */
  public static DialogAwardBinding bind(@NonNull View view) {
    Interceptable interceptable = $ic;
    if (interceptable != null) {
      InterceptResult result = interceptable.invokeL(65537, null, view);
      if (result != null) {
        return (DialogAwardBinding) result.objValue;
      }
    }
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogAwardBinding bind(@NonNull View view, @Nullable Object component) {
    Interceptable interceptable = $ic;
    if (interceptable != null) {
      InterceptResult result = interceptable.invokeLL(65538, null, view, component);
      if (result != null) {
        return (DialogAwardBinding) result.objValue;
      }
    }
    // Passes the layout id so ViewDataBinding can match the view to this layout; the returned
    // binding is then cast to this type.
    return (DialogAwardBinding)bind(component, view, R.layout.dialog_award);
  }
}
