/*
 * Connects a main-tab screen layout (R.layout.fragment_main_tab) to typed references for its views
 * and to a MainTabViewModel. Callers get an instance from one of the static inflate or bind
 * methods. Those overloads fill in defaults and then converge on ViewDataBinding.inflateInternal
 * or ViewDataBinding.bind, which build the concrete subclass that this abstract class is the type
 * for. Every method first consults the shared static $ic hook, and a non-null result from it
 * replaces the normal path entirely.
 */
package com.baidu.student.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.baidu.student.main.R;
import com.baidu.student.main.viewmodel.MainTabViewModel;
import com.baidu.student.main.widget.danmu.DanMuView;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

public abstract class FragmentMainTabBinding extends ViewDataBinding {
  // Hotfix hook: when set, calls may be redirected to a patched implementation.
  public static Interceptable $ic;

  public transient FieldHolder $fh;

  @NonNull
  public AppBarLayout appBar;

  @NonNull
  public ImageFilterView bannerView;

  @NonNull
  public View bgToolsTakePicSearch;

  @NonNull
  public View bgToolsTextSearch;

  @NonNull
  public RelativeLayout btnToolsTakePicSearch;

  @NonNull
  public RelativeLayout btnToolsTextSearch;

  @NonNull
  public LinearLayout centerToolsTakePic;

  @NonNull
  public LinearLayout centerToolsText;

  @NonNull
  public RelativeLayout containerInputMainTab;

  @NonNull
  public DanMuView danMuView;

  @NonNull
  public LinearLayout headLayout;

  @NonNull
  public ImageView ivSearchMainTab;

  @NonNull
  public ImageView ivToolsPicIcon2;

  @NonNull
  public ImageView ivToolsTextIcon2;

  @NonNull
  public View searchBarGuide;

  @NonNull
  public RelativeLayout searchBarGuideLayout;

  @NonNull
  public RelativeLayout signBtn;

  @NonNull
  public TextView signBtnTip;

  @NonNull
  public ImageView signIcon;

  @NonNull
  public TextView smallToolsBtnPic;

  @NonNull
  public TextView smallToolsBtnText;

  @NonNull
  public LinearLayout smallToolsBtns;

  @NonNull
  public View statusBarPlaceholder;

  @NonNull
  public TabLayout tabLayout;

  @NonNull
  public ImageView tabLayoutUpDown;

  @NonNull
  public View takePicGuide;

  @NonNull
  public View textSearchGuide;

  @NonNull
  public MaterialToolbar toolBar;

  @NonNull
  public WKTextView tvHintInputMainTabYoung;

  @NonNull
  public TextView tvToolsPicHint;

  @NonNull
  public TextView tvToolsPicTitle;

  @NonNull
  public TextView tvToolsTextHint;

  @NonNull
  public TextView tvToolsTextTitle;

  @NonNull
  public ViewPager2 viewPager;

  /**
   * The bound variable, kept here so getViewModel can read it without knowing the concrete
   * subclass; only setViewModel in that subclass is expected to assign it.
   */
  @Bindable
  public MainTabViewModel mViewModel;

  /**
   * Each view argument is stored unchanged in the field of the same name. The order of parameters
   * must match what the concrete subclass passes, because several share a type (View, TextView,
   * RelativeLayout) and a swap would still compile.
   */
  public FragmentMainTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, ImageFilterView bannerView, View bgToolsTakePicSearch,
      View bgToolsTextSearch, RelativeLayout btnToolsTakePicSearch, RelativeLayout btnToolsTextSearch,
      LinearLayout centerToolsTakePic, LinearLayout centerToolsText,
      RelativeLayout containerInputMainTab, DanMuView danMuView, LinearLayout headLayout,
      ImageView ivSearchMainTab, ImageView ivToolsPicIcon2, ImageView ivToolsTextIcon2,
      View searchBarGuide, RelativeLayout searchBarGuideLayout, RelativeLayout signBtn,
      TextView signBtnTip, ImageView signIcon, TextView smallToolsBtnPic, TextView smallToolsBtnText,
      LinearLayout smallToolsBtns, View statusBarPlaceholder, TabLayout tabLayout,
      ImageView tabLayoutUpDown, View takePicGuide, View textSearchGuide, MaterialToolbar toolBar,
      WKTextView tvHintInputMainTabYoung, TextView tvToolsPicHint, TextView tvToolsPicTitle,
      TextView tvToolsTextHint, TextView tvToolsTextTitle, ViewPager2 viewPager) {
    // Must come first: ViewDataBinding records the binding component, the root view and the number
    // of observable local fields it will track for this layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.bannerView = bannerView;
    this.bgToolsTakePicSearch = bgToolsTakePicSearch;
    this.bgToolsTextSearch = bgToolsTextSearch;
    this.btnToolsTakePicSearch = btnToolsTakePicSearch;
    this.btnToolsTextSearch = btnToolsTextSearch;
    this.centerToolsTakePic = centerToolsTakePic;
    this.centerToolsText = centerToolsText;
    this.containerInputMainTab = containerInputMainTab;
    this.danMuView = danMuView;
    this.headLayout = headLayout;
    this.ivSearchMainTab = ivSearchMainTab;
    this.ivToolsPicIcon2 = ivToolsPicIcon2;
    this.ivToolsTextIcon2 = ivToolsTextIcon2;
    this.searchBarGuide = searchBarGuide;
    this.searchBarGuideLayout = searchBarGuideLayout;
    this.signBtn = signBtn;
    this.signBtnTip = signBtnTip;
    this.signIcon = signIcon;
    this.smallToolsBtnPic = smallToolsBtnPic;
    this.smallToolsBtnText = smallToolsBtnText;
    this.smallToolsBtns = smallToolsBtns;
    this.statusBarPlaceholder = statusBarPlaceholder;
    this.tabLayout = tabLayout;
    this.tabLayoutUpDown = tabLayoutUpDown;
    this.takePicGuide = takePicGuide;
    this.textSearchGuide = textSearchGuide;
    this.toolBar = toolBar;
    this.tvHintInputMainTabYoung = tvHintInputMainTabYoung;
    this.tvToolsPicHint = tvToolsPicHint;
    this.tvToolsPicTitle = tvToolsPicTitle;
    this.tvToolsTextHint = tvToolsTextHint;
    this.tvToolsTextTitle = tvToolsTextTitle;
    this.viewPager = viewPager;
  }

  /**
   * Implementations store the model in mViewModel and schedule a rebind; null is allowed and
   * clears the model.
   */
  public abstract void setViewModel(@Nullable MainTabViewModel viewModel);

  @Nullable
  public MainTabViewModel getViewModel() {
    // Hook pattern shared by every method below: read the static once into a local, ask it to
    // handle the call, and fall back to the normal body when it is absent or returns null.
    Interceptable interceptable = $ic;
    if (interceptable != null) {
      InterceptResult result = interceptable.invokeV(1048576, this);
      if (result != null) {
        // The cast trusts the hook to return the right type; a wrong objValue fails here with
        // ClassCastException rather than later.
        return (MainTabViewModel) result.objValue;
      }
    }
    return mViewModel;
  }

  @NonNull
  public static FragmentMainTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    Interceptable interceptable = $ic;
    if (interceptable != null) {
      InterceptResult result = interceptable.invokeLLZ(65540, null, inflater, root, attachToRoot);
      if (result != null) {
        return (FragmentMainTabBinding) result.objValue;
      }
    }
    // Delegates to the four-argument overload with the application's default binding component, so
    // both paths inflate the same layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMainTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    Interceptable interceptable = $ic;
    if (interceptable != null) {
      InterceptResult result = interceptable.invokeCommon(65541, null,
          new Object[]{inflater, root, attachToRoot, component});
      if (result != null) {
        return (FragmentMainTabBinding) result.objValue;
      }
    }
    // inflateInternal inflates the layout through the given inflater and binds the result. When
    // attachToRoot is true the views are added to root; when root is non-null its layout params
    // are applied to the top view.
    return ViewDataBinding.<FragmentMainTabBinding>inflateInternal(inflater, R.layout.fragment_main_tab, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMainTabBinding inflate(@NonNull LayoutInflater inflater) {
    Interceptable interceptable = $ic;
    if (interceptable != null) {
      InterceptResult result = interceptable.invokeL(65539, null, inflater);
      if (result != null) {
        return (FragmentMainTabBinding) result.objValue;
      }
    }
    // Uses the default component and then goes through the overload below, which has no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMainTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    Interceptable interceptable = $ic;
    if (interceptable != null) {
      InterceptResult result = interceptable.invokeLL(65542, null, inflater, component);
      if (result != null) {
        return (FragmentMainTabBinding) result.objValue;
      }
    }
    // A null root with attachToRoot false means the top view is left unattached and gets no parent
    // layout params, so the caller must add it to a container itself.
    return ViewDataBinding.<FragmentMainTabBinding>inflateInternal(inflater, R.layout.fragment_main_tab, null, false, component);
  }

  /**
   * For a view hierarchy that was already inflated from fragment_main_tab, for example by a
   * Fragment's own inflater, instead of inflating a new one.
   */
  public static FragmentMainTabBinding bind(@NonNull View view) {
    Interceptable interceptable = $ic;
    if (interceptable != null) {
      InterceptResult result = interceptable.invokeL(65537, null, view);
      if (result != null) {
        return (FragmentMainTabBinding) result.objValue;
      }
    }
    // Same default component as the inflate overloads, so bindings made either way behave alike.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMainTabBinding bind(@NonNull View view, @Nullable Object component) {
    Interceptable interceptable = $ic;
    if (interceptable != null) {
      InterceptResult result = interceptable.invokeLL(65538, null, view, component);
      if (result != null) {
        return (FragmentMainTabBinding) result.objValue;
      }
    }
    // ViewDataBinding.bind maps the layout id to the concrete binding class and finds the views in
    // the given hierarchy. The cast assumes the view really came from this layout.
    return (FragmentMainTabBinding)bind(component, view, R.layout.fragment_main_tab);
  }
}
