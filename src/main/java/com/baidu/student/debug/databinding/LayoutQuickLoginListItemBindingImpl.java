/*
 * Concrete binding for one quick-login account row: it shows the view model's account record as a
 * portrait image, a user id and a user name, and attaches the view model's click command to the
 * row container. State is kept as bits in mDirtyFlags. The view-model setter, the observed data
 * field and invalidateAll each set a bit and request a rebind, and executeBindings consumes the
 * bits to choose which views to refresh. The constructor finds the views, clears their tags and
 * marks everything dirty, so the first pass binds all of them. The interceptor in $ic can answer
 * any overridden method before that method's own code runs.
 */
package com.baidu.student.debug.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.baidu.student.debug.DataBindingIds;
import com.baidu.student.debug.R;
import com.baidu.student.debug.entity.QuickLoginEntity;
import com.baidu.student.debug.viewmodel.DebugLoginItemViewModel;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;

/**
 * 一键登录页面，账户列表中每一项的布局
 */
public class LayoutQuickLoginListItemBindingImpl extends LayoutQuickLoginListItemBinding {

    /**
     * This row has no included layouts.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 4 and 5 hold the two label views that have no expressions; the lower slots hold the
     * root and the bound views.
     */
    public static final SparseIntArray sViewsWithIds;
    // Titan hotfix interceptor; when present it may take over a method's work
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    static {
        // Lets the class-init interceptor run first; an interceptor it returns is stored in $ic.
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        boolean skipInit = false;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeClinit(783200927,
                    "Lcom/baidu/student/debug/databinding/LayoutQuickLoginListItemBindingImpl;");
            if (result != null) {
                Interceptable interceptor = result.interceptor;
                if (interceptor != null) {
                    $ic = interceptor;
                }
                // With bit 1 of the flags set, static setup is skipped and the id table is left
                // null.
                if ((result.flags & 1) != 0) {
                    interceptable.invokePostClinit(783200927,
                            "Lcom/baidu/student/debug/databinding/LayoutQuickLoginListItemBindingImpl;");
                    skipInit = true;
                }
            }
        }
        if (skipInit) {
            sViewsWithIds = null;
        } else {
            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(R.id.usernameText, 4);
            sViewsWithIds.put(R.id.uidText, 5);
        }
    }

    /**
     * -1 sets every bit until invalidateAll in the constructor sets 0x4. Bits: 0x1 means the data
     * field changed, 0x2 means a new view model, 0x4 means a full refresh.
     */
    public long mDirtyFlags = -1;

    public LayoutQuickLoginListItemBindingImpl(DataBindingComponent bindingComponent,
            View root) {
        // Uses six slots: the root at 0, the image at 1, the username at 2, the uid at 3, and the
        // labels at 4 and 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6,
                sIncludes, sViewsWithIds));
    }

    private LayoutQuickLoginListItemBindingImpl(DataBindingComponent bindingComponent,
            View root, Object[] bindings) {
        super(bindingComponent, root, 1,
                (ImageView) bindings[1],
                (ConstraintLayout) bindings[0],
                (TextView) bindings[3],
                (TextView) bindings[5],
                (TextView) bindings[2],
                (TextView) bindings[4]);
        // Only the four views with expressions carry binding tags to clear; the labels were found
        // by id.
        img.setTag(null);
        rootContainer.setTag(null);
        uid.setTag(null);
        username.setTag(null);
        setRootTag(root);
        // Sets every dirty bit so the first pass binds the image, the texts and the click.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048578, this) != null) {
            return;
        }
        synchronized(this) {
                // 0x4 passes both the 0x7 and 0x6 masks, so the next pass refreshes the portrait,
                // both texts and the click command.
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
            // Returns true while any bit remains that executeBindings has not consumed.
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
        // Any id other than the view model is left unhandled and reported with false.
        if (DataBindingIds.viewModel == variableId) {
            setViewModel((DebugLoginItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable DebugLoginItemViewModel ViewModel) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048581, this, ViewModel) != null) {
            return;
        }
        this.mViewModel = ViewModel;
        synchronized(this) {
            // The OR keeps earlier bits; 0x2 refreshes both groups of views.
            mDirtyFlags |= 0x2L;
        }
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
        // Slot 0, the account data field, is the only observed field.
        switch (localFieldId) {
            case 0 :
                return onChangeData((ObservableField<QuickLoginEntity>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeData(ObservableField<QuickLoginEntity> Data, int fieldId) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeLI(65539, this, Data, fieldId);
            if (result != null) {
                return result.booleanValue;
            }
        }
        // Only the whole-object change id counts; other field ids return false and leave the flags
        // unchanged.
        if (fieldId == DataBindingIds._all) {
            synchronized(this) {
                    // Example: flags of 0x1 reload the portrait and texts, but the click binding
                    // is untouched, because 0x1 & 0x6 == 0.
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
            // Snapshots and clears the flags under the lock, so changes made during binding set
            // new bits for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelDataUsername = null;
        com.baidu.kc.mvvm.binding.callback.BindingCommand viewModelClickCommand = null;
        androidx.databinding.ObservableField<com.baidu.student.debug.entity.QuickLoginEntity> viewModelData = null;
        java.lang.String viewModelDataPortrait = null;
        com.baidu.student.debug.viewmodel.DebugLoginItemViewModel viewModel = mViewModel;
        com.baidu.student.debug.entity.QuickLoginEntity viewModelDataGet = null;
        java.lang.String viewModelDataUid = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.data
                    viewModelData = viewModel.getData();
                }
                // Moves the listener to the current data field, or removes it when the field is
                // null, so edits to it arrive as local field 0.
                updateRegistration(0, viewModelData);


                if (viewModelData != null) {
                    // read viewModel.data.get()
                    viewModelDataGet = viewModelData.get();
                }


                // A missing record leaves the username, uid and portrait null, and those nulls are
                // passed to the adapters below.
                if (viewModelDataGet != null) {
                    // read viewModel.data.get().username
                    viewModelDataUsername = viewModelDataGet.getUsername();
                    // read viewModel.data.get().uid
                    viewModelDataUid = viewModelDataGet.getUid();
                    // read viewModel.data.get().portrait
                    viewModelDataPortrait = viewModelDataGet.getPortrait();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {



                if (viewModel != null) {
                    // read viewModel.clickCommand
                    viewModelClickCommand = viewModel.getClickCommand();
                }
        }

        if ((dirtyFlags & 0x7L) != 0) {

            // Reloads the portrait whenever any bit is set, including on a data-only change; the
            // trailing arguments are the same fixed values on every call.
            com.baidu.kc.mvvm.binding.viewadapter.image.ImageBindingAdapter.loadImage(this.img, viewModelDataPortrait, (android.graphics.drawable.Drawable)null, (android.graphics.drawable.Drawable)null, 0.0f, 0, false, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.uid, viewModelDataUid);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.username, viewModelDataUsername);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Binds the command from the current view model, which is null when no view model is
            // set.
            com.baidu.kc.mvvm.binding.viewadapter.view.ViewBindingAdapter2.bindClick(this.rootContainer, viewModelClickCommand, false);
        }
    }
}
