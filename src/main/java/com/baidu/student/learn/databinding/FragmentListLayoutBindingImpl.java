/*
 * Binds a list fragment's layout to a LearnTabListViewModel: two RecyclerViews get adapters built
 * from the view model's item bindings and observable lists, and a TextView shows the recommend
 * title. setViewModel and onFieldChange only set bits in mDirtyFlags and ask for a rebind.
 * executeBindings later reads those bits, re-reads only the view model parts they mark,
 * re-registers listeners on the observables it reads, and pushes values to the views. The
 * constructor calls invalidateAll, so the first pass applies every binding, including the layout
 * manager that is set on no other pass.
 */
package com.baidu.student.learn.databinding;

import android.view.View;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.AsyncDifferConfig;

import com.baidu.student.learn.R;
import com.baidu.student.learn.viewmodel.LearnTabListViewModel;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.collections.DiffObservableList;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class FragmentListLayoutBindingImpl extends FragmentListLayoutBinding  {

    /**
     * Always null, so no included layouts are mapped.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 4 to 7 of the bindings array; slots 1 to 3 and the root in slot 0
        // are located without an id entry.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.recyclerViewMask, 4);
        sViewsWithIds.put(R.id.state_view_layout, 5);
        sViewsWithIds.put(R.id.state_view, 6);
        sViewsWithIds.put(R.id.recommend_layout, 7);
    }
    // views
    public androidx.constraintlayout.widget.ConstraintLayout mRboundView0;

    public FragmentListLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Eight slots cover the root plus the seven child views passed to the superclass below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentListLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable fields this binding can watch, matching the local
        // field ids 0 to 2 used in onFieldChange and executeBindings.
        super(bindingComponent, root, 3
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.view.View) bindings[4]
            , (com.baidu.kc.mvvm.widget.PageStateView) bindings[6]
            , (androidx.core.widget.NestedScrollView) bindings[5]
            );
        // Clears the tags that were used to find these views while mapping.
        this.recommendRecyclerView.setTag(null);
        this.recommendTitle.setTag(null);
        this.recyclerView.setTag(null);
        this.mRboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first full pass; without it the views stay empty until a variable or field
        // changes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x10 alone selects every branch of executeBindings, so
                // any other pending bits add nothing.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports only this binding's own pending work; no included layouts exist to check.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (com.baidu.student.learn.DataBindingIds.viewModel == variableId) {
            setViewModel((LearnTabListViewModel) variable);
        }
        else {
            // Unknown variable ids are ignored and reported as not set, so callers can tell the id
            // does not belong to this layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(LearnTabListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 appears in the 0x1c, 0x19 and 0x1a masks, so a new view model re-reads all
            // three view model parts, but not the layout manager, which needs 0x10.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(com.baidu.student.learn.DataBindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids match the first argument of each updateRegistration call; an id outside
        // 0 to 2 returns false and schedules nothing.
        switch (localFieldId) {
            case 0 :
                return onListChanged((me.tatarka.bindingcollectionadapter2.collections.DiffObservableList<com.baidu.student.learn.viewmodel.LearnItemViewModel>) object, fieldId);
            case 1 :
                return onRecommendTitleChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onRecommendListChanged((androidx.databinding.ObservableArrayList<com.baidu.student.learn.viewmodel.RecommendItemViewModel>) object, fieldId);
        }
        return false;
    }
    private boolean onListChanged(me.tatarka.bindingcollectionadapter2.collections.DiffObservableList<com.baidu.student.learn.viewmodel.LearnItemViewModel> ObservableList, int fieldId) {
        // Only a change reported under the _all id marks the list dirty; any other property id
        // returns false, so no rebind follows.
        if (fieldId == com.baidu.student.learn.DataBindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onRecommendTitleChanged(androidx.databinding.ObservableField<java.lang.String> ObservableField, int fieldId) {
        if (fieldId == com.baidu.student.learn.DataBindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onRecommendListChanged(androidx.databinding.ObservableArrayList<com.baidu.student.learn.viewmodel.RecommendItemViewModel> ObservableArrayList, int fieldId) {
        if (fieldId == com.baidu.student.learn.DataBindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a change that arrives while views
        // are being updated sets new bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.baidu.student.learn.viewmodel.LearnTabListViewModel viewModel = mViewModel;
        ItemBinding existViewModelRecommendItemBinding = null;
        ObservableArrayList existViewModelObservableRecommendList = null;
        LearnTabListViewModel.MyRecyclerViewAdapter existViewModelAdapter = null;
        DiffObservableList existViewModelObservableList = null;
        ItemBinding existViewModelItemBinding = null;
        ObservableField<String> existViewModelRecommendTitle = null;
        String existViewModelRecommendTitleGet = null;
        // Example: if only the recommend title changed, dirtyFlags is 0x2; only 0x1a matches it,
        // so the title is re-read and set while both adapters are left alone.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x1cL) != 0) {
                existViewModelRecommendItemBinding = (viewModel != null) ? viewModel.getRecommendItemBinding() : null;
                existViewModelObservableRecommendList = (viewModel != null) ? viewModel.getObservableRecommendList() : null;


                // Moves the listener for field 2 to the list just read; with a null view model a
                // null list is passed in its place.
                updateRegistration(2, existViewModelObservableRecommendList);
            }
            else {
                existViewModelRecommendItemBinding = null;
                existViewModelObservableRecommendList = null;
            }
            if ((dirtyFlags & 0x19L) != 0) {
                existViewModelAdapter = (viewModel != null) ? viewModel.getAdapter() : null;
                existViewModelObservableList = (viewModel != null) ? viewModel.getObservableList() : null;
                existViewModelItemBinding = (viewModel != null) ? viewModel.getItemBinding() : null;


                updateRegistration(0, existViewModelObservableList);
            }
            else {
                existViewModelAdapter = null;
                existViewModelObservableList = null;
                existViewModelItemBinding = null;
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                existViewModelRecommendTitle = (viewModel != null) ? viewModel.getRecommendTitle() : null;

                updateRegistration(1, existViewModelRecommendTitle);


                // A null title field leaves the text null, so the TextView is set to show no text
                // rather than keeping the previous title.
                if (existViewModelRecommendTitle != null) {
                    existViewModelRecommendTitleGet = existViewModelRecommendTitle.get();
                }
            }
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            BindingRecyclerViewAdapters.setAdapter(this.recommendRecyclerView, existViewModelRecommendItemBinding, existViewModelObservableRecommendList, (BindingRecyclerViewAdapter) null, (BindingRecyclerViewAdapter.ItemIds) null, (BindingRecyclerViewAdapter.ViewHolderFactory) null, (AsyncDifferConfig) null);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.recommendTitle, existViewModelRecommendTitleGet);
        }
        // Only set on a full invalidation, which the constructor triggers once.
        if ((dirtyFlags & 0x10L) != 0) {

            com.baidu.kc.mvvm.binding.viewadapter.recyclerview.ViewAdapter.setLayoutManager(this.recyclerView, com.baidu.kc.mvvm.binding.viewadapter.recyclerview.LayoutManagers.defaultLayoutManager());
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Unlike the recommend list, this list is given the view model's own adapter; when the
            // view model is null, null item binding, list and adapter are passed.
            BindingRecyclerViewAdapters.setAdapter(this.recyclerView, existViewModelItemBinding, existViewModelObservableList, existViewModelAdapter, (BindingRecyclerViewAdapter.ItemIds) null, (BindingRecyclerViewAdapter.ViewHolderFactory) null, (AsyncDifferConfig) null);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.observableList
        flag 1 (0x2L): viewModel.recommendTitle
        flag 2 (0x4L): viewModel.observableRecommendList
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): invalidateAll
    flag mapping end*/
}
