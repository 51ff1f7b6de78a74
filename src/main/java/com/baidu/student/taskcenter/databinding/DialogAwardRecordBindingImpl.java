/*
 * Binds the award-record dialog layout to a TaskAwardRecordListViewModel. Setters and observable
 * callbacks only set bits in dirtyFlags and request a rebind. executeBindings later reads and
 * clears those bits and pushes the view model's item list, close command and view-state visibility
 * onto the views. Observable slot 0 is the view-state field and slot 1 is the item list; both are
 * re-registered on each rebind that touches them. Every method first offers its call to the static
 * interceptor $ic, and a non-null result from it replaces the method body.
 */
package com.baidu.student.taskcenter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.kc.mvvm.binding.callback.BindingCommand;
import com.baidu.kc.mvvm.binding.viewadapter.recyclerview.LayoutManagers;
import com.baidu.kc.mvvm.binding.viewadapter.recyclerview.ViewAdapter;
import com.baidu.kc.mvvm.binding.viewadapter.view.ViewBindingAdapter2;
import com.baidu.kc.mvvm.widget.PageStateView;
import com.baidu.student.taskcenter.BindingIds;
import com.baidu.student.taskcenter.R;
import com.baidu.student.taskcenter.viewmodel.TaskAwardRecordListViewModel;
import com.baidu.student.taskcenter.viewmodel.TaskAwardViewModel;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class DialogAwardRecordBindingImpl extends DialogAwardRecordBinding {
    public static Interceptable $ic;
    /**
     * No included layouts, so mapBindings only has to place views by id and tag.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the title's view id to index 4 of the bindings array; it stays null when the
     * interceptor takes over class initialisation.
     */
    public static final SparseIntArray sViewsWithIds;
    public transient FieldHolder $fh;
    // Bit 1: view state, bit 2: item list, bit 4: view model, bit 8: full rebind
    public long dirtyFlags = -1L;
    public ConstraintLayout rootLayout;

    static {
        InterceptResult invokeClinit;
        ClassClinitInterceptable classClinitInterceptable = ClassClinitInterceptorStorage.$ic;
        clinit:
        {
            if (classClinitInterceptable != null && (invokeClinit = classClinitInterceptable.invokeClinit(508425333, "Lcom/baidu/student/taskcenter/databinding/DialogAwardRecordBindingImpl;")) != null) {
                Interceptable interceptable = invokeClinit.interceptor;
                if (interceptable != null) {
                    $ic = interceptable;
                }
                // Flag bit 1 means the interceptor has done class setup, so the normal id table is
                // skipped.
                if ((invokeClinit.flags & 1) != 0) {
                    classClinitInterceptable.invokePostClinit(508425333, "Lcom/baidu/student/taskcenter/databinding/DialogAwardRecordBindingImpl;");
                    sViewsWithIds = null;
                    break clinit;
                }
            }
            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(R.id.titleTv, 4);
        }
    }

    public DialogAwardRecordBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // mapBindings walks the inflated tree and fills a 5-slot array: root layout at 0, list at
        // 1, state view at 2, close button at 3, title at 4. That array is handed to the private
        // constructor.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 5, sIncludes, sViewsWithIds));
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{dataBindingComponent, view};
            interceptable.invokeUnInit(65537, newInitContext);
            int i = newInitContext.flag;
            if ((i & 1) != 0) {
                int i2 = i & 2;
                Object[] objArr = newInitContext.callArgs;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65537, newInitContext);
            }
        }
    }

    private DialogAwardRecordBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // The 2 passed up is the number of observable slots this binding registers, matching the
        // ids 0 and 1 used in onFieldChange and updateRegistration.
        super(dataBindingComponent, view, 2, (RecyclerView) objArr[1], (ImageView) objArr[3], (PageStateView) objArr[2], (TextView) objArr[4]);
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{dataBindingComponent, view, objArr};
            interceptable.invokeUnInit(65538, newInitContext);
            int i = newInitContext.flag;
            if ((i & 1) != 0) {
                int i2 = i & 2;
                Object[] objArr2 = newInitContext.callArgs;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65538, newInitContext);
                // When the interceptor runs the body itself, the tag clearing and the first
                // invalidateAll below are skipped.
                return;
            }
        }
        // Clears the tags that mapBindings used to locate each view so they are not read as
        // binding tags again.
        this.awardListRv.setTag(null);
        this.dialogCloseBtn.setTag(null);
        this.rootLayout = (ConstraintLayout) objArr[0];
        this.rootLayout.setTag(null);
        this.stateView.setTag(null);
        setRootTag(view);
        // Marks a full rebind so the first executeBindings sets every view, including the layout
        // manager.
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        Interceptable interceptable = $ic;
        // Assigning 8 replaces any pending bits, because bit 8 already satisfies every mask tested
        // in executeBindings.
        if (interceptable == null || interceptable.invokeV(1048578, this) == null) {
            synchronized (this) {
                this.dirtyFlags = 8;
            }
            requestRebind();
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048577, this)) != null) {
            return invokeV.booleanValue;
        }
        synchronized (this) {
            // Stays true from a setter or field change until executeBindings resets the flags to
            // 0.
            return this.dirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        InterceptResult invokeIL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeIL = interceptable.invokeIL(1048580, this, variableId, variable)) != null) {
            return invokeIL.booleanValue;
        }
        // Only the viewModel variable is accepted; any other id returns false without touching
        // state, and the value is cast without a type check.
        if (BindingIds.viewModel != variableId) {
            return false;
        }
        setViewModel((TaskAwardRecordListViewModel) variable);
        return true;
    }

    @Override // com.baidu.student.taskcenter.databinding.DialogAwardRecordBinding
    public void setViewModel(TaskAwardRecordListViewModel taskAwardRecordListViewModel) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048581, this, taskAwardRecordListViewModel) == null) {
            this.mViewModel = taskAwardRecordListViewModel;
            synchronized (this) {
                // Bit 4 hits masks 14, 12 and 13 in executeBindings, so a new view model refreshes
                // the list, click command and visibility, but not the layout manager.
                this.dirtyFlags |= 4;
            }
            notifyPropertyChanged(BindingIds.viewModel);
            super.requestRebind();
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        InterceptResult invokeCommon;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeCommon = interceptable.invokeCommon(1048579, this, new Object[]{Integer.valueOf(localFieldId), object, Integer.valueOf(fieldId)})) == null) {
            if (localFieldId == 0) {
                return onStateFieldChange((ObservableField) object, fieldId);
            }
            if (localFieldId != 1) {
                return false;
            }
            return onItemsChange((ObservableArrayList) object, fieldId);
        }
        return invokeCommon.booleanValue;
    }

    private boolean onStateFieldChange(ObservableField<PageStateView.ViewType> observableField, int i) {
        InterceptResult invokeLI;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeLI = interceptable.invokeLI(65539, this, observableField, i)) != null) {
            return invokeLI.booleanValue;
        }
        // Only a whole-object change (the _all id) marks the state dirty; changes reported under
        // any other property id are ignored.
        if (i != BindingIds._all) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    private boolean onItemsChange(ObservableArrayList<TaskAwardViewModel> observableArrayList, int i) {
        InterceptResult invokeLI;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeLI = interceptable.invokeLI(65540, this, observableArrayList, i)) != null) {
            return invokeLI.booleanValue;
        }
        if (i != BindingIds._all) {
            return false;
        }
        synchronized (this) {
            // Bit 2 only reaches mask 14, so a list mutation re-sets the adapter without
            // recomputing visibility.
            this.dirtyFlags |= 2;
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        long dirtyFlags;
        int stateViewVisibility;
        int listVisibility;
        boolean listShown;
        boolean stateShown;
        ItemBinding<TaskAwardViewModel> itemBinding;
        ObservableArrayList<TaskAwardViewModel> observableArrayList;
        ObservableField<PageStateView.ViewType> observableField;
        BindingCommand<Object> bindingCommand;
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // Flags are copied and cleared under the lock, so a change arriving while views are
            // being set adds fresh bits for the next pass instead of being lost.
            synchronized (this) {
                dirtyFlags = this.dirtyFlags;
                this.dirtyFlags = 0;
            }
            TaskAwardRecordListViewModel taskAwardRecordListViewModel = this.mViewModel;
            // Example: a state-only change leaves dirtyFlags at 1, so only the mask-13 branch
            // runs; 1 & 14 and 1 & 12 are both 0.
            if ((dirtyFlags & 15) != 0) {
                if ((dirtyFlags & 14) != 0) {
                    if (taskAwardRecordListViewModel != null) {
                        itemBinding = taskAwardRecordListViewModel.getItemBinding();
                        observableArrayList = taskAwardRecordListViewModel.getObservableList();
                    } else {
                        itemBinding = null;
                        observableArrayList = null;
                    }
                    // Re-registering slot 1 moves the listener to the current list; with a null
                    // view model it passes null and the list is no longer observed.
                    updateRegistration(1, observableArrayList);
                } else {
                    itemBinding = null;
                    observableArrayList = null;
                }
                if ((dirtyFlags & 12) != 0 && taskAwardRecordListViewModel != null) {
                    bindingCommand = taskAwardRecordListViewModel.getCloseBtnClick();
                } else {
                    bindingCommand = null;
                }
                // Bit 1 (state changed), bit 4 or bit 8 require the visibility to be recomputed
                // from the current view state.
                if ((dirtyFlags & 13) != 0) {
                    if (taskAwardRecordListViewModel != null) {
                        observableField = taskAwardRecordListViewModel.getViewState();
                    } else {
                        observableField = null;
                    }
                    updateRegistration(0, observableField);
                    // A missing view model or empty state field gives null, which counts as not
                    // NORMAL. The list becomes invisible and the state view visible.
                    PageStateView.ViewType viewType = observableField != null ? observableField.get() : null;
                    if (viewType == PageStateView.ViewType.NORMAL) {
                        listShown = true;
                    } else {
                        listShown = false;
                    }
                    if (viewType != PageStateView.ViewType.NORMAL) {
                        stateShown = true;
                    } else {
                        stateShown = false;
                    }
                    if ((dirtyFlags & 13) != 0) {
                        dirtyFlags |= listShown ? 128 : 64;
                    }
                    if ((dirtyFlags & 13) != 0) {
                        dirtyFlags |= stateShown ? 32 : 16;
                    }
                    // The list keeps its layout space while hidden, but the state view leaves the
                    // layout entirely when the state is NORMAL.
                    listVisibility = listShown ? View.VISIBLE : View.INVISIBLE;
                    stateViewVisibility = stateShown ? View.VISIBLE : View.GONE;
                } else {
                    // These zero defaults are never applied, because the setVisibility calls below
                    // use the same mask 13 that computed the real values.
                    stateViewVisibility = 0;
                    listVisibility = 0;
                }
            } else {
                stateViewVisibility = 0;
                listVisibility = 0;
                bindingCommand = null;
                itemBinding = null;
                observableArrayList = null;
            }
            if ((13 & dirtyFlags) != 0) {
                this.awardListRv.setVisibility(listVisibility);
                this.stateView.setVisibility(stateViewVisibility);
            }
            if ((8 & dirtyFlags) != 0) {
                // Set only on a full rebind, since the layout manager does not depend on the view
                // model.
                ViewAdapter.setLayoutManager(this.awardListRv, LayoutManagers.defaultFactory());
            }
            if ((dirtyFlags & 14) != 0) {
                // Passes the item binding and list together; both are null when no view model is
                // set, and all optional adapter hooks are left null.
                BindingRecyclerViewAdapters.setAdapter(this.awardListRv, itemBinding, observableArrayList, (BindingRecyclerViewAdapter) null, (BindingRecyclerViewAdapter.ItemIds) null, (BindingRecyclerViewAdapter.ViewHolderFactory) null, (AsyncDifferConfig) null);
            }
            if ((dirtyFlags & 12) != 0) {
                // Rebinds the close button's click to the view model's command, or null when there
                // is no view model.
                ViewBindingAdapter2.bindClick(this.dialogCloseBtn, bindingCommand, false);
            }
        }
    }
}
