/*
 * Declares the typed view holder for the fragment_domain layout. It holds URL edit fields, a
 * switch, an online/offline radio group, a loading bar, a recycler list, a close-timer area, an
 * included toolbar and a bindable DebugDomainViewModel slot. The constructor only stores views
 * that a subclass has already located and links the toolbar binding as a child, while setViewModel
 * is left abstract for that subclass. Static inflate and bind factories build an instance through
 * ViewDataBinding, from a fresh inflation of the layout or from an existing view, using the
 * default binding component unless one is given.
 */
package com.baidu.student.debug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.kc.mvvm.databinding.LayoutToolbarBinding;
import com.baidu.student.debug.R;
import com.baidu.student.debug.viewmodel.DebugDomainViewModel;

@SuppressWarnings("unchecked")
public abstract class FragmentDomainBinding extends ViewDataBinding {

  @NonNull
  public TextView closeTimer;

  @NonNull
  public FrameLayout closeTimerLayout;

  @NonNull
  public TextView customEnvironment;

  @NonNull
  public Switch domainSupportSwitch;

  @NonNull
  public TextView h5Text;

  @NonNull
  public EditText h5Url;

  @NonNull
  public TextView jyH5Text;

  @NonNull
  public EditText jyH5Url;

  @NonNull
  public ProgressBar loadingBar;

  @NonNull
  public TextView passRadio;

  @NonNull
  public RadioGroup radioGroup;

  @NonNull
  public RadioButton radioOffline;

  @NonNull
  public RadioButton radioOnline;

  @NonNull
  public TextView serverText;

  @NonNull
  public EditText serverUrl;

  @NonNull
  public RecyclerView sulaDomains;

  @NonNull
  public TextView tip;

  @NonNull
  public LayoutToolbarBinding title;

  @Bindable
  public DebugDomainViewModel mViewModel;

  /**
   * Arguments are matched only by position, so a caller that swaps two of the same type, such as
   * the three EditText fields, stores them under the wrong names.
   */
  public FragmentDomainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView closeTimer, FrameLayout closeTimerLayout, TextView customEnvironment,
      Switch domainSupportSwitch, TextView h5Text, EditText h5Url, TextView jyH5Text,
      EditText jyH5Url, ProgressBar loadingBar, TextView passRadio, RadioGroup radioGroup,
      RadioButton radioOffline, RadioButton radioOnline, TextView serverText, EditText serverUrl,
      RecyclerView sulaDomains, TextView tip, LayoutToolbarBinding title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeTimer = closeTimer;
    this.closeTimerLayout = closeTimerLayout;
    this.customEnvironment = customEnvironment;
    this.domainSupportSwitch = domainSupportSwitch;
    this.h5Text = h5Text;
    this.h5Url = h5Url;
    this.jyH5Text = jyH5Text;
    this.jyH5Url = jyH5Url;
    this.loadingBar = loadingBar;
    this.passRadio = passRadio;
    this.radioGroup = radioGroup;
    this.radioOffline = radioOffline;
    this.radioOnline = radioOnline;
    this.serverText = serverText;
    this.serverUrl = serverUrl;
    this.sulaDomains = sulaDomains;
    this.tip = tip;
    this.title = title;
    // Must follow the assignment of title, since it registers that field's binding as a child of
    // this one.
    setContainedBinding(this.title);
  }

  public abstract void setViewModel(@Nullable DebugDomainViewModel viewModel);

  @Nullable
  public DebugDomainViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentDomainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDomainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id ties this factory to fragment_domain; root serves as the parent during
    // inflation and is attached to only when attachToRoot is true.
    return ViewDataBinding.<FragmentDomainBinding>inflateInternal(inflater, R.layout.fragment_domain, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDomainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDomainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, leaving the placement of the root view to the
    // caller.
    return ViewDataBinding.<FragmentDomainBinding>inflateInternal(inflater, R.layout.fragment_domain, null, false, component);
  }

  public static FragmentDomainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDomainBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated fragment_domain layout; the generic result is cast
    // to this type.
    return (FragmentDomainBinding) bind(component, view, R.layout.fragment_domain);
  }
}
