/*
 * Binds one winner row: it reads a HorseLampItem from the WinnerViewModel's observable data field,
 * puts its tips text into the date text view and loads its img address into the icon. Dirty bits
 * in mDirtyFlags record what changed: 0x1 means the data field sent a change notice, 0x2 means a
 * new model was set, and 0x4 means everything. Each change requests a rebind, and executeBindings
 * takes and clears the bits before touching views. Any bit leads to the same full refresh of both
 * views.
 */
package com.baidu.student.taskcenter.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.baidu.student.taskcenter.BindingIds;

public class LayoutWinnerItemBindingImpl extends LayoutWinnerItemBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // With no id map, slots 0 to 2 hold the container, the icon and the date text, as the
        // casts below show.
        sViewsWithIds = null;
    }

    public LayoutWinnerItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LayoutWinnerItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is one observable local field, slot 0, which watches the view model's data field.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[1]
            );
        this.dateTv.setTag(null);
        this.itemLayout.setTag(null);
        this.signItemIcon.setTag(null);
        setRootTag(root);
        // Sets bit 0x4 so that the first pass fills both views even before a model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than viewModel is ignored and returns false.
        if (BindingIds.viewModel == variableId) {
            setViewModel((com.baidu.student.taskcenter.viewmodel.WinnerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.baidu.student.taskcenter.viewmodel.WinnerViewModel ViewModel) {
        // The model is stored before 0x2 is set, so the next executeBindings sees the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeData((androidx.databinding.ObservableField<com.baidu.wenku.uniformcomponent.model.taskcenter.TaskCenterModel.DataEntity.HorseLampItem>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeData(androidx.databinding.ObservableField<com.baidu.wenku.uniformcomponent.model.taskcenter.TaskCenterModel.DataEntity.HorseLampItem> Data, int fieldId) {
        // Only _all notices set 0x1; notices for other field ids are reported as not handled.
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
            // The bits are copied and cleared under the lock, so a change that arrives during
            // binding schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataTips = null;
        java.lang.String dataImg = null;
        com.baidu.student.taskcenter.viewmodel.WinnerViewModel viewModel = mViewModel;
        com.baidu.wenku.uniformcomponent.model.taskcenter.TaskCenterModel.DataEntity.HorseLampItem data = null;
        androidx.databinding.ObservableField<com.baidu.wenku.uniformcomponent.model.taskcenter.TaskCenterModel.DataEntity.HorseLampItem> viewModelData = null;

        // Any dirty bit rereads the whole chain from model to data field to item, and a null at
        // any step leaves tips and img null.
        if ((dirtyFlags & 0x7L) != 0) {



                    // read viewModel.data
                    if(viewModel != null) {
                        viewModelData = viewModel.getData();
                    }

                // Moves the slot 0 watch to the current data field, or to null when there is none,
                // so notices come only from the field now shown.
                updateRegistration(0, viewModelData);


                    // read viewModel.data.get()
                    if(viewModelData != null) {
                        data = viewModelData.get();
                    }


                    // read viewModel.data.get().tips
                    if(data != null) {
                        dataTips = data.tips;
                    }
                    // read viewModel.data.get().img
                    if(data != null) {
                        dataImg = data.img;
                    }
            }
        if ((dirtyFlags & 0x7L) != 0) {

            // Example: with a null model both views are still updated, setText with null and
            // loadImage with a null address.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateTv, dataTips);
            // safeUnbox(Boolean.TRUE) yields true; the other arguments are fixed values passed to
            // the image adapter.
            com.baidu.kc.mvvm.binding.viewadapter.image.ImageBindingAdapter.loadImage(this.signItemIcon, dataImg,  (Drawable) null,  (Drawable) null, 0.0F,  0,  androidx.databinding.ViewDataBinding.safeUnbox(java.lang.Boolean.TRUE),  false);
        }
    }

    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
