/*
 * Concrete binding for fragment_tab_layout that keeps the recycler view in step with a
 * MainTabListViewModel. A new view model, its footer list or its tabType each set bits in
 * mDirtyFlags under a lock and request a rebind. executeBindings then takes and clears those bits
 * and reapplies only what they reach: the adapter with item binding and list, the layout manager
 * chosen from tabType, or both. Observables are watched through two registration slots, 0 for the
 * footer list and 1 for tabType, which onFieldChange maps back to dirty bits.
 */
package com.baidu.student.main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.AsyncDifferConfig;

import com.baidu.kc.mvvm.binding.viewadapter.recyclerview.LayoutManagers;
import com.baidu.kc.mvvm.binding.viewadapter.recyclerview.ViewAdapter;
import com.baidu.student.main.BR;
import com.baidu.student.main.R;
import com.baidu.student.main.viewmodel.MainTabListViewModel;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.collections.MergeObservableList;

public class FragmentTabLayoutBindingImpl extends FragmentTabLayoutBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is the root and slot 1 the
        // recycler view; neither is listed here, so both are found by tag instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerViewMask, 2);
        sViewsWithIds.put(R.id.state_view_layout, 3);
        sViewsWithIds.put(R.id.state_view, 4);
        sViewsWithIds.put(R.id.state_view_group, 5);
    }
    // views
    public ConstraintLayout mboundView0;

    public FragmentTabLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks root and fills a six-slot array, one slot per view, before the private
        // constructor casts each slot to its field type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentTabLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable registrations, matching the two cases in
        // onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.view.View) bindings[2]
            , (com.baidu.kc.mvvm.widget.PageStateView) bindings[4]
            , (androidx.constraintlayout.widget.Group) bindings[5]
            , (androidx.core.widget.NestedScrollView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags that were used to find the root and the recycler view; setRootTag then
        // tags root with this binding.
        this.mboundView0.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all bits with 0x8, which lies in both masks 0xd and 0xe, so the first
                // pass sets both the adapter and the layout manager.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any change until the next executeBindings takes and clears the bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((MainTabListViewModel) variable);
        }
        else {
            // Unknown ids are ignored and reported as not set.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(MainTabListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is in both masks, so a new view model re-reads its item binding, footer list
            // and tabType.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onFooterListChanged((me.tatarka.bindingcollectionadapter2.collections.MergeObservableList<java.lang.Object>) object, fieldId);
            case 1 :
                return onTabTypeChanged((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onFooterListChanged(MergeObservableList<Object> ViewModelFooterList, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Only a whole-object notice (BR._all) marks the list dirty; any other field
                    // id is ignored and reported false. Bit 0x1 falls only in mask 0xd, so the
                    // adapter is reset and the layout manager kept.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onTabTypeChanged(ObservableField<Integer> ViewModelTabType, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x2 falls only in mask 0xe, so a tabType change rebuilds the layout
                    // manager without touching the adapter.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits under the lock means a change that lands while views
            // are being bound sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel.itemBinding
        ItemBinding viewModelItemBinding = null;
        // viewModel.footerObservableList
        MergeObservableList<Object> viewModelFooterList = null;
        // layout manager factory chosen by viewModel.tabType
        LayoutManagers.LayoutManagerFactory androidRecyclerViewCLayout = null;
        // viewModel.tabType.get() == 1
        boolean viewModelTabTypeGet1 = false;
        // viewModel
        MainTabListViewModel viewModel = mViewModel;
        // viewModel.tabType
        ObservableField<Integer> viewModelTabType = null;

        if ((dirtyFlags & 0xfL) != 0) {

            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.itemBinding
                    viewModelItemBinding = viewModel.getItemBinding();
                    // read viewModel.footerObservableList
                    viewModelFooterList = viewModel.getFooterObservableList();
                }
                // Runs even when the view model is null, passing null so that any previously
                // watched list is no longer tracked.
                updateRegistration(0, viewModelFooterList);
            }
            if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.tabType
                    viewModelTabType = viewModel.getTabType();
                }
                updateRegistration(1, viewModelTabType);
                // read ViewDataBinding.safeUnbox(viewModel.tabType.get()) == 1
                viewModelTabTypeGet1 = ViewDataBinding.safeUnbox((viewModelTabType != null) ? (viewModelTabType.get()) : (null)) == 1;
                if(viewModelTabTypeGet1) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
                // tab type 1 uses a grid of three columns, every other type a linear list
                androidRecyclerViewCLayout = (viewModelTabTypeGet1) ? (LayoutManagers.grid(3)) : (LayoutManagers.linear());
            }
        }
        // The setters use the same masks as the reads above, so each one only receives values read
        // in this pass.
        if ((dirtyFlags & 0xeL) != 0) {
            ViewAdapter.setLayoutManager(this.recyclerView, androidRecyclerViewCLayout);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Only the item binding and the list are supplied; the adapter, item ids, view holder
            // factory and diff config arguments are passed as null.
            BindingRecyclerViewAdapters.setAdapter(this.recyclerView, viewModelItemBinding, viewModelFooterList, (BindingRecyclerViewAdapter) null, (BindingRecyclerViewAdapter.ItemIds) null, (BindingRecyclerViewAdapter.ViewHolderFactory) null, (AsyncDifferConfig) null);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.footerObservableList
        flag 1 (0x2L): viewModel.tabType
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): viewModel.tabType.get() == 1 ? LayoutManagers.grid(3) : LayoutManagers.linear()
        flag 5 (0x20L): viewModel.tabType.get() == 1 ? LayoutManagers.grid(3) : LayoutManagers.linear()
    flag mapping end*/
}
