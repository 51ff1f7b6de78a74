/*
 * Binds one row of a domain list: the view model's observable domain record fills four text views,
 * and the view model's click command is attached to the row container. The constructor finds the
 * views with mapBindings, clears their tags and calls invalidateAll, so the first executeBindings
 * pass fills every view. Setters and observable callbacks only set bits in mDirtyFlags and request
 * a rebind. executeBindings then reads those bits to decide which views to refresh. Each
 * overridden method first offers its call to the interceptor in $ic, and returns early when the
 * interceptor gives a result.
 */
package com.baidu.student.debug.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.baidu.student.debug.DataBindingIds;
import com.baidu.student.debug.R;
import com.baidu.student.debug.viewmodel.DebugDomainItemViewModel;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.uniformcomponent.model.sula.DebugDomainEntity;

public class LayoutDomainListItemBindingImpl extends LayoutDomainListItemBinding {

    /**
     * This row has no included layouts, so mapBindings receives null for them.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of the three views that have no binding expressions to slots 5 to 7 of the
     * bindings array; the lower slots hold the root and the bound views.
     */
    public static final SparseIntArray sViewsWithIds;
    // Titan hotfix interceptor; when present it may take over a method's work
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    static {
        // Gives the class-init interceptor the first chance to run; when it returns an
        // interceptor, that interceptor becomes $ic for every method below.
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        boolean skipInit = false;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeClinit(-677876761,
                    "Lcom/baidu/student/debug/databinding/LayoutDomainListItemBindingImpl;");
            if (result != null) {
                Interceptable interceptor = result.interceptor;
                if (interceptor != null) {
                    $ic = interceptor;
                }
                // When bit 1 of the result flags is set, the regular static setup is skipped and
                // the id table stays null.
                if ((result.flags & 1) != 0) {
                    interceptable.invokePostClinit(-677876761,
                            "Lcom/baidu/student/debug/databinding/LayoutDomainListItemBindingImpl;");
                    skipInit = true;
                }
            }
        }
        if (skipInit) {
            sViewsWithIds = null;
        } else {
            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(R.id.serverText, 5);
            sViewsWithIds.put(R.id.h5Text, 6);
            sViewsWithIds.put(R.id.jyH5Text, 7);
        }
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x4 before the
     * first pass. Bits: 0x1 means the observed data field changed, 0x2 means a new view model was
     * set, 0x4 means a full refresh.
     */
    public long mDirtyFlags = -1;

    public LayoutDomainListItemBindingImpl(DataBindingComponent bindingComponent,
            View root) {
        // Uses eight slots: the root at 0, the bound views at 1 to 4, and the three static views
        // from sViewsWithIds at 5 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8,
                sIncludes, sViewsWithIds));
    }

    private LayoutDomainListItemBindingImpl(DataBindingComponent bindingComponent,
            View root, Object[] bindings) {
        // Reserves one observable slot (local field 0) for viewModel.data; each cast must match
        // the slot its view was mapped to.
        super(bindingComponent, root, 1,
                (TextView) bindings[6],
                (TextView) bindings[3],
                (TextView) bindings[7],
                (TextView) bindings[4],
                (ConstraintLayout) bindings[0],
                (TextView) bindings[5],
                (TextView) bindings[2],
                (WKTextView) bindings[1]);
        // Clears the binding tags now that the views are found; setRootTag then links the root
        // view to this binding.
        h5Url.setTag(null);
        jyH5Url.setTag(null);
        rootContainer.setTag(null);
        serverUrl.setTag(null);
        tvTitle.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pass fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048578, this) != null) {
            return;
        }
        synchronized(this) {
                // Assigns rather than ORs: 0x4 alone passes both masks in executeBindings (0x4 &
                // 0x7 and 0x4 & 0x6 are both non-zero), so every view is refreshed.
                mDirtyFlags = 0x4L;
        }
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
            // Returns true while any dirty bit is still set, that is, until executeBindings has
            // consumed the bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeIL(1048580, this, variableId, variable);
            if (result != null) {
                return result.booleanValue;
            }
        }
        boolean variableSet = true;
        // Only the view-model variable is known here; any other id returns false, so the caller
        // knows the value was not applied.
        if (DataBindingIds.viewModel == variableId) {
            setViewModel((DebugDomainItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable DebugDomainItemViewModel ViewModel) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048581, this, ViewModel) != null) {
            return;
        }
        this.mViewModel = ViewModel;
        synchronized(this) {
            // ORs in 0x2 so that bits pending from other changes survive; 0x2 passes both masks,
            // so both the texts and the click command are read again.
            mDirtyFlags |= 0x2L;
        }
        // Reports the new view model to listeners on this binding before the rebind is scheduled.
        notifyPropertyChanged(DataBindingIds.viewModel);
        super.requestRebind();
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
        // Local field 0 is the ObservableField registered in executeBindings; no other fields are
        // observed here.
        switch (localFieldId) {
            case 0 :
                return onChangeData((ObservableField<DebugDomainEntity.Domain>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeData(ObservableField<DebugDomainEntity.Domain> Data, int fieldId) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeLI(65539, this, Data, fieldId);
            if (result != null) {
                return result.booleanValue;
            }
        }
        // Only the whole-object change id marks the data dirty; any other field id is ignored and
        // returns false.
        if (fieldId == DataBindingIds._all) {
            synchronized(this) {
                    // 0x1 passes the 0x7 mask but not the 0x6 mask. For example, flags of 0x1
                    // refresh the four texts but leave the click binding alone, because 0x1 & 0x6
                    // == 0.
                    mDirtyFlags |= 0x1L;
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags under the lock, so changes that arrive while the views
            // update set fresh bits and schedule another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelDataH5Domain = null;
        com.baidu.kc.mvvm.binding.callback.BindingCommand viewModelClickCommand = null;
        java.lang.String viewModelDataDomainName = null;
        com.baidu.student.debug.viewmodel.DebugDomainItemViewModel viewModel = mViewModel;
        java.lang.String viewModelDataCashierDomain = null;
        java.lang.String viewModelDataServerDomain = null;
        com.baidu.wenku.uniformcomponent.model.sula.DebugDomainEntity.Domain viewModelDataGet = null;
        androidx.databinding.ObservableField<com.baidu.wenku.uniformcomponent.model.sula.DebugDomainEntity.Domain> viewModelData = null;

        // Any of the three bits needs the domain texts; a null view model, data field or record
        // leaves them null, and setText below receives null.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.data
                    viewModelData = viewModel.getData();
                }
                // Moves the listener to the current data field, or drops it when the field is
                // null, so later changes reach onFieldChange as local field 0.
                updateRegistration(0, viewModelData);


                if (viewModelData != null) {
                    // read viewModel.data.get()
                    viewModelDataGet = viewModelData.get();
                }


                if (viewModelDataGet != null) {
                    // read viewModel.data.get().h5Domain
                    viewModelDataH5Domain = viewModelDataGet.h5Domain;
                    // read viewModel.data.get().domainName
                    viewModelDataDomainName = viewModelDataGet.domainName;
                    // read viewModel.data.get().cashierDomain
                    viewModelDataCashierDomain = viewModelDataGet.cashierDomain;
                    // read viewModel.data.get().serverDomain
                    viewModelDataServerDomain = viewModelDataGet.serverDomain;
                }
        }
        // The click command depends only on the view model, so a data-only change (0x1) skips it.
        if ((dirtyFlags & 0x6L) != 0) {



                if (viewModel != null) {
                    // read viewModel.clickCommand
                    viewModelClickCommand = viewModel.getClickCommand();
                }
        }

        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.h5Url, viewModelDataH5Domain);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.jyH5Url, viewModelDataCashierDomain);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.serverUrl, viewModelDataServerDomain);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, viewModelDataDomainName);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Passes the command read above, which is null when there is no view model.
            com.baidu.kc.mvvm.binding.viewadapter.view.ViewBindingAdapter2.bindClick(this.rootContainer, viewModelClickCommand, false);
        }
    }
}
