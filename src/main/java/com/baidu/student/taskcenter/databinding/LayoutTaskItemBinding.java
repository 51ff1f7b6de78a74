/*
 * Holds the typed view fields and the view-model slot for the task list item layout, along with
 * static entry points that inflate that layout or attach to a view already inflated from it. Each
 * inflate and bind overload that takes no component fills in DataBindingUtil's default component
 * and forwards to its deprecated Object-typed counterpart. That counterpart calls into
 * ViewDataBinding with R.layout.layout_task_item. A subclass supplies setViewModel and the binding
 * work, and getViewModel just returns what is held in mViewModel.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.baidu.student.taskcenter.R;
import com.baidu.student.taskcenter.viewmodel.TaskItemViewModel;

public abstract class LayoutTaskItemBinding extends ViewDataBinding {
  @NonNull
  public ProgressBar awardProgressBar;

  @NonNull
  public Barrier endBarrier;

  @NonNull
  public ConstraintLayout itemLayout;

  @NonNull
  public TextView taskItemAward;

  @NonNull
  public TextView taskItemBtn;

  @NonNull
  public View taskItemBtnRedPoint;

  @NonNull
  public View taskItemBtnTopEndView;

  @NonNull
  public TextView taskItemDes;

  @NonNull
  public ImageView taskItemIcon;

  @NonNull
  public TextView taskItemProgress;

  @NonNull
  public TextView taskItemTitle;

  /**
   * Stays null until a subclass's setViewModel stores a model, so getViewModel may return null.
   */
  @Bindable
  public TaskItemViewModel mViewModel;

  public LayoutTaskItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar awardProgressBar, Barrier endBarrier, ConstraintLayout itemLayout,
      TextView taskItemAward, TextView taskItemBtn, View taskItemBtnRedPoint,
      View taskItemBtnTopEndView, TextView taskItemDes, ImageView taskItemIcon,
      TextView taskItemProgress, TextView taskItemTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.awardProgressBar = awardProgressBar;
    this.endBarrier = endBarrier;
    this.itemLayout = itemLayout;
    this.taskItemAward = taskItemAward;
    this.taskItemBtn = taskItemBtn;
    this.taskItemBtnRedPoint = taskItemBtnRedPoint;
    this.taskItemBtnTopEndView = taskItemBtnTopEndView;
    this.taskItemDes = taskItemDes;
    this.taskItemIcon = taskItemIcon;
    this.taskItemProgress = taskItemProgress;
    this.taskItemTitle = taskItemTitle;
  }

  public abstract void setViewModel(@Nullable TaskItemViewModel viewModel);

  @Nullable
  public TaskItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LayoutTaskItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the new view is not attached to anything.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.layout_task_item, null, false, component)
   */
  @NonNull
  @Deprecated
  public static LayoutTaskItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always uses a null parent and attachToRoot false. The generic type parameter gives the
    // result its LayoutTaskItemBinding type.
    return ViewDataBinding.<LayoutTaskItemBinding>inflateInternal(inflater, R.layout.layout_task_item, null, false, component);
  }

  @NonNull
  public static LayoutTaskItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated view is added to root, and the binding is returned in
    // either case.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.layout_task_item, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static LayoutTaskItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutTaskItemBinding>inflateInternal(inflater, R.layout.layout_task_item, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutTaskItemBinding bind(@NonNull View view) {
    // Attaches to a view that already exists, which must have been inflated from layout_task_item.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static LayoutTaskItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding class to build for the view, and the
    // result is cast to this type.
    return (LayoutTaskItemBinding)bind(component, view, R.layout.layout_task_item);
  }
}
