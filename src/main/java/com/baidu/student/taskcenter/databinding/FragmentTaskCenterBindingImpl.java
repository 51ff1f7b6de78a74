/*
 * Binds a TaskCenterViewModel to the task-center fragment layout. Views come from a 28-slot
 * mapBindings array. The model's observable fields and lists drive click commands, list adapters,
 * texts, visibilities, and the sign button's text and alpha. Setters and change callbacks only set
 * bits in mDirtyFlags under the object lock and request a rebind. executeBindings later snapshots
 * and clears those bits, reads only the model members whose bits are set, re-registers listeners
 * for them, and writes only the views those bits reach. The included toolbar binding is kept in
 * step through invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindingsOn. Every
 * method other than the constructors first offers the call to the $ic interceptor.
 */
package com.baidu.student.taskcenter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Placeholder;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.baidu.common.fonts.CrucialFontHelper;
import com.baidu.kc.mvvm.R;
import com.baidu.kc.mvvm.base.ToolbarViewModel;
import com.baidu.kc.mvvm.binding.callback.BindingCommand;
import com.baidu.kc.mvvm.binding.viewadapter.recyclerview.LayoutManagers;
import com.baidu.kc.mvvm.binding.viewadapter.recyclerview.ViewAdapter;
import com.baidu.kc.mvvm.binding.viewadapter.textview.TextViewBindingAdapter2;
import com.baidu.kc.mvvm.binding.viewadapter.view.ViewBindingAdapter2;
import com.baidu.kc.mvvm.databinding.LayoutToolbarBinding;
import com.baidu.kc.mvvm.widget.PageStateView;
import com.baidu.student.taskcenter.BindingIds;
import com.baidu.student.taskcenter.viewmodel.SignInViewModel;
import com.baidu.student.taskcenter.viewmodel.TaskCenterViewModel;
import com.baidu.student.taskcenter.viewmodel.TaskItemViewModel;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.uniformcomponent.model.taskcenter.TaskCenterModel;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.BindingViewPager2Adapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.collections.DiffObservableList;

/**
 * Concrete binding for the task-center layout; the base class holds the view fields and
 * mViewModel, and this class fills them and keeps them in sync.
 */
public class FragmentTaskCenterBindingImpl extends FragmentTaskCenterBinding {
    /**
     * Include table passed to mapBindings: tells it which slot holds the included toolbar layout.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids that carry no binding expression to their slots in the bindings array.
     */
    public static final SparseIntArray sViewsWithIds;
    // Hotfix interceptor installed by the Titan runtime
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Pending-change bits. Bits 0x1 to 0x200 are the ten observed members in onFieldChange order:
     * 0x1 sign list, 0x2 sign mask, 0x4 toolbar binding, 0x8 progress text, 0x10 task list, 0x20
     * signing state, 0x40 header list, 0x80 page loading, 0x100 sign info, 0x200 winner list.
     * 0x400 marks a new view model and 0x800 a full invalidate. Bits from 0x1000 up are set only
     * on the local copy inside executeBindings, to record which branch of a condition was taken.
     * The initial -1 sets every bit until the constructor's invalidateAll stores 0x800.
     */
    public long mDirtyFlags = -1L;
    /**
     * The Group at slot 15 has no field in the base class, so it is kept here; its visibility
     * follows the page-loading state.
     */
    public Group mboundView15;

    static {
        // Builds the layout tables for mapBindings unless the class-init interceptor takes over
        // initialization; the tables are static, shared by all instances, and read only by the
        // public constructor.
        boolean intercepted = false;
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeClinit(-2140089497,
                    "Lcom/baidu/student/taskcenter/databinding/FragmentTaskCenterBindingImpl;");
            if (result != null) {
                Interceptable interceptor = result.interceptor;
                if (interceptor != null) {
                    $ic = interceptor;
                }
                // Flag bit 1 in the interceptor's result means initialization was taken over: the
                // post-clinit hook runs and both tables below are set to null instead of being
                // built.
                if ((result.flags & 1) != 0) {
                    interceptable.invokePostClinit(-2140089497,
                            "Lcom/baidu/student/taskcenter/databinding/FragmentTaskCenterBindingImpl;");
                    intercepted = true;
                }
            }
        }
        if (intercepted) {
            sIncludes = null;
            sViewsWithIds = null;
        } else {
            // 28 is the total number of binding slots; inside the view at slot 0, the
            // layout_toolbar include is placed in slot 16.
            sIncludes = new ViewDataBinding.IncludedLayouts(28);
            sIncludes.setIncludes(0, new String[] {"layout_toolbar"},
                new int[] {16}, new int[] {R.layout.layout_toolbar});
            // mapBindings finds these views by id and stores them in slots 17 to 27, which the
            // private constructor then casts to their base-class fields.
            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(com.baidu.student.taskcenter.R.id.contentLayout, 17);
            sViewsWithIds.put(com.baidu.student.taskcenter.R.id.headerRewardView, 18);
            sViewsWithIds.put(com.baidu.student.taskcenter.R.id.signCalendarLayer, 19);
            sViewsWithIds.put(com.baidu.student.taskcenter.R.id.signCalendarTitle, 20);
            sViewsWithIds.put(com.baidu.student.taskcenter.R.id.signBtnPlaceholder, 21);
            sViewsWithIds.put(com.baidu.student.taskcenter.R.id.signBtnBottomView, 22);
            sViewsWithIds.put(com.baidu.student.taskcenter.R.id.signBtnHolderBottomView, 23);
            sViewsWithIds.put(com.baidu.student.taskcenter.R.id.taskListLayer, 24);
            sViewsWithIds.put(com.baidu.student.taskcenter.R.id.taskListTitle, 25);
            sViewsWithIds.put(com.baidu.student.taskcenter.R.id.dividingLine, 26);
            sViewsWithIds.put(com.baidu.student.taskcenter.R.id.stateView, 27);
        }
    }

    /**
     * Maps the inflated tree into the 28-slot array using the static tables, then hands that array
     * to the private constructor.
     */
    public FragmentTaskCenterBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }

    private FragmentTaskCenterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 10 passed up is the number of local field ids (0 to 9) used by onFieldChange and
        // updateRegistration. Each cast fixes which array slot fills which base-class view field;
        // for example, slot 0 is the root ConstraintLayout and slot 16 the included toolbar
        // binding.
        super(bindingComponent, root, 10
            , (TextView) bindings[14]
            , (NestedScrollView) bindings[17]
            , (View) bindings[26]
            , (ImageView) bindings[18]
            , (RecyclerView) bindings[1]
            , (ProgressBar) bindings[6]
            , (TextView) bindings[13]
            , (TextView) bindings[10]
            , (View) bindings[9]
            , (View) bindings[22]
            , (View) bindings[23]
            , (Placeholder) bindings[21]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (RecyclerView) bindings[5]
            , (Layer) bindings[19]
            , (View) bindings[7]
            , (ImageView) bindings[8]
            , (ImageView) bindings[20]
            , (ViewPager2) bindings[4]
            , (PageStateView) bindings[27]
            , (ConstraintLayout) bindings[0]
            , (RecyclerView) bindings[12]
            , (Layer) bindings[24]
            , (TextView) bindings[11]
            , (ImageView) bindings[25]
            , (LayoutToolbarBinding) bindings[16]
            );
        // mapBindings located the bound views by their layout tags; those tags are cleared once
        // each view sits in its field.
        this.activityRules.setTag(null);
        this.headerView.setTag(null);
        // The Group is cast and stored here because the base constructor has no parameter for it.
        this.mboundView15 = (Group) bindings[15];
        this.mboundView15.setTag(null);
        this.progressBar.setTag(null);
        this.recordList.setTag(null);
        this.signBtn.setTag(null);
        this.signBtnBackgroundView.setTag(null);
        this.signCalendarDate.setTag(null);
        this.signCalendarDes.setTag(null);
        this.signCalendarGrid.setTag(null);
        this.signCalendarMask.setTag(null);
        this.signCalendarMaskArrow.setTag(null);
        this.signCalendarUser.setTag(null);
        this.taskCenterLayout.setTag(null);
        this.taskList.setTag(null);
        this.taskListProgress.setTag(null);
        // setRootTag links the root view to this binding. invalidateAll then marks 0x800, so the
        // first executeBindings writes every view, including the one-time layout managers and the
        // typeface.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Each method starts this way: it passes a fixed method id and its arguments to the
        // interceptor. If a non-null result comes back, it returns at once and skips the body
        // below; boolean methods return result.booleanValue.
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048578, this) != null) {
            return;
        }
        synchronized(this) {
                // Assignment rather than OR: earlier pending bits can be dropped, because 0x800 is
                // part of every mask executeBindings tests against the stored bits and so already
                // forces every section to run.
                mDirtyFlags = 0x800L;
        }
        // The included toolbar binding keeps its own dirty state, so it is invalidated separately;
        // requestRebind then schedules executeBindings.
        title.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048577, this);
            if (result != null) {
                return result.booleanValue;
            }
        }
        synchronized(this) {
            // Any stored bit, including the toolbar bit 0x4, means a pass is still due.
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // Even with no bits here, the included toolbar binding may still have its own pending
        // work.
        if (title.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeIL(1048581, this, variableId, variable);
            if (result != null) {
                return result.booleanValue;
            }
        }
        boolean variableSet = true;
        // Only the viewModel variable id is accepted. Any other id returns false so the caller can
        // tell this layout has no such variable, and nothing changes.
        if (BindingIds.viewModel == variableId) {
            setViewModel((TaskCenterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(TaskCenterViewModel ViewModel) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048582, this, ViewModel) != null) {
            return;
        }
        // The reference is stored before bit 0x400 is set, so the pass that clears the bit reads
        // the new model. 0x400 is in every section mask except the 0x800-only one, so all model
        // members are re-read and re-registered.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner)  {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048580, this, lifecycleOwner) != null) {
            return;
        }
        // Forwards the owner to the included toolbar binding as well, since it is a separate
        // binding and does not get the owner otherwise.
        super.setLifecycleOwner(lifecycleOwner);
        this.title.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeCommon(1048579, this, new Object[]{localFieldId, object, fieldId});
            if (result != null) {
                return result.booleanValue;
            }
        }
        // localFieldId is the slot an observable was registered under, so each case casts to the
        // type held in that slot; an unknown id returns false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeSignObservableList((ObservableArrayList<SignInViewModel>) object, fieldId);
            case 1 :
                return onChangeSignMask((ObservableField<Integer>) object, fieldId);
            case 2 :
                return onChangeToolbar((LayoutToolbarBinding) object, fieldId);
            case 3 :
                return onChangeProgressText((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeTaskList((DiffObservableList<TaskItemViewModel>) object, fieldId);
            case 5 :
                return onChangeSigningState((ObservableField<Boolean>) object, fieldId);
            case 6 :
                return onChangeHeaderList((ObservableArrayList) object, fieldId);
            case 7 :
                return onChangePageStateLoading((ObservableField<Boolean>) object, fieldId);
            case 8 :
                return onChangeSignInfo((ObservableField<TaskCenterModel.DataEntity.SignInfo>) object, fieldId);
            case 9 :
                return onChangeWinnerList((ObservableArrayList) object, fieldId);
            default :
                return false;
        }
    }
    private boolean onChangeSignObservableList(ObservableArrayList<SignInViewModel> SignObservableList, int fieldId) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeLI(65546, this, SignObservableList, fieldId);
            if (result != null) {
                return result.booleanValue;
            }
        }
        // Only a whole-object change (BindingIds._all) dirties the binding. A change reported under a
        // property id returns false and causes no rebind. Every handler below follows the same
        // rule.
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    // Bit 0x1 reaches only the sign-calendar grid adapter section (mask 0xc01).
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSignMask(ObservableField<Integer> SignMask, int fieldId) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeLI(65539, this, SignMask, fieldId);
            if (result != null) {
                return result.booleanValue;
            }
        }
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    // Bit 0x2 reaches the visibility of the three sign-mask views (mask 0xc02).
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbar(LayoutToolbarBinding Toolbar, int fieldId) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeLI(65544, this, Toolbar, fieldId);
            if (result != null) {
                return result.booleanValue;
            }
        }
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    // Bit 0x4 is in no executeBindings mask, and 0xffb leaves it out; the
                    // toolbar's own changes are applied by executeBindingsOn(title) at the end of
                    // the pass.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProgressText(ObservableField<String> ProgressText, int fieldId) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeLI(65540, this, ProgressText, fieldId);
            if (result != null) {
                return result.booleanValue;
            }
        }
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    // Bit 0x8 reaches only the task progress text (mask 0xc08).
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTaskList(DiffObservableList<TaskItemViewModel> TaskList, int fieldId) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeLI(65545, this, TaskList, fieldId);
            if (result != null) {
                return result.booleanValue;
            }
        }
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    // Bit 0x10 reaches only the task list adapter (mask 0xc10).
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSigningState(ObservableField<Boolean> SigningState, int fieldId) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeLI(65541, this, SigningState, fieldId);
            if (result != null) {
                return result.booleanValue;
            }
        }
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    // Bit 0x20 feeds both the sign button text (mask 0xd20) and its alpha (mask
                    // 0xda0).
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeaderList(ObservableArrayList HeaderList, int fieldId) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeLI(65547, this, HeaderList, fieldId);
            if (result != null) {
                return result.booleanValue;
            }
        }
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    // Bit 0x40 reaches only the header list adapter (mask 0xc40).
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePageStateLoading(ObservableField<Boolean> PageStateLoading, int fieldId) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeLI(65542, this, PageStateLoading, fieldId);
            if (result != null) {
                return result.booleanValue;
            }
        }
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    // Bit 0x80 drives the progress bar and content group (mask 0xc80) and, through
                    // mask 0xda0, the sign button alpha.
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSignInfo(ObservableField<TaskCenterModel.DataEntity.SignInfo> SignInfo, int fieldId) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeLI(65543, this, SignInfo, fieldId);
            if (result != null) {
                return result.booleanValue;
            }
        }
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    // Bit 0x100 reaches the calendar date and keep-days text (0xd00), the button
                    // text (0xd20) and the button alpha (0xda0).
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWinnerList(ObservableArrayList WinnerList, int fieldId) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeLI(65548, this, WinnerList, fieldId);
            if (result != null) {
                return result.booleanValue;
            }
        }
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    // Bit 0x200 reaches only the winner ViewPager2 adapter (mask 0xe00).
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048576, this) != null) {
                return;
        }
        // The flags are copied and cleared under the same lock the setters use. A change that
        // arrives during this pass sets fresh bits and gets its own later pass instead of being
        // lost. From here on only the local copy is modified.
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        TaskCenterViewModel viewModel = this.mViewModel;
        int viewModelSignMask;
        boolean viewModelSigningState;
        ObservableField<Boolean> viewModelPageStateLoading;
        Boolean viewModelPageStateLoadingGet;
        ToolbarViewModel viewModelToolbarViewModel;
        ObservableArrayList viewModelHeaderList;
        ItemBinding viewModelHeaderItemBinding;
        BindingCommand<Object> viewModelAwardRecordBtnClick;
        BindingCommand<Object> viewModelSignBtnClick;
        BindingCommand<Object> viewModelSignMaskClick;
        String viewModelTaskProgressText;
        ItemBinding viewModelWinnerItemBinding;
        ObservableArrayList viewModelWinnerList;
        String viewModelSignCycle;
        DiffObservableList viewModelTaskObservableList;
        ObservableField<Boolean> viewModelSigningStateData;
        Boolean viewModelSigningStateDataGet;
        int progressBarVisibility;
        BindingCommand<Object> viewModelRulesBtnClick;
        ItemBinding viewModelTaskItemBinding;
        boolean viewModelSignedToday;
        int contentGroupVisibility;
        ObservableArrayList viewModelSignObservableList;
        ItemBinding viewModelSignItemBinding;
        boolean viewModelPageStateLoadingBoolean;
        String viewModelSignInfoKeepDays;

        // 0xffb is every stored bit except 0x4, the toolbar binding. When only that bit is set,
        // the model reads are skipped and every local takes its default in the else branch.
        if ((dirtyFlags & 0xffbL) != 0L) {
                // Each block reads one group of members only when its own bit, 0x400 or 0x800 is
                // set. For example, a change to only the sign list gives 0x1: 0x1 & 0xc01 runs
                // this block, while the other blocks take their else branch and their views stay
                // untouched.
                if ((dirtyFlags & 0xc01L) != 0L) {
                        if (viewModel != null) {
                            viewModelSignObservableList = viewModel.getSignObservableList();
                            viewModelSignItemBinding = viewModel.getSignItemBinding();
                        } else {
                            viewModelSignObservableList = null;
                            viewModelSignItemBinding = null;
                        }
                        // Re-registering slot 0 moves the change listener to the list now
                        // returned, or drops it when there is no model, so later changes call
                        // onChangeSignObservableList.
                        updateRegistration(0, viewModelSignObservableList);
                } else {
                    viewModelSignObservableList = null;
                    viewModelSignItemBinding = null;
                }
                if ((dirtyFlags & 0xc02L) != 0L) {
                        ObservableField<Integer> viewModelSignMaskVisible;
                        if (viewModel != null) {
                            viewModelSignMaskVisible = viewModel.getSignMaskVisible();
                        } else {
                            viewModelSignMaskVisible = null;
                        }
                        updateRegistration(1, viewModelSignMaskVisible);
                        // safeUnbox turns a missing field or null value into 0, which is
                        // View.VISIBLE; the int is used directly as the visibility of the three
                        // mask views.
                        viewModelSignMask = ViewDataBinding.safeUnbox(viewModelSignMaskVisible != null ? viewModelSignMaskVisible.get() : null);
                } else {
                    viewModelSignMask = 0;
                }
                // Commands and the toolbar view model are plain, unobserved members, so they are
                // re-read only when the model is replaced or everything is invalidated; with no
                // model they stay null.
                if ((dirtyFlags & 0xc00L) != 0L && viewModel != null) {
                            viewModelRulesBtnClick = viewModel.getRulesBtnClick();
                            viewModelAwardRecordBtnClick = viewModel.getAwardRecordBtnClick();
                            viewModelSignBtnClick = viewModel.getSignBtnClick();
                            viewModelToolbarViewModel = viewModel.toolbarViewModel;
                            viewModelSignMaskClick = viewModel.getSignMaskClick();
                } else {
                    viewModelToolbarViewModel = null;
                    viewModelRulesBtnClick = null;
                    viewModelAwardRecordBtnClick = null;
                    viewModelSignBtnClick = null;
                    viewModelSignMaskClick = null;
                }
                if ((dirtyFlags & 0xc08L) != 0L) {
                        ObservableField<String> viewModelTaskProgressData;
                        if (viewModel != null) {
                            viewModelTaskProgressData = viewModel.getTaskProgressData();
                        } else {
                            viewModelTaskProgressData = null;
                        }
                        // Slot 3 is re-registered before reading, so a later set on this field
                        // reports through onChangeProgressText; a null field or value leaves the
                        // text null.
                        updateRegistration(3, viewModelTaskProgressData);
                        if (viewModelTaskProgressData != null) {
                            viewModelTaskProgressText = viewModelTaskProgressData.get();
                        } else {
                            viewModelTaskProgressText = null;
                        }
                } else {
                    viewModelTaskProgressText = null;
                }
                if ((dirtyFlags & 0xc10L) != 0L) {
                        if (viewModel != null) {
                            viewModelTaskObservableList = viewModel.getTaskObservableList();
                            viewModelTaskItemBinding = viewModel.getTaskItemBinding();
                        } else {
                            viewModelTaskObservableList = null;
                            viewModelTaskItemBinding = null;
                        }
                        updateRegistration(4, viewModelTaskObservableList);
                } else {
                    viewModelTaskObservableList = null;
                    viewModelTaskItemBinding = null;
                }
                if ((dirtyFlags & 0xc40L) != 0L) {
                        if (viewModel != null) {
                            viewModelHeaderItemBinding = viewModel.getHeaderItemBinding();
                            viewModelHeaderList = viewModel.getHeaderObservableList();
                        } else {
                            viewModelHeaderList = null;
                            viewModelHeaderItemBinding = null;
                        }
                        updateRegistration(6, viewModelHeaderList);
                } else {
                    viewModelHeaderList = null;
                    viewModelHeaderItemBinding = null;
                }
                // This mask also includes 0x100 because the button text depends on the sign info
                // as well as on the signing state.
                long signingStateDirty = dirtyFlags & 0xd20L;
                if (signingStateDirty != 0L) {
                        if (viewModel != null) {
                            viewModelSigningStateData = viewModel.getSigningStateData();
                        } else {
                            viewModelSigningStateData = null;
                        }
                        updateRegistration(5, viewModelSigningStateData);
                        if (viewModelSigningStateData != null) {
                            viewModelSigningStateDataGet = viewModelSigningStateData.get();
                        } else {
                            viewModelSigningStateDataGet = null;
                        }
                        viewModelSigningState = ViewDataBinding.safeUnbox(viewModelSigningStateDataGet);
                    // Records the branch taken: 0x8000 when signing, 0x4000 when not. 0x4000 is
                    // read later to choose between the checked and unchecked button text.
                    if (signingStateDirty != 0L) {
                        if (viewModelSigningState) {
                                dirtyFlags |= 0x8000L;
                        }
                        else {
                                dirtyFlags |= 0x4000L;
                        }
                    }
                } else {
                    viewModelSigningStateData = null;
                    viewModelSigningStateDataGet = null;
                    viewModelSigningState = false;
                }
                // The winner list and its item binding travel together; slot 9 tracks the list for
                // onChangeWinnerList.
                if ((dirtyFlags & 0xe00L) != 0L) {
                        if (viewModel != null) {
                            viewModelWinnerItemBinding = viewModel.getWinnerItemBinding();
                            viewModelWinnerList = viewModel.getWinnerObservableList();
                        } else {
                            viewModelWinnerList = null;
                            viewModelWinnerItemBinding = null;
                        }
                        updateRegistration(9, viewModelWinnerList);
                } else {
                    viewModelWinnerList = null;
                    viewModelWinnerItemBinding = null;
                }
                long pageStateLoadingDirty = dirtyFlags & 0xc80L;
                if (pageStateLoadingDirty != 0L) {
                        if (viewModel != null) {
                            viewModelPageStateLoading = viewModel.isPageStateLoading();
                        } else {
                            viewModelPageStateLoading = null;
                        }
                        updateRegistration(7, viewModelPageStateLoading);
                        if (viewModelPageStateLoading != null) {
                            viewModelPageStateLoadingGet = viewModelPageStateLoading.get();
                        } else {
                            viewModelPageStateLoadingGet = null;
                        }
                        // A missing field or null value counts as not loading.
                        viewModelPageStateLoadingBoolean = ViewDataBinding.safeUnbox(viewModelPageStateLoadingGet);
                    if (pageStateLoadingDirty != 0L) {
                        if (viewModelPageStateLoadingBoolean) {
                                dirtyFlags |= 0x20000L;
                                dirtyFlags |= 0x2000000L;
                        }
                        else {
                                dirtyFlags |= 0x10000L;
                                dirtyFlags |= 0x1000000L;
                        }
                    }
                    // progress bar is shown while loading, the content group otherwise
                    progressBarVisibility = viewModelPageStateLoadingBoolean ? View.VISIBLE : View.GONE;
                    contentGroupVisibility = viewModelPageStateLoadingBoolean ? View.GONE : View.VISIBLE;
                } else {
                    viewModelPageStateLoading = null;
                    viewModelPageStateLoadingGet = null;
                    // Defaults for a pass without loading bits; these visibilities are applied
                    // only under 0xc80, so the zeros here never reach a view.
                    progressBarVisibility = 0;
                    viewModelPageStateLoadingBoolean = false;
                    contentGroupVisibility = 0;
                }
                // 0xda0 adds 0x80 to the sign-info bits because the signed-today result computed
                // here also feeds the alpha; sign info is therefore read even when only the
                // loading state changed.
                if ((dirtyFlags & 0xda0L) != 0L) {
                        ObservableField<TaskCenterModel.DataEntity.SignInfo> viewModelSignInfoData;
                        if (viewModel != null) {
                            viewModelSignInfoData = viewModel.getSignInfoData();
                        } else {
                            viewModelSignInfoData = null;
                        }
                        updateRegistration(8, viewModelSignInfoData);
                        TaskCenterModel.DataEntity.SignInfo viewModelSignInfoDataGet;
                        if (viewModelSignInfoData != null) {
                            viewModelSignInfoDataGet = viewModelSignInfoData.get();
                        } else {
                            viewModelSignInfoDataGet = null;
                        }
                    // Date and keep-days text need only the sign-info, model or full bits (0xd00);
                    // a null SignInfo gives 0 days and a null cycle.
                    if ((dirtyFlags & 0xd00L) != 0L) {
                            int keepDays;
                            if (viewModelSignInfoDataGet != null) {
                                viewModelSignCycle = viewModelSignInfoDataGet.signCycle;
                                keepDays = viewModelSignInfoDataGet.keepDays;
                            } else {
                                keepDays = 0;
                                viewModelSignCycle = null;
                            }
                            // keepDays is the single format argument of the sign_calendar_keep_day
                            // string; with no SignInfo the string is still built, with 0.
                            viewModelSignInfoKeepDays = signCalendarDes.getResources()
                                    .getString(com.baidu.student.taskcenter.R.string.sign_calendar_keep_day, keepDays);
                    } else {
                        viewModelSignInfoKeepDays = null;
                        viewModelSignCycle = null;
                    }
                    // Signed today means todaySign equals exactly 1; a missing SignInfo counts as
                    // 0, so not signed.
                    viewModelSignedToday = (viewModelSignInfoDataGet != null ? viewModelSignInfoDataGet.todaySign : 0) == 1;
                    if ((dirtyFlags & 0x4000L) != 0L) {
                        dirtyFlags |= viewModelSignedToday ? 0x200000L : 0x100000L;
                    }
                    // 0x400000 marks "not signed today"; it makes the block after this section
                    // fetch the signing state when it was not loaded above.
                    if ((dirtyFlags & 0xda0L) != 0L) {
                        if (viewModelSignedToday) {
                                dirtyFlags |= 0x800000L;
                        }
                        else {
                                dirtyFlags |= 0x400000L;
                        }
                    }
                } else {
                    viewModelSignCycle = null;
                    viewModelSignedToday = false;
                    viewModelSignInfoKeepDays = null;
                }
        } else {
            // Only the toolbar bit is set. All locals take defaults and no view below is written,
            // because each write checks a mask the stored bits miss.
            contentGroupVisibility = 0;
            viewModelRulesBtnClick = null;
            viewModelAwardRecordBtnClick = null;
            viewModelSignBtnClick = null;
            viewModelSignCycle = null;
            viewModelToolbarViewModel = null;
            viewModelSignItemBinding = null;
            viewModelSignObservableList = null;
            viewModelSignMask = 0;
            viewModelSignInfoKeepDays = null;
            progressBarVisibility = 0;
            viewModelSignMaskClick = null;
            viewModelSigningStateData = null;
            viewModelSignedToday = false;
            viewModelPageStateLoadingBoolean = false;
            viewModelSigningStateDataGet = null;
            viewModelTaskProgressText = null;
            viewModelSigningState = false;
            viewModelTaskItemBinding = null;
            viewModelTaskObservableList = null;
            viewModelPageStateLoading = null;
            viewModelPageStateLoadingGet = null;
            viewModelWinnerItemBinding = null;
            viewModelWinnerList = null;
            viewModelHeaderItemBinding = null;
            viewModelHeaderList = null;
        }
        // not signed today: the signing state decides the button
        if ((dirtyFlags & 0x400000L) != 0L) {
                // When today is not signed, the button depends on the signing state, so it is read
                // here on passes where the earlier block skipped it, such as a change to only the
                // loading state (0x80). Registering slot 5 again keeps the listener on the current
                // field.
                ObservableField<Boolean> signingStateField = viewModel != null ? viewModel.getSigningStateData()
                        : viewModelSigningStateData;
                updateRegistration(5, signingStateField);
                viewModelSigningState = ViewDataBinding.safeUnbox(signingStateField != null ? signingStateField.get() : viewModelSigningStateDataGet);
            if ((dirtyFlags & 0xd20L) != 0L) {
                if (viewModelSigningState) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
        }
        // The button counts as signed-or-signing when today is signed or a sign is in progress;
        // for example, todaySign 0 with signing true gives true.
        long signBtnStateDirty = dirtyFlags & 0xda0L;
        boolean viewModelSignedOrSigning;
        if (signBtnStateDirty != 0L) {
            if (viewModelSignedToday) {
                viewModelSignedOrSigning = true;
            } else {
                viewModelSignedOrSigning = viewModelSigningState;
            }
            if (signBtnStateDirty != 0L) {
                if (viewModelSignedOrSigning) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        // 0x40000 (neither signed nor signing) is what triggers the loading read
                        // below.
                        dirtyFlags |= 0x40000L;
                }
            }
        } else {
            viewModelSignedOrSigning = false;
        }
        // neither signed nor signing: the page loading state decides the button alpha
        if ((dirtyFlags & 0x40000L) != 0L) {
                // When the button is neither signed nor signing, its alpha follows the loading
                // state. That state is fetched here if the 0xc80 block did not run, for instance
                // when only the signing state (0x20) changed.
                ObservableField<Boolean> pageStateLoadingField = viewModel != null ? viewModel.isPageStateLoading()
                        : viewModelPageStateLoading;
                updateRegistration(7, pageStateLoadingField);
                viewModelPageStateLoadingBoolean = ViewDataBinding.safeUnbox(pageStateLoadingField != null ? pageStateLoadingField.get() : viewModelPageStateLoadingGet);
            if ((dirtyFlags & 0xc80L) != 0L) {
                if (viewModelPageStateLoadingBoolean) {
                        dirtyFlags |= 0x20000L;
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x1000000L;
                }
            }
        }
        // Text priority: "checking" while signing overrides the checked or unchecked text. That
        // text is picked by signedToday only when not signing (0x4000). Without a 0xd20 bit the
        // text is null and is never applied.
        String viewModelSignBtnText = (dirtyFlags & 0x4000L) != 0L
                ? signBtn.getResources().getString(viewModelSignedToday
                        ? com.baidu.student.taskcenter.R.string.sign_calendar_btn_checked
                        : com.baidu.student.taskcenter.R.string.sign_calendar_btn_uncheck) : null;
        if ((dirtyFlags & 0xd20L) != 0L) {
            if (viewModelSigningState) {
                viewModelSignBtnText = signBtn.getResources()
                        .getString(com.baidu.student.taskcenter.R.string.sign_calendar_btn_checking);
            }
        } else {
            viewModelSignBtnText = null;
        }
        // Alpha trace: signed or signing forces the loading flag to true, giving 0.35. Otherwise
        // loading true gives 0.35 and false gives 1.0, so the button is fully opaque only when the
        // page is not loading, today is not signed and no sign is in progress.
        long signBtnAlphaDirty = dirtyFlags & 0xda0L;
        float viewModelSignBtnAlpha;
        if (signBtnAlphaDirty != 0L) {
            if (viewModelSignedOrSigning) {
                viewModelPageStateLoadingBoolean = true;
            }
            if (signBtnAlphaDirty != 0L) {
                dirtyFlags |= viewModelPageStateLoadingBoolean ? 0x2000L : 0x1000L;
            }
            viewModelSignBtnAlpha = viewModelPageStateLoadingBoolean ? 0.35F : 1.0F;
        } else {
            viewModelSignBtnAlpha = 0.0F;
        }
        // batch finished
        if ((dirtyFlags & 0xc00L) != 0L) {
            // These commands and the toolbar view model change only with the model or a full
            // invalidate (0xc00); when there is no model, null is passed to bindClick and to the
            // toolbar.
            ViewBindingAdapter2.bindClick(this.activityRules, viewModelRulesBtnClick, false);
            ViewBindingAdapter2.bindClick(this.recordList, viewModelAwardRecordBtnClick, false);
            ViewBindingAdapter2.bindClick(this.signBtn, viewModelSignBtnClick, false);
            ViewBindingAdapter2.bindClick(this.signCalendarMask, viewModelSignMaskClick, false);
            this.title.setToolbarViewModel(viewModelToolbarViewModel);
        }
        // Runs only on a full invalidate, not when the model is replaced: the layout managers and
        // the button typeface do not depend on the model, so they are set once. The calendar grid
        // gets grid(7) and the task list a default linear manager.
        if ((dirtyFlags & 0x800L) != 0L) {
            ViewAdapter.setLayoutManager(this.headerView, LayoutManagers.linear(0, ViewDataBinding.safeUnbox(Boolean.FALSE)));
            TextViewBindingAdapter2.setTypeface(this.signBtn, CrucialFontHelper.getInstance().getTypeface("fzCy"), 0);
            ViewAdapter.setLayoutManager(this.signCalendarGrid, LayoutManagers.grid(7));
            ViewAdapter.setLayoutManager(this.taskList, LayoutManagers.linear());
        }
        // Each adapter call pairs an item binding with the list read in the same section, so both
        // are null together when the model is absent.
        if ((dirtyFlags & 0xc40L) != 0L) {
            BindingRecyclerViewAdapters.setAdapter(this.headerView, viewModelHeaderItemBinding, viewModelHeaderList,
                    null, null, null, null);
        }
        // The content group and progress bar get the opposite visibilities computed from the
        // loading state.
        if ((dirtyFlags & 0xc80L) != 0L) {
            this.mboundView15.setVisibility(contentGroupVisibility);
            this.progressBar.setVisibility(progressBarVisibility);
        }
        // setAlpha is applied only when the build SDK level reported by the binding is at least
        // 11.
        if ((dirtyFlags & 0xda0L) != 0L && getBuildSdkInt() >= 11) {
            this.signBtn.setAlpha(viewModelSignBtnAlpha);
        }
        // The same 0xd20 mask that chose the text guards its write, so a null text from a pass
        // without those bits is never applied.
        if ((dirtyFlags & 0xd20L) != 0L) {
            TextViewBindingAdapter.setText(this.signBtn, viewModelSignBtnText);
        }
        // One value shows or hides the button background, the calendar mask and its arrow
        // together.
        if ((dirtyFlags & 0xc02L) != 0L) {
            this.signBtnBackgroundView.setVisibility(viewModelSignMask);
            this.signCalendarMask.setVisibility(viewModelSignMask);
            this.signCalendarMaskArrow.setVisibility(viewModelSignMask);
        }
        // Cycle text and keep-days string come from the same SignInfo read in the 0xda0 section.
        if ((dirtyFlags & 0xd00L) != 0L) {
            TextViewBindingAdapter.setText(this.signCalendarDate, viewModelSignCycle);
            TextViewBindingAdapter.setText(this.signCalendarDes, viewModelSignInfoKeepDays);
        }
        if ((dirtyFlags & 0xc01L) != 0L) {
            BindingRecyclerViewAdapters.setAdapter(this.signCalendarGrid, viewModelSignItemBinding, viewModelSignObservableList,
                    null, null, null, null);
        }
        // The winner list is shown in a ViewPager2, so the ViewPager2 adapter helper is used
        // rather than the RecyclerView one.
        if ((dirtyFlags & 0xe00L) != 0L) {
            BindingViewPager2Adapters.setAdapter(this.signCalendarUser, viewModelWinnerItemBinding, viewModelWinnerList,
                    null, null, null, null);
        }
        if ((dirtyFlags & 0xc10L) != 0L) {
            BindingRecyclerViewAdapters.setAdapter(this.taskList, viewModelTaskItemBinding, viewModelTaskObservableList,
                    null, null, null, null);
        }
        // A null progress field or value, or a missing model, sets null text.
        if ((dirtyFlags & 0xc08L) != 0L) {
            TextViewBindingAdapter.setText(this.taskListProgress, viewModelTaskProgressText);
        }
        // Runs the included toolbar binding's own pending bindings last, after its toolbar view
        // model may have been set above.
        executeBindingsOn(title);
    }
}
