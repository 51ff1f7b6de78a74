/*
 * Binds one title text view to a LearnItemViewModel. Setting the view model, or a change in its
 * observed data field, sets bits in mDirtyFlags and asks for a rebind. executeBindings later reads
 * and clears those bits, re-registers on the data field and writes the entity title into tvTitle.
 * Each method first offers the call to the static $ic interceptor and skips its own body when that
 * returns a non-null result. mDirtyFlags is only read or written while holding the instance lock.
 */
package com.baidu.student.learn.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.baidu.student.learn.DataBindingIds;
import com.baidu.student.learn.entity.LearnItemEntity;
import com.baidu.student.learn.viewmodel.LearnItemViewModel;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.base.view.widget.WKTextView;

public class LayoutListItemTimeTagBindingImpl extends LayoutListItemTimeTagBinding {
    /**
     * There are no included layouts and no id-only views, so mapBindings yields just the one view
     * slot the constructor uses.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Pending-change bits: 1 means the observed data field changed, 2 means a new view model was
     * set, and 4 means everything was invalidated. executeBindings rebinds when any of these three
     * bits is set.
     */
    public long mDirtyFlags;

    static {
        // A class-init interceptor, when present, may supply the interceptor stored in $ic, and
        // bit 1 of its result flags asks for the post-init callback.
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeClinit(-422164761,
                    "Lcom/baidu/student/learn/databinding/LayoutListItemTimeTagBindingImpl;");
            if (result != null) {
                Interceptable interceptor = result.interceptor;
                if (interceptor != null) {
                    $ic = interceptor;
                }
                if ((result.flags & 1) != 0) {
                    interceptable.invokePostClinit(-422164761,
                            "Lcom/baidu/student/learn/databinding/LayoutListItemTimeTagBindingImpl;");
                }
            }
        }
    }

    public LayoutListItemTimeTagBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Asks mapBindings for one bound view under root; with both tables null, the array holds
        // only the title view at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private LayoutListItemTimeTagBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 tells the base class that one observable field is tracked locally (id 0, see
        // onFieldChange); bindings[0] must be a WKTextView or the cast fails.
        super(bindingComponent, root, 1, (WKTextView) bindings[0]);
        // All bits are set so work stays pending even if invalidateAll below is intercepted and
        // leaves this value unchanged.
        this.mDirtyFlags = -1;
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048578, this) == null) {
            synchronized (this) {
                // Overwrites rather than ORs, because bit 4 alone already makes executeBindings
                // (mask 7) rebind everything.
                this.mDirtyFlags = 4;
            }
            requestRebind();
        }
    }

    @Override
    public boolean hasPendingBindings() {
        boolean pending = true;
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048577, this);
            if (invokeV != null) {
                return invokeV.booleanValue;
            }
        }
        synchronized (this) {
            // Reports pending whenever any bit is left, including bits outside the mask 7 that
            // executeBindings checks.
            if (this.mDirtyFlags == 0) {
                pending = false;
            }
        }
        return pending;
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
        // Only the viewModel id is accepted. Any other id returns false without touching the
        // value, and a non-null value of another type throws ClassCastException on the cast.
        if (DataBindingIds.viewModel == variableId) {
            setViewModel((LearnItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override // com.baidu.student.learn.databinding.LayoutListItemTimeTagBinding
    public void setViewModel(LearnItemViewModel viewModel) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048581, this, viewModel) != null) {
            return;
        }
        this.mViewModel = viewModel;
        synchronized (this) {
            // For example, flags 0 become 2, which lies within mask 7, so the next executeBindings
            // rewrites the title.
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(DataBindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeCommon = interceptable.invokeCommon(1048579, this, new Object[]{Integer.valueOf(localFieldId), object, Integer.valueOf(fieldId)});
            if (invokeCommon != null) {
                return invokeCommon.booleanValue;
            }
        }
        // Local id 0 is the only one registered, by updateRegistration(0, data) in
        // executeBindings, so any other id is reported as unhandled.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeData((ObservableField) object, fieldId);
    }

    private boolean onChangeData(ObservableField<LearnItemEntity> observableField, int fieldId) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeLI = interceptable.invokeLI(65539, this, observableField, fieldId);
            if (invokeLI != null) {
                return invokeLI.booleanValue;
            }
        }
        // Only a whole-object change (the _all id) marks the title stale; other field ids return
        // false and leave the flags alone.
        if (fieldId != DataBindingIds._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048576, this) != null) {
            return;
        }
        String title = null;
        long dirtyFlags;
        synchronized (this) {
            // Taking the snapshot and clearing it under the lock means a change that arrives while
            // binding runs sets fresh bits for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        LearnItemViewModel viewModel = this.mViewModel;
        // rebindFlags is nonzero for any of bits 1, 2 or 4. For example, 2 & 7 = 2 runs both
        // blocks, while 8 & 7 = 0 leaves the view untouched.
        long rebindFlags = dirtyFlags & 7;
        if (rebindFlags != 0) {
            ObservableField<LearnItemEntity> data = viewModel != null ? viewModel.getData() : null;
            // Re-registers local id 0 on the current view model's data field, so later changes
            // arrive in onFieldChange; passing null drops the earlier registration.
            updateRegistration(0, data);
            // A null view model, field or entity leaves title null, and that null is still written
            // to tvTitle below.
            LearnItemEntity entity = data != null ? data.get() : null;
            if (entity != null) {
                title = entity.getTitle();
            }
        }
        if (rebindFlags != 0) {
            TextViewBindingAdapter.setText(this.tvTitle, title);
        }
    }
}
