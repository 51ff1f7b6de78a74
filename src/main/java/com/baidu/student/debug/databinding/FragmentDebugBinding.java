/*
 * Declares the typed view holder for the fragment_debug layout. It holds five clickable text
 * views, an included toolbar binding and a bindable DebugViewModel slot. The constructor only
 * stores views that a subclass has already located, and setViewModel is left abstract for that
 * subclass to schedule rebinding. The static inflate and bind factories go through ViewDataBinding
 * with the default binding component and build an instance from a new view or an already inflated
 * one.
 */
package com.baidu.student.debug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.baidu.kc.mvvm.databinding.LayoutToolbarBinding;
import com.baidu.student.debug.R;
import com.baidu.student.debug.viewmodel.DebugViewModel;

@SuppressWarnings("unchecked")
public abstract class FragmentDebugBinding extends ViewDataBinding {

  @NonNull
  public TextView aiTest;

  @NonNull
  public TextView domainTitle;

  @NonNull
  public TextView findAnswer;

  @NonNull
  public TextView quickLogin;

  @NonNull
  public TextView scoreDialog;

  @NonNull
  public LayoutToolbarBinding title;

  /**
   * Read back unchanged by getViewModel; the concrete setViewModel writes it before it marks its
   * dirty bits.
   */
  @Bindable
  public DebugViewModel mViewModel;

  public FragmentDebugBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView aiTest, TextView domainTitle, TextView findAnswer, TextView quickLogin,
      TextView scoreDialog, LayoutToolbarBinding title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aiTest = aiTest;
    this.domainTitle = domainTitle;
    this.findAnswer = findAnswer;
    this.quickLogin = quickLogin;
    this.scoreDialog = scoreDialog;
    this.title = title;
    // Must come after title is assigned, since it registers that included toolbar binding as a
    // child of this binding.
    setContainedBinding(this.title);
  }

  public abstract void setViewModel(@Nullable DebugViewModel viewModel);

  @Nullable
  public DebugViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id ties this factory to fragment_debug; root serves as the parent during
    // inflation and is attached to only when attachToRoot is true.
    return ViewDataBinding.<FragmentDebugBinding>inflateInternal(inflater, R.layout.fragment_debug, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must place the returned root
    // view itself.
    return ViewDataBinding.<FragmentDebugBinding>inflateInternal(inflater, R.layout.fragment_debug, null, false, component);
  }

  public static FragmentDebugBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDebugBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated fragment_debug layout; the generic result is cast
    // to this type.
    return (FragmentDebugBinding) bind(component, view, R.layout.fragment_debug);
  }
}
