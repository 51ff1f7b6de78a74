/*
 * Binds the "see more" list item by attaching the TabTypeViewModel's click command to the root
 * FrameLayout. Setting the view model sets a dirty bit and requests a rebind; executeBindings
 * snapshots and clears the bits, then rebinds the click handler. No observable fields are
 * registered, so changes inside the view model never trigger a rebind by themselves. Each
 * overridden method lets the static $ic interceptor take over when it returns a result.
 */
package com.baidu.student.main.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.baidu.kc.mvvm.binding.callback.BindingCommand;
import com.baidu.kc.mvvm.binding.viewadapter.view.ViewBindingAdapter2;
import com.baidu.student.main.BR;
import com.baidu.student.main.R;
import com.baidu.student.main.viewmodel.TabTypeViewModel;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;

public class LayoutRecommendListMoreItemBindingImpl extends LayoutRecommendListMoreItemBinding {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the see_more view id to binding index 1, so mapBindings finds the text view by its id;
     * index 0 is the root.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * The root view of the layout, kept here because the base class stores only seeMore.
     */
    public FrameLayout rootLayout;

    static {
        // Titan hotfix hook for class initialization; a handled hook skips the view id table
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        SparseIntArray viewsWithIds = null;
        initViewIds: {
            if (interceptable != null) {
                InterceptResult result = interceptable.invokeClinit(-253280314,
                        "Lcom/baidu/student/main/databinding/LayoutRecommendListMoreItemBindingImpl;");
                if (result != null) {
                    Interceptable interceptor = result.interceptor;
                    if (interceptor != null) {
                        $ic = interceptor;
                    }
                    if ((result.flags & 1) != 0) {
                        interceptable.invokePostClinit(-253280314,
                                "Lcom/baidu/student/main/databinding/LayoutRecommendListMoreItemBindingImpl;");
                        // Leaving the labeled block skips building the table, so sViewsWithIds
                        // stays null when this branch is taken.
                        break initViewIds;
                    }
                }
            }
            viewsWithIds = new SparseIntArray();
            viewsWithIds.put(R.id.see_more, 1);
        }
        sViewsWithIds = viewsWithIds;
    }
    // bit 0: viewModel, bit 1: full rebind
    public long mDirtyFlags;

    public LayoutRecommendListMoreItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Two binding slots: the root layout at index 0 and see_more at index 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private LayoutRecommendListMoreItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observables are registered, which is why onFieldChange
        // reports no change unless the interceptor answers.
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
        );
        // invalidateAll just below overwrites this value and leaves only the full-rebind bit set.
        this.mDirtyFlags = -1;
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048578, this) != null) {
            return;
        }
        synchronized (this) {
            // 0x2 alone satisfies the 0x3 mask in executeBindings, so the next pass rebinds the
            // click handler.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048577, this);
            if (invokeV != null) {
                return invokeV.booleanValue;
            }
        }
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeIL = interceptable.invokeIL(1048580, this, variableId, variable);
            if (invokeIL != null) {
                return invokeIL.booleanValue;
            }
        }
        boolean variableSet = true;
        // Any variable other than viewModel is rejected with false.
        if (BR.viewModel == variableId) {
            setViewModel((TabTypeViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(TabTypeViewModel ViewModel) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048581, this, ViewModel) != null) {
            return;
        }
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Example: setViewModel(null) sets bit 0x1, and the next pass binds a null command to
            // rootLayout.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeCommon = interceptable.invokeCommon(1048579, this, new Object[] {Integer.valueOf(localFieldId), object, Integer.valueOf(fieldId)});
            if (invokeCommon != null) {
                return invokeCommon.booleanValue;
            }
        }
        // Nothing is registered through updateRegistration, so this method has no field changes of
        // its own to handle.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048576, this) != null) {
            return;
        }
        // Snapshotting and clearing under one lock keeps the bit from a concurrent setViewModel
        // for the following pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TabTypeViewModel ViewModel = mViewModel;
        BindingCommand<Object> viewModelClickCommand = null;

        // Both bits lead to the same result, so any pending change rebinds the click handler
        // exactly once.
        if ((dirtyFlags & 0x3L) != 0) {
            if (ViewModel != null) {
                // read viewModel.clickCommand
                viewModelClickCommand = ViewModel.getClickCommand();
            }
                // Runs even when the model is null, in which case it passes a null command.
                ViewBindingAdapter2.bindClick(this.rootLayout, viewModelClickCommand, false);
        }
    }
}
