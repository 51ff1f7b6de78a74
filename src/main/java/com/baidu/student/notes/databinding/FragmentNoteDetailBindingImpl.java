/*
 * Keeps the note-detail screen in sync with its NoteDetailViewModel through a bit set of dirty
 * flags: 1 for the image list, 2 for the included toolbar binding, 4 for the view model and 8 for
 * a full rebind. Setters and change callbacks only raise bits under the object lock and request a
 * rebind. executeBindings later takes and clears the bits in one step and pushes only the affected
 * values into the ViewPager adapter and the toolbar. Field-change callbacks arrive with slot 0 for
 * the list and slot 1 for the toolbar binding, and both feed the same flags.
 */
package com.baidu.student.notes.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.kc.mvvm.R;
import com.baidu.kc.mvvm.base.ToolbarViewModel;
import com.baidu.kc.mvvm.databinding.LayoutToolbarBinding;
import com.baidu.kc.mvvm.widget.PageStateView;
import com.baidu.student.notes.BR;
import com.baidu.student.notes.viewmodel.ImageItemViewModel;
import com.baidu.student.notes.viewmodel.NoteDetailViewModel;
import com.baidu.wenku.uniformcomponent.ui.widget.FixViewPager;

import me.tatarka.bindingcollectionadapter2.BindingViewPagerAdapter;
import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class FragmentNoteDetailBindingImpl extends FragmentNoteDetailBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ConstraintLayout mboundView0;
    public long mDirtyFlags;

    static {
        // Six binding slots are used: 0 is the root ConstraintLayout, 1 the ViewPager, 2 the
        // toolbar that the root includes from layout_toolbar, and 3 to 5 the views that are found
        // only by id below.
        IncludedLayouts includedLayouts = new IncludedLayouts(6);
        sIncludes = includedLayouts;
        includedLayouts.setIncludes(0, new String[]{"layout_toolbar"}, new int[]{2}, new int[]{R.layout.layout_toolbar});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(com.baidu.student.notes.R.id.noteDetailViewpagerLayer, 3);
        sViewsWithIds.put(com.baidu.student.notes.R.id.contentLayout, 4);
        sViewsWithIds.put(com.baidu.student.notes.R.id.stateView, 5);
    }

    public FragmentNoteDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FragmentNoteDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot indexes here must match the static tables. The local field count of 2 covers the
        // list and toolbar slots handled in onFieldChange.
        super(bindingComponent, root, 2, (Group) bindings[4], (FixViewPager) bindings[1], (Layer) bindings[3], (PageStateView) bindings[5], (LayoutToolbarBinding) bindings[2]);
        this.mDirtyFlags = -1;
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.mboundView0 = constraintLayout;
        // Clearing the tags removes the markers that mapBindings used to find these views.
        constraintLayout.setTag((Object) null);
        this.noteDetailViewpager.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 8 is set. It falls inside both masks in executeBindings, 0xd and 0xc, so a
            // full rebind refreshes both the adapter and the toolbar view model.
            this.mDirtyFlags = 8;
        }
        this.title.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included toolbar counts as well, because its bindings are executed
        // from this binding's executeBindings.
        return this.title.hasPendingBindings();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onObservableListChanged((ObservableArrayList) object, fieldId);
            case 1:
                return onToolbarChanged((LayoutToolbarBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onObservableListChanged(ObservableArrayList<ImageItemViewModel> observableArrayList, int fieldId) {
        // Only a whole-object change marks the list dirty; any other field id is ignored and
        // reported as not handled.
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onToolbarChanged(LayoutToolbarBinding layoutToolbarBinding, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            // Bit 2 is in neither mask in executeBindings, so a toolbar change on its own leads
            // only to executeBindingsOn for the toolbar.
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so the included toolbar binding observes with the same lifecycle.
        this.title.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any variable id other than viewModel returns false, which tells the caller the variable
        // does not belong to this layout.
        if (BR.viewModel != variableId) {
            return false;
        }
        setViewModel((NoteDetailViewModel) variable);
        return true;
    }

    @Override
    public void setViewModel(@Nullable NoteDetailViewModel viewModel) {
        // The field is written before the flag is raised, so the next executeBindings reads the
        // new model.
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Reading and clearing the flags under one lock keeps any bits set while binding runs for
        // the next pass instead of losing them.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        NoteDetailViewModel viewModel = this.mViewModel;
        // 0xd: list, view model or full rebind; 0xc: view model or full rebind
        long listDirty = dirtyFlags & 0xdL;
        ObservableArrayList<ImageItemViewModel> observableList = null;
        ItemBinding itemBinding = null;
        ToolbarViewModel toolbarViewModel = null;
        if (listDirty != 0) {
            if (viewModel != null) {
                observableList = viewModel.getObservableList();
                itemBinding = viewModel.getItemBinding();
            }
            // Re-registers slot 0 on the current list, or on null when there is no view model, so
            // later list changes raise bit 1 for the list that is actually shown.
            updateRegistration(0, observableList);
            // Example: a list change alone gives flags 1. Since 1 & 0xd = 1 the adapter is reset,
            // but 1 & 0xc = 0 leaves the toolbar view model alone. setViewModel gives 4, which
            // falls inside both masks.
            if ((dirtyFlags & 0xcL) != 0 && viewModel != null) {
                toolbarViewModel = viewModel.toolbarViewModel;
            }
        }
        if (listDirty != 0) {
            // With no view model, both the item binding and the list are null here. No custom
            // adapter and no page titles are passed.
            BindingCollectionAdapters.setAdapter(this.noteDetailViewpager, itemBinding, observableList, (BindingViewPagerAdapter) null, (BindingViewPagerAdapter.PageTitles) null);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.title.setToolbarViewModel(toolbarViewModel);
        }
        // Runs whatever the flags are, so the toolbar's own pending bindings always execute in
        // this pass.
        executeBindingsOn(this.title);
    }
}
