/*
 * Holds typed references to the views of the fragment_task_center layout and to the bound
 * TaskCenterViewModel, and offers static inflate and bind factories that produce instances.
 * setViewModel is abstract and must be supplied by a subclass; this class only keeps mViewModel
 * for getViewModel to return. The constructor and every method first consult the static $ic
 * Interceptable: when it is set and answers with a non-null InterceptResult, that result's
 * objValue is returned instead of running the normal body. The overloads without a component fill
 * in DataBindingUtil's default component and delegate to the deprecated overloads that take one.
 */
package com.baidu.student.taskcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Placeholder;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.baidu.kc.mvvm.databinding.LayoutToolbarBinding;
import com.baidu.kc.mvvm.widget.PageStateView;
import com.baidu.student.taskcenter.R;
import com.baidu.student.taskcenter.viewmodel.TaskCenterViewModel;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public abstract class FragmentTaskCenterBinding extends ViewDataBinding {
  /**
   * Static, so it is shared by all instances; while it is null, every method and the constructor
   * skip interception and run their normal body.
   */
  public static Interceptable $ic;
  /**
   * Marked transient, so Java serialization skips it; nothing in this class reads or writes it.
   */
  public transient FieldHolder $fh;
  @NonNull
  public TextView activityRules;

  @NonNull
  public NestedScrollView contentLayout;

  @NonNull
  public View dividingLine;

  @NonNull
  public ImageView headerRewardView;

  @NonNull
  public RecyclerView headerView;

  @NonNull
  public ProgressBar progressBar;

  @NonNull
  public TextView recordList;

  @NonNull
  public TextView signBtn;

  @NonNull
  public View signBtnBackgroundView;

  @NonNull
  public View signBtnBottomView;

  @NonNull
  public View signBtnHolderBottomView;

  @NonNull
  public Placeholder signBtnPlaceholder;

  @NonNull
  public TextView signCalendarDate;

  @NonNull
  public TextView signCalendarDes;

  @NonNull
  public RecyclerView signCalendarGrid;

  @NonNull
  public Layer signCalendarLayer;

  @NonNull
  public View signCalendarMask;

  @NonNull
  public ImageView signCalendarMaskArrow;

  @NonNull
  public ImageView signCalendarTitle;

  @NonNull
  public ViewPager2 signCalendarUser;

  @NonNull
  public PageStateView stateView;

  @NonNull
  public ConstraintLayout taskCenterLayout;

  @NonNull
  public RecyclerView taskList;

  @NonNull
  public Layer taskListLayer;

  @NonNull
  public TextView taskListProgress;

  @NonNull
  public ImageView taskListTitle;

  /**
   * Nothing in this class assigns this field, so getViewModel returns null until it is set from
   * elsewhere.
   */
  @Bindable
  public TaskCenterViewModel mViewModel;

  /**
   * Unlike the other fields, this is the binding of an included toolbar layout rather than a view,
   * which is why the constructor registers it separately.
   */
  @NonNull
  public LayoutToolbarBinding title;

  /**
   * Receives views that the caller has already located and only stores them; _localFieldCount goes
   * to ViewDataBinding unchanged.
   */
  public FragmentTaskCenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView activityRules, NestedScrollView contentLayout, View dividingLine,
      ImageView headerRewardView, RecyclerView headerView, ProgressBar progressBar,
      TextView recordList, TextView signBtn, View signBtnBackgroundView, View signBtnBottomView,
      View signBtnHolderBottomView, Placeholder signBtnPlaceholder, TextView signCalendarDate,
      TextView signCalendarDes, RecyclerView signCalendarGrid, Layer signCalendarLayer,
      View signCalendarMask, ImageView signCalendarMaskArrow, ImageView signCalendarTitle,
      ViewPager2 signCalendarUser, PageStateView stateView, ConstraintLayout taskCenterLayout,
      RecyclerView taskList, Layer taskListLayer, TextView taskListProgress,
      ImageView taskListTitle, LayoutToolbarBinding title) {
    super(_bindingComponent, _root, _localFieldCount);
    Interceptable interceptable = $ic;
    if (interceptable != null) {
      InitContext context = TitanRuntime.newInitContext();
      // Every argument is boxed into initArgs in declaration order, with the int passed through
      // Integer.valueOf, so the interceptor sees the full constructor input.
      context.initArgs = new Object[]{_bindingComponent, _root,
      Integer.valueOf(_localFieldCount), activityRules, contentLayout, dividingLine,
      headerRewardView, headerView, progressBar, recordList, signBtn, signBtnBackgroundView,
      signBtnBottomView, signBtnHolderBottomView, signBtnPlaceholder, signCalendarDate,
      signCalendarDes, signCalendarGrid, signCalendarLayer, signCalendarMask, signCalendarMaskArrow,
      signCalendarTitle, signCalendarUser, stateView, taskCenterLayout, taskList, taskListLayer,
      taskListProgress, taskListTitle, title};
      interceptable.invokeUnInit(65536, context);
      int flag = context.flag;
      // If the interceptor raises bit 1 of context.flag, it runs the body itself with thisArg set
      // to this, and the return skips every assignment below, including the setContainedBinding
      // call; otherwise construction continues normally.
      if ((flag & 1) != 0) {
        context.thisArg = this;
        interceptable.invokeInitBody(65536, context);
        return;
      }
    }
    this.activityRules = activityRules;
    this.contentLayout = contentLayout;
    this.dividingLine = dividingLine;
    this.headerRewardView = headerRewardView;
    this.headerView = headerView;
    this.progressBar = progressBar;
    this.recordList = recordList;
    this.signBtn = signBtn;
    this.signBtnBackgroundView = signBtnBackgroundView;
    this.signBtnBottomView = signBtnBottomView;
    this.signBtnHolderBottomView = signBtnHolderBottomView;
    this.signBtnPlaceholder = signBtnPlaceholder;
    this.signCalendarDate = signCalendarDate;
    this.signCalendarDes = signCalendarDes;
    this.signCalendarGrid = signCalendarGrid;
    this.signCalendarLayer = signCalendarLayer;
    this.signCalendarMask = signCalendarMask;
    this.signCalendarMaskArrow = signCalendarMaskArrow;
    this.signCalendarTitle = signCalendarTitle;
    this.signCalendarUser = signCalendarUser;
    this.stateView = stateView;
    this.taskCenterLayout = taskCenterLayout;
    this.taskList = taskList;
    this.taskListLayer = taskListLayer;
    this.taskListProgress = taskListProgress;
    this.taskListTitle = taskListTitle;
    this.title = title;
    // Registers the toolbar binding as contained in this one, so that ViewDataBinding can run its
    // pending bindings together with this binding's own.
    setContainedBinding(this.title);
  }

  /**
   * Abstract, so a concrete subclass decides how the model is stored and which bindings are
   * refreshed.
   */
  public abstract void setViewModel(@Nullable TaskCenterViewModel viewModel);

  @Nullable
  public TaskCenterViewModel getViewModel() {
    InterceptResult invokeV;
    Interceptable interceptable = $ic;
    // The call is intercepted only when $ic is set and returns a non-null result; a null result
    // falls through to the stored field.
    if (interceptable != null && (invokeV = interceptable.invokeV(1048576, this)) != null) {
      return (TaskCenterViewModel) invokeV.objValue;
    }
    return this.mViewModel;
  }

  @NonNull
  public static FragmentTaskCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    InterceptResult invokeLLZ;
    Interceptable interceptable = $ic;
    if (interceptable != null && (invokeLLZ =
        interceptable.invokeLLZ(65540, null, inflater, root, attachToRoot)) != null) {
      return (FragmentTaskCenterBinding) invokeLLZ.objValue;
    }
    // For example, inflate(inflater, parent, false) becomes inflate(inflater, parent, false,
    // DataBindingUtil.getDefaultComponent()).
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTaskCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    InterceptResult invokeCommon;
    Interceptable interceptable = $ic;
    if (interceptable != null && (invokeCommon =
        interceptable.invokeCommon(65541, null, new Object[] {inflater, root, Boolean.valueOf(attachToRoot),
        component})) != null) {
      return (FragmentTaskCenterBinding) invokeCommon.objValue;
    }
    // Inflates R.layout.fragment_task_center into root, attaching it only when attachToRoot is
    // true, and casts the binding that inflateInternal returns to this type.
    return (FragmentTaskCenterBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_task_center, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTaskCenterBinding inflate(@NonNull LayoutInflater inflater) {
    InterceptResult invokeL;
    Interceptable interceptable = $ic;
    if (interceptable != null && (invokeL = interceptable.invokeL(65539, null, inflater)) != null) {
      return (FragmentTaskCenterBinding) invokeL.objValue;
    }
    // Adds the default component and goes through the two-argument overload below instead of the
    // four-argument one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTaskCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    InterceptResult invokeLL;
    Interceptable interceptable = $ic;
    if (interceptable != null && (invokeLL =
        interceptable.invokeLL(65542, null, inflater, component)) != null) {
      return (FragmentTaskCenterBinding) invokeLL.objValue;
    }
    // Uses a null root and attachToRoot false, so LayoutInflater has no parent to resolve the
    // layout's root layout parameters against and the view is left detached.
    return (FragmentTaskCenterBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_task_center, null, false, component);
  }

  @NonNull
  public static FragmentTaskCenterBinding bind(@NonNull View view) {
    InterceptResult invokeL;
    Interceptable interceptable = $ic;
    if (interceptable != null && (invokeL = interceptable.invokeL(65537, null, view)) != null) {
      return (FragmentTaskCenterBinding) invokeL.objValue;
    }
    // Binds an already inflated view tree instead of inflating a new one, after filling in the
    // default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTaskCenterBinding bind(@NonNull View view, @Nullable Object component) {
    InterceptResult invokeLL;
    Interceptable interceptable = $ic;
    if (interceptable != null && (invokeLL =
        interceptable.invokeLL(65538, null, view, component)) != null) {
      return (FragmentTaskCenterBinding) invokeLL.objValue;
    }
    // The layout id is passed with the view so ViewDataBinding binds it as fragment_task_center;
    // the view must come from that layout for the cast to this type to hold.
    return (FragmentTaskCenterBinding) bind(component, view, R.layout.fragment_task_center);
  }
}
