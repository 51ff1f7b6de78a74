/*
 * Concrete binding for fragment_inside_learn_tab that finds the root ConstraintLayout, tab layout
 * and pager through a static id-to-slot table, then tracks pending work in one dirty-flag word.
 * Construction maps the views, tags the root and calls invalidateAll, which sets the flag and
 * requests a rebind. executeBindings only clears the flag, since no view reads the view model. All
 * flag access is synchronized on the binding.
 */
package com.baidu.student.learn.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.baidu.student.learn.DataBindingIds;
import com.baidu.student.learn.R;
import com.baidu.student.learn.viewmodel.LearnTabViewModel;
import com.google.android.material.tabs.TabLayout;

public class FragmentInsideLearnTabBindingImpl extends FragmentInsideLearnTabBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    public static final SparseIntArray viewIdsToIndex;

    public long dirtyFlags = -1L;

    public ConstraintLayout rootLayout;

    static {
        // Slot 0 is taken by the root layout, so the two child ids use slots 1 and 2, giving the
        // array size of 3 passed to mapBindings.
        viewIdsToIndex = new SparseIntArray();
        viewIdsToIndex.put(R.id.tab_layout, 1);
        viewIdsToIndex.put(R.id.view_pager, 2);
    }

    public FragmentInsideLearnTabBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills a 3-element array indexed by the slots in
        // viewIdsToIndex.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewIdsToIndex));
    }

    private FragmentInsideLearnTabBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TabLayout)bindings[1], (ViewPager2)bindings[2]);

        rootLayout = (ConstraintLayout)bindings[0];
        // The root's tag is cleared first, then setRootTag stores this binding on the root view.
        rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Any nonzero value makes hasPendingBindings report true until executeBindings resets
            // it.
            dirtyFlags = 2;
        }
        // Schedules a pass that ends in executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids other than viewModel return false so the caller knows the variable is not part of
        // this layout.
        if (DataBindingIds.viewModel == variableId) {
            setViewModel((LearnTabViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable LearnTabViewModel ViewModel) {
        // Stores the reference without touching dirtyFlags or calling requestRebind, so setting
        // the view model starts no binding pass.
        this.mViewModel = ViewModel;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing is written to views here; clearing the flags alone marks the binding up to
            // date.
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable field ever reports a change.
        return false;
    }

}
