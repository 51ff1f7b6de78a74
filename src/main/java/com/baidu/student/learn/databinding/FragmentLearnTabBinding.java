/*
 * Typed handle for the fragment_learn_tab layout that holds a field for each bound view and the
 * LearnTabViewModel variable. The field set includes the app bar, toolbar, tabs, pager, tool
 * buttons and the task-done tip and guide views. Callers create it through the static inflate and
 * bind factories. Each factory passes this layout id to ViewDataBinding's inflateInternal or bind
 * and casts the result. Overloads without a component substitute DataBindingUtil's default
 * component. A concrete subclass must implement setViewModel.
 */
package com.baidu.student.learn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.student.learn.R;
import com.baidu.student.learn.viewmodel.LearnTabViewModel;
import com.baidu.student.learn.widget.tools.FuncButtonViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

public abstract class FragmentLearnTabBinding extends ViewDataBinding {
    @NonNull
    public AppBarLayout appBar;
    @NonNull
    public CoordinatorLayout coordinatorLayout;
    /**
     * A plain View rather than a typed widget, so only generic View calls are available on it.
     */
    @NonNull
    public View statusBarPlaceholder;
    @NonNull
    public TabLayout tabLayout;
    @NonNull
    public TextView taskDoneBtn;
    @NonNull
    public TextView taskDoneDes;
    @NonNull
    public ImageFilterView taskDoneIcon;
    /**
     * A ConstraintLayout Group sets visibility on all the views it references at once.
     */
    @NonNull
    public Group taskDoneTipGroup;
    /**
     * A ConstraintLayout Layer moves, rotates or scales the views it references as one unit.
     */
    @NonNull
    public Layer taskDoneTipLayer;
    @NonNull
    public TextView taskDoneTitle;
    /**
     * A Lottie view that plays animation files and is separate from the static task-done icon.
     */
    @NonNull
    public LottieAnimationView taskGuideView;
    @NonNull
    public MaterialToolbar toolBar;
    @NonNull
    public FuncButtonViewPager toolsLayout;
    @NonNull
    public LinearLayout tvHintInputLearnTab;
    @NonNull
    public ViewPager2 viewPager;
    /**
     * Null until setViewModel is called; getViewModel returns this field unchanged.
     */
    @Bindable
    public LearnTabViewModel mViewModel;

    /**
     * The views are positional, so a subclass must pass them in exactly this order. Swapping two
     * views of the same type, such as the TextViews, would compile but wire the wrong widgets.
     */
    public FragmentLearnTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   AppBarLayout appBar, CoordinatorLayout coordinatorLayout, View statusBarPlaceholder,
                                   TabLayout tabLayout, TextView taskDoneBtn, TextView taskDoneDes,
                                   ImageFilterView taskDoneIcon, Group taskDoneTipGroup, Layer taskDoneTipLayer,
                                   TextView taskDoneTitle, LottieAnimationView taskGuideView,
                                   MaterialToolbar toolBar, FuncButtonViewPager toolsLayout,
                                   LinearLayout tvHintInputLearnTab, ViewPager2 viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.coordinatorLayout = coordinatorLayout;
        this.statusBarPlaceholder = statusBarPlaceholder;
        this.tabLayout = tabLayout;
        this.taskDoneBtn = taskDoneBtn;
        this.taskDoneDes = taskDoneDes;
        this.taskDoneIcon = taskDoneIcon;
        this.taskDoneTipGroup = taskDoneTipGroup;
        this.taskDoneTipLayer = taskDoneTipLayer;
        this.taskDoneTitle = taskDoneTitle;
        this.taskGuideView = taskGuideView;
        this.toolBar = toolBar;
        this.toolsLayout = toolsLayout;
        this.tvHintInputLearnTab = tvHintInputLearnTab;
        this.viewPager = viewPager;
    }

    /**
     * Abstract so the concrete binding decides how storing the view model affects its pending
     * bindings.
     */
    public abstract void setViewModel(@Nullable LearnTabViewModel viewModel);

    @Nullable
    public LearnTabViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentLearnTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout params and the returned view stays
        // unattached.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @UiThread
    @Deprecated
    @NonNull
    public static FragmentLearnTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds only while this layout id maps to a subclass of this binding.
        return (FragmentLearnTabBinding) inflateInternal(inflater, R.layout.fragment_learn_tab, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentLearnTabBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with the default component, which leaves no parent and no attachment.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @UiThread
    @Deprecated
    @NonNull
    public static FragmentLearnTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passing null as parent means layout params from a container are not applied to the root.
        return (FragmentLearnTabBinding) inflateInternal(inflater, R.layout.fragment_learn_tab, null, false, component);
    }

    public static FragmentLearnTabBinding bind(@NonNull View view) {
        // Uses the default component for a view that was inflated elsewhere.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @SuppressWarnings("unchecked")
    public static FragmentLearnTabBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated fragment_learn_tab layout, or the cast fails.
        return (FragmentLearnTabBinding)bind(component, view, R.layout.fragment_learn_tab);
    }
}
