/*
 * Binds the exchange dialog layout to an ExchangeDialogViewModel. setViewModel, invalidateAll and
 * the three field-change handlers OR bits into mDirtyFlags under a lock and request a rebind.
 * executeBindings then takes and clears those bits, recomputes only the values whose bits are set,
 * and pushes them to the views. The view model's submitState, phoneNumber and errorState fields
 * are observed in registration slots 0, 1 and 2, and their changes return through onFieldChange.
 * Every method except the constructors first offers the call to $ic, and a non-null result from it
 * replaces the method's own work.
 */
package com.baidu.student.taskcenter.databinding;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.baidu.kc.mvvm.binding.callback.BindingCommand;
import com.baidu.kc.mvvm.binding.viewadapter.text.EditTextAdapter;
import com.baidu.student.taskcenter.BindingIds;
import com.baidu.student.taskcenter.R;
import com.baidu.student.taskcenter.viewmodel.ExchangeDialogViewModel;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;

public class DialogExchangeBindingImpl extends DialogExchangeBinding {

    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Null because the layout has no included layouts to map.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views with no binding expressions, mapped to their slots in the bindings array after the
     * bound views at 0 to 5.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleTv, 6);
        sViewsWithIds.put(R.id.phoneNumTv, 7);
        sViewsWithIds.put(R.id.bottomView, 8);
    }

    // listeners
    public InverseBindingListener phoneNumberandroidTextAttrChanged = new DialogExchangeBindingImpl$1(this);
    // 0x1, 0x2, 0x4: submitState, phoneNumber, errorState changed; 0x8: view model set; 0x10: rebind everything
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public ConstraintLayout mboundView0;

    public DialogExchangeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The bindings array has 9 slots: 0 to 5 for the bound views and 6 to 8 for the ids listed
        // in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private DialogExchangeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed fields, matching registration slots 0 to 2 used in
        // executeBindings.
        super(bindingComponent, root, 3
                , (android.view.View) bindings[8]
                , (android.widget.TextView) bindings[3]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.ProgressBar) bindings[4]
                , (android.widget.EditText) bindings[1]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[6]
        );
        // These views carry binding tags from the layout; clearing them leaves the tags free once
        // mapping is done.
        this.dialogBtn.setTag(null);
        this.dialogCloseBtn.setTag(null);
        this.exchangeBtnProgressBar.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.phoneNumET.setTag(null);
        this.tipTv.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit, so the first executeBindings binds every view and installs the
        // text watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048578, this) == null) {
            synchronized (this) {
                // This assigns rather than ORs, because 0x10 is inside every mask executeBindings
                // tests, so the earlier bits add nothing.
                mDirtyFlags = 0x10L;
            }
            requestRebind();
        }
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
        // True while any change is still waiting for executeBindings.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeIL(1048580, this, variableId, variable);
            if (result != null) {
                return result.booleanValue;
            }
        }
        boolean variableSet = true;
        // Only BindingIds.viewModel belongs to this layout. For any other id the method returns false and
        // stores nothing.
        if (BindingIds.viewModel == variableId) {
            setViewModel((com.baidu.student.taskcenter.viewmodel.ExchangeDialogViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.baidu.student.taskcenter.viewmodel.ExchangeDialogViewModel ViewModel) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048581, this, ViewModel) == null) {
            // The field is set before the flag so the next binding pass reads the new view model.
            this.mViewModel = ViewModel;
            synchronized (this) {
                // 0x8 is in every mask except the bare 0x10 one, so a new view model rebinds all
                // values and commands but does not reinstall the text watcher.
                mDirtyFlags |= 0x8L;
            }
            notifyPropertyChanged(BindingIds.viewModel);
            super.requestRebind();
        }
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
        // localFieldId is the slot number passed to updateRegistration. Any other slot returns
        // false and triggers no rebind.
        switch (localFieldId) {
            case 0:
                return onChangeSubmitState((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1:
                return onChangePhoneNumber((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2:
                return onChangeErrorState((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeSubmitState(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelSubmitState, int fieldId) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeLI(65539, this, ViewModelSubmitState, fieldId);
            if (result != null) {
                return result.booleanValue;
            }
        }
        // Only a whole-value notification (BindingIds._all) marks the field dirty. Returning true makes
        // the binding schedule a rebind.
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangePhoneNumber(androidx.databinding.ObservableField<java.lang.String> ViewModelPhoneNumber, int fieldId) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeLI(65540, this, ViewModelPhoneNumber, fieldId);
            if (result != null) {
                return result.booleanValue;
            }
        }
        // Same rule as submitState, with bit 0x2.
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeErrorState(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelErrorState, int fieldId) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeLI(65541, this, ViewModelErrorState, fieldId);
            if (result != null) {
                return result.booleanValue;
            }
        }
        // Same rule as submitState, with bit 0x4.
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            long dirtyFlags = 0;
            // The flags are taken and cleared in one locked step. A change that arrives while the
            // views are being set marks the next pass instead of being lost.
            synchronized (this) {
                dirtyFlags = mDirtyFlags;
                mDirtyFlags = 0;
            }
            ExchangeDialogViewModel viewModel = mViewModel;
            BindingCommand<Object> viewModelCloseBtnClick = null;
            BindingCommand<Object> viewModelSubmitBtnClick = null;
            BindingCommand<String> viewModelEditTextChanged = null;
            ObservableField<Boolean> viewModelSubmitState = null;
            ObservableField<String> viewModelPhoneNumber = null;
            ObservableField<Boolean> viewModelErrorState = null;
            Boolean viewModelSubmitStateGet1 = null;
            Boolean viewModelErrorStateGet = null;
            String dialogBtnText = null;
            String viewModelPhoneNumberGet = null;
            Drawable phoneNumETBackground = null;
            boolean viewModelSubmitStateGet = false;
            boolean phoneNumberEmpty = false;
            boolean viewModelErrorStateValue = false;
            int progressBarVisibility = 0;
            int tipTvVisibility = 0;
            float dialogBtnAlpha = 0f;

            // 0x1f covers all five change bits; with none set, nothing is recomputed.
            if ((dirtyFlags & 0x1fL) != 0) {
                // The click and text-changed commands are fetched again only for a new view model
                // or a full rebind, not when an observed field changes.
                if ((dirtyFlags & 0x18L) != 0) {
                    if (viewModel != null) {
                        viewModelCloseBtnClick = viewModel.getCloseBtnClick();
                        viewModelSubmitBtnClick = viewModel.getSubmitBtnClick();
                        viewModelEditTextChanged = viewModel.getEditTextChanged();
                    }
                }
                if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.submitState
                        viewModelSubmitState = viewModel.getSubmitState();
                    }
                    // This rebinds slot 0 to the current field, or to null when there is no view
                    // model, so later changes to the old field no longer reach onFieldChange.
                    updateRegistration(0, viewModelSubmitState);

                    if (viewModelSubmitState != null) {
                        // read viewModel.submitState.get()
                        viewModelSubmitStateGet1 = viewModelSubmitState.get();
                    }

                    // safeUnbox maps a null Boolean to false. A missing submitState therefore
                    // shows submit_text with the progress bar GONE.
                    viewModelSubmitStateGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSubmitStateGet1);
                    if ((dirtyFlags & 0x19L) != 0) {
                        // The bits set here only record which branch was taken in the local copy
                        // of the flags. They never reach mDirtyFlags.
                        if (viewModelSubmitStateGet) {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x10000L;
                        } else {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x8000L;
                        }
                    }

                    // While submitting, the button shows empty_text and the progress bar shows in
                    // its place.
                    dialogBtnText = ((viewModelSubmitStateGet) ? (dialogBtn.getResources().getString(R.string.empty_text)) : (dialogBtn.getResources().getString(R.string.submit_text)));
                    // read (viewModel.submitState.get()) ? (0) : (8)
                    progressBarVisibility = ((viewModelSubmitStateGet) ? (View.VISIBLE) : (View.GONE));
                }
                // 0x1e covers a phoneNumber change as well as errorState, because the button alpha
                // below depends on both.
                if ((dirtyFlags & 0x1eL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.phoneNumber
                        viewModelPhoneNumber = viewModel.getPhoneNumber();
                    }
                    updateRegistration(1, viewModelPhoneNumber);

                    if (viewModelPhoneNumber != null) {
                        // read viewModel.phoneNumber.get()
                        viewModelPhoneNumberGet = viewModelPhoneNumber.get();
                    }

                    // read TextUtils.isEmpty(viewModel.phoneNumber.get())
                    phoneNumberEmpty = TextUtils.isEmpty(viewModelPhoneNumberGet);
                    if ((dirtyFlags & 0x1eL) != 0) {
                        if (phoneNumberEmpty) {
                            // 0x200 marks a non-empty number. It is the only one of these extra
                            // bits tested later, where it makes the block at 368 read the error
                            // state.
                            dirtyFlags |= 0x400L;
                        } else {
                            dirtyFlags |= 0x200L;
                        }
                    }
                }
                if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.errorState
                        viewModelErrorState = viewModel.getErrorState();
                    }
                    // Slot 2 is registered here and again in the 0x200 block, both times with the
                    // same field.
                    updateRegistration(2, viewModelErrorState);

                    if (viewModelErrorState != null) {
                        // read viewModel.errorState.get()
                        viewModelErrorStateGet = viewModelErrorState.get();
                    }

                    viewModelErrorStateValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelErrorStateGet);
                    if ((dirtyFlags & 0x1cL) != 0) {
                        if (viewModelErrorStateValue) {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x4000L;
                        } else {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x2000L;
                        }
                    }

                    // The error state selects both the EditText background and whether tipTv is
                    // VISIBLE or GONE.
                    phoneNumETBackground = ((viewModelErrorStateValue)
                            ? (AppCompatResources.getDrawable(phoneNumET.getContext(), R.drawable.bg_exchange_dialog_edit_text_error))
                            : (AppCompatResources.getDrawable(phoneNumET.getContext(), R.drawable.bg_exchange_dialog_edit_text)));
                    // read (viewModel.errorState.get()) ? (0) : (8)
                    tipTvVisibility = ((viewModelErrorStateValue) ? (View.VISIBLE) : (View.GONE));
                }
            }

            // a non-empty phone number still needs the error state to decide the button alpha
            if ((dirtyFlags & 0x200L) != 0) {

                // This reads errorState even when only the phone number changed. Example: dirty
                // bits 0x2 with number "123" skip the 0x1c block, so without this read the alpha
                // would use a stale false.
                if (viewModel != null) {
                    // read viewModel.errorState
                    viewModelErrorState = viewModel.getErrorState();
                }
                updateRegistration(2, viewModelErrorState);

                // read viewModel.errorState.get()
                viewModelErrorStateValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelErrorState != null ? viewModelErrorState.get() : viewModelErrorStateGet);
                if ((dirtyFlags & 0x1cL) != 0) {
                    if (viewModelErrorStateValue) {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000L;
                    }
                }
            }
            if ((dirtyFlags & 0x1eL) != 0) {

                // the button is dimmed while the phone number is empty or in error
                if (phoneNumberEmpty) {
                    // The override changes only the alpha, because the background and tip
                    // visibility were already derived above. Example: an empty number with no
                    // error still gives 0.35.
                    viewModelErrorStateValue = true;
                }

                if ((dirtyFlags & 0x1eL) != 0) {
                    if (viewModelErrorStateValue) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }

                // Example: a non-empty number with errorState false gives 1.0; an error or an
                // empty number gives 0.35.
                dialogBtnAlpha = ((viewModelErrorStateValue) ? (0.35f) : (1.0f));
            }
            if ((dirtyFlags & 0x1eL) != 0) {
                // setAlpha is applied only when the build SDK level is at least 11.
                if (getBuildSdkInt() >= 11) {
                    dialogBtn.setAlpha(dialogBtnAlpha);
                }
            }
            // The views are written only after all values are computed, each block guarded by the
            // same mask that produced its values.
            if ((dirtyFlags & 0x19L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dialogBtn, dialogBtnText);
                this.exchangeBtnProgressBar.setVisibility(progressBarVisibility);
            }
            if ((dirtyFlags & 0x18L) != 0) {
                // The commands are null when there is no view model, and that null is passed
                // straight to the adapters.
                com.baidu.kc.mvvm.binding.viewadapter.view.ViewBindingAdapter2.bindClick(this.dialogBtn, viewModelSubmitBtnClick, false);
                com.baidu.kc.mvvm.binding.viewadapter.view.ViewBindingAdapter2.bindClick(this.dialogCloseBtn, viewModelCloseBtnClick, false);
                EditTextAdapter.bindTextChanged(this.phoneNumET, viewModelEditTextChanged);
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                ViewBindingAdapter.setBackground(this.phoneNumET, phoneNumETBackground);
                this.tipTv.setVisibility(tipTvVisibility);
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                // An edit in phoneNumET flows back through the inverse listener into phoneNumber,
                // marks 0x2, and reaches this line again.
                TextViewBindingAdapter.setText(this.phoneNumET, viewModelPhoneNumberGet);
            }
            if ((dirtyFlags & 0x10L) != 0) {
                // Only a full rebind installs the watcher, with the inverse listener as its only
                // callback. It is the path that copies typed text into the view model.
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.phoneNumET, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, phoneNumberandroidTextAttrChanged);
            }
        }
    }
}
