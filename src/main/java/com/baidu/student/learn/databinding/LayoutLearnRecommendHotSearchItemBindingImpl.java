/*
 * Binds a RecommendItemViewModel to a hot-search row: the root RelativeLayout runs the view
 * model's click command, one text view shows the item title, and a bubble text view shows its tag
 * and is hidden when the tag is empty. Setters and the data-field callback OR dirty bits into
 * mDirtyFlags under the object's lock and request a rebind. executeBindings then takes and clears
 * those bits and updates only the views whose inputs are marked.
 */
package com.baidu.student.learn.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

@SuppressWarnings("unchecked")
public class LayoutLearnRecommendHotSearchItemBindingImpl extends LayoutLearnRecommendHotSearchItemBinding  {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public android.widget.RelativeLayout mboundView0;

    public LayoutLearnRecommendHotSearchItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a three-slot array, with slot 0 holding the root RelativeLayout and
        // slots 1 and 2 holding the two WKTextViews. The 1 passed on is the count of observed
        // fields, which matches the single slot 0 used by updateRegistration.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LayoutLearnRecommendHotSearchItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.baidu.wenku.base.view.widget.WKTextView) bindings[2]
            , (com.baidu.wenku.base.view.widget.WKTextView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvBubbleHotSearchYoung.setTag(null);
        this.tvHotSearchYoung.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough because 0x4 passes both the 0x7 and 0x6 masks in
                // executeBindings, so every view is refreshed.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // viewModel is the only variable in this layout. Any other id leaves the binding unchanged
        // and returns false, so the caller can tell it was not accepted.
        boolean variableSet = true;
        if (com.baidu.student.learn.DataBindingIds.viewModel == variableId) {
            setViewModel((com.baidu.student.learn.viewmodel.RecommendItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.baidu.student.learn.viewmodel.RecommendItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 passes both masks, so a new view model refreshes the texts, the bubble
            // visibility and the click command.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.baidu.student.learn.DataBindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelData((androidx.databinding.ObservableField<com.baidu.student.learn.entity.RecommendItemEntity>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelData(androidx.databinding.ObservableField<com.baidu.student.learn.entity.RecommendItemEntity> ViewModelData, int fieldId) {
        // Only a change reported under the all-properties id marks the data dirty. Returning true
        // is what makes the binding request a rebind; any other id returns false and queues
        // nothing.
        if (fieldId == com.baidu.student.learn.DataBindingIds._all) {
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
            // The flags are copied and zeroed together under the lock. A change that arrives while
            // the views are being updated sets fresh bits and gets its own later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelDataVisible = 0;
        java.lang.String viewModelDataTag = null;
        com.baidu.student.learn.viewmodel.RecommendItemViewModel viewModel = mViewModel;
        java.lang.String viewModelDataTitle = null;
        androidx.databinding.ObservableField<com.baidu.student.learn.entity.RecommendItemEntity> viewModelData = null;
        com.baidu.student.learn.entity.RecommendItemEntity viewModelDataGet = null;
        com.baidu.kc.mvvm.binding.callback.BindingCommand viewModelClickCommand = null;

        // Example: after only data.set(...) the flags are 0x1. That passes this 0x7 test, so
        // title, tag and visibility are recomputed, but it fails the 0x6 test below, so the click
        // command is left as is.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.data
                    viewModelData = viewModel.getData();
                }
                // Points observed slot 0 at the current data field, or at nothing when it is null.
                // Set calls on a field taken from an earlier view model then no longer mark this
                // binding dirty.
                updateRegistration(0, viewModelData);


                if (viewModelData != null) {
                    // read viewModel.data.get()
                    viewModelDataGet = viewModelData.get();
                }


                // With no view model, no data field or a null value, the title and tag are passed
                // on as null. TextUtils.isEmpty(null) is true, so the bubble is hidden.
                if (viewModelDataGet != null) {
                    // read viewModel.data.get().title
                    viewModelDataTitle = viewModelDataGet.getTitle();
                    // read viewModel.data.get().Tag
                    viewModelDataTag = viewModelDataGet.getTag();
                }


                // read TextUtils.isEmpty(viewModel.data.get().Tag)
                boolean viewModelDataTagEmpty = android.text.TextUtils.isEmpty(viewModelDataTag);
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelDataTagEmpty) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // the bubble is hidden (GONE) when the tag is empty
                viewModelDataVisible = viewModelDataTagEmpty ? 8 : 0;
        }
        if ((0x6L & dirtyFlags) != 0) {

                if (viewModel != null) {
                    // read viewModel.clickCommand
                    viewModelClickCommand = viewModel.getClickCommand();
                }
        }

        if ((0x6L & dirtyFlags) != 0) {

            com.baidu.kc.mvvm.binding.viewadapter.view.ViewBindingAdapter2.bindClick(this.mboundView0, viewModelClickCommand, false);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // 8 and 0 are View.GONE and View.VISIBLE, so an empty tag removes the bubble from the
            // layout instead of leaving a blank space.
            this.tvBubbleHotSearchYoung.setVisibility(viewModelDataVisible);
            com.baidu.kc.mvvm.binding.viewadapter.textview.TextViewBindingAdapter2.setText(this.tvBubbleHotSearchYoung, viewModelDataTag);
            com.baidu.kc.mvvm.binding.viewadapter.textview.TextViewBindingAdapter2.setText(this.tvHotSearchYoung, viewModelDataTitle);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.data
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidateAll
        flag 3 (0x8L): TextUtils.isEmpty(viewModel.data.get().Tag) is false
        flag 4 (0x10L): TextUtils.isEmpty(viewModel.data.get().Tag) is true
    flag mapping end*/
}
