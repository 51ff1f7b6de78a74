/*
 * Maps the fragment layout's views into slots, records what changed as bits in mDirtyFlags, and
 * applies those changes in executeBindings. setViewModel sets bit 4, a change to the observed list
 * sets bit 1 through onFieldChange, and invalidateAll sets bit 8. Each of these requests a rebind
 * or returns true so one follows. executeBindings takes and clears the flags under the lock. It
 * then updates only the layout manager, adapter or toolbar model whose bits are set, and finally
 * runs the toolbar's own pending bindings. The flags are shared state, so every read or write of
 * them is guarded by synchronized(this).
 */
package com.baidu.student.answerrecord.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.kc.mvvm.R;
import com.baidu.kc.mvvm.base.ToolbarViewModel;
import com.baidu.kc.mvvm.binding.viewadapter.recyclerview.LayoutManagers;
import com.baidu.kc.mvvm.binding.viewadapter.recyclerview.ViewAdapter;
import com.baidu.kc.mvvm.databinding.LayoutToolbarBinding;
import com.baidu.kc.mvvm.widget.PageStateView;
import com.baidu.student.answerrecord.BR;
import com.baidu.student.answerrecord.viewmodel.AnswerRecordViewModel;

import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;

public class FragmentAnswerRecordBindingImpl extends FragmentAnswerRecordBinding {
    /**
     * Slot 0, the root, contains the layout_toolbar include, whose binding is stored in slot 2.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * state_view is found by its id into slot 3 and is otherwise not bound.
     */
    public static final SparseIntArray sViewsWithIds;
    // Dirty bits: 1 = observable list, 2 = toolbar binding, 4 = view model, 8 = full rebind
    public long mDirtyFlags;
    public ConstraintLayout mboundView0;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[]{"layout_toolbar"}, new int[]{2}, new int[]{R.layout.layout_toolbar});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(com.baidu.student.answerrecord.R.id.state_view, 3);
    }

    public FragmentAnswerRecordBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // mapBindings fills four slots: 0 root, 1 record list, 2 toolbar binding, 3 state view.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private FragmentAnswerRecordBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // The 2 is the number of local observed field ids, 0 for the list and 1 for the title,
        // matching onFieldChange.
        super(dataBindingComponent, view, 2, (RecyclerView) objArr[1], (PageStateView) objArr[3], (LayoutToolbarBinding) objArr[2]);
        // Starts with every bit set, which invalidateAll then replaces with 8.
        this.mDirtyFlags = -1;
        this.mboundView0 = (ConstraintLayout) objArr[0];
        // Clears the tags mapBindings used to find these views.
        this.mboundView0.setTag(null);
        this.recordList.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 8 rather than OR-ing is enough because 8 is in both masks, 13 and 12, that
            // executeBindings tests, so a full rebind covers every part.
            this.mDirtyFlags = 8;
        }
        this.title.invalidateAll();
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included toolbar also counts as pending here.
        if (this.title.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        // Only the viewModel variable is accepted. Returning false tells the caller this binding
        // has no such variable.
        if (BR.viewModel != variableId) {
            return false;
        }
        // A value of any other type throws ClassCastException here.
        setViewModel((AnswerRecordViewModel) variable);
        return true;
    }

    @Override // com.baidu.student.answerrecord.databinding.FragmentAnswerRecordBinding
    public void setViewModel(AnswerRecordViewModel answerRecordViewModel) {
        this.mViewModel = answerRecordViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.title.setLifecycleOwner(lifecycleOwner);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Id 0 matches the list registered by updateRegistration(0, ...) in executeBindings.
        if (localFieldId == 0) {
            return onObservableListChanged((ObservableArrayList) object, fieldId);
        }
        if (localFieldId != 1) {
            return false;
        }
        return onTitleChanged((LayoutToolbarBinding) object, fieldId);
    }

    private boolean onObservableListChanged(ObservableArrayList observableArrayList, int i) {
        // List callbacks report BR._all. Any other field id is ignored and returns false, so no
        // rebind is scheduled.
        if (i != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onTitleChanged(LayoutToolbarBinding layoutToolbarBinding, int i) {
        if (i != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        ObservableArrayList observableArrayList;
        ItemBinding itemBinding;
        ToolbarViewModel toolbarViewModel;
        long dirtyFlags;
        synchronized (this) {
            // Clearing inside the lock means changes made while binding set fresh bits for the
            // next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        AnswerRecordViewModel answerRecordViewModel = this.mViewModel;
        // 13 is 8|4|1. A list-only change, for example flags 1, passes here, since 1&13 = 1, but
        // skips the toolbar checks, since 1&12 = 0.
        if ((13 & dirtyFlags) != 0) {
            if (answerRecordViewModel != null) {
                observableArrayList = answerRecordViewModel.getObservableList();
                itemBinding = answerRecordViewModel.getItemBinding();
            } else {
                observableArrayList = null;
                itemBinding = null;
            }
            // Re-points the listener at the current list. With no view model it is null, which
            // drops the old registration.
            updateRegistration(0, observableArrayList);
            if ((dirtyFlags & 12) == 0 || answerRecordViewModel == null) {
                toolbarViewModel = null;
            } else {
                toolbarViewModel = answerRecordViewModel.toolbarViewModel;
            }
        } else {
            toolbarViewModel = null;
            itemBinding = null;
            observableArrayList = null;
        }
        if ((dirtyFlags & 8) != 0) {
            // The layout manager is set only on a full rebind, not when the model or list changes.
            ViewAdapter.setLayoutManager(this.recordList, LayoutManagers.defaultLayoutManager());
        }
        if ((dirtyFlags & 13) != 0) {
            // Passes the list and item binding, and null for every remaining adapter option.
            BindingRecyclerViewAdapters.setAdapter(this.recordList, itemBinding, observableArrayList, null, null, null, null);
        }
        if ((dirtyFlags & 12) != 0) {
            this.title.setToolbarViewModel(toolbarViewModel);
        }
        // Runs after setToolbarViewModel so the toolbar views show the new model in this same
        // pass.
        executeBindingsOn(this.title);
    }
}
