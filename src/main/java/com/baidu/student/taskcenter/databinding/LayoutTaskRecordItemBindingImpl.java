/*
 * Binds one award record row: it reads an AwardRecord from the view model's observable data field,
 * writes its title, award type and date into three text views, shows finishTv or exchangeBtn
 * depending on the record's status, and hooks the exchange button to the view model's click
 * command. Shared state is the bit set mDirtyFlags: 0x1 means the watched data field sent a change
 * notice, 0x2 means a new view model was set, and 0x4 means refresh everything. setViewModel,
 * invalidateAll and onChangeData each set a bit, and executeBindings later reads and clears those
 * bits to decide which views to refresh.
 */
package com.baidu.student.taskcenter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.baidu.student.taskcenter.BindingIds;
import com.baidu.student.taskcenter.R;

public class LayoutTaskRecordItemBindingImpl extends LayoutTaskRecordItemBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views listed here are found by id and placed at the given slot of the bindings array;
        // the divider and barrier take slots 6 and 7, beyond slots 0 to 5 used by the other six
        // views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.diverView, 6);
        sViewsWithIds.put(R.id.endBarrier, 7);
    }

    public LayoutTaskRecordItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots match the eight views passed to the superclass, indexes 0 through 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private LayoutTaskRecordItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observable local fields, and slot 0 is the data field registered
        // in executeBindings. Each cast assumes its slot holds the listed view type, so if views
        // move to other slots the cast throws ClassCastException.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[6]
            , (androidx.constraintlayout.widget.Barrier) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // Each bound view's tag is reset to null, and setRootTag then attaches this binding to the
        // root view.
        this.awardTitle.setTag(null);
        this.awardType.setTag(null);
        this.dateTv.setTag(null);
        this.exchangeBtn.setTag(null);
        this.finishTv.setTag(null);
        this.itemLayout.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing drops the other bits, which is harmless because 0x4
                // alone passes both masks used in executeBindings, 0x7 and 0x6.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True whenever any dirty bit is still waiting for executeBindings.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is accepted; any other id returns false and leaves state
        // unchanged. A variable of the wrong type for this id throws ClassCastException on the
        // cast.
        if (BindingIds.viewModel == variableId) {
            setViewModel((com.baidu.student.taskcenter.viewmodel.TaskAwardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.baidu.student.taskcenter.viewmodel.TaskAwardViewModel ViewModel) {
        // The field is written before bit 0x2 is set, so the next executeBindings reads the new
        // model; 0x2 selects both the text and visibility pass and the click rebinding.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only observable registered, so any other id returns false and
        // causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeData((androidx.databinding.ObservableField<com.baidu.wenku.uniformcomponent.model.taskcenter.TaskAwardRecordModel.AwardRecord>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeData(androidx.databinding.ObservableField<com.baidu.wenku.uniformcomponent.model.taskcenter.TaskAwardRecordModel.AwardRecord> Data, int fieldId) {
        // Only a whole-object change notice (_all) sets bit 0x1; notices for a specific field id
        // are ignored and return false.
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so changes that arrive while views are
            // being updated set fresh bits and cause another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataStatusAwardTitle = null;
        java.lang.String dataStatusAwardType = null;
        java.lang.String dataStatusDate = null;
        com.baidu.student.taskcenter.viewmodel.TaskAwardViewModel viewModel = mViewModel;
        com.baidu.kc.mvvm.binding.callback.BindingCommand viewModelBtnClick = null;
        com.baidu.wenku.uniformcomponent.model.taskcenter.TaskAwardRecordModel.AwardRecord dataStatus = null;
        androidx.databinding.ObservableField<com.baidu.wenku.uniformcomponent.model.taskcenter.TaskAwardRecordModel.AwardRecord> data = null;
        int dataStatusValue = 0;
        boolean dataStatusEqualsLiteralInt1 = false;
        boolean dataStatusEqualsLiteralInt0 = false;
        int finishTvVisibility = 0;
        int exchangeBtnVisibility = 0;

        if ((dirtyFlags & 0x7L) != 0) {

            // The click command is reread only when the model itself changed or all bindings are
            // invalid; a data-only change (0x1) keeps the existing command.
            if ((dirtyFlags & 0x6L) != 0) {
                if (viewModel != null) {
                    // read viewModel.btnClick
                    viewModelBtnClick = viewModel.getBtnClick();
                }
            }

                if (viewModel != null) {
                    // read viewModel.data
                    data = viewModel.getData();
                }

                // Registering slot 0 on the current data field routes its change notices to
                // onFieldChange; when the model or the field is null, null is registered.
                updateRegistration(0, data);

                if (data != null) {
                    // read data.get()
                    dataStatus = data.get();
                }

                // With no record, every value stays at its default: the texts stay null and the
                // status stays 0.
                if (dataStatus != null) {
                    // read data.status
                    dataStatusValue = dataStatus.status;
                    // read data.title
                    dataStatusAwardTitle = dataStatus.title;
                    // read data.awardType
                    dataStatusAwardType = dataStatus.awardType;
                    // read data.date
                    dataStatusDate = dataStatus.date;
                }

                // status 1: the award has been exchanged, status 0: it can still be exchanged
                dataStatusEqualsLiteralInt1 = (dataStatusValue) == (1);
                dataStatusEqualsLiteralInt0 = (dataStatusValue) == (0);
            if ((dirtyFlags & 0x7L) != 0) {
                if (dataStatusEqualsLiteralInt1) {
                    dirtyFlags |= 0x40L;
                }
                else {
                    dirtyFlags |= 0x20L;
                }
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (dataStatusEqualsLiteralInt0) {
                    dirtyFlags |= 0x10L;
                }
                else {
                    dirtyFlags |= 0x8L;
                }
            }

                // Worked cases: status 1 gives finishTv VISIBLE and exchangeBtn INVISIBLE. Status
                // 0 gives finishTv GONE and exchangeBtn VISIBLE. Any other value, such as 2, gives
                // GONE and INVISIBLE, so neither view shows. A missing record counts as status 0,
                // so the button shows.
                finishTvVisibility = (dataStatusEqualsLiteralInt1) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                // INVISIBLE rather than GONE keeps the button's space in the layout while it is
                // hidden.
                exchangeBtnVisibility = (dataStatusEqualsLiteralInt0) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE);
            }

        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.awardTitle, dataStatusAwardTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.awardType, dataStatusAwardType);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateTv, dataStatusDate);
            this.exchangeBtn.setVisibility(exchangeBtnVisibility);
            this.finishTv.setVisibility(finishTvVisibility);
        }
        // For example, a data-only change (bits 0x1) updates the texts and visibility above but
        // skips this click binding, because 0x1 & 0x6 is 0.
        if ((dirtyFlags & 0x6L) != 0) {

            com.baidu.kc.mvvm.binding.viewadapter.view.ViewBindingAdapter2.bindClick(this.exchangeBtn, viewModelBtnClick, false);
        }
    }

    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
