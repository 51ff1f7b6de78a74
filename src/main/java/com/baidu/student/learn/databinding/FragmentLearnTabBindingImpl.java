/*
 * Binds the learn tab fragment layout to a LearnTabViewModel. It reads the search hint, the
 * completed-task info and the tip flag from observable fields on the view model, and writes them
 * into text views, an image, a group's visibility and two click handlers. Updates happen in two
 * steps: setViewModel or a field callback only sets bits in mDirtyFlags and asks for a rebind,
 * then executeBindings takes and clears those bits and refreshes just the views whose mask
 * matches. Every method first offers its call to the Titan interceptor in $ic and runs its own
 * body only when that returns null.
 */
package com.baidu.student.learn.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.kc.mvvm.binding.callback.BindingCommand;
import com.baidu.kc.mvvm.binding.viewadapter.textview.TextViewBindingAdapter2;
import com.baidu.kc.mvvm.binding.viewadapter.view.ViewBindingAdapter2;
import com.baidu.kc.mvvm.binding.viewadapter.image.ImageBindingAdapter;
import com.baidu.student.learn.R;
import com.baidu.student.learn.DataBindingIds;
import com.baidu.student.learn.viewmodel.LearnTabViewModel;
import com.baidu.student.learn.widget.tools.FuncButtonViewPager;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.uniformcomponent.model.taskcenter.TaskDoneModel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

import java.util.Map;

import kotlin.Unit;

/**
 * The superclass constructor fills in most view fields from the mapped slots; only the root layout
 * and the search bar are held here.
 */
public class FragmentLearnTabBindingImpl extends FragmentLearnTabBinding {
    /**
     * Null because the layout has no included layouts to pass to mapBindings.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps views found by id to their slot in the array that mapBindings fills; slots 0 to 7 are
     * the views with binding expressions, whose tags the private constructor clears.
     */
    public static SparseIntArray sViewsWithIds;
    // Dirty bits: 1 search hint, 2 task info, 4 tip visibility, 8 view model, 16 everything
    public long mDirtyFlags = -1L;
    /**
     * When non-null, each method and constructor hands its call to this interceptor first.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public ConstraintLayout rootLayout;
    public WKTextView searchBar;
    static {
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        // A Titan patch may take over the class initialization
        clinit:
        {
            if (interceptable != null) {
                InterceptResult invokeClinit = interceptable.invokeClinit(-908465480, "Lcom/baidu/student/learn/databinding/FragmentLearnTabBindingImpl;");
                if (invokeClinit != null) {
                    Interceptable interceptor = invokeClinit.interceptor;
                    if (interceptor != null) {
                        $ic = interceptor;
                    }
                    if ((invokeClinit.flags & 1) != 0) {
                        interceptable.invokePostClinit(-908465480, "Lcom/baidu/student/learn/databinding/FragmentLearnTabBindingImpl;");
                        break clinit;
                    }
                }
            }
            // Slot numbers must match the indices the private constructor reads from objArr, for
            // example R.id.tab_layout at 13 is cast to TabLayout there.
            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(R.id.status_bar_placeholder, 8);
            sViewsWithIds.put(R.id.coordinatorLayout, 9);
            sViewsWithIds.put(R.id.app_bar, 10);
            sViewsWithIds.put(R.id.tools_layout, 11);
            sViewsWithIds.put(R.id.tool_bar, 12);
            sViewsWithIds.put(R.id.tab_layout, 13);
            sViewsWithIds.put(R.id.view_pager, 14);
            sViewsWithIds.put(R.id.taskGuideView, 15);
            sViewsWithIds.put(R.id.taskDoneBtn, 16);
        }
    }

    public FragmentLearnTabBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // mapBindings walks the view tree once and returns 17 slots, enough for the highest index
        // 16 used below.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 17, sIncludes, sViewsWithIds));
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            context.initArgs = new Object[]{dataBindingComponent, view};
            // The interceptor may replace the constructor body; bit 1 of context.flag asks for its
            // init body to run.
            interceptable.invokeUnInit(65537, context);
            if ((context.flag & 1) != 0) {
                context.thisArg = this;
                interceptable.invokeInitBody(65537, context);
            }
        }
    }

    private FragmentLearnTabBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // The 3 tells ViewDataBinding how many observable fields this binding can watch, matching
        // local field ids 0 to 2 used in onFieldChange and executeBindings.
        super(dataBindingComponent, view, 3, (AppBarLayout) objArr[10], (CoordinatorLayout) objArr[9], (View) objArr[8], (TabLayout) objArr[13], (TextView) objArr[16], (TextView) objArr[7], (ImageFilterView) objArr[5], (Group) objArr[3], (Layer) objArr[4], (TextView) objArr[6], (LottieAnimationView) objArr[15], (MaterialToolbar) objArr[12], (FuncButtonViewPager) objArr[11], (LinearLayout) objArr[1], (ViewPager2) objArr[14]);
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            context.initArgs = new Object[]{dataBindingComponent, view, objArr};
            interceptable.invokeUnInit(65538, context);
            if ((context.flag & 1) != 0) {
                context.thisArg = this;
                interceptable.invokeInitBody(65538, context);
                return;
            }
        }
        // Clearing the tags removes the binding markers that mapBindings matched on.
        this.rootLayout = (ConstraintLayout) objArr[0];
        this.rootLayout.setTag((Object) null);
        this.searchBar = (WKTextView) objArr[2];
        this.searchBar.setTag((Object) null);
        this.taskDoneDes.setTag((Object) null);
        this.taskDoneIcon.setTag((Object) null);
        this.taskDoneTipGroup.setTag((Object) null);
        this.taskDoneTipLayer.setTag((Object) null);
        this.taskDoneTitle.setTag((Object) null);
        this.tvHintInputLearnTab.setTag((Object) null);
        // setRootTag links the root view back to this binding, so a later lookup on the same view
        // can find it.
        setRootTag(view);
        // Schedules the first full bind, so the views show view-model values once a model is set.
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048578, this) == null) {
            synchronized (this) {
                // Assigning instead of OR-ing is enough, because bit 16 alone passes every mask in
                // executeBindings (24, 25, 26, 28 and 31 all include 16), so every view is
                // refreshed.
                this.mDirtyFlags = 16L;
            }
            requestRebind();
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeV = interceptable.invokeV(1048577, this)) == null) {
            synchronized (this) {
                // Any set bit counts as pending, including the starting value of -1.
                if (this.mDirtyFlags != 0) {
                    return true;
                }
                return false;
            }
        }
        return invokeV.booleanValue;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        InterceptResult invokeIL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeIL = interceptable.invokeIL(1048580, this, variableId, variable)) != null) {
            return invokeIL.booleanValue;
        }
        // Only the viewModel variable is accepted. Returning false for other ids tells the caller
        // this binding does not use them, and a value of the wrong type fails the cast.
        if (DataBindingIds.viewModel != variableId) {
            return false;
        }
        setViewModel((LearnTabViewModel) variable);
        return true;
    }

    @Override // com.baidu.student.learn.databinding.FragmentLearnTabBinding
    public void setViewModel(LearnTabViewModel learnTabViewModel) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048581, this, learnTabViewModel) == null) {
            // A null view model is accepted; the next executeBindings then clears the views and
            // drops the field registrations.
            this.mViewModel = learnTabViewModel;
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            // Lets observers of the @Bindable viewModel property hear about the change before the
            // views are rebound.
            notifyPropertyChanged(DataBindingIds.viewModel);
            // requestRebind defers executeBindings to a later frame instead of running it now.
            super.requestRebind();
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        InterceptResult invokeCommon;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeCommon = interceptable.invokeCommon(1048579, this, new Object[]{Integer.valueOf(localFieldId), object, Integer.valueOf(fieldId)})) != null) {
            return invokeCommon.booleanValue;
        }
        // localFieldId is the id given to updateRegistration in executeBindings: 0 hint, 1 task
        // info, 2 tip.
        if (localFieldId == 0) {
            return onSearchBarHintChanged((ObservableField) object, fieldId);
        }
        if (localFieldId == 1) {
            return onTaskDoneInfoChanged((ObservableField) object, fieldId);
        }
        if (localFieldId != 2) {
            return false;
        }
        return onShowTaskDoneTipChanged((ObservableField) object, fieldId);
    }

    /**
     * Only the whole-value notification that ObservableField sends on set marks bit 1. Other field
     * ids return false, so no rebind is requested.
     */
    private boolean onSearchBarHintChanged(ObservableField<String> observableField, int i) {
        InterceptResult invokeLI;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeLI = interceptable.invokeLI(65539, this, observableField, i)) != null) {
            return invokeLI.booleanValue;
        }
        if (i != DataBindingIds._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    /**
     * Same rule as the hint callback, but it marks bit 2 so that only the task views are
     * refreshed.
     */
    private boolean onTaskDoneInfoChanged(ObservableField<TaskDoneModel> observableField, int i) {
        InterceptResult invokeLI;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeLI = interceptable.invokeLI(65540, this, observableField, i)) != null) {
            return invokeLI.booleanValue;
        }
        if (i != DataBindingIds._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    /**
     * Same rule again, marking bit 4 so that only the tip group's visibility is refreshed.
     */
    private boolean onShowTaskDoneTipChanged(ObservableField<Boolean> observableField, int i) {
        InterceptResult invokeLI;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeLI = interceptable.invokeLI(65541, this, observableField, i)) != null) {
            return invokeLI.booleanValue;
        }
        if (i != DataBindingIds._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        InterceptResult invokeV;
        long dirtyFlags;
        BindingCommand<Map<String, String>> searchInputClick;
        String highLight;
        String searchBarHintText;
        boolean showTip;
        String title;
        String des;
        String img;
        BindingCommand<Unit> taskDoneTipClick;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeV = interceptable.invokeV(1048576, this)) == null) {
            synchronized (this) {
                // The flags are copied and cleared under the lock. A field change that arrives
                // while views are being set then sets a fresh bit and triggers another pass
                // instead of being lost.
                dirtyFlags = this.mDirtyFlags;
                this.mDirtyFlags = 0L;
            }
            LearnTabViewModel learnTabViewModel = this.mViewModel;
            // 31 covers all five bits. When none is set every value keeps its default, and the
            // view steps below, whose masks all lie within 31, do nothing.
            if ((31 & dirtyFlags) != 0) {
                // 24 is bits 8 and 16, so the commands are read again only after a new view model
                // or a full refresh, since they are not observable.
                if ((dirtyFlags & 24) == 0 || learnTabViewModel == null) {
                    searchInputClick = null;
                    taskDoneTipClick = null;
                } else {
                    searchInputClick = learnTabViewModel.getSearchInputClick();
                    taskDoneTipClick = learnTabViewModel.getTaskDoneTipClick();
                }
                // 25 adds bit 1, so a hint change alone reads the hint again without touching the
                // commands. Example: dirty 1 gives 1 & 24 = 0 but 1 & 25 = 1.
                if ((dirtyFlags & 25) != 0) {
                    ObservableField<String> searchBarHint = learnTabViewModel != null ? learnTabViewModel.getSearchBarHint() : null;
                    // updateRegistration moves the listener from any previous view model's field
                    // to this one, or removes it when the field is null, so that onFieldChange
                    // later receives id 0 for it.
                    updateRegistration(0, searchBarHint);
                    searchBarHintText = searchBarHint != null ? searchBarHint.get() : null;
                } else {
                    searchBarHintText = null;
                }
                if ((dirtyFlags & 26) != 0) {
                    ObservableField<TaskDoneModel> taskDoneInfo = learnTabViewModel != null ? learnTabViewModel.getTaskDoneInfo() : null;
                    updateRegistration(1, taskDoneInfo);
                    // A null at any link (view model, field, model or data) leaves all four
                    // strings null, which clears the texts and the highlight below.
                    TaskDoneModel taskDoneModel = taskDoneInfo != null ? taskDoneInfo.get() : null;
                    TaskDoneModel.DataEntity dataEntity = taskDoneModel != null ? taskDoneModel.data : null;
                    if (dataEntity != null) {
                        title = dataEntity.title;
                        des = dataEntity.des;
                        img = dataEntity.img;
                        highLight = dataEntity.highLight;
                    } else {
                        highLight = null;
                        title = null;
                        des = null;
                        img = null;
                    }
                } else {
                    highLight = null;
                    title = null;
                    des = null;
                    img = null;
                }
                if ((dirtyFlags & 28) != 0) {
                    ObservableField<Boolean> showTaskDoneTip = learnTabViewModel != null ? learnTabViewModel.getShowTaskDoneTip() : null;
                    updateRegistration(2, showTaskDoneTip);
                    // safeUnbox turns a null Boolean into false, so a missing or unset field hides
                    // the tip.
                    boolean safeUnbox = ViewDataBinding.safeUnbox(showTaskDoneTip != null ? showTaskDoneTip.get() : null);
                    if ((dirtyFlags & 28) != 0) {
                        dirtyFlags = safeUnbox ? dirtyFlags | 64 : dirtyFlags | 32;
                    }
                    showTip = safeUnbox;
                } else {
                    showTip = false;
                }
            } else {
                searchInputClick = null;
                showTip = false;
                highLight = null;
                searchBarHintText = null;
                title = null;
                des = null;
                img = null;
                taskDoneTipClick = null;
            }
            if ((25 & dirtyFlags) != 0) {
                // Uses the same mask under which the hint was read, so the text is never set from
                // a default it did not read.
                TextViewBindingAdapter.setText(this.searchBar, searchBarHintText);
            }
            if ((26 & dirtyFlags) != 0) {
                TextViewBindingAdapter.setText(this.taskDoneDes, des);
                // The icon is loaded from the img value of the task data, which is null when there
                // is no task data.
                ImageBindingAdapter.loadImage(this.taskDoneIcon, img, (Drawable) null, (Drawable) null, 0.0f, 0, false, false);
                TextViewBindingAdapter.setText(this.taskDoneTitle, title);
                // The highlight value is passed together with the task-done highlight color,
                // resolved from resources for the title view.
                TextViewBindingAdapter2.setHighlightColor(this.taskDoneTitle, highLight, getColorFromResource(this.taskDoneTitle, R.color.color_task_done_high_light));
            }
            if ((28 & dirtyFlags) != 0) {
                // A hidden tip is GONE, so it takes no space.
                this.taskDoneTipGroup.setVisibility(showTip ? View.VISIBLE : View.GONE);
            }
            if ((dirtyFlags & 24) != 0) {
                // The tip layer and the hint view get the view model's commands; with no view
                // model both are bound to null.
                ViewBindingAdapter2.bindClick(this.taskDoneTipLayer, taskDoneTipClick, false);
                ViewBindingAdapter2.bindClick(this.tvHintInputLearnTab, searchInputClick, false);
            }
        }
    }
}
